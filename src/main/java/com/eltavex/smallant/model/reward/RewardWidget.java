/*
 * Draws the reward-mode overlay: a pause button that opens PauseDialog, the current level label,
 * and a three-minute time bar. While the reward game is not paused, act counts the timer down and
 * shrinks the bar. When the timer reaches zero it opens the LOSE dialog, which pauses the game, so
 * the countdown stops.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.LabelEx.FontType;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;

import java.text.SimpleDateFormat;

public class RewardWidget extends Group {
	SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");

	ImageEx timerImg;

	/**
	 * Three minutes in milliseconds: 180000.
	 */
	final long TIME = 1000 * 60 * 3;
	long timer = TIME;

	TextureRegion timeBar;

	ButtonExC pauseBtn;

	public RewardWidget() {
		timeBar = new TextureRegion(Asset.getInst().getTexture("screen/timeBar1.png"));
		pauseBtn = new ButtonExC("btn/pauseBtn.png");
		pauseBtn.setPosition(445, 853);
		addActor(pauseBtn);
		pauseBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				new PauseDialog().show(getStage());
			}
		});

		LabelEx levelLabel = new LabelEx("第" + GdxUtil.getRewardGame().levelNum + "关", FontType.WHITE_32);
		levelLabel.setPosition(0, 893);
		levelLabel.setName("levelNumLabel");
		addActor(levelLabel);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!GdxUtil.getRewardGame().isPause()) {
			timer -= delta * 1000;
			// The float overload of setRegion takes texture coordinates, so the right edge follows
			// the share of time left; for example, 90000 ms left gives 0.5, which shows half the
			// bar.
			timeBar.setRegion(0, 0, (float) timer / TIME, 1);
			if (timer <= 0) {
				// The timer is clamped so the bar never gets a negative width.
				timer = 0;
				new RewardMapDialog(RewardMapDialog.DialogType.LOSE).show(getStage());
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The bar is drawn after the children, so it appears above them.
		batch.draw(timeBar, 115, 892);
	}
}
