package com.eltavex.smallant.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.data.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeroChooseTest {
	@Test
	public void anotherOwnedHeroIsChosenAndSaved() {
		// Level 5 passed, tutorials seen, signed in today, hero 2 owned: the map's role button opens the heroes.
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref isJustInMap=false; pref lastLoginTime=" + System.currentTimeMillis()
				+ "L; pref isHasHero2=true; stars 5; wait 7000; tap 270,775; wait 2000; tap 50,140; wait 4000");
		assertEquals("ChooseHeroScreen", phone.screen());
		// A swipe left turns the wheel to hero 1, still locked: "Use" refuses it.
		phone.step("drag 400,900,200,900");
		phone.step("wait 2000");
		phone.step("tap 270,730");
		assertEquals("您还没有解锁该蚂蚁", phone.toast());
		assertEquals("ChooseHeroScreen", phone.screen());
		// On to hero 2; the side panel's info and skill open on it.
		phone.step("drag 400,900,200,900");
		phone.step("wait 2000");
		phone.step("tap 494,453");
		phone.step("wait 1000");
		phone.step("tap 488,370");
		phone.step("wait 1000");
		assertEquals(Arrays.asList("Dialog_RoleInfo"), phone.dialogs());
		phone.step("tap 476,362");
		phone.step("wait 500");
		phone.step("tap 488,480");
		phone.step("wait 1000");
		assertEquals(Arrays.asList("Dialog_RoleSkill"), phone.dialogs());
		phone.step("tap 476,362");
		phone.step("wait 500");
		assertFalse(phone.changed().containsKey("heroId"));
		phone.step("tap 270,730");
		phone.step("wait 3000");
		assertEquals("NewMapScreen", phone.screen());
		assertEquals(2, phone.preferences().getInt("heroId", 0));
		assertEquals(2, Data.heroId);
	}
}
