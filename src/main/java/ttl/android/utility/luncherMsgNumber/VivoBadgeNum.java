/*
 * Sets the badge count with one broadcast carrying the package name, the launcher activity class
 * and the count. It returns true once the broadcast is sent and false on a null context or any
 * exception.
 */
package ttl.android.utility.luncherMsgNumber;

import android.content.Context;
import android.content.Intent;

public class VivoBadgeNum implements ILauncherNumber {
	private Context context;

	public VivoBadgeNum(Context context) {
		this.context = context;
	}

	@Override
	public boolean setBadgeNumber(int n) {
		if (context == null)
			return false;
		try {
			Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
			intent.addFlags(0x01000000);
			intent.putExtra("packageName", context.getPackageName());
			// If the package has no launch intent, this chain throws, so nothing is broadcast and
			// the method returns false.
			String launcherClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
					.getComponent().getClassName();
			intent.putExtra("className", launcherClassName);
			intent.putExtra("notificationNum", n);
			context.sendBroadcast(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
