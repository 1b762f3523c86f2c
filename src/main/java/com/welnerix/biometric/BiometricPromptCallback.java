/*
 * Receives the platform BiometricPrompt results for a BiometricImpApi28 session and turns each one
 * into a BiometricStatus passed to BiometricImpApi28.notifyOnMainThread. Errors, failed matches
 * and help messages are reported directly. A success uses the cipher from the result's crypto
 * object: it decrypts the session's message when purpose is 2 and encrypts it otherwise, writing
 * the result back into the same message object. The failure counter in state and the message
 * belong to the session object and are changed in place.
 */
package com.welnerix.biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class BiometricPromptCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricImpApi28 biometric;

    public BiometricPromptCallback(BiometricImpApi28 biometric) {
        super();
        this.biometric = biometric;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // The signal is cancelled before any status is reported, for lockout and for every other
        // error code alike.
        biometric.cancellationSignal.cancel();
        Logr.d("onAuthenticationError errorCode = [" + errorCode + "], err msg = [" + errString + "]");
        // Only lockout also ends the session, calling finishAuthentication after Lock is reported;
        // any other code is reported as Error and the session is left as it is.
        if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT) {
            BiometricImpApi28.notifyOnMainThread(biometric, BiometricStatus.Lock, errString);
            BiometricImpApi28.finishAuthentication(biometric);
        } else {
            BiometricImpApi28.notifyOnMainThread(biometric, BiometricStatus.Error, errString);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Logr.d("onAuthenticationFailed");
        // The check below uses ==, so finishAuthentication runs once, on the attempt that brings
        // state to 5. The ValidationError notice is still sent on that attempt, after the session
        // is finished.
        biometric.state++;
        // give up after five failed attempts
        if (biometric.state == 5) {
            BiometricImpApi28.finishAuthentication(biometric);
        }
        BiometricImpApi28.notifyOnMainThread(biometric, BiometricStatus.ValidationError, "");
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        Logr.i("onAuthenticationHelp");
        BiometricImpApi28.notifyOnMainThread(biometric, BiometricStatus.Help, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        Logr.i("onAuthenticationSucceeded");
        // Without a crypto object there is no cipher, so Error is reported and neither
        // finishAuthentication nor cancel is called on this path.
        if (result.getCryptoObject() == null) {
            BiometricImpApi28.notifyOnMainThread(biometric, BiometricStatus.Error, "");
            Logr.d("onAuthenticationSucceeded null Crypto");
        } else {
            Cipher cipher = result.getCryptoObject().getCipher();
            // Starts true and is cleared only by a caught cipher failure; it alone chooses
            // Succeeded or Error below, so a null message or an empty body still yields Succeeded.
            boolean cryptoDone = true;
            // purpose 2: decrypt the stored message, otherwise encrypt it
            if (biometric.purpose == 2) {
                if (biometric.message != null) {
                    String message = biometric.message.getMessageBody();
                    Logr.d("encrypted message:" + message);
                    if (!Utils.isNullOrEmpty(message))
                        try {
                            // The stored body is Base64 text, decoded with DEFAULT and then
                            // decrypted. The bytes become a String in the platform default
                            // charset, matching the charset getBytes() uses in the encrypt branch.
                            byte[] decodeMsg = cipher.doFinal(Base64.decode(message, Base64.DEFAULT));
                            String decodeMessage = new String(decodeMsg);
                            biometric.message.setMessageBody(decodeMessage);
                            Logr.d("Decode message done");
                        } catch (BadPaddingException e) {
                            cryptoDone = false;
                            e.printStackTrace();
                            Logr.d("BadPaddingException" + e.getMessage());
                        } catch (IllegalBlockSizeException e) {
                            cryptoDone = false;
                            e.printStackTrace();
                            Logr.d("IllegalBlockSizeException" + e.getMessage());
                        }
                }
            } else if (biometric.message != null && !Utils.isNullOrEmpty(biometric.message.getMessageBody())) {
                // The IV the cipher chose is stored on the message as Base64 so that a later
                // decryption can use it. It is set before doFinal, so it stays on the message even
                // if encryption then fails.
                byte[] iv = cipher.getIV();
                String ivStr = Base64.encodeToString(iv, Base64.NO_WRAP);
                Logr.d(biometric.message.getMsgID() + " encode IV:" + ivStr);
                biometric.message.setIV(ivStr);
                try {
                    // getBytes() without a charset uses the platform default, which pairs with new
                    // String(...) in the decrypt branch.
                    byte[] bytes = biometric.message.getMessageBody().getBytes();
                    byte[] encryptedBytes = cipher.doFinal(bytes);
                    String body = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                    Logr.d("message encrypted:" + body);
                    biometric.message.setMessageBody(body);
                } catch (BadPaddingException e) {
                    cryptoDone = false;
                    e.printStackTrace();
                    Logr.d("BadPaddingException" + e.getMessage());
                } catch (Exception e) {
                    cryptoDone = false;
                    e.printStackTrace();
                    Logr.d("IllegalBlockSizeException" + e.getMessage());
                }
            }
            // Every path that has a crypto object runs in this order: finish the session, report
            // Succeeded or Error from cryptoDone, then cancel the signal.
            BiometricImpApi28.finishAuthentication(biometric);
            BiometricImpApi28.notifyOnMainThread(biometric, cryptoDone ? BiometricStatus.Succeeded : BiometricStatus.Error, "");
            biometric.cancellationSignal.cancel();
        }
    }
}
