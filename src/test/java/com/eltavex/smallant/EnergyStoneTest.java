/*
 * Wins a level with the help button so that the star total passes 20, then checks the energy stone
 * reward. A toast shows on the win, and Dialog_GetEnergyStone opens on the map. energyStone is
 * saved as 1 only after the tap on that dialog.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.eltavex.smallant.data.Const;

@RunWith(RobolectricTestRunner.class)
public class EnergyStoneTest {
	@Test
	public void aPassThatReaches20StarsGivesAStoneOnTheMap() {
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN);
		phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
		// 18 stars; passing level 7 with 3 stars makes 21.
		phone.step("stars 6");
		phone.step("wait 8000");
		// The game's own switch: the help button in a level wins it with 3 stars.
		Const.CLICKHELPWIN = true;
		phone.step("tap 270,775");
		phone.step("wait 1000");
		phone.step("tap 383,527");
		phone.step("wait 1000");
		phone.step("tap 270,680");
		// Draws half a second at a time, up to 30 s (60 rounds), until the level screen shows with
		// no dialog left over; the loop stops as soon as both hold.
		for (int i = 0; i < 60 && !("GameScreen".equals(phone.screen()) && phone.dialogs().isEmpty()); i++) {
			phone.frames(500);
		}
		phone.step("tap 507,790");
		assertEquals("您获得了新的能量石!", phone.toast());
		phone.step("wait 3000");
		phone.step("tap 370,710");
		// Same bounded wait, this time for the map to come back after the win.
		for (int i = 0; i < 60 && !"NewMapScreen".equals(phone.screen()); i++) {
			phone.frames(500);
		}
		phone.step("wait 1000");
		assertEquals(Arrays.asList("Dialog_GetEnergyStone"), phone.dialogs());
		// Still 0 while the dialog is open: the stone is stored only by the tap on it.
		assertEquals(0, phone.preferences().getInt("energyStone", 0));
		phone.step("tap 270,623");
		phone.step("wait 4000");
		assertEquals(1, phone.preferences().getInt("energyStone", 0));
	}
}
