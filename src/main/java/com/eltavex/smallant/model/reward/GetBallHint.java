/*
 * Shows a ball icon of the caught colour beside a "+1" label. It rises 50 pixels in half a second,
 * fades out over another half second, and then removes itself from its parent.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.utils.Asset;

/**
 *   获得球后  上升提示+1
 */

public class GetBallHint extends Table {

	public GetBallHint(int colorId) {
		Image icon = new Image(Asset.getInst().getTexture("screen/ball" + colorId + "1.png"));
		icon.setSize(50, 50);
		add(icon);

		LabelEx label = new LabelEx("+1", LabelEx.FontType.WHITE_32);
		add(label);
		setSize(icon.getWidth() + label.getWidth(), icon.getHeight());

		addAction(Actions.sequence(Actions.moveBy(0, 50, 0.5f), Actions.fadeOut(0.5f), Actions.removeActor()));
	}
}
