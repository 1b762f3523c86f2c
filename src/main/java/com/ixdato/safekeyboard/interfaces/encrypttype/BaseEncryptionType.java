/*
 * Shared state for the encryption settings a keyboard accepts: an XY key pair, a public key, a
 * random-encryption flag and its random string, with getters and setters. Subclasses pick one
 * constructor and supply getEncryptType, whose code shows which of these fields are meaningful for
 * that instance.
 */
package com.ixdato.safekeyboard.interfaces.encrypttype;

public abstract class BaseEncryptionType implements IEncryptTypeModel {
    private String key_x;
    private String key_y;
    private String publicKey;
    private boolean encrypt_random;
    private String encrypt_random_str;

    /**
     * Leaves every field at its default (null strings, false flag) for subclasses that fill fields
     * later through setters.
     */
    public BaseEncryptionType(){}

    /**
     * Public-key form: key_x and key_y stay null until set.
     */
    public BaseEncryptionType(String publicKey, boolean encrypt_random, String encrypt_random_str) {
        this.publicKey = publicKey;
        this.encrypt_random = encrypt_random;
        this.encrypt_random_str = encrypt_random_str;
    }

    /**
     * XY form: publicKey stays null until set.
     */
    public BaseEncryptionType(String key_x, String key_y, boolean encrypt_random, String encrypt_random_str) {
        this.key_x = key_x;
        this.key_y = key_y;
        this.encrypt_random = encrypt_random;
        this.encrypt_random_str = encrypt_random_str;
    }


    public String getEncrypt_random_str() {
        return encrypt_random_str;
    }

    public String getKey_x() {
        return key_x;
    }

    public String getKey_y() {
        return key_y;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public boolean isEncrypt_random() {
        return encrypt_random;
    }

    public void setEncrypt_random(boolean encrypt_random) {
        this.encrypt_random = encrypt_random;
    }

    public void setEncrypt_random_str(String encrypt_random_str) {
        this.encrypt_random_str = encrypt_random_str;
    }

    public void setKey_x(String key_x) {
        this.key_x = key_x;
    }

    public void setKey_y(String key_y) {
        this.key_y = key_y;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
