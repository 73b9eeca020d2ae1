/*
 * Runs a 10x10 board mode with 50-pixel cells and a fixed item count of 4. show() stacks the
 * background, backGroup, frontGroup (particles, effects and hint), the item control, the UI frame,
 * growupWidget and a looping top light. setReset(true) makes the next endDeal() rebuild the hint
 * and item control in place instead of switching screens. The back key returns to the map through
 * a LoadingScreen.
 */
package com.eltavex.smallant.screen;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.model.GrowupWidget;
import com.eltavex.smallant.model.ItemControl4;
import com.eltavex.smallant.model.ItemPieceParticle2;
import com.eltavex.smallant.model.PropEffect;
import com.eltavex.smallant.model.ShowHint;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.utils.GdxUtil;

public class GrowupGame extends FatherScreen {
    public Group backGroup;
    public Group frontGroup;
    public State2 gameState;
    public GrowupWidget growupWidget;
    public boolean isClear;
    public ItemControl4 itemControl;
    public Group tipGroup;
    public ShowHint hint;
    public ItemPieceParticle2 itemPieceParticle;
    public PropEffect effect;
    private int itemNum;
    private boolean isReset;

    public GrowupGame() {
        // dataInit() writes the shared Data.row and Data.col as 10, which GameScreen sets to 8, so
        // each mode must be constructed before its board is used.
        dataInit();
        setLevelData();

    }

    private void dataInit() {
        Data.row = 10;
        Data.col = 10;
        gameState = State2.running;
        GRID_WIDTH = 50;
        GRID_HEIGHT = 50;
        boardY = 162;
    }


    @Override
    protected void endDeal() {
        super.endDeal();
        if (isReset) {
            reset();
        }
    }

    @Override
    public void show() {
        super.show();

        //增加界面背景图
        mainGroup.addActor(new ImageEx("screen/gameBg1.jpg"));

        backGroup = new Group();
        frontGroup = new Group();
        isClear = false;
        // Draw order follows add order: background, backGroup, frontGroup, itemControl, UI frame,
        // growupWidget and then the light animation.
        mainGroup.addActor(backGroup);

        itemPieceParticle = new ItemPieceParticle2(this);
        frontGroup.addActor(itemPieceParticle);
        //特效
        effect = new PropEffect(this);
        frontGroup.addActor(effect);
        hint = new ShowHint(this);
        frontGroup.addActor(hint);
        mainGroup.addActor(frontGroup);

        // Created here but added after the UI frame, so it draws above the frame.
        growupWidget = new GrowupWidget();
        //道具使用的控制
        itemControl = new ItemControl4(this, itemNum);
        mainGroup.addActor(itemControl);

        //界面UI，不接收触摸
        ImageEx ui = new ImageEx("screen/growUpUI.png");
        ui.setTouchable(Touchable.disabled);
        mainGroup.addActor(ui);
        mainGroup.addActor(growupWidget);

        //加上顶部光线
        AnimEx topLight = new AnimEx("aniRes/jiguang/a", 14, ".png", 0.15f, Animation.PlayMode.LOOP_PINGPONG);
        topLight.setPosition(0, 621);
        mainGroup.addActor(topLight);

    }


    private void setLevelData() {

        itemNum = 4;
    }

    public void enterNextLevel() {

    }

    public void reset() {
        // Cleared first, so each setReset(true) request triggers only one rebuild.
        isReset = false;

        gameState = State2.running;
        setLevelData();
        hint.remove();
        // The old hint is dropped and a fresh one is added on frontGroup.
        hint = new ShowHint(this);
        frontGroup.addActor(hint);
        itemControl.clearList();
        itemControl.remove();
        // A fresh item control takes the old one's place, below the UI frame.
        itemControl = new ItemControl4(this, itemNum);
        // The new control goes directly after frontGroup, the slot the old one held, so it stays
        // below the UI frame.
        mainGroup.addActorAfter(frontGroup, itemControl);
    }

    public void setReset(boolean isReset) {
        this.isReset = isReset;
    }


    @Override
    public void hide() {
        super.hide();
        if (itemControl != null)
            itemControl.clearList();
        itemPieceParticle.clear();
    }

    @Override
    protected void backEvent() {
        // Back leaves immediately for the map through a loading screen, with no confirmation
        // dialog.
        GdxUtil.setScreen(new LoadingScreen(new ToMap()));
    }

    public enum State2 {
        running,
        pause
    }

}
