/*
 * Runs the reward mode: each init clears the stage, stacks the backgrounds and loads a random map
 * from 0 to 14 that has not yet been used in this screen's run. The game stays paused until start
 * adds a countdown label, which sets a random ball angle and unpauses when it runs out. Back opens
 * the pause dialog.
 */
package com.eltavex.smallant.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.model.reward.GameContent;
import com.eltavex.smallant.model.reward.PauseDialog;
import com.eltavex.smallant.model.reward.RewardStartDialog;
import com.eltavex.smallant.model.reward.RewardWidget;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.PixmapFactroy;
import com.eltavex.smallant.utils.SoundUtil;

import java.util.HashSet;
import java.util.Set;

public class RewardGame extends FatherScreen {
	public RewardWidget rewardWidget;
	public GameContent gameContent;
	private boolean isPause = true;
	public int levelNum = 0;

	@Override
	public void show() {
		super.show();
		init();
		new RewardStartDialog().show(curStage);
	}

	public Set<Integer> playedMapIds = new HashSet<Integer>();

	public void init() {
		// Counts calls to init, one per round.
		levelNum++;
		curStage.clear();
		curStage
				.addActor(new ImageEx(
						"screen/gameBg1.jpg"));
		curStage.addActor(new ImageEx(PixmapFactroy.getRect(540, 960,
				new Color(0, 0, 0, .5f))));
		curStage.addActor(new ImageEx("screen/rewardModeBg.png"));

		isPause = true;

		// pick a map not played yet in this run
		int mapId = MathUtils.random(0, 14);
		while (playedMapIds.contains(mapId)) {
			mapId = MathUtils.random(0, 14);
		}
		playedMapIds.add(mapId);
		gameContent = new GameContent(mapId);
		// Centred horizontally on the 540-wide stage.
		gameContent.setPosition(270 - gameContent.getWidth() / 2, 50);
		curStage.addActor(gameContent);

		rewardWidget = new RewardWidget();
		curStage.addActor(rewardWidget);
	}

	public void start() {
		TimerLabel label = new TimerLabel();
		label.setPosition(270, 480, Align.center);
		curStage.addActor(label);
	}

	class TimerLabel extends LabelEx {
		/**
		 * Starts at 4 so the first frame truncates to 3. A sound plays each time the whole part
		 * drops (4→3, 3→2, 2→1, 1→0), and once timer goes below 0 the label unpauses the game and
		 * removes itself.
		 */
		float timer = 4f;
		float last;
		public TimerLabel() {
			super("3", FontType.RED_60);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			last = (int) timer;
			timer -= delta;
			if(last != (int) timer){
				SoundUtil.playSound("newProp");
			}
			setText("" + (int) timer);
			if (timer < 0) {
				// Random launch angle between 45 and 135.
				GdxUtil.getRewardGame().gameContent.ball.setAngle(MathUtils.random(45, 135));
				GdxUtil.getRewardGame().setPause(false);
				remove();
			}
		}
	};

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	@Override
	protected void backEvent() {
		new PauseDialog().show(curStage);
	}


}
