package com.cyvevex.digipass.sdk.obfuscated;

/**
 * Data for input sboxes.
 */
public final class InputSboxData {

    public static String hexData = "";
}
