/*
 * Checks that LoadingScreen shows half a second after launch and that another 3 s of frames brings
 * up StartScreen.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void theLoadingScreenGivesWayToTheTitle() {
		Phone phone = Phone.play("wait 500");
		assertEquals("LoadingScreen", phone.screen());
		phone.frames(3000);
		assertEquals("StartScreen", phone.screen());
	}
}
