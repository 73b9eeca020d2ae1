/*
 * Opens the gem shop with 20 gems and taps a pack without marking the payment as made. The buy
 * fails with a toast, Data.gem stays 20, and gem is not among the changed preferences.
 */
package com.eltavex.smallant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.data.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GemPackUnpaidTest {
	@Test
	public void aGemPackStaysUnpaidWithTheBillingAsItShips() {
		Phone phone = OnMap.open("gem=20");
		phone.step("tap 479,140");
		phone.step("wait 1000");
		assertEquals("[Dialog_GemShop]", phone.dialogs().toString());
		phone.step("tap 358,408");
		phone.step("wait 200");
		assertEquals("购买失败", phone.toast());
		assertEquals(20, Data.gem);
		assertFalse(phone.changed().containsKey("gem"));
	}
}
