package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.eltavex.smallant.Phone;
import com.eltavex.smallant.model.SoilEffect;
import com.eltavex.smallant.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkillStrikesTest {
	@Test
	public void withNoIceTheFifthHerosSkillStrikesAllItsCellsOnPlainItems() {
		// Hero level 2 gives 2 + 2 strikes; level 5 has no ice, so all land on plain items.
		assertEquals(4, strikes(4, SoilEffect.class));
	}

	/** Fires the charged skill of the given hero at level 2 in level 5 and counts its strikes. */
	static int strikes(int hero, Class<?> strike) {
		Phone phone = InLevel.open(5, "heroId=" + hero, "heroLev" + hero + "=2");
		GameScreen screen = (GameScreen) phone.current();
		screen.skillBtns.changeState(100, 100);
		phone.frames(500);
		phone.tap(59, 890);
		int most = 0;
		for (int i = 0; i < 60; i++) {
			phone.frames(50);
			int now = 0;
			for (Actor actor : screen.mainGroup.getChildren()) {
				now += strike.isInstance(actor) ? 1 : 0;
			}
			most = Math.max(most, now);
		}
		return most;
	}
}
