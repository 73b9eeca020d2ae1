/*
 * Sets power to 5, a last spend 11 minutes ago and a monotonic stamp an hour ahead of now. It then
 * checks that the map adds power, moves lastPowerTime to the present, and shows a countdown to the
 * next unit.
 */
package com.eltavex.smallant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.screen.NewMapScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerRegenerationTest {
	@Test
	public void theMapGivesOnePowerForEachFullFiveMinutes() {
		long before = System.currentTimeMillis();
		// The last spend was 11 minutes ago, before the phone restarted: its monotonic clock now
		// reads less than it did then.
		Phone phone = OnMap.open("power=5", "lastPowerTime=" + (before - 11 * 60 * 1000) + "L",
				"lastPowerRunTimer=" + (System.nanoTime() + 3600000000000L) + "L");
		phone.step("wait 1000");
		// 11 minutes hold two full 5-minute spans, so 5 becomes 7.
		assertEquals(7, phone.preferences().getInt("power", 0));
		assertTrue(phone.preferences().getLong("lastPowerTime", 0) >= before);
		assertTrue(OnMap.texts(phone).contains("7/10"));
		String countdown = ((NewMapScreen) phone.current()).resumeLife.getText().toString();
		// The pattern accepts 04:ss or 05:ss as the time left before the next unit of power.
		assertTrue(countdown, countdown.matches("0[45]:\\d\\d"));
	}
}
