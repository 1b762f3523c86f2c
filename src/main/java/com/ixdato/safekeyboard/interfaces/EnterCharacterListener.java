package com.ixdato.safekeyboard.interfaces;

/**
 * Told after a character key or the delete key changed the secure field's text, with the number
 * of characters now entered.
 */
public interface EnterCharacterListener {
    void onEnterCharacter(int length);
}
