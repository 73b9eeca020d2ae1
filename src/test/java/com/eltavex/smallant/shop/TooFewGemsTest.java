/*
 * With 8 gems, one life shop buy spends them all, and a second shows a toast and opens the gem
 * shop over the life shop. The same happens when buying a prop from the start dialog and inside
 * level 7, and nothing changes after the first buy.
 */
package com.eltavex.smallant.shop;

import static org.junit.Assert.assertEquals;

import com.eltavex.smallant.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TooFewGemsTest {
	@Test
	public void shortOfGemsEveryShopSendsThePlayerToTheGemShop() {
		Phone phone = OnMap.open("gem=8");
		phone.step("tap 217,38");
		phone.step("wait 1000");
		phone.step("tap 374,320");
		assertEquals(0, phone.preferences().getInt("gem", -1));
		// 8 gems cover one power buy at 8, the price seen in BuyPowerTest, so gems reach 0 and
		// power goes from 10 to 11.
		assertEquals(11, phone.preferences().getInt("power", 0));
		phone.step("tap 374,320");
		assertEquals("钻石不足,请补充钻石哟", phone.toast());
		assertEquals("[Dialog_LifeShop, Dialog_GemShop]", phone.dialogs().toString());
		phone.step("wait 1000");
		// After a second, power is still 11, so the failed buy granted nothing late.
		assertEquals(11, phone.preferences().getInt("power", 0));
		phone.step("tap 516,263");
		phone.step("wait 1000");
		phone.step("tap 470,248");
		phone.step("wait 1000");

		phone.step("tap 383,530");
		phone.step("wait 1000");
		phone.step("tap 110,570");
		assertEquals("钻石不够", phone.toast());
		// The gem shop opens on top of the start dialog, so closing it returns the player to the
		// start dialog.
		assertEquals("[Dialog_Start, Dialog_GemShop]", phone.dialogs().toString());
		phone.step("wait 1000");
		phone.step("tap 516,263");
		phone.step("wait 1000");
		phone.step("tap 270,680");
		OnMap.until(phone, () -> "GameScreen".equals(phone.screen()) && phone.dialogs().isEmpty());
		phone.step("wait 1000");
		phone.step("tap 227,880");
		phone.step("wait 1000");
		phone.step("tap 212,550");
		assertEquals("请先购买钻石", phone.toast());
		// The third shop, the in-level confirmation, also stacks the gem shop over itself.
		assertEquals("[Dialog_ConfirmBuy, Dialog_GemShop]", phone.dialogs().toString());
		assertEquals(0, phone.preferences().getInt("props0", 0));
		// Gem is read with -1 as the default, so this check needs a stored 0.
		assertEquals(0, phone.preferences().getInt("gem", -1));
	}
}
