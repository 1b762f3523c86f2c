/*
 * Receives SMS retriever broadcasts and turns each status into a call on the current
 * SmsMessageListener. On success it passes the consent intent when present, otherwise the
 * six-digit code found by ThirdPartySDKManager.getSmsOTP.
 */
package ttl.android.winvest.thirdsdk.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.welnerix.log.Logr;

import ttl.android.winvest.thirdsdk.SmsMessageListener;
import ttl.android.winvest.thirdsdk.ThirdPartySDKManager;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Replaced by each startSmsRetriever call; while null, results are only logged.
     */
    private SmsMessageListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The extras and the status are assumed present for this
        // action.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String rawMsg = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Logr.i("### get sms message:" + rawMsg);
                    if(listener != null) {
                        // The consent intent path is preferred; the raw text is parsed only when
                        // the broadcast carries no intent.
                        Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        if(messageIntent != null) {
                            listener.onSmsOtpRetrieved(messageIntent);
                        } else {
                            listener.onSmsOtpRetrieved(ThirdPartySDKManager.getInstance().getSmsOTP(rawMsg));
                        }
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    if(listener != null) {
                        listener.onTimeout();
                    }
                    Logr.e("### get Sms timeout");
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    String errorMsg = "SMS retriever network error";
                    Logr.e("SMS retriever network error.");
                    if(listener != null)
                    listener.onError(errorMsg);
                    break;
                // A user cancel only logs and the listener gets no callback; status codes not
                // listed fall through with no action.
                case CommonStatusCodes.CANCELED:
                    Logr.d("SMS consent cancelled by user.");
                    break;
            }
        }
    }

    public void setSmsMessageListener(SmsMessageListener smsMessageListener) {
        listener = smsMessageListener;
    }
}
