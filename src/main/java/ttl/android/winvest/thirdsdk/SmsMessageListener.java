/*
 * Callbacks for an SMS one-time-code wait: the code as text or an intent, a timeout, or an error.
 */
package ttl.android.winvest.thirdsdk;

import android.content.Intent;

public interface SmsMessageListener {

    void onSmsOtpRetrieved(String otp);

    void onSmsOtpRetrieved(Intent otp);

    void onTimeout();

    void onError(String errorMsg);
}
