/*
 * Shows the upgrade dialog for one hero: a centre image with eight slots around it, a ball in each
 * slot for every level already reached, and an upgrade button and a back button. Both buttons
 * share one click listener. Pressing upgrade while the level is under 8 spends one energy stone at
 * once and starts playUpAnim. That animation flies a stone to the centre, flashes white, drops a
 * new ball into slot Data.heroLev[heroId] and only then saves the raised level. The dialog ignores
 * touches from the start of the animation until its last step.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dataeye.DCEvent;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.screen.ChooseHeroScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.PixmapFactroy;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.Teach;
import com.eltavex.smallant.utils.ToastUtil;

/** 机甲升级弹窗 */
public class Dialog_Upgrade extends DialogEx {
    /**
     * Slot centres for levels 0 to 7, given as offsets from bgImg's bottom-left corner and running
     * clockwise from the top slot (247,467). Index i holds the ball for level i, so
     * Data.heroLev[heroId] must stay within 0..8 for the constructor's ball loop.
     */
    Vector2[] vec = { new Vector2(247, 467), new Vector2(427, 379), new Vector2(427, 235), new Vector2(427, 90),
            new Vector2(247, 0), new Vector2(57, 90), new Vector2(57, 235), new Vector2(57, 379) };
    /**
     * The particle is added first, so it is drawn behind bgImg and every actor added after it.
     */
    ParticleActorEx par;
    /** 升级按钮 */
    TextButtonEx upBtn;
    /** 返回按钮 */
    TextButtonEx backBtn;
    /** 英雄id */
    int heroId;
    /**
     * The stone icon from the calling screen; playUpAnim only reads its stage position, as the
     * start point of the flying stone.
     */
    AnimEx energyStoneAnimEx;
    ImageEx bgImg;

    public Dialog_Upgrade(int heroId, AnimEx energyStoneAnimEx) {
        // The dialog's own background is a fully transparent 478x700 texture, so that size is what
        // getWidth and getHeight return when the children below are centred.
        super(Asset.getInst().getTexture(PixmapFactroy.getRect(478, 700, new Color(0, 0, 0, 0))));
        this.heroId = heroId;
        this.energyStoneAnimEx = energyStoneAnimEx;
        par = new ParticleActorEx("point.p");
        par.setPosition(getWidth() / 2, getHeight() / 2 - 3, Align.center);
        addActor(par);

        bgImg = new ImageEx("screen/upgradeShape.png");
        bgImg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(bgImg);

        ImageEx img = new ImageEx("screen/jijia" + heroId + ".png");
        img.setTouchable(Touchable.disabled);
        img.setOrigin(Align.center);
        img.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(img);

        // Both buttons go in the dialog's button table and share one listener, which tells them
        // apart by the listener actor.
        upBtn = TextButtonEx.getInst("升级", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
        getButtonTable().add(upBtn);
        // input is a field initialiser, and those run before this constructor body, so it is
        // already set here.
        upBtn.addListener(input);

        backBtn = TextButtonEx.getInst("返回", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
        getButtonTable().add(backBtn);
        backBtn.addListener(input);

        // A gray backing for all eight slots. bgImg is a direct child of this dialog, so these
        // positions are in the dialog's coordinates.
        for (int i = 0; i < vec.length; i++) {
            Vector2 vector2 = vec[i];
            ImageEx grayBg = new ImageEx("screen/grayBg.png");
            grayBg.setTouchable(Touchable.disabled);
            grayBg.setPosition(bgImg.getX() + vector2.x, bgImg.getY() + vector2.y, Align.center);
            addActor(grayBg);
        }

        // Balls are drawn only for the levels already reached. For example, at level 3, slots 0, 1
        // and 2 get balls showing levels 0, 1 and 2.
        for (int i = 0; i < Data.heroLev[heroId]; i++) {
            Vector2 vector2 = vec[i];
            Ball ball = new Ball(heroId, i);
            ball.setTouchable(Touchable.disabled);
            ball.setPosition(bgImg.getX() + vector2.x, bgImg.getY() + vector2.y, Align.center);
            addActor(ball);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // The particle actor is taken off the dialog after the base hide runs.
        par.remove();
    }

    private void playUpAnim() {
        // Disabling the whole dialog group blocks hits on both buttons for the full animation
        // chain, so upgrade can't be pressed again. The last callback turns touch back on.
        setTouchable(Touchable.disabled);
        Vector2 energyStoneAnimExVec = new Vector2();
        // Converts the icon's local (0,0), its bottom-left corner, to stage coordinates. The new
        // animation is placed by its own bottom-left corner at that point.
        energyStoneAnimEx.localToStageCoordinates(energyStoneAnimExVec);

        // A 7-frame looping animation at 0.2 s per frame. It is added to the stage rather than the
        // dialog so it can start from outside the dialog's area.
        final AnimEx energyStone = new AnimEx("aniRes/energyStone/energyStone", 7, ".png", 0.2f,
                Animation.PlayMode.LOOP);
        energyStone.setOrigin(Align.center);
        energyStone.setPosition(energyStoneAnimExVec.x, energyStoneAnimExVec.y);
        getStage().addActor(energyStone);

        Vector2 bgImgVec = new Vector2();
        bgImg.localToStageCoordinates(bgImgVec);

        // The move and the scale below are added as separate actions, so both run at the same time
        // over 1 s. The stone ends centred on bgImg at triple size.
        energyStone.addAction(Actions.moveToAligned(bgImgVec.x + bgImg.getWidth() / 2, bgImgVec.y + bgImg.getHeight()
                / 2, Align.center, 1));

        energyStone.addAction(Actions.scaleTo(3, 3, 1));

        // The 1 s delay matches the flight time, so this callback runs when the stone reaches the
        // centre.
        energyStone.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {// 能量石到中心位置后
                    @Override
                    public void run() {
                        // The new ball uses the current level, one past the highest ball already
                        // shown. The level itself is raised only in the final callback.
                        final Ball ball = new Ball(heroId, Data.heroLev[heroId]);
                        final ImageEx txt = new ImageEx("screen/ball/" + heroId + "/w" + Data.heroLev[heroId] + ".png");
                        // The caption starts 300 px above the stone's bottom edge, centred on it
                        // horizontally. It then moves into the stone's centre while doubling in
                        // size.
                        txt.setPosition(energyStone.getX() + energyStone.getWidth() / 2, energyStone.getY() + 300,
                                Align.center);
                        txt.setOrigin(Align.center);
                        getStage().addActor(txt);
                        txt.addAction(Actions
                                .sequence(
                                        Actions.parallel(Actions.moveToAligned(energyStone.getCenX(),
                                                energyStone.getCenY(), Align.center, 1), Actions.scaleTo(2, 2, 1)),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A 540x960 white rectangle at the stage origin that
                                                // starts transparent. Its fade-in covers the swap of
                                                // stone and caption for the ball. Its own
                                                // removeActor step ends the sequence after the
                                                // fade-out.
                                                Image white = new Image(Asset.getInst().getTexture(
                                                        PixmapFactroy.getRect(540, 960, Color.WHITE)));
                                                white.setColor(1, 1, 1, 0);
                                                getStage().addActor(white);
                                                white.addAction(Actions.sequence(Actions.fadeIn(1),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                energyStone.remove();
                                                                txt.remove();

                                                                // bgImg coordinates are dialog-local and the ball is
                                                                // added to the dialog, so it appears at the ring's
                                                                // centre at double size.
                                                                ball.setPosition(bgImg.getX() + bgImg.getWidth() / 2,
                                                                        bgImg.getY() + bgImg.getHeight() / 2,
                                                                        Align.center);
                                                                ball.setOrigin(Align.center);
                                                                ball.setScale(2);
                                                                addActor(ball);
                                                            }
                                                        }), Actions.fadeOut(1), Actions.run(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                // The shrink and the move both take 1.5 s. The final
                                                                // callback is attached to the move's sequence.
                                                                ball.addAction(Actions.scaleTo(1, 1, 1.5f));
                                                                // vec is indexed with heroLev before the increment
                                                                // below, which gives the slot for the new ball's
                                                                // level. For example, at level 3 the ball goes to
                                                                // vec[3] and the level then becomes 4.
                                                                ball.addAction(Actions.sequence(Actions
                                                                        .moveToAligned(
                                                                                bgImg.getX()
                                                                                        + vec[Data.heroLev[heroId]].x,
                                                                                bgImg.getY()
                                                                                        + vec[Data.heroLev[heroId]].y,
                                                                                Align.center, 1.5f), Actions
                                                                        .run(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // The raised level is written to memory and saved
                                                                                // under "heroLev" plus the hero id in one step.
                                                                                SPUtil.commit("heroLev" + heroId,
                                                                                        ++Data.heroLev[heroId]);
                                                                                ToastUtil.show("机甲升级成功");
                                                                                // Advances the tutorial to step 5 when the teach7
                                                                                // tutorial is active.
                                                                                if (Data.curkind == Teach.TeachKind.teach7) {
                                                                                    Teach.getInstance().show(
                                                                                            (ChooseHeroScreen) GdxUtil
                                                                                                    .getFatherScreen(),
                                                                                            Teach.TeachKind.teach7, 5,
                                                                                            true);
                                                                                }

                                                                                final ImageEx upTxt = new ImageEx(
                                                                                        "screen/upLevelTxt.png");
                                                                                // The level-up text starts at stage point (270,200),
                                                                                // rises 400 px over 1 s, fades over 1 s and then
                                                                                // removes itself.
                                                                                upTxt.setPosition(270, 200, Align.center);
                                                                                getStage().addActor(upTxt);
                                                                                upTxt.addAction(Actions.sequence(
                                                                                        Actions.moveBy(0, 400, 1),
                                                                                        Actions.fadeOut(1),
                                                                                        Actions.run(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                upTxt.remove();
                                                                                            }
                                                                                        })));
                                                                                // Turns touch back on only here, after the level is
                                                                                // saved.
                                                                                setTouchable(Touchable.enabled);
                                                                            }
                                                                        })));
                                                            }
                                                        }), Actions.removeActor()));
                                            }
                                        })));
                    }
                })));

    }

    /**
     * A slot ball. The hero's ball image sets the group's size, and the level-number image is
     * centred on it. No origin is set, so callers set one before scaling.
     */
    class Ball extends Group {
        public Ball(int id, int level) {
            ImageEx img = new ImageEx("screen/ball/" + id + "/ball.png");
            setSize(img.getWidth(), img.getHeight());
            addActor(img);

            ImageEx txt = new ImageEx("screen/ball/" + id + "/" + level + ".png");
            txt.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(txt);
        }
    }

    ClickListener input = new ClickListener() {
        @Override
        public void clicked(final InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor actor = event.getListenerActor();

            if (actor == upBtn) {
                // The cap of 8 matches the eight entries in vec.
                if (Data.heroLev[heroId] < 8) {
                    // In test mode the stone check is skipped, so the count may drop below zero.
                    if (Data.energyStone <= 0 && !Const.TESTMODE) {
                        ToastUtil.show("能量石不够");
                    } else {
                        // Logs an analytics event that uses the 1-based hero number.
                        DCEvent.onEvent("角色" + (heroId + 1), "强化");
                        // The stone is spent and saved before the animation starts, but the level
                        // is saved only when the animation finishes.
                        SPUtil.commit("energyStone", --Data.energyStone);
                        playUpAnim();
                    }
                } else {
                    ToastUtil.show("机甲升级到顶级");
                }
            } else if (actor == backBtn) {
                // Back simply hides the dialog, which also removes the particle.
                hide();
            }
        }
    };
}
