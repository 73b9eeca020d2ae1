/*
 * Starts on the map with the reward dialog open. Tapping enter goes straight to the loading
 * screen, shows a toast and lowers canRewardCount to 4, and after a 5000 wait the reward game is
 * running with its start dialog.
 */
package com.eltavex.smallant.reward;

import static org.junit.Assert.assertEquals;

import com.eltavex.smallant.Phone;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterSpendsPlayTest {
	@Test
	public void enteringSpendsOneOfTodaysPlaysAndOpensTheGame() {
		Phone phone = RewardMap.open();
		assertEquals(Arrays.asList("RewardMapDialog"), phone.dialogs());
		phone.step("tap 270,640");
		assertEquals("LoadingScreen", phone.screen());
		assertEquals("今日还可以游玩4次奖励模式", phone.toast());
		assertEquals(4, phone.preferences().getInt("canRewardCount", 0));
		phone.step("wait 5000");
		assertEquals("RewardGame", phone.screen());
		assertEquals(Arrays.asList("RewardStartDialog"), phone.dialogs());
	}
}
