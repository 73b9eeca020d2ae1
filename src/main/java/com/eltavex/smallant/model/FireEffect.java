/*
 * The flame falls in a straight line from y 960 to the target cell. Its speed comes from durTimer
 * and a timer that runs three times faster than real time. After landing, the effect either
 * removes itself at once or runs a MetalBreakEffect and waits for it to finish. The flag set
 * inside that child is read in the same frame, because act calls super.act before checking it.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;

/**
 * A flame falls from y 960 to a cell. Unless isFast is set, it then plays the metal-ball break
 * there, asks itemControl to change the item at col,row and removes itself.
 */
public class FireEffect extends Group {
    /**
     * Latches true on landing, so the fall branch is never taken again even if the timer logic
     * would allow it.
     */
    public boolean isReach;
    public boolean isFast;
    public AnimEx fireEffect;
    public MetalBreakEffect iceEffect;

    private float startX;
    private float startY;
    private float finalX;
    private float finalY;
    private float curX;
    private float curY;
    private float timer;
    private int col;
    private int row;
    private boolean isLast;

    private GameScreen screen;
    private float disY;
    private float durTimer;
    private float percent;

    public FireEffect(GameScreen screen, float finalX, float finalY, int col, int row, boolean isLast, boolean isFast) {
        this.screen = screen;
        this.col = col;
        this.row = row;
        this.isLast = isLast;
        this.isFast = isFast;

        setPosition(0, 0);

        // 开始位置
        startX = finalX;
        startY = 960;

        disY = startY - finalY;
        // The fall lasts disY/300 timer units. Since the timer grows at three times delta, the
        // flame falls at 900 px per second. For example, finalY 360 gives disY 600 and durTimer 2,
        // which is reached after about 0.67 s.
        durTimer = disY / 300;

        // 最终位置
        this.finalY = finalY;
        percent = 0;

        fireEffect = new AnimEx("aniRes/HccSkill/", 8, ".png", 0.1f, Animation.PlayMode.LOOP);
        fireEffect.setPosition(startX, startY, Align.center);
        addActor(fireEffect);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        timer += delta * 3;

        // 火焰下落动画
        if (timer < durTimer && !isReach) {
            // Linear interpolation from startY toward finalY, with x fixed at the target column.
            fireEffect.setPosition(startX, startY + (finalY - startY) * (timer / durTimer), Align.center);
        } else {
            isReach = true;

            // Runs on every frame after landing. Removing an actor that is already gone has no
            // further effect in scene2d.
            fireEffect.remove();

            // With isFast set, the effect ends on landing: no break animation and no itemChange.
            if (isFast) {
                this.remove();
            } else {
                // On the first frame after landing the break effect is created. Later frames only
                // poll it, and once it finishes they remove it, hand the cell to itemControl and
                // remove the whole effect.
                if (iceEffect == null) {
                    iceEffect = new MetalBreakEffect(startX, finalY);
                    addActor(iceEffect);
                } else {
                    if (iceEffect.isFinished()) {
                        iceEffect.remove();
                        screen.itemControl.itemChange(col, row, isLast);
                        this.remove();
                    }
                }
            }
        }
    }

    // 打碎金属球动画
    public class MetalBreakEffect extends Group {
        public AnimEx metalBreak;
        public AnimEx metalBomb;
        public boolean isFinished;

        /**
         * The crack animation plays for 1 s. The run action then adds the bomb animation to this
         * group, not to the crack actor, so it outlives the crack, which removeActor then takes
         * away.
         */
        public MetalBreakEffect(final float x, final float y) {
            metalBreak = new AnimEx("aniRes/meatlballBreak/", 5, ".png", 0.1f, Animation.PlayMode.NORMAL);
            metalBreak.setPosition(x, y, Align.center);
            addActor(metalBreak);

            metalBreak.addAction(Actions.sequence(
                    Actions.delay(1),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            metalBomb = new AnimEx("aniRes/meatlballBomb/", 4, ".png", 0.1f, Animation.PlayMode.NORMAL);
                            metalBomb.setPosition(x, y, Align.center);
                            addActor(metalBomb);
                        }
                    }),
                    Actions.removeActor()
            ));
        }

        @Override
        public void act(float delta) {
            super.act(delta);

            // When the bomb animation ends, this spawns metal-ball particles 27 px in from the
            // bomb's lower-left corner and sets the flag. The outer FireEffect sees the flag and
            // removes this group in the same frame.
            if (metalBomb != null) {
                if (metalBomb.isFinished()) {
                    screen.itemPieceParticle.addParticleEffect(
                            Item.ItemKind.metalBall,
                            metalBomb.getX() + 27,
                            metalBomb.getY() + 27);
                    isFinished = true;
                }
            }
        }

        public boolean isFinished() {
            return isFinished;
        }
    }
}
