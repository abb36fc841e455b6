/*
 * Adds nothing to RootApiAsyncTask; it only forwards its three strings to the parent constructor.
 */
package com.gardetor.pgmp2sdk.AsyncTask;

public class ClientApiAsyncTask extends RootApiAsyncTask {

	public ClientApiAsyncTask(String path, String appdata, String netdata) {
		super(path, appdata, netdata);
	}

}
