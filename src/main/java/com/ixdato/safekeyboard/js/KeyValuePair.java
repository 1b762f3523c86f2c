/*
 * Immutable pair of a string key and a string value, both set once in the constructor.
 */
package com.ixdato.safekeyboard.js;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
