/*
 * Load target that holds two int level values and a flag. The no-argument constructor keeps the
 * defaults of -1, -1 and false, and the three-argument constructor sets all three at once.
 */
package com.eltavex.smallant.model.load;

/**
 *   加载完后直接进入地图界面
 */

public class ToMap extends LoadType {

    /**
     * Both int fields stay at -1 when the no-argument constructor is used, as PauseDialog does.
     */
    private int levelName = -1;
    private int autoOpenLevel = -1;
    private boolean isShowGetEnergyStone = false;


    public ToMap() {
    }

    public ToMap(int levelName, int autoOpenLevel, boolean isShowGetEnergyStone) {
        this.levelName = levelName;
        this.autoOpenLevel = autoOpenLevel;
        this.isShowGetEnergyStone = isShowGetEnergyStone;
    }

    public int getAutoOpenLevel() {
        return autoOpenLevel;
    }

    public void setAutoOpenLevel(int autoOpenLevel) {
        this.autoOpenLevel = autoOpenLevel;
    }

    public boolean isShowGetEnergyStone() {
        return isShowGetEnergyStone;
    }

    public void setShowGetEnergyStone(boolean showGetEnergyStone) {
        isShowGetEnergyStone = showGetEnergyStone;
    }

    public int getLevelName() {
        return levelName;
    }

    public void setLevelName(int levelName) {
        this.levelName = levelName;
    }

}
