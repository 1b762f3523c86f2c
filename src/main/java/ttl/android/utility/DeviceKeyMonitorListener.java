/*
 * Watches the broadcast sent when system dialogs close and turns certain close reasons into one
 * callback. The constructor builds and registers the receiver at once, so listening starts on
 * creation. unregister() must be called before the Context goes away; it nulls the receiver, so a
 * second call does nothing.
 */
package ttl.android.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

public class DeviceKeyMonitorListener {

    private Context context;
    private OnDeviceKeyListener listener;
    private BroadcastReceiver receiver;

    public DeviceKeyMonitorListener(Context context, OnDeviceKeyListener listener) {
        this.context = context;
        this.listener = listener;

        // Only a non-null reason equal, ignoring case, to recentapps, homekey or fs_gesture
        // reaches the listener. Other reasons, other actions and empty actions are dropped.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    String reason = intent.getStringExtra("reason");
                    if (reason == null) {
                        return;
                    }
                    if ("recentapps".equalsIgnoreCase(reason) || "homekey".equalsIgnoreCase(reason) || "fs_gesture".equalsIgnoreCase(reason)) {
                        DeviceKeyMonitorListener.this.listener.onRecentClick();
                    }
                }
            }
        };

        // From API 34 a runtime registration takes an explicit export flag; older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }

    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface OnDeviceKeyListener {
        void onRecentClick();
    }
}
