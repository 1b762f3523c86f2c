/*
 * XY-key encryption settings plus a salt string, reporting the Irreversible_XY code (1) as their
 * type.
 */
package com.ixdato.safekeyboard.interfaces.encrypttype;

public class IrreversibleXYEncryptionType extends BaseEncryptionType {
    String salt;

    /**
     * Sets only the salt; both keys and the random string stay null and the random flag stays
     * false.
     */
    public IrreversibleXYEncryptionType(String salt){
        this.salt = salt;
    }
    public IrreversibleXYEncryptionType(String key_x, String key_y, boolean encrypt_random, String encrypt_random_str,String salt) {
        super(key_x, key_y, encrypt_random, encrypt_random_str);
        this.salt = salt;
    }
    @Override
    public int getEncryptType() {
        return EncryptType.Irreversible_XY;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
