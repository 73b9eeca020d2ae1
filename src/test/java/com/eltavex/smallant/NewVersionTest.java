/*
 * Sets the server's newest version to 9.9 before launch, then checks that within 3 s an Android
 * AlertDialog is showing whose message names 9.9.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewVersionTest {
	@Test
	public void aNewerVersionOnTheServerIsAnnouncedAtStart() {
		Phone.server().setNewestVersion("9.9");
		Phone phone = Phone.play("wait 3000");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("9.9"));
	}
}
