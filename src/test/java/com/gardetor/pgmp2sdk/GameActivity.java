/*
 * Test double for the game. Each SDK callback appends one space-separated line to calls, starting
 * with a word for the event, so tests compare whole strings in order. Empty values are still
 * joined, so an empty email leaves a trailing space, as in "joined 0 0 0 ".
 */
package com.gardetor.pgmp2sdk;

import android.app.Activity;

import com.gardetor.pgmp2sdk.Interface.Pgmp2EventListener;
import com.gardetor.pgmp2sdk.Interface.Pgmp2NaverCafeSDKCallBackListener;

import java.util.ArrayList;
import java.util.List;

/** A game screen as the game writes it: it records every callback the SDK makes. */
public class GameActivity extends Activity implements Pgmp2EventListener, Pgmp2NaverCafeSDKCallBackListener {

	/**
	 * Public and never cleared, so an index gives the order of every callback since the activity
	 * was built; tests use get(0), the last entry and subList.
	 */
	public final List<String> calls = new ArrayList<>();

	@Override
	public void Pgmp2UnityLoginListener(String result, String guid, String idsort, String is_guest, String email) {
		calls.add("login " + result + " " + guid + " " + idsort + " " + is_guest + " " + email);
	}

	@Override
	public void Pgmp2UnityLogoutListener(String result) {
		calls.add("logout " + result);
	}

	@Override
	public void OnJoinedListener(String guid, String idsort, String is_guest, String email) {
		calls.add("joined " + guid + " " + idsort + " " + is_guest + " " + email);
	}

	@Override
	public void OnPostedArticleListener(String guid, String idsort, String is_guest, String email, int menuId, int imageCount, int videoCount) {
		// After the user fields come menuId, imageCount and videoCount, in the listener's order.
		calls.add("article " + guid + " " + idsort + " " + is_guest + " " + email + " " + menuId + " " + imageCount + " " + videoCount);
	}

	@Override
	public void OnPostedCommentListener(String guid, String idsort, String is_guest, String email, int articleId) {
		calls.add("comment " + guid + " " + idsort + " " + is_guest + " " + email + " " + articleId);
	}

	@Override
	public void OnVotedListener(String guid, String idsort, String is_guest, String email, int articleId) {
		calls.add("voted " + guid + " " + idsort + " " + is_guest + " " + email + " " + articleId);
	}

}
