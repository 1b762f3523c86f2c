/*
 * Public-key encryption settings that add a fillAlgo integer and report PUBLIC_KEY_ENCRYPT (0);
 * JsKeyboardManager builds one for encrypt type 0.
 */
package com.ixdato.safekeyboard.interfaces.encrypttype;

public class PubKeyEncryptionType extends BaseEncryptionType {

    int fillAlgo;

    public PubKeyEncryptionType(String publicKey, boolean encrypt_random, String encrypt_random_str, int fillAlgo) {
        super(publicKey, encrypt_random, encrypt_random_str);
        this.fillAlgo = fillAlgo;
    }

    @Override
    public int getEncryptType() {
        return EncryptType.PUBLIC_KEY_ENCRYPT;
    }

    public int getFillAlgo() {
        return fillAlgo;
    }
}
