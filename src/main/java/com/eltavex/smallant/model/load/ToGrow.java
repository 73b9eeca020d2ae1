package com.eltavex.smallant.model.load;

/**
 *  完成加载动画后进入物种成长界面
 */

public class ToGrow extends LoadType {
}
