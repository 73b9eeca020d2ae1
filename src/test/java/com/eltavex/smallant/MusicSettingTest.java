/*
 * Starts with isMusicOn=false saved and opens the settings dialog from the map. It then checks
 * that the saved flags and the playing music follow each tap on the toggles.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.utils.SoundUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicSettingTest {
	@Test
	public void musicOffIsSavedAndHoldsAfterARestart() {
		// A start after a run that saved music off: the map's settings show it off and nothing plays.
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref isMusicOn=false; wait 7000; tap 270,775;"
				+ "wait 1500; tap 270,740; wait 1500; tap 65,895; wait 500");
		assertEquals(Arrays.asList("Dialog_Set"), phone.dialogs());
		// The saved off setting holds after the restart: no music object at all.
		assertNull(SoundUtil.getMusic());
		// 217,443 is the music toggle: the first tap saves true and starts the music, and the
		// second saves false and stops it.
		phone.step("tap 217,443");
		assertTrue(phone.preferences().getBoolean("isMusicOn", false));
		assertNotNull(SoundUtil.getMusic());
		phone.step("tap 217,443");
		assertFalse(phone.preferences().getBoolean("isMusicOn", true));
		assertNull(SoundUtil.getMusic());
		// 323,443 is the sound toggle; a single tap saves isSoundOn as false.
		phone.step("tap 323,443");
		assertFalse(phone.preferences().getBoolean("isSoundOn", true));
	}
}
