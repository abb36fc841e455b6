/*
 * An Activity that takes all three roles initGame asks for: the screen and both listener
 * interfaces. onCreate starts the shared Pgmp2Sdk singleton with the activity. play then logs in,
 * buys and logs out through that same instance, and must run after onCreate, because the tests
 * show calls made before initGame return 0. Every SDK call returns an int that is only logged
 * under the tag SMMPSDK, and every callback the SDK makes back in here only logs its arguments.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.gardetor.pgmp2sdk.Interface.Pgmp2EventListener;
import com.gardetor.pgmp2sdk.Interface.Pgmp2NaverCafeSDKCallBackListener;
import com.gardetor.pgmp2sdk.Pgmp2Sdk;

/** A game screen: starts the SDK, logs in, buys and logs out, and logs what comes back. */
public class ExampleGameActivity extends Activity implements Pgmp2EventListener, Pgmp2NaverCafeSDKCallBackListener {

	// {"no":101,"key":"sample-key-101","mk":1}: an app of the stand-in server's stubs/server/apps.json
	public static final String APP_ID = "eyJubyI6MTAxLCJrZXkiOiJzYW1wbGUta2V5LTEwMSIsIm1rIjoxfQ==";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Pgmp2Sdk sdk = Pgmp2Sdk.getInstance();
		// The three this arguments fill the activity slot and both listener slots. The result is
		// logged but never checked, so a failed start does not stop the activity.
		Log.i("SMMPSDK", "initGame: " + sdk.initGame(APP_ID, "1.0.0", this, this, this, true));
	}

	/**
	 * Each step runs whatever the previous one returned, so a failed login is followed by a
	 * purchase and a logout that report their own error codes.
	 */
	public void play() {
		Pgmp2Sdk sdk = Pgmp2Sdk.getInstance();
		Log.i("SMMPSDK", "googleLogin: " + sdk.googleLogin("example-player", "Example Player", "player@example.com"));
		// The sixth argument becomes the server's order_count, as the account tests check with a
		// value of 3.
		Log.i("SMMPSDK", "purchase: " + sdk.purchase("gem_100", "1200", 1, "order-1", "{}", 1));
		// Returns 1 when a user was logged out and -5 when nobody was logged in.
		Log.i("SMMPSDK", "logoutListener: " + sdk.logoutListener());
	}

	@Override
	public void Pgmp2UnityLoginListener(String result, String guid, String idsort, String is_guest, String email) {
		Log.i("SMMPSDK", "login callback: result=" + result + ", guid=" + guid + ", idsort=" + idsort + ", is_guest=" + is_guest + ", email=" + email);
	}

	@Override
	public void Pgmp2UnityLogoutListener(String result) {
		Log.i("SMMPSDK", "logout callback: result=" + result);
	}

	@Override
	public void OnJoinedListener(String guid, String idsort, String is_guest, String email) {
		// Only guid is logged here; the other user fields arrive but are ignored.
		Log.i("SMMPSDK", "cafe joined: guid=" + guid);
	}

	@Override
	public void OnPostedArticleListener(String guid, String idsort, String is_guest, String email, int menuId, int imageCount, int videoCount) {
		Log.i("SMMPSDK", "cafe article: guid=" + guid + ", menu=" + menuId);
	}

	@Override
	public void OnPostedCommentListener(String guid, String idsort, String is_guest, String email, int articleId) {
		Log.i("SMMPSDK", "cafe comment: guid=" + guid + ", article=" + articleId);
	}

	@Override
	public void OnVotedListener(String guid, String idsort, String is_guest, String email, int articleId) {
		Log.i("SMMPSDK", "cafe vote: guid=" + guid + ", article=" + articleId);
	}

}
