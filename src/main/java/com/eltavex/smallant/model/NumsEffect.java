/*
 * Shows the text nums centred on pos, then over 0.5 s scales it to four times its size while
 * fading it to half alpha, and removes it.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.screen.GameScreen;

//数字放大消失效果
public class NumsEffect extends Group {
    public NumsEffect(GameScreen screen, Vector2 pos, String nums) {
        //分数文字
        LabelEx stepLabel = new LabelEx(nums, LabelEx.FontType.WHITE_22);
        addActor(stepLabel);
        // Sizing the group to the label lets Align.center and the centred origin refer to the
        // text's middle, so the text grows in place.
        setSize(stepLabel.getPrefWidth(), stepLabel.getPrefHeight());
        setPosition(pos.x, pos.y, Align.center);
        setOrigin(Align.center);
        //放大消失
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(4.0F, 4.0F, 0.5F),
                        Actions.alpha(0.5F, 0.5F)
                ),
                Actions.removeActor()
        ));

    }

}
