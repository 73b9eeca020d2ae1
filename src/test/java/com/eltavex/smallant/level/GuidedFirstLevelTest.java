/*
 * Follows the first-level tutorial on a fresh install with the story already seen. It covers the
 * map greeting, the pointers at level 1 and at Start, and the hints inside the level, then plays
 * to a win. Afterwards level 1 must hold 3 stars both in MapReader and on its map button, level
 * 2's button must show none, level 2 must be current, and teach1 must be stored false.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.eltavex.smallant.Phone;
import com.eltavex.smallant.model.LevelButton;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.MapReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GuidedFirstLevelTest {
	@Test
	public void theTutorialLeadsThroughLevelOneToAWinAndOpensLevelTwo() {
		// The tutorial greets on the map, then points at level 1 and at the start button.
		Phone phone = Phone.play("pref isStoryScreen=false; wait 7000; tap 270,775; wait 2500; tap 270,480; wait 1000;"
				+ " tap 153,887; wait 1000");
		assertEquals(Collections.singletonList("Dialog_Start"), phone.dialogs());
		// In the level it points at two red groups, then at the goal and at the steps.
		Player.steps(phone, "tap 270,680");
		GameScreen game = Player.arrive(phone);
		assertEquals(1, game.levelName);
		Player.steps(phone, "wait 1000; tap 144,690; wait 1500; tap 364,723; wait 1500; tap 466,200; wait 800; tap 270,80; wait 800");
		// The two guided moves cost 2 of level 1's 10 steps, leaving 8.
		assertEquals(8, game.topWidget.getStepNum());
		Player.play(phone, true);
		assertEquals(Collections.singletonList("Dialog_PassGame"), phone.dialogs());
		// After the win, the tap at 168,710 and the wait lead back to the map.
		Player.steps(phone, "wait 3000; tap 168,710; wait 4000");
		assertEquals("NewMapScreen", phone.screen());
		assertEquals(3, MapReader.getStarCount(1));
		// starNum is read from the drawn button, so the map itself must show the saved stars, not
		// only MapReader.
		assertEquals(3, button(phone.current().curStage.getRoot(), 1).starNum);
		assertEquals(0, button(phone.current().curStage.getRoot(), 2).starNum);
		assertEquals(2, MapReader.getCurrLevel());
		assertFalse(phone.preferences().getBoolean("teach1", true));
	}

	/**
	 * Depth-first search of the stage for the LevelButton with the given levelId. Returns the
	 * first match in child order, or null if none is on the stage.
	 */
	private static LevelButton button(Group group, int level) {
		for (Actor actor : group.getChildren()) {
			// A child group's search result counts only when it is not null, so the loop moves on
			// to later siblings after a miss.
			LevelButton found = actor instanceof LevelButton && ((LevelButton) actor).levelId == level ? (LevelButton) actor
					: actor instanceof Group ? button((Group) actor, level) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
