/*
 * Shows the reward-mode intro panel with a one-chance message and a start button. Clicking the
 * button hides the dialog and then starts the reward game through GdxUtil.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.LabelEx.FontType;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.extension.TextButtonEx.FontType_TB;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;

public class RewardStartDialog extends DialogEx {
	// UI
	TextButtonEx startBtn;

	public RewardStartDialog() {
		super(Asset.getInst().getTexture("screen/windowBg.png"));

		addDialogTitle("奖励模式");

		LabelEx label = new LabelEx("获取到最多小灵珠，您只有一次机会哦", FontType.WHITE_22);
		label.setAlign(Align.center);
		label.setBounds(52, 122, 403, 172);
		addActor(label);

		startBtn = TextButtonEx.getInst("开始游戏", "btn/gBtn.png", FontType_TB.WHITE_22);
		// The start button is laid out by the dialog's button table, with 25 units of padding
		// below it.
		getButtonTable().add(startBtn).padBottom(25);
		startBtn.addListener(input);
	}

	/**
	 * Only startBtn has this listener, and the identity check keeps clicks from other actors out.
	 */
	ClickListener input = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor actor = event.getListenerActor();
			if (actor == startBtn) {
				hide();
				GdxUtil.getRewardGame().start();
			}
		}
	};
}
