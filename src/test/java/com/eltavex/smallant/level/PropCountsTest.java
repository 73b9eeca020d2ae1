/*
 * Gives level 4 two each of props 0 and 2 and one each of props 1 and 3, then uses two props and
 * checks that only props 1 and 3 drop to zero, in memory and in preferences. With none left,
 * tapping either prop again brings up the buy confirmation and adds no steps.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropCountsTest {
	@Test
	public void eachPropSpendsOnlyItsOwnUnitPlusFiveAddsFiveStepsAndNoneLeftOffersToBuy() {
		Phone phone = InLevel.open(4, "props0=2", "props1=1", "props2=2", "props3=1");
		GameScreen screen = (GameScreen) phone.current();
		phone.tap(485, 880);
		phone.frames(3000);
		// The step count is read only after 3000 frames, so the added steps have settled.
		assertEquals(27, screen.topWidget.getStepNum());
		phone.tap(310, 880);
		phone.frames(300);
		InLevel.tapCell(phone, 3, 4, 31);
		InLevel.tapCell(phone, 3, 4, 31);
		InLevel.settle(phone);
		// The same cell is tapped twice, and steps are still 27 afterwards, so firing this prop
		// cost no move.
		assertEquals(27, screen.topWidget.getStepNum());
		assertArrayEquals(new int[] {2, 0, 2, 0}, Data.props);
		assertEquals(0, phone.preferences().getInt("props1", -1));
		assertEquals(0, phone.preferences().getInt("props3", -1));
		phone.tap(310, 880);
		assertEquals("[Dialog_ConfirmBuy]", phone.dialogs().toString());
		// Only one confirmation is listed after the next prop tap, so this tap has dismissed the
		// first one.
		phone.tap(475, 285);
		phone.frames(1000);
		phone.tap(485, 880);
		assertEquals("[Dialog_ConfirmBuy]", phone.dialogs().toString());
		// Still 27: a prop that is out of stock adds no steps.
		assertEquals(27, screen.topWidget.getStepNum());
	}
}
