/*
 * Checks both refusals of a hero upgrade. With no energy stones, the upgrade shows the
 * not-enough-stones toast. On hero 1, owned and already at level 8, it shows the top-level toast.
 * Neither refusal may change a heroLev key or energyStone.
 */
package com.eltavex.smallant.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroUpgradeRefusedTest {
	@Test
	public void anUpgradeWithNoStoneOrAtTheTopIsRefused() {
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref isJustInMap=false; pref lastLoginTime=" + System.currentTimeMillis()
				+ "L; pref isHasHero1=true; pref heroLev1=8; stars 5; wait 7000; tap 270,775; wait 2000; tap 50,140;"
				+ "wait 4000; tap 494,453; wait 1000; tap 488,590; wait 1000; tap 192,800; wait 2000");
		assertEquals("能量石不够", phone.toast());
		// Hero 1 is at level 8, the last slot.
		phone.step("tap 348,800");
		phone.step("wait 1000");
		phone.step("drag 400,900,200,900");
		phone.step("wait 2000");
		phone.step("tap 488,590");
		phone.step("wait 1000");
		phone.step("tap 192,800");
		phone.step("wait 2000");
		assertEquals("机甲升级到顶级", phone.toast());
		// Looks at every key the run wrote, so even a write of the same value would fail the test.
		assertTrue(phone.changed().keySet().stream().noneMatch(k -> k.startsWith("heroLev") || k.equals("energyStone")));
	}
}
