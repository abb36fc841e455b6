/*
 * The logged-in user as parsed from a login answer. The SDK keeps at most one, which is null after
 * logout or deleteLoginVO, and the game callbacks are built from its guid, idsort, is_guest and
 * email.
 */
package com.gardetor.pgmp2sdk.model;

import com.fororo.core.lib.DataMap;

import java.util.List;

import org.json.simple.JSONArray;

public class LoginVO {

	/**
	 * A long. The tests see values of 1000 or more after a real login, and callbacks pass it as
	 * decimal text.
	 */
	private long guid;
	/**
	 * When the server no longer accepts this key, purchase returns -6 and the user is cleared.
	 */
	private String loginkey;
	private long resign_guid;
	private String resign_loginkey;
	private String id;
	/**
	 * Set per provider: the tests see 1 after googleLogin and 4 after kakaoLogin.
	 */
	private int idsort;
	private int is_guest;
	private String email;
	private int attendance;
	/**
	 * Paired with status_name. In the tests, setLoginComplete with status 0 leaves no user, and
	 * status 52 stores the user without a login callback.
	 */
	private int status;
	private String status_name;
	/**
	 * Non-empty after login. It is sent along with guid when the server checks the token.
	 */
	private String token;
	private List<DataMap> popupListMap;
	private DataMap statusInfoMap;
	/**
	 * Kept as the raw JSON array from the login answer; app 101 gives two entries in the tests.
	 */
	private JSONArray level_product_json;
	private int upgrade_idsort;
	private String upgrade_email;
	private String upgrade_id;

	public long getGuid() {
		return guid;
	}

	public void setGuid(long guid) {
		this.guid = guid;
	}

	public String getLoginkey() {
		return loginkey;
	}

	public void setLoginkey(String loginkey) {
		this.loginkey = loginkey;
	}

	public void setResign_guid(long resign_guid) {
		this.resign_guid = resign_guid;
	}

	public void setResign_loginkey(String resign_loginkey) {
		this.resign_loginkey = resign_loginkey;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIdsort() {
		return idsort;
	}

	public void setIdsort(int idsort) {
		this.idsort = idsort;
	}

	public int getIs_guest() {
		return is_guest;
	}

	public void setIs_guest(int is_guest) {
		this.is_guest = is_guest;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAttendance(int attendance) {
		this.attendance = attendance;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPopupListMap(List<DataMap> popupListMap) {
		this.popupListMap = popupListMap;
	}

	public void setStatusInfoMap(DataMap statusInfoMap) {
		this.statusInfoMap = statusInfoMap;
	}

	public JSONArray getLevel_product_json() {
		return level_product_json;
	}

	public void setLevel_product_json(JSONArray level_product_json) {
		this.level_product_json = level_product_json;
	}

	public void setUpgrade_idsort(int upgrade_idsort) {
		this.upgrade_idsort = upgrade_idsort;
	}

	public void setUpgrade_email(String upgrade_email) {
		this.upgrade_email = upgrade_email;
	}

	public void setUpgrade_id(String upgrade_id) {
		this.upgrade_id = upgrade_id;
	}

}
