/*
 * Builds scene2d actions that spin, bob, pulse, twinkle or squash an actor. Most methods return an
 * Action for the caller to attach, while scaleRandom and addDouSao first set the actor's origin to
 * its center and then attach a looping action themselves.
 */
package com.eltavex.smallant.utils;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

/**
 * Action工厂类
 */
public class ActionFactory {
	/**
	 * 持续旋转动作
	 */
	public static Action foreverRotate(float rollTime) {
		// Each loop turns 360 degrees over rollTime seconds, so a value of 2 gives one full turn
		// every two seconds.
		return forever(rotateBy(360, rollTime));
	}

	/**
	 * 波浪动作 （垂直方向 上下震动）
	 */
	public static Action wave(float amountY, float duration) {
		// The up and down moves cancel out, so each cycle takes 2*duration seconds, ends where it
		// began and never drifts.
		return forever(sequence(moveBy(0, amountY, duration),
				moveBy(0, -amountY, duration)));
	}

	/**
	 * 放大缩小
	 */
	public static Action scale() {
		return forever(sequence(scaleTo(0.9f, 0.9f, 0.5f),
				scaleTo(1.1f, 1.1f, 0.5f)));
	}

	public static Action scale(float minPro, float maxPro, float duration) {
		return forever(sequence(scaleTo(minPro, minPro, duration),
				scaleTo(maxPro, maxPro, duration)));
	}

	public static void scaleRandom(Actor act) {
		act.setOrigin(Align.center);

		float minScale = 0.95f;
		float maxScale = 1.05f;
		float duration = 1.0f;

		// Starting the shrink at a random point within its one second makes actors set up at the
		// same moment pulse out of step.
		TemporalAction shrink = scaleTo(minScale, minScale, duration);
		// 随机动作的初始时间
		shrink.setTime(MathUtils.random(0f, shrink.getDuration()));
		act.addAction(forever(sequence(shrink, scaleTo(maxScale, maxScale, duration))));
	}

	/**
	 * 旋转、缩放并淡入淡出
	 */
	public static Action star() {
		// Not wrapped in forever, so it runs once for 2 seconds, with two full turns, fading in
		// and then out.
		return sequence(parallel(rotateBy(360, 1), scaleTo(0.9f, 0.9f, 1),
				fadeIn(1)),
				parallel(rotateBy(360, 1), scaleTo(1.1f, 1.1f, 1), fadeOut(1)));
	}

	public static void addDouSao(Actor act) {
		act.setOrigin(Align.center);// 以中心为原点缩放
		// Width and height swing opposite ways, and the steps shorten from 1s to 0.2s to 0.1s,
		// giving a 2.6-second loop.
		act.addAction(forever(sequence(scaleTo(0.9f, 1.1f, 1f),
				scaleTo(1.1f, 0.9f, 1f), scaleTo(0.9f, 1.1f, 0.2f),
				scaleTo(1.1f, 0.9f, 0.2f), scaleTo(0.9f, 1.1f, 0.1f),
				scaleTo(1.1f, 0.9f, 0.1f))));
	}
}
