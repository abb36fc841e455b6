/*
 * Each call only writes static fields, which last for the whole process and are shared by every
 * activity. Nothing here calls a registered listener. The real SDK's isShowGlink reports whether
 * its screens are showing, but here it ignores its activity and stays true once startHome has run,
 * because nothing clears homeShown.
 */
package com.naver.glink.android.sdk;

import android.app.Activity;

/**
 * Stand-in for the Naver cafe SDK (Glink), which no registry serves here.
 * It shows no cafe screens: it keeps what it is given (start, widget, user id,
 * listeners, what was written) so that a caller can read it back and fire the
 * listeners as the cafe's own screens would.
 */
public class Glink {

	public interface OnSdkStartedListener { void onSdkStarted(); }
	public interface OnSdkStoppedListener { void onSdkStopped(); }
	public interface OnClickAppSchemeBannerListener { void onClickAppSchemeBanner(String appScheme); }
	public interface OnJoinedListener { void onJoined(); }
	public interface OnPostedArticleListener { void onPostedArticle(int menuId, int imageCount, int videoCount); }
	public interface OnPostedCommentListener { void onPostedComment(int articleId); }
	public interface OnVotedListener { void onVoted(int articleId); }
	public interface OnWidgetScreenshotClickListener { void onScreenshotClick(); }
	public interface OnRecordFinishListener { void onRecordFinished(String uri); }

	public static int initCount;
	public static int cafeId;
	public static String clientId;
	public static String clientSecret;
	public static boolean useVideoRecord;
	public static boolean showWidgetWhenUnloadSdk;
	public static String gameUserId;
	public static boolean widgetShown;
	public static boolean homeShown;

	// 마지막 글쓰기 화면: "image" 또는 "video", 메뉴, 제목, 내용, 파일 경로
	public static String writeType;
	public static int writeMenuId;
	public static String writeSubject;
	public static String writeText;
	public static String writePath;

	public static OnSdkStartedListener sdkStartedListener;
	public static OnSdkStoppedListener sdkStoppedListener;
	public static OnClickAppSchemeBannerListener appSchemeBannerListener;
	public static OnJoinedListener joinedListener;
	public static OnPostedArticleListener postedArticleListener;
	public static OnPostedCommentListener postedCommentListener;
	public static OnVotedListener votedListener;
	public static OnWidgetScreenshotClickListener screenshotClickListener;
	public static OnRecordFinishListener recordFinishListener;

	public static void init(Activity activity, String clientId, String clientSecret, int cafeId) {
		initCount++;
		Glink.clientId = clientId;
		Glink.clientSecret = clientSecret;
		Glink.cafeId = cafeId;
	}

	public static boolean isShowGlink(Activity activity) {
		return widgetShown || homeShown;
	}

	public static void setUseVideoRecord(Activity activity, boolean use) {
		useVideoRecord = use;
	}

	public static void showWidgetWhenUnloadSdk(Activity activity, boolean show) {
		showWidgetWhenUnloadSdk = show;
	}

	public static void syncGameUserId(Activity activity, String userId) {
		gameUserId = userId;
	}

	public static void startWidget(Activity activity) {
		widgetShown = true;
	}

	public static void stopWidget(Activity activity) {
		widgetShown = false;
	}

	public static void startHome(Activity activity) {
		homeShown = true;
	}

	public static void startImageWrite(Activity activity, int menuId, String subject, String text, String path) {
		write("image", menuId, subject, text, path);
	}

	public static void startVideoWrite(Activity activity, int menuId, String subject, String text, String uri) {
		write("video", menuId, subject, text, uri);
	}

	private static void write(String type, int menuId, String subject, String text, String path) {
		writeType = type;
		writeMenuId = menuId;
		writeSubject = subject;
		writeText = text;
		writePath = path;
	}

	public static void setOnSdkStartedListener(OnSdkStartedListener listener) { sdkStartedListener = listener; }
	public static void setOnSdkStoppedListener(OnSdkStoppedListener listener) { sdkStoppedListener = listener; }
	public static void setOnClickAppSchemeBannerListener(OnClickAppSchemeBannerListener listener) { appSchemeBannerListener = listener; }
	public static void setOnJoinedListener(OnJoinedListener listener) { joinedListener = listener; }
	public static void setOnPostedArticleListener(OnPostedArticleListener listener) { postedArticleListener = listener; }
	public static void setOnPostedCommentListener(OnPostedCommentListener listener) { postedCommentListener = listener; }
	public static void setOnVotedListener(OnVotedListener listener) { votedListener = listener; }
	public static void setOnWidgetScreenshotClickListener(OnWidgetScreenshotClickListener listener) { screenshotClickListener = listener; }
	public static void setOnRecordFinishListener(OnRecordFinishListener listener) { recordFinishListener = listener; }

}
