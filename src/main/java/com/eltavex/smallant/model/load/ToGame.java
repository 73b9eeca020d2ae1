/*
 * Load target that holds one int level value, set by the constructor and changeable through its
 * setter.
 */
package com.eltavex.smallant.model.load;

/**
 *  加载一切准备完毕后 直接进入游戏
 *  参数为关卡名称
 */

public class ToGame extends LoadType {

    private int levelName;

    public ToGame(int levelName) {
        this.levelName = levelName;
    }

    public int getLevelName() {
        return levelName;
    }

    public void setLevelName(int levelName) {
        this.levelName = levelName;
    }
}
