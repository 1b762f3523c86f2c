package com.cyvevex.digipass.sdk.utils.wbc;

/**
 * Error Codes for WBC SDK<br>
 * All WBC Operation can return an error code to be checked upon execution
 *
 */
public class WBCSDKErrorCodes {
	/** Internal Error */
	public static final int INTERNAL_ERROR	 	= -5550;
	
    /** Crypto error code - invalid mechanism */
	public static final int CRYPTO_MECHANISM_INVALID 	= -5551;

    /** Crypto error code - invalid mode */
	public static final int CRYPTO_MODE_INVALID 		= -5552;

    /** Crypto error code - Crypto tables invalid */
	public static final int WBCSDK_TABLES_INVALID 		= -5553;
	
    /** Crypto error code - iv null */
	public static final int INITIAL_VECTOR_NULL 		= -5554;

    /** Crypto error code - iv incorrect length */
	public static final int INITIAL_VECTOR_INCORRECT_LENGTH 	= -5555;

    /** Crypto error code - input data null */
	public static final int INPUT_DATA_NULL 		= -5556;

    /** Crypto error code - input data incorrect length */
	public static final int INPUT_DATA_INCORRECT_LENGTH 	= -5557;	

}
