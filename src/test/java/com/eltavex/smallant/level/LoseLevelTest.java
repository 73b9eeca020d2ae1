/*
 * Loses level 2 on purpose and checks the retry. Player.play with false uses up all steps and
 * Dialog_FailedGame shows. Tapping retry costs one power and opens a fresh GameScreen with the
 * level's full 15 steps.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoseLevelTest {
	@Test
	public void whenTheStepsRunOutTheFailDialogOffersARetry() {
		// Levels 1-5 passed and their tutorials seen; the energy-stone tutorial (teach7) is still to come.
		Phone phone = new Phone(false);
		phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
		// stars 5 marks levels 1 to 5 passed; the button at 323,867 is level 2, the same point
		// InLevel uses for it.
		Player.steps(phone, Phone.TUTORIALS_SEEN + "pref isJustInMap=false; stars 5; wait 7000;"
				+ " tap 270,775; wait 2500; tap 323,867; wait 1000; tap 270,680");
		Player.play(phone, false);
		FatherScreen lost = phone.current();
		assertEquals(0, ((GameScreen) lost).topWidget.getStepNum());
		assertEquals(Collections.singletonList("Dialog_FailedGame"), phone.dialogs());
		// Power is read after the loss, so the drop is measured across the retry alone.
		int power = Data.power;
		Player.steps(phone, "wait 1000; tap 372,750; wait 3000");
		assertEquals(power - 1, Data.power);
		// The retry must build a new screen object rather than reset the one that was lost.
		assertNotSame(lost, phone.current());
		assertEquals(15, ((GameScreen) phone.current()).topWidget.getStepNum());
	}
}
