/*
 * Runs one 8x8 board level. The constructor marks every fifth level as a boss level, fixes the
 * board size through dataInit() and reads file/<level>.json into boardData, the step count, item
 * count, star score, reward and target list. show() builds the board, widgets, effects and help
 * button from that data into mainGroup, and gives a one-time prop bundle on level 4. A restart
 * goes through setReset(true), which endDeal() turns into a fresh GameScreen for the same level
 * via changeScreen(). hide() stops the music and drops the widgets.
 */
package com.eltavex.smallant.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dataeye.plugin.DCLevels;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.model.Board;
import com.eltavex.smallant.model.BossGroup;
import com.eltavex.smallant.model.BottomWidget;
import com.eltavex.smallant.model.ItemControl;
import com.eltavex.smallant.model.ItemPieceParticle;
import com.eltavex.smallant.model.PointEffect;
import com.eltavex.smallant.model.PropButton;
import com.eltavex.smallant.model.PropEffect;
import com.eltavex.smallant.model.ShowHint;
import com.eltavex.smallant.model.SkillBtns;
import com.eltavex.smallant.model.Target;
import com.eltavex.smallant.model.TargetData;
import com.eltavex.smallant.model.TopWidget;
import com.eltavex.smallant.model.dialog.Dialog_Help;
import com.eltavex.smallant.model.dialog.Dialog_PassGame;
import com.eltavex.smallant.model.dialog.Dialog_Pause;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.MapReader;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameScreen extends FatherScreen {
    public Board board;
    public ImageEx boardCover;
    public BossGroup levelBoss;
    public ButtonExC helpBtn;
    public ShowHint hint;
    public boolean isBoss;
    public boolean isBurstSkill;
    /**
     * True when any brick cell in the level file is 0.
     */
    public boolean isExistIron;
    public boolean isGameOver;
    public boolean isGuideLevel;
    public ItemControl itemControl;
    public Item.ItemKind[] itemKinds;
    public ItemPieceParticle itemPieceParticle;
    public PointEffect whitePoint;
    public PropButton propBtn;
    public BottomWidget bottomWidget;
    public SkillBtns skillBtns;
    public int stepNum;
    public TopWidget topWidget;
    public Target target;
    public List<TargetData> targetDatas;
    public PropEffect effect;
    /**
     * Sum of every target's "num" from the level file; it accumulates from 0 during loading.
     */
    public int targetNum;
    /**
     * Set only on boss levels: 1 on multiples of 10 and 0 on the other boss levels, for example 1
     * on level 20 and 0 on level 15.
     */
    public int bossId;
    public State gameState;
    public int itemNum;
    public int levelName;
    private boolean isReset;
    private int[][] boardData;
    private int[] starPositions;
    private int starScore;
    private int rewardNum;
    private List<Rectangle> viewList;

    public GameScreen(int levelName) {

        this.levelName = levelName;
        // Levels 5, 10 and 15 are boss levels; level 7 is not.
        if ((levelName % 5) == 0) {
            isBoss = true;
        } else {
            isBoss = false;
        }
        // dataInit() must run first because loadBoardData() sizes boardData from the Data.col and
        // Data.row values it sets.
        dataInit();
        loadBoardData(levelName);
    }

    //处理返回键、切换界面与重置
    @Override
    protected void endDeal() {
        super.endDeal();
        // reset() calls changeScreen(), which sets isChanging. This check keeps a still-set
        // isReset from building a new GameScreen every frame.
        if (isReset && !isChanging) {
            reset();
        }
    }

    @Override
    public void show() {
        super.show();
        //设置显示关卡的id
        DCLevels.begin(levelName + "");

        // 界面背景图 每10关使用同一张图
        mainGroup.addActor(new ImageEx("screen/gameBg" + ((levelName - 1) / 10 + 1) + ".jpg"));
        // The board is built from the array filled in the constructor; if parsing failed, the
        // array stays all zeros.
        board = new Board(this, boardData);
        mainGroup.addActor(board);

        topWidget = new TopWidget(this, stepNum, starScore, isBoss);
        mainGroup.addActor(topWidget);


        target = new Target(this, isBoss);
        target.targetInit(targetDatas);
        mainGroup.addActor(target);

        bottomWidget = new BottomWidget();
        mainGroup.addActor(bottomWidget);

        skillBtns = new SkillBtns();
        mainGroup.addActor(skillBtns);

        //道具使用的控制
        itemControl = new ItemControl(this, viewList, boardData, itemNum);
        mainGroup.addActor(itemControl);

        //道具使用的按钮
        propBtn = new PropButton(this);
        propBtn.debug();
        propBtn.setPosition(197, 50);
        mainGroup.addActor(propBtn);

        //特效
        effect = new PropEffect(this);
        mainGroup.addActor(effect);

        //特效
         whitePoint = new PointEffect(this);
        mainGroup.addActor(whitePoint);

        //开始板块粒子动画
        itemPieceParticle = new ItemPieceParticle();
        mainGroup.addActor(itemPieceParticle);

        hint = new ShowHint(this);
        mainGroup.addActor(hint);
        //第四关时给予一次道具
        if (SPUtil.getDataFormSp("teach4", true) && MapReader.getCurrLevel() == 4 && SPUtil.getDataFormSp("isGiveProp", true)) {
            Data.props[0]++;
            SPUtil.commit("props0", Data.props[0]);
            Data.props[1]++;
            SPUtil.commit("props1", Data.props[1]);
            Data.props[2]++;
            SPUtil.commit("props2", Data.props[2]);
            SPUtil.commit("isGiveProp", false);
        }

        if (isBoss) {
            if (levelName % 10 == 0) {
                bossId = 1;
            } else {
                bossId = 0;
            }
        }

        //help按钮
        helpBtn = new ButtonExC("helpBtn");
        helpBtn.setPosition(480, 141);
        // touchDown opens the help dialog, and with the debug CLICKHELPWIN switch it also opens a
        // 3-star, 20000-score pass dialog. Returning InputListener's default false means this
        // listener receives no touchUp for that press.
        helpBtn.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    new Dialog_Help().show(curStage);
                                    if (Const.CLICKHELPWIN) {
                                        new Dialog_PassGame(levelName, 3, 20000).show(curStage);
                                    }
                                    return super.touchDown(event, x, y, pointer, button);
                                }

                                @Override
                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                    super.touchUp(event, x, y, pointer, button);
                                }
                            }
        );
        mainGroup.addActor(helpBtn);
        GdxUtil.setCurGameId(levelName);
    }

    public void addSpecialEffect() {
    }

    private void loadBoardData(int levelName) {
        // One view of 504x504, which equals 8 cells of 63 pixels, covering the whole board.
        viewList = new LinkedList<>();
        viewList.add(new Rectangle(0, 0, 504, 504));

        //目标数据
        targetDatas = new LinkedList<TargetData>();
        //板块数据结构
        boardData = new int[Data.col][Data.row];

        String levelJsonPath = "file/" + levelName + ".json";
        try {
            String data = Gdx.files.internal(levelJsonPath).readString();
            JSONObject object = new JSONObject(data);
            stepNum = object.getInt("stepNum");
            JSONArray array = object.getJSONArray("brick");
            for (int i = 0, n = array.length(); i < n; i++) {
                JSONArray rowArray = array.getJSONArray(i);
                for (int j = 0, m = rowArray.length(); j < m; j++) {
                    int cell = rowArray.getInt(j);
                    if (cell == 0) {
                        isExistIron = true;
                    }
                    // JSON中的第一行对应棋盘的最上一行
                    boardData[j][Data.row - 1 - i] = cell;
                }
            }


            itemNum = object.getInt("itemNum");

            starScore = object.getInt("score");

            rewardNum = object.getInt("reward");
            array = object.getJSONArray("target");
            for (int i = 0, n = array.length(); i < n; i++) {
                JSONObject targetJson = array.getJSONObject(i);
                int num = targetJson.getInt("num");
                targetNum += num;
                targetDatas.add(new TargetData(targetJson.getInt("kind"), num));
            }

            object.getJSONArray("starPosition");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点亮星星
     */
    public void lightStar(int index) {
        topWidget.lightStar(index);
    }


    private void dataInit() {
        Data.row = 8;
        Data.col = 8;
        itemKinds = Item.ItemKind.values();
        //判断是否是引导章节
        if (levelName <= 5 && Data.curkind.ordinal() < 6) {
            isGuideLevel = true;
        } else {
            isGuideLevel = false;
        }


        Data.isStoryScreen = false;
        SPUtil.commit("isStoryScreen", Data.isStoryScreen);

        // Boss levels sit the board 11 pixels lower.
        if (isBoss) {
            boardY = 195;
        } else {
            boardY = 206;
        }
    }

    /**
     * 显示过关对话框
     */
    public void passGame() {

        // Star count and total score both come from topWidget at the moment of passing.
        new Dialog_PassGame(levelName, getStarNum(), topWidget.getTotalScore()).show(curStage);
    }

    /**
     * isReset stays set on this instance; the isChanging check in endDeal() stops this running
     * again.
     */
    private void reset() {
        DCLevels.fail(levelName + "", "过关失败");
        changeScreen(new GameScreen(levelName));
    }

    @Override
    public void hide() {
        // super.hide() disposes the stages first; the widgets are then removed from their
        // already-detached groups and nulled.
        super.hide();
        SoundUtil.stopMusic();
        boardData = null;
        starPositions = null;
        viewList.clear();
        viewList = null;
        board.remove();
        board = null;
        topWidget.remove();
        topWidget = null;
        target.remove();
        target = null;
        bottomWidget.remove();
        bottomWidget = null;
        skillBtns.remove();
        skillBtns = null;
        targetDatas.clear();
        targetDatas = null;
        itemControl.clearList();
        itemPieceParticle.clear();
    }

    public int getLevelName() {
        return levelName;
    }

    public void setLevelName(int levelName) {
        this.levelName = levelName;
    }

    public int[] getStarPositions() {
        return starPositions;
    }

    public void setStarPositions(int[] starPositions) {
        this.starPositions = starPositions;
    }

    public boolean isReset() {
        return isReset;
    }

    public void setReset(boolean isReset) {
        this.isReset = isReset;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    @Override
    protected void backEvent() {
        // The pause dialog opens only while itemControl reports its work as not complete.
        if (!itemControl.isComplete) {
            GameScreen gameScreen = (GameScreen) this.main.getScreen();
            new Dialog_Pause().show(gameScreen.curStage);
        }
    }

    /**
     * 获取当前游戏的星数量
     *
     * @return
     */
    public int getStarNum() {
        return topWidget.getStarNum();
    }

    public enum State {
        running,
        pause,
        pause2
    }

}
