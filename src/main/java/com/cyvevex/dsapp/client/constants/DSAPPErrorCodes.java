package com.cyvevex.dsapp.client.constants;

public final class DSAPPErrorCodes {

    public final static int INTERNAL_ERROR = -4501;

    public final static int ACTIVATION_PASSWORD_TOO_LONG = -4502;

    // ------ RELATED TO CHS AND CHSI  ------
    public final static int CHS_KEY_NULL_OR_EMPTY = -4503;

    public final static int CHS_KEY_INCORRECT_LENGTH = -4504;

    public final static int CHS_KEY_INCORRECT_FORMAT = -4505;

    // ------ RELATED TO CLIENT PRIVATE KEY  ------
    public final static int CLIENT_PRIVATE_KEY_NULL_OR_EMPTY = -4506;

    public final static int CLIENT_PRIVATE_KEY_INCORRECT_LENGTH = -4507;

    public final static int CLIENT_PRIVATE_KEY_INCORRECT_FORMAT = -4508;

    // ------ RELATED TO ENCRYPTED SERVER PUBLIC KEY  ------
    public final static int ENCRYPTED_SERVER_PUBLIC_KEY_NULL_OR_EMPTY = -4509;

    public final static int ENCRYPTED_SERVER_PUBLIC_KEY_INCORRECT_LENGTH = -4510;

    public final static int ENCRYPTED_SERVER_PUBLIC_KEY_INCORRECT_FORMAT = -4511;

    // ------ RELATED TO ENCRYPTED NONCES  ------
    public final static int ENCRYPTED_NONCES_NULL_OR_EMPTY = -4512;

    public final static int ENCRYPTED_NONCES_INCORRECT_LENGTH = -4513;

    public final static int ENCRYPTED_NONCES_INCORRECT_FORMAT = -4514;

    // ------ RELATED TO CLIENT NONCE  ------
    public final static int CLIENT_NONCE_NULL_OR_EMPTY = -4515;

    public final static int CLIENT_NONCE_INCORRECT_LENGTH = -4516;

    public final static int CLIENT_NONCE_INCORRECT_FORMAT = -4517;

    // ------ RELATED TO XFAD  ------
    public final static int XFAD_NULL_OR_EMPTY = -4518;

    public final static int XFAD_INCORRECT_FORMAT = -4519;

    // ------ RELATED TO XERC  ------
    public final static int XERC_INCORRECT_FORMAT = -4520;

    // ------ RELATED TO SERVER INITIAL VECTOR  ------
    public final static int SERVER_INITIAL_VECTOR_NULL_OR_EMPTY = -4521;

    public final static int SERVER_INITIAL_VECTOR_INCORRECT_LENGTH = -4522;

    public final static int SERVER_INITIAL_VECTOR_INCORRECT_FORMAT = -4523;

    public final static int CHECK_NONCE_ERROR = -4524;

    // ------ RELATED TO SHARED DATA  ------
    public final static int SHARED_DATA_NULL_OR_EMPTY = -4525;

    public final static int SHARED_DATA_LENGTH_TOO_SHORT = -4526;

    public final static int SHARED_DATA_LENGTH_TOO_LONG = -4527;

    // ------ RELATED TO CHECKSUM VALIDATION  ------
    public final static int CHECKSUM_VALIDATION_FAILED = -4528;

    // ------ RELATED TO SESSION KEY  ------
    public final static int SESSION_KEY_NULL_OR_EMPTY = -4529;

    public final static int SESSION_KEY_INCORRECT_LENGTH = -4530;

    public final static int SESSION_KEY_INCORRECT_FORMAT = -4531;

    // ------ RELATED TO ENCRYPTED DATA  ------
    public final static int ENCRYPTED_DATA_NULL_OR_EMPTY = -4532;

    public final static int ENCRYPTED_DATA_INCORRECT_FORMAT = -4533;

    // ------ RELATED TO SHARED SECRET  ------
    public final static int SHARED_SECRET_TOO_LONG = -4534;

    // ------ RELATED TO SRP GENERIC  ------
    public final static int SRP_MESSAGE_VERIFICATION_FAILED = -5736;

    public final static int SRP_DATA_NULL_OR_EMPTY = -5738;

    // ------ RELATED TO SRP USER ID  ------
    public final static int SRP_USER_ID_NULL_OR_EMPTY = -5704;

    public final static int SRP_USER_ID_INCORRECT_LENGTH = -5705;

    // ------ RELATED TO SRP PASSWORD  ------
    public final static int SRP_PASSWORD_NULL_OR_EMPTY = -5706;

    public final static int SRP_PASSWORD_INCORRECT_LENGTH = -5707;

    // ------ RELATED TO SRP SALT  ------
    public final static int SRP_SALT_NULL_OR_EMPTY = -5708;

    public final static int SRP_SALT_INCORRECT_LENGTH = -5709;

    public final static int SRP_SALT_INCORRECT_FORMAT = -5710;

    // ------ RELATED TO SRP SERVER EPHEMERAL KEY  ------
    public final static int SRP_SERVER_EPHEMERAL_KEY_NULL_OR_EMPTY = -5711;

    public final static int SRP_SERVER_EPHEMERAL_KEY_INCORRECT_LENGTH = -5712;

    public final static int SRP_SERVER_EPHEMERAL_KEY_INVALID = -5713;

    public final static int SRP_SERVER_EPHEMERAL_KEY_INCORRECT_FORMAT = -5714;

    // ------ RELATED TO SRP CLIENT PRIVATE KEY  ------
    public final static int SRP_CLIENT_PRIVATE_KEY_NULL_OR_EMPTY = -5715;

    public final static int SRP_CLIENT_PRIVATE_KEY_INCORRECT_LENGTH = -5716;

    public final static int SRP_CLIENT_PRIVATE_KEY_INVALID = -5717;

    public final static int SRP_CLIENT_PRIVATE_KEY_INCORRECT_FORMAT = -5718;

    // ------ RELATED TO SRP SESSION KEY  ------
    public final static int SRP_SESSION_KEY_NULL_OR_EMPTY = -5719;

    public final static int SRP_SESSION_KEY_INCORRECT_LENGTH = -5720;

    public final static int SRP_SESSION_KEY_INCORRECT_FORMAT = -5721;

    // ------ RELATED TO SRP MESSAGE  ------
    public final static int SRP_CLIENT_MESSAGE_NULL_OR_EMPTY = -5722;

    public final static int SRP_CLIENT_MESSAGE_INCORRECT_LENGTH = -5723;

    public final static int SRP_CLIENT_MESSAGE_INCORRECT_FORMAT = -5724;

    // ------ RELATED TO SRP MESSAGE  ------
    public final static int SRP_SERVER_MESSAGE_NULL_OR_EMPTY = -5725;

    public final static int SRP_SERVER_MESSAGE_INCORRECT_LENGTH = -5726;

    public final static int SRP_SERVER_MESSAGE_INCORRECT_FORMAT = -5727;

    // ------ RELATED TO SRP MAC (Message Authentication Code)  ------
    public final static int SRP_MAC_NULL_OR_EMPTY = -5728;

    public final static int SRP_MAC_INCORRECT_LENGTH = -5729;

    public final static int SRP_MAC_INCORRECT_FORMAT = -5730;

    // ------ RELATED TO SRP ENCRYPTION COUNTER ------
    public final static int SRP_ENCRYPTION_COUNTER_NULL_OR_EMPTY = -5731;

    public final static int SRP_ENCRYPTION_COUNTER_INCORRECT_LENGTH = -5732;

    public final static int SRP_ENCRYPTION_COUNTER_INCORRECT_FORMAT = -5733;

    // ------ RELATED TO SRP ENCRYPTED DATA ------
    public final static int SRP_ENCRYPTED_DATA_NULL_OR_EMPTY = -5734;

    public final static int SRP_ENCRYPTED_DATA_INCORRECT_FORMAT = -5735;

    public final static int SRP_MAC_VERIFICATION_FAILED = -5737;
}
