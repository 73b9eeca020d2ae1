package com.eltavex.smallant.level;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;

import java.util.function.BooleanSupplier;

/**
 * Plays into a level from the start, as a player does: title, map, the level's button, Start, and
 * waits for the board. The tutorials are skipped unless a pref sets one back to true.
 */
class InLevel {
	/** The map buttons of levels 1 to 5, phone coordinates. */
	private static final int[][] MAP = {{153, 887}, {323, 867}, {393, 757}, {273, 717}, {163, 676}};

	static Phone open(int level, String... prefs) {
		Phone phone = new Phone(false);
		phone.pref("isStoryScreen", "false");
		phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
		for (int i = 1; i <= 13; i++) {
			phone.pref("teach" + i, "false");
		}
		for (String pref : prefs) {
			phone.pref(pref.substring(0, pref.indexOf('=')), pref.substring(pref.indexOf('=') + 1));
		}
		phone.stars(level - 1);
		until(phone, () -> tapped(phone, 270, 775, "NewMapScreen".equals(phone.screen())), 40000);
		until(phone, () -> tapped(phone, MAP[level - 1][0], MAP[level - 1][1], phone.dialogs().contains("Dialog_Start")), 20000);
		phone.tap(270, 680);
		until(phone, () -> "GameScreen".equals(phone.screen()) && phone.dialogs().isEmpty(), 40000);
		settle(phone);
		return phone;
	}

	private static boolean tapped(Phone phone, int x, int y, boolean done) {
		if (!done) {
			phone.tap(x, y);
			phone.frames(500);
		}
		return done;
	}

	static void until(Phone phone, BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			phone.frames(100);
		}
	}

	/** Waits until the board takes a tap again. */
	static void settle(Phone phone) {
		GameScreen screen = (GameScreen) phone.current();
		until(phone, () -> screen.itemControl.isCouldTouch(), 20000);
	}

	/** Taps the cell at col, row (row 0 at the bottom), dx pixels right of its left edge. */
	static void tapCell(Phone phone, int col, int row, int dx) {
		GameScreen screen = (GameScreen) phone.current();
		phone.tap(18 + 63 * col + dx, 960 - (screen.boardY + 63 * row + 31));
	}

	/** The first cell holding a plain item of the given kind, as {col, row}. */
	static int[] find(GameScreen screen, Item.ItemKind kind) {
		Item[][] items = screen.itemControl.getItemArr();
		for (int col = 0; col < items.length; col++) {
			for (int row = 0; row < items[col].length; row++) {
				if (items[col][row].getKind() == kind) {
					return new int[] {col, row};
				}
			}
		}
		return null;
	}
}
