/*
 * Robolectric tests of the community, storage and link features, using sdk, game, start,
 * startAndLogin and freshSdk from SdkTestBase. They check what Glink records in its static fields,
 * which Intents are started, what lands in the preferences files, and how results differ between
 * apps 101 and 128. Because calls accumulates across a test, several checks rely on exact indexes.
 * freshSdk drops in-memory SDK state while preferences survive, which is how the restart cases are
 * built.
 */
package com.gardetor.pgmp2sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.fororo.core.lib.DataMap;
import com.gardetor.pgmp2sdk.lib.AppDataUtils;
import com.naver.glink.android.sdk.Glink;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class NaverCafeStorageTest extends SdkTestBase {

	@Test
	public void cafeWebViewAndWidgetThroughGlink() {
		// App 101 turns on every cafe option except the web-view-only mode, and the four flags pin
		// that down.
		assertEquals(1, startAndLogin(101));
		assertTrue(sdk.isUseNaverCafe());
		assertTrue(sdk.isUseNaverCafeWebView());
		assertTrue(sdk.isUseNaverCafePlugSdk());
		assertFalse(sdk.isUseNaverCafeOnlyWebView());
		sdk.openNaverCafeWebView();
		// Robolectric records the started Intent instead of launching anything, so the test reads
		// its action and URL back.
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://cafe.naver.com/samplegame", view.getDataString());

		// Showing the widget initialises Glink. initCount is still 1 after openNaverCafeApp, so
		// opening the app must not initialise it again, and the game user id is the guid as text.
		sdk.showNaverCafePlugWidget();
		sdk.openNaverCafeApp();
		assertEquals(1, Glink.initCount);
		assertEquals(28312, Glink.cafeId);
		assertEquals("sample-client-id", Glink.clientId);
		assertEquals(String.valueOf(sdk.getLoginVO().getGuid()), Glink.gameUserId);
		assertTrue(Glink.widgetShown && Glink.homeShown);
		sdk.hideNaverCafePlugWidget(game);
		assertFalse(Glink.widgetShown);
	}

	@Test
	public void cafeEventsReachTheGameWithTheUser() {
		assertEquals(1, start(101));
		sdk.showNaverCafePlugWidget();
		// Before any login the event still reaches the game, with zeros for the ids and an empty
		// email.
		Glink.joinedListener.onJoined();
		assertEquals("joined 0 0 0 ", game.calls.get(0));
		assertEquals(1, sdk.googleLogin("g-cafe", "Player", "cafe@example.com"));
		// Expected user text after googleLogin: guid, idsort 1, is_guest 0 and the email.
		String user = sdk.getLoginVO().getGuid() + " 1 0 cafe@example.com";
		Glink.joinedListener.onJoined();
		Glink.postedArticleListener.onPostedArticle(7, 2, 1);
		Glink.postedCommentListener.onPostedComment(55);
		Glink.votedListener.onVoted(56);
		// Indexes 2 to 5, because entry 0 is the earlier joined line and entry 1 is the login
		// callback.
		assertEquals(Arrays.asList("joined " + user, "article " + user + " 7 2 1", "comment " + user + " 55", "voted " + user + " 56"),
				game.calls.subList(2, 6));
	}

	@Test
	public void screenshotAndRecordingOpenTheWriteScreens() throws Exception {
		assertEquals(1, start(101));
		sdk.showNaverCafePlugWidget();
		Glink.screenshotClickListener.onScreenshotClick();
		assertEquals("image", Glink.writeType);
		// writePath is a file URI. Reading it back and finding the four leading PNG signature
		// bytes proves a screenshot image was written to disk.
		byte[] png = Files.readAllBytes(new File(new URI(Glink.writePath)).toPath());
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
		// A finished recording passes its path straight through as a video write, without copying
		// the file.
		Glink.recordFinishListener.onRecordFinished("file:///video/1.mp4");
		assertEquals("video", Glink.writeType);
		assertEquals("file:///video/1.mp4", Glink.writePath);
	}

	@Test
	public void noCafeIdMeansNoGlink() {
		// App 128 has no cafe id, so the widget call must leave Glink untouched: no initialisation
		// and no widget.
		assertEquals(1, start(128));
		assertFalse(sdk.isUseNaverCafe());
		sdk.showNaverCafePlugWidget();
		assertEquals(0, Glink.initCount);
		assertFalse(Glink.widgetShown);
	}

	@Test
	public void firstAgreeAndPushInfoSurviveARestart() throws Exception {
		assertEquals(1, start(101));
		// saveFirstAgree is read as a field; it stays 0 until the agreement flag is saved.
		assertEquals(0, sdk.saveFirstAgree);
		assertEquals(1, sdk.getAppInfoVO().getConfig_notify());
		assertEquals("pgmpsdk_google_push_id", sdk.getAppInfoVO().getPushid());
		// The stored entry is encrypted text, so it is decrypted with AppDataUtils before its
		// pushid key is checked.
		String saved = game.getSharedPreferences("101_pushInfo", Context.MODE_PRIVATE).getString("data", "");
		assertEquals("pgmpsdk_google_push_id", AppDataUtils.decryptJson(saved).get("pushid"));
		assertTrue(sdk.setSharedPreferencesFirstAgree());

		// After freshSdk, start must reload the agreement flag from preferences, which makes this
		// a restart check.
		freshSdk();
		assertEquals(1, start(101));
		assertEquals(1, sdk.saveFirstAgree);
		assertTrue(sdk.deleteSharedPreferencesFirstAgree());
		assertEquals(0, sdk.saveFirstAgree);
		assertTrue(sdk.setSharedPreferencesFirstAgree());
		// testClearSaveData empties both the push and agreement files; their "data" entries then
		// read as empty strings.
		sdk.testClearSaveData();
		assertEquals(0, sdk.saveFirstAgree);
		assertEquals("", game.getSharedPreferences("101_pushInfo", Context.MODE_PRIVATE).getString("data", ""));
		assertEquals("", game.getSharedPreferences("101_fistAgree", Context.MODE_PRIVATE).getString("data", ""));
	}

	@Test
	public void lastLoginAccountAndPopupExpired() {
		assertEquals(1, start(101));
		// An empty id and a null password are refused without storing anything, so the read still
		// gives null.
		assertFalse(sdk.setSharedPreferencesLastLoginPangAccount("", "pw"));
		assertFalse(sdk.setSharedPreferencesLastLoginPangAccount("id", null));
		assertNull(sdk.getSharedPreferencesLastLoginPangAccount());
		assertTrue(sdk.setSharedPreferencesLastLoginPangAccount("player", "secret"));
		DataMap account = sdk.getSharedPreferencesLastLoginPangAccount();
		assertEquals("player", account.getString("id"));
		// The account comes back as a DataMap with the keys id and passwd.
		assertEquals("secret", account.getString("passwd"));
		assertTrue(sdk.deleteSharedPreferencesLastLoginPangAccount());
		assertNull(sdk.getSharedPreferencesLastLoginPangAccount());
		// This delete reports false before any login in this test and true after one.
		assertFalse(sdk.deleteSharedPreferencesPopupExpired());
		assertEquals(1, sdk.googleLogin("g-pop", "Player", ""));
		assertTrue(sdk.deleteSharedPreferencesPopupExpired());
	}

	@Test
	public void clipboardAndAppLinks() throws Exception {
		assertEquals(1, start(101));
		sdk.copyClipBoard("coupon-123");
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("coupon-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// For app 101, market links and Play store addresses count as opening another app; an
		// ordinary web address does not.
		assertTrue(sdk.isNewAppURIActivity("market://details?id=x"));
		assertTrue(sdk.isNewAppURIActivity("https://play.google.com/store/apps"));
		assertFalse(sdk.isNewAppURIActivity("https://example.com/"));

		freshSdk();
		// App 128 uses a different set of store links, so the market link accepted for app 101 is
		// now refused.
		assertEquals(1, start(128));
		assertTrue(sdk.isNewAppURIActivity("partnerstore://item/1"));
		assertTrue(sdk.isNewAppURIActivity("https://store.partner.example/app"));
		assertFalse(sdk.isNewAppURIActivity("market://details?id=x"));
	}

}
