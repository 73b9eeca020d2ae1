/*
 * Builds the pre-level dialog for one level, with star icons, the level's goals and pass score
 * read from its JSON file, four prop-purchase buttons and a start button. The constructor calls
 * getTarget before laying out the goal table, because that table is filled from targetArray and
 * lowScore, which getTarget sets. Buying a prop spends gems and saves the new gem and prop counts.
 * Starting spends one power, flies a life icon down the screen and then switches to the loading
 * screen for this level.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
import com.eltavex.smallant.extension.SkeletonActor;
import com.eltavex.smallant.model.load.ToGame;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.utils.ActionFactory;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.BezierToAction;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.MapReader;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;
import com.eltavex.smallant.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏开始对话框(点击开始游戏按钮后)
 */
public class Dialog_Start extends DialogEx {
	/**
	 * Level number shown in the title, used to find file/<levelNum>.json and passed to ToGame when
	 * the level starts.
	 */
	private int levelNum;
	private String jsonData;
	/**
	 * One row per goal from the level file: index 0 holds the goal kind and index 1 the required
	 * count.
	 */
	private int[][] targetArray;
	/**
	 * Minimum score to pass the level, derived in getTarget from the first star threshold.
	 */
	private int lowScore;
	/**
	 * Kept as a field so the click handler can remove the button's own listeners after a
	 * successful start.
	 */
	private ButtonExC startButton;

	public Dialog_Start(int levelNum) {
		super(Asset.getInst().getTexture("screen/startBg.png"));
		this.levelNum = levelNum;
		// 退出按钮
		addExitBtn("");
		// 标题
		addDialogTitle("第" + levelNum + "关");
		// 星星数量
		int starNum = MapReader.getStarCount(levelNum);
		ImageEx star;
		// Only case 1 has a break, so the cases fall through: 3 stars adds the right, middle and
		// left stars, 2 adds the middle and left, and 1 adds only the left. A count of 0 or any
		// other value adds none.
		switch (starNum) {
		case 3:
			star = new ImageEx("screen/star1.png");
			star.setOrigin(Align.center);
			star.setPosition(355, 379, Align.center);
			star.setRotation(-20);
			star.setScale(0.7f);
			addActor(star);
		case 2:
			star = new ImageEx("screen/star1.png");
			star.setOrigin(Align.center);
			star.setPosition(246, 392, Align.center);
			star.setScale(0.8f);
			addActor(star);
		case 1:
			star = new ImageEx("screen/star1.png");
			star.setOrigin(Align.center);
			star.setPosition(136, 378, Align.center);
			star.setRotation(20);
			star.setScale(0.7f);
			addActor(star);
			break;
		}
		// 过关目标与积分(标签)
		getTarget();
		// getTarget above must already have run, because this table reads targetArray and
		// lowScore.
		Table table = new Table();
		table.setBounds(49, 218, 394, 113);
		LabelEx targetHint = new LabelEx("过关目标:", LabelEx.FontType.WHITE_32);
		table.add(targetHint).padRight(20);
		// Each goal adds an icon cell chosen by its kind and then a count cell. A kind below 6
		// maps to screen/item<kind>0.png, so kind 3 gives screen/item30.png.
		for (int j = 0; j < targetArray.length; ++j) {
			if (targetArray[j][0] < 6) {// 普通道具
				ImageEx image = new ImageEx("screen/item" + targetArray[j][0] + "0.png");
				table.add(image).minWidth(60).minHeight(60);
			} else if (targetArray[j][0] >= 6 && targetArray[j][0] <= 8) {// 特殊效果
				// Kinds 6 to 8 are shown as Spine skeleton animations inside a 59x59 group, so the
				// cell still gets a fixed 60x60 minimum like the image goals.
				switch (targetArray[j][0]) {
				case 6:
					Group group = new Group();
					group.setSize(59, 59);
					group.addActor(new SkeletonActor("spine/hengxiao.atlas", "animation", true, 59, 59, 25, -3));
					table.add(group).minWidth(60).minHeight(60);
					break;
				case 7:
					group = new Group();
					group.setSize(59, 59);
					group.addActor(new SkeletonActor("spine/shuxiao.atlas", "animation", true, 59, 59, 25, -3));
					table.add(group).minWidth(60).minHeight(60);
					break;
				case 8:
					group = new Group();
					group.setSize(59, 59);
					group.addActor(new SkeletonActor("spine/shandianbaozha.atlas", "animation", true, 59, 59, 25, -3));
					table.add(group).minWidth(60).minHeight(60);
					break;
				}
			} else if (targetArray[j][0] == 9) {// 胶状物
				Image image = new Image(Asset.getInst().getTexture("screen/jelly1.png"));
				table.add(image).minWidth(60).minHeight(60);
			} else if (targetArray[j][0] == 10) {// 蜂蜜
				Image image = new Image(Asset.getInst().getTexture("screen/jellyYellow0.png"));
				table.add(image).minWidth(60).minHeight(60);
			} else if (targetArray[j][0] == 11) {// 榴莲
				Image image = new Image(Asset.getInst().getTexture("screen/barrier41.png"));
				table.add(image).minWidth(60).minHeight(60);
			} else if (targetArray[j][0] == 12) {// 石头
				Image image = new Image(Asset.getInst().getTexture("screen/barrier21.png"));
				table.add(image).minWidth(60).minHeight(60);
			} else if (targetArray[j][0] == 13) {// 金属
				Image image = new Image(Asset.getInst().getTexture("screen/metal1.png"));
				table.add(image).minWidth(60).minHeight(60);
			} else if (targetArray[j][0] == 14) {// 岩浆
				Image image = new Image(Asset.getInst().getTexture("screen/barrier00.png"));
				table.add(image).minWidth(60).minHeight(60);
			}
			// The count label is added for every goal, even when no branch above matched its kind
			// and no icon was added.
			LabelEx num = new LabelEx(targetArray[j][1] + "", LabelEx.FontType.WHITE_22);
			table.add(num);
		}
		// The second row holds the pass-score hint and the score, which spans two columns.
		table.row();
		LabelEx scoreHint = new LabelEx("过关分数:", LabelEx.FontType.WHITE_32);
		table.add(scoreHint).padRight(20);
		LabelEx scoreLab = new LabelEx(lowScore + "", LabelEx.FontType.WHITE_32);
		table.add(scoreLab).colspan(2);
		addActor(table);
		// 道具按钮
		Table propTable = new Table();
		propTable.setBounds(33, 92, 422, 108);
		addActor(propTable);
		// Adds buttons for prop ids 0 to 3, and each expands to take an equal share of the row.
		for (int j = 0; j < 4; ++j) {
			propTable.add(new PropBtn(j)).expand();
		}
		// 光效
		ImageEx startBgLight = new ImageEx("screen/startBgLight.png").setPos(30, 85).addTo(this);
		// The light overlay is added after the prop table and covers it, so it is made untouchable
		// to let clicks reach the prop buttons beneath.
		startBgLight.setTouchable(Touchable.disabled);
		// 开始游戏按钮
		startButton = new ButtonExC(Asset.getInst().getTexture("btn/startBtn1.png"));
		startButton.setPosition(getWidth() / 2 - startButton.getWidth() / 2, 0);
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// reducePower(1) is evaluated first, so one power is spent whenever enough is
				// available, even in test mode. Test mode only lets the start go ahead when no
				// power could be spent.
				if (!GdxUtil.reducePower(1) && !Const.TESTMODE) {
					ToastUtil.show("体力不够，请购买体力!");
				} else {
					// Removing the listeners stops repeated taps from spending more power or
					// starting a second flight.
					startButton.clearListeners();
					final ImageEx life = new ImageEx("screen/life.png");
					life.setPosition(89, 900);
					// The cubic Bezier runs from (89,900) through two control points to (217,259)
					// over 1 second, and the screen change waits until the icon has landed.
					BezierToAction bezierToAction = BezierToAction
							.getInst(
									new Bezier<Vector2>(new Vector2(89, 900), new Vector2(251, 778),
											new Vector2(315, 496), new Vector2(217, 259)),
									1f);
					life.addAction(Actions.sequence(bezierToAction, Actions.run(new Runnable() {
						@Override
						public void run() {
							SoundUtil.playSound("reduceLife");
							GdxUtil.setScreen(new LoadingScreen(new ToGame(levelNum)));
						}
					})));
					// The icon is added to the stage, not the dialog, so the path points are stage
					// coordinates and the icon is drawn above the dialog.
					Dialog_Start.this.getStage().addActor(life);
				}
			}
		});
		addActor(startButton);
		ActionFactory.addDouSao(startButton);
	}

	/**
	 * Maps a 1-based prop number to its display name for the analytics call; any other number
	 * gives the text "null".
	 */
	private String getPropName(int id) {
		String s;
		switch (id) {
		case 1:
			s = "超级炸弹";
			break;
		case 2:
			s = "十字炸弹";
			break;
		case 3:
			s = "同色炸弹";
			break;
		case 4:
			s = "加5步";
			break;
		default:
			s = "null";
		}
		return s;
	}

	/**
	 * 解析targetjson
	 * 
	 */
	private void getTarget() {
		try {
			// Reads file/<levelNum>.json, which has a target array of kind/num objects, a score
			// and starPosition. Any read or parse error is printed and otherwise ignored.
			jsonData = Gdx.files.internal("file/" + levelNum + ".json").readString();
			JSONArray array;
			JSONObject object = new JSONObject(jsonData);
			array = object.getJSONArray("target");
			int score = object.getInt("score");
			JSONArray starPosition = object.getJSONArray("starPosition");
			// The pass score is the first star threshold taken as a percentage of score, truncated
			// to int. For example, index 60 and score 5000 give 60 * 0.01 * 5000 = 3000.
			lowScore = (int) (new JSONObject(starPosition.get(0).toString()).getInt("index") * 0.01 * score);
			int size = array.length();
			targetArray = new int[size][2];
			for (int i = 0; i < size; ++i) {
				JSONObject objectTarget = array.getJSONObject(i);
				targetArray[i][0] = objectTarget.getInt("kind");
				targetArray[i][1] = objectTarget.getInt("num");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One purchasable prop, with its icon and owned count on the first row and a gem icon with its
	 * price below.
	 */
	class PropBtn extends Table {
		LabelEx numLab;

		public PropBtn(final int propId) {
			debug();
			Group iconGroup = new Group();
			iconGroup.setSize(80, 80);
			// 道具
			ImageEx icon = new ImageEx("screen/propimage" + (propId + 1) + ".png");
			icon.setOrigin(Align.center);
			icon.setScale(0.8f);
			icon.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2, Align.center);
			iconGroup.addActor(icon);
			// 背景
			ImageEx propBg = new ImageEx("screen/propBtnBg.png");
			propBg.setSize(iconGroup.getWidth(), iconGroup.getHeight());
			iconGroup.addActor(propBg);
			// 道具数量
			numLab = new LabelEx("x" + Data.props[propId], LabelEx.FontType.WHITE_22);
			numLab.setPosition(iconGroup.getWidth(), 0, Align.bottomRight);
			iconGroup.addActor(numLab);
			// group放入Table
			add(iconGroup).colspan(2).row();
			// 价钱
			add(new ImageEx("screen/zs.png")).maxWidth(20).maxHeight(20);
			add(new LabelEx(Const.propPrices[propId] + "", LabelEx.FontType.WHITE_18));
			this.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// A purchase needs at least the price in gems. The gem total is lowered and
					// saved, then the prop count is raised and saved under "props<id>", and each
					// change is reported to DCItem. Without enough gems, a toast and the gem shop
					// are shown on this dialog's stage.
					if (Data.gem >= Const.propPrices[propId]) {
						SPUtil.commit("gem", Data.gem -= Const.propPrices[propId]);
						DCItem.consume("钻石", "gem", Const.propPrices[propId], "开始游戏前购买消耗");
						SPUtil.commit("props" + propId, ++Data.props[propId]);
						// 道具名按1起编号
						DCItem.get(getPropName(propId + 1), "prop" + propId, Const.propPrices[propId], "开始游戏前道具购买");
						numLab.setText("x" + Data.props[propId]);
						ToastUtil.show("购买成功");
					} else {
						ToastUtil.show("钻石不够");
						new Dialog_GemShop().show(getStage());
					}
				}
			});
		}

	}

}
