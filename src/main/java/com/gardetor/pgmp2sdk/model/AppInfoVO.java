/*
 * A plain holder of app and device values with no checks, so ints stay 0 and strings null until
 * they are set. After a normal start the tests see config_notify as 1 and a pushid filled in, and
 * that pushid is also saved encrypted in a preferences file named from the number given to start.
 */
package com.gardetor.pgmp2sdk.model;

public class AppInfoVO {

	private int appno;
	private String appkey;
	/**
	 * Stored as given; this class gives its values no meaning.
	 */
	private int market_type;
	private String game_ver;
	private String device_model;
	private String android_id;
	private String curPackageName;
	private int config_notify;
	/**
	 * Also saved encrypted to preferences, so a restart can read it back.
	 */
	private String pushid;

	public int getAppno() {
		return appno;
	}

	public void setAppno(int appno) {
		this.appno = appno;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public int getMarket_type() {
		return market_type;
	}

	public void setMarket_type(int market_type) {
		this.market_type = market_type;
	}

	public String getGame_ver() {
		return game_ver;
	}

	public void setGame_ver(String game_ver) {
		this.game_ver = game_ver;
	}

	public String getDevice_model() {
		return device_model;
	}

	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}

	public String getAndroid_id() {
		return android_id;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public String getCurPackageName() {
		return curPackageName;
	}

	public void setCurPackageName(String curPackageName) {
		this.curPackageName = curPackageName;
	}

	public int getConfig_notify() {
		return config_notify;
	}

	public void setConfig_notify(int config_notify) {
		this.config_notify = config_notify;
	}

	public String getPushid() {
		return pushid;
	}

	public void setPushid(String pushid) {
		this.pushid = pushid;
	}

}
