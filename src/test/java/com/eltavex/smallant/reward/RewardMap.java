package com.eltavex.smallant.reward;

import com.eltavex.smallant.Phone;

/** A player past level 13 on the map, tutorials and today's sign-in done, with the reward dialog open. */
class RewardMap {
	static Phone open(String... prefs) {
		Phone phone = new Phone(false);
		phone.step("pref isStoryScreen=false");
		for (int i = 1; i <= 13; i++) {
			phone.step("pref teach" + i + "=false");
		}
		phone.step("pref lastLoginTime=" + System.currentTimeMillis() + "L");
		for (String pref : prefs) {
			phone.step("pref " + pref);
		}
		phone.step("stars 13");
		phone.step("wait 7000");
		phone.step("tap 270,775");
		phone.step("wait 1500");
		phone.step("tap 50,350");
		phone.step("wait 800");
		return phone;
	}
}
