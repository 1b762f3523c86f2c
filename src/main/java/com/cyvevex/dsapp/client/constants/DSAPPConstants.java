/*
 * Holds fixed lengths and bounds as compile-time int constants for keys, nonces, initial vectors,
 * shared data and SRP values. Because they are static final primitives initialised with literals,
 * Java inlines them into callers, so a changed value needs those callers recompiled.
 */
package com.cyvevex.dsapp.client.constants;

public final class DSAPPConstants {

    final static public int CHS_KEY_LENGTH = 32;

    final static public int INITIAL_VECTOR_LENGTH = 32;

    final static public int NONCE_LENGTH = 8;

    final static public int ENCRYPTED_NONCES_LENGTH = 32;

    final static public int ENCRYPTED_SERVER_NONCE_LENGTH = 32;

    final static public int SESSION_KEY_LENGTH = 32;

    final static public int PRIVATE_KEY_LENGTH = 64;

    final static public int PUBLIC_KEY_LENGTH = 128;

    /**
     * Together with SHARED_DATA_MIN_LENGTH below this bounds shared data to the range 4 to 512.
     */
    final static public int SHARED_DATA_MAX_LENGTH = 512;

    final static public int SHARED_DATA_MIN_LENGTH = 4;

    // SRP
    final static public int SRP_USER_ID_MAX_LENGTH = 64;

    /**
     * User ID and password limits form pairs giving a range of 4 to 64 each.
     */
    final static public int SRP_USER_ID_MIN_LENGTH = 4;

    final static public int SRP_PWD_MAX_LENGTH = 64;

    final static public int SRP_PWD_MIN_LENGTH = 4;

    final static public int SRP_MAC_LENGTH = 64;

    final static public int SRP_SALT_LENGTH = 32;

    final static public int SRP_SESSION_KEY_LENGTH = 64;

    /**
     * Only an upper bound is given for the ephemeral key, unlike the fixed SRP lengths around it.
     */
    final static public int SRP_EPHEMERAL_KEY_MAX_LENGTH = 512;

    final static public int SRP_ENCRYPTION_COUNTER_LENGTH = 16;

    final static public int SRP_EVIDENCE_MESSAGE_LENGTH = 64;
}
