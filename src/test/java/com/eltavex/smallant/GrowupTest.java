/*
 * Plays the GrowupGame mini-game three times and checks the saved scores and the Dialog_Rank list.
 * The first run ends with the game's server answering. The second ends with that server stopped
 * and shows a network toast. The third ends against a separate HttpServer whose list places the
 * player off the board. Label texts are gathered by walking the stage's actor tree.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.eltavex.smallant.extension.HttpUtil;
import com.eltavex.smallant.screen.GrowupGame;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrowupTest {
	@Test
	public void aRunEndsSavesItsScoreAndTheRankListPinsThePlayersRow() throws IOException {
		// Bob is on the board already.
		Phone.server();
		// Puts a row for Bob, with score 90000 and 30, on the server before the game starts, so
		// the list holds someone besides the player.
		HttpUtil.getDataFromServer(HttpUtil.infoUrl, null, "Bob", "90000", "30");
		// With a name saved and teach8 off, tap 50,240 opens the mini-game instead of
		// Dialog_GetName.
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref teach8=false; pref name=Ant");
		phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
		// Levels 1 to 9 passed, so level 10 is the open level.
		phone.step("stars 9");
		phone.step("wait 8000");
		phone.step("tap 270,775");
		phone.step("wait 1000");
		phone.step("tap 50,240");
		phone.step("wait 6000");
		GrowupGame game = (GrowupGame) phone.current();
		// A tap on the bottom row clears its cell and scores; then the rows rise until a column is full.
		phone.step("tap 43,773");
		// Read after the one tap; awaitRank then waits for the run to end by itself, and both
		// saved scores must equal this value.
		int score = game.growupWidget.getScoreNum();
		assertTrue(score > 0);
		awaitRank(phone);
		assertEquals(score, phone.preferences().getInt("crazyscore", 0));
		// This is the first run, so the high score equals this run's score.
		assertEquals(score, phone.preferences().getInt("crazyHscore", 0));
		// Bob's row and the player's, then the player's own row pinned under the list.
		phone.step("wait 2000");
		List<String> texts = texts(phone.current().curStage.getRoot(), new ArrayList<String>());
		assertEquals(1, Collections.frequency(texts, "Bob"));
		assertEquals(2, Collections.frequency(texts, "Ant"));
		// Twice: once in the player's list row and once in the pinned row, both showing level 10.
		assertEquals(2, Collections.frequency(texts, "第10关"));
		// Restart: a new run, which ends with the server unreachable.
		phone.step("tap 334,752");
		phone.step("wait 1000");
		// Restart built a new GrowupGame screen, and no dialog is carried over.
		assertNotSame(game, phone.current());
		assertEquals(Collections.emptyList(), phone.dialogs());
		// Phone.server() returns the running GameServer, and stopping it leaves the next run's
		// score with nowhere to go.
		Phone.server().stop();
		awaitRank(phone);
		phone.step("wait 2000");
		assertEquals("网络连接异常，请检查网络连接", phone.toast());
		// Once more, and the server's list does not hold the player: the own row, sent last, is pinned.
		HttpServer top = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		top.createContext("/", exchange -> {
			byte[] body = ("[{\"id\":\"1\",\"name\":\"Bob\",\"ptype\":\"30\",\"score\":\"90000\"},"
					+ "{\"id\":\"150\",\"name\":\"Ant\",\"ptype\":\"10\",\"score\":\"100\"}]").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		top.start();
		// HttpUtil.infoUrl is a static field, so the next run sends its score to this server.
		HttpUtil.infoUrl = "http://127.0.0.1:" + top.getAddress().getPort() + "/rank";
		phone.step("tap 334,752");
		phone.step("wait 1000");
		awaitRank(phone);
		phone.step("wait 2000");
		texts = texts(phone.current().curStage.getRoot(), new ArrayList<String>());
		// Only once: the last JSON entry is taken as the player's own row and pinned under the
		// list, and 未上榜 appears among the labels.
		assertEquals(1, Collections.frequency(texts, "Ant"));
		assertTrue(texts.contains("未上榜"));
		top.stop(0);
		// Leaves the rank dialog; four seconds later the map is showing.
		phone.step("tap 184,752");
		phone.step("wait 4000");
		assertEquals("NewMapScreen", phone.screen());
	}

	/**
	 * Draws one second at a time, for at most 40 s, until any dialog opens, then requires that the
	 * open dialogs are exactly Dialog_Rank. A run that never ends fails the assertion with an
	 * empty list.
	 */
	private static void awaitRank(Phone phone) {
		for (int s = 0; s < 40 && phone.dialogs().isEmpty(); s++) {
			phone.frames(1000);
		}
		assertEquals(Arrays.asList("Dialog_Rank"), phone.dialogs());
	}

	/**
	 * Depth-first walk that appends each Label's text to the given list and returns it. Labels are
	 * not searched inside, while every other Group is.
	 */
	private static List<String> texts(Group group, List<String> texts) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label) {
				texts.add(((Label) actor).getText().toString());
			} else if (actor instanceof Group) {
				texts(((Group) actor), texts);
			}
		}
		return texts;
	}
}
