/*
 * Checks that on level 25, whose goal is a jelly kind, the target kind stays within the jelly
 * kinds of the colours the board deals.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BossStrikeTest {
	@Test
	public void onAJellyGoalTheBossStrikeMakesJelliesOnlyInColoursInPlay() {
		Phone phone = new Phone(false);
		phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
		Player.steps(phone, Phone.TUTORIALS_SEEN + "pref isJustInMap=false; pref teach7=false;"
				+ " pref teach8=false; pref teach9=false; stars 24; wait 7000; tap 270,775; wait 2500; tap 163,665;"
				+ " wait 1000; tap 270,680");
		GameScreen game = Player.arrive(phone);
		assertEquals(25, game.levelName);
		// Reads the target kind 100 times on the same game and checks the range each time.
		for (int strike = 0; strike < 100; strike++) {
			Item.ItemKind kind = game.target.getTargetKind();
			// The range starts at jellyItem0 and stops before jellyItem0 plus itemNum; if itemNum
			// were 4, jellyItem0 to jellyItem3 pass and jellyItem4 fails. The kind's name is the
			// failure message.
			assertTrue(kind.name(), kind.ordinal() >= Item.ItemKind.jellyItem0.ordinal()
					&& kind.ordinal() < Item.ItemKind.jellyItem0.ordinal() + game.itemNum);
		}
	}
}
