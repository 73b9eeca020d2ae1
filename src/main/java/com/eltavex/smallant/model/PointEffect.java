/*
 * Flies score tokens to the top widget's score position. addPoint moves the spawn point by a
 * random amount of up to 30 in each axis and adds a token. Each token stays hidden for a random
 * delay. It then moves in a straight line, shrinking as it goes, by a fixed step per frame sized
 * to arrive in 20 to 30 frames. A token that passes the target height within 10 of the target x
 * hands its score to the top widget; one that passes it farther out is removed without scoring.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;

public class PointEffect extends Group {
	private GameScreen screen;

	public PointEffect(GameScreen screen) {
		this.screen = screen;
	}

	public void addPoint(float positionX, float positionY, int score) {
		Image image = new Point(MathUtils.random(positionX, positionX + 30),
				MathUtils.random(positionY, positionY + 30), score);
		addActor(image);
	}

	class Point extends Image {
		private float x;
		private float y;
		private float xSpeed;
		private float ySpeed;
		private boolean isMove;
		private int score;
		private float scale;
		private float timer;
		private float stopTime;

		public Point(float positionX, float positionY, int score) {
			super(Asset.getInst().getTexture("screen/energyL.png"));
			x = positionX;
			y = positionY;
			this.score = score;
			// A random scale from 0 to 1; the shrink step below acts while it is above 0.1.
			scale = MathUtils.random(0f, 1f);
			setScale(scale, scale);
			isMove = false;
			timer = 0;
			setPosition(x, y);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			if (isMove) {
				// Within 10 of the target x only y advances, so the token rises straight into the
				// score position before delivering.
				if (screen.topWidget.getScorePosX() - x > -10
						&& screen.topWidget.getScorePosX() - x < 10) {
					if (y > screen.topWidget.getScorePosY()) {
						screen.topWidget.setScoreEffect(score);
						remove();
					} else {
						y += ySpeed;
					}
				} else {
					if (y > screen.topWidget.getScorePosY()) {
						remove();
					}
					y += ySpeed;
					x += xSpeed;
				}
				if (scale > 0.1f) {
					scale -= 0.01f;
					setScale(scale, scale);
				}
				// The position is applied only while y stays below the target plus 2, so the token
				// is not drawn past the score position on its last frame.
				if (y < screen.topWidget.getScorePosY() + 2) {
					setPosition(x, y);
				}
			} else {
				if (timer == 0) {
					float endTime = 1;
					// The delay's upper bound is the gain in percent, capped at 0.5;
					// MathUtils.random accepts a reversed range, so a gain of 0.2 gives a delay
					// between 0.2 and 0.5 seconds.
					endTime *= screen.topWidget.getCurrPercent()
							- screen.topWidget.getLastPercent();
					if (endTime > 0.5f) {
						endTime = 0.5f;
					}
					stopTime = MathUtils.random(0.5f, endTime);
				}
				timer += delta;
				setVisible(false);
				if (timer > stopTime) {
					int count = MathUtils.random(20, 30);
					// The steps are per frame, not per second, because delta is not used: a target
					// 200 away with count 25 moves 8 each frame.
					xSpeed = (screen.topWidget.getScorePosX() - x) / count;
					ySpeed = (screen.topWidget.getScorePosY() - y) / count;
					timer = 0;
					isMove = true;
					setVisible(true);
				}

			}
		}
	}
}
