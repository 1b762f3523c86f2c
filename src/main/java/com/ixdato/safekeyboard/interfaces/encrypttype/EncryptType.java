/*
 * Numeric encrypt-type codes; PUBLIC_KEY_ENCRYPT and XY share the value 0.
 */
package com.ixdato.safekeyboard.interfaces.encrypttype;

public interface EncryptType {
    int PUBLIC_KEY_ENCRYPT = 0;
    int XY = 0;
    int Irreversible_XY = 1;
    int LOGIN_ENCRYPT = 2;
    int TRADE_ENCRYPT = 3;
}
