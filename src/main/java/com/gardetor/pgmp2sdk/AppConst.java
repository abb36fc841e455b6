/*
 * A process-wide switch, false until setDEV is called, with no synchronisation.
 */
package com.gardetor.pgmp2sdk;

public class AppConst {

	private static boolean isDEV = false;

	public static boolean isDEV() {
		return isDEV;
	}

	public static void setDEV(boolean dev) {
		isDEV = dev;
	}

}
