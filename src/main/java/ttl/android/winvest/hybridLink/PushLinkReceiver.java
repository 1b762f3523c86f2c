/*
 * Receives broadcasts that carry an app scheme link and hands the link to a subclass. The action
 * and permission strings are built from the package name, so sender and receiver in the same app
 * agree on them. Intents with no action or a different action are ignored.
 */
package ttl.android.winvest.hybridLink;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerix.log.Logr;

import java.util.List;

public abstract class PushLinkReceiver extends BroadcastReceiver {
    public static final String EXTRA_APP_SCHEME_LINK = "appSchemeLink";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logr.e("PushLinkReceiver have not action in intent");
            return;
        }
        if (TextUtils.equals(genSchemePushAction(context), action)) {
            String appSchemeLink = intent.getStringExtra(EXTRA_APP_SCHEME_LINK);
            // If the extra is absent, the subclass receives null.
            onSchemeLinkReceive(context, appSchemeLink);
        }
    }

    public abstract void onSchemeLinkReceive(Context context, @Nullable String appSchemeLink);

    public static String genPermission(@NonNull Context context) {
        return context.getPackageName() + ".appScheme.PERMISSION";
    }

    public static String genSchemePushAction(@NonNull Context context) {
        return context.getPackageName() + ".push.intent.action.PushScheme";
    }

    @SuppressWarnings("deprecation")
    protected static boolean isMainProcess(@NonNull Context context) {
        final ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        final String mainProcessName = context.getPackageName();
        final int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
