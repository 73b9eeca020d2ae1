package com.eltavex.smallant.level;

import static org.junit.Assert.assertFalse;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.model.item.NormalItem;
import com.eltavex.smallant.model.item.StoneItem;
import com.eltavex.smallant.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReshuffleTest {
	@Test
	public void aBoardWithNoMoveIsReshuffledForTwoSecondsAfterEarlierReshufflesFoundMoves() {
		Phone phone = InLevel.open(4);
		GameScreen screen = (GameScreen) phone.current();
		// Five boards with no move, each reshuffled into one with a move: over 2 s of reshuffling.
		for (int i = 0; i < 5; i++) {
			lay(screen, false);
			screen.itemControl.checkReset();
			InLevel.settle(phone);
		}
		// Stones and two plain items apart: no reshuffle finds a move, and only after 2 s the level ends.
		lay(screen, true);
		screen.itemControl.checkReset();
		phone.frames(1200);
		assertFalse(screen.isGameOver);
	}

	/** Four colours that never touch their own; with stones, all but the two corners (0,0) and (7,7). */
	private static void lay(GameScreen screen, boolean stones) {
		Item[][] items = screen.itemControl.getItemArr();
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 8; row++) {
				items[col][row].remove();
				items[col][row] = stones && !(col == row && (col == 0 || col == 7))
						? new StoneItem(screen, col, row, Item.ItemKind.stone, 4)
						: new NormalItem(screen, col, row, Item.ItemKind.values()[(col + 2 * row) % 4], 1);
				screen.itemControl.addActor(items[col][row]);
			}
		}
	}
}
