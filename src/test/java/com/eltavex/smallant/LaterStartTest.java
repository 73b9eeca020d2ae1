/*
 * Once the story has been seen, a tap on the title after the 7 s load leads straight to the map
 * within 500 ms.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
	@Test
	public void onceTheStoryIsSeenTheTitleOpensTheMap() {
		Phone phone = Phone.play("pref isStoryScreen=false; wait 7000; tap 270,775; wait 500");
		assertEquals("NewMapScreen", phone.screen());
	}
}
