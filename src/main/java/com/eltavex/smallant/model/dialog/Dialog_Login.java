/*
 * Shows a seven-day sign-in calendar and grants the reward for the current day. The constructor
 * stores daySum before building the DayGroup tiles, because each tile reads it to choose its
 * background. Days up to daySum get a yellow, checked background and later days a blue one. Each
 * DayGroup fixes its reward type and count when built. Pressing the get button finds the tile
 * whose dayNum equals daySum, calls its getProp to add and persist the reward, then hides the
 * dialog.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dataeye.DCItem;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.ToastUtil;

public class Dialog_Login extends DialogEx {
    Table dayTable;
    int daySum;

    public Dialog_Login(int daySum) {
        super(Asset.getInst().getTexture("screen/loginBg.png"));
        // Must be set before the DayGroups below are created, since their constructors read it.
        this.daySum = daySum;

        ImageEx titleBg = new ImageEx("screen/loginTitle.png");
        // Top alignment at height plus 20 lets the title image rise 20 pixels above the dialog's
        // top edge.
        titleBg.setPosition(getWidth() / 2, getHeight() + 20, Align.top);
        addActor(titleBg);

        LabelEx label = new LabelEx("每日签到", LabelEx.FontType.WHITE_32);
        // Giving the label the title's bounds and centring it places the text in the middle of the
        // title image.
        label.setBounds(titleBg.getX(), titleBg.getY(), titleBg.getWidth(), titleBg.getHeight());
        label.setAlign(Align.center);
        addActor(label);

        dayTable = new Table();
        dayTable.setBounds(44, 111, 392, 437);
        addActor(dayTable);
        // Days fill a 3, 3, 1 grid, with day 7 spanning all three columns.
        dayTable.add(new DayGroup(1));
        dayTable.add(new DayGroup(2));
        dayTable.add(new DayGroup(3)).row();
        dayTable.add(new DayGroup(4));
        dayTable.add(new DayGroup(5));
        dayTable.add(new DayGroup(6)).row();
        dayTable.add(new DayGroup(7)).colspan(3);

        Array<Cell> cells = dayTable.getCells();
        for (int i = 0; i < cells.size; i++) {
            cells.get(i).space(10);
        }

        ButtonExC getBtn = new ButtonExC("getBtn");
        getBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                //得到道具
                for (int i = 0; i < dayTable.getChildren().size; i++) {
                    // Only DayGroups are added to dayTable, so the cast holds; if daySum is
                    // outside 1 to 7, no tile matches, nothing is granted, and the dialog still
                    // closes.
                    if (((DayGroup)dayTable.getChildren().get(i)).dayNum == daySum) {
                        ((DayGroup)dayTable.getChildren().get(i)).getProp();
                        break;
                    }
                }
                hide();
            }
        });
        getButtonTable().add(getBtn).padBottom(10);
    }

    class DayGroup extends Table {
        /**
         * Indexed by propId: 0 to 4 are ball colours, 5 is power and 6 is gems, matching the
         * branches of getProp.
         */
        String[] propName = {"item00", "item10", "item20", "item30", "item40", "life", "zs"};

        int dayNum;
        int propId;
        int propNum;

        public DayGroup(int dayNum) {
            String size;
            // The background name joins size and colour; e.g. with daySum 3, day 7 loads
            // screen/bigBule.png while day 2 loads screen/smallYellow.png.
            if (dayNum == 7) size = "big"; else size = "small";
            String color;
            if (dayNum > daySum) color = "Bule"; else color = "Yellow";
            Texture bgTexture = Asset.getInst().getTexture("screen/" + size + color + ".png");
            this.dayNum = dayNum;
            setBackground(new TextureRegionDrawable(new TextureRegion(bgTexture)));
            setSize(bgTexture.getWidth(), bgTexture.getHeight());

            switch (dayNum) {
                case 1:
                    // The random colour is fixed at construction, so the icon shown and the
                    // collectBall slot credited by getProp agree.
                    propId = MathUtils.random(0, 4);
                    propNum = 5;
                    break;
                case 2:
                    propId = MathUtils.random(0, 4);
                    propNum = 10;
                    break;
                case 3:
                    propId = 5;
                    propNum = 5;
                    break;
                case 4:
                    propId = MathUtils.random(0, 4);
                    propNum = 10;
                    break;
                case 5:
                    propId = 6;
                    propNum = 5;
                    break;
                case 6:
                    propId = 6;
                    propNum = 10;
                    break;
                case 7:
                    propId = 6;
                    propNum = 20;
                    break;
            }
            ImageEx img = new ImageEx("screen/" + propName[propId] + ".png");
            LabelEx numLab = new LabelEx("x" + propNum, LabelEx.FontType.WHITE_22);
            add(img).row();
            add(numLab);

            // Days already reached, including the current one, get a centred check mark.
            if (dayNum <= daySum) {
                ImageEx checkMark = new ImageEx("screen/dui1.png");
                checkMark.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                addActor(checkMark);
            }
        }

        /**
         * Adds propNum to the store tied to dayNum and saves the new total. Days 1, 2 and 4 credit
         * collectBall[propId], day 3 adds power, and days 5 to 7 add gems and report them through
         * DCItem.get. For example, daySum 6 gives 10 gems.
         */
        public void getProp() {
            switch (dayNum) {
                case 1:
                    SPUtil.commit("collectBall" + propId, Data.collectBall[propId] += propNum);
                    break;
                case 2:
                    SPUtil.commit("collectBall" + propId, Data.collectBall[propId] += propNum);
                    break;
                case 3:
                    SPUtil.commit("power", Data.power += propNum);
                    break;
                case 4:
                    SPUtil.commit("collectBall" + propId, Data.collectBall[propId] += propNum);
                    break;
                case 5:
                    SPUtil.commit("gem", Data.gem += propNum);
                    DCItem.get("钻石","gem",propNum,"第5天登录奖励");
                    break;
                case 6:
                    SPUtil.commit("gem", Data.gem += propNum);
                    DCItem.get("钻石","gem",propNum,"第6天登录奖励");
                    break;
                case 7:
                    SPUtil.commit("gem", Data.gem += propNum);
                    DCItem.get("钻石","gem",propNum,"第7天登录奖励");
                    break;
            }

            ToastUtil.show("获得奖品");
        }
    }
}
