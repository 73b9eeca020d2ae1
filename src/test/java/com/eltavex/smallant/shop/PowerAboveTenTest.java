/*
 * Claims a sign-in reward that lifts power to 15. The map shows 15/10 with no countdown and still
 * holds 15 a second later, and starting level 7 takes it to 14, so power above ten is kept and
 * spent one at a time.
 */
package com.eltavex.smallant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.screen.NewMapScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerAboveTenTest {
	@Test
	public void aRewardLiftsPowerAboveTenAndTheMapKeepsIt() {
		// Signed in yesterday on day 2: today's day 3 reward is 5 power.
		Phone phone = OnMap.open("dayNumSum=2", "lastLoginTime=" + (System.currentTimeMillis() - 24 * 3600 * 1000) + "L");
		assertEquals("[Dialog_Login]", phone.dialogs().toString());
		phone.step("tap 270,740");
		assertEquals("获得奖品", phone.toast());
		assertEquals(15, phone.preferences().getInt("power", 0));
		phone.step("wait 1000");
		assertTrue(OnMap.texts(phone).contains("15/10"));
		assertNull(((NewMapScreen) phone.current()).resumeLife);
		// Read again after a second of frames, to check that the map has not lowered power back
		// toward ten.
		assertEquals(15, phone.preferences().getInt("power", 0));
		OnMap.playLevel7(phone);
		assertEquals(14, phone.preferences().getInt("power", 0));
	}
}
