/*
 * Runs authentication through the platform BiometricPrompt, built once in the constructor with a
 * localized title, description and cancel button, using a cipher-backed crypto object from the
 * helper. authenticate stores the message, purpose, signal and callback, derives the IV when
 * decrypting and starts the prompt with its callbacks on the main executor. handleStatus passes
 * each outcome to the caller's callback and has no dialog to update; notifyOnMainThread brings a
 * status there on the main thread. The drawable and mask-colour setters have no effect here.
 */
package com.welnerix.biometric;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import javax.crypto.Cipher;

public class BiometricImpApi28 implements IBiometricImpl {

    /**
     * Ends an authentication session: the count of failed attempts starts again from 0.
     */
    static void finishAuthentication(BiometricImpApi28 impl) {
        impl.state = 0;
    }

    /**
     * The callback runs on the main thread whether this is called there or elsewhere; from other
     * threads the call is posted to the main-looper handler.
     */
    static void notifyOnMainThread(BiometricImpApi28 impl, BiometricStatus status, CharSequence message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            impl.handleStatus(status, message);
        } else {
            impl.handler.post(new NotifyAuthResultRunnable(impl,
                    status, message));
        }
    }

    CancellationSignal cancellationSignal;
    IBiometricIdentifyCallback callback;

    /**
     * Reset to 0 by finishAuthentication.
     */
    int state = 0;
    // 1: encrypt, 2: decrypt
    int purpose = 1;
    private final BiometricHelper helper;
    /**
     * Built once and reused for every authenticate call.
     */
    private final BiometricPrompt prompt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    BiometricMessage message;

    @RequiresApi(api = Build.VERSION_CODES.P)
    public BiometricImpApi28(Activity activity, BiometricHelper helper) {
        this.activity = activity;
        this.helper = helper;

        // The cancel button's listener runs on the activity's main executor.
        prompt = new BiometricPrompt.Builder(activity)
                .setTitle(LanguageManager.getInstance().getLabel("biometric_dialog_title"))
                .setDescription(LanguageManager.getInstance().getLabel("biometric_dialog_state_normal"))
                .setSubtitle("")
                .setNegativeButton(LanguageManager.getInstance().getLabel("label_cancel"),
                        activity.getMainExecutor(),
                        new CancelClickListener2(this))
                .build();
    }

    /**
     * Every status except Succeeded is passed on as a failure with a trimmed message. Succeeded
     * returns the stored message, or a new empty one if authenticate got null. callback must
     * already be set by authenticate.
     */
    final void handleStatus(BiometricStatus status,
                            CharSequence message) {
        Logr.d("onBiometricInternal Code = [" + status + "], message = [" + message + "]");
        if (BiometricStatus.Lock == status) {
            callback.onAuthenticationFail(BiometricStatus.Lock, Utils.trim(message));
        } else if (BiometricStatus.ValidationError == status) {
            callback.onAuthenticationFail(BiometricStatus.ValidationError, Utils.trim(message));
        } else if (BiometricStatus.Succeeded == status) {
            BiometricMessage m = this.message == null ? new BiometricMessage() : this.message;
            this.callback.onAuthenticationSucceeded(m);
        } else if (BiometricStatus.Error == status) {
            callback.onAuthenticationFail(BiometricStatus.Error, Utils.trim(message));
        } else {
            callback.onAuthenticationFail(status, Utils.trim(message));
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void authenticate(BiometricMessage message,
                             CancellationSignal cancellationSignal,
                             IBiometricIdentifyCallback callback) {
        this.message = message;
        this.purpose = message != null ? message.getPurpose() : 1;
        this.cancellationSignal = cancellationSignal;
        this.callback = callback;

        // Callers may pass null; a new signal is created so prompt.authenticate always receives
        // one.
        if (this.cancellationSignal == null) {
            this.cancellationSignal = new CancellationSignal();
        }
        try {
            // Decryption takes the IV from the message's Base64 IV field; encryption and a null
            // message leave it empty. This path never reads the IV from the message body.
            byte[] iv = new byte[0];
            if (this.message != null) {
                if (purpose == 2) {
                    iv = Base64.decode(this.message.getIV(), Base64.DEFAULT);
                }
            }

            Cipher mCipher = helper.createCipher(true, this.purpose, iv);

            BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(mCipher);
            prompt.authenticate(cryptoObject, this.cancellationSignal, activity.getMainExecutor()
                    , new BiometricPromptCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("exception:" + e.getMessage());
            // An exception without a message is reported with an empty string.
            notifyOnMainThread(this, BiometricStatus.Error,
                    e.getMessage() != null ? e.getMessage() : "");
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean hasEnrolledFingerprints() {
        // Looked up on every call instead of cached, so the result reflects the current enrolment.
        FingerprintManager mFingerMgr = activity.getSystemService(FingerprintManager.class);
        return mFingerMgr != null && mFingerMgr.hasEnrolledFingerprints();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isHardwareDetected() {
        FingerprintManager mFingerMgr = activity.getSystemService(FingerprintManager.class);
        return mFingerMgr != null && mFingerMgr.isHardwareDetected();
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {

    }

    @Override
    public void setMaskBgColor(int maskBgColor) {

    }

}
