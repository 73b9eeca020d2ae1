/*
 * Toggle button whose state starts from Data.isMusicOn; checking or unchecking it updates that
 * flag, saves it under "isMusicOn" and starts or stops the music.
 */
package com.eltavex.smallant.extension;

import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.screen.GrowupGame;
import com.eltavex.smallant.screen.RewardGame;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;

/**
 * 音乐按钮
 */
public class MusicBtn extends CheckBoxEx {
    public MusicBtn() {
        super(Asset.getInst().getTexture("btn/musicOff.png"),
                Asset.getInst().getTexture("btn/musicOn.png"));
        // Calls the superclass directly, so building the button neither saves the setting nor
        // starts music.
        if (Data.isMusicOn) {
            super.setChecked(true);
        } else {
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
        if (isChecked) {
            Data.isMusicOn = true;
            SPUtil.commit("isMusicOn", true);
            FatherScreen screen = GdxUtil.getFatherScreen();
            // The three game screens get game music; any other screen gets the theme music.
            if (screen instanceof GameScreen || screen instanceof GrowupGame || screen instanceof RewardGame) {
                SoundUtil.playGameMusic();
            } else {
                SoundUtil.playMusic("themeMusic");
            }
        } else {
            Data.isMusicOn = false;
            SPUtil.commit("isMusicOn", false);
            SoundUtil.stopMusic();
        }
    }
}
