/*
 * Resolves a URI by asking the content resolver for the media DATA column of the first row. If the
 * query fails, returns no row, or lacks the column, uri.getPath() is returned instead.
 */
package com.gardetor.pgmp2sdk.lib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class RealPathUtils {

	public static String getRealPath(Context context, Uri uri) {
		String path = uri.getPath();
		String[] projection = { MediaStore.Images.Media.DATA };
		try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

}
