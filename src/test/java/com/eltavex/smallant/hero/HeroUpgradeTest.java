/*
 * Checks a successful upgrade of hero 0 with two energy stones. One stone is spent as soon as the
 * upgrade is tapped. After a six-second wait, the success toast shows and level 1 is stored both
 * in the heroLev0 preference and in Data.heroLev[0].
 */
package com.eltavex.smallant.hero;

import static org.junit.Assert.assertEquals;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.data.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroUpgradeTest {
	@Test
	public void anUpgradeSpendsAStone() {
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref isJustInMap=false; pref lastLoginTime=" + System.currentTimeMillis()
				+ "L; pref energyStone=2; stars 5; wait 7000; tap 270,775; wait 2000; tap 50,140; wait 4000;"
				+ "tap 494,453; wait 1000; tap 488,590; wait 1000; tap 192,800; wait 500");
		// Read only 500 ms after the tap, before the success toast, so the stone is taken at the
		// start of the upgrade.
		assertEquals(1, phone.preferences().getInt("energyStone", 0));
		phone.step("wait 6000");
		assertEquals("机甲升级成功", phone.toast());
		assertEquals(1, phone.preferences().getInt("heroLev0", 0));
		assertEquals(1, Data.heroLev[0]);
	}
}
