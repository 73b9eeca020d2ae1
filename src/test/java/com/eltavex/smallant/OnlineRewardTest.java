/*
 * Claims the last online tier and checks the saved power and tier index. It then reopens the map
 * and checks that the reward button only shows a toast saying all of today's rewards are taken.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineRewardTest {
	@Test
	public void theLastTierIsClaimedAndTheMapOpensAgainWithAllClaimed() {
		// Four tiers claimed today and an hour played: the 60-minute tier is due.
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref onlineTimeIndex=4; pref onlineTime=3600000L");
		phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
		phone.step("stars 6");
		phone.step("wait 8000");
		phone.step("tap 270,775");
		phone.step("wait 1000");
		phone.step("tap 490,230");
		assertEquals(Arrays.asList("Dialog_GetOnlineReward"), phone.dialogs());
		// The 60-minute tier: 5 power.
		phone.step("wait 1000");
		phone.step("tap 270,580");
		// 15 after the 5-power tier, so power stood at 10 before the claim.
		assertEquals(15, phone.preferences().getInt("power", 0));
		// The index moves from 4 to 5, one past the last tier.
		assertEquals(5, phone.preferences().getInt("onlineTimeIndex", 0));
		phone.step("back");
		phone.step("wait 2000");
		phone.step("tap 270,775");
		phone.step("wait 1000");
		phone.step("tap 490,230");
		// No dialog opens this time; only the toast answers the tap.
		assertEquals("NewMapScreen", phone.screen());
		assertEquals(Collections.emptyList(), phone.dialogs());
		assertEquals("今天的在线奖励已经全部领取", phone.toast());
	}
}
