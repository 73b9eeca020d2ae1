/*
 * Lists power packs bought with gems and applies a purchase when an item's buy button is pressed.
 * The constructor builds one Item per entry of Const.lifeItems, priced by the matching
 * Const.lifeGemNums entry, inside the scroll area from addSp. Each Item's listener checks Data.gem
 * against the price. It then either deducts gems, adds power and persists both, or opens the gem
 * shop when gems are short.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dataeye.DCItem;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.ToastUtil;

public class Dialog_LifeShop extends DialogEx_Sp {
    public Dialog_LifeShop() {
        addDialogTitle("体力商店");
        addExitBtn("");

        Table table = new Table();
        // lifeItems and lifeGemNums are parallel arrays indexed by i, so lifeGemNums must be at
        // least as long; i also picks the image screen/life{i}.png.
        for (int i = 0; i < Const.lifeItems.length; i++) {
            table.add(new Item(Const.lifeItems[i], Const.lifeGemNums[i], i)).row();
        }

        addSp(table);

        Array<Cell> cells = table.getCells();
        for (Cell cell : cells) {
            cell.expand();
        }
    }

    private class Item extends Group {
        public Item(final int lifeCount, final int price, int index) {
            Image bgImg = new Image(Asset.getInst().getTexture("screen/lifeShopBar.png"));
            addActor(bgImg);
            setSize(bgImg.getWidth(), bgImg.getHeight());

            Image propImage = new Image(Asset.getInst().getTexture("screen/life" + index + ".png"));
            propImage.setPosition(70, 57, Align.center);
            addActor(propImage);

            // The character string passed covers every glyph that X plus a count can produce.
            Label infoLabel = new Label("X" + lifeCount, new Label.LabelStyle(Asset.getInst().getAllFont("X0123456789", 20), Color.WHITE));
            infoLabel.setPosition(90, 30, Align.center);
            addActor(infoLabel);

            ButtonExC buyBtn = new ButtonExC("btn/buyLifeBtn.png");
            buyBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // An equal balance is enough: with 20 gems and a price of 20, the purchase
                    // goes through and leaves 0.
                    if (Data.gem >= price) {

                        ToastUtil.show("购买体力成功");
                        // Gems are deducted and stored before power is added, and the spend is
                        // reported to DCItem.consume with the price.
                        Data.gem -= price;
                        SPUtil.commit("gem", Data.gem);
                        DCItem.consume("钻石", "gem", price, "购买体力");
                        Data.power += lifeCount;
                        SPUtil.commit("power", Data.power);
                    } else {

                        ToastUtil.show("钻石不足,请补充钻石哟");
                        // Opens the gem shop on the stage this item belongs to.
                        new Dialog_GemShop().show(getStage());
                    }
                }
            });
            buyBtn.setPosition(289.5f, 50, Align.center);
            addActor(buyBtn);

            Label priceLabel = new Label(price + "", new Label.LabelStyle(Asset.getInst().getAllFont("0123456789", 21), Color.WHITE));
            priceLabel.setPosition(312, 53, Align.center);
            // The price label sits on top of the buy button; disabling touch lets taps on it reach
            // the button beneath.
            priceLabel.setTouchable(Touchable.disabled);
            addActor(priceLabel);

            // Expands every cell of the enclosing dialog, and runs again for each Item built.
            Array<Cell> cells = Dialog_LifeShop.this.getCells();
            for (Cell cell : cells) {
                cell.expand();
            }
        }
    }
}
