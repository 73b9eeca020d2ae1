/*
 * Opens the map at full 10/10 power, starts level 7, and checks that power drops to 9 and that
 * lastPowerTime is stamped no earlier than the test began.
 */
package com.eltavex.smallant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartSpendsPowerTest {
	@Test
	public void startingALevelSpendsOnePowerAndStartsTheTimer() {
		// Taken before the phone opens, so any stamp written during the run is at or after it.
		long before = System.currentTimeMillis();
		Phone phone = OnMap.open();
		assertTrue(OnMap.texts(phone).contains("10/10"));
		OnMap.playLevel7(phone);
		assertEquals("GameScreen", phone.screen());
		assertEquals(9, phone.preferences().getInt("power", 0));
		assertTrue(phone.preferences().getLong("lastPowerTime", 0) >= before);
	}
}
