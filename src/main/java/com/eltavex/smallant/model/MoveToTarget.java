/*
 * Builds a short-lived flying image whose texture is chosen by idx, placed at (x, y). On a normal
 * level it travels to a point derived from vec and disappears. When the screen's isBoss flag is
 * set it instead follows a Bezier curve to a fixed spot while shrinking. It then spawns a
 * boss-hurt animation on the stage, calls hitBoss on the screen's levelBoss and removes itself.
 * All behaviour is queued as scene2d actions in the constructor, and those run once the caller
 * adds the image to a stage.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.BezierToAction;

public class MoveToTarget extends Image {
    public MoveToTarget(final GameScreen screen, int idx, float x, float y, Vector2 vec) {
        // idx picks the texture: 4 and 8 share item40, and 5, 6 and 7 share item50. An idx outside
        // 0 to 14 sets no drawable, so the preferred size read below stays zero.
        switch (idx) {
            case 0:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item00.png"))));
                break;
            case 1:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item10.png"))));
                break;
            case 2:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item20.png"))));
                break;
            case 3:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item30.png"))));
                break;
            case 4:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item40.png"))));
                break;
            case 5:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item50.png"))));
                break;
            case 6:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item50.png"))));
                break;
            case 7:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item50.png"))));
                break;
            case 8:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item40.png"))));
                break;

            case 9:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/jelly1.png"))));
                break;
            case 10:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/jellyYellow0.png"))));
                break;
            case 11:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/barrier41.png"))));
                break;
            case 12:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/barrier21.png"))));
                break;
            case 13:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/metal1.png"))));
                break;
            case 14:
                setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/barrier00.png"))));
                break;
        }

        setPosition(x, y, Align.center);
        // The size comes from the chosen texture's preferred size, and the centred origin makes
        // the later scaleTo shrink the image about its middle rather than its corner.
        setSize(getPrefWidth(), getPrefHeight());
        setOrigin(Align.center);
        // Outside a boss level the image moves over 0.4 s until its lower-left corner lands 30
        // units left of and below vec, then removes itself with no further effect.
        if (!screen.isBoss) {
            addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveTo(vec.x - 30, vec.y - 30, 0.4F)
                    ),

                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            remove();
                        }
                    })
            ));
        } else {
            // The curve runs from the start point through two fixed control points to an end point
            // offset by half the image size, so the image's centre ends at (272, 812); for a 60 by
            // 40 image the end point is (242, 792).
            BezierToAction bta = BezierToAction.getInst(new Bezier<>(new Vector2[]{new Vector2(x, y),
                    new Vector2(-100, 816), new Vector2(123, 928), new Vector2(272 - getWidth()/2, 812 - getHeight()/2)}), 2.0F);
            // The parallel step ends only when both children have finished, so the scale to 0.7,
            // done after 0.8 s, holds while the curve action runs on.
            addAction(Actions.sequence(
                    Actions.parallel(bta, Actions.scaleTo(0.7F, 0.7F, 0.8F)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            AnimEx animEx = new AnimEx("aniRes/bossHurt/", 8, ".png", 0.08F,
                                    Animation.PlayMode.NORMAL);
                            // This uses the unscaled size; with the origin at the centre, scaling
                            // leaves the centre point fixed, so the burst lands on the image's
                            // middle.
                            animEx.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2, Align.center);
                            animEx.removeOnFinish = true;
                            // The animation and the boss hit come before remove(), because
                            // remove() detaches the image and getStage() would then return null.
                            getStage().addActor(animEx);
                            screen.levelBoss.hitBoss();
                            remove();
                        }
                    })
            ));
        }
    }
}
