package com.cyvevex.digipass.managers;

import com.cyvevex.digipass.api.DP4Java;
import com.cyvevex.digipass.managers.excxeption.VDS_PINException;
import com.cyvevex.digipass.util.VDS_Utils;

/**
 * Checks and changes the PIN of a DIGIPASS through DP4Java, on its static vector (SV) and its
 * dynamic vector (DV). The PIN functions take the PIN as ASCII digits after a length byte.
 */
public class VDS_PINManager {

	private final DP4Java dp4Api;
	private final byte[] staticValues;
	private byte[] dynamicValues;
	private String pin;

	public VDS_PINManager(DP4Java dp4Api, String pin, byte[] staticValues, byte[] dynamicValues) {
		this.dp4Api = dp4Api;
		this.pin = pin;
		this.staticValues = staticValues;
		this.dynamicValues = dynamicValues;
	}

	public void setPINValue(String pin) {
		this.pin = pin;
	}

	public String getPIN() {
		return pin;
	}

	public byte[] getDV() {
		return dynamicValues;
	}

	public void setDV(byte[] dynamicValues) {
		this.dynamicValues = dynamicValues;
	}

	/**
	 * Checks the PIN, counting a wrong one in the DV. On success the 16-byte key derived from the
	 * PIN is written to dvKey; a wrong PIN gives -101 with the attempts left, and a PIN that is
	 * not decimal -4. DP4Java also derives a key for a wrong PIN once the DIGIPASS is suspended;
	 * only a PIN that it validated (status 1) passes.
	 */
	public VDS_ApplicationError validPIN(byte[] dvKey) {
		if (pin == null || !pin.matches("[0-9]+")) {
			return new VDS_ApplicationError(-4);
		}
		if (dp4Api.vdsPINManagement(staticValues, dynamicValues, VDS_Utils.DigitsToBytesLngIn0(pin), dvKey) && dynamicValues[1] == 1) {
			return new VDS_ApplicationError(0);
		}
		return new VDS_ApplicationError(-101, dynamicValues[54]);
	}

	/**
	 * The weak PIN control: the new PIN must be decimal (-4), at least as long as the SV asks and
	 * neither one repeated digit, an ascending or descending run, nor the old PIN (-114).
	 */
	public int weakPINControl(String oldPin, String newPin) {
		if (newPin == null || !newPin.matches("[0-9]+")) {
			return -4;
		}
		if (newPin.length() < staticValues[24] || newPin.equals(oldPin)) {
			return -114;
		}
		boolean same = true;
		boolean up = true;
		boolean down = true;
		for (int i = 1; i < newPin.length(); i++) {
			int step = newPin.charAt(i) - newPin.charAt(i - 1);
			same &= step == 0;
			up &= step == 1;
			down &= step == -1;
		}
		return newPin.length() > 1 && (same || up || down) ? -114 : 0;
	}

	/**
	 * Sets a new PIN, with the old one when the DIGIPASS is already activated; the key derived
	 * from the new PIN is written to dvKey. Returns DP4Java.vdsSetNewPIN's code.
	 */
	public int setNewPIN(byte[] oldPin, byte[] newPin, byte[] dvKey) {
		return dp4Api.vdsSetNewPIN(staticValues, dynamicValues, oldPin, newPin, dvKey);
	}

	/**
	 * The same with the PINs as text; a PIN that is not decimal is refused with -4.
	 */
	public int setNewPIN(String oldPin, String newPin, byte[] dvKey) throws VDS_PINException {
		if ((oldPin != null && !oldPin.matches("[0-9]*")) || (newPin != null && !newPin.matches("[0-9]*"))) {
			throw new VDS_PINException(-4);
		}
		return setNewPIN(oldPin == null ? null : VDS_Utils.DigitsToBytesLngIn0(oldPin),
				newPin == null ? null : VDS_Utils.DigitsToBytesLngIn0(newPin), dvKey);
	}
}
