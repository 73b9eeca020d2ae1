/*
 * Builds the boss airship for a level: a boss animation chosen by bossId, the airship image, and a
 * life bar with a "current/total" label. The constructor starts a 1.2 s entrance that grows and
 * moves the group and then reveals the bar. Each frame, act shows or clears a skill effect
 * according to the boss animation's state. Callers change the health in two steps: reduceLife
 * lowers curNum, then hitBoss plays the hurt animation and redraws the bar from that value.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.model.boss.BossAnimEx;
import com.eltavex.smallant.model.boss.FXXAnimEx;
import com.eltavex.smallant.model.boss.LZZAnimEx;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SoundUtil;

public class BossGroup extends Group {
    public int bossId;
    /**
     * Centered on the group's origin, so the group's position marks the middle of the ship; draw
     * uses its size to find the ship's lower-left corner.
     */
    private ImageEx bgImg;
    /**
     * Starting health, taken from the game screen's targetNum; it is the divisor when hitBoss
     * scales the bar.
     */
    private int lifeNum;
    private int curNum;
    /**
     * Stays false until the entrance animation ends, so the bar and label never show while the
     * group is still scaled down.
     */
    private boolean islifeBarVisible;
    private TextureEx lifebar;
    /**
     * Bar width in pixels, in proportion to curNum out of lifeNum; it starts at sumWidth, the
     * texture's full width.
     */
    private int curWidth;
    private int sumWidth;
    /**
     * Never added as a child, so it is neither acted nor transformed; draw paints it by hand at
     * fixed bounds in parent coordinates.
     */
    private LabelEx lifeLab;

    ParticleActorEx skillParticle;
    AnimEx skillAnim;
    BossAnimEx bossAnimEx;


    public BossGroup(int bossId) {
        this.bossId = bossId;
        setTouchable(Touchable.disabled);

        // Only ids 0 and 1 select an animation, and later code keys the skill effect and the voice
        // line on the same id.
        switch (bossId) {
            case 0:
                bossAnimEx = new LZZAnimEx();
                break;

            case 1:
                bossAnimEx = new FXXAnimEx();
                break;
        }
        bossAnimEx.setPosition(0, 15);
        addActor(bossAnimEx);

        // 飞机
        SoundUtil.playSound("bossComing"); //Boss飞来
        bgImg = new ImageEx("screen/airship.png");
        bgImg.setPosition(0, 0, Align.center);
        addActor(bgImg);

        // 生命值
        lifeNum = GdxUtil.getGameScreen().targetNum;
        curNum = lifeNum;

        islifeBarVisible = false;
        lifebar = Asset.getInst().getTexture("screen/boss-lifeBar.png");
        curWidth = sumWidth = lifebar.getWidth();

        lifeLab = new LabelEx(curNum + "/" + lifeNum, LabelEx.FontType.WHITE_22);
        lifeLab.setBounds(230, 642, 81, 30);
        appearAnim(); //出场动画
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The skill effect starts only after the wait-for-skill animation has played through. It
        // is created once, held in its field while the state lasts, and removed and set to null in
        // any other state, so the next skill creates a new one.
        if ((bossAnimEx.getState() == BossAnimEx.BossState.WAITSKILL) && (bossAnimEx.isAnimationFinished())) {
            if (bossId == 0) {
                if (skillAnim == null) {
                    skillAnim = new AnimEx("aniRes/lzzSkill/", 3, ".png", 0.1f, Animation.PlayMode.LOOP);
                    skillAnim.setPosition(-23, 10);
                    addActor(skillAnim);
                }

            } else {
                if (skillParticle == null) {
                    skillParticle = new ParticleActorEx("fxxSkill.p");
                    skillParticle.setPos(-40, 30);
                    addActor(skillParticle);
                }
            }
        } else {
            if (skillAnim != null) {
                skillAnim.remove();
                skillAnim = null;
            }

            if (skillParticle != null) {
                skillParticle.remove();
                skillParticle = null;
            }
        }
    }


    /**
     * boss动画状态切换
     */
    public void changeState(BossAnimEx.BossState kind) {
        bossAnimEx.setAnim(kind);
    }

    /**
     * Boss 被打中
     */
    public void hitBoss() {
        if (curNum > 0) {
            changeState(BossAnimEx.BossState.HURT);
        }

        curWidth = (int) (((float) curNum / lifeNum) * sumWidth);
        lifeLab.setText(curNum + "/" + lifeNum);
    }

    /**
     * Boss生命值减一
     */
    public void reduceLife() {
        curNum -= 1;
        if (curNum <= 0) {
            curNum = 0;
        }
    }

    /**
     * 获取 boss 的 生命值
     */
    public int getBossLife() {
        return curNum;
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Group.draw restores the batch transform on return. The bar is then drawn in parent
        // coordinates, which is why getX and getY are used directly, and it lands on top of the
        // children.
        super.draw(batch, parentAlpha);

        if (islifeBarVisible) {
            // The texture is stretched or squeezed to curWidth rather than cropped. It is placed
            // 39 px right of and 25 px above the ship's lower-left corner.
            batch.draw(lifebar,
                    (getX() - bgImg.getWidth() / 2) + 39,
                    (getY() - bgImg.getHeight() / 2) + 25,
                    curWidth,
                    lifebar.getHeight()
            );

            lifeLab.draw(batch, parentAlpha);
        }
    }

    /**
     * 出场动画
     */
    private void appearAnim() {
        setScale(.2f);
        setPosition(150, 800, Align.center);
        addAction(
                Actions.sequence(
                        Actions.parallel(
                                Actions.scaleTo(.4f, .4f, .3f),
                                Actions.moveToAligned(200, 780, Align.center, .3f)),
                        Actions.parallel(
                                Actions.scaleTo(.6f, .6f, .3f),
                                Actions.moveToAligned(180, 760, Align.center, .3f)
                        ),
                        Actions.parallel(
                                Actions.scaleTo(.8f, .8f, .3f),
                                Actions.moveToAligned(250, 740, Align.center, .3f)
                        ),
                        Actions.parallel(
                                Actions.scaleTo(1f, 1f, .3f),
                                Actions.moveToAligned(270, 690, Align.center, .3f)
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // The bar appears only now, at full scale, because draw ignores
                                // the group's scale. The voice line also depends on bossId.
                                islifeBarVisible = true;
                                if (bossId == 0) {
                                    SoundUtil.playSound("lzz-say3");
                                } else {
                                    SoundUtil.playSound("fxx-say0");
                                }
                            }
                        })
                )
        );
    }
}
