package com.cyvevex.digipass.managers;

import com.cyvevex.digipass.managers.excxeption.VDS_FADException;
import com.cyvevex.digipass.util.VDS_Utils;

import java.util.Hashtable;

/**
 * Reads the activation data (FAD). "xfad" is the SV in hexadecimal (112 characters), then the
 * 7-character serial number and one or two 20-character activation codes.
 */
public class VDS_FADManager {

	private static final int SV_HEX_LENGTH = 112;

	/**
	 * Puts "sv" (bytes), "sns", "acode1" and, when present, "acode2" from "xfad" into the map;
	 * a FAD of another length gives -20.
	 */
	public void getActivationData(Hashtable dataToActivate) throws VDS_FADException {
		String fad = (String) dataToActivate.get("xfad");
		if (fad == null || (fad.length() != SV_HEX_LENGTH + 27 && fad.length() != SV_HEX_LENGTH + 47)) {
			throw new VDS_FADException(-20);
		}
		dataToActivate.put("sv", VDS_Utils.HexStringToBytes(fad.substring(0, SV_HEX_LENGTH)));
		dataToActivate.put("sns", fad.substring(SV_HEX_LENGTH, SV_HEX_LENGTH + 7));
		dataToActivate.put("acode1", fad.substring(SV_HEX_LENGTH + 7, SV_HEX_LENGTH + 27));
		if (fad.length() > SV_HEX_LENGTH + 27) {
			dataToActivate.put("acode2", fad.substring(SV_HEX_LENGTH + 27));
		}
	}

	/**
	 * Puts "erc_hex" from "erc_dec2": its first 20 decimal digits as 16 hexadecimal characters,
	 * followed by its check character.
	 */
	public void getERCHexFromERCDec2(Hashtable dataToActivate) {
		String dec = (String) dataToActivate.get("erc_dec2");
		String hex = VDS_Utils.BytesToHexString(VDS_Utils.from_20DEC_2_To_8Bytes(dec.substring(0, 20)));
		dataToActivate.put("erc_hex", hex + dec.substring(20));
	}
}
