package com.gardetor.pgmp2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fororo.core.lib.DataMap;
import com.fororo.core.lib.Utils;
import com.gardetor.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.pgmp2sdk.lib.NetDataUtils;

import org.json.simple.JSONObject;
import org.junit.Test;

import standin.ApiStandInServer;

public class Pgmp2SdkStartTest extends SdkTestBase {

	@Test
	public void startFillsInitGameVOAndDefaultColours() {
		assertEquals(1, start(101));
		assertEquals(101, sdk.getAppInfoVO().getAppno());
		assertEquals(1, sdk.getAppInfoVO().getMarket_type());
		assertEquals("com.gardetor.pgmp2sdk", sdk.getAppInfoVO().getCurPackageName());
		assertEquals(16, sdk.getInitGameVO().getPgmp_sdk_type());
		assertEquals(5000, sdk.getConnectTimeout());
		assertEquals("Sample Games", sdk.getCompanyName());
		assertEquals("#d59ded", sdk.getColorWebViewBottomBg());
		String netkey = sdk.getInitGameVO().getNetkey();
		// reloadInitGameVO runs init again, and ApiStandInServer hands out a new random netkey on
		// every init_game.jsp call, so the key read before must differ.
		assertEquals(1, sdk.reloadInitGameVO());
		assertNotEquals(netkey, sdk.getInitGameVO().getNetkey());
	}

	@Test
	public void companyTypeTakesCcorpOptions() {
		assertEquals(1, start(128));
		assertEquals(7000, sdk.getConnectTimeout());
		assertEquals("Partner Corp", sdk.getCompanyName());
		assertEquals("#203040", sdk.getColorWebViewBottomBg());
		assertEquals("#102030", sdk.getColorFirstAgreeTitleBg());
		assertEquals("#F0F0F0", sdk.getColorFirstAgreeOutLine());
	}

	@Test
	public void wrongKeyOrEmptyAppIdLeavesNoInitGameVO() {
		// The server answers -2 when the key in the app id differs from the app's stored key, and
		// initGame passes that code back with InitGameVO left unset.
		assertEquals(-2, sdk.initGame(appId(101, "wrong"), "1.0.0", game, game, game, true));
		assertNull(sdk.getInitGameVO());
		assertNotEquals(1, sdk.initGame("", "1.0.0", game, game, game, true));
		assertNull(sdk.getInitGameVO());
	}

	@Test
	public void realModeFallsThroughToTheAddressThatAnswers() throws Exception {
		// With the last argument false the SDK must still reach the local address; an empty path
		// gets the plain "ok" the server sends for /smp.
		assertEquals(1, sdk.initGame(appId(101, "sample-key-101"), "1.0.0", game, game, game, false));
		assertEquals("ok", sdk.getServerResponseData("", ""));
		DataMap web = sdk.getWebViewUrl("pgmp/webview/notice", "a", null);
		assertEquals("1", web.getString("code"));
		assertEquals("http://127.0.0.1:47301/smp/pgmp/webview/notice?&appdata=a", web.getString("url"));
		// Once stopped nothing answers, so getResponseData gives null and the URL comes back
		// empty; the finally brings the server back whatever the asserts do.
		ApiStandInServer.stop();
		try {
			assertNull(sdk.getResponseData("init_game.jsp", "a", null));
			assertEquals("", sdk.getWebViewUrl("pgmp/webview/notice", null, null).getString("url"));
		} finally {
			ApiStandInServer.start();
		}
	}

	@Test
	public void readsAppAndNetCodedAnswers() {
		assertEquals(1, start(101));
		JSONObject answer = json("api_result", 1);
		answer.put("api_result_msg", Utils.urlEncode("다시 시도"));
		// Keytype 0 is built the way ApiStandInServer.appCoded builds it: the JSON text is
		// URL-encoded and then AppDataUtils-encrypted, and reading back the plain message shows
		// the SDK also URL-decodes api_result_msg.
		String appCoded = "{\"keytype\":0,\"return\":\"" + AppDataUtils.encrypt(Utils.urlEncode(answer.toJSONString())) + "\"}";
		assertEquals("다시 시도", sdk.apiResponseToJSONObject(appCoded).get("api_result_msg"));
		answer.put("guid", 7);
		String netCoded = "{\"keytype\":1,\"return\":\"" + NetDataUtils.encryptJson(sdk.getInitGameVO().getNetkey(), answer) + "\"}";
		assertEquals("다시 시도", sdk.apiResponseToJSONObject(netCoded).get("api_result_msg"));
		assertEquals(7, sdk.getResponseMap().getInt("guid"));
		// A keytype 1 wrapper around app-coded data does not decode under the netkey, and the
		// method gives null.
		assertNull(sdk.apiResponseToJSONObject("{\"keytype\":1,\"return\":\"" + AppDataUtils.encryptJson(answer) + "\"}"));
	}

	@Test
	public void screenOptionsComeFromStartData() throws Exception {
		assertEquals(1, start(101));
		assertEquals(AppUtils.getScreenOrientationLandScape(), sdk.getGameOrientationResId());
		assertTrue(sdk.getDisplayWidth() >= sdk.getDisplayHeight());
		assertTrue(sdk.isWebSiteFullScreen());
		assertTrue(sdk.isUseWebViewHardWareAcceleration());
		assertTrue(sdk.isNotUseWebViewCaChe());

		// The singleton keeps the options of the previous start, so it is reset before app 128 and
		// again before app 103.
		freshSdk();
		assertEquals(1, start(128));
		assertEquals(AppUtils.getScreenOrientationPortrait(), sdk.getGameOrientationResId());
		assertTrue(sdk.getDisplayWidth() <= sdk.getDisplayHeight());
		assertFalse(sdk.isUseWebViewHardWareAcceleration());

		freshSdk();
		assertEquals(1, start(103));
		assertFalse(sdk.isWebSiteFullScreen());
	}

}
