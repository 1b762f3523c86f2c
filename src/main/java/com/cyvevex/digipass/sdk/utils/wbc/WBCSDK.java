package com.cyvevex.digipass.sdk.utils.wbc;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;
import com.cyvevex.digipass.sdk.utils.utilities.wbc.matrix.MzdMatrix;

import lombok.SneakyThrows;

/**
 * Class providing static white-box encryption and decryption methods
 */
public class WBCSDK {

	
	/*********************************************************************************************/
	/********  Constants  ********/
	/*********************************************************************************************/
	
	/** Version of the SDK. */
	public static final String VERSION = "4.23.0";

	
	/*********************************************************************************************/
	/********  Static methods  ********/
	/*********************************************************************************************/
	
    /**
     * This method encrypts the data with the WBC crypto implementation.<br>
     * <br>
     * Crypto operation uses the WB cryptographic tables provided by the given tables object.
     * <br>
     * 
     * @param	mechanism Crypto mechanism to use
     * @param	mode Crypto mode to use
     * @param	tables WB Cyptography Tables
     * @param	data The data to be encrypted
     * @param	iv Initial Vector
     * @return byte[] Encrypted data
     */
    @SneakyThrows
    public static byte[] encrypt( 	byte mechanism,
    								byte mode,
    								WBCSDKTables tables,
									byte[] data,
									byte [] iv) {
    
		try {
			if (tables == null) {
				throw new WBCSDKException(WBCSDKErrorCodes.WBCSDK_TABLES_INVALID);
			}
			
			MzdMatrix initialEncoding;
			byte[][][][] typeIA_input_sbox;
			byte[][][][] typeIAs;
			byte[][][][][] typeIV_IAs;
			byte[][][][][] typeIIs;
			byte[][][][][][] typeIV_IIs;
			byte[][][][][] typeIIIs;
			byte[][][][][][] typeIV_IIIs;
			byte[][][][] typeIBs;
			byte[][][][][] typeIV_IBs;
			MzdMatrix finalDecoding;
			byte[][][][] typeIB_output_sbox_inv;
			
			synchronized (WBCSDK.class) {
				try {
					// extract tables from object
					initialEncoding 		= tables.getInitialEncoding();
					typeIA_input_sbox 		= tables.getTypeIA_input_sbox();
					typeIAs 				= tables.getTypeIAs();
					typeIV_IAs 				= tables.getTypeIV_IAs();
					typeIIs 				= tables.getTypeIIs();
					typeIV_IIs 				= tables.getTypeIV_IIs();
					typeIIIs 				= tables.getTypeIIIs();
					typeIV_IIIs 			= tables.getTypeIV_IIIs();
					typeIBs 				= tables.getTypeIBs();
					typeIV_IBs 				= tables.getTypeIV_IBs();
					finalDecoding 			= tables.getFinalDecoding();
					typeIB_output_sbox_inv 	= tables.getTypeIB_output_sbox_inv();
				} catch(Exception e) {
					throw new WBCSDKException(WBCSDKErrorCodes.WBCSDK_TABLES_INVALID);
				}
			}

			// Encrypt using WB crypto
    		UtilitiesSDKCryptoResponse response = UtilitiesSDK.encrypt(	mechanism, mode, 
    																	initialEncoding, 
    																	typeIA_input_sbox, typeIAs, typeIV_IAs, typeIIs, typeIV_IIs, 
    																	typeIIIs, typeIV_IIIs, 
    																	typeIBs, typeIV_IBs, 
    																	finalDecoding, typeIB_output_sbox_inv,
    																	data, iv);
    			
			// Map utilities error codes to WBC SDK error codes
			if(response.getReturnCode() != 0){
				if(response.getReturnCode() == -4201){
					throw new WBCSDKException(WBCSDKErrorCodes.CRYPTO_MECHANISM_INVALID);
				} else if(response.getReturnCode() == -4202){
					throw new WBCSDKException(WBCSDKErrorCodes.CRYPTO_MODE_INVALID);
				} else if(response.getReturnCode() == -4207){
					throw new WBCSDKException(WBCSDKErrorCodes.INITIAL_VECTOR_INCORRECT_LENGTH);
				} else if(response.getReturnCode() == -4232){
					throw new WBCSDKException(WBCSDKErrorCodes.INITIAL_VECTOR_NULL);
				} else if(response.getReturnCode() == -4206){
					throw new WBCSDKException(WBCSDKErrorCodes.INPUT_DATA_INCORRECT_LENGTH);
				} else if(response.getReturnCode() == -4205){
					throw new WBCSDKException(WBCSDKErrorCodes.INPUT_DATA_NULL);
				} else if(response.getReturnCode() == -4231){
					throw new WBCSDKException(WBCSDKErrorCodes.WBCSDK_TABLES_INVALID);
				} else  {
					throw new WBCSDKException(WBCSDKErrorCodes.INTERNAL_ERROR);
				}
			}

			return response.getOutputData();
    	} catch (WBCSDKException e) {
    		throw e;
    	}catch (Exception e) {
    		throw new WBCSDKException(WBCSDKErrorCodes.INTERNAL_ERROR);
    	}

    }

    /**
     * This method decrypts the data with the WBC crypto implementation.<br><br>
     * It delegates to {@link #encrypt} with the same arguments; the operation is defined by the given tables.
     * <br>
     *  
     * @param	mechanism Crypto mechanism to use
     * @param	mode Crypto mode to use
     * @param	tables WB Cyptography Tables
     * @param	data The data to be decrypted
     * @param	iv Initial Vector
     * @return byte[] Decrypted data
     */
    public static byte[] decrypt(byte mechanism,
									 byte mode,
									 WBCSDKTables tables,
									 byte[] data,
									 byte[] iv) {
    
    	
		return WBCSDK.encrypt(mechanism, mode, tables, data, iv);
    }
}
