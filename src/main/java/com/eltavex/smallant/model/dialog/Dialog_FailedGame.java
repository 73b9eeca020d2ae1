/*
 * Shown when a game is lost: it plays the failure sound, builds a dialog from fixed images over a
 * rotating light, and offers two buttons through one shared listener. "Return to map" hides the
 * dialog and loads the map screen through LoadingScreen with ToMap. "Retry" flags the game screen
 * for reset. For level kinds with ordinal 6 or higher, retry first calls GdxUtil.reducePower(1)
 * and sends the player to the map when that call returns false.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.utils.ActionFactory;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.PixmapFactroy;
import com.eltavex.smallant.utils.SoundUtil;

public class Dialog_FailedGame extends DialogEx {

    FatherScreen screen = GdxUtil.getFatherScreen();

    TextButtonEx backButton, retryButton;

    ClickListener input = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor actor = event.getListenerActor();
            if (actor == retryButton) {
                hide();
                // Level kinds with ordinal below 6 restart without calling reducePower.
                if (Data.curkind.ordinal() < 6) {
                    GdxUtil.getGameScreen().setReset(true);
                } else {
                    if (GdxUtil.reducePower(1)) {
                        GdxUtil.getGameScreen().setReset(true);
                    } else {
                        GdxUtil.setScreen(new LoadingScreen(new ToMap()));
                    }
                }
            } else if (actor == backButton) {
                hide();
                GdxUtil.setScreen(new LoadingScreen(new ToMap()));
            }
        }
    };

    public Dialog_FailedGame() {
        // The background is a fully transparent 400x600 rectangle, so only the added images and
        // buttons are visible.
        super(Asset.getInst().getTexture(PixmapFactroy.getRect(400, 600,
                new Color(0, 0, 0, 0))));

        SoundUtil.playSound("failed");

        ImageEx light = new ImageEx("screen/failedLight.png");
        light.setPosition(-72, 255);
        // Setting the origin to the centre makes the light spin in place instead of around its
        // corner.
        light.setOrigin(Align.center);
        light.addAction(ActionFactory.foreverRotate(3));
        addActor(light);

        ImageEx starImg = new ImageEx("screen/failedStar.png");
        starImg.setPosition(16, 435);
        addActor(starImg);

        ImageEx lose = new ImageEx("screen/failedTitle.png");
        lose.setPosition(43, 328);
        addActor(lose);

        ImageEx ant = new ImageEx("screen/failedImg.png");
        ant.setPosition(156, 106);
        addActor(ant);

        backButton = TextButtonEx.getInst("返回地图", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
        backButton.addListener(input);
        // padRight(50) puts the gap between the back button and the retry button.
        getButtonTable().add(backButton).padRight(50);

        retryButton = TextButtonEx.getInst("重新游戏", "btn/yBtn.png", TextButtonEx.FontType_TB.WHITE_22);
        retryButton.addListener(input);
        getButtonTable().add(retryButton);
    }
}
