package com.eltavex.smallant.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.eltavex.smallant.Phone;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A player past level 6 on the map (shop and gift shown), tutorials and today's sign-in done. */
public class OnMap {
	static Phone open(String... prefs) {
		return open(6, prefs);
	}

	/** A player past level stars on the map, tutorials and today's sign-in done. */
	public static Phone open(int stars, String... prefs) {
		Phone phone = new Phone(false);
		phone.step("pref isStoryScreen=false");
		for (int i = 1; i <= 13; i++) {
			phone.step("pref teach" + i + "=false");
		}
		phone.step("pref lastLoginTime=" + System.currentTimeMillis() + "L");
		for (String pref : prefs) {
			phone.step("pref " + pref);
		}
		phone.step("stars " + stars);
		phone.step("wait 7000");
		phone.step("tap 270,775");
		phone.step("wait 1000");
		return phone;
	}

	/** Taps level 7 and Start, and waits until the level can be played. */
	static void playLevel7(Phone phone) {
		phone.step("tap 383,530");
		phone.step("wait 1000");
		phone.step("tap 270,680");
		until(phone, () -> "GameScreen".equals(phone.screen()) && phone.dialogs().isEmpty());
		phone.step("wait 1000");
	}

	static void until(Phone phone, BooleanSupplier shown) {
		long end = System.nanoTime() + 40000000000L;
		while (!shown.getAsBoolean() && System.nanoTime() < end) {
			phone.frames(100);
		}
	}

	/** The texts of the labels on the screen. */
	static List<String> texts(Phone phone) {
		List<String> texts = new ArrayList<>();
		for (Stage stage : new Stage[] {phone.current().curStage, phone.current().dialogStage}) {
			collect(stage.getRoot(), texts);
		}
		return texts;
	}

	private static void collect(Group group, List<String> texts) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && actor.isVisible()) {
				texts.add(((Label) actor).getText().toString());
			}
			if (actor instanceof Group) {
				collect((Group) actor, texts);
			}
		}
	}
}
