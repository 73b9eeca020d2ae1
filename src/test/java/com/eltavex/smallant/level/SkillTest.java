/*
 * Uses prop 2 on an item0 cell of level 5 so the hero's skill is charged. It then fires the skill
 * and checks that the score rises while the step count stays the same.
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
public class SkillTest {
	@Test
	public void theOrbChargedByTheHerosColourFiresAndItsHitsScore() {
		Phone phone = InLevel.open(5, "props2=1");
		GameScreen screen = (GameScreen) phone.current();
		// The first hero's colour is item0: the same-colour bomb on it charges the orb at once.
		int[] red = InLevel.find(screen, Item.ItemKind.item0);
		phone.tap(395, 880);
		phone.frames(300);
		InLevel.tapCell(phone, red[0], red[1], 31);
		InLevel.tapCell(phone, red[0], red[1], 31);
		InLevel.settle(phone);
		phone.frames(1000);
		// Both values are read after the board has settled and another 1000 frames have passed, so
		// only the skill's effect is compared.
		int score = screen.topWidget.getTotalScore(), steps = screen.topWidget.getStepNum();
		phone.tap(59, 890);
		phone.frames(500);
		InLevel.settle(phone);
		assertTrue(screen.topWidget.getTotalScore() > score);
		// Equal step counts show that firing the skill takes no move.
		assertEquals(steps, screen.topWidget.getStepNum());
	}
}
