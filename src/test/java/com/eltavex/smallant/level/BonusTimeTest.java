/*
 * Checks the end-of-level bonus in level 1, opened with one props2. The goal is met while all 10
 * steps remain. The leftover steps are then spent, raising the total score before Dialog_PassGame
 * shows.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusTimeTest {
	@Test
	public void stepsLeftAtTheGoalBecomeBombsThatScoreBeforeThePassDialog() {
		Phone phone = InLevel.open(1, "props2=1");
		GameScreen screen = (GameScreen) phone.current();
		// Level 1 asks for 10 of item0 in 10 steps; the same-colour bomb meets it without a step.
		int[] red = InLevel.find(screen, Item.ItemKind.item0);
		phone.tap(395, 880);
		phone.frames(300);
		// dx 31 is the middle of a 63-pixel cell.
		InLevel.tapCell(phone, red[0], red[1], 31);
		InLevel.tapCell(phone, red[0], red[1], 31);
		InLevel.until(phone, () -> screen.target.isComplete(), 10000);
		int score = screen.topWidget.getTotalScore();
		// Still 10 here proves the goal was met without using a step.
		assertEquals(10, screen.topWidget.getStepNum());
		InLevel.until(phone, () -> phone.dialogs().contains("Dialog_PassGame"), 30000);
		assertEquals("[Dialog_PassGame]", phone.dialogs().toString());
		// Zero now means every leftover step was used up by the bonus.
		assertEquals(0, screen.topWidget.getStepNum());
		assertTrue(screen.topWidget.getTotalScore() > score);
	}
}
