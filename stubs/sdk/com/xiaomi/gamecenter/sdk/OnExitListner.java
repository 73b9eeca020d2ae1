/* Stand-in for the Xiaomi game-center SDK's exit-dialog callback (the SDK spells it "Listner"). */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
