/*
 * Shows the level-complete dialog: it animates the score, plays the star effect, grants first-time
 * star rewards and saves the level's new star record. The constructor builds the reward blocks
 * before it writes the new star count, so each block compares the stored record with the stars
 * just earned. act() counts the score up frame by frame and then triggers the star effect once.
 * The three buttons share one listener that hides the dialog and then restarts, loads the next
 * level or returns to the map, passing along whether an energy stone was earned.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dataeye.DCItem;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.model.LightStar;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.screen.NewMapScreen;
import com.eltavex.smallant.utils.ActionFactory;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.MapReader;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;
import com.eltavex.smallant.utils.Teach;
import com.eltavex.smallant.utils.ToastUtil;

//过关
public class Dialog_PassGame extends DialogEx {

    LightStar lightStar;
    private ButtonExC backBtn, restartBtn, nextBtn;
    private boolean isShowScore, isShowStars;
    private int scoreStep;
    private LabelEx scoreLab;

    private int showScore;
    private int totalScore;
    private int levelNum;
    /**
     * Set in the constructor when the new star total reaches a crystal threshold, and passed on by
     * the next and back buttons so the map can announce the stone.
     */
    boolean gotEnergyStone = false;

    public Dialog_PassGame(int levelNum, int starNum, int totalScore) {
        super(Asset.getInst().getTexture("screen/passDialogBg.png"));
        this.levelNum = levelNum;
        this.totalScore = totalScore;
        // Truncated per-frame increment so the count-up takes about 60 frames, e.g. totalScore
        // 1200 gives 20 per frame.
        scoreStep = (int) (totalScore / 60f);

        SoundUtil.stopMusic();

        lightStar = new LightStar(starNum);
        lightStar.setPosition(getWidth() / 2 - lightStar.getWidth() / 2, 485);
        addActor(lightStar);

        ImageEx winTitle = new ImageEx("screen/winTitle.png");
        winTitle.setName("winTitle");
        winTitle.setPosition(248, 455, Align.center);
        winTitle.setOrigin(Align.center);
        winTitle.addAction(ActionFactory.scale(0.95f, 1.05f, 0.5f));
        addActor(winTitle);

        LabelEx label = new LabelEx("第 " + levelNum + " 关", LabelEx.FontType.WHITE_32);
        label.setAlign(Align.center);
        label.setBounds(169, 319, 157, 43);
        addActor(label);

        label = new LabelEx("分数:", LabelEx.FontType.WHITE_22);
        label.setBounds(100, 262, 119, 27);
        addActor(label);

        scoreLab = new LabelEx("", LabelEx.FontType.WHITE_18);
        scoreLab.setBounds(270, 262, 119, 27);
        addActor(scoreLab);
        isShowScore = true;

        backBtn = new ButtonExC("btn/backBtn.png");
        backBtn.addListener(input);

        restartBtn = new ButtonExC("btn/rePlayBtn.png");
        restartBtn.addListener(input);

        nextBtn = new ButtonExC("btn/nextBtn.png");
        nextBtn.addListener(input);

        getButtonTable().add(backBtn);
        getButtonTable().add(restartBtn);
        getButtonTable().add(nextBtn);
        getButtonTable().padBottom(40);

        Table rewardTable = new Table();
        rewardTable.setBounds(90, 130, 311, 82);
        addActor(rewardTable);
        //能量
        rewardTable.add(addPowerBlock(starNum));
        //球
        rewardTable.add(addBallBlock(starNum));
        //问号
        Group g = addQuestionMarkBlock(starNum);
        // addQuestionMarkBlock returns null unless this is the first 3-star clear, so the third
        // slot is then left empty.
        if (g != null) {
            rewardTable.add(g);
        }

        if (levelNum <= 5) {
            SPUtil.commit("" + Data.curkind, false);
        }

        // Equal or fewer stars than the stored record means nothing is saved, no level is unlocked
        // and no energy stone is checked, e.g. a stored 2 and a new 2 returns here.
        if (MapReader.getStarCount(levelNum) >= starNum) {
            return;
        }
        // 当前最高关卡首次过关时解锁下一关
        if (levelNum == MapReader.getCurrLevel() && levelNum + 1 <= MapReader.getLevelCount()) {
            Data.isJustInMap = true;
            SPUtil.commit("isJustInMap", true);
            MapReader.setStarInLevel(levelNum + 1, 0);
        }

        int oldStarNum = MapReader.getStarSum();
        MapReader.setStarInLevel(levelNum, starNum);
        int newStarNum = MapReader.getStarSum();

        // Finds the first threshold the old star sum had not yet reached, e.g. old sum 18 with
        // thresholds 10 and 20 picks index 1.
        int thresholdIndex = 0;
        for (int i = 0; i < Const.GETCRYSTALSTAR.length; i++) {
            if (oldStarNum < Const.GETCRYSTALSTAR[i]) {
                thresholdIndex = i;
                break;
            }
        }
        // A stone is granted when the new sum reaches that threshold, e.g. 18 becoming 21 against
        // 20.
        if (newStarNum >= Const.GETCRYSTALSTAR[thresholdIndex]) {
            gotEnergyStone = true;
            ToastUtil.show("您获得了新的能量石!");
        }
    }

    /**
     * Grants one power only the first time this level reaches at least one star; the block is
     * shown either way, with x0 when nothing is new.
     */
    public Group addPowerBlock(int starNum) {
        int num = 0;
        if (MapReader.getStarCount(levelNum) < 1 && starNum >= 1) {
            num = 1;
        }

        Group group = new Group();
        group.setSize(95, 95);

        ImageEx img = new ImageEx("screen/life0.png");
        img.setPosition(group.getWidth() / 2, group.getHeight() / 2, Align.center);
        group.addActor(img);

        LabelEx numLabel = new LabelEx("x" + num, LabelEx.FontType.WHITE_22);
        numLabel.setPosition(group.getWidth(), 0, Align.bottomRight);
        group.addActor(numLabel);
        // The compound assignment updates Data.power in memory and persists the same value in one
        // step.
        SPUtil.commit("power", Data.power += num);

        return group;
    }

    //奖励小球
    public Group addBallBlock(int starNum) {

        // MathUtils.random(int, int) includes both ends, so all five ball colours 0 to 4 can be
        // picked.
        int colorId = MathUtils.random(0, 4);

        int num = 0;
        // 10 to 20 balls are granted only the first time this level reaches two stars.
        if (MapReader.getStarCount(levelNum) < 2 && starNum >= 2) {
            num = MathUtils.random(10, 20);
        }

        Group group = new Group();
        group.setSize(95, 95);

        // The texture name joins the colour and a 1, e.g. colour 3 loads screen/ball31.png.
        ImageEx img = new ImageEx("screen/ball" + colorId + "1" + ".png");
        img.setPosition(group.getWidth() / 2, group.getHeight() / 2, Align.center);
        img.setOrigin(Align.center);
        img.setScale(0.6f);
        group.addActor(img);

        LabelEx numLabel = new LabelEx("x" + num, LabelEx.FontType.WHITE_22);
        numLabel.setPosition(group.getWidth(), 0, Align.bottomRight);
        group.addActor(numLabel);

        SPUtil.commit("collectBall" + colorId, Data.collectBall[colorId] += num);

        return group;
    }

    //奖励问号
    public Group addQuestionMarkBlock(int starNum) {
        Group group = null;
        if (MapReader.getStarCount(levelNum) < 3 && starNum == 3) {
            group = new Wenhao();
        }

        return group;
    }

    /**
     * Shared by all three buttons; each branch runs its screen change in the hide callback, after
     * the dialog has closed.
     */
    ClickListener input = new ClickListener() {
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            Actor actor = event.getListenerActor();
            if (actor == restartBtn) {
                hide(new Runnable() {
                    public void run() {
                        // Kinds with ordinal below 6 restart for free; the others cost one power,
                        // and without enough power the player goes to the map instead.
                        if(Data.curkind.ordinal()<6){
                            GdxUtil.getGameScreen().setReset(true);
                        } else{
                            if (GdxUtil.reducePower(1)) {
                                GdxUtil.getGameScreen().setReset(true);
                            } else {
                                GdxUtil.getFatherScreen().changeScreen(new NewMapScreen());
                            }
                        }
                    }
                });
            } else if (actor == nextBtn) {
                hide(new Runnable() {
                    public void run() {
                        if (GdxUtil.getGameScreen().isGuideLevel) {
                            switch (levelNum) {
                                case 1:
                                    SPUtil.commit(Teach.TeachKind.teach1 + "", false);
                                    break;
                                case 2:
                                    SPUtil.commit(Teach.TeachKind.teach2 + "", false);
                                    break;
                                case 3:
                                    SPUtil.commit(Teach.TeachKind.teach3 + "", false);
                                case 4:
                                    SPUtil.commit(Teach.TeachKind.teach3 + "", false);
                                    break;
                                default:
                                    break;
                            }

                        }
                        // Loading goes through ToMap with the finished and next level numbers plus
                        // the energy stone flag.
                        int next = levelNum + 1;
                        GdxUtil.setScreen(new LoadingScreen(new ToMap(levelNum, next, gotEnergyStone)));
                    }
                });
            } else if (actor == backBtn) {
                hide(new Runnable() {
                    public void run() {
                        NewMapScreen mapScreen = new NewMapScreen();

                        if (gotEnergyStone) {
                            mapScreen.setShowGetEnergyStone(true);
                        }

                        GdxUtil.getFatherScreen().changeScreen(mapScreen);
                    }
                });
            }
        }
    };

    @Override
    public void act(float delta) {
        super.act(delta);
        // Adds scoreStep each frame until the value passes totalScore, then clamps it, stops
        // counting and starts the star effect on the same frame.
        if (isShowScore) {
            if(showScore <= totalScore){
                showScore += scoreStep;
                if (showScore > totalScore) {
                    showScore = totalScore;
                    isShowScore = false;
                    isShowStars = true;
                }
            }

            scoreLab.setText(showScore + "");
        }

        if (isShowStars) {
            // Cleared at once so the sound, particles and rotating backdrop are created a single
            // time.
            isShowStars = false;

            SoundUtil.playSound("sound_win");

            ParticleActorEx effect = new ParticleActorEx("starsP.p");
            effect.setPos(248, 455);
            addActor(effect);

            ImageEx img = new ImageEx("screen/starBg.png");
            img.setPosition(248, 455, Align.center);
            img.setOrigin(Align.center);
            img.addAction(ActionFactory.foreverRotate(5));
            Actor winTitle = findActor("winTitle");
            if (winTitle == null) {
                addActor(img);
            } else {
                // Inserting before the title draws the rotating backdrop behind it.
                addActorBefore(winTitle, img);
            }

            lightStar.setStartAct(true);
        }
    }

    /**
     * Spinning prize block for a first 3-star clear: it cycles through five ball icons, the power
     * icon and the gem icon, slowing down until it stops on one and grants it.
     */
    class Wenhao extends Group {
        int index;
        String[] iconStr = {"ball" + "01", "ball" + "11", "ball" + "21", "ball" + "31", "ball" + "41", "life0", "zs"};

        float timer = 0;
        float speed = 0.1f;
        boolean isStart = false;
        ImageEx iconImg;

        public Wenhao() {
            setSize(95, 95);

            iconImg = new ImageEx("screen/" + iconStr[index] + ".png");
            iconImg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            iconImg.setOrigin(Align.center);
            if (index < 5) iconImg.setScale(0.6f);
            addActor(iconImg);
            isStart = true;

            addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Raising speed above 0.3 makes the next icon change the last one, so a tap
                    // stops the spin early.
                    speed = 0.31f;
                }
            });
        }

        public void act(float delta) {
            super.act(delta);

            if (isStart) {
                timer -= delta;
                // The interval between icon changes grows by 0.001 each frame, so starting from
                // 0.1 the spin stops by itself after about 200 frames.
                speed += 0.001f;
                if (timer <= 0) {
                    timer = speed;
                    index++;
                    if (index >= iconStr.length) {
                        index = 0;
                    }

                    iconImg.setDrawAndResize(Asset.getInst().getTexture("screen/" + iconStr[index] + ".png"));
                    iconImg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                    iconImg.setOrigin(Align.center);
                    // Entries 0 to 4 are ball icons, shrunk to 0.6 to match the ball reward block;
                    // the power and gem icons use full size.
                    if (index < 5) {
                        iconImg.setScale(0.6f);
                    } else {
                        iconImg.setScale(1);
                    }

                    if (speed > 0.3f) {
                        isStart = false;
                        LabelEx numLabel = new LabelEx("x1", LabelEx.FontType.WHITE_22);
                        numLabel.setPosition(getWidth(), 0, Align.bottomRight);
                        addActor(numLabel);
                      
                        // The reward follows the icon showing at the stop: indices 0 to 4 give one
                        // ball of that colour, 5 gives one power, 6 gives one gem.
                        if (index <= 4) {
                            SPUtil.commit("collectBall" + index, ++Data.collectBall[index]);
                        } else if (index == 5) {
                            SPUtil.commit("power", ++Data.power);
                        } else if (index == 6) {
                            SPUtil.commit("gem", ++Data.gem);
                            DCItem.get("钻石", "gem", 1, "通关奖励");
                        }
                    }
                }
            }
        }
    }

}
