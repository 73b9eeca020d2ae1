/*
 * Gives level 4 one prop 0, arms it and taps one cell twice. The first tap marks a square of cells
 * as chosen, and the second spends the prop, leaving zero in memory and preferences, 22 steps and
 * a positive score.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropTest {
	@Test
	public void theSuperBombPreviewsOnTheTappedCellFiresAndSpendsOne() {
		Phone phone = InLevel.open(4, "props0=1");
		GameScreen screen = (GameScreen) phone.current();
		phone.tap(227, 880);
		phone.frames(300);
		// A tap near the cell's left edge previews the 5x5 square around that cell.
		InLevel.tapCell(phone, 3, 4, 8);
		Item[][] items = screen.itemControl.getItemArr();
		// Columns 1 and 5 on row 4 are two cells either side of column 3, and column 0 is three
		// away, so the marked span is columns 1 to 5, five cells wide.
		assertTrue(items[1][4].isChoosen() && items[5][4].isChoosen() && !items[0][4].isChoosen());
		InLevel.tapCell(phone, 3, 4, 8);
		InLevel.settle(phone);
		assertEquals(0, Data.props[0]);
		assertEquals(0, phone.preferences().getInt("props0", -1));
		assertEquals(22, screen.topWidget.getStepNum());
		assertTrue(screen.topWidget.getTotalScore() > 0);
	}
}
