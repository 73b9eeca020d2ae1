/*
 * Shows the reward-mode panel: a title, numbered level markers up to a given level, a message in a
 * frame, a main button and a corner exit button. The constructor picks the text and marker count
 * from the DialogType, then addUI builds every actor. One shared click listener tells the two
 * buttons apart by identity and acts on the dialog type. For WIN, PASS and LOSE the reward game is
 * paused and its levelNum sets the markers. Starting from MAPSCREEN uses up one daily play, saved
 * through SPUtil, with the limit check skipped when Const.TESTMODE is set.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.LabelEx.FontType;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.extension.TextButtonEx.FontType_TB;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.model.load.ToReward;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.ToastUtil;

public class RewardMapDialog extends DialogEx {

	/**
	 * MAPSCREEN is the only type that leaves the reward game running and whose exit button just
	 * hides the dialog; the other three leave for the map on exit.
	 */
	public enum DialogType {
		MAPSCREEN, WIN, PASS, LOSE
	}

	/**
	 * Marker positions for levels 1 to 5. levelBtnNum above five would overrun both this array and
	 * markers.
	 */
	Vector2[] markerPositions = { new Vector2(38, 162), new Vector2(108, 207), new Vector2(194, 222), new Vector2(282, 206),
			new Vector2(349, 160) };

	DialogType dialogType;

	TextButtonEx startBtn;
	ButtonExC exitBtn;

	/**
	 * Field initializers such as markerPositions and input have already run when addUI is called
	 * here. Every type except MAPSCREEN pauses the game first, which stops the run timer behind the
	 * dialog.
	 */
	public RewardMapDialog(DialogType type) {
		super(Asset.getInst().getTexture("screen/rewardStartBg.png"));

		// Must be set before addUI runs, since addUI reads it to decide whether to draw the cross.
		this.dialogType = type;

		switch (type) {
		case MAPSCREEN:
			// The map view always shows only the first marker.
			addUI("奖励模式可以\n获得小灵珠奖励", "进入游戏", 1);
			break;
		case WIN:
			GdxUtil.getRewardGame().setPause(true);
			addUI("恭喜过关", "下一关", GdxUtil.getRewardGame().levelNum);
			break;
		case PASS:
			GdxUtil.getRewardGame().setPause(true);
			addUI("恭喜您已经通过全关", "返回地图", GdxUtil.getRewardGame().levelNum);
			break;
		case LOSE:
			GdxUtil.getRewardGame().setPause(true);
			addUI("您失败了，重在参与", "返回地图", GdxUtil.getRewardGame().levelNum);
			break;
		}
	}

	/**
	 * Builds every actor at fixed coordinates on the background texture; levelBtnNum is how many
	 * numbered markers are drawn.
	 */
	private void addUI(String txt, String btnTxt, int levelBtnNum) {
		LabelEx title = new LabelEx("奖励模式", FontType.WHITE_32);
		title.setBounds(5, 336, 432, 46);
		title.setAlign(Align.center);
		addActor(title);

		TextButtonEx[] markers = new TextButtonEx[5];
		// Markers 1 to levelBtnNum are created, and zero creates none. Unused slots in markers stay
		// null.
		for (int i = 0; i < levelBtnNum; i++) {
			markers[i] = TextButtonEx.getInst(i + 1 + "", "btn/rewardBtn0.png", FontType_TB.WHITE_22);
			markers[i].setPosition(markerPositions[i].x, markerPositions[i].y);
			addActor(markers[i]);
		}
		// The cross is centred on marker levelNum - 1, which exists because LOSE passes levelNum
		// as levelBtnNum; for example, levelNum 3 puts it on the middle of markers[2] at (194,
		// 222).
		if (dialogType == DialogType.LOSE) {
			ImageEx cross = new ImageEx("screen/x.png");
			cross.setPosition(markers[GdxUtil.getRewardGame().levelNum - 1].getX()
					+ markers[GdxUtil.getRewardGame().levelNum - 1].getWidth() / 2,
					markers[GdxUtil.getRewardGame().levelNum - 1].getY()
							+ markers[GdxUtil.getRewardGame().levelNum - 1].getHeight() / 2,
					Align.center);
			addActor(cross);
		}

		ImageEx rewardTxtFrame = new ImageEx("screen/rewardTxtFrame.png");
		// Centres the frame horizontally at a fixed height of 80.
		rewardTxtFrame.setPos(getWidth() / 2 - rewardTxtFrame.getWidth() / 2, 80);
		addActor(rewardTxtFrame);

		LabelEx label = new LabelEx(txt, FontType.WHITE_22);
		label.setAlign(Align.center);
		// The label takes the frame's full bounds, so centre alignment puts the text in the middle
		// of the frame.
		label.setBounds(rewardTxtFrame.getX(), rewardTxtFrame.getY(), rewardTxtFrame.getWidth(),
				rewardTxtFrame.getHeight());
		addActor(label);

		startBtn = TextButtonEx.getInst(btnTxt, "btn/gBtn.png", FontType_TB.WHITE_22);
		// The main button is laid out by the dialog's button table rather than placed by hand.
		getButtonTable().add(startBtn).padBottom(10);
		startBtn.addListener(input);

		exitBtn = new ButtonExC("btn/exitBtn2.png");
		exitBtn.setName("exitBtn");
		// With Align.topRight, the button's top-right corner sits on the dialog's top-right
		// corner.
		exitBtn.setPosition(getWidth(), getHeight(), Align.topRight);
		exitBtn.addListener(input);
		addActor(exitBtn);
	}

	/**
	 * Both buttons share this listener, and getListenerActor returns the actor the listener is
	 * attached to, so comparing by reference tells which was pressed.
	 */
	ClickListener input = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor actor = event.getListenerActor();
			if (actor == exitBtn) {
				if (dialogType == DialogType.MAPSCREEN) {
					hide();
				} else {
					GdxUtil.setScreen(new LoadingScreen(new ToMap()));
				}
			} else if (actor == startBtn) {
				switch (dialogType) {
				case MAPSCREEN:
					// With no plays left, a toast is shown and nothing else happens, so the count
					// never goes below zero outside test mode.
					if (Data.canRewardCount <= 0 && !Const.TESTMODE) {
						ToastUtil.show("今天的奖励模式次数已经用完了");
						return;
					} else {
						// The pre-decrement makes the saved value and the toast show the new
						// count; for example, 2 becomes 1, and 1 is both saved and shown.
						SPUtil.commit("canRewardCount", --Data.canRewardCount);
						ToastUtil.show("今日还可以游玩" + Data.canRewardCount + "次奖励模式");
					}
					GdxUtil.setScreen(new LoadingScreen(new ToReward()));
					break;
				case WIN:
					// The next level runs on the same screen: the game is re-initialised first,
					// then started.
					GdxUtil.getRewardGame().init();
					GdxUtil.getRewardGame().start();
					break;
				case PASS:
					GdxUtil.setScreen(new LoadingScreen(new ToMap()));
					break;
				// Passing every level and losing both lead back to the map.
				case LOSE:
					GdxUtil.setScreen(new LoadingScreen(new ToMap()));
					break;
				}
			}
		}
	};
}
