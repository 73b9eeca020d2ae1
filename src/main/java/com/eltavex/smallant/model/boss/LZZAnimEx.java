/*
 * Registers the LZZ boss clips, all drawn at offset (-83, -2), and starts in IDLE, a 71-frame loop
 * lasting 2.84 seconds at 25 frames per second.
 */
package com.eltavex.smallant.model.boss;

import com.badlogic.gdx.graphics.g2d.Animation;

public class LZZAnimEx extends BossAnimEx {
    public LZZAnimEx() {

        int offsetx=-83,offsety=-2;

        animMap.put(BossState.IDLE, new AnimationData(offsetx, offsety, getAnim(LZZPATH + "/LZZ_Daiji_", 0, 71, ".png", Animation.PlayMode.LOOP)));

        // HURT plays Daodi frames 019 to 038, which lie inside the 42 frames that TOGROUND uses.
        animMap.put(BossState.HURT, new AnimationData(offsetx, offsety, getAnim(LZZPATH + "/LZZ_Daodi_", 19, 20, ".png", Animation.PlayMode.NORMAL)));

        animMap.put(BossState.TEASE, new AnimationData(offsetx, offsety, getAnim(LZZPATH + "/LZZ_Tiaodou_", 0, 71, ".png", Animation.PlayMode.NORMAL)));
        animMap.put(BossState.TOGROUND, new AnimationData(offsetx, offsety, getAnim(LZZPATH + "/LZZ_Daodi_", 0, 42, ".png", Animation.PlayMode.NORMAL)));
        // SKILL picks up at Jineng frame 049, right after the 49 frames that WAITSKILL holds on,
        // and ends at 070.
        animMap.put(BossState.WAITSKILL, new AnimationData(offsetx, offsety, getAnim(LZZPATH + "/LZZ_Jineng_", 0, 49, ".png", Animation.PlayMode.NORMAL)));
        animMap.put(BossState.SKILL, new AnimationData(offsetx, offsety, getAnim(LZZPATH + "/LZZ_Jineng_", 49, 22, ".png", Animation.PlayMode.NORMAL)));

        setAnim(BossState.IDLE);
    }
}
