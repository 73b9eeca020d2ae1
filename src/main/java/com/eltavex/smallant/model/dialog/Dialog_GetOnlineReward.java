/*
 * Shows the next online-time reward and grants it when the confirm button is pressed. The
 * constructor builds a title, a RewardBox and the button. RewardBox reads Data.onlineTimeIndex to
 * pick the icon and the count stored in num. The shared click listener later reads the same index,
 * num and colorId to add that reward to Data and persist it through SPUtil. It then zeroes the
 * online timer, advances the index and hides the dialog, so the next dialog offers the following
 * tier.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dataeye.DCItem;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.PixmapFactroy;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.ToastUtil;

public class Dialog_GetOnlineReward extends DialogEx {
    /**
     * Picked once per dialog, so the ball image shown and the collectBall slot credited are the
     * same colour.
     */
    int colorId = MathUtils.random(0, 4);

    ImageEx icon = null;
    int num = 0;

    public Dialog_GetOnlineReward() {
        // A 400 by 500 rectangle in a colour with zero alpha gives the dialog a fully transparent
        // background.
        super(Asset.getInst().getTexture(PixmapFactroy.getRect(400,500, new Color(0,0,0,0))));

        LabelEx info = new LabelEx("获取在线奖励", LabelEx.FontType.WHITE_32);
        getContentTable().add(info).row();

        RewardBox rewardBox = new RewardBox();
        getContentTable().add(rewardBox).row();

        okButton = TextButtonEx.getInst("确定", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
        okButton.addListener(input);
        getContentTable().add(okButton).row();
    }

    class RewardBox extends Group {

        public RewardBox() {
            ImageEx rewardBoxImg = new ImageEx("screen/rewardBox.png");
            setSize(rewardBoxImg.getWidth(), rewardBoxImg.getHeight());
            addActor(rewardBoxImg);

            ParticleActorEx par = new ParticleActorEx("energyP.p");
            par.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
            // Inserted before the box image in child order, so the particles draw behind it.
            addActorBefore(rewardBoxImg, par);

            // Only indices 0 to 4 assign icon and num; tiers 0 and 1 both give balls of colour
            // colorId, 5 and then 10.
            switch (Data.onlineTimeIndex) {
                case 0:
                    icon = new ImageEx("screen/item" + colorId + "0.png");
                    num = 5;
                    break;
                case 1:
                    icon = new ImageEx("screen/item" + colorId + "0.png");
                    num = 10;
                    break;
                case 2:
                    icon = new ImageEx("screen/propimage2.png");
                    num = 1;
                    break;
                case 3:
                    icon = new ImageEx("screen/propimage3.png");
                    num = 1;
                    break;
                case 4:
                    icon = new ImageEx("screen/life.png");
                    num = 5;
                    break;
            }
            icon.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
            addActor(icon);

            LabelEx numLab = new LabelEx("x" + num, LabelEx.FontType.WHITE_22);
            // Bottom-right alignment puts the label's corner on the icon's bottom-right corner.
            numLab.setPosition(icon.getX() + icon.getWidth(), icon.getY(), Align.bottomRight);
            addActor(numLab);
        }
    }

    ClickListener input = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor actor = event.getListenerActor();
            if (actor == okButton) {
                switch (Data.onlineTimeIndex) {
                    case 0:
                    case 1:
                        // The compound assignment updates Data and passes the new total to be
                        // stored; e.g. collectBall[2] at 7 with tier 1 becomes 17, saved under key
                        // collectBall2.
                        SPUtil.commit("collectBall" + colorId, Data.collectBall[colorId] += num);
                        break;
                    case 2:
                        SPUtil.commit("props1", Data.props[1] += num);
                        DCItem.get("十字炸弹","props1", num, "在线奖励");
                        break;
                    case 3:
                        SPUtil.commit("props2", Data.props[2] += num);
                        DCItem.get("同色炸弹","props2",num,"在线奖励");
                        break;
                    case 4:
                        SPUtil.commit("power", Data.power += num);
                        break;
                }

                ToastUtil.show("获取道具");
                // Clears the accumulated online time in memory and in storage, so counting toward
                // the next tier starts from zero.
                Data.onlineTime = 0;
                SPUtil.commit("onlineTime", (long) 0);
                // Pre-increment stores the advanced index (e.g. 2 becomes 3), so the next dialog
                // offers the following tier.
                SPUtil.commit("onlineTimeIndex", ++Data.onlineTimeIndex);

                hide();
            }
        }
    };
    TextButtonEx okButton;
}
