/*
 * Connects a game to a remote API through one shared instance. initGame stores the activity and
 * listeners, builds appInfoVO from a Base64 app ID and the device, and calls init_game.jsp, which
 * fills initGameVO with the network key, option maps and rule URLs. Later calls check initGameVO,
 * encrypt app fields with AppDataUtils and user fields with NetDataUtils under the netkey, then
 * block on an async task. Each reply is decoded by apiResponseToJSONObject and error codes are
 * routed through apiErrorResult. A successful login fills loginVO, which the upgrade, purchase and
 * logout calls require, so initGame must run first.
 */
package com.gardetor.pgmp2sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fororo.core.lib.DataMap;
import com.fororo.core.lib.DateUtils;
import com.fororo.core.lib.HttpURLObj;
import com.fororo.core.lib.SimpleJSONUtils;
import com.fororo.core.lib.Utils;
import com.fororo.core.lib.cryptology.Base64Utils;
import com.naver.glink.android.sdk.Glink;
import com.gardetor.ProjectConfig;
import com.gardetor.pgmp2sdk.Activity.WebSiteActivity;
import com.gardetor.pgmp2sdk.AsyncTask.ClientApiAsyncTask;
import com.gardetor.pgmp2sdk.AsyncTask.RootApiAsyncTask;
import com.gardetor.pgmp2sdk.AsyncTask.ServerApiAsyncTask;
import com.gardetor.pgmp2sdk.Interface.Pgmp2EventListener;
import com.gardetor.pgmp2sdk.Interface.Pgmp2NaverCafeSDKCallBackListener;
import com.gardetor.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.pgmp2sdk.lib.SharedPreferencesUtils;
import com.gardetor.pgmp2sdk.model.AppInfoVO;
import com.gardetor.pgmp2sdk.model.InitGameVO;
import com.gardetor.pgmp2sdk.model.LoginVO;
import com.gardetor.pgmp2sdk.model.SaveLoginVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.PublicKey;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Keeps all SDK state in plain, unsynchronized fields of one instance. Most methods assume
 * initGame has already set curAct, curCtx and appInfoVO, and many also read initGameVO without
 * further checks.
 */
public class Pgmp2Sdk {

	/**
	 * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
	 * and class initialization makes that creation happen once even if several threads call
	 * getInstance together.
	 */
	private static class Singleton {
		private static final Pgmp2Sdk instance = new Pgmp2Sdk();
	}

	public static Pgmp2Sdk getInstance() {
		return Singleton.instance;
	}

	/**
	 * Private, so getInstance is the only way to reach the instance and every caller shares the
	 * same fields.
	 */
	private Pgmp2Sdk() {

	}

	/** SDK Variable Field **/

	private Pgmp2NaverCafeSDKCallBackListener curNaverCafeSDKCallBackListener;
	/**
	 * initGame sets curAct and curCtx to the same activity. curCtx is used for resources,
	 * preferences and display size, and curAct for starting activities and the clipboard.
	 */
	private Activity curAct = null;
	private Context curCtx = null;
	private Pgmp2EventListener curListener = null;
	private PublicKey payserver_publickey = null;

	/**
	 * A value of 0 means not yet measured. initGame measures each dimension only while it is still
	 * 0, and resizeDisplay later swaps the two to match the configured orientation.
	 */
	private int displayWidth = 0;
	private int displayHeight = 0;

	private int targetSdkVersion = 0;
	private String meta_data_google_games_app_id = null;
	private String meta_data_facebook_app_id = null;
	/**
	 * Milliseconds. It is passed to each HTTP read or probe and also limits how long the caller
	 * waits on an async task. initGame replaces it with the connect_timeout game option when that
	 * option is positive.
	 */
	private int connectTimeout = 30000;

	/**
	 * appInfoVO is set once in initGame and holds the app number, key, device data and push
	 * settings. initGameVO is filled only by a successful init_game call and is never cleared in
	 * this class.
	 */
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	/**
	 * Non-null only while a user is signed in. setLoginComplete creates or updates it, while
	 * clearGameUser and deleteLoginVO drop it. Login calls require it to be null, and upgrade,
	 * purchase and logout calls require it to be set.
	 */
	private LoginVO loginVO = null;
	/**
	 * Holds the last decoded, non-empty API reply as a DataMap. It is replaced only when a reply
	 * decodes to a non-empty object, so a failed call leaves the previous reply in place.
	 */
	private DataMap responseMap = null;

	/**
	 * 1 once the terms agreement has been stored, otherwise 0. initGame loads it from preferences,
	 * and the set and delete methods update it only when the storage write or removal succeeds.
	 */
	public int saveFirstAgree = 0;

	/**
	 * Only ever reset to null in this class, by clearGameUser and testClearSaveData.
	 */
	private SaveLoginVO saveLoginVO = null;

	/** SDK Resource Field **/

	private String companyName = "샘플게임즈";

	// 약관동의 팝업창 윤곽선 색상
	private String colorFirstAgreeOutLine	= "#F0F0F0";

	// 약관동의 팝업창 제목 글씨 색상
	private String colorFirstAgreeTitleText = "#FFFFFF";

	// 약관동의 팝업창 제목 배경 색상
	private String colorFirstAgreeTitleBg   = "#a04bc4";

	// 약관동의 팝업창 체크박스 글씨 색상
	private String colorFirstAgreeCheckBoxText = "#FFFFFF";

	// 약관동의 팝업창 체크박스 배경 색상
	private String colorFirstAgreeCheckBoxBg   = "#a04bc4";

	// 웹뷰 하단 배경 색상
	private String colorWebViewBottomBg = "#d59ded";

	// 웹뷰 제목 글씨 색상
	private String colorWebViewTitleText = "#0D1F04";

	// 팝업목록 하단 배경 색상
	private String colorPopupListBottomBg = "#d59ded";

	// 팝업목록 제목 글씨 색상
	private String colorPopupListTitleText = "#ffffff";

	// 회원선택로그인 자동선택 제목 글씨색상
	private String colorChoiceLoginAutoTitleText = "#ffffff";

	// 회원선택로그인 자동선택 메시지 글씨색상
	private String colorChoiceLoginAutoMessageText = "#000000";

	// 회원선택로그인 라인 색상
	private String colorChoiceLoginOutLine = "#F0F0F0";

	// 회원선택로그인 제목 터치 배경색상
	private String colorChoiceLoginTitleBg = "#a04bc4";

	// 회원선택로그인 아이디 글씨색상
	private String colorChoiceLoginTitleText = "#ffffff";

	// CS센터 라인 색상
	private String colorCSCenterOutLine = "#F0F0F0";

	// CS센터 설명글씨 색상
	private String colorCSCenterTitleText = "#ffffff";

	// CS센터 설명배경 색상
	private String colorCSCenterTitleBg = "#a04bc4";

	/** SDK Resource Getter **/

	public Activity getCurAct() {
		return this.curAct;
	}

	public Context getCurCtx() {
		return this.curCtx;
	}

	public Pgmp2EventListener getCurListener() {
		return curListener;
	}

	public Pgmp2NaverCafeSDKCallBackListener getCurNaverCafeSDKCallBackListener() {
		return curNaverCafeSDKCallBackListener;
	}

	public PublicKey getPayserver_publickey() {
		return payserver_publickey;
	}

	/**
	 * Calls resizeDisplay before returning, so the value follows the orientation option even when
	 * it is read before or after initGameVO changes.
	 */
	public int getDisplayWidth() {
		this.resizeDisplay();
		return displayWidth;
	}

	public int getDisplayHeight() {
		this.resizeDisplay();
		return displayHeight;
	}

	/**
	 * Reorders the stored pair without measuring again. For example, 1080x1920 becomes width 1920
	 * and height 1080 in landscape, and stays 1080x1920 in portrait. It overwrites the fields, so
	 * repeated calls change nothing, and a 0x0 pair stays 0x0.
	 */
	private void resizeDisplay() {

		int chkDisplayWidth = 0;
		int chkDisplayHeight = 0;

		// Landscape is the default: it applies before initGameVO exists and whenever
		// game_orientation is anything other than 1.
		if(isGameOrientationLandScape()) {
			chkDisplayWidth   = displayWidth  > displayHeight ? displayWidth  : displayHeight;
			chkDisplayHeight  = displayWidth  > displayHeight ? displayHeight : displayWidth;
		} else {
			chkDisplayWidth   = displayWidth  > displayHeight ? displayHeight : displayWidth;
			chkDisplayHeight  = displayWidth  > displayHeight ? displayWidth  : displayHeight;
		}

		displayWidth  = chkDisplayWidth;
		displayHeight = chkDisplayHeight;

	}

	public int getTargetSdkVersion() {
		return targetSdkVersion;
	}

	public String getMeta_data_google_games_app_id() {
		return meta_data_google_games_app_id;
	}

	public String getMeta_data_facebook_app_id() {
		return meta_data_facebook_app_id;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * Looks a name up in this package's resources. For drawables with theme 2, "pgmp_btn" is first
	 * tried as "pgmp2_btn". If that is missing it falls back to "pgmp0_btn". String.replace
	 * changes every "pgmp_" in the name. It returns 0 when appInfoVO, defType or name is unusable,
	 * when nothing matches, or when an exception occurs.
	 */
	private int getResourceId(String defType, String name, int theme) {

		int resid = 0;

		try {

			if(appInfoVO != null && defType != null && name != null && !name.isEmpty()){

				String defPackage = appInfoVO.getCurPackageName();
				String defName = null;

				if(defType.equals("drawable")) {
					defName = theme > -1 ? name.replace("pgmp_", "pgmp" + theme + "_") : name;
					// getIdentifier returns 0 for a missing resource, and that 0 is what triggers
					// the theme-0 fallback. With theme -1 the first lookup uses the name as given,
					// and the fallback can still turn "pgmp_" into "pgmp0_".
					resid = curCtx.getResources().getIdentifier(defName,defType,defPackage);
					if(resid == 0){
						defName = name.replace("pgmp_", "pgmp" + "0" + "_");
						resid = curCtx.getResources().getIdentifier(defName,defType,defPackage);
					}
				} else if(defType.equals("raw")) {
					defName = name;
					resid = curCtx.getResources().getIdentifier(defName,defType,defPackage);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return resid;

	}

	/**
	 * Theme -1 means the name is used unchanged on the first lookup.
	 */
	public int getDrawableResourceId(String name) {
		return this.getResourceId("drawable",name,-1);
	}

	/**
	 * The theme comes from the game options: SDK type 128 reads ccorp_android_theme and other
	 * types read android_theme. initGameVO is dereferenced without a check, so this must only be
	 * called after a successful initGame.
	 */
	public int getDrawablePGMPResourceId(String name) {
		int theme = initGameVO.getPgmp_sdk_type() == 128 ?
				initGameVO.getGameOptionMap().getInt("ccorp_android_theme") : initGameVO.getGameOptionMap().getInt("android_theme");
		return this.getResourceId("drawable",name,theme);
	}

	public int getRawResourceId(String name) {
		return this.getResourceId("raw",name,-1);
	}

	private Uri getResourceUri(String defType, String name, int theme) {

		Uri uri = null;

		try {

			if(appInfoVO != null && defType != null){

				String defPackage = appInfoVO.getCurPackageName();
				String defName = "";
				String uriString = null;

				if(defType.equals("drawable")) {
					defName = theme > -1 ? name.replace("pgmp_", "pgmp" + theme + "_") : name;
					if(!isDefFile(defName,defType,defPackage)){
						defName = name.replace("pgmp_", "pgmp" + "0" + "_");
					}
					if(defName != null && !defName.isEmpty()){
						uriString = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + appInfoVO.getCurPackageName() + "/" + defType + "/" + defName;
					}
				} else if(defType.equals("raw")) {
					defName = name;
					if(defName != null && !defName.isEmpty()){
						uriString = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + appInfoVO.getCurPackageName() + "/" + defType + "/" + defName;
					}
				}

				if(uriString != null && !uriString.isEmpty()){
					uri = Uri.parse(uriString);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return uri;

	}

	/**
	 * Returns true only when the name resolves to a non-zero ID. It returns false while appInfoVO
	 * or curCtx is still null, which sends getResourceUri to its theme-0 fallback.
	 */
	private boolean isDefFile(String defName,String defType,String defPackage) {

		boolean sw = false;

		if(appInfoVO != null && curCtx != null) {

			int resid = curCtx.getResources().getIdentifier(defName, defType, defPackage);
			if(resid != 0) {
				sw = true;
			}

		}

		return sw;

	}

	/**
	 * Chooses the theme the same way as getDrawablePGMPResourceId, turns it into a resource URI
	 * and loads it through AppUtils. Any exception, including a missing initGameVO, is caught, so
	 * the result is simply null.
	 */
	public Drawable getDrawableResourcePGMP(String name) {

		Drawable drawable = null;

		try {

			int theme = initGameVO.getPgmp_sdk_type() == 128 ?
					initGameVO.getGameOptionMap().getInt("ccorp_android_theme") : initGameVO.getGameOptionMap().getInt("android_theme");
			Uri uri = this.getResourceUri("drawable", name, theme);
			if(uri != null) {
				drawable = AppUtils.getDrawableFromUri(curCtx,uri);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return drawable;

	}

	public String getCompanyName() {
		return companyName;
	}

	public String getColorFirstAgreeOutLine() {
		return colorFirstAgreeOutLine;
	}

	public String getColorFirstAgreeTitleText() {
		return colorFirstAgreeTitleText;
	}

	public String getColorFirstAgreeTitleBg() {
		return colorFirstAgreeTitleBg;
	}

	public String getColorFirstAgreeCheckBoxText() {
		return colorFirstAgreeCheckBoxText;
	}

	public String getColorFirstAgreeCheckBoxBg() {
		return colorFirstAgreeCheckBoxBg;
	}

	public String getColorWebViewBottomBg() {
		return colorWebViewBottomBg;
	}

	public String getColorWebViewTitleText() {
		return colorWebViewTitleText;
	}

	public String getColorPopupListBottomBg() {
		return colorPopupListBottomBg;
	}

	public String getColorPopupListTitleText() {
		return colorPopupListTitleText;
	}

	public String getColorChoiceLoginAutoTitleText() {
		return colorChoiceLoginAutoTitleText;
	}

	public String getColorChoiceLoginAutoMessageText() {
		return colorChoiceLoginAutoMessageText;
	}

	public String getColorChoiceLoginOutLine() {
		return colorChoiceLoginOutLine;
	}

	public String getColorChoiceLoginTitleBg() {
		return colorChoiceLoginTitleBg;
	}

	public String getColorChoiceLoginTitleText() {
		return colorChoiceLoginTitleText;
	}

	public String getColorCSCenterOutLine() {
		return colorCSCenterOutLine;
	}

	public String getColorCSCenterTitleText() {
		return colorCSCenterTitleText;
	}

	public String getColorCSCenterTitleBg() {
		return colorCSCenterTitleBg;
	}

	/** SDK API Level Execute Method **/

	private String[] makeRealApiUrlList() {

		// Produces the production host list: one fixed address first, then the configured list in
		// forward order when the current time is odd and in reverse when it is even. For example,
		// [A,B,C] becomes [fixed,A,B,C] or [fixed,C,B,A]. It returns null when the configured list
		// is null or empty, and callers then skip the network.
		String[] urlArr = null;

		try {

			if (ProjectConfig.SDK_PGMP_realApiRandomUrlList != null && ProjectConfig.SDK_PGMP_realApiRandomUrlList.length > 0) {

				urlArr = new String[ProjectConfig.SDK_PGMP_realApiRandomUrlList.length + 1];

				int num = 0;

				urlArr[num++] = "http://lb.api-server.example:9090";

				// 현재 시간에 따라 나머지 주소의 순서를 정방향/역방향으로 섞는다
				if (DateUtils.getCurrentTime() %2  > 0) {

					for(int i = 0 ; i < ProjectConfig.SDK_PGMP_realApiRandomUrlList.length ; i++) {
						urlArr[num++] = ProjectConfig.SDK_PGMP_realApiRandomUrlList[i];
					}

				} else {

					for(int i =  ProjectConfig.SDK_PGMP_realApiRandomUrlList.length - 1; i >= 0 ; i--) {
						urlArr[num++] = ProjectConfig.SDK_PGMP_realApiRandomUrlList[i];
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return urlArr;

	}

	/**
	 * Tries each base address in order with the URL base/smp/path plus query, and returns the
	 * first non-empty body. It returns null when every host fails or no host list exists. An
	 * exception from one read ends the loop, so later hosts are not tried after it.
	 */
	public String getResponseData(String path, String appdata, String netdata) {

		String responseData = null;

		String[] apiHttpList = null;

		if(AppConst.isDEV()) {
			apiHttpList = ProjectConfig.SDK_PGMP_devApiHttpUrlList;
		} else {
			apiHttpList = makeRealApiUrlList();
		}

		try {

			if(apiHttpList != null && apiHttpList.length > 0) {

				HttpURLObj httpURLUtils = new HttpURLObj();
				String fullurl = null;

				String qstr = "?";

				// The query always starts with "?", and each present value is added with a leading
				// "&". With both values the query is ?&appdata=X&netdata=Y, and with neither it is
				// just "?". Both values are URL-encoded because they carry encrypted text.
				if(appdata != null && !appdata.isEmpty()) {
					qstr += "&appdata=" + Utils.urlEncode(appdata);
				}

				if(netdata != null && !netdata.isEmpty()) {
					qstr += "&netdata=" + Utils.urlEncode(netdata);
				}

				for(int i = 0 ; i < apiHttpList.length ; i++) {

					fullurl = apiHttpList[i] + "/smp" + "/" + path + qstr;

					if(fullurl != null && !fullurl.isEmpty()) {

						// Each attempt may take up to connectTimeout, so the worst-case wait grows
						// with the number of hosts, for example about two minutes for four hosts
						// at 30000 ms.
						responseData = httpURLUtils.read(fullurl, "SMMP",connectTimeout);

						if(responseData != null && !responseData.isEmpty()) {
							break;
						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseData;

	}

	/**
	 * Same host failover as getResponseData, but the caller supplies the complete query string,
	 * including its leading "?", and nothing is encoded here.
	 */
	public String getServerResponseData(String path, String qstr) {

		String responseData = null;

		String[] apiHttpList = null;

		if(AppConst.isDEV()) {
			apiHttpList = ProjectConfig.SDK_PGMP_devApiHttpUrlList;
		} else {
			apiHttpList = makeRealApiUrlList();
		}

		try {

			if(apiHttpList != null && apiHttpList.length > 0) {

				HttpURLObj httpURLUtils = new HttpURLObj();
				String fullurl;
				int i;

				for(i = 0 ; i < apiHttpList.length ; i++) {

					fullurl = apiHttpList[i] + "/smp" + "/" + path + qstr;

					if(fullurl != null && !fullurl.isEmpty()) {

						responseData = httpURLUtils.read(fullurl, "SMMP",connectTimeout);

						if(responseData != null && !responseData.isEmpty()) {
							break;
						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseData;

	}

	/**
	 * Does not fetch a page. It probes each base/smp address and returns the first reachable one
	 * with path and query appended, for a WebView to load. url stays "" when no host answers. code
	 * holds the last probe result, stored as a String once any probe ran and as the int 0
	 * otherwise.
	 */
	public DataMap getWebViewUrl(String path, String appdata, String netdata) {

		DataMap rtnMap = new DataMap();

		rtnMap.put("url","");
		rtnMap.put("code",0);

		String[] apiHttpList = null;

		if(AppConst.isDEV()) {
			apiHttpList = ProjectConfig.SDK_PGMP_devApiHttpUrlList;
		} else {
			apiHttpList = makeRealApiUrlList();
		}

		try {

			if(apiHttpList != null && apiHttpList.length > 0){

				HttpURLObj httpURLUtils = new HttpURLObj();
				int httpConResultCode = 0;

				String qstr = "?";

				if(appdata != null && !appdata.isEmpty()) {
					qstr += "&appdata=" + Utils.urlEncode(appdata);
				}

				if(netdata != null && !netdata.isEmpty()) {
					qstr += "&netdata=" + Utils.urlEncode(netdata);
				}

				for(int i = 0 ; i < apiHttpList.length ;i++){

					String webViewUrl = apiHttpList[i] + "/smp";

					if(webViewUrl != null && !webViewUrl.isEmpty()) {

						// Only a result of 1 counts as reachable, and that ends the search.
						httpConResultCode = httpURLUtils.isConnected(webViewUrl, connectTimeout);

						rtnMap.put("code",String.valueOf(httpConResultCode));

						if (httpConResultCode == 1) {

							webViewUrl = webViewUrl + "/" + path + qstr;

							rtnMap.put("url", webViewUrl);

							break;

						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rtnMap;

	}

	/**
	 * Unwraps the reply envelope, whose keytype selects the decoding and whose return field
	 * carries the payload. Type 1 is decrypted with the netkey from initGameVO. Any other type is
	 * decrypted by AppDataUtils, URL-decoded and then parsed. A missing keytype or return field
	 * throws, and the exception is caught, so the caller sees null.
	 */
	public JSONObject apiResponseToJSONObject(String responseData) {

		JSONObject jsonObj = null;

		try {

			if(responseData != null && !responseData.isEmpty()){

				JSONObject responseObj = SimpleJSONUtils.parsingJSON(responseData);

				if(responseObj != null && responseObj.size() > 0){

					// keytype must parse as an int. Anything else throws NumberFormatException and
					// ends in the catch with a null result.
					int decryptType = Integer.parseInt(responseObj.get("keytype").toString());
					String returnData = responseObj.get("return").toString();

					if(decryptType == 1){
						jsonObj = NetDataUtils.decryptJson(initGameVO.getNetkey(), returnData);
					} else {
						returnData = AppDataUtils.decrypt(returnData);
						if(returnData != null && !returnData.isEmpty()){
							returnData = Utils.urlDecode(returnData);
						}
						jsonObj = SimpleJSONUtils.parsingJSON(returnData);
					}

					if(jsonObj != null && jsonObj.size() > 0){
						// Normalizes api_result_msg so later code can call toString on it: a
						// missing message becomes "" and a present one is URL-decoded.
						jsonObj.put("api_result_msg",(jsonObj.get("api_result_msg") == null ? "" : Utils.urlDecode(jsonObj.get("api_result_msg").toString())));
						responseMap = SimpleJSONUtils.castJSONObjectToDataMap(jsonObj);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObj;

	}

	/**
	 * Client calls need both a loaded initGameVO and check_result equal to 1. Any other
	 * check_result blocks every login, upgrade, purchase and logout call, which then return 0.
	 */
	public boolean isClientApiExecute() {

		boolean sw = isServerApiExecute();

		if(sw) {

			if(initGameVO.getCheck_result() != 1) {
				sw = false;
			}

		}

		return sw;

	}

	/**
	 * Besides answering, it calls clearGameUser(false) when initGameVO is missing, so a check made
	 * before init also drops any in-memory login.
	 */
	public boolean isServerApiExecute() {

		boolean sw = false;

		if(initGameVO == null) {
			clearGameUser(false);
		} else {
			sw = true;
		}

		return sw;

	}

	/**
	 * Maps server error codes to local recovery. Codes -2, -4, -10 and -11 re-run init_game, -6
	 * clears the signed-in user, and any other code does nothing. Each branch needs appInfoVO and
	 * curCtx. A reload blocks the calling thread for up to connectTimeout.
	 */
	public void apiErrorResult(int api_result, String api_result_message) {

		if(api_result != 1) {

			if(api_result == -2) {

				if(appInfoVO != null && curCtx != null) {
					this.reloadInitGameVO();
				}

			} else if(api_result == -6) {

				if(appInfoVO != null && curCtx != null) {
					this.clearGameUser();
				}

			} else if(api_result == -10) {

				if(appInfoVO != null && curCtx != null) {
					this.reloadInitGameVO();
				}

			} else if(api_result == -11) {

				if(appInfoVO != null && curCtx != null) {
					this.reloadInitGameVO();
				}

			} else if(api_result == -4) {

				if(appInfoVO != null && curCtx != null) {
					this.reloadInitGameVO();
				}

			}

		}

	}

	/**
	 * Runs the init_game request and copies a successful reply into initGameVO. The instance is
	 * created if needed and then updated in place. Missing text keys become "", missing JSON keys
	 * become null and missing numbers become 0. It returns api_result, or 0 when there is no
	 * reply, a timeout or any other exception.
	 */
	private int executeInitGameApi(AppInfoVO argAppInfoVO) {

		int api_result = 0;

		try {

			if(argAppInfoVO != null) {

				JSONObject appJsonObj = new JSONObject();
				appJsonObj.put("appno",argAppInfoVO.getAppno());
				appJsonObj.put("appkey",argAppInfoVO.getAppkey());
				appJsonObj.put("android_id",argAppInfoVO.getAndroid_id());
				appJsonObj.put("market_type",argAppInfoVO.getMarket_type());
				appJsonObj.put("game_ver",argAppInfoVO.getGame_ver());
				appJsonObj.put("device_model",argAppInfoVO.getDevice_model());
				appJsonObj.put("packagename",argAppInfoVO.getCurPackageName());

				String appdata = AppDataUtils.encryptJson(appJsonObj);
				// No netdata is sent because the netkey that would encrypt it arrives in this very
				// reply.
				String netdata = null;

				RootApiAsyncTask rootApi = new RootApiAsyncTask("init_game.jsp",appdata,netdata);

				// execute().get waits on the calling thread until the task finishes or
				// connectTimeout ms pass. A TimeoutException lands in the catch below, so
				// api_result stays 0.
				String responseData = rootApi.execute().get(connectTimeout,TimeUnit.MILLISECONDS);

				JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

				if(responseJSON != null && responseJSON.size() > 0){

					String key = "api_result";
					api_result = responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? Integer.parseInt(responseJSON.get(key).toString()) : 0;

					if(api_result == 1) {

						if(initGameVO == null) {
							initGameVO = new InitGameVO();
						}

						key = "netkey";
						initGameVO.setNetkey(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? responseJSON.get(key).toString() : "");

						key = "google_api_json";
						initGameVO.setGoogleApiMap(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? SimpleJSONUtils.parsingJSONTextToDataMap(responseJSON.get(key).toString()) : null);

						key = "naver_api_json";
						initGameVO.setNaverApiMap(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? SimpleJSONUtils.parsingJSONTextToDataMap(responseJSON.get(key).toString()) : null);

						key = "fb_api_json";
						// The Facebook settings are kept only when the app manifest declares a
						// Facebook application ID. Without it the map is forced to null whatever
						// the server sent.
						if(meta_data_facebook_app_id != null && !meta_data_facebook_app_id.isEmpty()){
							initGameVO.setFacebookApiMap(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? SimpleJSONUtils.parsingJSONTextToDataMap(responseJSON.get(key).toString()) : null);
						} else {
							initGameVO.setFacebookApiMap(null);
						}

						key = "kakao_app_json";
						initGameVO.setKakaoApiMap(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? SimpleJSONUtils.parsingJSONTextToDataMap(responseJSON.get(key).toString()) : null);

						key = "check_result";
						initGameVO.setCheck_result(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? Integer.parseInt(responseJSON.get(key).toString()) : 0);

						key = "check_message";
						initGameVO.setCheck_message(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? responseJSON.get(key).toString() : "");

						key = "check_period";
						initGameVO.setCheck_period(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? responseJSON.get(key).toString() : "");

						key = "cafe_url_json";
						initGameVO.setCafeUrlMap(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? SimpleJSONUtils.parsingJSONTextToDataMap(responseJSON.get(key).toString()) : null);

						key = "blog_url_json";
						initGameVO.setBlogUrlMap(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? SimpleJSONUtils.parsingJSONTextToDataMap(responseJSON.get(key).toString()) : null);

						key = "privacy_rule_url";
						initGameVO.setPrivacy_rule_url(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? responseJSON.get(key).toString() : "");

						key = "terms_rule_url";
						initGameVO.setTerms_rule_url(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? responseJSON.get(key).toString() : "");

						key = "operation_rule_url";
						initGameVO.setOperation_rule_url(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? responseJSON.get(key).toString() : "");

						key = "change_corp_rule_url";
						initGameVO.setChange_corp_rule_url(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? responseJSON.get(key).toString() : "");

						key = "pgmp_sdk_type";
						initGameVO.setPgmp_sdk_type(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? Integer.parseInt(responseJSON.get(key).toString()) : 0);

						key = "game_option_json";
						initGameVO.setGameOptionMap(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? SimpleJSONUtils.parsingJSONTextToDataMap(responseJSON.get(key).toString()) : null);

						key = "pgmp_option_json";
						initGameVO.setPgmpOptionMap(responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? SimpleJSONUtils.parsingJSONTextToDataMap(responseJSON.get(key).toString()) : null);

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Needs a valid activity and an appId that Base64-decodes to JSON with no, key and mk. It
	 * stores the activity and listeners, reads manifest metadata, builds appInfoVO and loads the
	 * push and agreement preferences. It calls init_game only if initGameVO is not loaded yet. It
	 * then applies timeout and theme options. It returns 0 when the appId is unusable and
	 * otherwise the init result.
	 */
	public int initGame(String appId, String game_ver, Activity curAct, Pgmp2EventListener curListener, Pgmp2NaverCafeSDKCallBackListener curNaverCafeSDKCallBackListener, boolean isDEV) {

		int api_result = 0;

		try {

			this.curAct = curAct;
			this.curCtx = curAct;
			this.curListener = curListener;
			this.curNaverCafeSDKCallBackListener = curNaverCafeSDKCallBackListener;

			this.targetSdkVersion = AppUtils.getTargetSdkVersion(this.curAct);
			this.meta_data_google_games_app_id = AppUtils.getAndroidManifestMetaData(this.curAct,"com.google.android.gms.games.APP_ID");
			this.meta_data_facebook_app_id = AppUtils.getAndroidManifestMetaData(this.curAct,"com.facebook.sdk.ApplicationId");

			// Measured only once per process, so a later initGame with a rotated screen keeps the
			// first values, and resizeDisplay only puts them in the right order.
			if(this.displayWidth == 0) {
				this.displayWidth = AppUtils.getDisplayWidth(curCtx);
			}

			if(this.displayHeight == 0) {
				this.displayHeight = AppUtils.getDisplayHeight(curCtx);
			}

			// Example: an appId that decodes to {"no":5,"key":"k","mk":1} gives appno 5, appkey
			// "k" and market_type 1. An appno of 0 or less, or an empty key, skips all appInfoVO
			// setup and the network call.
			DataMap appIdMap = SimpleJSONUtils.parsingJSONTextToDataMap(Base64Utils.decodeText(appId));

			if(appIdMap != null && appIdMap.size() > 0) {

				int appno = appIdMap.getInt("no");
				String appkey = appIdMap.getString("key");
				int market_type = appIdMap.getInt("mk");

				// Dev mode must be set before the first request because it decides whether the dev
				// host list or the production list is used.
				AppConst.setDEV(isDEV);

				if(AppConst.isDEV()) {
					Toast.makeText(curCtx, "Development Mode(smmp-simpleapi-sdk_v2.9.9.1)", Toast.LENGTH_SHORT).show();
				}

				if(appno > 0 && appkey != null && !appkey.isEmpty()) {

					if(appInfoVO == null) {
						appInfoVO = new AppInfoVO();
					}

					appInfoVO.setAppno(appno);
					appInfoVO.setAppkey(appkey);

					appInfoVO.setMarket_type(market_type);
					appInfoVO.setGame_ver(game_ver);
					appInfoVO.setDevice_model(Build.MODEL);

					appInfoVO.setAndroid_id(Settings.Secure.getString(this.curAct.getContentResolver(),Settings.Secure.ANDROID_ID));
					appInfoVO.setCurPackageName(this.curCtx.getPackageName());

					// Runs after appno is set because the preference names are built from it.
					// Login calls later read the push values stored on appInfoVO.
					this.setSharedPreferencesPushInfo();
					this.saveFirstAgree = this.getSharedPreferencesFirstAgree();

					// A second initGame reuses the loaded initGameVO and reports 1 without any
					// request, even if the appId differs. reloadInitGameVO is the path that asks
					// the server again.
					if(initGameVO == null) {
						api_result = executeInitGameApi(appInfoVO);
					} else {
						api_result = 1;
					}

				}

				// Runs whenever initGameVO exists, including when it came from an earlier call, so
				// options are re-applied on every initGame.
				if(initGameVO != null) {

					// Reordered here because game_orientation is only known once initGameVO is
					// loaded.
					this.resizeDisplay();

					if(initGameVO.getGameOptionMap() != null && initGameVO.getGameOptionMap().size() > 0) {

						// A missing, zero or negative connect_timeout falls back to 30000 ms.
						this.connectTimeout  = initGameVO.getGameOptionMap().getInt("connect_timeout") > 0 ?
								initGameVO.getGameOptionMap().getInt("connect_timeout") : 30000;

						String key;

						// SDK type 128 reads keys prefixed with ccorp_. Each value replaces the
						// current one only when it is non-empty, so absent keys keep the default
						// or a value set by an earlier call.
						if(initGameVO.getPgmp_sdk_type() == 128) {

							key = "ccorp_company_name";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.companyName = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorFirstAgreeOutLine";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorFirstAgreeOutLine = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorFirstAgreeTitleText";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorFirstAgreeTitleText = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorFirstAgreeTitleBg";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorFirstAgreeTitleBg = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorFirstAgreeCheckBoxText";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorFirstAgreeCheckBoxText = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorFirstAgreeCheckBoxBg";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorFirstAgreeCheckBoxBg = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorWebViewBottomBg";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorWebViewBottomBg = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorWebViewTitleText";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorWebViewTitleText = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorPopupListBottomBg";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorPopupListBottomBg = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorPopupListTitleText";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorPopupListTitleText = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorChoiceLoginAutoTitleText";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorChoiceLoginAutoTitleText = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorChoiceLoginAutoMessageText";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorChoiceLoginAutoMessageText = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorChoiceLoginOutLine";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorChoiceLoginOutLine = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorChoiceLoginTitleBg";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorChoiceLoginTitleBg = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorChoiceLoginTitleText";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorChoiceLoginTitleText = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorCSCenterOutLine";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorCSCenterOutLine = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorCSCenterTitleText";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorCSCenterTitleText = initGameVO.getGameOptionMap().getString(key);
							}

							key = "ccorp_colorCSCenterTitleBg";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.colorCSCenterTitleBg = initGameVO.getGameOptionMap().getString(key);
							}

						} else {

							key = "company_name";
							if(!initGameVO.getGameOptionMap().getString(key).isEmpty()) {
								this.companyName = initGameVO.getGameOptionMap().getString(key);
							}

							// Types other than 128 reset every color to its built-in default, so
							// switching away from type 128 does not leave its colors behind. Only
							// the company name can be overridden here.
							this.colorFirstAgreeOutLine 		= "#F0F0F0";
							this.colorFirstAgreeTitleText 		= "#FFFFFF";
							this.colorFirstAgreeTitleBg 		= "#a04bc4";
							this.colorFirstAgreeCheckBoxText 	= "#FFFFFF";
							this.colorFirstAgreeCheckBoxBg 		= "#a04bc4";
							this.colorWebViewBottomBg 			= "#d59ded";
							this.colorWebViewTitleText 			= "#0D1F04";
							this.colorPopupListBottomBg 		= "#d59ded";
							this.colorPopupListTitleText 		= "#ffffff";
							this.colorChoiceLoginAutoTitleText 	= "#ffffff";
							this.colorChoiceLoginAutoMessageText = "#000000";
							this.colorChoiceLoginOutLine 		= "#F0F0F0";
							this.colorChoiceLoginTitleBg 		= "#a04bc4";
							this.colorChoiceLoginTitleText 		= "#ffffff";
							this.colorCSCenterOutLine 			= "#F0F0F0";
							this.colorCSCenterTitleText 		= "#ffffff";
							this.colorCSCenterTitleBg 			= "#a04bc4";

						}

					}

					if(initGameVO.getGameOptionMap() != null && initGameVO.getGameOptionMap().size() > 0) {
						if(AppConst.isDEV()) {
							Log.i("SMMPSDK", "SMMPSDK, [Dev MODE] PGP게임명(" + initGameVO.getGameOptionMap().getString("game_name") + "), PGMP2SDK(smmp-simpleapi-sdk_v2.9.9.1), Package(" + appInfoVO.getCurPackageName() + ")), Market(" + appInfoVO.getMarket_type() + ")");
						} else {
							Log.i("SMMPSDK", "SMMPSDK, [Real MODE] PGP게임명(" + initGameVO.getGameOptionMap().getString("game_name") + "), PGMP2SDK(smmp-simpleapi-sdk_v2.9.9.1), Market(" + appInfoVO.getMarket_type() + ")");
						}
					}

					if(AppConst.isDEV()) {
						Log.i("SMMPSDK", "SMMPSDK, connectTimeout: " + connectTimeout);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Repeats init_game with the stored appInfoVO and updates initGameVO in place. Timeout,
	 * company name and colors are applied only in initGame, so they are not refreshed here. It
	 * returns 0 before initGame has set appInfoVO and curAct.
	 */
	public int reloadInitGameVO() {

		int api_result = 0;

		if(appInfoVO != null && curAct != null) {
			api_result = executeInitGameApi(appInfoVO);
		}

		return api_result;

	}

	/** SDK Screen Option Method **/

	private boolean isGameOrientationLandScape() {
		return initGameVO == null || initGameVO.getGameOptionMap() == null || initGameVO.getGameOptionMap().getInt("game_orientation") != 1;
	}

	public int getGameOrientationResId() {
		return this.isGameOrientationLandScape() ?  AppUtils.getScreenOrientationLandScape() : AppUtils.getScreenOrientationPortrait();
	}

	/**
	 * This and the next two checks share one rule: full screen unless their option is exactly 1,
	 * and full screen before initGameVO or its game options exist.
	 */
	public boolean isWebSiteFullScreen() {
		return initGameVO == null || initGameVO.getGameOptionMap() == null || initGameVO.getGameOptionMap().getInt("android_website_config") != 1;
	}

	public boolean isLoginAfterNoticeFullScreen() {
		return initGameVO == null || initGameVO.getGameOptionMap() == null || initGameVO.getGameOptionMap().getInt("android_login_notice_config") != 1;
	}

	public boolean isPopupListFullScreen() {
		return initGameVO == null || initGameVO.getGameOptionMap() == null || initGameVO.getGameOptionMap().getInt("android_popup_list_config") != 1;
	}

	/**
	 * Needs both an API level of HONEYCOMB or higher and android_use_hardware_acceleration equal
	 * to 1. It is false while pgmp options are missing or empty.
	 */
	public boolean isUseWebViewHardWareAcceleration() {
		boolean sw = false;
		if(initGameVO != null && initGameVO.getPgmpOptionMap() != null && initGameVO.getPgmpOptionMap().size() > 0) {
			sw = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && initGameVO.getPgmpOptionMap().getInt("android_use_hardware_acceleration") == 1;
		}
		return sw;
	}

	/**
	 * The logic is inverted: true means the cache should not be used. That is the result unless
	 * android_use_webview_cache is exactly 1, and it is also the result before init.
	 */
	public boolean isNotUseWebViewCaChe() {
		boolean sw = true;
		if(initGameVO != null && initGameVO.getPgmpOptionMap() != null && initGameVO.getPgmpOptionMap().size() > 0) {
			sw = initGameVO.getPgmpOptionMap().getInt("android_use_webview_cache") != 1;
		}
		return sw;
	}

	/** SDK API Server Method **/

	public int logoutListener() {
		// Uses the activity and context stored by initGame.
		return this.logoutListener(curAct,curCtx);
	}

	/**
	 * Returns -5 when no user is signed in, and 0 when client calls are not allowed or no reply
	 * arrives. On 1 it clears the user, stops the Naver Cafe widget on the given activity and
	 * tells the listener. Other results go to apiErrorResult, which may reload init or clear the
	 * user.
	 */
	public int logoutListener(Activity activity, Context context) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO != null){

					// 인증API(logout.jsp) 호출

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno",appInfoVO.getAppno());
					appJsonObj.put("appkey",appInfoVO.getAppkey());
					appJsonObj.put("netkey",initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();
					netJsonObj.put("guid",loginVO.getGuid());
					netJsonObj.put("loginkey",loginVO.getLoginkey());

					String appdata = AppDataUtils.encryptJson(appJsonObj);
					// App fields are encrypted with AppDataUtils. User fields such as guid and
					// loginkey are encrypted with the netkey received from init_game, so this
					// depends on a successful initGame.
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(),netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("logout.jsp",appdata,netdata);

					String responseData = clientApi.execute().get(connectTimeout,TimeUnit.MILLISECONDS);

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0) {

						// 서버인증 api Response부분 처리
						String key = "api_result";
						// A non-numeric api_result throws here, and the catch returns the earlier
						// 0.
						api_result = responseJSON.get(key) != null ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result == 1) {

							this.clearGameUser();
							this.hideNaverCafePlugWidget(activity);

							if(this.getCurListener() != null){
								this.getCurListener().Pgmp2UnityLogoutListener(String.valueOf(api_result));
							}

						} else {
							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());
						}

					}

				} else {

					api_result = -5;

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Arguments pass through by position, so the value named orderid here becomes product_id in
	 * the next overload, and purchase_id becomes order_id. The product count is 1.
	 */
	public int purchase(String orderid,String order_price, int price_unit, String purchase_id, String receipt_json) {
		return this.purchase(orderid,order_price,price_unit,purchase_id,receipt_json,1);
	}

	public int purchase(String product_id, String product_price, int price_unit, String order_id, String receipt_json,int product_count) {
		// The game server and character name are sent as empty strings.
		return this.purchase(product_id,product_price,price_unit,order_id,receipt_json,product_count,"","");
	}

	/**
	 * Sends a store purchase for the signed-in user. It returns -5 without a login and 0 when
	 * client calls are blocked or no reply arrives. A result of 1 changes nothing locally. Any
	 * other result goes to apiErrorResult.
	 */
	public int purchase(String product_id, String product_price, int price_unit, String order_id, String receipt_json,int product_count,String cur_game_server,String char_name) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO != null){

					// 인증API(purchase.jsp) 호출

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno",appInfoVO.getAppno());
					appJsonObj.put("appkey",appInfoVO.getAppkey());
					appJsonObj.put("netkey",initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();
					netJsonObj.put("guid",loginVO.getGuid());
					netJsonObj.put("loginkey",loginVO.getLoginkey());
					netJsonObj.put("market_type",appInfoVO.getMarket_type());
					netJsonObj.put("game_ver",appInfoVO.getGame_ver());
					netJsonObj.put("device_model",appInfoVO.getDevice_model());

					// The request keys differ from the parameter names: product_id is sent as
					// orderid, product_count as order_count and order_id as purchase_id.
					netJsonObj.put("orderid",product_id);
					netJsonObj.put("order_price",product_price);
					netJsonObj.put("price_unit",price_unit);
					netJsonObj.put("order_count",product_count);
					netJsonObj.put("purchase_id",order_id);
					netJsonObj.put("receipt_json",receipt_json);

					netJsonObj.put("cur_game_server",cur_game_server);
					netJsonObj.put("char_name",char_name);

					String appdata = AppDataUtils.encryptJson(appJsonObj);
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(),netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("purchase.jsp",appdata,netdata);

					String responseData = clientApi.execute().get(connectTimeout,TimeUnit.MILLISECONDS);

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0) {

						// 서버인증 api Response부분 처리
						String key = "api_result";
						api_result = responseJSON.get(key) != null ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result != 1) {

							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());

						}

					}

				} else {

					api_result = -5;

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	// 인증서버 토큰 확인 테스트 (tp 0: check_token.jsp 호출, tp 1: 전달받은 문자열로 호출)
	public int testServerCheckToken(int tp, String str) {

		// With tp 0, str is sent to check_token.jsp. With tp 1, str alone defines the request. Any
		// other tp returns 0. Unlike the client calls, the reply is parsed as plain JSON without
		// decryption, and responseMap is not updated. A login is required even though no login
		// fields are sent.
		int api_result = 0;

		if(loginVO != null && str != null && !str.isEmpty()) {

			switch(tp) {

			case 0:

				try {

					ServerApiAsyncTask asyncTask = new ServerApiAsyncTask("check_token.jsp",str);

					String responseData = asyncTask.execute().get(connectTimeout,TimeUnit.MILLISECONDS);

					JSONObject jsonObj = SimpleJSONUtils.parsingJSON(responseData);

					if(jsonObj != null && jsonObj.size() > 0){

						String key = "api_result";
						api_result = jsonObj.get(key) != null ? Integer.parseInt(jsonObj.get(key).toString()) : 0;
						if(api_result != 1) {

							String api_result_message = jsonObj.get("api_result_msg") == null ? "" : jsonObj.get("api_result_msg").toString();
							this.apiErrorResult(api_result,api_result_message);

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case 1:

				try {

					ServerApiAsyncTask asyncTask = new ServerApiAsyncTask(str);

					String responseData = asyncTask.execute().get(connectTimeout,TimeUnit.MILLISECONDS);

					JSONObject jsonObj = SimpleJSONUtils.parsingJSON(responseData);

					if(jsonObj != null && jsonObj.size() > 0){

						String key = "api_result";
						api_result = jsonObj.get(key) != null ? Integer.parseInt(jsonObj.get(key).toString()) : 0;
						if(api_result != 1) {

							this.apiErrorResult(api_result,jsonObj.get("api_result_msg") == null ? "" : jsonObj.get("api_result_msg").toString());

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			default:

				break;

			}

		}

		return api_result;

	}

	/** SDK Naver Cafe SDK Method **/

	public boolean isUseNaverCafe() {

		// True when either a cafe web URL or the Glink plug SDK is configured.
		return this.isUseNaverCafeWebView() || this.isUseNaverCafePlugSdk();

	}

	public boolean isUseNaverCafeWebView() {

		boolean sw = false;

		try {

			// A cafe web URL counts as configured only when the naver entry of the cafe URL map is
			// non-empty.
			if(initGameVO != null && initGameVO.getCafeUrlMap() != null && !initGameVO.getCafeUrlMap().getString("naver").isEmpty()) {
				sw = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	public boolean isUseNaverCafeOnlyWebView() {
		return this.isUseNaverCafeWebView() && !this.isUseNaverCafePlugSdk();
	}

	/**
	 * Opens the cafe URL through ACTION_VIEW from curAct. When no URL is configured nothing
	 * happens, and an exception, for example when no app can handle the URL, is caught.
	 */
	public void openNaverCafeWebView() {

		try {

			if (initGameVO != null && initGameVO.getCafeUrlMap() != null && !initGameVO.getCafeUrlMap().getString("naver").isEmpty()) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(initGameVO.getCafeUrlMap().getString("naver")));
				curAct.startActivity(i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isUseNaverCafePlugSdk() {

		boolean sw = false;

		try {

			// The plug SDK needs android_use_naver_cafe_sdk equal to 1 and an API level of
			// JELLY_BEAN or higher.
			if(initGameVO != null && initGameVO.getCafeUrlMap() != null && initGameVO.getCafeUrlMap().getInt("android_use_naver_cafe_sdk") == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				sw = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	// 네이버 카페 위젯 보여주기
	public void showNaverCafePlugWidget() {
		this.showNaverCafePlugWidget(curAct,curCtx);
	}

	/**
	 * Showing the widget and opening the cafe home share one routine that differs only in the
	 * isStartWidget flag.
	 */
	public void showNaverCafePlugWidget(Activity activity, Context context) {
		this.executeOpenNaverCafeApp(activity,context,true);
	}

	// 네이버 카페 위젯 감추기
	public void hideNaverCafePlugWidget(Activity activity) {

		// A null activity skips the Glink call but still reaches the dev log below.
		if(activity != null) {
			Glink.stopWidget(activity);
		}

		if(AppConst.isDEV()) {
			Log.i("SMMPSDK","SMMPSDK, Call hideNaverCafePlugWidget");
		}

	}

	public void openNaverCafeApp() {
		this.openNaverCafeApp(curAct,curCtx);
	}

	public void openNaverCafeApp(Activity activity, Context context) {
		this.executeOpenNaverCafeApp(activity,context,false);
	}

	/**
	 * Needs a positive cafe ID plus a non-empty client ID and secret from the cafe URL map.
	 * Otherwise it does nothing. Each call starts Glink, links the signed-in user and registers
	 * every callback again. The callbacks read loginVO when they fire, so they report whoever is
	 * signed in at that moment.
	 */
	private void executeOpenNaverCafeApp(final Activity activity, Context context, boolean isStartWidget) {

		try {

			if(activity != null && context != null && initGameVO != null && initGameVO.getCafeUrlMap() != null && initGameVO.getCafeUrlMap().size() > 0) {

				int cafeId = initGameVO.getCafeUrlMap().getInt("android_naver_cafe_id");
				String clientId = initGameVO.getCafeUrlMap().getString("android_naver_client_id");
				String clientSecret = initGameVO.getCafeUrlMap().getString("android_naver_client_secret");

				if(cafeId > 0 && clientId != null && !clientId.isEmpty() && clientSecret != null && !clientSecret.isEmpty()) {

					// Glink.init and its settings run only while Glink reports it is not already
					// shown.
					if(!Glink.isShowGlink(activity)) {

						Glink.init(activity, clientId, clientSecret, cafeId);

						// 영상 녹화 기능 활성화
						Glink.setUseVideoRecord(activity, true);

						// 위젯 자동으로 보여주기
						Glink.showWidgetWhenUnloadSdk(activity, true);

					}

					// The login guid is used as the cafe's game user ID. A guid of 0 or less, or
					// no login at all, skips the sync.
					long loginGuidToGameUserID = 0;

					if (loginVO != null && loginVO.getGuid() > 0) {
						loginGuidToGameUserID = loginVO.getGuid();
					}

					if (loginGuidToGameUserID > 0) {
						Glink.syncGameUserId(activity, String.valueOf(loginGuidToGameUserID));
					}

					// 위젯 또는 카페 홈 열기
					if(isStartWidget) {
						Glink.startWidget(activity);
					} else {
						Glink.startHome(activity);
					}

					// SDK 시작시 Callback
					Glink.setOnSdkStartedListener(new Glink.OnSdkStartedListener() {
						@Override
						public void onSdkStarted() {

							if(AppConst.isDEV()) {
								Log.d("SMMPSDK", "SMMPSDK,NaverCafe SDK 시작 Listener Callback --- ");
							}

						}
					});

					// SDK 종료시 Callback
					Glink.setOnSdkStoppedListener(new Glink.OnSdkStoppedListener() {
						@Override
						public void onSdkStopped() {

							if(AppConst.isDEV()) {
								Log.d("SMMPSDK", "SMMPSDK,NaverCafe SDK 종료 Listener Callback --- ");
							}

						}
					});

					// 앱 스킴 배너 클릭시 Callback
					Glink.setOnClickAppSchemeBannerListener(new Glink.OnClickAppSchemeBannerListener() {
						@Override
						public void onClickAppSchemeBanner(String appScheme) {

							if(AppConst.isDEV()) {
								Log.d("SMMPSDK", "SMMPSDK,NaverCafe 앱스킴 터치 Listener Callback ---, appScheme : " + appScheme);
							}

						}
					});

					// 카페 가입 시 Callback
					Glink.setOnJoinedListener(new Glink.OnJoinedListener() {
						@Override
						public void onJoined() {

							if(AppConst.isDEV()) {
								Log.d("SMMPSDK", "SMMPSDK,NaverCafe 가입 Listener Callback ---- 카페에 가입하였습니다. (from listener)");
							}

							// When no user is signed in, or the guid is not positive, the listener
							// receives "0" for the IDs and an empty email. The same pattern is
							// repeated in the article, comment and vote callbacks below.
							String guid = "0";
							String idsort = "0";
							String is_guest = "0";
							String email = "";

							if (loginVO != null && loginVO.getGuid() > 0) {

								guid = Utils.isNull(loginVO.getGuid(), "0");
								idsort = Utils.isNull(loginVO.getIdsort(), "0");
								is_guest = Utils.isNull(loginVO.getIs_guest(), "0");
								email = Utils.isNull(loginVO.getEmail(), "");

							}

							// The cafe listener is optional. Without one the join event is only
							// logged in dev mode.
							if (curNaverCafeSDKCallBackListener != null) {
								curNaverCafeSDKCallBackListener.OnJoinedListener(guid, idsort, is_guest, email);
							}

						}
					});

					// 카페 게시글 등록 시 Callback
					Glink.setOnPostedArticleListener(new Glink.OnPostedArticleListener() {
						@Override
						public void onPostedArticle(int menuId, int imageCount, int videoCount) {
							String message = String.format("게시글이 작성되었습니다. (from listener, 메뉴: %d)", menuId);

							if(AppConst.isDEV()) {
								Log.d("SMMPSDK","SMMPSDK,NaverCafe 게시글 등록 Listener Callback ----, " + message);
							}

							String guid = "0";
							String idsort = "0";
							String is_guest = "0";
							String email = "";

							if (loginVO != null && loginVO.getGuid() > 0) {

								guid = Utils.isNull(loginVO.getGuid(), "0");
								idsort = Utils.isNull(loginVO.getIdsort(), "0");
								is_guest = Utils.isNull(loginVO.getIs_guest(), "0");
								email = Utils.isNull(loginVO.getEmail(), "");

							}

							if(curNaverCafeSDKCallBackListener != null) {
								curNaverCafeSDKCallBackListener.OnPostedArticleListener(guid, idsort, is_guest, email, menuId, imageCount, videoCount);
							}

						}
					});

					// 카페 댓글 등록시 Callback
					Glink.setOnPostedCommentListener(new Glink.OnPostedCommentListener() {
						@Override
						public void onPostedComment(int articleId) {
							String message = String.format("댓글이 작성되었습니다. (from listener, 게시글: %d)", articleId);

							if(AppConst.isDEV()) {
								Log.d("SMMPSDK", "SMMPSDK,NaverCafe 댓글 등록 Listener Callback ----, articleId : " + articleId + ", message : " + message);
							}

							String guid = "0";
							String idsort = "0";
							String is_guest = "0";
							String email = "";

							if (loginVO != null && loginVO.getGuid() > 0) {

								guid = Utils.isNull(loginVO.getGuid(), "0");
								idsort = Utils.isNull(loginVO.getIdsort(), "0");
								is_guest = Utils.isNull(loginVO.getIs_guest(), "0");
								email = Utils.isNull(loginVO.getEmail(), "");

							}

							if (curNaverCafeSDKCallBackListener != null) {
								curNaverCafeSDKCallBackListener.OnPostedCommentListener(guid, idsort,is_guest,email, articleId);
							}

						}
					});

					// 카페 투표 완료시 Callback
					Glink.setOnVotedListener(new Glink.OnVotedListener() {
						@Override
						public void onVoted(int articleId) {
							String message = String.format("투표가 완료 되었습니다. (from listener, 게시글: %d)", articleId);

							if(AppConst.isDEV()) {
								Log.d("SMMPSDK", "SMMPSDK,NaverCafe 투표 완료 Listener Callback ----, articleId : " + articleId + ", message : " + message);
							}

							String guid = "0";
							String idsort = "0";
							String is_guest = "0";
							String email = "";

							if (loginVO != null && loginVO.getGuid() > 0) {

								guid = Utils.isNull(loginVO.getGuid(), "0");
								idsort = Utils.isNull(loginVO.getIdsort(), "0");
								is_guest = Utils.isNull(loginVO.getIs_guest(), "0");
								email = Utils.isNull(loginVO.getEmail(), "");

							}

							if(curNaverCafeSDKCallBackListener != null) {
								curNaverCafeSDKCallBackListener.OnVotedListener(guid, idsort,is_guest, email,articleId);
							}

						}
					});

					// 위젯 스크린 샷 버튼을 클릭하면 불리우는 콜백
					Glink.setOnWidgetScreenshotClickListener(new Glink.OnWidgetScreenshotClickListener() {
						@Override
						public void onScreenshotClick() {

							String filename = null;
							String path = null;

							// Captures curAct, not the activity passed in above. When the capture
							// fails, path stays null and Glink.startImageWrite receives a null
							// path.
							DataMap rtnDataMap = screenshot(curAct);

							if(rtnDataMap != null && rtnDataMap.size() > 0) {

								filename = rtnDataMap.getString("filename");
								path = rtnDataMap.getString("path");

							}

							// 위 과정에서 얻어진 전체 화면이 저장되어 있는 경로를 넘겨준다.
							String txt = "내용";
							Glink.startImageWrite(activity, -1, "screen shot 제목", txt, path);

							if(AppConst.isDEV()) {
								Log.d("SMMPSDK", "SMMPSDK,NaverCafe 위젯 스크린샷 버튼 클릭 Listener Callback ---, filename : " + filename + ", path : " + path);
							}

						}
					});

					// Glink passes the recording location as a string, and it is handed straight
					// to the video write screen.
					Glink.setOnRecordFinishListener(new Glink.OnRecordFinishListener() {
						@Override
						public void onRecordFinished(String uri) {
							// uri는 녹화된 결과가 저장되어 있는 경로를 문자열로 넘겨준다.

							String txt = "녹화";

							// 녹화된 동영상으로 글쓰기 화면 열기
							Glink.startVideoWrite(activity, -1, "동영상 녹화", txt, uri);

							if(AppConst.isDEV()) {
								Log.d("SMMPSDK", "SMMPSDK,NaverCafe 동영상 녹화 완료 클릭 Listener Callback ---, uri : " + uri);
							}

						}
					});

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 스크린 샷 버튼 클릭시 전체 화면 스크린 샷
	private DataMap screenshot(Activity activity) {

		// Draws the root view from its drawing cache and writes a PNG at quality 100 named
		// screenshot plus the current milliseconds into the app's files directory. It returns
		// filename and a file: URI. The result is null when there is no view or an early failure
		// occurs. A failed write leaves path null but keeps filename.
		DataMap rtnDataMap = null;

		try {

			View view = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();

			if(view != null){

				rtnDataMap = new DataMap();

				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache(true);
				// If no bitmap is produced, compress throws NullPointerException, which is not an
				// IOException. It skips to the outer catch, so the already created map comes back
				// empty and callers see size 0.
				Bitmap screenshot = view.getDrawingCache(true);
				String filename = "screenshot" + System.currentTimeMillis() + ".png";
				String fileUri = null;
				try {
					File f = new File(activity.getFilesDir(), filename);
					f.createNewFile();

					fileUri = f.toURI().toString();

					try (OutputStream outStream = new FileOutputStream(f)) {
						screenshot.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Turns the drawing cache off again after the file step, whether or not the write
				// succeeded.
				view.setDrawingCacheEnabled(false);

				rtnDataMap.put("filename",filename);
				rtnDataMap.put("path",fileUri);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rtnDataMap;

	}

	/** SDK WebView Method **/

	private void openWebSiteActivity(int tp, String path, String appdata, String netdata, boolean isLandScape, int useCloseBtn, boolean isBottomWrap) {

		// Does nothing until initGame has set curAct. The extras carry the page type, path,
		// payloads and layout flags for WebSiteActivity to read.
		if (curAct != null) {

			Intent myIntent = new Intent(curCtx, WebSiteActivity.class);
			// SINGLE_TOP with CLEAR_TOP reuses a WebSiteActivity already on the stack instead of
			// stacking a second copy.
			myIntent.setFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP |
							Intent.FLAG_ACTIVITY_CLEAR_TOP);

			myIntent.putExtra("tp", tp);
			myIntent.putExtra("path", path);
			myIntent.putExtra("appdata", appdata);
			myIntent.putExtra("netdata", netdata);
			myIntent.putExtra("isLandScape", isLandScape);
			myIntent.putExtra("useCloseBtn", useCloseBtn);
			myIntent.putExtra("isBottomWrap", isBottomWrap);

			// The result returns to the host activity's onActivityResult with request code 501.
			curAct.startActivityForResult(myIntent, 501);

		}

	}

	/** SDK Login, UserData Method **/

	public int googleLogin(String id, String displayName,String email) {

		// Puts id and displayName into data_json only when they are non-empty. If both are empty,
		// the inner overload sees an empty object and returns 0 without a request. Any exception
		// is swallowed and also gives 0.
		int api_result = 0;

		try {

			JSONObject data_json = new JSONObject();
			if(id != null && !id.isEmpty()){
				data_json.put("id",id);
			}
			if(displayName != null && !displayName.isEmpty()){
				data_json.put("displayName",displayName);
			}

			api_result = this.googleLogin(data_json,email);

		} catch (Exception e) {
			// 실패 시 0 반환
		}

		return api_result;

	}

	/**
	 * Works only while nobody is signed in. On api_result 1 it fills loginVO through
	 * setLoginComplete. Otherwise it drops loginVO and passes the code to apiErrorResult. It
	 * returns 0 when already signed in, when data_json is empty or when no reply arrives.
	 */
	public int googleLogin(JSONObject data_json,String google_email) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO == null && data_json != null && data_json.size() > 0){

					// 인증API(google_login.jsp) 호출

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno", appInfoVO.getAppno());
					appJsonObj.put("appkey", appInfoVO.getAppkey());
					appJsonObj.put("netkey", initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();

					netJsonObj.put("data_json", data_json);
					netJsonObj.put("google_email",google_email);

					netJsonObj.put("android_id", appInfoVO.getAndroid_id());
					netJsonObj.put("config_notify", appInfoVO.getConfig_notify());
					netJsonObj.put("pushid", appInfoVO.getPushid());
					netJsonObj.put("market_type", appInfoVO.getMarket_type());
					netJsonObj.put("game_ver", appInfoVO.getGame_ver());
					netJsonObj.put("device_model", appInfoVO.getDevice_model());
					// The Google, Naver and Facebook login calls encrypt appdata with
					// AppDataUtils.encrypt, while the other calls use AppDataUtils.encryptJson.
					String appdata = AppDataUtils.encrypt(appJsonObj);
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("google_login.jsp", appdata, netdata);

					String responseData = clientApi.execute().get(this.getConnectTimeout(), TimeUnit.MILLISECONDS);

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0){

						// 서버인증 api Response부분 처리
						String key = "api_result";
						api_result = responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result == 1) {

							this.setLoginComplete(responseJSON);

						} else {

							this.deleteLoginVO();
							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());

						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Needs a signed-in user whose guid and loginkey are sent with the new account data. A result
	 * of 1 changes nothing locally, so loginVO keeps its old fields until the next login. Other
	 * results go to apiErrorResult.
	 */
	public int upgradeGuestToGoogle(JSONObject upgrade_data_json, String google_email) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO != null && upgrade_data_json != null && upgrade_data_json.size() > 0){

					// 인증API(upgrade_guest_to_google.jsp) 호출

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno", appInfoVO.getAppno());
					appJsonObj.put("appkey", appInfoVO.getAppkey());
					appJsonObj.put("netkey", initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();

					netJsonObj.put("guid", loginVO.getGuid());
					netJsonObj.put("loginkey", loginVO.getLoginkey());
					netJsonObj.put("android_id", appInfoVO.getAndroid_id());
					netJsonObj.put("market_type", appInfoVO.getMarket_type());
					netJsonObj.put("game_ver", appInfoVO.getGame_ver());
					netJsonObj.put("device_model", appInfoVO.getDevice_model());
					netJsonObj.put("upgrade_data_json", upgrade_data_json);
					netJsonObj.put("google_email",google_email);

					String appdata = AppDataUtils.encryptJson(appJsonObj);
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("upgrade_guest_to_google.jsp", appdata, netdata);

					String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0){

						// 서버인증 api Response부분 처리
						String key = "api_result";
						api_result = responseJSON.get(key) != null ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result != 1) {

							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());

						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Same flow as the JSON Google login, calling naver_login.jsp without a separate email field.
	 * It runs only while nobody is signed in, fills loginVO on 1, and otherwise drops loginVO and
	 * passes the code to apiErrorResult.
	 */
	public int naverLogin(JSONObject data_json) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO == null && data_json != null && data_json.size() > 0){

					// 인증API(naver_login.jsp) 호출

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno", appInfoVO.getAppno());
					appJsonObj.put("appkey", appInfoVO.getAppkey());
					appJsonObj.put("netkey", initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();

					netJsonObj.put("data_json", data_json);
					netJsonObj.put("android_id", appInfoVO.getAndroid_id());
					netJsonObj.put("config_notify", appInfoVO.getConfig_notify());
					netJsonObj.put("pushid", appInfoVO.getPushid());
					netJsonObj.put("market_type", appInfoVO.getMarket_type());
					netJsonObj.put("game_ver", appInfoVO.getGame_ver());
					netJsonObj.put("device_model", appInfoVO.getDevice_model());
					String appdata = AppDataUtils.encrypt(appJsonObj);
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("naver_login.jsp", appdata, netdata);

					String responseData = clientApi.execute().get(this.getConnectTimeout(), TimeUnit.MILLISECONDS);

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0){

						// 서버인증 api Response부분 처리
						String key = "api_result";
						api_result = responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result == 1) {

							this.setLoginComplete(responseJSON);

						} else {

							this.deleteLoginVO();
							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());

						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Same flow as upgradeGuestToGoogle, calling upgrade_guest_to_naver.jsp without an email
	 * field. It returns 0 when no user is signed in or the upgrade data is empty.
	 */
	public int upgradeGuestToNaver(JSONObject upgrade_data_json) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO != null && upgrade_data_json != null && upgrade_data_json.size() > 0){

					// 인증API(upgrade_guest_to_naver.jsp) 호출

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno", appInfoVO.getAppno());
					appJsonObj.put("appkey", appInfoVO.getAppkey());
					appJsonObj.put("netkey", initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();

					netJsonObj.put("guid", loginVO.getGuid());
					netJsonObj.put("loginkey", loginVO.getLoginkey());
					netJsonObj.put("android_id", appInfoVO.getAndroid_id());
					netJsonObj.put("market_type", appInfoVO.getMarket_type());
					netJsonObj.put("game_ver", appInfoVO.getGame_ver());
					netJsonObj.put("device_model", appInfoVO.getDevice_model());
					netJsonObj.put("upgrade_data_json", upgrade_data_json);
					String appdata = AppDataUtils.encryptJson(appJsonObj);
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("upgrade_guest_to_naver.jsp", appdata, netdata);

					String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0){

						// 서버인증 api Response부분 처리
						String key = "api_result";
						api_result = responseJSON.get(key) != null ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result != 1) {

							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());

						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Adds id, name and email to data_json only when each is non-empty. An all-empty call sends
	 * nothing and returns 0.
	 */
	public int facebookLogin(String id, String name, String email) {

		int api_result = 0;

		try {

			JSONObject data_json = new JSONObject();

			if(id != null && !id.isEmpty()){
				data_json.put("id",id);
			}
			if(name != null && !name.isEmpty()){
				data_json.put("name",name);
			}
			if(email != null && !email.isEmpty()){
				data_json.put("email",email);
			}

			api_result = this.facebookLogin(data_json);

		} catch (Exception e) {
			// 실패 시 0 반환
		}

		return api_result;

	}

	/**
	 * Same login flow as the Google and Naver calls, using facebook_login.jsp.
	 */
	public int facebookLogin(JSONObject data_json) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO == null && data_json != null && data_json.size() > 0){

					// 인증API(facebook_login.jsp) 호출

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno", appInfoVO.getAppno());
					appJsonObj.put("appkey", appInfoVO.getAppkey());
					appJsonObj.put("netkey", initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();

					netJsonObj.put("data_json", data_json);
					netJsonObj.put("android_id", appInfoVO.getAndroid_id());
					netJsonObj.put("config_notify", appInfoVO.getConfig_notify());
					netJsonObj.put("pushid", appInfoVO.getPushid());
					netJsonObj.put("market_type", appInfoVO.getMarket_type());
					netJsonObj.put("game_ver", appInfoVO.getGame_ver());
					netJsonObj.put("device_model", appInfoVO.getDevice_model());
					String appdata = AppDataUtils.encrypt(appJsonObj);
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("facebook_login.jsp", appdata, netdata);

					// This wait has no timeout, so the caller blocks until the task finishes,
					// however long the request takes.
					String responseData = clientApi.execute().get();

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0){

						// 서버인증 api Response부분 처리
						String key = "api_result";
						api_result = responseJSON.get(key) != null && !responseJSON.get(key).toString().isEmpty() ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result == 1) {

							this.setLoginComplete(responseJSON);

						} else {

							this.deleteLoginVO();
							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());

						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Same flow as the other guest upgrades, calling upgrade_guest_to_facebook.jsp. It requires a
	 * signed-in user and a non-empty data object.
	 */
	public int upgradeGuestToFaceBook(JSONObject upgrade_data_json) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO != null && upgrade_data_json != null && upgrade_data_json.size() > 0){

					// 인증API(upgrade_guest_to_facebook.jsp) 호출

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno", appInfoVO.getAppno());
					appJsonObj.put("appkey", appInfoVO.getAppkey());
					appJsonObj.put("netkey", initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();

					netJsonObj.put("guid", loginVO.getGuid());
					netJsonObj.put("loginkey", loginVO.getLoginkey());
					netJsonObj.put("android_id", appInfoVO.getAndroid_id());
					netJsonObj.put("market_type", appInfoVO.getMarket_type());
					netJsonObj.put("game_ver", appInfoVO.getGame_ver());
					netJsonObj.put("device_model", appInfoVO.getDevice_model());
					netJsonObj.put("upgrade_data_json", upgrade_data_json);
					String appdata = AppDataUtils.encryptJson(appJsonObj);
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("upgrade_guest_to_facebook.jsp", appdata, netdata);

					String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0){

						// 서버인증 api Response부분 처리
						String key = "api_result";
						api_result = responseJSON.get(key) != null ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result != 1) {

							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());

						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Builds data_json from a required id plus optional nickname and email, and uses the nickname
	 * as name too. It runs only while nobody is signed in and the id is non-empty. The result
	 * handling matches the other logins. Exceptions are written to the log as text.
	 */
	public int kakaoLogin(String id, String nickname,String email) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO == null && id != null && !id.isEmpty()){

					// 인증API(kakao_login.jsp) 호출

					String name = nickname;
					// All three flags stay 0, so the && short-circuits before the null strings are
					// read, and kaccount_email_verified, profile_image and thumbnail_image are
					// always sent as "".
					int emailVerifiedFlag = 0;
					String kaccount_email_verified = null;
					int profileImageFlag = 0;
					String profile_image = null;
					int thumbnailImageFlag = 0;
					String thumbnail_image = null;

					JSONObject data_json = new JSONObject();

					data_json.put("id",id);
					data_json.put("nickname",(nickname == null || nickname.isEmpty() ? "" : nickname));
					data_json.put("name",(name == null || name.isEmpty() ? "" : name));
					data_json.put("email",(email == null || email.isEmpty() ? "" : email));
					data_json.put("kaccount_email_verified",(emailVerifiedFlag != 0 && !kaccount_email_verified.isEmpty() ? kaccount_email_verified : ""));
					data_json.put("profile_image",(profileImageFlag != 0 && !profile_image.isEmpty() ? profile_image : ""));
					data_json.put("thumbnail_image",(thumbnailImageFlag != 0 && !thumbnail_image.isEmpty() ? thumbnail_image : ""));

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno", appInfoVO.getAppno());
					appJsonObj.put("appkey", appInfoVO.getAppkey());
					appJsonObj.put("netkey", initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();

					netJsonObj.put("data_json", data_json);
					netJsonObj.put("android_id", appInfoVO.getAndroid_id());
					netJsonObj.put("config_notify", appInfoVO.getConfig_notify());
					netJsonObj.put("pushid", appInfoVO.getPushid());

					netJsonObj.put("market_type", appInfoVO.getMarket_type());
					netJsonObj.put("game_ver", appInfoVO.getGame_ver());
					netJsonObj.put("device_model", appInfoVO.getDevice_model());

					String appdata = AppDataUtils.encryptJson(appJsonObj);
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("kakao_login.jsp", appdata, netdata);

					String responseData = clientApi.execute().get(this.getConnectTimeout(), TimeUnit.MILLISECONDS);

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0){

						// 서버인증 api Response부분 처리
						String key = "api_result";
						api_result = responseJSON.get(key) != null ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result == 1) {

							this.setLoginComplete(responseJSON);

						} else {

							this.deleteLoginVO();
							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());

						}

					}

				}

			}

		} catch (Exception e) {
			Log.d("SMMPSDK",Utils.printStackTraceToString(e));
		}

		return api_result;

	}

	/**
	 * Same flow as the other guest upgrades, calling upgrade_guest_to_kakao.jsp.
	 */
	public int upgradeGuestToKakao(JSONObject upgrade_data_json) {

		int api_result = 0;

		try {

			if(this.isClientApiExecute()){

				if(loginVO != null && upgrade_data_json != null && upgrade_data_json.size() > 0){

					// 인증API(upgrade_guest_to_kakao.jsp) 호출

					JSONObject appJsonObj = new JSONObject();
					appJsonObj.put("appno", appInfoVO.getAppno());
					appJsonObj.put("appkey", appInfoVO.getAppkey());
					appJsonObj.put("netkey", initGameVO.getNetkey());

					JSONObject netJsonObj = new JSONObject();

					netJsonObj.put("guid", loginVO.getGuid());
					netJsonObj.put("loginkey", loginVO.getLoginkey());
					netJsonObj.put("android_id", appInfoVO.getAndroid_id());
					netJsonObj.put("market_type", appInfoVO.getMarket_type());
					netJsonObj.put("game_ver", appInfoVO.getGame_ver());
					netJsonObj.put("device_model", appInfoVO.getDevice_model());
					netJsonObj.put("upgrade_data_json", upgrade_data_json);
					String appdata = AppDataUtils.encryptJson(appJsonObj);
					String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

					ClientApiAsyncTask clientApi = new ClientApiAsyncTask("upgrade_guest_to_kakao.jsp", appdata, netdata);

					String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);

					JSONObject responseJSON = this.apiResponseToJSONObject(responseData);

					if(responseJSON != null && responseJSON.size() > 0){

						// 서버인증 api Response부분 처리
						String key = "api_result";
						api_result = responseJSON.get(key) != null ? Integer.parseInt(responseJSON.get(key).toString()) : 0;
						if(api_result != 1) {

							this.apiErrorResult(api_result,responseJSON.get("api_result_msg") == null ? "" : responseJSON.get("api_result_msg").toString());

						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return api_result;

	}

	/**
	 * Copies each field present in the reply into loginVO, reusing an existing instance, so absent
	 * keys keep earlier values. It returns true only when the guid is positive and the loginkey
	 * non-empty. A number that fails to parse throws partway, leaving loginVO partly updated, and
	 * the result is false.
	 */
	public boolean setLoginComplete(JSONObject jsonObj) {

		boolean sw = false;

		try {

			if(jsonObj != null && jsonObj.size() > 0){

				if(loginVO == null) {
					loginVO = new LoginVO();
				}

				String key = "guid";
				if(jsonObj.get(key) != null){
					loginVO.setGuid(Long.parseLong(jsonObj.get(key).toString()));
				}

				key = "loginkey";
				if(jsonObj.get(key) != null){
					loginVO.setLoginkey(jsonObj.get(key).toString());
				}

				// The resign guid and loginkey are filled from the same guid and loginkey keys as
				// the main fields.
				key = "guid";
				if(jsonObj.get(key) != null){
					loginVO.setResign_guid(Long.parseLong(jsonObj.get(key).toString()));
				}

				key = "loginkey";
				if(jsonObj.get(key) != null){
					loginVO.setResign_loginkey(jsonObj.get(key).toString());
				}

				key = "id";
				if(jsonObj.get(key) != null){
					loginVO.setId(jsonObj.get(key).toString());
				}

				key = "idsort";
				if(jsonObj.get(key) != null){
					loginVO.setIdsort(Integer.parseInt(jsonObj.get(key).toString()));
				}

				key = "is_guest";
				if(jsonObj.get(key) != null){
					loginVO.setIs_guest(Integer.parseInt(jsonObj.get(key).toString()));
				}

				key = "email";
				if(jsonObj.get(key) != null){
					loginVO.setEmail(jsonObj.get(key).toString());
				}

				key = "attendance";
				if(jsonObj.get(key) != null){
					loginVO.setAttendance(Integer.parseInt(jsonObj.get(key).toString()));
				}

				key = "status";
				if(jsonObj.get(key) != null){
					loginVO.setStatus(Integer.parseInt(jsonObj.get(key).toString()));
				}

				key = "token";
				if(jsonObj.get(key) != null){
					loginVO.setToken(jsonObj.get(key).toString());
				}

				key = "popup_json";
				if(jsonObj.get(key) != null){
					// popup_json becomes a list of maps and status_info_json a DataMap. An empty
					// value stores null.
					loginVO.setPopupListMap((jsonObj.get(key) != null && !jsonObj.get(key).toString().isEmpty() ? SimpleJSONUtils.castJSONArrayToListMap(jsonObj.get(key).toString()) : null));
				}

				key = "status_info_json";
				if(jsonObj.get(key) != null){
					loginVO.setStatusInfoMap((jsonObj.get(key) != null && !jsonObj.get(key).toString().isEmpty() ? SimpleJSONUtils.parsingJSONTextToDataMap(jsonObj.get(key).toString()) : null));
				}

				key = "level_product_json";
				if(jsonObj.get(key) != null){
					// The value is cast directly, so anything other than a JSONArray throws
					// ClassCastException, which the catch turns into a false result.
					loginVO.setLevel_product_json((JSONArray) jsonObj.get(key));
				}

				key = "upgrade_idsort";
				if(jsonObj.get(key) != null){
					loginVO.setUpgrade_idsort(Integer.parseInt(jsonObj.get(key).toString()));
				}

				key = "upgrade_email";
				if(jsonObj.get(key) != null){
					loginVO.setUpgrade_email(jsonObj.get(key).toString());
				}

				key = "upgrade_id";
				if(jsonObj.get(key) != null){
					loginVO.setUpgrade_id(jsonObj.get(key).toString());
				}

				// Only a complete login reaches the status handling. Status 0 sets a name and then
				// clears the user, so loginVO is null afterwards even though the method returns
				// true.
				if(loginVO.getGuid() > 0 && loginVO.getLoginkey() != null && !loginVO.getLoginkey().isEmpty()){

					sw = true;

					if(loginVO.getStatus() == 0){
						loginVO.setStatus_name("등록대기");
						this.clearGameUser();
					} else if(loginVO.getStatus() == 1){
						// Only status 1 notifies the game listener, with "1" and the user's guid,
						// idsort, is_guest and email. Statuses 2, 51, 52 and 53 only set a status
						// name, and any other status leaves it unset.
						loginVO.setStatus_name("정상");
						String guid = String.valueOf(loginVO.getGuid());
						String idsort = String.valueOf(loginVO.getIdsort());
						String is_guest = String.valueOf(loginVO.getIs_guest());
						String email = loginVO.getEmail();
						curListener.Pgmp2UnityLoginListener("1",guid,idsort,is_guest,email);
					} else if(loginVO.getStatus() == 2){
						loginVO.setStatus_name("탈퇴");
					} else if(loginVO.getStatus() == 51){
						loginVO.setStatus_name("영구블럭");
					} else if(loginVO.getStatus() == 52){
						loginVO.setStatus_name("기간블럭");
					} else if(loginVO.getStatus() == 53){
						loginVO.setStatus_name("어뷰징블럭");
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	public void clearGameUser() {
		this.clearGameUser(true);
	}

	/**
	 * Both overloads drop only the in-memory loginVO and saveLoginVO. Stored preferences stay as
	 * they are.
	 */
	public void clearGameUser(boolean isDelStorage) {

		loginVO = null;
		saveLoginVO = null;

	}

	public InitGameVO getInitGameVO() {
		return initGameVO;
	}

	public AppInfoVO getAppInfoVO() {
		return appInfoVO;
	}

	public LoginVO getLoginVO() {
		return this.loginVO;
	}

	/**
	 * Unlike clearGameUser, this leaves saveLoginVO in place.
	 */
	public void deleteLoginVO() {
		this.loginVO = null;
	}

	/**
	 * Does nothing when no user is signed in.
	 */
	public void setLevelProductJsonInLoginVO(JSONArray level_product_json) {

		if(loginVO != null) {
			this.loginVO.setLevel_product_json(level_product_json);
		}

	}

	/**
	 * Whatever reply apiResponseToJSONObject decoded last, from any call, including init_game.
	 */
	public DataMap getResponseMap() {
		return this.responseMap;
	}

	/** SDK InternalStorage Methods **/

	public void testClearSaveData() {

		// The popup preferences are deleted first because their name includes the login guid,
		// which is gone once loginVO is set to null. The push info removed here is written again
		// with defaults on the next initGame.
		this.deleteSharedPreferencesPopupExpired();
		loginVO = null;
		saveLoginVO = null;

		this.deleteSharedPreferencesFirstAgree();
		saveFirstAgree = 0;

		this.deleteSharedPreferencesPushInfo();
//		저장된 계정,비밀번호 등 기타정보는 삭제 처리 안함

	}

	/**
	 * Uses a preferences file named appno_pushInfo. A stored entry is decrypted, parsed and read
	 * for config_notify and pushid. With no entry, defaults of 1 and a fixed placeholder ID are
	 * encrypted and written. Either way the values are copied to appInfoVO, where login calls read
	 * them.
	 */
	private boolean setSharedPreferencesPushInfo(){

		boolean sw = false;

		try {

			if (appInfoVO != null) {

				int config_notify = 0;
				String pushid = "";

				SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
				String sharedPreferencesName = appInfoVO.getAppno() + "_" + "pushInfo" ;
				// Read before anything is written, so an existing entry always wins over the
				// defaults below.
				String saveJSONText = sharedPreferencesUtils.read(sharedPreferencesName,curCtx);
				if(saveJSONText != null && !saveJSONText.isEmpty()) {
					JSONObject tmpObj = SimpleJSONUtils.parsingJSON(AppDataUtils.decrypt(saveJSONText));
					if(tmpObj != null && tmpObj.size() > 0) {
						String key = "config_notify";
						config_notify = tmpObj.get(key) != null ? Integer.parseInt(tmpObj.get(key).toString()) : 0;
						key = "pushid";
						pushid = tmpObj.get(key) != null ? tmpObj.get(key).toString() : "";
					}
				} else {

					config_notify = 1;
					pushid = "pgmpsdk_google_push_id";

					JSONObject tmpObj = new JSONObject();
					tmpObj.put("config_notify", config_notify);
					tmpObj.put("pushid", pushid);

					sharedPreferencesUtils.write(sharedPreferencesName,AppDataUtils.encryptJson(tmpObj),curCtx);

				}

				appInfoVO.setConfig_notify(config_notify);
				appInfoVO.setPushid(pushid);

				sw = true;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	/**
	 * Removes every entry in that preferences file. It returns false before initGame has set
	 * appInfoVO.
	 */
	public boolean deleteSharedPreferencesPushInfo(){

		boolean sw = false;

		try {

			if (appInfoVO != null) {

				SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
				String sharedPreferencesName = appInfoVO.getAppno() + "_" + "pushInfo" ;

				if(sharedPreferencesUtils != null && sharedPreferencesUtils.removeAll(sharedPreferencesName,curCtx)){
					sw = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	/**
	 * Reads the agreement flag from appno_fistAgree. The name is kept exactly as stored, since a
	 * different name would not find agreements already saved. It returns 0 when nothing is stored,
	 * the entry fails to decrypt or appInfoVO is missing.
	 */
	private int getSharedPreferencesFirstAgree(){

		int agree = 0;

		try {

			if (appInfoVO != null) {

				SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
				String sharedPreferencesName = appInfoVO.getAppno() + "_" + "fistAgree" ;
				String saveJSONText = sharedPreferencesUtils.read(sharedPreferencesName,curCtx);
				if(saveJSONText != null && !saveJSONText.isEmpty()) {
					JSONObject tmpObj = AppDataUtils.decryptJson(saveJSONText);
					if(tmpObj != null && tmpObj.size() > 0) {
						String key = "agree";
						agree = tmpObj.get(key) != null ? Integer.parseInt(tmpObj.get(key).toString()) : 0;
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return agree;

	}

	/**
	 * Stores agree=1, encrypted. saveFirstAgree changes to 1 only if the write reports success.
	 */
	public boolean setSharedPreferencesFirstAgree(){

		boolean sw = false;

		try {

			if (appInfoVO != null) {

				int agree = 1;

				JSONObject tmpObj = new JSONObject();
				tmpObj.put("agree", agree);

				SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
				String sharedPreferencesName = appInfoVO.getAppno() + "_" + "fistAgree" ;

				if(sharedPreferencesUtils.write(sharedPreferencesName, AppDataUtils.encryptJson(tmpObj), curCtx)) {
					saveFirstAgree = agree;
					sw = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	/**
	 * The flag returns to 0 only when removal succeeds, so memory and storage stay in step.
	 */
	public boolean deleteSharedPreferencesFirstAgree(){

		boolean sw = false;

		try {

			if (appInfoVO != null) {

				SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
				String sharedPreferencesName = appInfoVO.getAppno() + "_" + "fistAgree" ;

				if(sharedPreferencesUtils != null && sharedPreferencesUtils.removeAll(sharedPreferencesName,curCtx)){
					saveFirstAgree = 0;
					sw = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	/**
	 * The popup expiry data is stored per user under appno_guid_popup_expired, so both appInfoVO
	 * and a signed-in loginVO are required.
	 */
	public boolean deleteSharedPreferencesPopupExpired(){

		boolean sw = false;

		try {

			if (appInfoVO != null && loginVO != null) {

				SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
				String sharedPreferencesName = appInfoVO.getAppno() + "_" + loginVO.getGuid() + "_" + "popup_expired" ;

				if(sharedPreferencesUtils != null && sharedPreferencesUtils.removeAll(sharedPreferencesName,curCtx)){
					sw = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	/**
	 * Returns the stored id and passwd as a DataMap after decryption. It returns null when nothing
	 * is stored or the entry cannot be read.
	 */
	public DataMap getSharedPreferencesLastLoginPangAccount() {

		DataMap dMap = null;

		try {

			if(appInfoVO != null) {

				SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();

				String sharedPreferencesName = appInfoVO.getAppno() + "_" + "last_login_pang_account";
				String saveJSONText = sharedPreferencesUtils.read(sharedPreferencesName,curCtx);

				if(saveJSONText != null && !saveJSONText.isEmpty()) {
					JSONObject tmpObj = AppDataUtils.decryptJson(saveJSONText);
					if(tmpObj != null && tmpObj.size() > 0) {
						dMap = SimpleJSONUtils.castJSONObjectToDataMap(tmpObj);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dMap;

	}

	/**
	 * Both id and passwd must be non-empty. The pair is encrypted and overwrites any previous
	 * entry, and the result reflects the write.
	 */
	public boolean setSharedPreferencesLastLoginPangAccount(String id, String passwd){

		boolean sw = false;

		try {

			if (appInfoVO != null && id != null && !id.isEmpty() && passwd != null && !passwd.isEmpty()) {

				SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();

				if(sharedPreferencesUtils != null){

					JSONObject tmpObj = new JSONObject();
					tmpObj.put("id", id);
					tmpObj.put("passwd", passwd);

					String sharedPreferencesName = appInfoVO.getAppno() + "_" + "last_login_pang_account" ;

					sw = sharedPreferencesUtils.write(sharedPreferencesName,AppDataUtils.encryptJson(tmpObj),curCtx);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	/**
	 * Removes the whole appno_last_login_pang_account file. It returns false before initGame.
	 */
	public boolean deleteSharedPreferencesLastLoginPangAccount(){

		boolean sw = false;

		try {

			if (appInfoVO != null) {

				SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();

				if(sharedPreferencesUtils != null){

					String sharedPreferencesName = appInfoVO.getAppno() + "_" + "last_login_pang_account" ;

					sw = sharedPreferencesUtils.removeAll(sharedPreferencesName,curCtx);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	/**
	 * Needs curAct from initGame. The text is placed on the clipboard as plain text under the
	 * label "simple text".
	 */
	public void copyClipBoard(String text) {

		ClipboardManager clipboard = (ClipboardManager) curAct.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("simple text",text);
		clipboard.setPrimaryClip(clip);

	}

	/**
	 * Decides whether a URL should leave the WebView for another app. Without a custom
	 * new_app_uri_list, a built-in set of store, short-link and scheme prefixes applies. With a
	 * custom list, only its entries count, and the built-in set is ignored. Null or empty URLs
	 * return false.
	 */
	public boolean isNewAppURIActivity(String url) {

		boolean sw = false;

		try {

			if(url != null && !url.isEmpty()) {

				if(initGameVO == null || initGameVO.getPgmpOptionMap() == null
						|| initGameVO.getPgmpOptionMap().getString("new_app_uri_list").isEmpty()) {

					if (url.startsWith("http://goo.gl/") || url.startsWith("https://goo.gl/")
							|| url.startsWith("https://play.google.com/") || url.startsWith("http://play.google.com/")
							|| url.startsWith("http://ref.ad-brix.com/") || url.startsWith("https://ref.ad-brix.com/")

							|| url.startsWith("http://tsto.re/") || url.startsWith("https://tsto.re/")
							|| url.startsWith("http://onesto.re/") || url.startsWith("https://onesto.re/")
							|| url.startsWith("http://m.onestore.co.kr/") || url.startsWith("https://m.onestore.co.kr/")

							// 원스토어 앱 스킴
							|| url.startsWith("tstore://") || url.startsWith("onestore://")

							|| url.startsWith("market:") || url.startsWith("intent:") // 인텐트 처리
							|| url.startsWith("kakaolink:") // 카카오톡 처리
					) {
						sw = true;
					}

				} else {

					String[] newAppURIArr = initGameVO.getPgmpOptionMap().getString("new_app_uri_list").split("\r\n");
					if(newAppURIArr != null && newAppURIArr.length > 0) {

						int i = 0;

						while(i < newAppURIArr.length){

							// Empty entries are skipped, because every URL starts with an empty
							// string and would otherwise always match.
							if(newAppURIArr[i] != null && !newAppURIArr[i].isEmpty() && url.startsWith(newAppURIArr[i])) {

								sw = true;

								break;

							}

							i = i + 1;

						}

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sw;

	}

	/**
	 * SDK type 16 is the only type that enables the ad page.
	 */
	private boolean isSimpleApiSdk() {
		return initGameVO != null && initGameVO.getPgmp_sdk_type() == 16;
	}

	/**
	 * Needs SDK type 16 and a non-empty android_simpleapisdk_ad_url.
	 */
	public boolean isSimpleApiSdkAdUrl() {
		return this.isSimpleApiSdk() && initGameVO.getGameOptionMap() != null && !initGameVO.getGameOptionMap().getString("android_simpleapisdk_ad_url").isEmpty();
	}

	/**
	 * Opens the configured ad URL in WebSiteActivity as page type 16, with no payload and a close
	 * button value of 0. The bottom wrap follows the android_simpleapisdk_ad_bottom option.
	 * Nothing opens unless client calls are allowed and an ad URL exists.
	 */
	public void openSimpleApiSdkAdWebSiteActivity(){

		if(this.isClientApiExecute()){

			if(this.isSimpleApiSdkAdUrl()){

				int tp = 16;
				String url = initGameVO.getGameOptionMap().getString("android_simpleapisdk_ad_url");
				String appdata = null;
				String netdata = null;
				boolean isLandScape = this.isGameOrientationLandScape();
				int useCloseBtn = 0;
				boolean isBottomWrap = initGameVO != null && initGameVO.getGameOptionMap() != null && initGameVO.getGameOptionMap().getInt("android_simpleapisdk_ad_bottom") == 1;

				this.openWebSiteActivity(tp,url,appdata,netdata,isLandScape,useCloseBtn,isBottomWrap);

			}

		}

	}

	/**
	 * Full screen unless android_simpleapisdk_ad_config is exactly 1, and full screen before init.
	 */
	public boolean isSimpleApiSdkAdWebSiteFullScreen() {
		return initGameVO == null || initGameVO.getGameOptionMap() == null || initGameVO.getGameOptionMap().getInt("android_simpleapisdk_ad_config") != 1;
	}

	// 이용약관(1), 개인정보취급방침(2), 운영정책(3), 회사변경 약관(128) URL 반환
	public String getSimpleApiSdkWebUrl(int tp) {

		// Returns null before init or for any other tp value, and "" when the server did not send
		// that URL.
		String url = null;

		if (initGameVO != null) {

			if (tp == 1) {
				url = initGameVO.getTerms_rule_url();
			} else if (tp == 2) {
				url = initGameVO.getPrivacy_rule_url();
			} else if (tp == 3) {
				url = initGameVO.getOperation_rule_url();
			} else if (tp == 128) {
				url = initGameVO.getChange_corp_rule_url();
			}

		}

		return url;

	}

}
