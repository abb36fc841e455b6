/*
 * Decodes trimmed standard Base64 into UTF-8 text. Malformed input and a null argument both give
 * null instead of throwing, because the null trim() call falls inside the try.
 */
package com.fororo.core.lib.cryptology;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Utils {

	public static String decodeText(String text) {
		String decoded = null;
		try {
			decoded = new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			decoded = null;
		}
		return decoded;
	}

}
