/*
 * On a fresh install, the title's start tap opens StoryScreen, two story taps keep it open, and a
 * third tap plus a wait reaches NewMapScreen.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
	@Test
	public void aFreshInstallShowsTheStoryThenTheMap() {
		Phone phone = Phone.play("wait 7000; tap 270,775; wait 500");
		assertEquals("StoryScreen", phone.screen());
		// The default of true means this passes only if the run has already stored false.
		assertEquals(false, phone.preferences().getBoolean("isStoryScreen", true));
		phone.step("tap 270,480");
		phone.step("tap 270,480");
		assertEquals("StoryScreen", phone.screen());
		phone.step("tap 270,480");
		phone.step("wait 3000");
		assertEquals("NewMapScreen", phone.screen());
	}
}
