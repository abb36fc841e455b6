/*
 * Text encryption for network and stored data. A fresh random IV on each call means the same text
 * encrypts differently every time. decrypt takes the IV back from the first 16 decoded bytes. Both
 * directions catch every exception and return null, and the Json variants only add serialising and
 * parsing around them.
 */
package com.gardetor.pgmp2sdk.lib;

import com.fororo.core.lib.SimpleJSONUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.simple.JSONObject;

// 통신 데이터 암복호화: AES-128/CBC, 키는 SHA-256(key) 앞 16바이트, 결과는 Base64(IV + 암호문)
public class NetDataUtils {

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		// Hashing the key string means a key of any length yields a 16-byte AES-128 key, and the
		// same string always gives the same key.
		byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	public static String encrypt(String key, String text) {
		String encText = null;
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
			// Copying the IV into a longer array leaves room for the ciphertext behind it. A
			// 20-byte text pads to 32 bytes, giving 16+32=48 bytes, or 64 Base64 characters.
			byte[] out = Arrays.copyOf(iv, iv.length + body.length);
			System.arraycopy(body, 0, out, iv.length, body.length);
			encText = Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encText;
	}

	public static String decrypt(String key, String encText) {
		String text = null;
		try {
			byte[] in = Base64.getDecoder().decode(encText);
			// Input shorter than 16 bytes, bad Base64, or data that does not decrypt with valid
			// padding all throw inside the try and end as null.
			byte[] body = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
			text = new String(body, StandardCharsets.UTF_8);
		} catch (Exception e) {
			text = null;
		}
		return text;
	}

	public static String encryptJson(String key, JSONObject jsonObj) {
		return encrypt(key, jsonObj.toJSONString());
	}

	public static JSONObject decryptJson(String key, String encText) {
		String text = decrypt(key, encText);
		// Parse failures and JSON that is not an object also give null, so callers see a single
		// null for every kind of failure.
		return text == null ? null : SimpleJSONUtils.parsingJSON(text);
	}

}
