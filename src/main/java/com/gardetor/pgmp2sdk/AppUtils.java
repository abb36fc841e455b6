/*
 * Stateless Android helpers for the SDK's screens. They provide constants for orientation and
 * themes, screen measurements, scaling of pixel sizes laid out on a reference device, and reads
 * from content URIs and manifest meta-data.
 */
package com.gardetor.pgmp2sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;

public class AppUtils {

	// 기준 작업 기기의 짧은 변 (px)
	private static final float WORK_DEVICE_SHORT_SIDE = 720f;

	public static int getScreenOrientationLandScape() {
		return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	}

	public static int getScreenOrientationPortrait() {
		return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	}

	public static int getThemeFullScreen() {
		return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
	}

	public static int getThemePanel() {
		return android.R.style.Theme_Panel;
	}

	public static int getThemeDialogAlert() {
		return android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
	}

	public static int getStatusBarHeight(Context context) {
		// Looks up the system dimen by name. An id of 0 means the device lacks it, and the method
		// then returns 0.
		int resid = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resid > 0 ? context.getResources().getDimensionPixelSize(resid) : 0;
	}

	// 기준 작업 기기에서의 px 값을 현재 화면 크기에 맞춘다
	public static int getPixelByWorkDevice(int px, int displayWidth, int displayHeight) {
		// The float constant makes the division floating-point: 100 px on a 1080x1920 screen
		// becomes round(100*1080/720f) = 150.
		return Math.round(px * Math.min(displayWidth, displayHeight) / WORK_DEVICE_SHORT_SIDE);
	}

	public static Drawable getDrawableFromUri(Context context, Uri uri) {
		Drawable drawable = null;
		// try-with-resources closes the stream. Any failure, including an unopenable URI, prints
		// the trace and returns null. The last path segment is given as the drawable's source
		// name.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			drawable = Drawable.createFromStream(in, uri.getLastPathSegment());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}

	public static int getTargetSdkVersion(Activity activity) {
		return activity.getApplicationInfo().targetSdkVersion;
	}

	public static String getAndroidManifestMetaData(Activity activity, String name) {
		String value = null;
		try {
			// A missing meta-data bundle or key gives null. Non-string values such as integers are
			// returned as their toString text.
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(name) != null) {
				value = info.metaData.get(name).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

}
