/*
 * Shows a gift pack offer that lists its contents and starts a payment when the buy button is
 * pressed. The dialog only displays the contents and forwards the purchase to GdxUtil.setPay; it
 * grants nothing itself.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.dravora.PayUtil;

public class Dialog_Gift extends DialogEx {
    Table contentTable;
    TextButtonEx buyBtn;

    public Dialog_Gift() {
        super(Asset.getInst().getTexture("screen/giftBg.png"));
        addExitBtn("btn/exitBtn2.png", -52, -183);

        contentTable = new Table();
        // The contents row lives in a 341 by 130 box at a fixed offset inside the background.
        contentTable.setBounds(84, 185, 341, 130);
        addActor(contentTable);

        ImageEx propIcon1 = new ImageEx("screen/propimage1.png");
        contentTable.add(propIcon1);
        LabelEx propNumLab1 = new LabelEx("x1", LabelEx.FontType.WHITE_22);
        contentTable.add(propNumLab1);

        ImageEx propIcon2 = new ImageEx("screen/propimage2.png");
        contentTable.add(propIcon2);
        LabelEx propNumLab2 = new LabelEx("x1", LabelEx.FontType.WHITE_22);
        contentTable.add(propNumLab2);

        ImageEx zsIcon = new ImageEx("screen/zs.png");
        contentTable.add(zsIcon);

        LabelEx zsNumLab = new LabelEx("x150", LabelEx.FontType.WHITE_22);
        contentTable.add(zsNumLab);

        // All six cells sit in one row; expanding each one shares the spare width equally among
        // them, so the icons and counts spread across the box.
        for (Cell cell : contentTable.getCells()) {
            cell.expand();
        }

        LabelEx info = new LabelEx("仅需10元哦，非常划算", LabelEx.FontType.WHITE_22);
        info.setPosition(137, 120);
        addActor(info);

        buyBtn = TextButtonEx.getInst("购买", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_26);
        buyBtn.setPosition(184, 15);
        buyBtn.addListener(input);
        addActor(buyBtn);
    }

    ClickListener input = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor actor = event.getListenerActor();
            // The listener checks identity, so only clicks on buyBtn start the GIFTHAPPY1000
            // payment.
            if (actor == buyBtn)
                GdxUtil.setPay(PayUtil.PayType.GIFTHAPPY1000);
        }
    };
}
