/*
 * Small static helpers for URL coding, defaulting of empty values and turning a stack trace into
 * text.
 */
package com.fororo.core.lib;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Utils {

	public static String urlEncode(String text) {
		// A null input passes through as null. URLEncoder writes spaces as '+'.
		return text == null ? null : URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	public static String urlDecode(String text) {
		return text == null ? null : URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	public static String isNull(Object value, String defaultValue) {
		// An empty toString counts as missing too, so isNull("", "x") returns "x".
		return value == null || value.toString().isEmpty() ? defaultValue : value.toString();
	}

	public static String printStackTraceToString(Throwable e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

}
