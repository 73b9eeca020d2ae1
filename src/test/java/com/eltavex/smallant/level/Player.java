package com.eltavex.smallant.level;

import com.eltavex.smallant.Phone;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;

/**
 * Plays the level on screen as a player would: looks at the board, taps a group of two or more
 * touching items of one colour once the board has settled, until a dialog comes up.
 */
class Player {
	/** Runs script steps, separated by ';', on a phone that is running. */
	static void steps(Phone phone, String script) {
		for (String step : script.split(";")) {
			phone.step(step.trim());
		}
	}

	/** To win, taps the group worth most to the goals; to lose, the one worth least. */
	static void play(Phone phone, boolean win) {
		play(phone, arrive(phone), win);
	}

	/** Plays a level that has opened already. */
	static void play(Phone phone, GameScreen game, boolean win) {
		for (int wait = 0; phone.dialogs().isEmpty() && wait < 300; wait++) {
			if (game.itemControl.isCouldTouch() && game.topWidget.getStepNum() > 0) {
				tapGroup(phone, game, win);
				wait = 0;
			} else {
				phone.frames(100);
			}
		}
	}

	/** Waits while the level opens: its goals are shown, then fly to their places. */
	static GameScreen arrive(Phone phone) {
		for (int wait = 0; !phone.dialogs().contains("Dialog_TargetShow") && wait < 300; wait++) {
			phone.frames(100);
		}
		for (int wait = 0; !phone.dialogs().isEmpty() && wait < 300; wait++) {
			phone.frames(100);
		}
		return (GameScreen) phone.current();
	}

	private static void tapGroup(Phone phone, GameScreen game, boolean win) {
		Item[][] board = game.itemControl.getItemArr();
		int best = Integer.MIN_VALUE, col = 0, row = 0;
		for (int c = 0; c < 8; c++) {
			for (int r = 0; r < 8; r++) {
				int kind = board[c][r].getKind().ordinal();
				boolean[][] seen = new boolean[8][8];
				int[] cellsAndMetal = new int[2];
				fill(board, kind, c, r, seen, cellsAndMetal);
				int gain = (game.target.isExist(kind) ? 10 * cellsAndMetal[0] : 0) + 20 * cellsAndMetal[1];
				int value = win ? gain + cellsAndMetal[0] : -gain - cellsAndMetal[0];
				if (kind < 5 && cellsAndMetal[0] >= 2 && value > best) {
					best = value;
					col = c;
					row = r;
				}
			}
		}
		phone.tap(18 + 63 * col + 31, 960 - (game.boardY + 63 * row + 31));
	}

	/** Counts the group's cells and the metal balls it touches. */
	private static void fill(Item[][] board, int kind, int c, int r, boolean[][] seen, int[] cellsAndMetal) {
		if (c < 0 || c > 7 || r < 0 || r > 7 || seen[c][r]) {
			return;
		}
		seen[c][r] = true;
		if (board[c][r].getKind() == Item.ItemKind.metalBall) {
			cellsAndMetal[1]++;
		} else if (board[c][r].getKind().ordinal() == kind) {
			cellsAndMetal[0]++;
			fill(board, kind, c - 1, r, seen, cellsAndMetal);
			fill(board, kind, c + 1, r, seen, cellsAndMetal);
			fill(board, kind, c, r - 1, seen, cellsAndMetal);
			fill(board, kind, c, r + 1, seen, cellsAndMetal);
		}
	}
}
