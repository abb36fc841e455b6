/*
 * Drives WebSiteActivity under Robolectric: a test starts the SDK, takes the intent the SDK builds
 * (or builds one itself), creates the activity from it and finds its WebView. It then acts as the
 * page would, calling the JavaScript bridge by reflection and the WebViewClient and
 * WebChromeClient hooks directly. It reads back result codes, started intents, dialogs, the
 * clipboard, the SDK's login state and the calls recorded on GameActivity.
 */
package com.gardetor.pgmp2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.fororo.core.lib.Utils;
import com.gardetor.pgmp2sdk.Activity.WebSiteActivity;
import com.gardetor.pgmp2sdk.lib.NetDataUtils;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.ApiStandInServer;

public class WebSiteActivityTest extends SdkTestBase {

	private WebSiteActivity screen;
	private WebView web;

	private void openAd() throws Exception {
		assertEquals(1, start(101));
		sdk.openSimpleApiSdkAdWebSiteActivity();
		// Robolectric only records an activity started for result, so the screen is built by hand
		// from the intent the SDK sent from game.
		open(shadowOf(game).getNextStartedActivityForResult().intent);
	}

	private void open(Intent intent) throws Exception {
		screen = Robolectric.buildActivity(WebSiteActivity.class, intent).setup().get();
		// The WebView is the first child of the first child of the content root; if the screen's
		// layout changes, this lookup breaks.
		web = (WebView) ((ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
		// The first load may wait for a server reply, so the test polls until the WebView reports
		// a URL.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
	}

	private Object bridge(String name) {
		return shadowOf(web).getJavascriptInterface(name);
	}

	/**
	 * Every bridge method with this name and this argument count is invoked; the looper is then
	 * idled so work posted to the main thread has run before the test checks.
	 */
	private void call(String name, Object... args) throws Exception {
		Object bridge = bridge("smilemeka_android_bridge");
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		}
		idle();
	}

	/**
	 * Builds what a page passes back: api_result is forced to 1 on the given object, which is
	 * net-coded under the current netkey with keytype 1, and the whole wrapper is URL-encoded.
	 */
	private String serverCoded(JSONObject answer) {
		answer.put("api_result", 1);
		return Utils.urlEncode("{\"keytype\":1,\"return\":\"" + NetDataUtils.encryptJson(sdk.getInitGameVO().getNetkey(), answer) + "\"}");
	}

	@Test
	public void adPageOpensWithBottomBarAndBridge() throws Exception {
		openAd();
		Intent sent = screen.getIntent();
		assertEquals(16, sent.getIntExtra("tp", 0));
		assertEquals(0, sent.getIntExtra("useCloseBtn", 1));
		assertEquals("http://127.0.0.1:47301/smp/pgmp/webview/ad", shadowOf(web).getLastLoadedUrl());
		assertNotNull(bridge("smilemeka_android_bridge"));
		ViewGroup bar = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The root's second child is the bottom bar; its colour is app 101's #d59ded with full
		// alpha, 0xffd59ded.
		assertEquals(0xffd59ded, ((ColorDrawable) ((ViewGroup) bar).getChildAt(1).getBackground()).getColor());
		// Two history entries give the WebView pages to move between, and buttons 2, 3 and 4 must
		// each reach goBack, goForward and reload exactly once.
		shadowOf(web).pushEntryToHistory("http://127.0.0.1:47301/smp/pgmp/webview/first");
		shadowOf(web).pushEntryToHistory("http://127.0.0.1:47301/smp/pgmp/webview/second");
		ImageButton prev = screen.findViewById(2);
		assertEquals(R.drawable.pgmp0_btn_arrow_prev, shadowOf(prev.getDrawable()).getCreatedFromResId());
		prev.performClick();
		((ImageButton) screen.findViewById(3)).performClick();
		((ImageButton) screen.findViewById(4)).performClick();
		ShadowWebView shadowWeb = shadowOf(web);
		assertEquals(1, shadowWeb.getGoBackInvocations());
		assertEquals(1, shadowWeb.getGoForwardInvocations());
		assertEquals(1, shadowWeb.getReloadInvocations());
	}

	@Test
	public void ruleUrlsAndThemedDrawables() {
		assertEquals(1, start(101));
		assertTrue(sdk.isSimpleApiSdkAdUrl());
		assertEquals("http://127.0.0.1:47301/smp/pgmp/webview/terms", sdk.getSimpleApiSdkWebUrl(1));
		assertEquals("http://127.0.0.1:47301/smp/pgmp/webview/privacy", sdk.getSimpleApiSdkWebUrl(2));
		assertEquals("http://127.0.0.1:47301/smp/pgmp/webview/operation", sdk.getSimpleApiSdkWebUrl(3));
		assertEquals("http://127.0.0.1:47301/smp/pgmp/webview/change_corp", sdk.getSimpleApiSdkWebUrl(128));
		// A name with the pgmp_ prefix resolves to the drawable named with pgmp0_; a raw name with
		// no resource gives 0.
		assertEquals(R.drawable.pgmp0_btn_close, sdk.getDrawablePGMPResourceId("pgmp_btn_close"));
		assertEquals(R.drawable.pgmp0_btn_arrow_next, sdk.getDrawableResourceId("pgmp0_btn_arrow_next"));
		assertNotNull(sdk.getDrawableResourcePGMP("pgmp_btn_refresh"));
		assertEquals(0, sdk.getRawResourceId("pgmp_sound"));
	}

	@Test
	public void backKeyEndsWith699WithAUserAnd666Without() throws Exception {
		openAd();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(666, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());

		assertEquals(1, sdk.googleLogin("g-web", "Player", ""));
		// A new ad screen is opened after login, since the first one has already finished.
		sdk.openSimpleApiSdkAdWebSiteActivity();
		open(shadowOf(game).getNextStartedActivityForResult().intent);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(699, shadowOf(screen).getResultCode());
	}

	@Test
	public void bridgeClosesAndClipboard() throws Exception {
		openAd();
		call("webViewClipBoard", "copied text");
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// webViewClose with a coded answer ends with 666; the no-argument form ends with 652,
		// checked on a newly opened screen because this one is finishing.
		call("webViewClose", serverCoded(new JSONObject()));
		assertEquals(666, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		openAd();
		call("webViewClose");
		assertEquals(652, shadowOf(screen).getResultCode());
	}

	@Test
	public void bridgeResponsesLogInReplaceListAndLogOut() throws Exception {
		openAd();
		JSONObject login = new JSONObject();
		login.put("guid", 4321L);
		login.put("loginkey", "web-key");
		login.put("status", 1);
		// The decoded login answer becomes the SDK's LoginVO and is reported to the game, which
		// GameActivity records as "login 1 4321 0 0 null".
		call("webViewResponse", "webview_response_login", serverCoded(login), "false");
		assertEquals(4321L, sdk.getLoginVO().getGuid());
		assertEquals("login 1 4321 0 0 null", game.calls.get(0));

		JSONArray list = new JSONArray();
		list.add("gem_900");
		call("webViewResponse", "webview_response_level_product_json", serverCoded(json("level_product_json", list)), "false");
		assertEquals(list, sdk.getLoginVO().getLevel_product_json());
		// An answer of webview_response_null changes nothing and leaves the screen open.
		call("webViewResponse", "webview_response_null", serverCoded(new JSONObject()), "false");
		assertTrue(!screen.isFinishing());

		// Logout with "true" clears the login, ends with 603 and tells the game; a later level
		// product answer then finds no login and creates none.
		call("webViewResponse", "webview_response_logout", serverCoded(new JSONObject()), "true");
		assertNull(sdk.getLoginVO());
		assertEquals(603, shadowOf(screen).getResultCode());
		assertEquals("logout 1", game.calls.get(1));
		assertTrue(screen.isFinishing());
		call("webViewResponse", "webview_response_level_product_json", serverCoded(json("level_product_json", list)), "false");
		assertNull(sdk.getLoginVO());
	}

	@Test
	public void linksOpenIntentsOrLoadInPlace() throws Exception {
		openAd();
		String[][] links = { { "sms:010", Intent.ACTION_SENDTO }, { "tel:010", Intent.ACTION_DIAL }, { "market://details?id=x", Intent.ACTION_VIEW }, { "https://other.example/page", Intent.ACTION_VIEW } };
		for (String[] link : links) {
			// Each scheme or foreign host is handled outside the WebView: the hook returns true
			// and starts an intent with the matching action and the URL as its data.
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link[0]));
			Intent started = shadowOf(screen).getNextStartedActivity();
			assertEquals(link[1], started.getAction());
			assertEquals(link[0], started.getDataString());
		}
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:47301/smp/pgmp/webview/next");
		assertEquals("http://127.0.0.1:47301/smp/pgmp/webview/next", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void jsDialogsCarryTheCompanyName() throws Exception {
		openAd();
		AtomicReference<String> answer = new AtomicReference<>();
		// The receiver appends each completed result to the text it holds, which starts as null,
		// so a single confirm gives "nulltrue"; a second completion, for example from the alert,
		// would make the text longer.
		JsResult result = new JsResult(r -> answer.set(answer.get() + r.getResult()));
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		chrome.onJsAlert(web, "", "hello", result);
		chrome.onJsConfirm(web, "", "sure?", result);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sample Games", shadowOf(confirm).getTitle().toString());
		assertEquals("sure?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("nulltrue", answer.get());
	}

	@Test
	public void fileChooserHandsBackTheChosenUri() throws Exception {
		openAd();
		AtomicReference<Uri[]> chosen = new AtomicReference<>();
		ValueCallback<Uri[]> callback = chosen::set;
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// The hook claims the request and starts a chooser for result; an OK result with data
		// hands the callback a one-element array holding that Uri.
		assertTrue(chrome.onShowFileChooser(web, callback, null));
		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		assertEquals(Uri.parse("content://media/1"), chosen.get()[0]);
		chrome.onShowFileChooser(web, callback, null);
		// A cancelled chooser hands the callback null, which replaces the Uri kept from before.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(chosen.get());
	}

	@Test
	public void popupWindowsCloseAloneAndGoogleSignInEndsTheScreen() throws Exception {
		openAd();
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// The Google sign-in URL comes last because it finishes the screen; any popup after it
		// would also see isFinishing true.
		String[] popupUrls = { null, "http://127.0.0.1:47301/smp/pgmp/webview/popup", "https://accounts.google.com/o/oauth2/auth" };
		for (String url : popupUrls) {
			Message msg = Message.obtain(new Handler(Looper.getMainLooper()));
			msg.obj = web.new WebViewTransport();
			assertTrue(chrome.onCreateWindow(web, false, true, msg));
			WebView popup = ((WebView.WebViewTransport) msg.obj).getWebView();
			assertEquals(popup, web.getChildAt(web.getChildCount() - 1));
			if (url != null)
				popup.loadUrl(url);
			// Closing a popup removes it from the WebView, except on a Google sign-in page, where
			// the popup stays and the whole screen finishes.
			chrome.onCloseWindow(popup);
			assertEquals(url != null && url.contains("google"), screen.isFinishing());
			assertEquals(url != null && url.contains("google"), popup.getParent() == web);
		}
	}

	@Test
	public void pagePathAsksTheServerOrShowsTheNetworkDialog() throws Exception {
		assertEquals(1, start(101));
		// With tp 2 and a relative path the SDK asks the server for the page, giving
		// …/smp/pgmp/webview/notice?&appdata=a under the pgmpsdk_bridge interface; with tp 1 a
		// full URL is loaded as given.
		Intent intent = new Intent(game, WebSiteActivity.class).putExtra("tp", 2).putExtra("path", "/notice").putExtra("appdata", "a");
		open(intent);
		assertEquals("http://127.0.0.1:47301/smp/pgmp/webview/notice?&appdata=a", shadowOf(web).getLastLoadedUrl());
		assertNotNull(bridge("pgmpsdk_bridge"));
		open(new Intent(game, WebSiteActivity.class).putExtra("tp", 1).putExtra("path", "http://127.0.0.1:47301/smp/pgmp/webview/page"));
		assertEquals("http://127.0.0.1:47301/smp/pgmp/webview/page", shadowOf(web).getLastLoadedUrl());
		assertNotNull(bridge("android_app_webpage_bridge"));

		ApiStandInServer.stop();
		try {
			// With the server stopped the screen shows a network dialog instead of a page, and its
			// positive button finishes the screen.
			open(intent);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(dialog).getMessage().toString().startsWith("네트워크"));
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertTrue(screen.isFinishing());
		} finally {
			ApiStandInServer.start();
		}
	}

}
