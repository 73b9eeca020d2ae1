/*
 * Plays level 10, the boss level, to a win with the greedy Player after using the +5 steps prop.
 * Checks that the boss's life is 0, that only Dialog_PassGame shows, and that level 11 becomes
 * current.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.MapReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BossLevelTest {
	@Test
	public void theBossLevelIsWonWhenTheBossHasNoLifeLeft() {
		Phone phone = new Phone(false);
		phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
		// stars 9 marks levels 1 to 9 passed, so the button tapped is level 10, as the levelName
		// check confirms.
		Player.steps(phone, Phone.TUTORIALS_SEEN + "pref isJustInMap=false; pref teach7=false;"
				+ " pref teach8=false; pref props3=1; stars 9; wait 7000; tap 270,775; wait 2500; tap 153,427; wait 1000; tap 270,680");
		GameScreen game = Player.arrive(phone);
		// The greedy player often needs a few steps more than the level gives: it uses the +5 steps prop first.
		phone.tap(485, 880);
		Player.play(phone, game, true);
		assertEquals(10, game.levelName);
		assertEquals(0, game.levelBoss.getBossLife());
		assertEquals(Collections.singletonList("Dialog_PassGame"), phone.dialogs());
		assertEquals(11, MapReader.getCurrLevel());
	}
}
