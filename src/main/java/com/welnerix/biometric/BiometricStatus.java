/*
 * Outcomes reported to callers, from success and cancellation to failed pre-checks.
 */
package com.welnerix.biometric;

public enum BiometricStatus {

    Succeeded,
    Canceled,
    Help,
    Error,
    Lock,
    ValidationError,
    DetectedError,
    SecureError,
    EnrolledError,


}
