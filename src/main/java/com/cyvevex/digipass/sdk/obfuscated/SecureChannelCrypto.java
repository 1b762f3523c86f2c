package com.cyvevex.digipass.sdk.obfuscated;

import java.security.MessageDigest;

import org.bouncycastle.crypto.paddings.PKCS7Padding;

import com.cyvevex.digipass.sdk.models.ActivationModel;
import com.cyvevex.digipass.sdk.models.DigipassException;
import com.cyvevex.digipass.sdk.models.EncodedTable;
import com.cyvevex.digipass.sdk.models.ResponseValidator;
import com.cyvevex.digipass.sdk.models.SecureChannelMessage;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKConstants;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;
import com.cyvevex.digipass.sdk.utils.utilities.responses.UtilitiesSDKSecureChannelGenerateResponse;
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessage;
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessageGenerator;

/**
 * Crypto operations used for the Secure Channel protocol.
 */
public final class SecureChannelCrypto implements EncodedTable, UtilitiesSDKConstants {

    private static final byte[] keyPart1 = {};
    private static final byte[] keyPart2 = {};
    private static final byte[] keyPart3 = {};
    private static final byte[] keyPart4 = {};

    static final class EntryTable {
        private KeyEntry[] ent;
        private KeyEntry def = new KeyEntry();
    }

    static final class KeyEntry {
        private byte id;
        private boolean state;
    }

    public static byte[] computeRootKey(ActivationModel am, String tableName) {
        // derive the salt from the activation model
        byte[] salt = KeyDerivation.buildSalt(am).getBytes();
        // key
        byte[] key = new byte[64];
        System.arraycopy(keyPart1, 0, key, 0, 16);
        System.arraycopy(keyPart2, 0, key, 16, 16);
        System.arraycopy(keyPart3, 0, key, 32, 16);
        System.arraycopy(keyPart4, 0, key, 48, 16);
        // key material
        return KeyDerivation.deriveKeyMaterial(salt, am, tableName, UtilitiesSDK.bytesToHexa(key));
    }

    public static byte[] computeResponseKey(ActivationModel am, String tableName) {
        return deriveKey(am, tableName, true);
    }

    /**
     * Compute the authentication tag of a secure channel message.
     */
    public static String computeMacTag(SecureChannelMessage msg, byte[] encryptionKey) {
        byte[] data = UtilitiesSDK.hexaToBytes(msg.rawData);
        // remove authentication tag from message for MAC computation
        byte[] payload = new byte[data.length - 8];
        System.arraycopy(data, 0, payload, 0, payload.length);

        // MAC computation
        byte[] hmac = UtilitiesSDK.hmac((byte) 3, payload, encryptionKey).getOutputData();
        // convert to response tag
        byte[] tag = new byte[8];
        System.arraycopy(hmac, 0, tag, 0, tag.length);
        return UtilitiesSDK.bytesToHexa(tag);
    }

    public static byte[] computeChannelKey(ActivationModel am, String tableName) {
        return deriveKey(am, tableName, false);
    }

    public static byte[] encryptBlock(byte[] key, byte[] data) {
        byte[] input = new byte[16];
        System.arraycopy(data, 0, input, 0, data.length);
        new PKCS7Padding().addPadding(input, data.length);

        return UtilitiesSDK.encrypt((byte) 3, (byte) 1, key, null, input).getOutputData();
    }

    /**
     * Apply the TLV records to the response data.
     *
     * @param response The response data.
     * @param tlvData  The TLV records.
     * @throws DigipassException
     *             If an error occurs during the process.
     */
    public static void updateResponseWithTlvData(final byte[] response, final byte[] tlvData) {
        try {
            byte rec = 9;
            boolean def = false;

            // read TLV data
            if (!UtilitiesSDK.isNullOrEmpty(tlvData)) {
                // the first byte is not an entry
                int pos = 1;

                // extract entries
                EntryTable tlvTab = new EntryTable();
                decodeEntry(tlvTab.def, tlvData[pos++]);
                tlvTab.ent = new KeyEntry[tlvData.length - 2];

                for (int i = 0; i < tlvTab.ent.length; ++i) {
                    KeyEntry ent = new KeyEntry();
                    decodeEntry(ent, tlvData[pos++]);

                    tlvTab.ent[i] = ent;
                }
                ResponseValidator.validate(response);

                if (response[1] != 8) {
                    throw new DigipassException(-4003);
                }

                final int cmdSize = ((response[2] & 0xff) << 8) + (response[3] & 0xff);
                if (cmdSize != response.length - 4) {
                    throw new DigipassException(-4002);
                }

                // parse response
                if (!UtilitiesSDK.isNullOrEmpty(response)) {
                    pos = 4;
                    while (pos < response.length) {
                        // get tag
                        byte tag = response[pos++];
                        // size of the tag's value
                        if (pos >= response.length) {
                            throw new DigipassException(-4003);
                        }
                        final int size = response[pos++] & 0xff;
                        // new position after the tag's value
                        if (pos >= response.length) {
                            throw new DigipassException(-4003);
                        }
                        final int oldPos = pos;
                        pos += size;

                        if (pos > response.length) {
                            throw new DigipassException(-4003);
                        }

                        if (tag == 61) {
                            // following conditions use the default entry; parse inside the value
                            def = true;
                            pos = oldPos;
                        } else if (tag == 17) {
                            // following conditions use the selected record; parse inside the value
                            def = false;
                            pos = oldPos;
                        } else if (tag == 20) {
                            // select the key record
                            rec = response[oldPos];
                            pos = oldPos + 1;
                        } else if (tag == 41 || tag == 43) {
                            // state of current key
                            KeyEntry curEnt = null;

                            if (def) {
                                curEnt = tlvTab.def;
                            } else {
                                if (rec <= tlvTab.ent.length) {
                                    curEnt = tlvTab.ent[rec - 1];
                                }
                            }

                            if (curEnt != null) {
                                if (tag == 41) {
                                    pos = oldPos + 1;

                                    response[oldPos] = curEnt.id;
                                } else {
                                    pos = oldPos + 1;

                                    response[oldPos] = (byte) (curEnt.state ? 1 : 0);
                                }
                            } else {
                                pos = oldPos;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Decrypt the stored key selected by the flag with the root key.
     *
     * @return The decrypted key.
     */
    private static byte[] deriveKey(ActivationModel am, String tableName, boolean forResponse) {
        byte[] keyMaterial = computeRootKey(am, tableName);
        byte[] signedKey = cryptBlock(false, keyMaterial, forResponse ? am.tables.response : am.tables.token, (byte) 2);
        UtilitiesSDK.resetBytesArray(keyMaterial);
        return signedKey;
    }

    /**
     * Apply an encryption or a decryption with the specified key.
     */
    private static byte[] runCipher(boolean dir, byte[] key, byte[] data, byte padding, byte[] iv) {
        try {
            // encrypt or decrypt the data, depending on the direction
            UtilitiesSDKCryptoResponse res;
            if (dir) {
                res = UtilitiesSDK.encrypt((byte) 3, padding, key, iv, data);
            } else {
                res = UtilitiesSDK.decrypt((byte) 3, padding, key, iv, data);
            }
            // check returnCode
            if (res.getReturnCode() != 0) {
                throw new Exception("" + res.getReturnCode());
            }
            return res.getOutputData();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Encrypt or decrypt the data without an initialization vector.
     */
    public static byte[] cryptBlock(boolean dir, byte[] key, byte[] data, byte padding) {
        return runCipher(dir, key, data, padding, null);
    }

    /**
     * Decode a key entry: the upper nibble holds the id minus one, the lower nibble the state.
     */
    private static void decodeEntry(KeyEntry ent, byte data) {
        ent.id = (byte) (((data >> 4) & 0xf) + 1);
        ent.state = (data & 0xf) == 0x1;
    }

    /**
     * Encrypt or decrypt the payload of a Secure Channel message.
     */
    public static String transformBody(boolean dir, SecureChannelMessage msg, byte[] key) {
        String data;
        if ((msg.encrypted && dir) || (!msg.encrypted && !dir)) {
            // already encrypted or decrypted
            data = msg.body;
        } else {
            // build initialization vector from nonce
            byte[] nonce = UtilitiesSDK.hexaToBytes(msg.nonce);
            byte[] iv = new byte[16];
            System.arraycopy(nonce, 0, iv, 0, nonce.length);
            // perform crypto transformation
            byte[] body = UtilitiesSDK.hexaToBytes(msg.body);
            data = UtilitiesSDK.bytesToHexa(runCipher(dir, key, body, (byte) 4, iv));
        }

        return data;
    }

    /**
     * Verify the authentication tag of a secure channel message and compare a message with a given tag.
     */
    public static void verifyAuthenticationTag(SecureChannelMessage msg, byte[] encryptionKey) {
        try {
            // check if no protection is used
            if (msg.protectionType == 0) {
                return;
            }

            // MAC computation over the raw message data
            String mac = computeMacTag(msg, encryptionKey);
            // check if same value as the received tag
            if (!MessageDigest.isEqual(msg.authenticationTag.getBytes("UTF-8"), mac.getBytes("UTF-8"))) {
                throw new DigipassException(-4071);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Encode a secure channel message into its string form.
     */
    public static String encodeSecureChannelMessage(SecureChannelMessage msg) {
        try {
            // Convert to UtilitiesSDKSecureChannelMessage.
            UtilitiesSDKSecureChannelMessage msgEncoded = new UtilitiesSDKSecureChannelMessage();

            msgEncoded.authenticationTag = msg.authenticationTag;
            msgEncoded.body = msg.body;
            msgEncoded.encrypted = msg.encrypted;
            msgEncoded.messageType = msg.messageType;
            msgEncoded.nonce = msg.nonce;
            msgEncoded.protectionType = msg.protectionType;
            msgEncoded.protocolVersion = msg.protocolVersion;
            msgEncoded.rawData = msg.rawData;
            msgEncoded.serialNumber = msg.serialNumber;

            // Encode the message using UtilitiesSDKSecureChannelMessageGenerator.
            UtilitiesSDKSecureChannelGenerateResponse scResp = UtilitiesSDKSecureChannelMessageGenerator.generateSecureChannelMessage(msgEncoded);

            // check returnCode
            if (scResp.getReturnCode() != 0) {
                throw new Exception("" + scResp.getReturnCode());
            }
            return scResp.getMessage();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrow any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
