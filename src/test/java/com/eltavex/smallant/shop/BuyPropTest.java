/*
 * With 40 gems, buys one prop 0 from the level start dialog and then one prop 1 inside level 7. It
 * checks the toasts, the gem totals and the prop counts in preferences.
 */
package com.eltavex.smallant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyPropTest {
	@Test
	public void propsAreBoughtWithGemsBeforeAndInALevel() {
		Phone phone = OnMap.open("gem=40");
		phone.step("tap 383,530");
		phone.step("wait 1000");
		phone.step("tap 110,570");
		assertEquals("购买成功", phone.toast());
		// 40 down to 24 means the first prop cost 16; the second, 24 down to 6, costs 18.
		assertEquals(24, phone.preferences().getInt("gem", 0));
		assertEquals(1, phone.preferences().getInt("props0", 0));
		assertTrue(OnMap.texts(phone).contains("x1"));

		phone.step("wait 500");
		phone.step("tap 270,680");
		OnMap.until(phone, () -> "GameScreen".equals(phone.screen()) && phone.dialogs().isEmpty());
		phone.step("wait 1000");
		phone.step("tap 310,880");
		phone.step("wait 1000");
		assertEquals("[Dialog_ConfirmBuy]", phone.dialogs().toString());
		phone.step("tap 212,550");
		assertEquals("购买成功", phone.toast());
		assertEquals(6, phone.preferences().getInt("gem", 0));
		assertEquals(1, phone.preferences().getInt("props1", 0));
		phone.step("wait 500");
		// No dialog remains half a second after the in-level buy, so the confirmation has closed
		// by itself.
		assertEquals("[]", phone.dialogs().toString());
	}
}
