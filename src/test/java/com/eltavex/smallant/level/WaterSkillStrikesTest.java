/*
 * Calls SkillStrikesTest.strikes for hero 2 and counts WaterEffect actors, expecting four at the
 * busiest sample, the same count the fifth hero's soil strikes give.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;

import com.eltavex.smallant.model.WaterEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaterSkillStrikesTest {
	@Test
	public void withNoFireBallsTheThirdHerosSkillStrikesAllItsCellsOnPlainItems() {
		assertEquals(4, SkillStrikesTest.strikes(2, WaterEffect.class));
	}
}
