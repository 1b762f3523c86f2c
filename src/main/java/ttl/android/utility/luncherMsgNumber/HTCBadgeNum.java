/*
 * Sets the badge count with two broadcasts in a row: one names the launcher component in its short
 * flattened form, and the other names only the package.
 */
package ttl.android.utility.luncherMsgNumber;

import android.content.Context;
import android.content.Intent;

public class HTCBadgeNum implements ILauncherNumber {
	private Context context;

	public HTCBadgeNum(Context context) {
		this.context = context;
	}

	@Override
	public boolean setBadgeNumber(int n) {
		if (context == null)
			return false;
		try {
			// If the package has no launch intent, this chain throws before either broadcast is
			// sent, and the catch returns false.
			String sName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
					.getComponent().flattenToShortString();
			Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
			intent.putExtra("com.htc.launcher.extra.COMPONENT", sName);
			intent.putExtra("com.htc.launcher.extra.COUNT", n);
			context.sendBroadcast(intent);
			Intent intent2 = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
			intent2.putExtra("packagename", context.getPackageName());
			intent2.putExtra("count", n);
			context.sendBroadcast(intent2);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
