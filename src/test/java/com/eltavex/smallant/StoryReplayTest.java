/*
 * Checks that the story can be watched again from settings. The script gets past the title and
 * into the map, opens settings and picks the story, and StoryScreen shows. Three story taps and a
 * wait then return to NewMapScreen.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryReplayTest {
	@Test
	public void theStoryReplaysFromSettings() {
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "wait 7000; tap 270,775; wait 1500;"
				+ "tap 270,740; wait 1500; tap 65,895; wait 500; tap 270,530; wait 500");
		assertEquals("StoryScreen", phone.screen());
		phone.step("tap 270,480");
		phone.step("tap 270,480");
		phone.step("tap 270,480");
		phone.step("wait 3000");
		assertEquals("NewMapScreen", phone.screen());
	}
}
