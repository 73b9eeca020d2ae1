package com.eltavex.smallant.utils;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 沿贝塞尔曲线移动的Action
 */
public class BezierToAction extends TemporalAction {
	private final Vector2 tmp = new Vector2();
	private Bezier<Vector2> path;
	private boolean rotate;

	/**
	 * Moves the actor's position (its bottom-left corner) along path, from its first control
	 * point to its last, evenly over duration seconds.
	 */
	public static BezierToAction getInst(Bezier<Vector2> path, float duration) {
		BezierToAction action = new BezierToAction();
		action.path = path;
		action.setDuration(duration);
		return action;
	}

	/**
	 * 是否沿曲线方向旋转: when true, each frame also sets the rotation to the direction of travel
	 * (degrees, 0 = +x).
	 */
	public void setRotate(boolean rotate) {
		this.rotate = rotate;
	}

	@Override
	protected void update(float percent) {
		path.valueAt(tmp, percent);
		target.setPosition(tmp.x, tmp.y);
		if (rotate) {
			path.derivativeAt(tmp, percent);
			target.setRotation(tmp.angleDeg());
		}
	}
}
