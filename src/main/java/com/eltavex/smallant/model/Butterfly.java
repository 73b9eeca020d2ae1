/*
 * Spawns a short-lived animated butterfly that flies along one of four cubic Bezier paths for 10 s
 * and then removes itself. getInst picks one of two frame sets. The constructor sets a random
 * scale and a pivot that depends on the frame set, then queues the path action with rotation
 * turned on. act shifts the rotation each frame after the actions have run.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.utils.BezierToAction;

public class Butterfly extends AnimEx {
    /**
     * Each row holds four control points: a start and an end off screen at x -80 or 1300, with two
     * inner points that bend the curve.
     */
    Vector2[][] vec = {
            {new Vector2(-80, 800), new Vector2(339, 651), new Vector2(167, 392), new Vector2(1300, 70)}
            , {new Vector2(1300, 800), new Vector2(409, 661), new Vector2(63, 271), new Vector2(-80, 93)}
            , {new Vector2(1300, 200), new Vector2(353, 500), new Vector2(370, 670), new Vector2(-80, 700)}
            , {new Vector2(-80, 120), new Vector2(160, 400), new Vector2(410, 650), new Vector2(1300, 200)}
    };

    private Butterfly(int i) {
        super("aniRes/butterfly" + i + "/", 9, ".png", 0.03f, Animation.PlayMode.LOOP);
        setTouchable(Touchable.disabled);

        setScale(MathUtils.random(.3f, .6f));
        // The two frame sets use different pivot points, so scaling and rotation stay centered on
        // the body.
        if (i == 0) {
            setOrigin(37, 36);
        } else {
            setOrigin(37, 41);
        }
        BezierToAction bezierToAction = BezierToAction.getInst(new Bezier<Vector2>(vec[MathUtils.random(0, vec.length - 1)]), 10);
        bezierToAction.setRotate(true);
        addAction(Actions.sequence(
                bezierToAction,
                Actions.removeActor()
        ));
    }

    public static Butterfly getInst() {
        return new Butterfly(MathUtils.random(0, 1));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Runs after super.act has applied the path action, so the 90-degree offset is applied to
        // the rotation that action produced this frame.
        setRotation(getRotation() - 90);
    }
}
