/*
 * Sound toggle that starts from Data.isSoundOn and, on every change, writes the new state back to
 * that flag and commits it under the key isSoundOn, so even the constructor's initial setChecked
 * commits the current value.
 */
package com.eltavex.smallant.extension;

import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.SPUtil;

/***
 * 声音开关
 *
 *
 */
public class SoundBtn extends CheckBoxEx {

    public SoundBtn() {
        super(Asset.getInst().getTexture("btn/soundOff.png"), Asset.getInst().getTexture("btn/soundOn.png"));

        if (Data.isSoundOn) {
            setChecked(true);
        } else {
            setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);

        if (isChecked) {
            Data.isSoundOn = true;

            SPUtil.commit("isSoundOn", true);
        } else {
            Data.isSoundOn = false;

            SPUtil.commit("isSoundOn", false);
        }
    }
}
