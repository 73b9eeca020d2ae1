package com.eltavex.smallant.hero;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.eltavex.smallant.Phone;
import com.eltavex.smallant.model.AntInfoFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickSwipeTest {
	@Test
	public void twoQuickSwipesLeaveThePanelOfTheLastHero() {
		// Level 5 passed, tutorials seen, signed in today, hero 2 owned: the map's role button opens the heroes.
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref isJustInMap=false; pref lastLoginTime=" + System.currentTimeMillis()
				+ "L; pref isHasHero2=true; stars 5; wait 7000; tap 270,775; wait 2000; tap 50,140; wait 4000");
		// From hero 0 to hero 2; the second swipe comes while the panel of hero 1 is still sliding out.
		phone.step("drag 400,900,200,900");
		phone.step("drag 400,900,200,900");
		phone.step("wait 2000");
		assertEquals(Arrays.asList("已经解锁"), texts(phone.current().mainGroup, false, new ArrayList<>()));
	}

	/** The texts of the labels on the hero's side panel. */
	private static List<String> texts(Group group, boolean inPanel, List<String> texts) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && inPanel) {
				texts.add(((Label) actor).getText().toString());
			} else if (actor instanceof Group) {
				texts((Group) actor, inPanel || actor instanceof AntInfoFrame, texts);
			}
		}
		return texts;
	}
}
