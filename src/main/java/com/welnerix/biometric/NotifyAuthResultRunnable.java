/*
 * Carries a session, a status and a text fixed at construction, so that running it, on whatever
 * thread it is posted to, calls handleStatus on the session with exactly those values.
 */
package com.welnerix.biometric;

public final class NotifyAuthResultRunnable implements Runnable {
    public final BiometricImpApi28 biometric;
    public final BiometricStatus status;
    public final CharSequence sequence;

    public NotifyAuthResultRunnable(BiometricImpApi28 biometric, BiometricStatus status, CharSequence sequence) {
        super();
        this.biometric = biometric;
        this.status = status;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        biometric.handleStatus(status, sequence);
    }
}
