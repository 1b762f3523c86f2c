package ttl.android.utility.luncherMsgNumber;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class ZUKBadgeNum implements ILauncherNumber {
    private Context context;

    public ZUKBadgeNum(Context context) {
        this.context = context;
    }

    @Override
    public boolean setBadgeNumber(int num) {
        if(this.context==null)
            return false;
        boolean __isZUKOk=true;
        try {
            Bundle localBundle = new Bundle();
            localBundle.putInt("app_badge_count", num);
            // Sends only the count, with no component name. Any exception, such as a missing
            // provider, yields false.
            this.context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, localBundle);
        } catch (Exception e) {
            __isZUKOk=false;
            e.printStackTrace();
        }
        return __isZUKOk;
    }
}
