/*
 * Sends the generic badge-count broadcast with the app's package name, its launcher activity class
 * name and the count, returning true once sent and false on a null context or any exception.
 */
package ttl.android.utility.luncherMsgNumber;

import android.content.Context;
import android.content.Intent;

public class GoogleBadgeNum implements ILauncherNumber {
	private Context context;

	public GoogleBadgeNum(Context context) {
		this.context = context;
	}

	@Override
	public boolean setBadgeNumber(int number) {
		if (context == null)
			return false;
		try {
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count_package_name", context.getPackageName());
			intent.putExtra("badge_count_class_name", context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
			intent.putExtra("badge_count", number);
			context.sendBroadcast(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
