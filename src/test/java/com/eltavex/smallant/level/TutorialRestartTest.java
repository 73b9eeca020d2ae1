/*
 * Opens level 5 with teach6 still unseen, pauses with the back key and restarts. A new GameScreen
 * replaces the old one and power is unchanged, unlike PauseTest, where restarting level 4 takes
 * one.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.screen.FatherScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialRestartTest {
	@Test
	public void duringTheEarlyTutorialsRestartCostsNoPower() {
		// teach6 (the boss and skill guide of level 5) is still to be seen.
		Phone phone = InLevel.open(5, "teach6=true");
		FatherScreen level = phone.current();
		int power = Data.power;
		phone.back();
		assertEquals("[Dialog_Pause]", phone.dialogs().toString());
		phone.tap(380, 593);
		// The restart builds a new screen object, so the test waits for the identity to change
		// rather than for the screen name.
		InLevel.until(phone, () -> phone.current() != level, 5000);
		assertNotSame(level, phone.current());
		assertEquals("GameScreen", phone.screen());
		assertEquals(power, Data.power);
	}
}
