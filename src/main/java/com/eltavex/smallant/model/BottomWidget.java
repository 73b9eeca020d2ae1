package com.eltavex.smallant.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.eltavex.smallant.utils.Asset;

/**
 * Bottom bar under the board. The skill, prop and help buttons are added after it, so they draw
 * on top of it.
 */
public class BottomWidget extends Group{
	private Group bottomBar; //底栏

	public BottomWidget() {
		// 底栏背景
		bottomBar = new Group();
		Image muban = new Image(Asset.getInst().getTexture(
				"screen/bottomBar.png"));
		// Centres the bar background on x=270, with its bottom edge at y=0.
		bottomBar.setPosition(270 - muban.getWidth() / 2, 0);
		addActor(bottomBar);
		muban.setPosition(0, 0);
		bottomBar.addActor(muban);
	}
}
