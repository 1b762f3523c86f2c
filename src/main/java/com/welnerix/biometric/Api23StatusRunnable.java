/*
 * Holds one status and message so they can be posted to the main looper and handed back to the M
 * implementation's status handler there.
 */
package com.welnerix.biometric;

public final class Api23StatusRunnable implements Runnable {
    
    public final BiometricImpApi23 api;
    
    public final BiometricStatus status;
    
    public final CharSequence sequence;

    public Api23StatusRunnable(BiometricImpApi23 api, BiometricStatus status, CharSequence sequence) {
        this.api = api;
        this.status = status;
        this.sequence = sequence;
    }

    @Override
    public final void run() {
        api.handleStatus(status, sequence);
    }
}
