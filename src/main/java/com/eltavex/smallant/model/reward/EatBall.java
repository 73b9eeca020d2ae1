/*
 * Ball dropped by a broken brick that falls under growing speed. It keeps its colour id so
 * GameContent can credit it when the paddle catches it.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;

/**
 *   撞碎砖块后 掉下的球
 */

public class EatBall extends CrashableActor {

	/**
	 * Starts at 3 pixels per frame downward and grows by 0.1 on each unpaused frame, so the ball
	 * falls faster over time.
	 */
	private float speedY = -3;
	private int colorId;

	public EatBall(int colorId) {
		super(Asset.getInst().getTexture("screen/ball" + colorId + "1.png"));
		this.colorId = colorId;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.drawStart(batch, parentAlpha);
		batch.draw(bgT, getX(), getY(), getWidth(), getHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(GdxUtil.getRewardGame().isPause()) return;
		moveBy(0,speedY);
		speedY -= 0.1 ;
		// Removed once it is fully below the bottom edge, so it no longer holds off the win check.
		if(getTop() < 0){
			remove();
		}
	}

	public int getColorId(){
		return colorId;
	}
}
