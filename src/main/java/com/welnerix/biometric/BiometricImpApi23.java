/*
 * Runs fingerprint authentication through FingerprintManager behind a custom dialog, using a
 * cipher-backed crypto object from the helper. authenticate stores the message, purpose, callback
 * and cancellation signal in fields, shows the dialog, derives the IV when decrypting and starts
 * the sensor with the shared fingerprintCallback. notifyOnMainThread brings a result to
 * handleStatus on the main thread, which updates the dialog state and tells the caller's callback
 * about success or failure. Dialog cancel and dismiss go through DialogActionCallback, and
 * cancelling the signal dismisses the dialog.
 */
package com.welnerix.biometric;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.nio.ByteBuffer;

/**
 * Android M Fingerprint impl
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class BiometricImpApi23 implements IBiometricImpl {

    /**
     * Ends an authentication session: the count of failed attempts starts again from 0.
     */
    static void finishAuthentication(BiometricImpApi23 impl) {
        impl.state = 0;
    }

    /**
     * On the main thread handleStatus runs directly; from any other thread the call is posted to
     * the main-looper handler, because handleStatus touches the dialog.
     */
    static void notifyOnMainThread(BiometricImpApi23 impl, BiometricStatus status, CharSequence message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            impl.handleStatus(status, message);
        } else {
            impl.handler.post(new Api23StatusRunnable(impl, status, message));
        }
    }

    private Drawable backgroundDrawable;
    /**
     * Created once with this instance, so every authenticate call reuses the same sensor callback.
     */
    private final FingerprintAuthCallback fingerprintCallback = new FingerprintAuthCallback(this);
    CancellationSignal cancellationSignal;
    IBiometricIdentifyCallback callback;
    /**
     * Reset to 0 by finishAuthentication and by the dialog's cancel and dismiss callbacks.
     */
    int state = 0;
    // 1: encrypt, 2: decrypt
    int purpose = 1;
    /**
     * Replaced on every authenticate; handleStatus and CancelSignalListener dereference it, so
     * they must only run after authenticate.
     */
    BiometricDialog dialog;
    BiometricMessage message;

    final BiometricHelper helper;
    /**
     * Bound to the main looper, so posted results run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private FingerprintManager fingerprintManager;

    private int maskBgColor = Color.TRANSPARENT;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public BiometricImpApi23(Activity activity, BiometricHelper helper) {
        this.activity = activity;
        this.helper = helper;
        if (fingerprintManager == null) {
            fingerprintManager = activity.getSystemService(FingerprintManager.class);
        }
        fingerprintManager = fingerprintManager;
    }

    /**
     * Maps each status to a dialog state and a callback. Lock sets 2, reports failure and is the
     * only status that dismisses the dialog here. ValidationError and Error set 3 and report
     * failure. Succeeded sets 4 and hands back the stored message, or a new empty one if none was
     * given. Any other status sets 1 and is passed on as a failure. callback and dialog must
     * already be set by authenticate.
     */
    final void handleStatus(BiometricStatus status,
                            CharSequence message) {
        Logr.d("onBiometricInternal Code = [" + status + "], message = [" + message + "]");
        if (BiometricStatus.Lock == status) {
            dialog.setState(2);
            callback.onAuthenticationFail(BiometricStatus.Lock, Utils.trim(message));
            dialog.dismiss();
        } else if (BiometricStatus.ValidationError == status) {
            dialog.setState(3);
            callback.onAuthenticationFail(BiometricStatus.ValidationError, Utils.trim(message));
        } else if (BiometricStatus.Succeeded == status) {
            dialog.setState(4);

            BiometricMessage m = this.message == null ? new BiometricMessage() : this.message;
            this.callback.onAuthenticationSucceeded(m);
        } else if (BiometricStatus.Error == status) {
            dialog.setState(3);
            callback.onAuthenticationFail(BiometricStatus.Error, Utils.trim(message));
        } else {
            dialog.setState(1);
            callback.onAuthenticationFail(status, Utils.trim(message));
        }
    }

    /**
     * The dialog is shown before the sensor starts. If the IV, cipher or sensor call throws, the
     * error is logged, the callback is notified with Error and the dialog is dismissed.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void authenticate(BiometricMessage message,
                             CancellationSignal cancellationSignal,
                             IBiometricIdentifyCallback callback) {
        this.message = message;
        // A null message means encrypt, purpose 1.
        this.purpose = message != null ? message.getPurpose() : 1;
        this.callback = callback;
        this.cancellationSignal = cancellationSignal;

        dialog = BiometricDialog.newInstance();

        dialog.setBackgroundDrawable(backgroundDrawable);
        dialog.setMaskBgColor(maskBgColor);

        dialog.setBiometricDialogCallback(new DialogActionCallback(this));
        dialog.show(activity.getFragmentManager(), "BiometricImpApi23");

        // Callers may pass null; a new signal is created so the cancel listener and the sensor
        // call both have one.
        if (this.cancellationSignal == null) {
            this.cancellationSignal = new CancellationSignal();
        }

        // Cancelling the signal from outside dismisses the dialog.
        this.cancellationSignal.setOnCancelListener(new CancelSignalListener(this));

        try {
            byte[] iv = new byte[0];
            if (this.message != null) {
                // Only decryption loads an IV. In the older mode it is the message's IV field
                // decoded from Base64. In the new mode it is the first 12 bytes of the
                // Base64-decoded body: a body that decodes to 40 bytes gives bytes 0 to 11 as the
                // IV. An empty body leaves the IV empty, and a body shorter than 12 bytes throws
                // BufferUnderflowException, which the catch below reports as Error.
                if (this.purpose == 2) {
                    if (!helper.isNewMode()) {
                        iv = Base64.decode(this.message.getIV(), Base64.DEFAULT);
                    } else {
                        if (!Utils.isNullOrEmpty(this.message.getMessageBody())) {
                            ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(this.message.getMessageBody(), Base64.NO_WRAP));
                            iv = new byte[12];
                            buffer.get(iv);
                        }
                    }
                }
            }

            Context context = activity;
            // Looked up again here in case the constructor got no manager.
            if (fingerprintManager == null) {
                fingerprintManager = context.getSystemService(
                        FingerprintManager.class);
            }

            FingerprintManager.CryptoObject cryptoObject = helper.genCryptoObject(this.purpose, iv);

            fingerprintManager.authenticate(
                    cryptoObject,
                    this.cancellationSignal, 0, fingerprintCallback,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("exception:" + e.getMessage());
            // Reported directly rather than posted, and the dialog is dismissed afterwards because
            // Error on its own does not dismiss it.
            handleStatus(BiometricStatus.Error, e.toString());
            dialog.dismiss();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean hasEnrolledFingerprints() {
        // False when no FingerprintManager could be obtained.
        return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isHardwareDetected() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Kept for dialogs created later and applied at once to the current dialog, if there is
        // one.
        this.backgroundDrawable = drawable;
        if (dialog != null) {
            dialog.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setMaskBgColor(int maskBgColor) {
        this.maskBgColor = maskBgColor;
        if (this.dialog != null) {
            dialog.setMaskBgColor(maskBgColor);
        }
    }

}
