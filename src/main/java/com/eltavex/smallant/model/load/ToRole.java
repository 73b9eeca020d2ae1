package com.eltavex.smallant.model.load;

/**
 *  加载完后直接进入角色界面
 */

public class ToRole extends LoadType {
}
