/*
 * Shows load progress while Asset loads the resources for a LoadType, then switches to the screen
 * that LoadType names. The constructor registers the type and starts loading before show() runs.
 * show() puts down a white background. For ToStart it first fades in a logo for 0.5 s, holds it
 * for 1 s and fades it out before adding the Loading group; any other type gets the group at once.
 * Loading.act() polls Asset each frame, moves the bar and runner with the progress, and on
 * completion picks the next screen by LoadType subclass.
 */
package com.eltavex.smallant.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.extension.ProcesBarUI;
import com.eltavex.smallant.model.load.LoadType;
import com.eltavex.smallant.model.load.ToGame;
import com.eltavex.smallant.model.load.ToGrow;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.model.load.ToReward;
import com.eltavex.smallant.model.load.ToRole;
import com.eltavex.smallant.model.load.ToStart;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.MapReader;
import com.eltavex.smallant.utils.PixmapFactroy;

public class LoadingScreen extends FatherScreen {

    int levelName = -1;

    public LoadingScreen(LoadType loadType) {
        // The type is kept on the Asset singleton, so show() and Loading read it back from there.
        Asset.getInst().setLoadType(loadType);
        Asset.getInst().loadRes(loadType);
    }

    @Override
    public void show() {
        super.show();
        //设置背景(有色背景)
        curStage.addActor(new ImageEx(PixmapFactroy.getRect(540, 960, new Color(1, 1, 1, 1))));

        //启动时先显示logo
        LoadType loadType = Asset.getInst().getLoadType();
        if (loadType instanceof ToStart) {
            final ImageEx bgImg = new ImageEx("screen/logo.png");
            bgImg.setPosition(270, 480, Align.center);
            bgImg.setColor(1, 1, 1, 0);
            // The logo starts fully transparent; the whole sequence takes 2 s before the Loading
            // group replaces it.
            bgImg.addAction(
                    Actions.sequence(
                            Actions.fadeIn(0.5f)
                            ,
                            Actions.delay(1),
                            Actions.run(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    })
                            , Actions.fadeOut(0.5f),
                            Actions.run(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            bgImg.remove();
                                            curStage.addActor(new Loading());
                                        }
                                    })
                    ));
            curStage.addActor(bgImg);
        } else {
            curStage.addActor(new Loading());
        }

    }

    @Override
    protected void backEvent() {

    }

    class Loading extends Group {
        ProcesBarUI procesBarUI;
        AnimEx anim;
        ParticleActorEx particle;

        public Loading() {
            Image bg = new Image(Asset.getInst().getTexture("screen/bg2.jpg"));
            bg.setPosition(0, 0);
            addActor(bg);

            procesBarUI = new ProcesBarUI("screen/processBg.png", "screen/processBgLight.png",
                    0, 0, 0);
            // Centers the bar horizontally around x = 270.
            procesBarUI.setPosition(270 - procesBarUI.getWidth() / 2, 344);

            addActor(procesBarUI);

            anim = new AnimEx("screen/loada", 2, ".png", 0.2f, Animation.PlayMode.LOOP);
            anim.setPosition(0, 350);
            addActor(anim);

            particle = new ParticleActorEx("logoFXX.p");
            particle.setPos(anim.getX() + anim.getWidth() / 2, anim.getY());

            addActor(particle);

            // MathUtils.random(int, int) includes both ends, so any tip can be picked; Const.TIP
            // must not be empty.
            String tipStr = Const.TIP[MathUtils.random(0, Const.TIP.length - 1)];
            final LabelEx tip = new LabelEx(tipStr, LabelEx.FontType.WHITE_18);
            tip.setAlignment(Align.center, Align.center);
            tip.setBounds(0, 290, 540, 50);
            addActor(tip);
        }

        @Override
        public void act(float delta) {
            super.act(delta);

            // Each call advances loading, and the call returns false until every resource is
            // loaded.
            if (!Asset.getInst().updateRes()) {//未加载完成

                float progress = Asset.getInst().getProgress();
                procesBarUI.setFactor(progress);

                // Keeps the runner over the bar's filled edge: with a bar at x 70 and width 400, a
                // progress of 0.5 and an anim width of 100, x = 70 + 200 - 50 - 30 = 190.
                anim.setX(procesBarUI.getX() + procesBarUI.getWidth() * progress - anim.getWidth() / 2 - 30);
                // The particle stays at the runner's horizontal center.
                particle.setPos(anim.getX() + anim.getWidth() / 2, anim.getY());
            } else {//资源加载完成,进入指定界面
                LoadType loadType = Asset.getInst().getLoadType();
                if (loadType instanceof ToStart) {
                    GdxUtil.setScreen(new StartScreen());
                } else if (loadType instanceof ToMap) {
                    ToMap toMap = (ToMap) loadType;
                    NewMapScreen newMapScreen = new NewMapScreen();
                    // Stays on the finished level when it is the last one: with 60 levels,
                    // finishing level 60 gives 61 > 60, so level 60 is auto-opened.
                    int nextLevel = toMap.getLevelName() + 1;
                    if (nextLevel > MapReader.getLevelCount()) {
                        newMapScreen.setAutoOpenLevel(toMap.getLevelName());
                    } else {
                        newMapScreen.setAutoOpenLevel(nextLevel);
                    }

                    // The energy-stone case overrides the level choice above with -1.
                    if (toMap.isShowGetEnergyStone()) {
                        newMapScreen.setShowGetEnergyStone(true);
                        newMapScreen.setAutoOpenLevel(-1);
                    }


                    GdxUtil.setScreen(newMapScreen);
                } else if (loadType instanceof ToRole) {
                    GdxUtil.setScreen(new ChooseHeroScreen());
                } else if (loadType instanceof ToGame) {

                    GdxUtil.setScreen(new GameScreen(((ToGame) loadType).getLevelName()));
                } else if (loadType instanceof ToReward) {

                    GdxUtil.setScreen(new RewardGame());
                } else if (loadType instanceof ToGrow) {

                    // A LoadType outside these six leaves this screen showing and is checked again
                    // every frame.
                    GdxUtil.setScreen(new GrowupGame());
                }


            }

        }
    }

}
