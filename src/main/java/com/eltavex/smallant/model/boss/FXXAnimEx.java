/*
 * Registers the FXX boss clips, drawn 83 pixels left of the actor position, or 88 for the tease
 * and skill clips, and starts in IDLE.
 */
package com.eltavex.smallant.model.boss;

import com.badlogic.gdx.graphics.g2d.Animation;

public class FXXAnimEx extends BossAnimEx {
    public FXXAnimEx() {
        float offsetx=-83;
        animMap.put(BossState.IDLE, new AnimationData(offsetx, 0, getAnim(FXXPATH + "/FXX_Daiji_", 0, 118, ".png", Animation.PlayMode.LOOP)));

        // HURT reuses Daodi frames 043 to 062, a slice of the 70 frames that TOGROUND plays.
        animMap.put(BossState.HURT, new AnimationData(offsetx, 0, getAnim(FXXPATH + "/FXX_Daodi_", 43, 20, ".png", Animation.PlayMode.NORMAL)));

        animMap.put(BossState.TEASE, new AnimationData(offsetx-5, 0, getAnim(FXXPATH + "/FXX_Tiaodou_", 0, 70, ".png", Animation.PlayMode.NORMAL)));
        animMap.put(BossState.TOGROUND, new AnimationData(offsetx, 0, getAnim(FXXPATH + "/FXX_Daodi_", 0, 70, ".png", Animation.PlayMode.NORMAL)));
        // WAITSKILL plays Jineng 000 to 019 and SKILL continues with 020 to 063, so the two clips
        // form one sequence split where the boss waits.
        animMap.put(BossState.WAITSKILL, new AnimationData(offsetx-5, 0, getAnim(FXXPATH + "/FXX_Jineng_", 0, 20, ".png", Animation.PlayMode.NORMAL)));
        animMap.put(BossState.SKILL, new AnimationData(offsetx-5, 0, getAnim(FXXPATH + "/FXX_Jineng_", 20, 44, ".png", Animation.PlayMode.NORMAL)));

        setAnim(BossState.IDLE);
    }
}
