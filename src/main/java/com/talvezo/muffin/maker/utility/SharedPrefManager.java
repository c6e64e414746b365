package com.talvezo.muffin.maker.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the game's preferences. Puts go to one shared editor and are saved only by commit, so a
 * group of flags is written together.
 */
public class SharedPrefManager {

	/**
	 * Null until init, so any static call made before init throws NullPointerException.
	 */
	private static SharedPrefManager INSTANCE;

	public SharedPreferences mPrefReader;
	private SharedPreferences.Editor mPrefEditor;

	/**
	 * Must run before any other call; MyApplication calls it once per process start.
	 */
	public static void init(Context context) {
		INSTANCE = new SharedPrefManager();
		INSTANCE.mPrefReader = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// There is one editor per process, so puts from any caller pile up until the next commit.
		INSTANCE.mPrefEditor = INSTANCE.mPrefReader.edit();
	}

	public static SharedPrefManager getSharedInstance() {
		return INSTANCE;
	}

	public static void putBoolean(String key, boolean value) {
		INSTANCE.mPrefEditor.putBoolean(key, value);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		// This reads stored values, so a put not yet committed is not seen here.
		return INSTANCE.mPrefReader.getBoolean(key, defValue);
	}

	public static void commit() {
		// commit writes before returning, on the caller's thread.
		INSTANCE.mPrefEditor.commit();
	}
}
