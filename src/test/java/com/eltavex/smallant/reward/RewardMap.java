package com.eltavex.smallant.reward;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.shop.OnMap;

/** A player past level 13 on the map, tutorials and today's sign-in done, with the reward dialog open. */
class RewardMap {
	static Phone open(String... prefs) {
		Phone phone = OnMap.open(13, prefs);
		phone.step("wait 500");
		phone.step("tap 50,350");
		phone.step("wait 800");
		return phone;
	}
}
