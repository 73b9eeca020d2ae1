package com.xiaomi.gamecenter.sdk;

/** Test-side switch of the billing stand-in: lets a test have purchases answered as paid. */
public class MiPayAnswer {
	public static void setPaid(boolean paid) {
		MiCommplatform.payResult = paid ? 0 : MiCommplatform.PAY_FAILED;
	}
}
