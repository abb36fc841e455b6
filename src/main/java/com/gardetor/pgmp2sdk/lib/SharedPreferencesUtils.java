/*
 * A singleton that keeps one string per private preferences file, always under the key "data".
 * read gives an empty string when nothing is stored. write and removeAll use commit, so they block
 * and report success as a boolean.
 */
package com.gardetor.pgmp2sdk.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	private static final String KEY = "data";

	private static final SharedPreferencesUtils instance = new SharedPreferencesUtils();

	public static SharedPreferencesUtils getInstance() {
		return instance;
	}

	private SharedPreferences prefs(String name, Context context) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String read(String name, Context context) {
		return prefs(name, context).getString(KEY, "");
	}

	public boolean write(String name, String value, Context context) {
		return prefs(name, context).edit().putString(KEY, value).commit();
	}

	public boolean removeAll(String name, Context context) {
		return prefs(name, context).edit().clear().commit();
	}

}
