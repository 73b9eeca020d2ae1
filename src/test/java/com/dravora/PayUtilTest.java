/*
 * Robolectric tests of PayUtil.pay: each builds an Activity, runs PayUtil.initSDK on it, and
 * collects into answers the boolean that each pay call hands its callback. MiPayAnswer.setPaid
 * picks whether the SDK reports a purchase as paid. The @After step sets it back to false after
 * every test, so a test that sets it true does not leave it set.
 */
package com.dravora;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;

import com.xiaomi.gamecenter.sdk.MiPayAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
	private Activity activity;
	private final List<Boolean> answers = new ArrayList<>();

	@Before
	public void initSdk() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PayUtil.initSDK(activity, new Handler());
	}

	@After
	public void unpaid() {
		MiPayAnswer.setPaid(false);
	}

	@Test
	public void gemPackIsUnpaidWithTheShippedStandIn() {
		PayUtil.pay(activity, PayUtil.PayType.GEM0200, answers::add);
		// Exactly one callback, and it says unpaid.
		assertEquals(List.of(false), answers);
	}

	@Test
	public void gemPackIsPaidWhenTheStandInAnswersPaid() {
		MiPayAnswer.setPaid(true);
		PayUtil.pay(activity, PayUtil.PayType.GEM0200, answers::add);
		assertEquals(List.of(true), answers);
	}

	@Test
	public void everyPayTypeReachesTheSdk() {
		MiPayAnswer.setPaid(true);
		// One pay call per enum value, all with the SDK set to answer paid.
		for (PayUtil.PayType type : PayUtil.PayType.values()) {
			PayUtil.pay(activity, type, answers::add);
		}
		// The count only shows that each PayType reached the callback; whether each answer was
		// true is not checked.
		assertEquals(PayUtil.PayType.values().length, answers.size());
	}
}
