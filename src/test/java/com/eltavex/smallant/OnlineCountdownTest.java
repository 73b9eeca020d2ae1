/*
 * Switches the default time zone to Asia/Kolkata, which is UTC+5:30, and reads the online reward
 * countdown on the map for the 5-minute first tier. The countdown must read 03:xx or 04:xx. The
 * old zone is restored in finally whether or not the check passes.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.eltavex.smallant.screen.NewMapScreen;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineCountdownTest {
	@Test
	public void theCountdownShowsTheTimeLeftInAHalfHourTimeZone() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			// The first tier, 5 minutes, with nothing played yet today.
			Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref onlineTimeIndex=0; pref onlineTime=0L; pref power=10");
			phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
			phone.step("stars 6");
			phone.step("wait 8000");
			phone.step("tap 270,775");
			phone.step("wait 1000");
			String countdown = countdown(((NewMapScreen) phone.current()).buttonGroup);
			// The text is passed as the message so a failure shows the value read. About ten
			// seconds of play take 05:00 down to 04:5x, and 03 leaves room for slower runs.
			assertTrue(countdown, countdown.matches("0[34]:\\d\\d"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** The first mm:ss label on the map's buttons: the online reward's. */
	private static String countdown(Group group) {
		// Children in order, depth first; the first mm:ss text found wins.
		for (Actor actor : group.getChildren()) {
			// A Label gives its own text, a Group gives the first match inside it, and anything
			// else gives null.
			String text = actor instanceof Label ? ((Label) actor).getText().toString() : actor instanceof Group ? countdown((Group) actor) : null;
			if (text != null && text.matches("\\d\\d:\\d\\d")) {
				return text;
			}
		}
		return null;
	}
}
