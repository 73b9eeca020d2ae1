/*
 * Lists the achievements as rows in a scroll pane and lets the player claim a gem reward from a
 * row. Each row reads its state from Data.achievementStates, where 0 is not done, 1 is claimable
 * and 2 is claimed, as the click handler's messages show. Claiming flies a gem image across the
 * stage, then sets the state to 2, adds the reward to Data.gem and persists both through SPUtil.
 * Once every row is built, the constructor reorders the table's cells so that claimable rows come
 * first and claimed rows come last.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dataeye.DCCoin;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.model.AchievementData;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.ToastUtil;

public class Dialog_Achievement extends DialogEx {

    public Dialog_Achievement() {
        super(Asset.getInst().getTexture("screen/achievementBg.png"));
        addDialogTitle("成 就");
        Table table = new Table();
        // Builds 26 rows for achievement ids 0 to 25, so each of these ids must be valid in
        // Data.achievementStates and in AchievementData.
        for (int i = 0; i < 26; i++) {
            table.add(new AchievementItem(i)).row();
        }
        ScrollPane sp = new ScrollPane(table);
        sp.setBounds(50, 48, 385, 460);
        addActor(sp);

        addExitBtn("");

        // sort swaps entries of the table's own cell array in place.
        Array<Cell> cells = table.getCells();
        sort(cells);
    }

    /**
     * 根据状态排序cell
     *
     * @param cells
     */
    public void sort(Array<Cell> cells) {
        // A forward pass moves each state-1 cell into the next front slot, then a backward pass
        // moves each state-2 cell into the next slot from the end. For example, states [2,1,0,1]
        // become [1,2,0,1] and then [1,1,0,2]. The swaps do not keep id order inside a group: with
        // states [0,0,1], ids 0,1,2 become 2,1,0.
        int claimableNum = 0;
        int claimedNum = 0;

        for (int i = 0; i < cells.size; i++) {
            Cell cell = cells.get(i);
            AchievementItem achievementItem = (AchievementItem) cell.getActor();
            if (achievementItem.state == 1) {
                swap(cells, claimableNum, i);
                claimableNum++;
            }
        }
        for (int i = cells.size - 1; i >= 0; i--) {
            Cell cell = cells.get(i);
            AchievementItem achievementItem = (AchievementItem) cell.getActor();
            if (achievementItem.state == 2) {
                swap(cells, cells.size - 1 - claimedNum, i);
                claimedNum++;
            }
        }
    }

    public void swap(Array<Cell> cells, int indexA, int indexB) {
        Cell cell = cells.get(indexA);
        cells.set(indexA, cells.get(indexB));
        cells.set(indexB, cell);
    }

    class AchievementItem extends Group {
        /**
         * This is a snapshot taken at construction and is never updated on claim. The click
         * handler reads Data.achievementStates directly, while sort and the initial look use this
         * copy.
         */
        public int state;
        ImageEx bg, light, completeImg;
        TextButtonEx tb;

        public AchievementItem(final int achievementId) {
            this.state = Data.achievementStates[achievementId];

            // Claimable rows get background variant 1 and all others get variant 0; claiming
            // switches the background to variant 0.
            bg = new ImageEx("screen/achievementItem" + (Data.achievementStates[achievementId] == 1 ? "1" : "0") + ".png");
            setSize(bg.getWidth(), bg.getHeight());
            addActor(bg);

            LabelEx describe = new LabelEx(AchievementData.getInst().getDescribe(achievementId), LabelEx.FontType.WHITE_22);
            describe.setPos(23, 65);
            addActor(describe);

            LabelEx progress = new LabelEx(AchievementData.getInst().getProgress(achievementId), LabelEx.FontType.WHITE_22);
            progress.setPos(28, 27);
            addActor(progress);

            ImageEx gemsImg = new ImageEx("screen/zss.png");
            gemsImg.setPos(126, 16);
            addActor(gemsImg);

            LabelEx reward = new LabelEx("x" + AchievementData.getInst().getRewardNum(achievementId), LabelEx.FontType.WHITE_22);
            reward.setPos(186, 20);
            addActor(reward);

            tb = TextButtonEx.getInst("领取", "btn/" + (state == 1 ? "gBtnS" : "gBtnSB") + ".png", TextButtonEx.FontType_TB.WHITE_22);
            tb.setPosition(249, 32);
            addActor(tb);

            completeImg = new ImageEx("screen/complete.png");
            // The complete image is centred on the button, so the two share one spot and only one
            // of them is shown at a time.
            completeImg.setPosition(tb.getX() + tb.getWidth() / 2, tb.getY() + tb.getHeight() / 2, Align.center);
            addActor(completeImg);

            if (state != 2) {
                completeImg.setVisible(false);
            } else {
                tb.setVisible(false);
            }

            tb.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Switches on the live state rather than this.state, so it reflects claims
                    // made since the row was built.
                    switch (Data.achievementStates[achievementId]) {
                        case 0:
                            ToastUtil.show("任务还没有完成");
                            break;
                        case 1:
                            bg.setDraw(Asset.getInst().getTexture("screen/achievementItem0.png"));
                            if (light != null) {
                                light.remove();
                            }
                            tb.setVisible(false);
                            completeImg.setVisible(true);

                            // Disables touch on the whole row while the gem flies, which blocks
                            // further clicks until the Runnable re-enables it.
                            setTouchable(Touchable.disabled);

                            ImageEx gemImg = new ImageEx("screen/zs.png");
                            // The gem starts at the current touch point and is added to the stage
                            // rather than to the row, so it can move outside the dialog.
                            gemImg.setPosition(GdxUtil.getTouchX(), GdxUtil.getTouchY(), Align.center);
                            getStage().addActor(gemImg);
                            // The gem makes a one-second move to (290, 898), then the Runnable
                            // applies the reward, then the gem removes itself. State and gems
                            // change only after the move finishes.
                            gemImg.addAction(Actions.sequence(
                                    Actions.moveTo(290, 898, 1),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            setTouchable(Touchable.enabled);
                                            // The persistence key is "achievementStates" plus the
                                            // id, for example "achievementStates7".
                                            String s = "achievementStates" + achievementId;
                                            Data.achievementStates[achievementId] = 2;
                                            SPUtil.commit(s, 2);
                                            long gain = AchievementData.getInst().getRewardNum(achievementId);
                                            // The += updates Data.gem before commit stores the
                                            // result: with 100 gems and a reward of 20, 120 is
                                            // stored.
                                            SPUtil.commit("gem", Data.gem += AchievementData.getInst().getRewardNum(achievementId));
                                            DCCoin.gainInLevel("任务奖励", "钻石", gain, Data.gem, "0");
                                            ToastUtil.show("获得" + AchievementData.getInst().getRewardNum(achievementId) + "钻石");
                                        }
                                    }),
                                    Actions.removeActor()
                                    )
                            );
                            break;
                        case 2:
                            ToastUtil.show("任务已经领取过");
                            break;
                    }
                }
            });

            // The light is added last so it draws above the row, and it ignores touch so the
            // button under it still receives clicks. It stays null for rows that are not
            // claimable, which is why the handler checks it before removing it.
            if (Data.achievementStates[achievementId] == 1) {
                light = new ImageEx("screen/achievementItemLight.png");
                light.setTouchable(Touchable.disabled);
                addActor(light);
            }
        }
    }
}
