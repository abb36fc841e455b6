/*
 * Wall-clock time in milliseconds since the epoch.
 */
package com.fororo.core.lib;

public class DateUtils {

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

}
