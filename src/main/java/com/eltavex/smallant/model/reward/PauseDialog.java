/*
 * Dialog that pauses the brick game as soon as it is built, showing the level number, a paused
 * message and two buttons. One shared listener tells the buttons apart by the listener actor.
 * Continue hides the dialog and clears the pause; the other button loads the map screen through a
 * LoadingScreen with a default ToMap. Because the pause is set in the constructor, just creating
 * the dialog stops the ball, the falling balls and paddle movement, even before it is shown.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;

/**
 *   暂停窗口
 */

public class PauseDialog extends DialogEx {
    TextButtonEx continueBtn;
    TextButtonEx backHomeBtn;

    ClickListener input = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor actor = event.getListenerActor();
            if (actor == continueBtn) {
                // Hiding alone would leave the game frozen, so the pause flag is cleared as well.
                hide();
                GdxUtil.getRewardGame().setPause(false);
            } else if (actor == backHomeBtn) {
                // The pause is not cleared here, because the screen is replaced; the ToMap keeps
                // its -1 defaults.
                GdxUtil.setScreen(new LoadingScreen(new ToMap()));
            }
        }
    };


    public PauseDialog() {
        super(Asset.getInst().getTexture("screen/windowBg.png"));
        GdxUtil.getRewardGame().setPause(true);
        // 关卡标题
        addDialogTitle("第"+GdxUtil.getRewardGame().levelNum+"关");

        //内容
        LabelEx labelEx = new LabelEx("游戏暂停", LabelEx.FontType.WHITE_32);
        labelEx.setAlign(Align.center);
        labelEx.setBounds(47, 118, 412, 175);
        addActor(labelEx);

        //按钮 继续游戏
        continueBtn = TextButtonEx.getInst("继续游戏", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
        continueBtn.addListener(input);
        getButtonTable().add(continueBtn).padBottom(30);

        // 回主页
        backHomeBtn = TextButtonEx.getInst("返回主页", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
        backHomeBtn.addListener(input);
        getButtonTable().add(backHomeBtn).padBottom(30);
    }
}
