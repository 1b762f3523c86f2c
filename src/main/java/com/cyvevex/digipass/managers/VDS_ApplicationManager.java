package com.cyvevex.digipass.managers;

import com.cyvevex.digipass.api.DP4Java;
import com.cyvevex.digipass.api.DigipassOutput;
import com.cyvevex.digipass.managers.excxeption.VDS_FADException;
import com.cyvevex.digipass.managers.excxeption.VDS_PINException;
import com.cyvevex.digipass.managers.excxeption.VDS_StorageException;
import com.cyvevex.digipass.util.VDS_Utils;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Run Digipass applications and perform necessary operations
 *
 */
public class VDS_ApplicationManager {
	
	/** Dynamic introducibles **/
	private byte[] dynamicValues;
	
	/** Static introducibles **/
	private byte[] staticValues;
	
	/** An instance of DP4Java */
	private DP4Java dp4Api;
	
	/** Persistence manager */
	private IVDS_Storage storage;
	
	/** A VDS_PINManager instance **/
	private VDS_PINManager pinManager;
	
	/** A VDS_FADManager instance to process FAD **/
	private VDS_FADManager fadManager;
	
	/**
	 * Main ApplicationManager that runs the Digipass functions
	 * 
	 * The parameter provided allows saving the updated data elements on the device
	 * The following data elements are read from the storage provided
	 * - "sv" : static data
	 * - "dv" : dynamic data
	 * 
	 * @param storage the storage parameter implementation
	 */
	public VDS_ApplicationManager(IVDS_Storage storage) {
		// storage.update() runs before the reads so sv and dv reflect persisted state. A storage
		// failure surfaces as IllegalStateException carrying only the message.
		try {
			// instantiate fields
			this.storage = storage;
			this.dp4Api = new DP4Java();
			this.fadManager = new VDS_FADManager();
			
			// load data
			this.storage.update();
			// Either array may be null when nothing was stored yet. The status checks below treat
			// a null DV as false.
			this.staticValues = this.storage.getBytes("sv");
			this.dynamicValues = this.storage.getBytes("dv");
		} catch (VDS_StorageException e) {
			throw new IllegalStateException("Could not initialize application manager: " + e.getMessage());
		}
	}

	public VDS_ApplicationError runAppli1(String aPIN, long timestep) {
		return runAppli1(aPIN, null, timestep);
	}
	/**
	 * Runs appli 1 (password generation)
	 * @param aPIN the PIN
	 * @param aP the applicative parameter or null if none
	 * @param timestep the timestep
	 * @return the result wrapping a DigipassOutput
	 */
	public VDS_ApplicationError runAppli1(String aPIN, byte[] aP, long timestep) {
        DigipassOutput result = null;
        
        try {
			// Also refreshes dynamicValues from the PIN manager before generation uses them.
			byte[] pinsha1 = authenticatePin(aPIN);
			
            // run application
            result = dp4Api.vdsGenPassword(staticValues, dynamicValues, aP, pinsha1, timestep);
            
            // persist counter and errors increments
            persistDynamicValues(dynamicValues);
            
		} catch (VDS_PINException e) {
			// The DV for the failed attempt was already persisted inside authenticatePin.
			return new VDS_ApplicationError(e.getErrorCode(), e.getAttemptsLeft());
		} catch (VDS_StorageException e) {
			return new VDS_ApplicationError(e.getErrorCode());
		}

        return new VDS_ApplicationError(result);
    }
    
    public VDS_ApplicationError runDPInfo(String aPIN) {
    	try {
	    	authenticatePin(aPIN);
			return runDPInfo();			
		} catch (VDS_PINException e) {
			return new VDS_ApplicationError(e.getErrorCode(), e.getAttemptsLeft());
		} catch (VDS_StorageException e) {
			return new VDS_ApplicationError(e.getErrorCode());
		}
	}


	public VDS_ApplicationError runDPInfo() {
		if (staticValues == null)
			return new VDS_ApplicationError(-34);
    	
		try {
			Hashtable info = new Hashtable();
			info.put("serial", dp4Api.getDPSerNumb(this.staticValues, this.dynamicValues));
			// The version is a fixed string, not read from the DIGIPASS.
			info.put("version", "4.25.0");
				
			// codewords are only returned if supporting application is activated
			long codeWord;
			
			// first appli
	        codeWord = VDS_Utils.getCodewordAppi(staticValues, 1);
	        // Bit 0x2000 enables the counter and bit 0x8000 the device time. For example, codeword
	        // 0xA000 sets both.
	        boolean enabledCounter = (codeWord & 0x2000) == 0x2000;
	        boolean hasDeviceTime = (codeWord & 0x8000) == 0x8000;
	        // App 1 is reported only when SV byte 38 equals 1, app 2 only when SV byte 47 is
	        // non-zero. Codewords are written in hex without leading zeros, so 0xA000 becomes
	        // "a000".
	        if (staticValues[38] == 1) {
	        	// display counter in output, if enabled
		        if (enabledCounter)
		        	copyEntries(createCounterInfo(1), info);
		        
		        // display device time in output, if enabled
		        if (hasDeviceTime)
		        	copyEntries(createDeviceTimeInfo(), info);
		        
	        	info.put("codeword1", Long.toString(codeWord, 16));
	        }
	        
	    	// second appli
	        codeWord = VDS_Utils.getCodewordAppi(staticValues, 2);
	        enabledCounter = (codeWord & 0x2000) == 0x2000;
	        hasDeviceTime = (codeWord & 0x8000) == 0x8000;
	        if (staticValues[47] != 0) {

	        	// display counter in output, if enabled
		        if (enabledCounter)
		        	copyEntries(createCounterInfo(2), info);
		        
		        // display device time in output, if enabled
		        if (hasDeviceTime)
		        	copyEntries(createDeviceTimeInfo(), info);
		        
	        	info.put("codeword2", Long.toString(codeWord, 16));
	        }
	        
	        // build final output
			DigipassOutput output = new DigipassOutput(info);
	        
	        VDS_ApplicationError error = new VDS_ApplicationError(output);
	
	        // persist counter and errors increments
	        persistDynamicValues(dynamicValues);
	
	        return error;
		} catch (VDS_StorageException e) {
			return new VDS_ApplicationError(e.getErrorCode());
		}
	}

	private static Hashtable createDeviceTimeInfo() {
		Hashtable info = new Hashtable();
		
		// output current device time in GMT
		info.put("device_time", VDS_Utils.getFormattedGMTDateTime());
		
		return info;
	}

	/**
	 * 1 gives the key "app1_counter". Any other number gives "app2_counter".
	 */
	private Hashtable createCounterInfo(int applicationNumber) {
		Hashtable info = new Hashtable();
		
		// add counter info (decimal value)
		info.put(applicationNumber == 1 ? "app1_counter" : "app2_counter", VDS_Utils.getCounterDECValFromDV(dynamicValues, applicationNumber));
		
		return info;
	}

	/**
	 * Entries already in dst with the same key are overwritten.
	 */
	private static void copyEntries(Hashtable src, Hashtable dst) {
	    Enumeration<?> keys = src.keys();
	    while(keys.hasMoreElements()) {
	        Object key = keys.nextElement();
	        Object value = src.get(key);
	        dst.put(key, value);
	    }		
	}

	/**
	 * The field is updated before writing, so if write throws, memory holds the new DV while
	 * storage may not.
	 */
	private void persistDynamicValues(byte[] dynamicValues) {
		this.dynamicValues = dynamicValues;
        this.storage.setBytes("dv", dynamicValues);
		this.storage.write();		
	}

	/**
	 * Authenticate a PIN 
	 * 
	 * Returns the hash of the PIN on success
	 * 
	 * @param aPIN the PIN to verify
	 */

	private byte[] authenticatePin(String aPIN) throws VDS_PINException {
		// With no static values loaded the PIN cannot be checked, and the call fails with -34.
		if (staticValues == null)
			throw new VDS_PINException(-34);
		
        // Create PIN manager
        if (pinManager == null) 
        	pinManager = new VDS_PINManager(dp4Api, aPIN, staticValues, dynamicValues);
        
        pinManager.setPINValue(aPIN);
        
        byte[] sha1ofPIN = new byte[16];
        VDS_ApplicationError errorPIN = pinManager.validPIN(sha1ofPIN);
        
        if (errorPIN.getErrorCode() != 0) {
            // The DV is persisted before throwing so the failed attempt is stored.
            persistDynamicValues(pinManager.getDV());
            throw new VDS_PINException(errorPIN.getErrorCode(), errorPIN.getAttemptsLeft());            
        }
        
        // update dynamic values
        dynamicValues = pinManager.getDV();		
        return sha1ofPIN;
	}
	
	/**
	 * Gets the serial number
	 * @return the serial number
	 */
	public String getDPSerialNumber() {
		return dp4Api.getDPSerNumb(staticValues, dynamicValues);
	}
	
	/**
	 * Gets the text associated to an error code
	 * @param anError the error code
	 * @return the text
	 */
	public String getErrorMessage(int anError) {
		return dp4Api.vdsGetErrorText(anError);
	}
	
	/**
	 * Gets the minimum number of digits for the PIN
	 * @return the minimum number of digits
	 */
	public int getPINMinLength() {
		return staticValues[24];
	}
	
	/**
	 * Gets the serial number stored on 7 bytes 
	 * @return the serial number
	 */
	public byte[] getSNS() {
		byte[] snsBytes = new byte[7];
		// The serial occupies DV bytes 2 to 8, the same range isSNsInDV checks.
		System.arraycopy(dynamicValues, 2, snsBytes, 0, 7);
		return snsBytes;
	}
	
	/**
	 * Gets the PIN usage timeout value for this DIGIPASS 
	 * @return the timeout
	 */
	public int getTimeout() {
		if (staticValues == null)
			return 0;
		// Returns 0 when no SV is loaded.
		return staticValues[28];
	}
	
	/**
	 * Tests wether the DIGIPASS is activated
	 * @return true if activated
	 */
	public boolean isActivated() {
		// DV byte 1 is the status: 1 means activated, 0 not yet activated, 5 the last OTP was
		// invalid. A null DV makes all three checks false.
		if (dynamicValues == null)
			return false;
		else
			return dynamicValues[1] == 1;
	}
	
	/**
	 * Tests wether the last OTP generation was an invalid one
	 * @return true if the last OTP generated was an invalid one
	 */
	public boolean isGenInvalidOTP() {
		if (dynamicValues == null)
			return false;
		else
			return dynamicValues[1] == 5;
	}
	
	/**
	 * Tests whether PIN authentication requires a high security
	 * @return true if high security is required
	 */
	public boolean isHighSecurity() {
		return dp4Api.isHighSecurity(staticValues);
	}
	
	/**
	 * Tests wether the DIGIPASS is still to be activated
	 * @return true if not activated
	 */
	public boolean isNotActivated() {
		if (dynamicValues == null)
			return false;
		else
			return dynamicValues[1] == 0;
	}
	
	/**
	 * Tests wether one Sn is at a non-0 value in the dynamic values
	 * @return true if one Sn in the DV is different
	 */
	public boolean isSNsInDV() {
		if (dynamicValues == null)
			return false;
		
		for (int pos = 2; pos <= 8 ; pos++)
			if (dynamicValues[pos] != 0)
				return true;
		
		return false;
	}
	
	/**
	 * Performs a DIGIPASS activation
	 * 
	 * Params may contain:
	 * Strings (hexa):
	 * - sns
	 * - acode1
	 * - acode2 (optional)
	 * - erc_hex (optional)
	 * - erc_dec2 (optional)
	 * Bytes:
	 * - sv (required unless xfad is provided)
	 * 
	 * The following are needed for the internal PIN management:
	 * - PIN
	 * - oldPIN
	 * 
	 * - xfad (processed first to extract the activation data)
	 * 
	 * @param dataToActivate the activation data
	 * @return the error code
	 */
	public VDS_ApplicationError runActivate(Hashtable dataToActivate) {
		// All changes are made on a 56-byte copy of the DV. The early returns leave the in-memory
		// DV and storage untouched.
		int ret;
		
		try {
			// copy dv to enable rollback in case of error
			byte[] tempDV = new byte[56];
			if (dynamicValues == null)
				return new VDS_ApplicationError(-35);
			// The DV must hold at least 56 bytes or this copy throws.
			System.arraycopy(dynamicValues, 0, tempDV, 0, 56);

			// SV already present in the storage, if any
			byte[] storedSV = storage.getBytes("sv");

			// initialize FAD if necessary, then get back SV from map
			byte[] sv_bin;
			if (dataToActivate.containsKey("xfad")) {
				fadManager.getActivationData(dataToActivate);
				sv_bin = (byte[])dataToActivate.get("sv");
			} else {
				sv_bin = (byte[])dataToActivate.get("sv");
				if (sv_bin == null)
					return new VDS_ApplicationError(-2034);
			}

			// get the ERC from hex or decimal form, and re-validate it
			if (dataToActivate.containsKey("erc_dec2")) {
				// Fills "erc_hex" in the map from "erc_dec2". Only this converted form is
				// re-validated here, failing with -2009.
				fadManager.getERCHexFromERCDec2(dataToActivate);
				String ercToUse = (String)dataToActivate.get("erc_hex");
				if (!dp4Api.isERCValid(ercToUse)) {
					return new VDS_ApplicationError(-2009);
				}
			}

			// set serial number		
			String snsAsHex = (String)dataToActivate.get("sns") + (String)dataToActivate.get("acode1");
			if (dataToActivate.containsKey("acode2"))
				snsAsHex += (String)dataToActivate.get("acode2");
			dp4Api.setDPSerNumb(snsAsHex, tempDV);
			
			// use the SV from the storage if present, otherwise the one from the map
			if (storedSV == null)
				storedSV = sv_bin;
			
			// check SV
			if ((ret = VDS_Utils.isSVCorrect(VDS_Utils.BytesToHexString(storedSV))) < 0)
				throw new VDS_FADException(ret);
			
			// Create PIN manager
			String pinValue = (String)dataToActivate.get("PIN");
	        // Replaces any existing PIN manager and works on tempDV.
	        pinManager = new VDS_PINManager(dp4Api, pinValue, storedSV, tempDV);
			// receives the hash of the PIN
			byte[] sha1ofPIN = new byte[16];     
			// PIN checking. Conditional retrieval of PIN control from SV
			if (sv_bin[25] == 2)
				// Weak PIN control
				ret = pinManager.weakPINControl(null, pinValue);
			
			// PIN rejected
			if (ret != 0)
				return new VDS_ApplicationError(ret);

			// on cherche la valeur de l'ancien PIN si le DIGIPASS l'avait
			byte[] pinBin = new byte[4];
			// DV bytes 50 to 53 are saved so they can be restored if activation fails.
			System.arraycopy(tempDV, 50, pinBin, 0, 4);
			// on transfere la nouvelle valeur du pin
			ret = pinManager.setNewPIN((String)dataToActivate.get("oldPIN"), pinManager.getPIN(), sha1ofPIN);
			// PIN manager errors are shifted by -2000, so -5 becomes -2005.
			if (ret < 0)
				return new VDS_ApplicationError(ret -= 2000);
			
			// get DV from manager.
			tempDV = pinManager.getDV();
			
			String ercHex = null;
			// determine erc status
			if (dataToActivate.containsKey("erc_hex"))
				ercHex = (String)dataToActivate.get("erc_hex");
	        
	        ret = dp4Api.vdsActivate(sv_bin, snsAsHex, sha1ofPIN, tempDV, ercHex);
	        // Even on failure the DV, with the old PIN bytes restored, is still stored below.
	        if (ret < 0) {
	        	// activation failed, re-set the former PIN
	        	System.arraycopy(pinBin, 0, tempDV, 50, pinBin.length);
	        }
	        pinManager.setDV(tempDV);
	        
	        // we can safely update the internal DV
			System.arraycopy(tempDV, 0, dynamicValues, 0, tempDV.length);
	
	        // Without loaded static values, the SV from the map is copied into a 56-byte array.
	        if (this.staticValues == null) {
	        	// copy SV to internal structure
	        	staticValues = new byte[56];
	        	System.arraycopy(sv_bin, 0, staticValues, 0, sv_bin.length);
	        }
	        
	        // do we have a SV to write to the storage ? 
	        if (storage.getBytes("sv") == null)
	        	// write it
	        	storage.setBytes("sv", staticValues);
	        	
	        // DV
			storage.setBytes("dv", tempDV);
	        
			storage.write();
	        
			// manage errors & PIN attempts left
	        if (ret < 0)
	        	ret -= 2000;
	        
	        VDS_ApplicationError error = null;
	        if (ret < 0) {
	        	// Activation failed
	        	error = new VDS_ApplicationError(ret, dynamicValues[9]);
	        } else {
	        	// Activation succeeded
	        	error = new VDS_ApplicationError(ret);
	        }
	        
			return error;
		} catch (VDS_PINException e) {
			return new VDS_ApplicationError(e.getErrorCode());
		} catch (VDS_FADException e) {
			return new VDS_ApplicationError(e.getErrorCode());
		} catch (VDS_StorageException e) {
			return new VDS_ApplicationError(e.getErrorCode());
		}
	}
	
	/**
	 * Runs appli 2 (signature...)
	 * @param aPIN the PIN
	 * @param aP the applicative parameter or null if none
	 * @param timestep the time steo
	 * @return the result wrapping a DigipassOutput
	 */
	public VDS_ApplicationError runAppli2(String aPIN, byte[] aP, long timestep) {
		DigipassOutput result = null;
        
		try {
			// Same flow as runAppli1, producing a signature instead of a password.
			byte[] pinsha1 = authenticatePin(aPIN);
			
			// run application
			result = dp4Api.vdsGenSignature(staticValues, dynamicValues, aP, pinsha1, timestep);
			
	        // persist counter and errors increments
	        persistDynamicValues(dynamicValues);
		} catch (VDS_PINException e) {
			return new VDS_ApplicationError(e.getErrorCode(), e.getAttemptsLeft());
		} catch (VDS_StorageException e) {
			return new VDS_ApplicationError(e.getErrorCode());
		}
		
        return new VDS_ApplicationError(result);
	}

	/**
	 * Runs Change PIN.
	 * @param aPINold the old pin
	 * @param aPINnew the new PIN
	 * @return the result of the PIN change
	 */
	public VDS_ApplicationError runChangePIN(String aPINold, String aPINnew) {
		// Converted before authentication. The byte forms are used only by setNewPIN.
		byte[] oldPin = VDS_Utils.DigitsToBytesLngIn0(aPINold);
		byte[] newPin = VDS_Utils.DigitsToBytesLngIn0(aPINnew);
		
		try {
			// authenticate
			byte[] sha1ofPIN = authenticatePin(aPINold);
			
            // Create PIN manager
			if (pinManager == null) 
				pinManager = new VDS_PINManager(dp4Api, aPINold, staticValues, dynamicValues);
		
			int errCode = 0;
			// pin control
	        if (staticValues[25] == 2) // Weak PIN control
	        	errCode = pinManager.weakPINControl(aPINold, aPINnew);
	        
	        if (errCode != 0)
	        	return new VDS_ApplicationError(errCode);
	        
	        // On failure the DV is not persisted. Only the in-memory DV keeps the update from
	        // authentication.
	        errCode = pinManager.setNewPIN(oldPin, newPin, sha1ofPIN);
	
	        // persist only on success
	        if (errCode == 0)
	        	persistDynamicValues(pinManager.getDV());
	
			return new VDS_ApplicationError(errCode);
		} catch (VDS_PINException e) {
			return new VDS_ApplicationError(e.getErrorCode(), e.getAttemptsLeft());
		} catch (VDS_StorageException e) {
			return new VDS_ApplicationError(e.getErrorCode());
		}
	}
	
	/**
	 * Overrides the existing dynamic values
	 * @param deviceDV the dynamic values to use
	 */
	public void setDV(byte[] deviceDV) {
		// Replaces the in-memory array only. Storage changes at the next persist.
		this.dynamicValues = deviceDV;
	}

	/**
	 * Overrides the existing static values
	 * @param deviceSV the static values to use
	 */
	public void setSV(byte[] deviceSV) {
		// Replaces the in-memory array only. Storage keeps its SV.
		this.staticValues = deviceSV;
	}

	/**
	 * Validate the provided PIN with the one present in the DIGIPASS
	 * @param aPIN the PIN to check
	 * @return the validation result
	 */
	public VDS_ApplicationError validatePIN(String aPIN) {
		try {
			authenticatePin(aPIN);
	        // Persists the DV as updated by the successful PIN check.
	        persistDynamicValues(dynamicValues);
			return new VDS_ApplicationError(0);
		} catch (VDS_PINException e) {
			return new VDS_ApplicationError(e.getErrorCode(), e.getAttemptsLeft());
		} catch (VDS_StorageException e) {
			return new VDS_ApplicationError(e.getErrorCode());
		}
	}
}
