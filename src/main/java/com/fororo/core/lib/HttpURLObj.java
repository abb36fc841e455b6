/*
 * Minimal HttpURLConnection helpers. Both public methods go through open, so a single timeout
 * applies to connecting and to reading.
 */
package com.fororo.core.lib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpURLObj {

	private HttpURLConnection open(String url, int timeout) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(timeout);
		con.setReadTimeout(timeout);
		return con;
	}

	/**
	 * Returns the body only for status 200. Any other status, and any exception such as a timeout,
	 * gives null, so callers cannot tell these failures apart.
	 */
	public String read(String url, String userAgent, int timeout) {
		String body = null;
		try {
			HttpURLConnection con = open(url, timeout);
			con.setRequestProperty("User-Agent", userAgent);
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try (InputStream in = con.getInputStream()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					in.transferTo(out);
					body = out.toString("UTF-8");
				}
			}
			con.disconnect();
		} catch (Exception e) {
			body = null;
		}
		return body;
	}

	/**
	 * Returns one of three results: 1 for status 200, -1 for any other status, and 0 when
	 * connecting or reading throws, for example on a host that does not answer in time.
	 */
	public int isConnected(String url, int timeout) {
		int code = 0;
		try {
			HttpURLConnection con = open(url, timeout);
			code = con.getResponseCode() == HttpURLConnection.HTTP_OK ? 1 : -1;
			con.disconnect();
		} catch (Exception e) {
			code = 0;
		}
		return code;
	}

}
