/*
 * Turns raw key parameters into the encryption settings object a keyboard field accepts, returned
 * as BaseEncryptionType: the public-key builder passes its arguments unchanged to
 * PubKeyEncryptionType, and the irreversible XY builder passes its arguments unchanged to
 * IrreversibleXYEncryptionType.
 */
package com.ixdato.safekeyboard.encrypt;

import com.ixdato.safekeyboard.interfaces.encrypttype.BaseEncryptionType;
import com.ixdato.safekeyboard.interfaces.encrypttype.IrreversibleXYEncryptionType;
import com.ixdato.safekeyboard.interfaces.encrypttype.PubKeyEncryptionType;

public class EncryptTypeFactory {
    public static BaseEncryptionType generatePubKeySm2EncryptionType(String publicKey, boolean encryptRandom, String encryptRandomStr, int fillAlgo) {
        return new PubKeyEncryptionType(publicKey, encryptRandom, encryptRandomStr, fillAlgo);
    }

    /**
     * Always throws a RuntimeException instead of returning; onConfigOtherEncryptType reaches it
     * for type 3.
     */
    public static BaseEncryptionType generateTradeEncryptionType(String key_x, String key_y, boolean encryptRandom, String encryptRandomStr) {
        throw new RuntimeException("主分支代码不支持此加密类型");
    }

    public static BaseEncryptionType genereateIrreversibleXYSm2EncryptionType(String key_x, String key_y, boolean encryptRandom, String encryptRandomStr, String salt) {
        return new IrreversibleXYEncryptionType(key_x, key_y, encryptRandom, encryptRandomStr, salt);
    }

    /**
     * Always throws as well; onConfigOtherEncryptType reaches it for type 2.
     */
    public static BaseEncryptionType genereateLoginEncryptionType(String key_x, String key_y, boolean encryptRandom, String encryptRandomStr) {
        throw new RuntimeException("主分支代码不支持此加密类型");
    }
}
