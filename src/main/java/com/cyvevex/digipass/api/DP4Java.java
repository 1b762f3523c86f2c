package com.cyvevex.digipass.api;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.DESParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import com.cyvevex.digipass.util.VDS_Crypto;
import com.cyvevex.digipass.util.VDS_Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Implements the DIGIPASS 4Java API: activation, PIN management and
 * generation of One Time Passwords and signatures.
 */
public class DP4Java {
	/**
	 * This field contains the DP4Java version number.
	 */
	public final static String VERSION = "4.25.0";

	// Substitution Table
	private final static int substitutionTable[] = { 146, 130, 85, 35, 144, 113,
			34, 99, 55, 37, 254, 255, 250, 251, 252, 253, 89, 83, 6, 68, 121,
			117, 136, 19, 100, 54, 239, 234, 235, 236, 237, 238, 52, 70, 53, 33,
			87, 39, 32, 101, 119, 3, 218, 219, 220, 221, 222, 223, 16, 120, 129,
			73, 132, 1, 50, 150, 17, 2, 203, 204, 205, 206, 207, 202, 4, 36, 0,
			84, 69, 114, 135, 9, 115, 131, 188, 189, 190, 191, 186, 187, 118,
			152, 18, 66, 56, 51, 148, 5, 145, 134, 173, 174, 175, 170, 171, 172,
			40, 57, 104, 71, 21, 86, 96, 23, 153, 7, 158, 159, 154, 155, 156,
			157, 38, 24, 80, 116, 147, 137, 112, 97, 49, 88, 143, 138, 139, 140,
			141, 142, 22, 105, 48, 8, 67, 133, 103, 98, 149, 72, 122, 123, 124,
			125, 126, 127, 82, 102, 20, 41, 25, 151, 81, 64, 128, 65, 107, 108,
			109, 110, 111, 106, 229, 244, 163, 178, 193, 208, 233, 248, 167, 182,
			92, 93, 94, 95, 90, 91, 245, 164, 179, 194, 209, 224, 249, 168, 183,
			198, 77, 78, 79, 74, 75, 76, 165, 180, 195, 210, 225, 240, 169, 184,
			199, 214, 62, 63, 58, 59, 60, 61, 181, 196, 211, 226, 241, 160, 185,
			200, 215, 230, 47, 42, 43, 44, 45, 46, 197, 212, 227, 242, 161, 176,
			201, 216, 231, 246, 26, 27, 28, 29, 30, 31, 213, 228, 243, 162, 177,
			192, 217, 232, 247, 166, 11, 12, 13, 14, 15, 10 };

	/**
	 * Configures the DATAPASS file with the Digipass serial number. The record
	 * parameter is not used.
	 * 
	 * @param record
	 *            This is the record file.
	 * @param purchaseOrder
	 *            This is the purchase order reference.
	 * @param dp
	 *            This is the DATAPASS file.
	 */
	public void setDPSerNumb(byte[] record, String purchaseOrder, byte[] dp) {
		setDPSerNumb(purchaseOrder, dp);
		return;
	}
	
	/**
	 * This method performs the activation of the Digipass without an Event
	 * Reactivation Code.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @param activationCode
	 *            This is the activation code entered by the User.
	 * @param dv
	 *            This is the key used to protect the activation values.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @return the same codes as the five-parameter variant.
	 */
	public int vdsActivate(byte[] challenge, String activationCode, byte[] dv,
			byte[] dp) {
		return vdsActivate(challenge, activationCode, dv, dp, null);
	}
	
	/**
	 * This method is used to generate a One Time Password.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @param data
	 *            Optional data fields woven into the response when the
	 *            codeword asks for it.
	 * @param dv
	 *            This is the key used to decrypt the stored key.
	 * @param customTime
	 *            This is a time value in seconds used by the time-based
	 *            algorithms.
	 * @return An object containing the values of the result of the Digipass One
	 *         Time Password Algorithm execution (Response) and possibly an
	 *         error code.
	 */
	public DigipassOutput vdsGenPassword(byte[] challenge, byte[] dp, byte[] data,
			byte[] dv, long customTime) {
		if (challenge != null) {
			long appl = VDS_Utils.getCodewordAppi(challenge, 1);
			if ((appl & 0x20000L) == 0x20000L
					|| (appl & 0x10000L) == 0x10000L) {
				if (data != null && data.length != 0) {
					return generateOutput((byte) 1, challenge, dp, dv, data,
							customTime);
				}
				return new DigipassOutput(-110);
			}
		}
		if (data != null && data.length != 0) {
			return generateOutput((byte) 2, challenge, dp, dv, data,
					customTime);
		}
		return generateOutput((byte) 1, challenge, dp, dv, null, customTime);
	}

	/**
	 * This method is used to generate a Signature.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @param data
	 *            This is the data to be signed.
	 * @param dv
	 *            This is the key used to decrypt the stored key.
	 * @param customTime
	 *            This is a time value in seconds used by the time-based
	 *            algorithms.
	 * @return An object containing the values of the result of the Digipass One
	 *         Time Password Algorithm execution (Response) and possibly an
	 *         error code.
	 */
	public DigipassOutput vdsGenSignature(byte[] challenge, byte[] dp,
			byte[] data, byte[] dv, long customTime) {
		return generateOutput((byte) 2, challenge, dp, dv, data, customTime);
	}

	/**
	 * Configures the DATAPASS file with the Digipass serial number.
	 * 
	 * @param purchaseOrder
	 *            This is the purchase order reference.
	 * @param dp
	 *            This is the DATAPASS file.
	 */
	public void setDPSerNumb(String purchaseOrder, byte[] dp) {
		System.arraycopy(purchaseOrder.substring(0, 7).getBytes(), 0, dp, 2, 7);
	}
	
	/**
	 * This method performs the activation of the Digipass and, if given, loads
	 * the data carried by an Event Reactivation Code.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @param activationCode
	 *            This is the activation code entered by the User.
	 * @param dv
	 *            This is the key used to protect the activation values.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @param puk
	 *            This is the optional Event Reactivation Code.
	 * @return
	 *         <ul>
	 *         <li>0 if successful</li>
	 *         <li>-37 if the activation code length is incorrect</li>
	 *         <li>-3 if the Digipass Serial Number is invalid</li>
	 *         <li>-1 (-7 on reactivation) if the first part of the activation
	 *         code is wrong</li>
	 *         <li>-2 (-8 on reactivation) if the second part of the activation
	 *         code is wrong</li>
	 *         <li>-106 if the reactivation tries are exhausted and the data
	 *         was wiped</li>
	 *         </ul>
	 */
	public int vdsActivate(byte[] challenge, String activationCode, byte[] dv,
			byte[] dp, String puk) {

		byte[] actKey = new byte[16];
		byte[] activationValues = new byte[16];

		int actCodeLength = activationCode.length();
		if (actCodeLength != 27 && actCodeLength != 47)
			return -37;

		String serialNumberStr = getDPSerNumb(challenge, dp);

		if (serialNumberStr.length() != 10)
			return -3;

		byte[] byteSerialNb = serialNumberStr.getBytes();

		String actPart1 = activationCode.substring(7, 27);

		do {
			// Compute Activation Value #1
			System.arraycopy(challenge, 5, actKey, 0, 16);
			byte[] worktmp2 = verifyActivationPart(actPart1, byteSerialNb,
					actKey, false);

			if (worktmp2[0] == 0) {
				// Wrong Activation Code
				int err;
				if (dp[1] == 0)
					err = -1;
				else
					err = -7;
				if (getTriesLimit(challenge) == 0 || dp[1] == 0) {
					return err;
				}
				// Tries Decrement
				if (dp[9] > 0) {
					dp[9]--;
					return err;
				}
				if (challenge[30] == 0) {
					// DP Delete
					wipeSensitiveData(dp);
					dp[1] = 6;
					return -106;
				}
				// DP Suspend
				dp[1] = 5;
			}
			System.arraycopy(worktmp2, 1, activationValues, 0, 8);
		} while (false);

		// Check if there is a High Security Activation
		if (challenge[35] == 1 || challenge[44] == 1) {
			String actPart2;
			boolean eee;
			if (isHighSecurity(challenge)) {
				eee = false;
				actPart2 = activationCode.substring(27, 47);
			} else {
				eee = true;
				actPart2 = activationCode.substring(7, 27);
			}

			do {
				byte[] worktmp2 = verifyActivationPart(actPart2, byteSerialNb,
						actKey, eee);
				if (worktmp2[0] == 0) {
					// Wrong Activation Code
					int err;
					if (dp[1] == 0)
						err = -2;
					else
						err = -8;
					if (getTriesLimit(challenge) == 0 || dp[1] == 0) {
						return err;
					}
					// Tries Decrement
					if (dp[9] > 0) {
						dp[9]--;
						return err;
					}
					if (challenge[30] == 0) {
						// DP Delete
						wipeSensitiveData(dp);
						dp[1] = 2;
						return -106;
					}
					// DP Suspend
					dp[1] = 5;
				}
				System.arraycopy(worktmp2, 1, activationValues, 8, 8);
			} while (false);
		}
		if (puk != null) {
			if (puk.length() != 0) {
				try {
					if (isERCValid(puk)) {
						String codeWithoutLength = puk.substring(0,
								puk.length() - 1);
						// Each leading digit shortens the data part, which
						// leaves the list of field lengths at the front.
						int codeWithoutLengthLength = codeWithoutLength
								.length();
						int index = 0;
						String temporaryValue;
						while (index < codeWithoutLengthLength) {
							temporaryValue = codeWithoutLength.charAt(index)
									+ "";
							codeWithoutLengthLength = codeWithoutLengthLength
									- Integer.parseInt(temporaryValue);
							index = index + 1;
						}
						String listOfDataLengths = codeWithoutLength.substring(
								0, codeWithoutLengthLength);
						String listOfData = codeWithoutLength
								.substring(codeWithoutLengthLength);
						int authorizedLength = 0;
						if ((VDS_Utils.getCodewordAppi(challenge, 1) & 0x2000L) == 0x2000L) {
							authorizedLength = 1;
						}
						index = 0;
						int listOfDataStart = 0;
						while (index < listOfDataLengths.length()) {
							int listOfDataLimit = Integer.parseInt(
									listOfDataLengths.charAt(index) + "", 16)
									+ listOfDataStart;
							String truncatedChallenge = listOfData.substring(
									listOfDataStart, listOfDataLimit);
							int result;
							if ((index == 0 && authorizedLength == 0)
									|| index == 1) {
								result = 8;
							} else {
								result = 0;
							}
							while (truncatedChallenge.length() < 8) {
								truncatedChallenge = "0" + truncatedChallenge;
							}
							byte[] bytes = VDS_Utils
									.HexStringToBytes(truncatedChallenge);
							result = result + 34;
							System.arraycopy(bytes, 0, dp, result, bytes.length);
							index = index + 1;
							listOfDataStart = listOfDataLimit;
						}
					}
				} catch (Exception e) {
					// An unreadable reactivation code is ignored
				}
			}
		}

		// Update of DP
		System.arraycopy(VDS_Crypto.vdsDESCipher((byte) 0, dv,
				activationValues, null), 0, dp, 10, 16);
		dp[0] = 0;
		dp[1] = 1;
		dp[9] = getTriesLimit(challenge);
		return 0;
	}

	/**
	 * Computes a Signature without a custom time.
	 * 
	 * @param challenge
	 * @param dp
	 * @param data
	 * @param dv
	 * @return An object containing the values of the result of the Digipass One
	 *         Time Password Algorithm execution (Response) and possibly an
	 *         error code.
	 */
	public DigipassOutput vdsGenSignature(byte[] challenge, byte[] dp,
			byte[] data, byte[] dv) {
		return vdsGenSignature(challenge, dp, data, dv, 0L);
	}

	/**
	 * Computes a One Time Password without a custom time.
	 * 
	 * @param challenge
	 * @param dp
	 * @param data
	 * @param dv
	 * @return An object containing the values of the result of the Digipass One
	 *         Time Password Algorithm execution (Response) and possibly an
	 *         error code.
	 */
	public DigipassOutput vdsGenPassword(byte[] challenge, byte[] dp, byte[] data,
			byte[] dv) {
		return vdsGenPassword(challenge, dp, data, dv, 0L);
	}

	/**
	 * Converts an uppercase or lowercase character to an upper case
	 * hexadecimal digit.
	 * 
	 * @param ch
	 *            This is the character to convert.
	 * @return <br>
	 *         <ul>
	 *         <li>the hexadecimal digit if the character is valid</li>
	 *         <li>-1 if the character is invalid</li>
	 *         </ul>
	 */
	private static byte hexDigitValue(byte ch) {
		byte ret;
		if (((ch >= ((byte) '0')) && (ch <= ((byte) '9')))) {
			ret = (byte) (ch - ((byte) '0'));
		} else {
			if ((ch >= ((byte) 'a')) && (ch <= ((byte) 'f'))) {
				ret = (byte) (ch - ((byte) 'a') + (byte) 10);
			} else {
				if ((ch >= ((byte) 'A')) && (ch <= ((byte) 'F'))) {
					ret = (byte) ((ch - ((byte) 'A')) + (byte) 10);
				} else {
					ret = (byte) -1;
				}
			}
		}
		return ret;
	}

	/**
	 * Calculates the check digit, convert it to uppercase and hexadecimal
	 * or decimal depending on mode.
	 * 
	 * @param mode
	 *            This flag indicates decimal (true) or hexadecimal mode.
	 * @param buffer
	 *            This is the string for which checksum has to be calculated.
	 * @param Ofs
	 *            Not used; the calculation always starts at index 0.
	 * @param Len
	 *            This is the number of characters to use.
	 * @return the calculated checksum character, or -1 on an invalid character
	 */
	private byte computeCheckDigit(boolean mode, byte[] buffer, short Ofs,
			short Len) {
		short mod1;
		short mod2;
		byte value;
		short tmp;
		byte i;

		if (mode) {
			mod1 = 11;
			mod2 = 10;
		} else {
			mod1 = 17;
			mod2 = 16;
		}

		i = (byte) mod2;
		for (short cs = 0; cs < Len; cs++) {
			tmp = (short) hexDigitValue(buffer[cs]);
			if (tmp < 0) {
				return -1;
			}
			value = (byte) (i + tmp);
			if ((value > mod2)) {
				value = (byte) (value - mod2);
			}
			i = (byte) (value << 1);
			if (i > mod1) {
				i = (byte) (i - mod1);
			}
		}
		i = (byte) (mod1 - i);
		if ((i == mod2)) {
			i = (byte) 0;
		}

		if (i < 10) {
			i = (byte) (i + (byte) 0x30);
		} else {
			i = (byte) (i + (byte) 0x37);
		}
		return i;
	}

	/**
	 * This method is used to hash the PIN.
	 * 
	 * @param pin
	 *            This is the PIN, its length in the first byte.
	 * @param algo
	 *            This is the PIN check method (0 none, 1 digit sum, 2 MD5).
	 * @param PINCheck2
	 *            This is a 4 bytes array that will contain the PIN Hash result.
	 * @return
	 *         <ul>
	 *         <li>0 if successful</li>
	 *         <li>-4 if the digit sum of the PIN is not positive</li>
	 *         </ul>
	 */
	private static int derivePinHash(byte[] pin, byte algo,
			byte[] PINCheck2) {
		int ret = 0;
		for (int i = 0; i < 4; i++) {
			PINCheck2[i] = 0;
		}
		if (algo != 0) {
			if (algo == 1) {
				int sum = 0;
				int doubleDigit = 1;
				for (int i = 1; i <= pin[0]; i++) {
					int digit = pin[i] - 0x30;
					if (doubleDigit != 0) {
						digit = digit << 1;
						if (digit > 9) {
							digit = digit - 9;
						}
					}
					sum = sum + digit;
					doubleDigit = doubleDigit ^ 1;
				}
				ret = sum <= 0 ? -4 : 0;
				PINCheck2[0] = (byte) (sum % 10);
			} else if (algo == 2) {
				int a = pin.length - 1;
				byte[] AuxBuf2 = new byte[a];
				System.arraycopy(pin, 1, AuxBuf2, 0, a);
				MD5Digest dig = new MD5Digest();
				byte[] digest = new byte[dig.getDigestSize()];
				dig.update(AuxBuf2, 0, a);
				dig.doFinal(digest, 0);
				System.arraycopy(digest, 0, PINCheck2, 0, 4);
			}
		}
		return (ret);
	}

	/**
	 * This routine validates the challenge and puts it in uppercase.
	 * 
	 * @param challenge
	 *            This is the challenge to validate.
	 * @param decimal
	 *            Indicates if letters G-Z are accepted too.
	 * @return
	 *         <ul>
	 *         <li>0 if successful</li>
	 *         <li>-108 if an invalid character is detected</li>
	 *         <li>-109 if the challenge is too long</li>
	 *         </ul>
	 */
	private static int validateChallenge(byte[] challenge, boolean decimal) {
		int errorCode = 0; // default : no error
		int index = 0;
		int i = 0;

		if ((challenge != null) && (challenge.length != 0)) {

			int nbChallenge = (int) challenge[index++]; // Get number of
														// challenges

			while ((i < nbChallenge) && (index < challenge.length)) {
				int length = (int) challenge[index];
				if (length > 16) {
					return -109;
				}
				for (int j = 0; j < length; j++) {
					if (index + 1 + j >= challenge.length) {
						break; // malformed challenge.
					}
					byte c = challenge[index + 1 + j];
					if (c >= 0x61 && c <= 0x7A) {
						c = (byte) (c - ((byte) 0x20)); // Put in uppercase
						challenge[index + 1 + j] = c;
					}
					if (decimal) {
						if ((c < 0x30 || c > 0x39) && (c < 0x41 || c > 0x5A)) {
							return -108; // Error if invalid character
						}
					} else {
						if ((c < 0x30 || c > 0x39) && (c < 0x41 || c > 0x46)) {
							return -108; // Error if invalid character
						}
					}

				}
				index += length + 1;
				i++;
			}
		}

		return errorCode;
	}

	/**
	 * This method performs the One Time Password generation and the signature
	 * generation.
	 * 
	 * @param mode
	 *            1 for the first application, 2 for the signature application.
	 * @param challenge
	 *            This is the challenge file.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @param dv
	 *            This is the key used to decrypt the stored key.
	 * @param data
	 *            This is the optional data fields block.
	 * @param customTime
	 *            This is a time value in seconds.
	 * @return the response and host code, or an error code
	 */
	private DigipassOutput generateOutput(byte mode, byte[] challenge,
			byte[] dp, byte[] dv, byte[] data, long customTime) {
		byte[] workData = data;
		int errorCode;
		if (challenge == null) {
			errorCode = -34;
		} else if (dp == null) {
			errorCode = -35;
		} else if (dv == null) {
			errorCode = -36;
		} else {
			errorCode = VDS_Utils.isSVCorrect(VDS_Utils
					.BytesToHexString(challenge));
		}
		if (errorCode != 0) {
			return (new DigipassOutput(errorCode));
		}

		try {
			byte an[] = new byte[16];
			long appli = VDS_Utils.getCodewordAppi(challenge, mode);
			long multkeyflag = (0xC0000L & appli) >> 18;
			long padNibble = (0xF0L & appli) >> 4;
			long timeWindow = 0xFL & appli;
			long IUD1 = appli & 0x20000L;
			long IUD2 = appli & 0x10000L;
			long foldFlag = appli & 0x800L;
			boolean timeInLowHalf = (appli & 0x1000L) == 0x1000L;
			boolean timeInHighHalf = (appli & 0x4000L) == 0x4000L;
			long timeBasedFlag = appli & 0x8000L;
			boolean isTimeBased = timeBasedFlag == 0x8000L;
			boolean timeDigitInDec2 = (appli & 0x8000000L) == 0x8000000L;
			boolean isEventBased = (appli & 0x2000L) == 0x2000L;
			boolean eventDigitInDec2 = (appli & 0x40000000L) == 0x40000000L;
			boolean isAES = (appli & 0x800000L) == 0x800000L;
			boolean isHMAC = (appli & 0x4000000L) == 0x4000000L;
			boolean isTime = (appli & 0x200L) == 0x200L;
			boolean extraDES = (appli & 0x100L) == 0x100L;
			boolean copyHourDigit = timeBasedFlag == 0x8000L;
			boolean alphanumericData = (appli & 0x400000L) == 0x400000L;

			zeroFill(an, (byte) 0);
			int svOffset;
			int dpOffset;
			int formatOffset;
			if (mode == 2) {
				svOffset = 9;
				dpOffset = 8;
				formatOffset = 10;
			} else {
				svOffset = 0;
				dpOffset = 0;
				formatOffset = 0;
			}

			BlockCipher engine;
			if (isAES) {
				engine = new AESEngine();
			} else {
				engine = new DESEngine();
			}

			BufferedBlockCipher CipherObject = new BufferedBlockCipher(
					new CBCBlockCipher(engine));
			BufferedBlockCipher CipherObjectUpdate = new BufferedBlockCipher(
					new CBCBlockCipher(engine));

			byte iv[];
			if (isAES) {
				iv = new byte[16];
			} else {
				iv = new byte[20];
			}
			zeroFill(iv, (byte) 0);
			byte bufferIn[] = new byte[20]; // Temporary buffer Data in
			zeroFill(bufferIn, (byte) 0);
			byte hmacMessage[] = new byte[8];
			zeroFill(hmacMessage, (byte) 0);
			byte encryptedKey[] = new byte[16];
			byte nkey[] = new byte[8]; // Second DES key

			System.arraycopy(dp, 10, encryptedKey, 0, 16);
			byte[] clearKey = VDS_Crypto.vdsDESCipher((byte) 1, dv,
					encryptedKey, null);
			byte key[];
			if (!isAES && !isHMAC) {
				// 8 Bytes - DES
				key = new byte[8];
				System.arraycopy(clearKey, 0, key, 0, 8);
				System.arraycopy(clearKey, 8, nkey, 0, 8);
			} else {
				key = new byte[16];
				System.arraycopy(clearKey, 0, key, 0, 16);
			}

			int lengthIndex = svOffset + 36;
			byte lengthByte = challenge[lengthIndex];
			short responseLength = (short) ((lengthByte & 0x0F) + ((lengthByte & 0xF0) >> 4));
			if (responseLength == 0) {
				responseLength = 16;
			}
			short po1DPInd = (short) (dpOffset + 34);
			int po1 = readShort(dp, po1DPInd);
			short po2DPInd = (short) (dpOffset + 36);
			int po2 = readShort(dp, po2DPInd);
			byte outputFormat = challenge[formatOffset + 39];
			boolean resync = challenge[svOffset + 35] == 1;
			int checkDigit = (challenge[svOffset + 37] == 1 && !isHMAC) ? 1 : 0;

			byte bufferTmp[] = new byte[8]; // Time-stamp buffer
			zeroFill(bufferTmp, (byte) 0);
			byte TimeStamp;
			long timeCounter;
			if (isTime) { // Timestamp.
				Calendar calNow = Calendar.getInstance();
				long modifiedTime = VDS_Utils
						.getCSTimeShiftFromServerTime(customTime);
				calNow.setTime(new Date(modifiedTime * 1000L));
				int tt = calNow.get(Calendar.AM_PM) == Calendar.PM ? calNow
						.get(Calendar.HOUR) + 12 : calNow.get(Calendar.HOUR);
				int aa = calNow.get(Calendar.YEAR) - 1900;
				int mm = calNow.get(Calendar.MONTH) + 1;
				int jj = calNow.get(Calendar.DAY_OF_MONTH);
				int hh = (calNow.get(Calendar.MINUTE) * 60 + calNow
						.get(Calendar.SECOND)) / 36;
				// Year
				bufferTmp[3] = (byte) (((aa / 10) << 4) + (aa % 10));
				// Month
				bufferTmp[4] = (byte) (((mm / 10) << 4) + (mm % 10));
				// Day
				bufferTmp[5] = (byte) (((jj / 10) << 4) + (jj % 10));
				// Hour
				bufferTmp[6] = (byte) (((tt / 10) << 4) + (tt % 10));
				// Hour*100
				bufferTmp[7] = (byte) (((hh / 10) << 4) + (hh % 10));
				// Save the time-stamp in AN+0/3
				if (timeInHighHalf) {
					System.arraycopy(bufferTmp, 0, an, 0, 4);
				}
				// Save the time-stamp in AN+4/7
				if (timeInLowHalf) {
					System.arraycopy(bufferTmp, 4, an, 4, 4);
				}
				if (copyHourDigit) {
					an[7] = an[6];
				}
				TimeStamp = an[7];
				timeCounter = 0L;
			} else {
				if (isEventBased) {
					if (po2 == -1) {
						po1 = (short) (po1 + 1);
					}
					po2 = (short) (po2 + 1);
					writeShort(an, (short) 0, (short) po1);
					writeShort(an, (short) 2, (short) po2);
				}
				if (isTimeBased) {
					long ts = (System.currentTimeMillis() / 1000L)
							- customTime;
					if (isHMAC) {
						long shiftval;
						if (timeWindow > 7) {
							ts = ts / 15L;
							shiftval = timeWindow % 8L;
						} else {
							shiftval = (timeWindow % 8L) + 3L;
						}
						timeCounter = ts >> (int) shiftval;

						an[0] ^= (byte) ((timeCounter >> 24) & 0xFF);
						an[1] ^= (byte) ((timeCounter >> 16) & 0xFF);
						an[2] ^= (byte) ((timeCounter >> 8) & 0xFF);
						an[3] ^= (byte) (timeCounter & 0xFF);
					} else {
						timeCounter = ts >> (int) (timeWindow + 3L);
						an[4] ^= (byte) ((timeCounter >> 24) & 0xFF);
						an[5] ^= (byte) ((timeCounter >> 16) & 0xFF);
						an[6] ^= (byte) ((timeCounter >> 8) & 0xFF);
						an[7] ^= (byte) (timeCounter & 0xFF);
					}
				} else {
					timeCounter = 0L;
				}
				TimeStamp = 0;
			}
			if (IUD1 > 0L | IUD2 > 0L) { // data fields XOR'ed into AN
				byte bufferDATA[] = new byte[16];

				if (data == null) {
					workData = new byte[138];
					for (int i3 = 0; i3 < 138; i3++) {
						workData[i3] = 0x00;
					}
				} else {
					int err_genpw = validateChallenge(data, alphanumericData
							|| multkeyflag == 1L || multkeyflag == 2L);
					if (err_genpw != 0) {
						return (new DigipassOutput(err_genpw));
					}
				}
				int maxDF;
				if (mode == 2) {
					maxDF = countDataFields(workData);
				} else {
					maxDF = 1;
				}

				if (workData[0] == 0) {
					// No data fields: cipher AN directly
					if (isAES) {
						for (int block = 0; block < 8; block = (short) (block + 8)) {
							for (int i = 0; i < 16; i = (short) (i + 1)) {
								bufferIn[i] = an[((i % 8) + block)];
							}
							byte BufferEnc[];
							if (block == 0) {
								CipherObject.init(true, new ParametersWithIV(
										new KeyParameter(key), iv));
								BufferEnc = new byte[CipherObject.getOutputSize(8)];
							} else {
								CipherObjectUpdate.init(true,
										new ParametersWithIV(new KeyParameter(
												key), iv));
								BufferEnc = new byte[CipherObjectUpdate
										.getOutputSize(8)];
							}
							int processed = CipherObject.processBytes(bufferIn,
									0, 16, BufferEnc, 0);
							try {
								CipherObject.doFinal(BufferEnc, processed);
							} catch (CryptoException ce) {
								return (new DigipassOutput(-199));
							}
							zeroFill(iv, (byte) 0);
							for (int i = 0; i < 8; i = (short) (i + 1)) {
								iv[i + 8] = iv[i] = (byte) (BufferEnc[i] ^ BufferEnc[i + 8]);
							}
						}
						System.arraycopy(iv, 0, an, 0, 8);
					} else { // DES
						CipherObject.init(true, new KeyParameter(key));
						byte BufferEnc[] = new byte[CipherObject.getOutputSize(8)];
						int processed = CipherObject.processBytes(an, 0, 8,
								BufferEnc, 0);
						try {
							CipherObject.doFinal(BufferEnc, processed);
						} catch (CryptoException ce) {
							return (new DigipassOutput(-199));
						}
						System.arraycopy(BufferEnc, 0, an, 0, 8);
					}
				} else {
					short count = 1;
					// Loop on all provided data fields
					for (short recurcounter = 0; recurcounter < maxDF; recurcounter++) {
						for (int i = 0; i < 16; i++) {
							bufferDATA[i] = 0;
						}
						int fieldType = (int) multkeyflag;
						if (fieldType == 0) {
							// Hexadecimal digits packed in nibbles
							for (int j1 = 0; j1 < workData[count]; j1++) {
								int digit = workData[count + j1 + 1];
								if (digit > 0x39) {
									digit = digit - 0x37;
								} else {
									digit = digit - 0x30;
								}
								if ((j1 & 0x01) > 0) {
									bufferDATA[(j1 >> 1)] = (byte) (digit ^ bufferDATA[(j1 >> 1)]);
								} else {
									bufferDATA[(j1 >> 1)] = (byte) ((byte) (digit << 4) ^ bufferDATA[(j1 >> 1)]);
								}
							}
							for (int j1 = workData[count]; j1 < 16; j1++) {
								if ((j1 & 0x01) > 0) {
									bufferDATA[(j1 >> 1)] = (byte) (bufferDATA[(j1 >> 1)] ^ padNibble);
								} else {
									bufferDATA[(j1 >> 1)] ^= (byte) (padNibble << 4);
								}
							}
						} else if (fieldType == 1) {
							for (int j1 = 0; j1 < workData[count]; j1++) {
								bufferDATA[j1] ^= (byte) (workData[count + j1 + 1] & 0x3F);
								if (j1 == 7) {
									break;
								}
							}
							for (int j1 = workData[count]; j1 < 8; j1++) {
								bufferDATA[j1] ^= (byte) (padNibble | (byte) (padNibble << 4));
							}
						} else if (fieldType == 2) {
							for (int j1 = 0; j1 < workData[count]; j1++) {
								bufferDATA[j1] ^= (byte) (workData[count + j1 + 1] & 0x3F);
								if (j1 == 7) {
									break;
								}
							}
							for (int j1 = workData[count]; j1 < 8; j1++) {
								bufferDATA[j1] ^= (byte) (padNibble | 0x30L);
							}
						} else if (fieldType == 3) {
							// Right-aligned hexadecimal digits
							for (int j1 = 0; j1 < (16 - workData[count]); j1++) {
								if ((j1 & 0x01) > 0) {
									bufferDATA[(j1 >> 1)] = (byte) (bufferDATA[(j1 >> 1)] ^ padNibble);
								} else {
									bufferDATA[(j1 >> 1)] = (byte) (padNibble << 4);
								}
							}
							for (int j1 = (16 - workData[count]); j1 < 16; j1++) {
								int c = workData[count + 1 + workData[count] + j1 - 16];
								if ((j1 & 0x01) > 0) {
									if (c > 0x39) {
										bufferDATA[(j1 >> 1)] = (byte) (c - 0x37 ^ bufferDATA[(j1 >> 1)]);
									} else {
										bufferDATA[(j1 >> 1)] = (byte) (c - 0x30 ^ bufferDATA[(j1 >> 1)]);
									}
								} else {
									if (c > 0x39) {
										bufferDATA[(j1 >> 1)] = (byte) ((c - 0x37) << 4);
									} else {
										bufferDATA[(j1 >> 1)] = (byte) ((c - 0x30) << 4);
									}
								}
							}
						}
						// XOR data field on the first 4 bytes of AN
						if (IUD1 == 0x20000L) {
							an[0] ^= bufferDATA[0];
							an[1] ^= bufferDATA[1];
							an[2] ^= bufferDATA[2];
							an[3] ^= bufferDATA[3];
						}
						// XOR data field on the last 4 bytes of AN
						if (IUD2 == 0x10000L) {
							an[4] ^= bufferDATA[4];
							an[5] ^= bufferDATA[5];
							an[6] ^= bufferDATA[6];
							an[7] ^= bufferDATA[7];
						}
						if (isAES) {
							for (short x = 0; x < 8; x = (short) (x + 8)) {
								for (short y = 0; y < 16; y++) {
									bufferIn[y] = an[((y % 8) + x)];
								}
								byte BufferEnc[];
								if (recurcounter == 0) {
									CipherObject.init(true,
											new ParametersWithIV(
													new KeyParameter(key), iv));
									BufferEnc = new byte[CipherObject
											.getOutputSize(16)];
								} else {
									CipherObjectUpdate.init(true,
											new ParametersWithIV(
													new KeyParameter(key), iv));
									BufferEnc = new byte[CipherObjectUpdate
											.getOutputSize(16)];
								}
								int processed = CipherObject.processBytes(
										bufferIn, 0, 16, BufferEnc, 0);
								try {
									CipherObject.doFinal(BufferEnc, processed);
								} catch (CryptoException ce) {
									return (new DigipassOutput(-199));
								}
								for (int i = 0; i < 8; i = (short) (i + 1)) {
									iv[i + 8] = iv[i] = (byte) (BufferEnc[i] ^ BufferEnc[i + 8]);
								}
							}
							System.arraycopy(iv, 0, an, 0, 8);
							count += (short) (workData[count] + 1);
						} else {
							CipherObject.init(true, new KeyParameter(key));
							byte BufferEnc[] = new byte[CipherObject
									.getOutputSize(8)];
							int processed = CipherObject.processBytes(an, 0,
									8, BufferEnc, 0);
							try {
								CipherObject.doFinal(BufferEnc, processed);
							} catch (CryptoException ce) {
								return (new DigipassOutput(-199));
							}
							System.arraycopy(BufferEnc, 0, an, 0, 8);
							count += (short) (workData[count] + 1);
						}
					}
				}
			} else if (isAES) {
				for (int block = 0; block < 8; block = (short) (block + 8)) {
					for (int i = 0; i < 16; i = (short) (i + 1)) {
						bufferIn[i] = an[((i % 8) + block)];
					}
					byte BufferEnc[];
					if (block == 0) {
						CipherObject.init(true, new ParametersWithIV(
								new KeyParameter(key), iv));
						BufferEnc = new byte[CipherObject.getOutputSize(16)];
					} else {
						CipherObjectUpdate.init(true, new ParametersWithIV(
								new KeyParameter(key), iv));
						BufferEnc = new byte[CipherObjectUpdate.getOutputSize(16)];
					}
					int processed = CipherObject.processBytes(bufferIn, 0, 16,
							BufferEnc, 0);
					try {
						CipherObject.doFinal(BufferEnc, processed);
					} catch (CryptoException ce) {
						return (new DigipassOutput(-199));
					}
					zeroFill(iv, (byte) 0);
					for (int i = 0; i < 8; i = (short) (i + 1)) {
						iv[i + 8] = iv[i] = (byte) (BufferEnc[i] ^ BufferEnc[i + 8]);
					}
				}
				System.arraycopy(iv, 0, an, 0, 8);
			} else if (isHMAC) {
				System.arraycopy(an, 0, hmacMessage, 4, 4);
				System.arraycopy(an, 4, iv, 0, 4);
				System.arraycopy(key, 0, iv, 4, 16);

				byte BufferEnc[] = new byte[10];
				byte result[] = new byte[20];

				SHA1Digest HMACDigest = new SHA1Digest();
				HMac HMACObj = new HMac(HMACDigest);

				HMACObj.init(new KeyParameter(iv));
				HMACObj.update(hmacMessage, 0, 8);
				HMACObj.doFinal(result, 0);

				int offset = result[19] & 0x0F;
				zeroFill(BufferEnc, (byte) 0);
				System.arraycopy(result, offset, BufferEnc, 4, 4);
				BufferEnc[4] &= 0x7F;
				System.arraycopy(BufferEnc, 0, an, 0, 10);
			} else {
				CipherObject.init(true, new KeyParameter(key));
				byte BufferEnc[] = new byte[CipherObject.getOutputSize(8)];
				int processed = CipherObject.processBytes(an, 0, 8, BufferEnc,
						0);
				try {
					CipherObject.doFinal(BufferEnc, processed);
				} catch (CryptoException ce) {
					return (new DigipassOutput(-199));
				}
				System.arraycopy(BufferEnc, 0, an, 0, 8);
			}
			if (resync && !isAES && !isHMAC) {
				// Decrypt with the second key, then encrypt again
				CipherObjectUpdate.init(false, new KeyParameter(nkey));
				byte BufferEnc[] = new byte[CipherObjectUpdate.getOutputSize(8)];
				int processed = CipherObjectUpdate.processBytes(an, 0, 8,
						BufferEnc, 0);
				try {
					CipherObject.doFinal(BufferEnc, processed);
				} catch (CryptoException ce) {
					return (new DigipassOutput(-199));
				}
				System.arraycopy(BufferEnc, 0, an, 0, 8);
				CipherObject.init(true, new KeyParameter(key));
				byte BufferEnc2[] = new byte[CipherObject.getOutputSize(8)];
				int processed2 = CipherObject.processBytes(an, 0, 8,
						BufferEnc2, 0);
				try {
					CipherObject.doFinal(BufferEnc2, processed2);
				} catch (CryptoException ce) {
					return (new DigipassOutput(-199));
				}
				System.arraycopy(BufferEnc2, 0, an, 0, 8);
			}
			if (!resync && !isAES && !isHMAC && extraDES) {
				CipherObject.init(true, new KeyParameter(key));
				byte BufferEnc[] = new byte[CipherObject.getOutputSize(8)];
				int processed = CipherObject.processBytes(an, 0, 8, BufferEnc,
						0);
				try {
					CipherObject.doFinal(BufferEnc, processed);
				} catch (CryptoException ce) {
					return (new DigipassOutput(-199));
				}
				System.arraycopy(BufferEnc, 0, an, 0, 8);
			}
			if (foldFlag > 0L) {
				an[0] ^= an[4];
				an[1] ^= an[5];
				an[2] ^= an[6];
				an[3] ^= an[7];
			}
			if (isTime) {
				an[2] ^= an[0];
				an[3] ^= an[1];
				an[4] ^= an[6];
				an[5] ^= an[7];
			}

			byte temp[] = new byte[16];

			StringBuffer localTemp = new StringBuffer("");

			if (outputFormat == 0) {
				// Decimal output: reduce each nibble to a digit
				int mulKey;
				if (isTime) {
					mulKey = 6;
				} else {
					mulKey = 10;
				}
				for (int i = 0; i < 8; i = (short) (i + 1)) {
					if ((an[i] & 0xFF) >= 0xA0) {
						an[i] = (byte) (an[i] - (mulKey << 4));
					}
					if ((an[i] & 0x0F) >= 0x0A) {
						an[i] = (byte) (an[i] - mulKey);
					}
					if (!isTime) {
						temp[(i << 1)] = (byte) (((an[i] >> 4) & 0x0F) + 0x30);
						temp[(i << 1) + 1] = (byte) ((an[i] & 0x0F) + 0x30);
					}
				}
			} else {
				System.arraycopy(an, 0, temp, 0, 8);
				if (outputFormat == 2) {
					localTemp.append(VDS_Utils.from8BytesToDEC2(temp));
					localTemp.delete(0, 4);
				}
			}
			if (isTime) {
				if (outputFormat == 2) {
					System.arraycopy(an, 2, an, 0, 8);
				}
				an[6] = TimeStamp;
				scrambleBytes(an);
				if (outputFormat == 1) {
					for (int i = 0; i < 8; i = (short) (i + 1)) {
						temp[(i << 1)] = (byte) ((an[i] >> 4) & 0x0F);
						temp[(i << 1) + 1] = (byte) (an[i] & 0x0F);
					}
				}
				if (outputFormat == 0) {
					for (int i = 0; i < 8; i = (short) (i + 1)) {
						temp[(i << 1)] = (byte) (((an[i] >> 4) & 0x0F) + 0x30);
						temp[(i << 1) + 1] = (byte) ((an[i] & 0x0F) + 0x30);
					}
				}
			}
			if (isEventBased) {
				// Event digit derived from both counters
				int eventDigit = ((po1 >> 8) & 0xFF) % 10;
				eventDigit = ((eventDigit << 8) + (po1 & 0xFF)) % 10;
				eventDigit = ((eventDigit << 8) + ((po2 >> 8) & 0xFF)) % 10;
				eventDigit = ((eventDigit << 8) + (po2 & 0xFF)) % 10;
				byte PONUM = (byte) eventDigit;
				if (outputFormat == 1) {
					temp[0] = (byte) ((temp[0] & 0xF0) + PONUM);
				}
				if (outputFormat == 0) {
					temp[1] = (byte) (PONUM + 0x30);
				}
				if (outputFormat == 2 && eventDigitInDec2) {
					localTemp.setCharAt(1, Integer.toString(PONUM).charAt(0));
				}
				writeShort(dp, po1DPInd, (short) po1);
				writeShort(dp, po2DPInd, (short) po2);
			}
			if (isTimeBased) {
				if (outputFormat == 1) {
					temp[0] = (byte) ((byte) (temp[0] & 0x0F) + ((byte) (int) (timeCounter % 10L) << 4));
				}
				if (outputFormat == 0) {
					temp[0] = (byte) ((byte) (int) (timeCounter % 10L) + 0x30);
				}
				if (outputFormat == 2 && timeDigitInDec2) {
					localTemp.setCharAt(0, Long.toString(timeCounter % 10L)
							.charAt(0));
				}
			}
			if (checkDigit != 0) {
				byte bufferAscii[] = new byte[responseLength << 1];
				if (outputFormat == 1) {
					bufferAscii = VDS_Utils.BytesToAscii(temp, 8);
				}
				if (outputFormat == 0) {
					bufferAscii = new byte[16];
					System.arraycopy(temp, 0, bufferAscii, 0, 16);
				}
				byte ret1 = computeCheckDigit(outputFormat == 0, bufferAscii,
						(short) 0, responseLength);
				if (ret1 != -1) {
					if (outputFormat == 1) {
						ret1 = VDS_Utils.AsciiToHex_F(ret1);
						if (responseLength % 2 == 0) {
							temp[responseLength / 2] = (byte) (temp[responseLength / 2] & 0x0F | ret1 << 4);
						} else {
							temp[responseLength / 2] = (byte) (temp[responseLength / 2] & 0xF0 | ret1);
						}
					}
					if (outputFormat == 0) {
						temp[responseLength] = ret1;
					}
					responseLength++;
				}
			}
			byte lengths = challenge[lengthIndex];
			int respDigits = lengths & 0x0F;
			if (respDigits == 0) {
				respDigits = 16;
			}
			int hostDigits = (lengths & 0xF0) >> 4;
			String responseText = "";
			if (outputFormat == 1) {
				for (int i = 0; i < 16; i++) {
					String hex = Integer.toHexString(temp[i] & 0xFF);
					if (!isTime && hex.length() == 1) {
						hex = "0" + hex;
					}
					responseText = responseText + hex.toUpperCase();
				}
				if (isTime) {
					if (respDigits + hostDigits < 14) {
						responseText = responseText.substring(
								14 - responseLength, 14);
					}
				} else {
					responseText = responseText.substring(0, responseLength);
				}
			}
			if (outputFormat == 0) {
				if (isTime) {
					if (respDigits + hostDigits < 14) {
						responseText = new String(temp, 14 - responseLength,
								responseLength);
					}
				} else {
					responseText = new String(temp, 0, responseLength);
				}
			}
			String response;
			String hostCode;
			if (outputFormat == 2) {
				if (!eventDigitInDec2 && !timeDigitInDec2) {
					int total = respDigits + hostDigits;
					localTemp.delete(0, localTemp.length() - total);
					String digits = localTemp.toString();
					if (respDigits > 0) {
						response = digits.substring(hostDigits, total);
					} else {
						response = digits;
					}
					if (hostDigits > 0) {
						hostCode = digits.substring(0, hostDigits);
					} else {
						hostCode = "";
					}
				} else {
					int total = respDigits + hostDigits;
					localTemp.delete(total, localTemp.length());
					String digits = localTemp.toString();
					if (!isTime) {
						response = respDigits > 0 ? digits.substring(0,
								respDigits) : digits;
						hostCode = hostDigits > 0 ? digits.substring(
								respDigits, total) : "";
					} else {
						if (respDigits > 0) {
							response = digits.substring(hostDigits, total);
						} else {
							response = digits;
						}
						if (hostDigits > 0) {
							hostCode = digits.substring(0, hostDigits);
						} else {
							hostCode = "";
						}
					}
				}
				if (checkDigit != 0) {
					byte[] bytes = response.getBytes();
					response = response
							+ (computeCheckDigit(true, bytes, (short) 0,
									(short) bytes.length) - 48);
				}
			} else if (isTime) {
				if (respDigits > 0) {
					response = responseText.substring(hostDigits, respDigits
							+ hostDigits + checkDigit);
				} else {
					response = responseText;
				}
				if (hostDigits > 0) {
					hostCode = responseText.substring(0, hostDigits);
				} else {
					hostCode = "";
				}
			} else {
				if (respDigits > 0) {
					response = responseText.substring(0, respDigits
							+ checkDigit);
				} else {
					response = responseText;
				}
				if (hostDigits > 0) {
					hostCode = responseText.substring(respDigits, hostDigits
							+ respDigits);
				} else {
					hostCode = "";
				}
			}
			return new DigipassOutput(response, hostCode);
		} catch (Exception e1) {
			return (new DigipassOutput(-199));
		}
	}

	/**
	 * Reads a big-endian short at the specified offset.
	 */
	private static short readShort(byte src[], short offset) {
		int high = src[offset] & 0xFF;
		return (short) (src[offset + 1] & 0xFF | high << 8);
	}

	/**
	 * Clears the state bytes, the stored key and the following fields of the
	 * DATAPASS file.
	 * 
	 * @param dp
	 *            This is the DATAPASS file.
	 */
	private static void wipeSensitiveData(byte[] dp) {
		int i;
		for (i = 0; i < 2; i++) {
			dp[i] = 0x00;
		} // the 2 first bytes
		for (i = 10; i < 26; i++) {
			dp[i] = 0x00;
		} // Dynamic Vector Key
		for (i = 38; i < 42; i++) {
			dp[i] = 0x00;
		}
		for (i = 46; i < dp.length; i++) {
			dp[i] = 0x00;
		}
	}

	/**
	 * Sets every byte of the array to zero; the second parameter is not used.
	 * 
	 * @param stream
	 *            This is the array to clear.
	 * @param key
	 *            Not used.
	 */
	private static void zeroFill(byte stream[], byte key) {
		for (int i = 0; i < stream.length; i++)
			stream[(byte) i] = 0;
	}

	/**
	 * Write a short into a string at the specified offset.
	 */
	private static void writeShort(byte dest[], short ad, short as) {
		dest[ad] = (byte) (as >>> 8);
		dest[(ad + 1)] = (byte) as;
	}

	/**
	 * This procedure verifies the full or partial activation code part.
	 * 
	 * @param actPart
	 *            This is a string containing the part of the activation code to
	 *            be verified.
	 * @param myDigipassSerialNum
	 *            This parameter contains the Digipass serial number.
	 * @param dynamicVectors
	 *            This parameter contains the activation key.
	 * @param withClearAtInput
	 *            Selects the cipher mode used for the verification.
	 * @return 9 bytes: 8 in the first byte if the part is valid (0 otherwise),
	 *         then the recovered activation value
	 */
	private static byte[] verifyActivationPart(String actPart,
			byte[] myDigipassSerialNum, byte[] dynamicVectors,
			boolean withClearAtInput) {
		byte[] Activation_Data = new byte[9];
		byte[] Activation_Data_NumericOne = new byte[8];

		Activation_Data[0] = (byte) 0x00; // Result: 8 if valid, 0 if not

		// IV built from the serial number
		byte[] mtable = new byte[8];

		mtable[0] = myDigipassSerialNum[0];
		mtable[1] = myDigipassSerialNum[1];
		mtable[2] = myDigipassSerialNum[2];
		mtable[3] = (byte) (myDigipassSerialNum[3] + myDigipassSerialNum[4]);
		mtable[4] = (byte) (myDigipassSerialNum[5] + myDigipassSerialNum[6]);
		mtable[5] = (byte) (myDigipassSerialNum[7] + myDigipassSerialNum[8]);
		mtable[6] = (byte) myDigipassSerialNum[8];
		mtable[7] = (byte) myDigipassSerialNum[9];

		byte[] myActCode = VDS_Utils.from_20DEC_2_To_8Bytes(actPart);
		byte[] myResult;
		if (withClearAtInput) {
			myResult = VDS_Crypto.vdsDESCipher((byte) 8,
					dynamicVectors, myActCode, mtable);
			DESParameters.setOddParity(myResult);
		} else {
			myResult = VDS_Crypto.vdsDESCipher((byte) 9,
					dynamicVectors, myActCode, mtable);
		}

		System.arraycopy(myResult, 0, Activation_Data_NumericOne, 0, 8);

		// The value is valid when it already has odd parity
		DESParameters.setOddParity(Activation_Data_NumericOne);

		String myActivationCode1 = new String(Activation_Data_NumericOne, 0, 8);
		if (myActivationCode1.compareTo(new String(myResult, 0, 8)) == 0) {
			Activation_Data[0] = 8;
			System.arraycopy(myResult, 0, Activation_Data, 1, 8);
		}
		return Activation_Data;
	}

	/**
	 * This routine derives the Dynamic Vector Key from the user input.
	 * 
	 * @param userInput
	 *            This is the user input, its length in the first byte.
	 * @param challenge
	 *            This is the challenge file.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @return the 16 bytes derived key
	 */
	private static byte[] deriveKey(byte[] userInput, byte[] challenge,
			byte[] dp) {
		byte[] ThreeLastSnStab = new byte[] { (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

		byte len = userInput[0];
		byte AuxBuf3[] = new byte[len + 26];
		// 1/5 Copy the user input
		System.arraycopy(userInput, 1, AuxBuf3, 0, len);
		// 2/5 Copy the first three bytes of the Serial Number
		System.arraycopy(challenge, 2, AuxBuf3, len, 3);
		// 3/5 Copy the remaining seven bytes of the Serial Number
		System.arraycopy(dp, 2, AuxBuf3, len + 3, 7);
		// 4/5 Copy the fixed salt
		System.arraycopy(ThreeLastSnStab, 0, AuxBuf3, len + 10, 16);
		// 5/5 Hash rounds
		int NBTables = (challenge[29] & 0x0F) + 1;

		byte[] AuxBuf1_hash = AuxBuf3.clone();
		for (int i = 0; i < NBTables; i++) {
			AuxBuf1_hash = VDS_Crypto.VDS_bHash(AuxBuf1_hash, 5, 32);
		}

		byte[] DKOut = new byte[16];
		System.arraycopy(AuxBuf1_hash, 0, DKOut, 0, 16);

		if (dp[0] == (byte) 0x38) {
			// Re-encrypt the stored key under the derived key
			byte AuxBuf2[] = new byte[16];

			String Temp = new String(userInput, 1, userInput[0]);
			for (int i = 1; i < 8; i++) {
				Temp = Temp + Temp;
				if (Temp.length() > 10) {
					break;
				}
			}
			System.arraycopy(Temp.getBytes(), 0, AuxBuf2, 0, 10);

			System.arraycopy(dp, 3, AuxBuf2, 10, 6);
			// Same Key as used to verify the activation code
			byte[] Auxbuf1_key = new byte[16];
			System.arraycopy(challenge, 5, Auxbuf1_key, 0, 16);
			for (int i = 0; i <= (challenge[29] & 0x0F); i++) {
				AuxBuf2 = VDS_Crypto.vdsDESCipher((byte) 8, Auxbuf1_key,
						AuxBuf2, null);
			}

			byte[] NewDV = new byte[16];
			System.arraycopy(dp, 10, NewDV, 0, 16);

			byte[] reEncrypted = VDS_Crypto.vdsDESCipher(
					(byte) 0,
					DKOut,
					VDS_Crypto.vdsDESCipher((byte) 1, AuxBuf2,
							NewDV, null), null);
			System.arraycopy(reEncrypted, 0, dp, 10, reEncrypted.length);
			dp[0] = (byte) 0x00;
		}
		return DKOut;
	}

	/**
	 * Counts the data fields in a data block whose first byte is the number of
	 * fields and where each field is preceded by its length.
	 * 
	 * @param data
	 *            This is the data block.
	 * @return the number of non-empty fields found
	 */
	private static int countDataFields(byte[] data) {
		int count = 0;
		int pos = 0;
		byte length = 0;
		do {
			pos = pos + length + 1;
			length = data[pos];
			if (length > 0) {
				count++;
			}
		} while (length > 0 && count < data[0]);
		return count;
	}

	/**
	 * Scrambles bytes 4 to 6 in six rounds of table substitution and nibble
	 * rotation.
	 * 
	 * @param bytes
	 *            This is the buffer to scramble.
	 * @return always 0
	 */
	private static int scrambleBytes(byte[] bytes) {
		for (int round = 0; round < 6; round++) {
			for (int j = 0; j < 3; j++) {
				int idx = j + 4;
				byte b = bytes[idx];
				byte[] nibbles = { (byte) ((b & 0xF0) >> 4), (byte) (b & 0x0F) };
				bytes[idx] = (byte) substitutionTable[(nibbles[0] << 4) + nibbles[1]];
			}
			byte b6 = bytes[6];
			byte b5 = bytes[5];
			bytes[6] = (byte) (((b5 & 0x0F) << 4) + ((b6 & 0xF0) >> 4));
			byte b4 = bytes[4];
			bytes[5] = (byte) (((b4 & 0x0F) << 4) + ((b5 & 0xF0) >> 4));
			bytes[4] = (byte) (((byte) (b6 & 0x0F) << 4) + ((b4 & 0xF0) >> 4));
		}
		return 0;
	}

	/**
	 * This method returns the reactivation tries limit.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @return the tries limit.
	 */
	private static byte getTriesLimit(byte[] challenge) {
		return (byte) (challenge[50] & 0x0F);
	}

	/**
	 * This method builds the serial number of the digipass.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @return The serial number of the Digipass.
	 */
	public String getDPSerNumb(byte[] challenge, byte[] dp) {
		byte[] myTDig = new byte[10];
		// Three bytes from the challenge followed by seven from the DATAPASS
		System.arraycopy(challenge, 2, myTDig, 0, 3);
		System.arraycopy(dp, 2, myTDig, 3, 7);
		return new String(myTDig, 0, 10);
	}

	/**
	 * This routine validates a Event Reactivation Code's checksum.
	 * 
	 * @param Code
	 *            This is the Event Reactivation Code to be validated.
	 * @return A boolean value indicating the validation success or failure.
	 */
	public boolean isERCValid(String Code) {
		// Strip off the "checksum" info at the end of the code.
		String codeWithoutCheckSum = Code.substring(0, Code.length() - 1);
		char checkSum = Code.charAt(Code.length() - 1);

		byte[] byteCodeWithoutChecksum = codeWithoutCheckSum.getBytes();

		// Calculate the checksum.
		int calcCS = computeCheckDigit(false, byteCodeWithoutChecksum,
				(short) 0, (short) byteCodeWithoutChecksum.length);

		// Return if the the calculate checksum matches the given checksum.
		return (checkSum == (char) calcCS);
	}

	/**
	 * This routine will return whether the Digipass has been configured to have
	 * a high security activation or not.
	 * 
	 * @param c
	 *            This is the challenge file.
	 * @return The activation mode (standard activation if false).
	 */
	public boolean isHighSecurity(byte[] c) {
		boolean high = false;
		if (c[22] != 0) {
			high = ((c[22] & 32) == 32);
		} else {
			if (c[21] == '/')
				high = true;
		}
		return high;
	}

	/**
	 * This routine changes the Dynamic Vector Key.
	 * 
	 * @param record
	 *            This is the DATAPASS file.
	 * @param oldDVKey
	 *            This is the current value of the DVK.
	 * @param newDVKey
	 *            This is the new value of the DVK.
	 * @return
	 *         <ul>
	 *         <li>-35 if the DATAPASS file is null.</li>
	 *         <li>-36 if a key is null.</li>
	 *         <li>-6 if the application is not activated.</li>
	 *         <li>0 if successful.</li>
	 *         </ul>
	 */
	public int vdsChangeDVKey(byte[] record, byte[] oldDVKey, byte[] newDVKey) {
		int resp;
		do {
			if (record == null) {
				resp = -35;
				break;
			}
			if (oldDVKey == null) {
				resp = -36;
				break;
			}
			if (newDVKey == null) {
				resp = -36;
				break;
			}
			resp = 0;
		} while (false);
		if (resp != 0) {
			return resp;
		}
		// Check that the application is activated.
		if (record[1] != 1) {
			return -6;
		}
		byte temp[] = new byte[16];
		System.arraycopy(record, 10, temp, 0, 16);
		temp = VDS_Crypto.vdsDESCipher((byte) 1, oldDVKey,
				temp, null);
		temp = VDS_Crypto.vdsDESCipher((byte) 0, newDVKey,
				temp, null);
		System.arraycopy(temp, 0, record, 10, 16);
		return 0;
	}

	/**
	 * This method compares the PIN provided by the user with the one stored
	 * in the DATAPASS file and derives the key if it matches.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @param bIn
	 *            This is the PIN entered by the user.
	 * @param dv
	 *            This receives the 16 bytes derived key.
	 * @return
	 *         <ul>
	 *         <li>0 if the PIN is valid</li>
	 *         <li>1 if the PIN is wrong</li>
	 *         <li>5 if the PIN is wrong and the application is suspended</li>
	 *         </ul>
	 */
	public int vdsCheckPIN(byte[] challenge, byte[] dp, byte[] bIn, byte[] dv) {
		byte[] PINCheck = new byte[4];
		derivePinHash(bIn, challenge[23], PINCheck);
		int errorCode = 0;
		int ERR_Result = 0;
		boolean sameData = true;
		for (int idx = 0; idx < 4 && sameData; idx++) {
			if (PINCheck[idx] != dp[idx + 50]) {
				ERR_Result = dp[1] == 5 ? 5 : 1;
				sameData = false;
			}
		}
		if (sameData) {
			// Dynamic Vector Key Derivation.
			System.arraycopy(deriveKey(bIn, challenge, dp), 0, dv, 0, 16);
		} else {
			errorCode = ERR_Result;
		}
		return errorCode;
	}

	/**
	 * This method generates a human readable error string depending on the
	 * error code returned by other methods.
	 * 
	 * @param i
	 *            This is the ERR_ value returned
	 * @return The corresponding error message.
	 */
	public String vdsGetErrorText(int i) {
		String str;
		switch (i) {
		case 0:
			str = "DP4Java return SUCCESS.";
			break;
		case -1:
			str = "[ERROR] Activation Fails : Invalid Activation Password.";
			break;
		case -2:
			str = "[ERROR] Activation Fails : Invalid Activation Password (2nd part).";
			break;
		case -3:
			str = "[ERROR] Activation Fails : Invalid DIGIPASS Serial Number.";
			break;
		case -4:
			str = "[ERROR] Incorrect PIN input data : Only Decimal value are supported.";
			break;
		case -5:
			str = "[ERROR] Set PIN fails : First Used Modify Action requires the Old PIN value to be null.";
			break;
		case -6:
			str = "[ERROR] Change Dynamic Vector Key Fails : application must be activated to change DVKey.";
			break;
		case -7:
			str = "[ERROR] Reactivation failed : Invalid Activation Password. Tries remaining : ";
			break;
		case -20:
		case -23:
			str = "[ERROR] Wrong FAD Length.";
			break;
		case -22:
			str = "[ERROR] Wrong SV Length in SV.";
			break;
		case -24:
			str = "[ERROR] Wrong PIN Check in SV.";
			break;
		case -25:
			str = "[ERROR] PIN Length is Wrong.";
			break;
		case -26:
			str = "[ERROR] PIN Change Allowed value in SV is Wrong.";
			break;
		case -32:
			str = "[ERROR] The PIN is too Short or NULL.";
			break;
		case -34:
		case -2034:
			str = "[ERROR] Invalid Static Vector Pointer.";
			break;
		case -35:
			str = "[ERROR] Invalid Dynamic Vector Pointer.";
			break;
		case -36:
			str = "[ERROR] Invalid Dynamic Vector Key Pointer.";
			break;
		case -37:
		case -2037:
			str = "[ERROR] Wrong Activation Code Length.";
			break;
		case -40:
			str = "[ERROR] Wrong password length ( < 4 or > 16 ).";
			break;
		case -43:
			str = "[ERROR] Response + RHC length is too long.";
			break;
		case -45:
			str = "[ERROR] RHC length is too long or too short.";
			break;
		case -46:
			str = "[ERROR] Response length in SV is too small for DPAlgo.";
			break;
		case -47:
			str = "[ERROR] RHC length in SV is too long for DPAlgo.";
			break;
		case -48:
			str = "[ERROR] The response is too long.";
			break;
		case -49:
			str = "[ERROR] The response is too small.";
			break;
		case -50:
			str = "[ERROR] Wrong App2 Response Length in SV.";
			break;
		case -51:
			str = "[ERROR] The response is null.";
			break;
		case -101:
			str = "[ERROR] Wrong PIN.";
			break;
		case -108:
			str = "[ERROR] Challenge character invalid";
			break;
		case -109:
			str = "[ERROR] Challenge too long";
			break;
		case -114:
			str = "[ERROR] Invalid PIN Length.";
			break;
		case -205:
			str = "[ERROR] Resulting character is not decimal.";
			break;
		case -206:
			str = "[ERROR] Resulting character is not hexadecimal.";
			break;
		case -207:
			str = "[ERROR] Response character type is unknown.";
			break;
		case -208:
			str = "[ERROR] Shift is out of Search Time Window.";
			break;
		case -209:
			str = "[ERROR] Password not found in Search Time Window.";
			break;
		case -210:
			str = "[ERROR] DataFields number is not correct.";
			break;
		case -211:
			str = "[ERROR] Password to verify is too old or already verified.";
			break;
		case -212:
			str = "[ERROR] Codeword is Wrong or not Supported.";
			break;
		case -2001:
			str = "[ERROR] Activation Fails : Invalid Activation Password.";
			break;
		case -2009:
			str = "[ERROR] Invalid Event Reactivation Code";
			break;
		default:
			str = "[ERROR] Unknown Return Code.";
		}
		return str;
	}

	/**
	 * This routine does the PIN Error Management for a Digipass application.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @param constraint
	 *            <ul>
	 *            <li>0 : the PIN was valid, reset the error counters</li>
	 *            <li>1 : the PIN was wrong, decrement the error counters</li>
	 *            <li>5 : wipe or suspend the application</li>
	 *            </ul>
	 */
	public void vdsPINErrorMgt(byte[] challenge, byte[] dp, byte constraint) {
		switch (constraint) {
		case 0:
			// Set Status to PIN Validated.
			dp[1] = 1;
			dp[54] = challenge[26];
			dp[55] = challenge[27];
			break;
		case 1:
			if (dp[54] > 0) {
				dp[54]--;
				dp[1] = 2;
			} else {
				if (dp[55] != (byte) 0x0F && dp[55] > 0) {
					dp[55]--;
					dp[1] = 3;
				}
			}
			if (dp[54] == 0 & dp[55] == 0 || dp[54] == 0 & dp[55] == 15) {
				// Erase data
				if (challenge[30] == 0) {
					wipeSensitiveData(dp);
				}
				if (challenge[30] == 1) {
					dp[54] = 0;
					if (dp[55] != (byte) 0x0F) {
						dp[55] = 0;
					}
					dp[1] = 5;
				}
			}
			break;
		case 5:
			if (challenge[30] == 0) {
				wipeSensitiveData(dp);
			}
			if (challenge[30] == 1) {
				dp[54] = 0;
				if (dp[55] != (byte) 0x0F) {
					dp[55] = 0;
				}
				dp[1] = 5;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This method checks the PIN, updates the error counters and derives the
	 * key when the PIN is valid or the application is suspended.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @param pin
	 *            This is the PIN entered by the user.
	 * @param data
	 *            This receives the 16 bytes derived key.
	 * @return true if the key was derived
	 */
	public boolean vdsPINManagement(byte[] challenge, byte[] dp, byte[] pin,
			byte[] data) {
		byte[] PINCheck = new byte[4];
		derivePinHash(pin, challenge[23], PINCheck);

		boolean result = true;
		boolean validPIN = true;

		for (int i = 0; i < 4 && validPIN; i++) {
			// Compare the PIN with the one defined inside dp
			if (PINCheck[i] != dp[i + 50]) {
				validPIN = false;
			}
		}
		if (validPIN) {
			// Set Status to PIN Validated.
			dp[1] = 1;
			dp[54] = challenge[26];
			dp[55] = challenge[27];
		} else if (dp[1] == 1) {
			if (challenge[27] != (byte) 0x0F && dp[55] > 0) {
				dp[55]--;
				dp[1] = 3;
			} else if (--dp[54] < 0) {
				dp[54] = 0;
				if (challenge[30] != 0) {
					if (challenge[30] == 1) {
						// Suspend
						dp[1] = 5;
					}
				} else {
					// Erase data
					wipeSensitiveData(dp);
					dp[1] = 2;
				}
			}
		}
		if (!validPIN && dp[1] != 5) {
			result = false;
		}
		if (result) {
			System.arraycopy(deriveKey(pin, challenge, dp), 0, data, 0, 16);
		}
		return result;
	}

	/**
	 * This method changes the Digipass PIN.
	 * 
	 * @param challenge
	 *            This is the challenge file.
	 * @param dp
	 *            This is the DATAPASS file.
	 * @param oldPin
	 *            This is the current PIN, null on first use.
	 * @param inputData
	 *            This is the new PIN.
	 * @param dv
	 *            This receives the 16 bytes key derived from the new PIN.
	 * @return
	 *         <ul>
	 *         <li>-32 if the new PIN is null or too short</li>
	 *         <li>-5 if an old PIN is given while the application is not
	 *         activated</li>
	 *         <li>-4 if the digit sum of the PIN is not positive</li>
	 *         <li>0 if successful.</li>
	 *         </ul>
	 */
	public int vdsSetNewPIN(byte[] challenge, byte[] dp, byte[] oldPin,
			byte[] inputData, byte[] dv) {
		int result;
		byte[] PINCheck = new byte[4];

		if (inputData == null) {
			return -32;
		}
		if (inputData.length < challenge[24] + 1) {
			return -32;
		}
		// Rebuild Dynamic Vector Key First
		System.arraycopy(deriveKey(inputData, challenge, dp), 0, dv, 0, 16);

		if (dp[1] == 1 && oldPin != null) {
			vdsChangeDVKey(dp, deriveKey(oldPin, challenge, dp), dv);
		} else if (dp[1] == 0 && oldPin != null) {
			return -5;
		}
		result = derivePinHash(inputData, challenge[23], PINCheck);
		if (result == 0) {
			System.arraycopy(PINCheck, 0, dp, 50, 4);
			dp[54] = challenge[26];
			dp[55] = challenge[27];
		}
		return result;
	}
}
