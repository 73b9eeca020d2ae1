/*
 * Checks that heroes are unlocked from collected balls, one per visit to the hero screen. Both
 * heroes qualify, yet the first visit shows Dialog_GetHeroInfo and grants only hero 1. Going back
 * to the map and in again grants hero 2.
 */
package com.eltavex.smallant.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeroUnlockTest {
	@Test
	public void aHeroIsUnlockedByItsBallsOnePerVisit() {
		// Level 42 reached with enough balls for heroes 1 (level > 20, 200) and 2 (level > 40, 300).
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref teach7=false; pref teach8=false;"
				+ "pref teach9=false; pref lastLoginTime=" + System.currentTimeMillis() + "L; pref collectBall1=200;"
				+ "pref collectBall2=300; stars 41; wait 7000; tap 270,775; wait 2000; tap 50,140; wait 4000");
		assertEquals("ChooseHeroScreen", phone.screen());
		assertEquals(Arrays.asList("Dialog_GetHeroInfo"), phone.dialogs());
		assertTrue(phone.preferences().getBoolean("isHasHero1", false));
		// contains, not getBoolean, so the key must not have been written at all yet.
		assertFalse(phone.preferences().contains("isHasHero2"));
		// Back to the map and in again: the next hero comes on this visit.
		phone.step("tap 60,52");
		phone.step("wait 500");
		phone.step("tap 60,52");
		phone.step("wait 3000");
		assertEquals("NewMapScreen", phone.screen());
		phone.step("tap 50,140");
		phone.step("wait 4000");
		assertEquals(Arrays.asList("Dialog_GetHeroInfo"), phone.dialogs());
		// The same dialog name shows again, now for hero 2.
		assertTrue(phone.preferences().getBoolean("isHasHero2", false));
	}
}
