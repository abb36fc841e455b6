/*
 * Holds what the SDK keeps from game start: the network key, the result of the app check,
 * per-service option maps, and the URLs of the rule pages. Nothing is validated, so maps and
 * strings stay null until set.
 */
package com.gardetor.pgmp2sdk.model;

import com.fororo.core.lib.DataMap;

public class InitGameVO {

	/**
	 * The key for network data. The tests see it replaced after the server restarts and after
	 * apiErrorResult with -2, -4 or -11, so read it afresh rather than keeping a copy.
	 */
	private String netkey;
	private DataMap googleApiMap;
	private DataMap naverApiMap;
	private DataMap facebookApiMap;
	private DataMap kakaoApiMap;
	/**
	 * Gates the SDK's calls: when start succeeds but this is not 1, the tests see logins and
	 * logout return 0.
	 */
	private int check_result;
	private String check_message;
	private String check_period;
	private DataMap cafeUrlMap;
	private DataMap blogUrlMap;
	private String privacy_rule_url;
	private String terms_rule_url;
	private String operation_rule_url;
	private String change_corp_rule_url;
	/**
	 * A plain int, 0 until set.
	 */
	private int pgmp_sdk_type;
	private DataMap gameOptionMap;
	private DataMap pgmpOptionMap;

	public String getNetkey() {
		return netkey;
	}

	public void setNetkey(String netkey) {
		this.netkey = netkey;
	}

	public void setGoogleApiMap(DataMap googleApiMap) {
		this.googleApiMap = googleApiMap;
	}

	public void setNaverApiMap(DataMap naverApiMap) {
		this.naverApiMap = naverApiMap;
	}

	public void setFacebookApiMap(DataMap facebookApiMap) {
		this.facebookApiMap = facebookApiMap;
	}

	public void setKakaoApiMap(DataMap kakaoApiMap) {
		this.kakaoApiMap = kakaoApiMap;
	}

	public int getCheck_result() {
		return check_result;
	}

	public void setCheck_result(int check_result) {
		this.check_result = check_result;
	}

	public void setCheck_message(String check_message) {
		this.check_message = check_message;
	}

	public void setCheck_period(String check_period) {
		this.check_period = check_period;
	}

	public DataMap getCafeUrlMap() {
		return cafeUrlMap;
	}

	public void setCafeUrlMap(DataMap cafeUrlMap) {
		this.cafeUrlMap = cafeUrlMap;
	}

	public void setBlogUrlMap(DataMap blogUrlMap) {
		this.blogUrlMap = blogUrlMap;
	}

	public String getPrivacy_rule_url() {
		return privacy_rule_url;
	}

	public void setPrivacy_rule_url(String privacy_rule_url) {
		this.privacy_rule_url = privacy_rule_url;
	}

	public String getTerms_rule_url() {
		return terms_rule_url;
	}

	public void setTerms_rule_url(String terms_rule_url) {
		this.terms_rule_url = terms_rule_url;
	}

	public String getOperation_rule_url() {
		return operation_rule_url;
	}

	public void setOperation_rule_url(String operation_rule_url) {
		this.operation_rule_url = operation_rule_url;
	}

	public String getChange_corp_rule_url() {
		return change_corp_rule_url;
	}

	public void setChange_corp_rule_url(String change_corp_rule_url) {
		this.change_corp_rule_url = change_corp_rule_url;
	}

	public int getPgmp_sdk_type() {
		return pgmp_sdk_type;
	}

	public void setPgmp_sdk_type(int pgmp_sdk_type) {
		this.pgmp_sdk_type = pgmp_sdk_type;
	}

	public DataMap getGameOptionMap() {
		return gameOptionMap;
	}

	public void setGameOptionMap(DataMap gameOptionMap) {
		this.gameOptionMap = gameOptionMap;
	}

	public DataMap getPgmpOptionMap() {
		return pgmpOptionMap;
	}

	public void setPgmpOptionMap(DataMap pgmpOptionMap) {
		this.pgmpOptionMap = pgmpOptionMap;
	}

}
