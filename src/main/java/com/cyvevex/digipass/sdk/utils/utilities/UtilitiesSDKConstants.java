package com.cyvevex.digipass.sdk.utils.utilities;

/**
 * Codes of the UtilitiesSDK crypto functions.
 */
public interface UtilitiesSDKConstants {
}
