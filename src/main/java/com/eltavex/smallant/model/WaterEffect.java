/*
 * Animates a bubble from a fixed launch point to a board position. If the effect is not fast, it
 * then plays an ice-break burst there and notifies the item control for that cell. The constructor
 * starts a scene2d action that flies bigBubble to (startX, finalY) and raises isReach on arrival,
 * and act polls that flag each frame. The inner IceBreakEffect chains a small bubble pop into a
 * frame animation and exposes isFinished, which the outer act waits for before calling
 * itemChange(col, row, isLast) and removing itself.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class WaterEffect extends Group{
    private GameScreen screen;
    private int col;
    private int row;
    private boolean isLast;
    public boolean isFast;//是否是快速的
    public boolean isReach;
    private float startX,startY;
    private float finalX,finalY;
    private float disY;
    private float timer;
    private float durTimer;
    private float percent;
    private float curX,curY;

    public ImageEx bigBubble;
    public IceBreakEffect iceEffect;

    public WaterEffect(final GameScreen screen, float startX, float startY, int col, int row, boolean isLast,boolean isFast) {
        this.screen = screen;
        this.col=col;
        this.row=row;
        this.isLast=isLast;
        this.isFast=isFast;
        setPosition(0,0);

        this.startX=startX;
        this.startY=startY;

        // Flight time is the vertical gap from y 311 divided by a random whole speed from 10 to
        // 50; for startY 111 and speedY 40, durTimer is 200/40 = 5, and the bubble travels for
        // 5/3, about 1.67 seconds.
        disY=311 - startY;
        float speedX = MathUtils.random(10, 50);
        float speedY = MathUtils.random(10, 50);
        durTimer=Math.abs(disY/speedY);
        // The target y adds screen.boardY to startY, while the target x is startX unchanged.
        finalY=screen.boardY + startY;
        percent=0;

        bigBubble = new ImageEx("aniRes/SllSkill/bigBuddle.png");
        bigBubble.addAction(sequence(moveToAligned(startX,finalY,Align.center,durTimer/3),run(new Runnable() {
            @Override
            public void run() {
                isReach=true;
                bigBubble.remove();
            }
        })));
        // The bubble starts centred at (399, 311), the same y that disY is measured from.
        bigBubble.setPosition(330+69,311,Align.center);
        addActor(bigBubble);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isReach) {
            // The fast path removes the effect without calling itemChange.
            if (isFast) {
                remove();
            } else {
                if (iceEffect == null) {
                    iceEffect = new IceBreakEffect(startX, finalY);
                    addActor(iceEffect);
                }else {
                    // Because super.act runs the children first, IceBreakEffect flags itself
                    // finished in the same frame in which itemChange runs and this group is
                    // removed.
                    if (iceEffect.isFinished()) {
                        screen.itemControl.itemChange(col, row, isLast);
                        remove();
                    }
                }
            }
        }
    }

    public class IceBreakEffect extends Group{
        private ImageEx littleBubble;
        private AnimEx icebreak;

        private boolean isFinished;

        public IceBreakEffect(final float x, final float y) {
            littleBubble = new ImageEx("aniRes/SllSkill/littleBuddle.png");
            littleBubble.setPosition(x, y, Align.center);
            littleBubble.setOrigin(Align.center);
            addActor(littleBubble);

            // The scale grows by 1.05 and then fades over 0.4 seconds in total, and only after
            // that is the 10-frame ice-break animation created, so icebreak stays null until then.
            littleBubble.addAction(sequence(Actions.scaleBy(1.05f, 1.05f, 0.2f), fadeOut(0.2f), run(new Runnable() {
                @Override
                public void run() {
                            icebreak = new AnimEx("aniRes/iceBreak/", 10, ".png", 0.1f, Animation.PlayMode.NORMAL);
                            icebreak.setPosition(x, y, Align.center);
                            addActor(icebreak);
                }
            })));
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Once the animation ends, a stone particle is spawned at its position and the flag is
            // set.
            if (icebreak!=null&&icebreak.isFinished()){
                screen.itemPieceParticle.addParticleEffect(Item.ItemKind.stone,icebreak.getX(),icebreak.getY());

                isFinished=true;
            }
        }

        public boolean isFinished() {
            return isFinished;
        }
    }
}
