/*
 * An AsyncTask that calls Pgmp2Sdk.getInstance().getResponseData with its three final strings on a
 * background thread. The string that call returns becomes the task's result.
 */
package com.gardetor.pgmp2sdk.AsyncTask;

import android.os.AsyncTask;

import com.gardetor.pgmp2sdk.Pgmp2Sdk;

public class RootApiAsyncTask extends AsyncTask<Void, Void, String> {

	private final String path;
	private final String appdata;
	private final String netdata;

	public RootApiAsyncTask(String path, String appdata, String netdata) {
		this.path = path;
		this.appdata = appdata;
		this.netdata = netdata;
	}

	@Override
	protected String doInBackground(Void... params) {
		return Pgmp2Sdk.getInstance().getResponseData(path, appdata, netdata);
	}

}
