/*
 * Reacts to every broadcast it receives by showing a long toast and vibrating the device for 2000
 * milliseconds, whatever the action is. The CHECK_WINVEST_LOGIN_SESSION_ALERT_ACTION action only
 * adds one short toast first.
 */
package ttl.android.winvest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.Toast;

import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;

public class WinvestCheckIdleSessionService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if("CHECK_WINVEST_LOGIN_SESSION_ALERT_ACTION".equals(intent.getAction())){
            ToastUtils.showToast("Test");
        }

        Logr.e("####MyBroadcastReceiver");

        Toast.makeText(context, "Time Up... Now Vibrating !!!", Toast.LENGTH_LONG).show();

        Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 2000 milliseconds
        v.vibrate(2000);
    }
}
