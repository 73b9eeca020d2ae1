/*
 * Presses back on the title screen and checks that the app ends: Phone reports it exited, the
 * music is released, and the asset manager holds no loaded assets.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.SoundUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void theBackKeyOnTheTitleExits() {
		Phone phone = Phone.play("pref isStoryScreen=false; wait 7000");
		assertEquals("StartScreen", phone.screen());
		// Music is playing before the key press, so the null afterwards shows the exit released
		// it.
		assertNotNull(SoundUtil.getMusic());
		phone.step("back");
		assertTrue(phone.exited());
		assertNull(SoundUtil.getMusic());
		assertEquals(0, Asset.getInst().getManager().getLoadedAssets());
	}
}
