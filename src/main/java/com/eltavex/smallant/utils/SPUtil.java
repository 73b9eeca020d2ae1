package com.eltavex.smallant.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * 本地存储 (libGDX Preferences, on Android a SharedPreferences file)
 */
public class SPUtil {
	/** Name of the preferences file every key is kept in. */
	public static final String NAME = "smallant";

	private static Preferences getPrefs() {
		return Gdx.app.getPreferences(NAME);
	}

	/**
	 * 读取boolean,不存在则返回defValue
	 */
	public static boolean getDataFormSp(String key, boolean defValue) {
		return getPrefs().getBoolean(key, defValue);
	}

	/**
	 * 读取int,不存在则返回defValue
	 */
	public static int getDataFormSp(String key, int defValue) {
		return getPrefs().getInteger(key, defValue);
	}

	/**
	 * 读取long,不存在则返回defValue
	 */
	public static long getDataFormSp(String key, long defValue) {
		return getPrefs().getLong(key, defValue);
	}

	/**
	 * 读取String,不存在则返回defValue (may be null)
	 */
	public static String getDataFormSp(String key, String defValue) {
		return getPrefs().getString(key, defValue);
	}

	/**
	 * 保存boolean; each commit is flushed at once
	 */
	public static void commit(String key, boolean value) {
		getPrefs().putBoolean(key, value).flush();
	}

	/**
	 * 保存int
	 */
	public static void commit(String key, int value) {
		getPrefs().putInteger(key, value).flush();
	}

	/**
	 * 保存long
	 */
	public static void commit(String key, long value) {
		getPrefs().putLong(key, value).flush();
	}

	/**
	 * 保存String
	 */
	public static void commit(String key, String value) {
		getPrefs().putString(key, value).flush();
	}
}
