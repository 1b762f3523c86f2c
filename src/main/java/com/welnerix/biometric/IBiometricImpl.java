/*
 * Contract shared by the M and P implementations: start an authentication, query sensor hardware
 * and enrolment, and set dialog styling, which only the M implementation applies.
 */
package com.welnerix.biometric;

import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;

public interface IBiometricImpl {


    void authenticate(BiometricMessage message,
                      CancellationSignal cancellationSignal,
                      IBiometricIdentifyCallback callback);

    boolean hasEnrolledFingerprints();

    boolean isHardwareDetected();

    void setBackgroundDrawable(Drawable drawable);

    void setMaskBgColor(int maskBgColor);
}
