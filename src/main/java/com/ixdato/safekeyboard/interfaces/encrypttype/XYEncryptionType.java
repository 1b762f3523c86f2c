/*
 * Deprecated XY-key encryption settings reporting the XY code, which has the same value as
 * PUBLIC_KEY_ENCRYPT (0).
 */
package com.ixdato.safekeyboard.interfaces.encrypttype;

@Deprecated
public class XYEncryptionType extends BaseEncryptionType {


    public XYEncryptionType(){}
    public XYEncryptionType(String key_x, String key_y, boolean encrypt_random, String encrypt_random_str) {
        super(key_x, key_y, encrypt_random, encrypt_random_str);
    }

    @Override
    public int getEncryptType() {
        return EncryptType.XY;
    }
}
