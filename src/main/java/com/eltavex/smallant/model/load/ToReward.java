package com.eltavex.smallant.model.load;

/**
 *   进入打砖块界面
 */

public class ToReward  extends LoadType{
}
