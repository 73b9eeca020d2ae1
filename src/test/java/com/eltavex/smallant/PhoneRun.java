package com.eltavex.smallant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README, "Start the game"): plays the script in the system property "script" on
 * a fresh install, printing each step, then the preferences the run changed. Not part of the default
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRun {
	@Test
	public void run() {
		Phone phone = Phone.play(System.getProperty("script", "wait 3000"), true);
		System.out.println("> preferences changed: " + phone.changed());
	}
}
