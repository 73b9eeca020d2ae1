/*
 * Shows the pause dialog with music and sound toggles, a return-to-map button, a restart button
 * and an exit button. The return and restart buttons share one listener that reads the current
 * screen when clicked and acts inside the hide callback once the dialog closes. What happens
 * depends on that screen: a GameScreen records a failed level or spends power on a restart, while
 * other screens start a new GrowupGame. The exit button only closes the dialog and, on a
 * GrowupGame screen, sets its state back to running.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dataeye.plugin.DCLevels;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.MusicBtn;
import com.eltavex.smallant.extension.SoundBtn;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.screen.GrowupGame;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;

//暂停
public class Dialog_Pause extends DialogEx {

    private ButtonExC backButton, restartBtn;

    public Dialog_Pause() {
        super(Asset.getInst().getTexture("screen/pauseBg.png"));

        addDialogTitle("暂停");

        //音乐，音效
        Table table = new Table();
        table.setBounds(47, 125, 391, 125);
        addActor(table);
        MusicBtn musicBtn = new MusicBtn();
        table.add(musicBtn).padRight(50);
        SoundBtn soundBtn = new SoundBtn();
        table.add(soundBtn);

        // 重玩，返回
        Table btnTable = new Table();
        btnTable.setBounds(44, 23, 398, 86);
        addActor(btnTable);
        backButton = new ButtonExC(Asset.getInst().getTexture("btn/retrunMenu.png"));
        backButton.addListener(input);
        btnTable.add(backButton).padRight(50);

        restartBtn = new ButtonExC(Asset.getInst().getTexture("btn/restartBtn.png"));
        restartBtn.addListener(input);
        btnTable.add(restartBtn);

        addExitBtn("").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only GrowupGame has a state to resume here; on other screens the exit button
                // just closes the dialog.
                if (GdxUtil.getFatherScreen() instanceof GrowupGame) {
                    ((GrowupGame) GdxUtil.getFatherScreen()).gameState = GrowupGame.State2.running;
                }
            }
        });
    }

    ClickListener input = new ClickListener() {
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Read once per click and kept final so the hide callback acts on the screen that was
            // showing when the button was pressed.
            final FatherScreen screen = GdxUtil.getFatherScreen();
            Actor actor = event.getListenerActor();
            if (actor == backButton) {
                hide(new Runnable() {
                    public void run() {
                        if (screen instanceof GameScreen) {
                            // Leaving a GameScreen level counts as a failure and is reported under
                            // the current game id before loading the map.
                            DCLevels.fail("" + GdxUtil.getCurGameId(), "过关失败");
                            GdxUtil.setScreen(new LoadingScreen(new ToMap()));
                        } else {
                            GdxUtil.setScreen(new LoadingScreen(new ToMap()));
                        }
                    }
                });
            } else if (actor == restartBtn) {
                hide(new Runnable() {
                    @Override
                    public void run() {
                        // Kinds with ordinal below 6 restart for free; the others cost one power
                        // on a GameScreen, and without enough power the player goes to the map
                        // instead.
                        if (Data.curkind.ordinal() < 6) {
                            GdxUtil.getGameScreen().setReset(true);
                        } else {
                            if (screen instanceof GameScreen) {
                                if (GdxUtil.reducePower(1)) {
                                    GdxUtil.getGameScreen().setReset(true);
                                } else {
                                    GdxUtil.setScreen(new LoadingScreen(new ToMap()));
                                }
                            } else {
                                // Any screen other than a GameScreen restarts by switching to a
                                // new GrowupGame, with no power cost.
                                screen.changeScreen(new GrowupGame());
                            }
                        }
                    }
                });
            }
        }
    };

}
