/*
 * With canRewardCount at 0 and the last play stamped with the current time, tapping enter keeps
 * the map screen and the reward dialog, shows a toast, and leaves the count at 0.
 */
package com.eltavex.smallant.reward;

import static org.junit.Assert.assertEquals;

import com.eltavex.smallant.Phone;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoPlaysLeftTest {
	@Test
	public void withTodaysPlaysUsedTheGameIsNotEntered() {
		// All five plays spent earlier today.
		Phone phone = RewardMap.open("canRewardCount=0", "lastPlayGameTime=" + System.currentTimeMillis() + "L");
		phone.step("tap 270,640");
		phone.step("wait 1000");
		assertEquals("NewMapScreen", phone.screen());
		assertEquals(Arrays.asList("RewardMapDialog"), phone.dialogs());
		assertEquals("今天的奖励模式次数已经用完了", phone.toast());
		// The count is read with -1 as the default, so a missing key fails instead of passing as
		// 0.
		assertEquals(0, phone.preferences().getInt("canRewardCount", -1));
	}
}
