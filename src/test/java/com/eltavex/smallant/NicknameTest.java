/*
 * Walks the name dialog that opens before the mini-game. OK with an empty field is refused by
 * toast, and a name the server already holds is refused with the dialog left open. A random name
 * is accepted and saved as 蚂蚁 plus one to seven digits.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.eltavex.smallant.extension.HttpUtil;
import com.eltavex.smallant.model.dialog.Dialog_GetName;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NicknameTest {
	@Test
	public void blankAndHeldNamesAreRefusedAndAFreeOneIsTaken() throws InterruptedException {
		// Another player already holds "Ant1".
		Phone.server();
		HttpUtil.nameCheck(null, "Ant1");
		Phone phone = Phone.play(Phone.TUTORIALS_SEEN + "pref teach8=false");
		phone.pref("lastLoginTime", System.currentTimeMillis() + "L");
		phone.step("stars 9");
		phone.step("wait 8000");
		phone.step("tap 270,775");
		// The server serves this same version: nothing is announced.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		phone.step("wait 1000");
		phone.step("tap 50,240");
		assertEquals(Arrays.asList("Dialog_GetName"), phone.dialogs());
		phone.step("wait 1000");
		// 450,555 is OK, and with the field still empty it is refused.
		phone.step("tap 450,555");
		assertEquals("请输入角色名称", phone.toast());
		// Opens the native text input that the text step fills in and confirms.
		phone.step("tap 240,555");
		phone.step("text Ant1");
		phone.step("tap 450,555");
		phone.step("wait 1000");
		assertEquals("该名字已经有人使用了，请换其他名字吧！", phone.toast());
		assertEquals(Arrays.asList("Dialog_GetName"), phone.dialogs());
		// A random name is free. The stand-in answers once the tap is done, while no frame is drawn:
		// the dialog stays as it is until the game's thread closes it.
		phone.step("tap 55,555");
		// The OK tap runs inside a block synchronized on the server object, so the server's answer
		// comes only after the tap's frames have been drawn.
		synchronized (Phone.server()) {
			phone.step("tap 450,555");
		}
		// Checks every 20 ms, for up to about 2 s, for the saved name, drawing no frames
		// meanwhile.
		for (int i = 0; i < 100 && phone.preferences().getString("name", "").isEmpty(); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(300);
		Group dialog = null;
		for (Actor actor : phone.current().curStage.getActors()) {
			if (actor instanceof Dialog_GetName) {
				dialog = (Group) actor;
			}
		}
		// The name is saved, but with no frame drawn the dialog still holds its children.
		assertTrue(dialog.hasChildren());
		phone.step("wait 1000");
		assertEquals("恭喜名字可以使用", phone.toast());
		// After a second of frames the dialog has closed.
		assertEquals(Collections.emptyList(), phone.dialogs());
		assertTrue(phone.preferences().getString("name", "").matches("蚂蚁\\d{1,7}"));
		phone.step("tap 50,240");
		// With a name saved, the same tap now starts loading the mini-game.
		assertEquals("LoadingScreen", phone.screen());
	}
}
