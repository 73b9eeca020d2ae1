/*
 * Shows the end-of-run leaderboard dialog: current score, best score, buttons to replay or return
 * to the map, and a vertically scrolling ranking list filled from the network. The constructor
 * lays out the static widgets and then calls getRankData. That method uses three threads in turn:
 * GdxUtil.handlerPost shows an Android ProgressDialog, a background thread fetches a JSONArray and
 * dismisses the dialog, and Gdx.app.postRunnable builds RankItem rows on the render thread.
 * Scores, the player name and the new-record flag are read from the static fields of Data.
 */
package com.eltavex.smallant.model.dialog;

import android.app.ProgressDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.HttpUtil;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.screen.GrowupGame;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.MapReader;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_Rank extends DialogEx {

    /**
     * Holds one RankItem per ranked entry, one per row. It is wrapped by the ScrollPane built
     * below and is filled only on the render thread once the network reply arrives.
     */
    protected Table dataTable;

    // 排行榜界面
    public Dialog_Rank() {
        // Every setBounds and setPosition below is in the dialog's own coordinates, placed against
        // this background texture.
        super(Asset.getInst().getTexture("screen/rankBg.png"));


        Table titleTable = new Table();
        titleTable.setBounds(97, 556, 302, 80);
        addActor(titleTable);
        LabelEx titleLab = new LabelEx("游戏结束", LabelEx.FontType.WHITE_40);
        titleTable.add(titleLab);

        // The score is read once, at construction, and is not refreshed afterwards.
        LabelEx curScore = new LabelEx(Data.crazyscore + "", LabelEx.FontType.WHITE_32);
        curScore.setBounds(176, 496, 148, 42);
        curScore.setAlign(Align.center);
        addActor(curScore);

        LabelEx scoreLab = new LabelEx(Data.crazyHscore + "", LabelEx.FontType.WHITE_18);
        scoreLab.setBounds(270, 457, 119, 29);
        addActor(scoreLab);

        // 重新开始
        TextButtonEx rePlayBtn = TextButtonEx.getInst("重新开始", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
        rePlayBtn.setBounds(251, 27, 123, 50);
        addActor(rePlayBtn);
        rePlayBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Replays by building a fresh GrowupGame and handing it to the parent screen's
                // changeScreen.
                GdxUtil.getFatherScreen().changeScreen(new GrowupGame());
            }
        });

        // 返回地图
        TextButtonEx backBtn = TextButtonEx.getInst("返回地图", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
        backBtn.setBounds(101, 27, 123, 50);
        addActor(backBtn);
        backBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Returns to the map through a LoadingScreen that runs the ToMap load task.
                GdxUtil.setScreen(new LoadingScreen(new ToMap()));
            }
        });
        dataTable = new Table();
        ScrollPane sp = new ScrollPane(dataTable);
        sp.setBounds(73, 147, 347, 289);
        // Horizontal scrolling is turned off and vertical scrolling left on, so a long list only
        // scrolls up and down.
        sp.setScrollingDisabled(true, false);
        addActor(sp);

        // The request starts as soon as the dialog is built, so the list fills in later and
        // asynchronously.
        getRankData();
    }


    /**
     * The ProgressDialog is an Android view, so it is created inside the Runnable given to
     * GdxUtil.handlerPost and not on the libGDX render thread. The network call runs on its own
     * Thread so it blocks neither thread.
     */
    public void getRankData() {
        GdxUtil.handlerPost(new Runnable() {
            @Override
            public void run() {
                final ProgressDialog progressDialog = ProgressDialog.show(GdxUtil.getActivity(), "获取数据", "正在获取网络数据……");
                // 请求数据
                new Thread() {
                    @Override
                    public void run() {

                        // The current map level is sent to the server as a string.
                        String curLevel = MapReader.getCurrLevel() + "";

                        final JSONArray array;
                        // When the run set a new record, the flag is cleared in memory and also
                        // stored under "isNewRecord" through SPUtil, so the next opening of this
                        // dialog does not see it as new. Both branches send the same request.
                        if (Data.isnewRecord) {
                            array = HttpUtil.getDataFromServer(HttpUtil.infoUrl, GdxUtil.getActivity(), Data.name, Data.crazyHscore + "", curLevel);
                            Data.isnewRecord = false;
                            SPUtil.commit("isNewRecord", false);
                        } else {
                            array = HttpUtil.getDataFromServer(HttpUtil.infoUrl, GdxUtil.getActivity(), Data.name, Data.crazyHscore + "", curLevel);
                        }

                        // The spinner is dismissed before the null check, so it closes on failure
                        // as well as on success.
                        progressDialog.dismiss();

                        // A null array means the request failed. A toast is shown, no rows are
                        // added, and the dialog stays open with an empty list.
                        if (array == null) {
                            ToastUtil.show("网络连接异常，请检查网络连接");
                            return;
                        }

                        // 必须提交runnable到gdx主线程操作舞台元素
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Starts as the array's last element, the player's own row, which
                                // also comes when the player is not listed. The last listed entry
                                // whose name equals Data.name replaces it.
                                JSONObject my = array.optJSONObject(array.length() - 1);
                                // The loop stops one short of the end because the last element is
                                // the player's own row, which is handled separately. For example,
                                // with 11 elements, indices 0 to 9 become list rows and index 10
                                // seeds my.
                                for (int i = 0; i < array.length() - 1; i++) {
                                    JSONObject ret = array.optJSONObject(i);
                                    try {
                                        String name = ret.getString("name");
                                        if (name.equals(Data.name)) {
                                            my = ret;
                                        }
                                        RankItem item = new RankItem(ret.getString("id"),
                                                ret.getString("name"),
                                                ret.getString("ptype"),
                                                ret.getString("score"));
                                        dataTable.add(item).padBottom(5f);
                                        dataTable.row();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                try {
                                    RankItem item = new RankItem(my.getString("id"),
                                            my.getString("name"),
                                            my.getString("ptype"),
                                            my.getString("score"));
                                    // The player's row is pinned below the scroll pane, whose
                                    // bottom edge is at y 147, so it stays visible however the
                                    // list is scrolled.
                                    item.setPosition(74, 85);
                                    addActor(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                }.start();

            }
        });

    }

    /**
     * Builds one leaderboard row from left to right: a rank badge, then the name over the level,
     * then the score, on top of a background that depends on the rank and on whether the row
     * belongs to the player.
     */
    class RankItem extends Group {
        public RankItem(String id, String name, String ptype, String score) {
            // This 343×69 size is kept only for the player's own row. Other rows resize to their
            // background image further down.
            setSize(343, 69);

            // The id field is parsed as the numeric rank position. It decides the tint, the badge
            // and the overlay below.
            int rank = Integer.parseInt(id);

            // The player's own row gets its own background plus a two-frame light animation that
            // loops every 0.2 s, both centered on the row.
            if (name.equals(Data.name)) {
                ImageEx bg = new ImageEx("screen/rankMyItem.png");
                bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                addActor(bg);

                AnimEx anim = new AnimEx("screen/rankMyItemLight", 2, ".png", 0.2f, Animation.PlayMode.LOOP);
                anim.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                addActor(anim);
            } else {
                ImageEx bg = new ImageEx("screen/rankItem.png");

                // Ranks 1, 2 and 3 each get their own tint, and every other rank shares one
                // default tint.
                switch (rank) {
                    case 1:
                        bg.setColor(Color.valueOf("fcdd31"));
                        break;
                    case 2:
                        bg.setColor(Color.valueOf("a4b4e9"));
                        break;
                    case 3:
                        bg.setColor(Color.valueOf("f17c52"));
                        break;
                    default:
                        bg.setColor(Color.valueOf("eab750"));
                        break;
                }

                addActor(bg);

                setSize(bg.getWidth(), bg.getHeight());
            }


            Table contentTable = new Table();
            // The content table covers the whole row, so the table layout places the badge, the
            // text and the score inside it.
            contentTable.setBounds(0, 0, getWidth(), getHeight());
            addActor(contentTable);

            if (rank >= 1 && rank <= 3) {
                // The icon file index is rank minus one, so rank 2 loads screen/rankIcon1.png.
                ImageEx orderIcon = new ImageEx("screen/rankIcon" + (rank - 1) + ".png");
                orderIcon.setPosition(31, 33, Align.center);
                contentTable.add(orderIcon).padLeft(20f);
            } else {
                Group group = new Group();

                String showTxt = rank + "";

                ImageEx headIconBg = new ImageEx("screen/rankBlock.png");

                // The group is always sized to the block image, even when the block is not added,
                // so the badge column keeps the same width on every row.
                group.setSize(headIconBg.getWidth(), headIconBg.getHeight());

                // A rank above 100, such as 150, shows the text "未上榜" with no block behind it.
                // Ranks 4 to 100 show the number on the block.
                if (rank > 100) {
                    showTxt = "未上榜";
                } else {
                    group.addActor(headIconBg);
                }

                LabelEx orderLabel = new LabelEx(showTxt, LabelEx.FontType.WHITE_18);
                orderLabel.setPosition(group.getWidth() / 2, group.getHeight() / 2, Align.center);
                group.addActor(orderLabel);

                contentTable.add(group).padLeft(20f);
            }
            Table table = new Table();
            contentTable.add(table).expand();

            LabelEx namelab = new LabelEx(name, LabelEx.FontType.WHITE_18);
            namelab.setAlign(Align.center);
            table.add(namelab).row();

            int levelNum = 0;
            // An empty ptype leaves the level at 0.
            if (!ptype.equals("") && ptype != null) {
                levelNum = Integer.parseInt(ptype);
            }

            // For example, ptype "5" renders as "第5关".
            LabelEx level = new LabelEx("第" + levelNum + "关", LabelEx.FontType.WHITE_18);
            level.setAlign(Align.center);
            table.add(level);

            LabelEx scoreLabel = new LabelEx(score, LabelEx.FontType.WHITE_22);
            scoreLabel.setBounds(233, 20, 109, 28);
            scoreLabel.setAlign(Align.left);
            // The score cell is fixed at 120 wide so that scores line up from row to row.
            contentTable.add(scoreLabel).maxWidth(120f).minWidth(120f);

            // The top three ranks and the player's own row get a highlight image at 55% alpha. It
            // is added last, so it draws over everything else in the row.
            if (rank <= 3 || name.equals(Data.name)) {
                ImageEx imageEx = new ImageEx("screen/rankMyItemLight2.png");
                imageEx.setColor(1, 1, 1, .55f);
                addActor(imageEx);
            }
        }
    }
}
