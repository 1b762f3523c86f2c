/*
 * Sets the badge count by queuing an asynchronous insert into a badge content provider, carrying
 * the count, the package and the launcher activity class. If building or queuing that insert
 * throws, it sends a badge-update broadcast instead. It returns true unless the context is null or
 * the fallback itself throws.
 */
package ttl.android.utility.luncherMsgNumber;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SonyBadgeNum implements ILauncherNumber {
	private Context context;
	/**
	 * Created on first use and kept, so later calls reuse one handler.
	 */
	public AsyncQueryHandler mvAsyncQueryHandler;

	public SonyBadgeNum(Context context) {
		this.context = context;
	}

	@Override
	public boolean setBadgeNumber(int n) {
		if (context == null)
			return false;
		try {
			if (mvAsyncQueryHandler == null) {
				mvAsyncQueryHandler = new AsyncQueryHandler(context.getContentResolver()) {
				};
			}

			ContentValues localContentValues = new ContentValues();
			localContentValues.put("badge_count", Integer.valueOf(n));
			localContentValues.put("package_name", context.getPackageName());
			String sName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
					.getComponent().getClassName();
			localContentValues.put("activity_name", sName);
			// startInsert only queues the work, so a failure during the insert itself does not
			// reach this catch.
			mvAsyncQueryHandler.startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"),
					localContentValues);
		} catch (Exception localException) {
			localException.printStackTrace();
			// A count of 0 hides the badge message, while any other count, including a negative
			// one, shows it.
			boolean bool = n == 0 ? false : true;
			String sName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
					.getComponent().flattenToShortString();
			Intent localIntent = new Intent();
			localIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
			localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", bool);
			localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", sName);
			localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", n);
			localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
			context.sendBroadcast(localIntent);
		}
		return true;
	}
}
