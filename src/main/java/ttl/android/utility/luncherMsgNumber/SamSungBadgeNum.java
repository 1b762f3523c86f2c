/*
 * Stores the badge count as a row in a badge content provider, keyed by package name. It queries
 * for an existing row and updates that row's count if one is found; otherwise it inserts a new row
 * with the package, the launcher class and the count. If any step throws, it falls back to the
 * generic badge-count broadcast. The method returns true whenever that fallback does not itself
 * throw.
 */
package ttl.android.utility.luncherMsgNumber;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class SamSungBadgeNum implements ILauncherNumber {
	private Context context;

	public SamSungBadgeNum(Context context) {
		this.context = context;
	}

	@Override
	public boolean setBadgeNumber(int n) {
		if (context == null)
			return false;
		Cursor cursor = null;
		try {
			Uri mUri = Uri.parse("content://com.sec.badge/apps");
			ContentResolver mContentResolver = context.getContentResolver();
			cursor = mContentResolver.query(mUri, new String[] { "_id" }, "package=?",
					new String[] { context.getPackageName() }, null);
			// A null cursor and an empty result both mean there is no row yet, so both take the
			// insert path.
			if (cursor == null || !cursor.moveToFirst()) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("package", context.getPackageName());
				contentValues.put("class",
						context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent()
								.getClassName());
				contentValues.put("badgeCount", n);
				mContentResolver.insert(mUri, contentValues);
			} else {
				int entryId = cursor.getInt(cursor.getColumnIndex("_id"));
				ContentValues contentValues = new ContentValues();
				contentValues.put("badgeCount", n);
				mContentResolver.update(mUri, contentValues, "_id=?", new String[] { String.valueOf(entryId) });
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Fall back to the generic badge broadcast
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count_package_name", context.getPackageName());
			intent.putExtra("badge_count_class_name", context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
			intent.putExtra("badge_count", n);
			context.sendBroadcast(intent);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}
}
