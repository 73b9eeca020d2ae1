/*
 * Paddle that stays within its parent's width and dips briefly when the ball hits it.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;

/**
 *   拍子
 */

public class Raqueta extends CrashableActor {

	public Raqueta() {
		super(Asset.getInst().getTexture("screen/raqueta.png"));
	}

	public void recoil() {
		// Skipped while any action is running, so overlaps on consecutive frames do not stack
		// dips. The paddle drops 30 pixels in 0.05 seconds and returns in 0.1.
		if (getActions().size <= 0) {
			addAction(Actions.sequence(Actions.moveBy(0, -30, 0.05f), Actions.moveBy(0, 30, 0.1f)));
		}
	}

	@Override
	public void moveBy(float x, float y) {
		// Moves are ignored while the game is paused; otherwise x is clamped so the paddle stays
		// fully inside the parent.
		if(GdxUtil.getRewardGame().isPause()) return;
		super.moveBy(x, y);
		if (getX() < 0) {
			setX(0);
		}
		if (getRight() > getParent().getWidth()) {
			setX(getParent().getWidth() - getWidth());
		}
	}

}
