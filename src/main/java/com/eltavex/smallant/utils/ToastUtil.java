/*
 * Shows a short Android toast by posting a Runnable through GdxUtil.handlerPost, which builds the
 * toast against GdxUtil.getActivity().
 */
package com.eltavex.smallant.utils;

import android.widget.Toast;

public class ToastUtil {
	/**
	 * 显示toast
	 */
	public static void show(final String message){
		GdxUtil.handlerPost(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GdxUtil.getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
