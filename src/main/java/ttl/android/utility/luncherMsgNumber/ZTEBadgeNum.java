package ttl.android.utility.luncherMsgNumber;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class ZTEBadgeNum implements ILauncherNumber {
    private Context context;

    public ZTEBadgeNum(Context context) {
        this.context=context;
    }

    @Override
    public boolean setBadgeNumber(int num) {
        if(this.context==null)
            return false;
        boolean __isZTEOk=true;
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            // The resulting exception is caught and reported as false.
            ComponentName localComponentName = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName()).getComponent();
            Bundle localBundle = new Bundle();
            localBundle.putInt("app_badge_count", num);
            localBundle.putString("app_badge_component_name", localComponentName.flattenToString());
            // Throws if no provider answers this authority, which makes the method return false.
            this.context.getContentResolver().call(Uri.parse("content://com.android.launcher3.cornermark.unreadbadge"), "setAppUnreadCount", null, localBundle);
        } catch (Exception e) {
            __isZTEOk=false;
            e.printStackTrace();
        }
        return __isZTEOk;
    }
}
