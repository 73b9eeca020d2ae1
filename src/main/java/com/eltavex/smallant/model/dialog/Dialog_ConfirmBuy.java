/*
 * Asks the player to confirm buying one unit of a prop with gems. The constructor lays out the
 * prop icon, a count, the price and two buttons in the content table, and one shared listener
 * tells the buttons apart by event.getListenerActor(). Confirming subtracts the price from
 * Data.gem, increments Data.props[propId], persists both and records the purchase through DCItem.
 * When gems are short it opens the gem shop on the same stage and leaves this dialog open.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dataeye.DCItem;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.ToastUtil;

public class Dialog_ConfirmBuy extends DialogEx {

    /**
     * The listener is created before yBtn and nBtn are assigned, but it compares against them only
     * at click time, after the constructor has set them.
     */
    ClickListener input = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor actor = event.getListenerActor();
            if (actor == yBtn) {
                if (Data.gem >= getPriceForId(propId)) {
                    // For example, with 30 gems, buying prop 1 at a price of 18 stores 12 gems,
                    // then increments the count and stores it under "props1".
                    SPUtil.commit("gem", Data.gem -= getPriceForId(propId));
                    SPUtil.commit("props" + propId, ++Data.props[propId]);
                    DCItem.buyInLevel("props" + propId, getNameForId(propId), 1, getPriceForId(propId), "钻石", "游戏内道具购买", "" + GdxUtil.getCurGameId());
                    ToastUtil.show("购买成功");
                    hide();
                } else {
                    ToastUtil.show("请先购买钻石");
                    new Dialog_GemShop().show(getStage());
                }
            } else if (actor == nBtn) {
                hide();
            }
        }
    };

    int propId;
    TextButtonEx yBtn, nBtn;

    public Dialog_ConfirmBuy(int propId) {
        super(Asset.getInst().getTexture("screen/roleInfoBg.png"));
        this.propId = propId;
        addExitBtn("btn/exitBtn1.png");
        setHideOnClickOuter();

        // Icon file numbers are one-based, so prop 0 uses propimage1.png.
        ImageEx propIcon = new ImageEx("screen/propimage" + (propId + 1) + ".png");
        getContentTable().add(propIcon).right();
        LabelEx num = new LabelEx("x1", LabelEx.FontType.WHITE_22);
        getContentTable().add(num).left().row();

        LabelEx info = new LabelEx("需要花费：", LabelEx.FontType.WHITE_22);
        getContentTable().add(info).colspan(2).row();

        ImageEx gemIcon = new ImageEx("screen/zs.png");
        getContentTable().add(gemIcon).right();
        LabelEx num1 = new LabelEx("x" + getPriceForId(propId), LabelEx.FontType.WHITE_22);
        getContentTable().add(num1).left().row();

        yBtn = TextButtonEx.getInst("确认", "btn/gBtnS.png", TextButtonEx.FontType_TB.WHITE_22);
        yBtn.addListener(input);
        // No row() follows the confirm button, so confirm and cancel sit on the same row.
        getContentTable().pad(30).add(yBtn);

        nBtn = TextButtonEx.getInst("取消", "btn/gBtnS.png", TextButtonEx.FontType_TB.WHITE_22);
        nBtn.addListener(input);
        getContentTable().pad(30).add(nBtn);
    }

    /**
     * Maps ids 0 to 3 to display names; any other id returns an empty string.
     */
    public String getNameForId(int propId) {
        String s = "";
        switch (propId) {
            case 0:
                s = "超级炸弹";
                break;
            case 1:
                s = "十字炸弹";
                break;
            case 2:
                s = "同色炸弹";
                break;
            case 3:
                s = "加5步";
                break;
        }
        return s;
    }

    /**
     * Maps ids 0 to 3 to prices of 16, 18, 20 and 25 gems; any other id returns 0.
     */
    public int getPriceForId(int propId) {
        int i = 0;
        switch (propId) {
            case 0:
                i = 16;
                break;
            case 1:
                i = 18;
                break;
            case 2:
                i = 20;
                break;
            case 3:
                i = 25;
                break;
        }
        return i;
    }
}
