package com.cyvevex.digipass.sdk.obfuscated;

/**
 * Data for output sBoxes.
 */
public final class OutputSboxInvData {

    public static String hexData = "";
}
