/*
 * Sets the badge count through a content provider call rather than a broadcast, passing the
 * package, the launcher activity class and the count in a Bundle to the "change_badge" method.
 */
package ttl.android.utility.luncherMsgNumber;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class HuaWeiBadgeNum implements ILauncherNumber {
	private Context context;

	public HuaWeiBadgeNum(Context context) {
		this.context = context;
	}

	@Override
	public boolean setBadgeNumber(int number) {
		if (context == null)
			return false;
		try {
			Bundle extra = new Bundle();
			extra.putString("package", context.getPackageName());
			String launcherClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
					.getComponent().getClassName();
			extra.putString("class", launcherClassName);
			extra.putInt("badgenumber", number);
			// If the provider cannot be reached, the call throws, and the catch returns false.
			context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
					"change_badge", null, extra);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
