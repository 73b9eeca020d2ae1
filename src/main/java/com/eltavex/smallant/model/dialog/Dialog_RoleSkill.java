/*
 * Shows a hero skill card in one of two forms. The no-argument constructor plays a demonstration
 * of the level going from 2 to 3 on skill card 0. The heroId constructor shows that hero's card
 * with a static level taken from Data.heroLev.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.ParticleActorEx;

public class Dialog_RoleSkill extends Dialog_RoleInfoSkill {

    // 技能等级由2升到3的动画演示
    public Dialog_RoleSkill() {
        super();

        ImageEx img = new ImageEx("screen/skillInfo0.png");
        img.setPos(80, 70);
        addActor(img);

        final LabelEx label = new LabelEx("2", LabelEx.FontType.WHITE_22);
        label.setPos(279, 182);
        addActor(label);
        // The action sequence fades the "2" out over 1 s, then adds the new "3" group, then
        // removeActor detaches the old label from the dialog.
        label.addAction(Actions.sequence(Actions.fadeOut(1), Actions.run(new Runnable() {
            @Override
            public void run() {

                final Group group = new Group();

                LabelEx label = new LabelEx("3", LabelEx.FontType.WHITE_22);
                group.setPosition(279, 182);
                group.addActor(label);
                // The group is sized to the label's preferred size so that the centered origin is
                // the label's center, and the scale then shrinks toward the digit itself.
                group.setSize(label.getPrefWidth(), label.getPrefHeight());
                group.setOrigin(Align.center);
                addActor(group);

                // The "3" starts at three times its size and shrinks to normal over 0.5 s. Only
                // then are the particles spawned.
                group.setScale(3);
                group.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ParticleActorEx pa = new ParticleActorEx("2to3.p");
                        pa.setPos(289, 195);
                        // addActorBefore puts the particle effect before the group in draw order,
                        // so the burst renders behind the "3".
                        addActorBefore(group, pa);
                    }
                })));
            }
        }), Actions.removeActor()));

    }

    public Dialog_RoleSkill(int heroId) {
        super();

        ImageEx img = new ImageEx("screen/skillInfo" + heroId + ".png");
        img.setPos(80, 70);
        addActor(img);

        // The level shown is the stored value plus 2. For example, a heroLev entry of 0 displays
        // "2".
        LabelEx label = new LabelEx((Data.heroLev[heroId] + 2) + "", LabelEx.FontType.WHITE_22);
        label.setPos(279, 182);
        addActor(label);
    }

}
