/*
 * An AsyncTask that calls Pgmp2Sdk.getServerResponseData with a path and a query string in the
 * background and returns that call's string as its result.
 */
package com.gardetor.pgmp2sdk.AsyncTask;

import android.os.AsyncTask;

import com.gardetor.pgmp2sdk.Pgmp2Sdk;

public class ServerApiAsyncTask extends AsyncTask<Void, Void, String> {

	private final String path;
	private final String qstr;

	// path 에 쿼리 문자열까지 포함해서 전달받은 경우
	public ServerApiAsyncTask(String pathAndQuery) {
		// Passes an empty query string, so the query text travels inside the path unchanged.
		this(pathAndQuery, "");
	}

	public ServerApiAsyncTask(String path, String qstr) {
		this.path = path;
		this.qstr = qstr;
	}

	@Override
	protected String doInBackground(Void... params) {
		return Pgmp2Sdk.getInstance().getServerResponseData(path, qstr);
	}

}
