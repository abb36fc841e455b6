/*
 * Community-event callbacks. Each carries the current user's guid, idsort, is_guest and email as
 * text; the tests see 0, 0, 0 and an empty email before any login. The int arguments carry the
 * menu or article and the media counts.
 */
package com.gardetor.pgmp2sdk.Interface;

public interface Pgmp2NaverCafeSDKCallBackListener {

	void OnJoinedListener(String guid, String idsort, String is_guest, String email);

	void OnPostedArticleListener(String guid, String idsort, String is_guest, String email, int menuId, int imageCount, int videoCount);

	void OnPostedCommentListener(String guid, String idsort, String is_guest, String email, int articleId);

	void OnVotedListener(String guid, String idsort, String is_guest, String email, int articleId);

}
