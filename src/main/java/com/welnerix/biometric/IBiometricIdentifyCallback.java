/*
 * Receives authentication outcomes: a failure status with a message, or success with the request's
 * message.
 */
package com.welnerix.biometric;

public interface IBiometricIdentifyCallback {

    void onAuthenticationFail(BiometricStatus errorCode, String message);

    void onAuthenticationSucceeded(BiometricMessage message);

}
