/*
 * Plays the game through Phone up to claiming achievement 10, then checks the saved state:
 * achievementStates10 is 1 once the goal is reached and 2 once it is claimed, and the gem count
 * rises by 5.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
	@Test
	public void aReachedAchievementIsClaimedForItsGems() {
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN);
		// The trailing L makes Phone.pref store a long.
		phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
		// 18 stars: "collect 10 stars" (achievement 10) is reached.
		phone.step("stars 6");
		phone.step("wait 8000");
		phone.step("tap 270,775");
		// Reached but not yet claimed.
		assertEquals(1, phone.preferences().getInt("achievementStates10", 0));
		phone.step("wait 1000");
		phone.step("tap 480,460");
		assertEquals(Arrays.asList("Dialog_Achievement"), phone.dialogs());
		// The claimable row is listed first.
		phone.step("wait 1000");
		phone.step("tap 389,295");
		phone.step("wait 2000");
		assertEquals("获得5钻石", phone.toast());
		// Claimed: the state moves from 1 to 2.
		assertEquals(2, phone.preferences().getInt("achievementStates10", 0));
		assertEquals(5, phone.preferences().getInt("gem", 0));
	}
}
