/*
 * Makes a cloud from one of three images that drifts left and then removes itself.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.extension.ImageEx;

public class Cloud extends ImageEx {
    public static Cloud getInst() {
        return new Cloud(MathUtils.random(0, 2));
    }

    private Cloud(int i) {
        super("aniRes/cloud/" + i + ".png");
        setTouchable(Touchable.disabled);
        // Moves by 1300 plus the image's width, which takes the cloud fully past the left edge.
        // The duration is a whole number of seconds from 30 to 40, because the integer overload of
        // random is used.
        addAction(Actions.sequence(
                Actions.moveBy(-1300 - getWidth(), 0, MathUtils.random(30, 40)),
                Actions.removeActor()
        ));
    }
}
