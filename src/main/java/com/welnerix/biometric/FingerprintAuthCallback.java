/*
 * Receives FingerprintManager results for a BiometricImpApi23 session, updates the session's
 * dialog and failure counter, and reports each outcome as a BiometricStatus through
 * BiometricImpApi23.notifyOnMainThread. On success it first records fingerprint info through the
 * helper. It then uses the result's cipher to decrypt the session's message when purpose is 2 and
 * to encrypt it otherwise, choosing between two storage layouts with helper.isNewMode(). Any
 * caught cipher failure goes through reportCryptoFailure and returns at once, so Succeeded is sent
 * only when the crypto step either finished or had nothing to do.
 */
package com.welnerix.biometric;

import android.hardware.fingerprint.FingerprintManager;
import android.util.Base64;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final BiometricImpApi23 biometric;

    public FingerprintAuthCallback(BiometricImpApi23 biometric) {
        super();
        this.biometric = biometric;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        Logr.d("onAuthenticationError errorCode = [" + errMsgId + "], err msg = [" + errString + "]");
        // Lockout reports Lock and ends the session; any other code only reports Error, with no
        // finish call.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            BiometricImpApi23.notifyOnMainThread(biometric, BiometricStatus.Lock, errString);
            BiometricImpApi23.finishAuthentication(biometric);
        } else {
            BiometricImpApi23.notifyOnMainThread(biometric, BiometricStatus.Error, errString);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Logr.d("onAuthenticationFailed");
        biometric.state++;
        // Each failure sets the dialog to state 2 before the limit check. On the attempt that
        // brings state to exactly 5, the dialog is dismissed and the session finished, and
        // ValidationError is still reported afterwards.
        biometric.dialog.setState(2);
        // give up after five failed attempts
        if (biometric.state == 5) {
            biometric.dialog.dismiss();
            BiometricImpApi23.finishAuthentication(biometric);
        }
        BiometricImpApi23.notifyOnMainThread(biometric, BiometricStatus.ValidationError, "");
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        Logr.i("onAuthenticationHelp");
        BiometricImpApi23.notifyOnMainThread(biometric, BiometricStatus.Help, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        Logr.i("onAuthenticationSucceeded");
        if (result.getCryptoObject() == null) {
            BiometricImpApi23.notifyOnMainThread(biometric, BiometricStatus.Error, "");
            Logr.d("onAuthenticationSucceeded null Crypto");
        } else {
            // The fingerprint info is read and stored under FingerIdState before any cipher work,
            // so it is saved even when the crypto step later fails.
            String override = biometric.helper.getFingerprintInfo();

            biometric.helper.put("FingerIdState", override);
            Cipher cipher = result.getCryptoObject().getCipher();
            // purpose 2: decrypt the stored message, otherwise encrypt it
            if (biometric.purpose == 2) {
                if (biometric.message != null) {
                    String message = biometric.message.getMessageBody();
                    Logr.d(biometric.helper.isNewMode() + ",encrypted message:" + message);
                    if (!Utils.isNullOrEmpty(message))
                        if (!biometric.helper.isNewMode()) {
                            try {
                                byte[] decodeMsg = cipher.doFinal(Base64.decode(message, Base64.DEFAULT));
                                String decodeMessage = new String(decodeMsg);
                                biometric.message.setMessageBody(decodeMessage);
                                Logr.d("Decode message done");
                            } catch (BadPaddingException e) {
                                e.printStackTrace();
                                Logr.d("BadPaddingException" + e.getMessage());
                                reportCryptoFailure();
                                return;
                            } catch (IllegalBlockSizeException e) {
                                e.printStackTrace();
                                Logr.d("IllegalBlockSizeException" + e.getMessage());
                                reportCryptoFailure();
                                return;
                            }
                        } else {
                            try {
                                // the first 12 bytes hold the IV, the rest is the ciphertext
                                ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(message, Base64.NO_WRAP));
                                // Exactly 12 leading bytes are taken as the IV; they are read only
                                // to move the buffer past them, and the remaining bytes go to
                                // doFinal. A decoded body shorter than 12 bytes makes buffer.get
                                // throw BufferUnderflowException, which neither catch below
                                // handles.
                                byte[] ivBytes = new byte[12];
                                buffer.get(ivBytes);
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                byte[] decodeMsg = cipher.doFinal(bytes);
                                // New mode decodes with UTF-8, matching the UTF-8 bytes written
                                // when encrypting.
                                String decodeMessage = new String(decodeMsg, StandardCharsets.UTF_8);
                                biometric.message.setMessageBody(decodeMessage);
                            } catch (BadPaddingException e) {
                                e.printStackTrace();
                                Logr.d("BadPaddingException" + e.getMessage());
                                reportCryptoFailure();
                                return;
                            } catch (IllegalBlockSizeException e) {
                                e.printStackTrace();
                                Logr.d("IllegalBlockSizeException" + e.getMessage());
                                reportCryptoFailure();
                                return;
                            }
                        }
                }
            } else if (biometric.message != null && !Utils.isNullOrEmpty(biometric.message.getMessageBody())) {
                // The IV is read and logged for both layouts, but only the legacy branch stores it
                // on the message with setIV.
                byte[] iv = cipher.getIV();
                String ivStr = Base64.encodeToString(iv, Base64.NO_WRAP);
                Logr.d(biometric.message.getMsgID() + " encode IV:" + ivStr);
                if (!biometric.helper.isNewMode()) {
                    biometric.message.setIV(ivStr);
                    try {
                        byte[] bytes = biometric.message.getMessageBody().getBytes();
                        byte[] encryptedBytes = cipher.doFinal(bytes);
                        String body = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                        Logr.d("message encrypted:" + body);
                        biometric.message.setMessageBody(body);
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                        Logr.d("BadPaddingException" + e.getMessage());
                        reportCryptoFailure();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logr.d("IllegalBlockSizeException" + e.getMessage());
                        reportCryptoFailure();
                        return;
                    }
                } else {
                    try {
                        // store IV followed by ciphertext
                        byte[] bytes = biometric.message.getMessageBody().getBytes(StandardCharsets.UTF_8);
                        byte[] encryptedBytes = cipher.doFinal(bytes);
                        // The body is the IV followed by the ciphertext. For example, a 12-byte IV
                        // and 20 ciphertext bytes give a 32-byte buffer, which is Base64-encoded
                        // into the body. Decryption reads back exactly 12 IV bytes, so this layout
                        // only round-trips when the cipher's IV is 12 bytes long.
                        ByteBuffer bb = ByteBuffer.allocate(iv.length + encryptedBytes.length);
                        bb.put(iv);
                        bb.put(encryptedBytes);
                        String body = Base64.encodeToString(bb.array(), Base64.NO_WRAP);
                        biometric.message.setMessageBody(body);
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                        Logr.d("BadPaddingException" + e.getMessage());
                        reportCryptoFailure();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logr.d("IllegalBlockSizeException" + e.getMessage());
                        reportCryptoFailure();
                        return;
                    }
                }
            }
            // Reached only when no catch returned. That includes a null message or an empty body,
            // which yields Succeeded without any cipher work.
            BiometricImpApi23.finishAuthentication(biometric);
            BiometricImpApi23.notifyOnMainThread(biometric, BiometricStatus.Succeeded, "");
        }
    }

    /**
     * Shared failure exit that finishes the session and then reports Error; every caller returns
     * right after, so Succeeded is never sent as well.
     */
    private void reportCryptoFailure() {
        BiometricImpApi23.finishAuthentication(biometric);
        BiometricImpApi23.notifyOnMainThread(biometric, BiometricStatus.Error, "");
    }
}
