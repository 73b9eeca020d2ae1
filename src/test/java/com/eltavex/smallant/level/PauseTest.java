/*
 * Opens level 4, pauses it, turns music and sound off from the pause dialog, then restarts. It
 * checks that a new level screen replaces the old one and that one power is taken, both in memory
 * and in the saved preference.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.screen.FatherScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void pauseTogglesMusicAndSoundAndRestartStartsTheLevelAgainForOnePower() {
		Phone phone = InLevel.open(4);
		FatherScreen level = phone.current();
		// Power is read after the level has opened, so the expected drop of one counts the restart
		// alone.
		int power = Data.power;
		phone.tap(484, 67);
		phone.frames(500);
		assertEquals("[Dialog_Pause]", phone.dialogs().toString());
		phone.tap(194, 472);
		phone.tap(343, 472);
		// Both reads default to true, so the assertion fails if either preference is missing or
		// still on.
		assertFalse(phone.preferences().getBoolean("isMusicOn", true) || phone.preferences().getBoolean("isSoundOn", true));
		phone.tap(380, 593);
		InLevel.until(phone, () -> phone.current() != level, 5000);
		assertNotSame(level, phone.current());
		assertEquals("GameScreen", phone.screen());
		assertEquals(power - 1, Data.power);
		assertEquals(power - 1, phone.preferences().getInt("power", -1));
	}
}
