/*
 * Every call delegates to NetDataUtils with the one fixed APP_KEY, so decrypt reverses encrypt,
 * and any failure comes back as null. The tests read saved preferences back through decryptJson.
 */
package com.gardetor.pgmp2sdk.lib;

import org.json.simple.JSONObject;

// 앱 데이터 암복호화: SDK 고유 키로 NetDataUtils 와 같은 방식
public class AppDataUtils {

	private static final String APP_KEY = "pgmp2sdk-appdata-v2";

	public static String encrypt(Object data) {
		// A null data argument throws here, before any encryption starts.
		return NetDataUtils.encrypt(APP_KEY, data.toString());
	}

	public static String encryptJson(JSONObject jsonObj) {
		return NetDataUtils.encryptJson(APP_KEY, jsonObj);
	}

	public static String decrypt(String encText) {
		return NetDataUtils.decrypt(APP_KEY, encText);
	}

	public static JSONObject decryptJson(String encText) {
		return NetDataUtils.decryptJson(APP_KEY, encText);
	}

}
