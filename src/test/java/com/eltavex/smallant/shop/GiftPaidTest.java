/*
 * Marks the payment as made, buys the gift bundle from its dialog, and checks the toast, gems
 * rising from 20 to 170, one each of props 0 and 1, and a label showing 170.
 */
package com.eltavex.smallant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;
import com.xiaomi.gamecenter.sdk.MiPayAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftPaidTest {
	@Test
	public void aPaidGiftBundleCreditsItsGemsAndProps() {
		// This is set before OnMap.open, so the paid answer is already in place when the purchase
		// runs.
		MiPayAnswer.setPaid(true);
		Phone phone = OnMap.open("gem=20");
		phone.step("tap 490,350");
		phone.step("wait 1000");
		assertEquals("[Dialog_Gift]", phone.dialogs().toString());
		phone.step("tap 273,775");
		phone.step("wait 200");
		assertEquals("快乐礼包购买成功", phone.toast());
		assertEquals(170, phone.preferences().getInt("gem", 0));
		assertEquals(1, phone.preferences().getInt("props0", 0));
		assertEquals(1, phone.preferences().getInt("props1", 0));
		assertTrue(OnMap.texts(phone).contains("170"));
	}
}
