package com.ixdato.safekeyboard.interfaces.encrypttype;

/**
 * How the secure field's text is encrypted when it is read: one of the EncryptType codes, with
 * the keys the implementing type holds.
 */
public interface IEncryptTypeModel {
    int getEncryptType();
}
