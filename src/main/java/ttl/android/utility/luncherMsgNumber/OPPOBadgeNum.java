/*
 * Sets the badge count by broadcast when some receiver is registered for the broadcast action.
 * Otherwise it makes a content provider call that carries only the count.
 */
package ttl.android.utility.luncherMsgNumber;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public class OPPOBadgeNum implements ILauncherNumber {
	private Context context;

	public OPPOBadgeNum(Context context) {
		this.context = context;
	}

	/**
	 * Passing 0 as flags adds no extra match filtering, and a null or empty list gives false.
	 */
	private boolean hasBroadcastReceiver(Intent intent) {
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		return receivers != null && receivers.size() > 0;
	}

	@Override
	public boolean setBadgeNumber(int badgeCount) {
		if (context == null)
			return false;
		try {
			Intent intent = new Intent("com.oppo.unsettledevent");
			intent.putExtra("pakeageName", context.getPackageName());
			intent.putExtra("number", badgeCount);
			// Both number extras carry the same count, so 5 sets number=5 and upgradeNumber=5.
			intent.putExtra("upgradeNumber", badgeCount);
			if (hasBroadcastReceiver(intent)) {
				context.sendBroadcast(intent);
			} else {
				Bundle extra = new Bundle();
				extra.putInt("app_badge_count", badgeCount);
				context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount",
						null, extra);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
