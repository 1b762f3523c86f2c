package com.cyvevex.digipass.sdk;

/**
 * Constants of the DIGIPASS SDK.
 */
public interface DigipassSDKConstants {
}
