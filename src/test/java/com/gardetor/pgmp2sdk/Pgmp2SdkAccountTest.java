/*
 * Login, logout, upgrade, purchase and token tests against ApiStandInServer, using sdk, game,
 * start and server from SdkTestBase. They pin down the SDK's int results: 1 for success, 0 before
 * start or when the app check fails, and negative codes for refusals and errors. They also cover
 * what happens to LoginVO, the netkey and the game's callbacks. getResponseMap keeps the last
 * answer, so some checks read fields from the most recent call.
 */
package com.gardetor.pgmp2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardetor.pgmp2sdk.model.LoginVO;
import com.naver.glink.android.sdk.Glink;

import org.json.simple.JSONObject;
import org.junit.Test;

import standin.ApiStandInServer;

public class Pgmp2SdkAccountTest extends SdkTestBase {

	@Test
	public void googleLoginFillsLoginVOAndCallsTheGame() {
		assertEquals(1, startAndLogin(101));
		LoginVO user = sdk.getLoginVO();
		assertTrue(user.getGuid() >= 1000);
		assertEquals("정상", user.getStatus_name());
		assertEquals(1, user.getIdsort());
		// The login answer's product list for app 101 has two entries.
		assertEquals(2, user.getLevel_product_json().size());
		assertFalse(user.getToken().isEmpty());
		assertEquals("ok", sdk.getResponseMap().getString("api_result_msg"));
		// The callback passes result, guid, idsort, is_guest and email in that order, all as text.
		assertEquals("login 1 " + user.getGuid() + " 1 0 player@example.com", game.calls.get(0));
	}

	@Test
	public void everyProviderAndFormLogsIn() {
		assertEquals(1, start(101));
		// Array initialisers are evaluated left to right, so each login and its logout finish
		// before the next provider is tried, and only the results are kept.
		int[] results = {
				sdk.googleLogin(json("id", "g-json"), "g@example.com"), sdk.logoutListener(),
				sdk.naverLogin(json("id", "n-1")), sdk.logoutListener(),
				sdk.facebookLogin("f-1", "Name", "f@example.com"), sdk.logoutListener(),
				sdk.facebookLogin(json("id", "f-2")), sdk.logoutListener(),
				sdk.kakaoLogin("k-1", "nick", "k@example.com") };
		for (int result : results) {
			assertEquals(1, result);
		}
		// The final kakaoLogin is never logged out, so its user remains with idsort 4. Five
		// successful logins give five "login 1" lines.
		assertEquals(4, sdk.getLoginVO().getIdsort());
		assertEquals(5, game.calls.stream().filter(c -> c.startsWith("login 1 ")).count());
	}

	@Test
	public void statusNamesAndWaitingUserCleared() {
		assertEquals(1, start(101));
		JSONObject answer = json("guid", 5L);
		answer.put("loginkey", "k");
		answer.put("status", 52);
		// setLoginComplete can be fed an answer directly, without a network call. Status 52 stores
		// the user with its status name but sends no callback to the game.
		assertTrue(sdk.setLoginComplete(answer));
		assertEquals("기간블럭", sdk.getLoginVO().getStatus_name());
		assertTrue(game.calls.isEmpty());
		sdk.deleteLoginVO();
		answer.put("status", 0);
		// With status 0 the call still returns true, yet no user is set.
		assertTrue(sdk.setLoginComplete(answer));
		assertNull(sdk.getLoginVO());
	}

	@Test
	public void noCallBeforeStartNorWhileCheckResultIsNotOne() {
		assertEquals(0, sdk.googleLogin("g-1", "Player", "p@example.com"));
		assertEquals(0, sdk.purchase("order", "1000", 1, "p1", "{}"));
		// App 103 starts with result 1, but its check result keeps later calls at 0 and no user is
		// created.
		assertEquals(1, start(103));
		assertEquals(0, sdk.kakaoLogin("k-1", "nick", ""));
		assertEquals(0, sdk.logoutListener());
		assertNull(sdk.getLoginVO());
	}

	@Test
	public void refusedLoginAndErrorResults() throws Exception {
		assertEquals(1, start(101));
		// A login answer without an id is refused with -3 and sets no user.
		assertEquals(-3, sdk.naverLogin(json("name", "no id")));
		assertNull(sdk.getLoginVO());

		// After the server restarts, the first call returns -10 and the netkey has changed, and
		// the same login then succeeds.
		ApiStandInServer.stop();
		ApiStandInServer.start();
		String oldNetkey = sdk.getInitGameVO().getNetkey();
		assertEquals(-10, sdk.googleLogin("g-1", "Player", ""));
		assertNotEquals(oldNetkey, sdk.getInitGameVO().getNetkey());
		assertEquals(1, sdk.googleLogin("g-1", "Player", ""));

		for (int code : new int[] { -2, -4, -11 }) {
			oldNetkey = sdk.getInitGameVO().getNetkey();
			// apiErrorResult with -2, -4 or -11 replaces the netkey each time.
			sdk.apiErrorResult(code, "");
			assertNotEquals(oldNetkey, sdk.getInitGameVO().getNetkey());
		}

		// A loginkey the server does not accept makes purchase return -6 and clears the user.
		sdk.getLoginVO().setLoginkey("stale");
		assertEquals(-6, sdk.purchase("order", "1000", 1, "p1", "{}"));
		assertNull(sdk.getLoginVO());
	}

	@Test
	public void upgradeGuestForTheLoggedInUser() {
		assertEquals(1, start(101));
		// Upgrades need a logged-in user; without one the result is 0 even though start succeeded.
		assertEquals(0, sdk.upgradeGuestToNaver(json("id", "n-up")));
		assertEquals(1, sdk.googleLogin("g-up", "Player", ""));
		assertEquals(1, sdk.upgradeGuestToGoogle(json("id", "g-up2"), "g@example.com"));
		assertEquals(1, sdk.upgradeGuestToNaver(json("id", "n-up")));
		assertEquals(1, sdk.upgradeGuestToFaceBook(json("id", "f-up")));
		assertEquals(1, sdk.upgradeGuestToKakao(json("id", "k-up")));
		// The last upgrade was to kakao, and its upgrade_idsort of 4 matches the idsort kakaoLogin
		// gives.
		assertEquals(4, sdk.getResponseMap().getInt("upgrade_idsort"));
	}

	@Test
	public void logoutClearsUserHidesWidgetAndCallsTheGame() {
		assertEquals(1, startAndLogin(101));
		sdk.showNaverCafePlugWidget();
		assertTrue(Glink.widgetShown);
		// Logout clears the user, hides the widget and sends "logout 1". A second logout with
		// nobody logged in returns -5.
		assertEquals(1, sdk.logoutListener());
		assertNull(sdk.getLoginVO());
		assertFalse(Glink.widgetShown);
		assertEquals("logout 1", game.calls.get(game.calls.size() - 1));
		assertEquals(-5, sdk.logoutListener());
	}

	@Test
	public void purchaseRecordsForTheLoggedInUser() {
		assertEquals(1, start(101));
		// -5 also means no user when purchasing.
		assertEquals(-5, sdk.purchase("order-0", "1000", 1, "p0", "{}"));
		assertEquals(1, sdk.googleLogin("g-buy", "Player", ""));
		assertEquals(1, sdk.purchase("order-1", "1000", 1, "p1", "{}"));
		assertEquals(1, sdk.purchase("gem_100", "1200", 1, "order-2", "{}", 3));
		assertEquals(1, sdk.purchase("gem_500", "5500", 1, "order-3", "{}", 1, "s1", "hero"));
		// Counting back from the end of the server's record means earlier purchases do not shift
		// the indexes.
		int n = server.purchases.size();
		// The five-argument form sends its first argument as orderid, the sixth argument of the
		// next form becomes order_count, and the eighth argument of the last form becomes
		// char_name.
		assertEquals("order-1", server.purchases.get(n - 3).get("orderid"));
		assertEquals(3L, server.purchases.get(n - 2).get("order_count"));
		assertEquals("hero", server.purchases.get(n - 1).get("char_name"));
		assertEquals(sdk.getLoginVO().getGuid(), server.purchases.get(n - 1).get("guid"));
	}

	@Test
	public void tokenCheckByQueryOrByPath() {
		assertEquals(1, startAndLogin(101));
		String query = "?guid=" + sdk.getLoginVO().getGuid() + "&token=" + sdk.getLoginVO().getToken();
		// A first argument of 0 passes only the query and 1 passes check_token.jsp with the query;
		// both succeed, while a token with one extra character is refused with -1.
		assertEquals(1, sdk.testServerCheckToken(0, query));
		assertEquals(1, sdk.testServerCheckToken(1, "check_token.jsp" + query));
		assertEquals(-1, sdk.testServerCheckToken(0, query + "x"));
	}

}
