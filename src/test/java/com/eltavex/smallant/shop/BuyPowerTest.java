/*
 * Starts at 9 of 10 power with the last spend four minutes back on both clocks, then buys power in
 * the life shop with gems. It then starts level 7 and checks that the new spend stamps a fresh
 * lastPowerTime.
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
public class BuyPowerTest {
	@Test
	public void powerIsBoughtWithGemsAndTheNextSpendStartsAFreshTimer() {
		// Four minutes in milliseconds; lastPowerRunTimer holds a System.nanoTime value, so the
		// same span is multiplied by 1000000 to turn it into nanoseconds.
		long fourMinutes = 4 * 60 * 1000;
		Phone phone = OnMap.open("gem=20", "power=9", "lastPowerTime=" + (System.currentTimeMillis() - fourMinutes) + "L",
				"lastPowerRunTimer=" + (System.nanoTime() - fourMinutes * 1000000) + "L");
		assertTrue(OnMap.texts(phone).contains("9/10"));
		phone.step("tap 217,38");
		phone.step("wait 1000");
		assertEquals("[Dialog_LifeShop]", phone.dialogs().toString());
		phone.step("tap 374,320");
		assertEquals("购买体力成功", phone.toast());
		// Gems go from 20 to 12, so the buy cost 8, and power reaches the cap of 10.
		assertEquals(12, phone.preferences().getInt("gem", 0));
		assertEquals(10, phone.preferences().getInt("power", 0));
		phone.step("tap 470,248");
		phone.step("wait 500");
		assertTrue(OnMap.texts(phone).contains("10/10"));
		// At full power the map shows no countdown, so resumeLife is null.
		assertNull(((NewMapScreen) phone.current()).resumeLife);

		long spent = System.currentTimeMillis();
		OnMap.playLevel7(phone);
		assertEquals(9, phone.preferences().getInt("power", 0));
		// The network clock is read now and then, so the new timer's start may lag a little.
		assertTrue(phone.preferences().getLong("lastPowerTime", 0) > spent - 60000);
	}
}
