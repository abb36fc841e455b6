/*
 * A HashMap with lenient readers: a missing key reads as an empty string, and getInt parses
 * through double and truncates, so "3.9" gives 3 and text that is not a number gives 0.
 */
package com.fororo.core.lib;

import java.util.HashMap;

public class DataMap extends HashMap<String, Object> {

	public String getString(String key) {
		Object value = get(key);
		return value == null ? "" : value.toString();
	}

	public int getInt(String key) {
		try {
			return (int) Double.parseDouble(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
