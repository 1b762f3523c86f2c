package com.cyvevex.digipass.sdk.models;

/**
 * Constants shared by the activation and secure channel functions.
 */
public interface EncodedTable {
}
