package com.eltavex.smallant.model.load;

/**
 *   进入开始界面的加载类型
 */

public class ToStart extends LoadType {
}
