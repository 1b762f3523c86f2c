/*
 * Push provider for Firebase Cloud Messaging: init checks that Google Play services is available
 * and only then asks Firebase for the current registration token, storing it in preferences when
 * it is non-empty. This class does not send the token to the server; that happens on the messaging
 * service's onNewToken path.
 */
package ttl.android.winvest.push.fcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.push.BasePushServices;

public class GooglePushServices extends BasePushServices {

    public GooglePushServices(Context context) {
        super(context);
    }

    @Override
    public void init() {
        try {
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mvContext);
            if (result == ConnectionResult.SUCCESS) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        // A failed task returns before getResult, which would throw for it; a null
                        // task falls through with an empty token, which is not stored.
                        if (task != null && !task.isSuccessful()) {
                            Logr.d("Fetching FCM registration token failed");
                            return;
                        }

                        // Get new FCM registration token
                        String token = (task != null) ? (String) task.getResult() : "";
                        if (Utils.isNullOrEmpty(token) == false) {
                            WinvestPreferenceManager.getInstance().setStoreFCMToken(token);
                        }
                        Logr.d("GCM token received, empty:" + Utils.isNullOrEmpty(token));
                    }
                });


            }
        } catch (Exception e) {
            Logr.d("Google PlayServices Exception:" + e.toString());
            e.printStackTrace();
        }

    }
}
