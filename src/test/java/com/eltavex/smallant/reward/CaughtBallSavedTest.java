package com.eltavex.smallant.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.eltavex.smallant.Phone;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.model.reward.Ball;
import com.eltavex.smallant.model.reward.EatBall;
import com.eltavex.smallant.model.reward.GameContent;
import com.eltavex.smallant.model.reward.Raqueta;
import com.eltavex.smallant.screen.RewardGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaughtBallSavedTest {
	@Test
	public void aCaughtSpiritBallIsCountedAndSaved() {
		Phone phone = RewardMap.open();
		phone.step("tap 270,640");
		phone.step("wait 5000");
		phone.step("tap 270,605");
		phone.step("wait 4500");
		// Watch the board and drag the paddle under the ball as it comes down, or under a spirit ball
		// dropped by a broken brick while there is time to come back for the ball.
		long end = System.nanoTime() + 60000000000L;
		while (caught(phone) == 0 && phone.dialogs().isEmpty() && System.nanoTime() < end) {
			GameContent board = ((RewardGame) phone.current()).gameContent;
			Actor paddle = null, drop = null;
			for (Actor actor : board.getChildren()) {
				if (actor instanceof Raqueta) {
					paddle = actor;
				} else if (actor instanceof EatBall && (drop == null || actor.getY() < drop.getY())) {
					drop = actor;
				}
			}
			Ball ball = board.ball;
			float line = paddle.getTop(), from = paddle.getX() + paddle.getWidth() / 2, target = from;
			float vx = ball.getSpeed() * MathUtils.cosDeg(ball.getAngle());
			float vy = ball.getSpeed() * MathUtils.sinDeg(ball.getAngle());
			// Frames until the ball is back down; a rising one turns at the lowest bricks (350) at the soonest.
			float frames = vy < 0 ? (ball.getY() - line) / -vy : (2 * (350 - ball.getHeight()) - ball.getY() - line) / vy;
			if (vy < 0) {
				// Where it comes down, off the side walls; 20 px off the paddle's centre sends it back at a slant.
				float span = board.getWidth() - ball.getWidth(), x = Math.abs((ball.getX() + vx * frames) % (2 * span));
				target = (x > span ? 2 * span - x : x) + ball.getWidth() / 2 + 20;
			}
			// A drop falls from 3 px a frame, 0.1 faster each frame; this bound leaves 30 frames to spare.
			if (drop != null && 10 * Math.sqrt(9 + 0.2 * (drop.getY() - line)) < frames) {
				target = drop.getX() + drop.getWidth() / 2;
			}
			if (Math.abs(target - from) > 25) {
				phone.drag(board.getX() + from, 870, board.getX() + target, 870);
			} else {
				phone.frames(16);
			}
		}
		assertTrue(caught(phone) > 0);
		for (int c = 0; c < 5; c++) {
			assertEquals(Data.collectBall[c], phone.preferences().getInt("collectBall" + c, 0));
		}
	}

	private static int caught(Phone phone) {
		int sum = 0;
		for (int c = 0; c < 5; c++) {
			sum += phone.preferences().getInt("collectBall" + c, 0);
		}
		return sum;
	}
}
