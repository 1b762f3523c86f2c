/*
 * Registers and unregisters a scheme push receiver for the package-derived action and permission.
 * Both steps act only in the app's main process, so other processes neither register nor
 * unregister.
 */
package ttl.android.winvest.hybridLink;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;

public abstract class SchemePushReceiver extends PushLinkReceiver {

    public static void register(@NonNull Context context,
                                @NonNull SchemePushReceiver schemePushReceiver) {
        if (PushLinkReceiver.isMainProcess(context)) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(genSchemePushAction(context));
            // From Android 14, a runtime receiver needs an explicit export flag. Here it is marked
            // exported and guarded by the sender permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(schemePushReceiver, filter,
                        genPermission(context), null, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(schemePushReceiver, filter,
                        genPermission(context), null);
            }
        }
    }

    public static void unRegister(@NonNull Context context,
                                  @NonNull SchemePushReceiver schemePushReceiver) {
        // Uses the same check as register, so a receiver registered in the main process is
        // unregistered only there.
        if (isMainProcess(context)) {
            context.unregisterReceiver(schemePushReceiver);
        }
    }
}
