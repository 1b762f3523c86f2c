/*
 * Entry point for fingerprint authentication. It checks in order that sensor hardware exists, the
 * lock screen is secure and at least one fingerprint is enrolled. The first check that fails is
 * reported as DetectedError, SecureError or EnrolledError, and only when all pass is the request
 * handed to the M-level implementation. The constructor builds the helper from the given cipher
 * settings and wraps it in that implementation. The other methods query availability, ask the
 * helper whether the key has changed, and forward dialog styling.
 */
package com.welnerix.biometric;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;

import com.welnerix.log.Logr;

import javax.crypto.NoSuchPaddingException;

public class BiometricManager {
    private final BiometricImpApi23 impl;
    private final Activity activity;
    private final BiometricHelper helper;

    /**
     * The shorter overloads fill in a null message and a new CancellationSignal.
     */
    public void authenticate(IBiometricIdentifyCallback callback) {
        authenticate(null, callback);
    }

    public void authenticate(BiometricMessage message, IBiometricIdentifyCallback callback) {
        authenticate(message, new CancellationSignal(), callback);
    }

    public void authenticate(BiometricMessage message,
                             CancellationSignal cancellationSignal,
                             IBiometricIdentifyCallback callback) {
        // Checks stop at the first failure; a null callback gets no report.
        if (!isHardwareDetected()) {
            if (callback != null)
                callback.onAuthenticationFail(BiometricStatus.DetectedError, "");
            return;
        }

        if (!isKeyguardSecure()) {
            if (callback != null)
                callback.onAuthenticationFail(BiometricStatus.SecureError, "");
            return;
        }

        if (!hasEnrolledFingerprints()) {
            if (callback != null)
                callback.onAuthenticationFail(BiometricStatus.EnrolledError, "");
            return;
        }

        if (impl != null) {
            impl.authenticate(message, cancellationSignal, callback);
        }
    }

    public BiometricManager(Activity activity, String transformation, String encryptionPadding, String digest) {
        this.activity = activity;

        helper = new BiometricHelper(transformation, encryptionPadding, digest);
        impl = new BiometricImpApi23(this.activity, helper);
    }

    public boolean hasEnrolledFingerprints() {
        return impl != null && impl.hasEnrolledFingerprints();
    }

    /**
     * True when the helper cannot initialise its check cipher, which is read as a change to the
     * enrolled fingerprints. A padding failure is logged and treated as no change.
     */
    public boolean hasFingerprintChange() {
        try {
            return !helper.initCipher4Check();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            Logr.d("#########hasFingerprintChange:" + e.getMessage());
            return false;
        }
    }

    /**
     * Uses the same three checks as authenticate in a different order, without saying which one
     * failed.
     */
    public boolean isBiometricEnable() {
        return isHardwareDetected() && hasEnrolledFingerprints() && isKeyguardSecure();
    }

    public boolean isHardwareDetected() {
        return impl != null && impl.isHardwareDetected();
    }

    public boolean isKeyguardSecure() {
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

        return km.isKeyguardSecure();
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (impl != null) {
            impl.setBackgroundDrawable(drawable);
        }
    }

    public void setMaskBgColor(int color) {
        if (impl != null) {
            impl.setMaskBgColor(color);
        }
    }
}
