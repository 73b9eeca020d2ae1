/*
 * Base screen that each game screen extends. show() builds two 540x960 stretched stages: curStage
 * holds mainGroup and then guideGroup, and dialogStage holds dialogs. Both are wired into an input
 * multiplexer, and show() also picks background music by the concrete subclass. render() acts and
 * draws curStage, then dialogStage, and then calls endDeal(), which handles the back key and
 * performs any switch requested through changeScreen(). hide() disposes both stages and nulls the
 * stage, group and input fields, so those fields are only usable between show() and hide().
 * Subclasses supply backEvent() and extend show(), endDeal() and hide(), calling super first.
 */
package com.eltavex.smallant.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.entry.GameMain;
import com.eltavex.smallant.extension.SkeletonActor;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;
import com.eltavex.smallant.utils.Teach;
import com.dravora.PayUtil;

public abstract class FatherScreen extends ScreenAdapter {
    public static final String dialog = null;
    /**
     * Board origin offsets set by subclasses: GameScreen uses a boardY of 195 or 206, and
     * GrowupGame uses 162.
     */
    public float boardX;
    public float boardY;
    public Stage curStage;
    public Stage dialogStage;
    public Group guideGroup;
    public InputMultiplexer input;
    /**
     * Set by changeScreen() and read each frame by endDeal(); nothing here clears it.
     */
    public boolean isChangeScreen;
    public GameMain main = GdxUtil.getGameMain();
    public Group mainGroup;
    protected boolean isPayOk;
    protected FatherScreen nextScreen;
    protected PayUtil.PayType payType;
    private boolean isShowTeachOnNextScreen;
    private Teach.TeachKind teachKind;
    //弧度转角度的系数（取负）
    public double factor = -180.0d / Math.PI;
    /**
     * Board cell size in virtual pixels; GrowupGame overrides it to 50.
     */
    public float GRID_WIDTH = 63;
    public float GRID_HEIGHT = 63;
    /**
     * Guards cloudOpen() so the cloud animation plays at most once per screen instance.
     */
    boolean isJustInScreen = true;
    /**
     * Set by the first changeScreen() call and never cleared, so a screen switches away at most
     * once.
     */
    boolean isChanging = false;

    @Override
    public void show() {
        // All positions in these screens assume this 540x960 virtual space, for example (270, 480)
        // as its center; StretchViewport scales it to the window without keeping the aspect ratio.
        curStage = new Stage(new StretchViewport(540, 960));
        mainGroup = new Group();
        dialogStage = new Stage(new StretchViewport(540, 960));
        curStage.addActor(mainGroup);
        guideGroup = new Group();
        // guideGroup is added after mainGroup, so it draws on top and is hit-tested before it.
        curStage.addActor(guideGroup);
        input = new InputMultiplexer();
        // dialogStage is drawn above curStage, so it is offered each input event first.
        input.addProcessor(dialogStage);
        input.addProcessor(curStage);
        Gdx.input.setInputProcessor(input);

        if (Const.DEBUGLINE) {
            curStage.setDebugAll(true);
        }
        // StoryScreen is checked first and gets its own track; LoadingScreen starts no music; the
        // three play screens share the game track, and every other screen gets the theme.
        if (this instanceof StoryScreen) {
            SoundUtil.playMusic("gameBg5");
        } else if (!(this instanceof LoadingScreen)) {
            if (this instanceof GameScreen || this instanceof GrowupGame || this instanceof RewardGame) {
                SoundUtil.playGameMusic();
            } else {
                SoundUtil.playMusic("themeMusic");
            }
        }
    }

    /**
     * 处理返回键与切换界面
     */
    protected void endDeal() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            // findActor searches the root's descendants recursively, so the back key is ignored
            // while an actor named "DialogEx" is anywhere in curStage; dialogStage is not
            // searched.
            Actor actor = curStage.getRoot().findActor("DialogEx");
            if (actor == null) {
                this.backEvent();
            }
        }
        // This is the last step of render(), so nothing later in the frame uses the stages once
        // the switch is requested.
        if (isChangeScreen) {
            main.setScreen(nextScreen);
        }
    }

    @Override
    public void render(float delta) {
        //场景表演
        curStage.act();
        //场景绘制
        curStage.draw();
        // dialogStage is acted and drawn after curStage, so dialogs appear over the game.
        dialogStage.act();
        dialogStage.draw();
        //处理返回键与切换界面
        endDeal();
    }

    /**
     * 云朵打开效果
     */
    private void cloudOpen() {
        // Skipped on the loading screen; on any other screen the isJustInScreen flag lets only the
        // first call through.
        if (this instanceof LoadingScreen) {
            return;
        }
        if (isJustInScreen) {
            isJustInScreen = false;
        } else {
            return;
        }
        //云
        SkeletonActor cloud = new SkeletonActor("spine/cloud.atlas", "open", false);
        cloud.setPosition(270, 480);
        curStage.addActor(cloud);
        cloud.setRemoveOnFinish(true);
    }

    /**
     * Returns true only when actor is curActor and (x, y), in that actor's local coordinates, lies
     * strictly inside its bounds; for a 63-wide actor, x = 63 and x = 0 both give false.
     */
    public boolean isOnBound(final Actor actor, Actor curActor, float x, float y) {

        if (actor == curActor) {
            if (x > 0 && y > 0 && x < curActor.getWidth() && y < curActor.getHeight())
                return true;
        }
        return false;
    }

    //判断当前应该引导第几个东西
    public Teach.TeachKind getGuideKind() {
        Teach.TeachKind kinds[] = new Teach.TeachKind[]{Teach.TeachKind.teach1, Teach.TeachKind.teach2,
                Teach.TeachKind.teach3, Teach.TeachKind.teach4, Teach.TeachKind.teach5,
                Teach.TeachKind.teach6, Teach.TeachKind.teach7, Teach.TeachKind.teach8,
                Teach.TeachKind.teach9, Teach.TeachKind.nullkind};

        // Flags are reloaded from preferences every call, and a missing key defaults to true.
        // Index 0 is never used, so teachKinds[i] maps to kinds[i - 1]. If teach3 is the first true
        // flag, teach3 is returned.
        for (int i = 1; i < Data.teachKinds.length; i++) {
            Data.teachKinds[i] = SPUtil.getDataFormSp("teach" + i, true);
        }
        // With guiding switched off this always returns nullkind, whatever the stored flags are.
        if (Const.ISGUIDE) {
            for (int i = 1; i < Data.teachKinds.length; i++) {
                boolean isUntaught = Data.teachKinds[i];
                if (isUntaught) {
                    return kinds[i - 1];
                }
            }
        }
        return Teach.TeachKind.nullkind;
    }

    /**
     * Only the first request per screen counts. isChanging is never cleared here, so later calls
     * are ignored.
     */
    public void changeScreen(FatherScreen nextScreen) {
        if (!isChanging) {
            isChanging = true;
            this.nextScreen = nextScreen;
            isChangeScreen = true;
        }
    }

    public void showTeachOnNextScreen(boolean isShow, Teach.TeachKind teachKind) {
        this.isShowTeachOnNextScreen = isShow;
        this.teachKind = teachKind;
    }

    @Override
    public void hide() {
        // The groups are removed before the stages are disposed; afterwards the stage fields are
        // null, so this screen must not render again until show() rebuilds them.
        mainGroup.remove();
        mainGroup = null;
        curStage.dispose();
        curStage = null;
        dialogStage.dispose();
        dialogStage = null;
        // Gdx.input still points at this emptied multiplexer until the next screen's show()
        // installs its own, so events in between reach no processor.
        input.clear();
        input = null;
    }

    /**
     * Called from endDeal() when the back key is pressed and no DialogEx actor is open.
     */
    protected abstract void backEvent();
}
