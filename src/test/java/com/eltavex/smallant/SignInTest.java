/*
 * Checks the daily sign-in streak. With a streak sum of 4 and the last sign-in set to yesterday,
 * the first map visit shows Dialog_Login. Accepting it raises the sum to 5 and grants 5 gems. A
 * second visit the same day goes straight to NewMapScreen with no dialog.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Test
	public void theFirstMapVisitOfTheNextDayGrantsThatDaysReward() {
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref dayNumSum=4");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// Setting the last sign-in to this time yesterday makes today the next day of the streak.
		phone.pref("lastLoginTime", yesterday.getTimeInMillis() + "L");
		phone.step("stars 6");
		phone.step("wait 8000");
		phone.step("tap 270,775");
		assertEquals(Arrays.asList("Dialog_Login"), phone.dialogs());
		// Day 5 of the streak: 5 gems.
		phone.step("wait 1000");
		phone.step("tap 270,740");
		phone.step("wait 500");
		assertEquals(Collections.emptyList(), phone.dialogs());
		assertEquals(5, phone.preferences().getInt("dayNumSum", 0));
		assertEquals(5, phone.preferences().getInt("gem", 0));
		// The same day, the map opens without the board.
		phone.step("back");
		phone.step("wait 2000");
		phone.step("tap 270,775");
		assertEquals("NewMapScreen", phone.screen());
		assertEquals(Collections.emptyList(), phone.dialogs());
	}
}
