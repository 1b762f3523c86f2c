/*
 * Activates a token model from an activation code and returns a response that carries the
 * serialized model state. Each public activate entry point checks and decodes its inputs, then
 * calls performActivation. performActivation builds or restores the model from the decoded tag and
 * gets the secret device vector from obtainVector. It then validates, trims and optionally
 * decrypts the code and registration code, and finishActivation turns the code into the key
 * halves. Those halves are checked for DES odd parity, the event counters are raised, and the
 * 16-byte result is stored encrypted under the device vector. Error paths report a negative code,
 * and models and key buffers are wiped or zeroed before returning.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import org.bouncycastle.crypto.params.DESParameters;

import com.cyvevex.digipass.sdk.DigipassSDKConstants;
import com.cyvevex.digipass.sdk.models.DigipassException;
import com.cyvevex.digipass.sdk.models.DigipassFactory;
import com.cyvevex.digipass.sdk.models.DigipassModel;
import com.cyvevex.digipass.sdk.models.EncodedTable;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;

/**
 * All members are static and no state is kept between calls. Each call to performActivation builds
 * its own model and wipes it on every path that returns normally.
 */
public final class ActivationHelper implements DigipassSDKConstants, EncodedTable {

    /**
     * Validates the activation code and activates the digipass it describes.
     * When no static vector is given, a new digipass is created from the activation code.
     *
     * @param activationCode
     *            Hexadecimal activation code
     * @param id
     *            Identifier of the digipass (10 or 7 characters, converted to upper case)
     * @param code
     *            Code checked against the digipass settings
     * @param registrationCode
     *            Registration code
     * @param userChallenge
     *            Attribute used, if present, to derive the decryption key
     * @param appKey
     *            Application key
     * @param appKeyFamilyTag
     *            Application key family tag
     * @param appVector
     *            Application vector
     * @param isStaticAppVector
     *            Whether the application vector is used as is
     * @param isDerivedAppVector
     *            Whether the derived vector is used
     * @param buildOption
     *            Build option used to derive the device vector
     * @param staticVector
     *            Static vector stored on the device, or null for a new digipass
     * @return Response object
     */
    public static ActivationResponse activate(String activationCode, String id, String code,
                                              String registrationCode, String userChallenge, byte[] appKey,
                                              int appKeyFamilyTag, byte[] appVector, boolean isStaticAppVector,
                                              boolean isDerivedAppVector, String buildOption, byte[] staticVector) {

        ActivationResponse response = null;

        // The identifier is upper-cased before any check, so the identifier checksum in
        // validateInputs and the serial number stored by buildActivationModel both see the
        // upper-case form.
        if (id != null) {
            id = id.toUpperCase();
        }

        try {

            // The application key is checked before any activation-code check. A DigipassException
            // raised here becomes an error response in the catch below.
            KeyDerivation.checkAppKey(appKey, appKeyFamilyTag);
            int returnCode = 0;
            byte[] activationCodeBytes = null;

            if (activationCode == null) {
                returnCode = -4001;
            } else if (activationCode.length() <= 4) {
                returnCode = -4002;
            } else if ((byte) (activationCode.charAt(3) - 0x30) <= 0x7) {
                if (activationCode.length() != 112) {
                    returnCode = -4002;
                } else if (staticVector != null && staticVector.length != 56) {
                    returnCode = -4005;
                }
            } else if ((activationCode.length() < 182) || (activationCode.length() > 1916)) {
                returnCode = -4002;
            } else if (staticVector != null
                    && ((staticVector.length < 80) || (staticVector.length > 306))) {
                returnCode = -4005;
            }

            // The content checks below run only when the length checks passed, and only the first
            // failing one sets the code. The order is hex format, null identifier, identifier
            // length, null code, then challenge length.
            if (returnCode == 0 && !UtilitiesSDK.isHexaDecimal(activationCode)) {
                returnCode = -4003;
            } else if (returnCode == 0 && id == null) {
                returnCode = -4009;
            } else if (returnCode == 0 && id.length() != 10 && id.length() != 7) {
                returnCode = -4010;
            } else if (returnCode == 0 && code == null) {
                returnCode = -4011;
            } else if (returnCode == 0
                    && (UtilitiesSDK.isNullOrEmpty(userChallenge) ? 0
                    : userChallenge.length()) > 512) {
                // A null or empty challenge counts as length 0, so only non-empty challenges over
                // 512 characters are rejected.
                returnCode = -4022;
            }

            if (returnCode != 0) {
                response = errorResponse(returnCode);
            } else {
                // The whole hex activation code is decoded and passed on as the tag from which the
                // model is created or restored.
                activationCodeBytes = UtilitiesSDK.hexaToBytes(activationCode);
                DecodedInput out2 = new DecodedInput(returnCode, activationCodeBytes);
                returnCode = out2.returnCode;

                if (returnCode != 0) {
                    response = errorResponse(returnCode);
                } else {
                    // This overload has a single challenge, so it becomes the first protected
                    // attribute and the second is null.
                    response = performActivation(id, code, registrationCode, userChallenge, null, appKey,
                            appKeyFamilyTag, appVector, isStaticAppVector, isDerivedAppVector, buildOption,
                            out2.keyBytes, staticVector);
                }
            }

        } catch (DigipassException e) {
            // Error codes carried by a DigipassException from anywhere in the activation are
            // passed through unchanged.
            response = errorResponse(e.getErrorCode());
        } catch (Exception e) {
            // Any other exception, including a NumberFormatException from parsing malformed length
            // digits later on, becomes -4999 with the exception attached.
            response = exceptionResponse(-4999, e);
        }

        return response;
    }

    /**
     * Validates the activation code, extracts the identifier and the code it contains
     * and activates the digipass it describes.
     * When no static vector is given, a new digipass is created from the activation code.
     *
     * @param activationCode
     *            Activation code containing the identifier and the code
     * @param registrationCode
     *            Registration code
     * @param firstProtectedRegistrationAttribute
     *            First attribute used, if present, to derive the decryption key
     * @param secondProtectedRegistrationAttribute
     *            Second attribute used, if present, to derive the decryption key
     * @param appKey
     *            Application key
     * @param appKeyFamilyTag
     *            Application key family tag
     * @param appVector
     *            Application vector
     * @param isStaticAppVector
     *            Whether the application vector is used as is
     * @param isDerivedAppVector
     *            Whether the derived vector is used
     * @param buildOption
     *            Build option used to derive the device vector
     * @param staticVector
     *            Static vector stored on the device, or null for a new digipass
     * @return Response object
     */
    public static ActivationResponse activate(String activationCode, String registrationCode,
                                              String firstProtectedRegistrationAttribute, String secondProtectedRegistrationAttribute,
                                              byte[] appKey, int appKeyFamilyTag, byte[] appVector,
                                              boolean isStaticAppVector, boolean isDerivedAppVector, String buildOption, byte[] staticVector) {

        ActivationResponse response = null;

        try {

            KeyDerivation.checkAppKey(appKey, appKeyFamilyTag);
            // The identifier, code and tag all come out of the activation code itself. Any nonzero
            // return code from parsing stops here before a model is built.
            ParsedActivation parsed = parseActivationCode(activationCode,
                    firstProtectedRegistrationAttribute,
                    secondProtectedRegistrationAttribute, staticVector);
            int returnCode = parsed.returnCode;

            if (returnCode != 0) {
                response = errorResponse(returnCode);
            } else {
                // The characters extracted from the activation code go in as the identifier, and
                // the text after them goes in as the code. Both attributes are passed on for key
                // derivation.
                response = performActivation(parsed.code, parsed.suffix, registrationCode,
                        firstProtectedRegistrationAttribute,
                        secondProtectedRegistrationAttribute, appKey, appKeyFamilyTag,
                        appVector, isStaticAppVector, isDerivedAppVector, buildOption,
                        parsed.keyBytes, staticVector);
            }

        } catch (DigipassException e) {
            response = errorResponse(e.getErrorCode());
        } catch (Exception e) {
            response = exceptionResponse(-4999, e);
        }

        return response;
    }

    /**
     * Produces the 16-byte vector that later encrypts the stored key material. A static
     * application vector is checked and used directly. Otherwise the vector is derived from the
     * application key, its family tag, the model and the build option. A nonzero return code comes
     * back with no vector.
     */
    static KeyDerivation.KeyResult obtainVector(DigipassModel digipass, byte[] appKey,
                                                int appKeyFamilyTag, byte[] appVector, boolean isStaticAppVector,
                                                String buildOption) {

        byte[] deviceVector = null;

        if (isStaticAppVector) {
            int returnCode = com.cyvevex.digipass.sdk.obfuscated.ActivationCodeUtils.checkAppVector(appVector);
            if (returnCode != 0) {
                return new KeyDerivation.KeyResult(returnCode, null);
            }

            // Only the first 16 bytes of the application vector become the device vector.
            // checkAppVector must have returned 0 first, which is the only guard before this copy.
            deviceVector = new byte[0x10];
            System.arraycopy(appVector, 0, deviceVector, 0, 0x10);

            KeyDerivation.applyAppVector(digipass, null, 0, null, 0, appVector, null);

        } else {
            // On failure the derivation's own result is returned as is, so its return code reaches
            // the caller.
            KeyDerivation.KeyResult keyResult = KeyDerivation.deriveDeviceVector(appKey, appKeyFamilyTag, digipass,
                    buildOption);

            if (keyResult.getReturnCode() != 0) {
                return keyResult;
            }

            deviceVector = keyResult.vector;
        }

        return new KeyDerivation.KeyResult(0, deviceVector);
    }

    private static ActivationResponse errorResponse(int returnCode) {
        return new ActivationResponse(returnCode);
    }

    /**
     * With no static vector, a fresh model is created from the tag and stamped with format version
     * 7. The extended version is 0 for property versions up to 7 and 7 above that. With a static
     * vector, the stored model is restored instead.
     */
    static DigipassModel buildActivationModel(byte[] tag, byte[] staticVector,
                                              String id) {
        DigipassModel digipass = null;
        if (staticVector == null) {
            digipass = DigipassFactory.createDigipass(tag);
            digipass.state.formatVersion = 0x07;
            if (digipass.properties.version <= 0x07) {
                digipass.state.extendedVersion = 0;
            } else {
                digipass.state.extendedVersion = 7;
            }
            digipass.state.dataVersion = 7;
        } else {
            digipass = DigipassFactory.restoreDigipass(tag, staticVector);
        }

        // A 10-character identifier replaces the serial number. A 7-character one keeps the first
        // three characters of the current serial, so "1234567" on serial "ABC0000000" gives
        // "ABC1234567". Either way the serial ends up 10 characters long, as transformKey needs.
        if (id.length() == 10) {
            digipass.properties.serialNumber = id;
        } else {
            digipass.properties.serialNumber = digipass.properties.serialNumber.substring(0, 3) + id;
        }
        return digipass;
    }

    /**
     * Strips check characters and converts to hex according to the model properties, returning new
     * strings. The order matters: for version 8 and above the registration code loses its last
     * character before the decimal-to-hex conversion, and for version 7 and below it loses it
     * after.
     */
    private static CodePair trimInputs(DigipassModel digipass, String code, String registrationCode) {
        String strippedCode = code;
        String strippedRegistrationCode = registrationCode;

        if (digipass.properties.checksumDigit) {
            // The trailing checksum digit was verified in validateInputs and is not part of the
            // code value.
            strippedCode = strippedCode.substring(0, strippedCode.length() - 1);
        }
        if (!UtilitiesSDK.isNullOrEmpty(strippedRegistrationCode) && digipass.properties.version >= 0x08) {
            strippedRegistrationCode = strippedRegistrationCode.substring(0,
                    strippedRegistrationCode.length() - 1);
        }
        // Decimal codes are converted to hex so that later steps can decode them with hexaToBytes.
        if (!digipass.properties.hexadecimal) {
            strippedCode = CodeConversion.Decimal.toHexa(strippedCode);
            if (!UtilitiesSDK.isNullOrEmpty(strippedRegistrationCode))
                strippedRegistrationCode = CodeConversion.Decimal
                        .toHexa(strippedRegistrationCode);
        }
        if (!UtilitiesSDK.isNullOrEmpty(strippedRegistrationCode) && digipass.properties.version <= 0x07) {
            strippedRegistrationCode = strippedRegistrationCode.substring(0,
                    strippedRegistrationCode.length() - 1);
        }
        return new CodePair(strippedCode, strippedRegistrationCode);
    }

    /**
     * Decrypts the registration code when it is present. It starts with one hex length digit per
     * counter field and is followed by hex ciphertext. The result keeps the length digits and
     * appends each decrypted segment in order. For example, length digits "46" with decrypted hex
     * "ABCD123456FF..." give "46ABCD123456". A null or empty registration code returns return code
     * 0 and a null value.
     */
    private static ValueResult decryptStrings(DigipassModel digipass, String registrationCode,
                                              byte[] secretKey, boolean isDerivedAppVector) {

        String registrationCodeResult = null;
        int returnCode = 0;

        if (!UtilitiesSDK.isNullOrEmpty(registrationCode)) {
            byte codeLengthsLength = 0;

            // With the derived vector there is exactly one length digit. Otherwise there is one
            // per enabled, non-derived, event-based data entry.
            if (isDerivedAppVector) {
                codeLengthsLength = 0x01;
            } else {
                DigipassData[] digipassDatas = digipass.getDigipassData();
                for (int i = 0; i < digipass.dataCount; i++) {
                    DigipassData tmp = digipassDatas[i];
                    if (tmp.enabled && !tmp.derived && tmp.settings.eventBased) {
                        codeLengthsLength++;
                    }
                }
            }

            // The code must at least hold all the length digits, or -4020 is returned.
            if (registrationCode.length() < codeLengthsLength) {
                returnCode = -4020;
            } else {
                String lengthsString = registrationCode.substring(0, codeLengthsLength);
                String encryptedCode = registrationCode.substring(codeLengthsLength);

                boolean lastByteRemoved = false;
                // hexaToBytes needs an even number of characters, so one "0" is appended. The
                // matching extra hex character is cut off after decryption.
                if (encryptedCode.length() % 2 != 0) {
                    lastByteRemoved = true;
                    encryptedCode += "0";
                }

                byte[] encrypted = UtilitiesSDK.hexaToBytes(encryptedCode);

                // Version 7 and older expect exactly 32 bytes of ciphertext. Anything else is
                // zeroed and rejected with -4020.
                if ((digipass.properties.version <= 7) && (encrypted.length != 32)) {
                    UtilitiesSDK.resetBytesArray(encrypted);
                    returnCode = -4020;
                    return new ValueResult(returnCode);
                }

                // The second decrypt argument differs by version: 0x02 for version 7 and below,
                // 0x03 above.
                byte encryptionMode = (digipass.properties.version <= 7) ? (byte) 0x02 : (byte) 0x03;
                byte[] decrypted = UtilitiesSDK.decrypt((byte) 0x02, encryptionMode, secretKey, null,
                        encrypted).getOutputData();
                String registrationCodeUncrypted = UtilitiesSDK.bytesToHexa(decrypted);

                if (lastByteRemoved) {
                    registrationCodeUncrypted = registrationCodeUncrypted.substring(0,
                            registrationCodeUncrypted.length() - 1);
                }

                // Each length digit is read as one hex value and added to a running end offset.
                // For digits "46", the slices are 0..4 and then 4..10 of the decrypted text.
                int curLength = 0;
                int oldLength = curLength;
                StringBuffer registrationCodeBuffer = new StringBuffer(lengthsString);
                for (int i = 0; i < codeLengthsLength; i++) {

                    curLength += Integer.parseInt("" + lengthsString.charAt(i), 0x10);

                    // For version 7 and below, a running length past the decrypted text is not an
                    // error: the registration code is returned exactly as it came in. Newer
                    // versions fail with -4020. Both branches zero the buffers first.
                    if (curLength > registrationCodeUncrypted.length()) {
                        UtilitiesSDK.resetBytesArray(encrypted);
                        UtilitiesSDK.resetBytesArray(decrypted);

                        // older versions keep the registration code as it was given
                        if (digipass.properties.version <= 7) {
                            return new ValueResult(0, registrationCode);
                        }
                        return new ValueResult(-4020);
                    }

                    registrationCodeBuffer.append(registrationCodeUncrypted.substring(oldLength,
                            curLength));
                    oldLength = curLength;
                }

                registrationCodeResult = registrationCodeBuffer.toString();
                UtilitiesSDK.resetBytesArray(encrypted);
                UtilitiesSDK.resetBytesArray(decrypted);
            }
        }

        return new ValueResult(returnCode, registrationCodeResult);
    }

    /**
     * Reads the dynamic challenge in the same layout of length digits followed by hex fields. It
     * raises the event counter of each matching application to the parsed value when that value is
     * larger, so counters are never lowered. For example, digits "23" with "0A1F4" give counters
     * 0x0A = 10 and 0x1F4 = 500. A null or empty challenge changes nothing and returns 0.
     */
    private static int updateCounters(String dynamicChallenge, DigipassModel digipass, boolean isEsig,
                                      boolean isDerivedAppVector) {

        int returnCode = 0;
        if (!UtilitiesSDK.isNullOrEmpty(dynamicChallenge)) {
            byte[] indexes = new byte[0x08];
            byte codesLength = 0;
            DigipassData[] digipassDatas = digipass.getDigipassData();
            for (int i = 0; i < digipass.dataCount; i++) {
                DigipassData tmp = digipassDatas[i];
                // An entry counts when it is enabled and event-based and its derived flag equals
                // isDerivedAppVector. Matching application indexes are collected in data order,
                // one per length digit.
                if (tmp.enabled && tmp.settings.eventBased
                        && (isDerivedAppVector && tmp.derived || !isDerivedAppVector && !tmp.derived)) {
                    indexes[codesLength] = tmp.index;
                    codesLength++;
                }
            }

            // Fewer characters than length digits fails with -4014.
            if (dynamicChallenge.length() < codesLength) {
                returnCode = -4014;
            } else {
                String lengthsString = dynamicChallenge.substring(0, codesLength);
                dynamicChallenge = dynamicChallenge.substring(codesLength);

                int curLength = 0;
                int oldLength = curLength;

                for (int i = 0; i < codesLength; i++) {

                    curLength += Integer.parseInt("" + lengthsString.charAt(i), 0x10);

                    // When a field runs past the data, version 7 and older with an e-signature
                    // attribute stop quietly with 0 and keep any counters already raised. Every
                    // other case returns -4014.
                    if (curLength > dynamicChallenge.length()) {
                        if (digipass.properties.version <= 0x07 && isEsig) {
                            return 0;
                        } else {
                            return -4014;
                        }
                    }

                    String str1 = dynamicChallenge.substring(oldLength, curLength);
                    byte code = indexes[i];
                    // Each field is parsed as a hex long. Non-hex text throws
                    // NumberFormatException, which the public activate methods turn into -4999.
                    long counter = Long.parseLong(str1, 0x10);
                    if (counter > digipass.getApplication(code).eventCounter)
                        digipass.getApplication(code).eventCounter = counter;
                    oldLength = curLength;
                }
            }
        }
        return returnCode;
    }

    /**
     * When either protected attribute is non-empty, a 16-byte key is derived from them and used to
     * decrypt the code and the registration code. With no attributes, both strings pass through
     * unchanged. The returned data holds the code first and the registration code second.
     */
    private static ActivationData deriveActivationData(DigipassModel digipass,
                                                       CodePair codes, String firstProtectedRegistrationAttribute,
                                                       String secondProtectedRegistrationAttribute, boolean isDerivedAppVector) {

        String code = codes.code;
        String registrationCode = codes.registrationCode;

        int length = firstProtectedRegistrationAttribute == null ? 0
                : firstProtectedRegistrationAttribute.length();
        length += secondProtectedRegistrationAttribute == null ? 0
                : secondProtectedRegistrationAttribute.length();

        if (length != 0) {
            String s = secondProtectedRegistrationAttribute == null ? ""
                    : secondProtectedRegistrationAttribute;
            String s2 = firstProtectedRegistrationAttribute == null ? ""
                    : firstProtectedRegistrationAttribute;
            // The second attribute is placed before the first. The first 16 bytes of the hash
            // become the decryption key, and the full hash is zeroed right away.
            byte[] key = (s + s2).getBytes();
            key = UtilitiesSDK.hash((byte) 0x02, key).getOutputData();
            byte[] secretKey = new byte[0x10];
            System.arraycopy(key, 0, secretKey, 0, 0x10);
            UtilitiesSDK.resetBytesArray(key);
            String s3 = null;

            // For version 7 and below, the model's encryption key is itself decrypted in place
            // with this key before the code is decrypted. transformKey later uses that updated
            // key.
            if (digipass.properties.version <= 0x07) {
                byte[] staticVector = UtilitiesSDK.decrypt((byte) 0x02,
                        (byte) 0x01, secretKey, null, digipass.properties.encryptionKey).getOutputData();
                System.arraycopy(staticVector, 0, digipass.properties.encryptionKey, 0, staticVector.length);
                UtilitiesSDK.resetBytesArray(staticVector);

                // The older layout decrypts 16 hex characters, which are 8 bytes. With a double
                // key, the next 16 characters are decrypted the same way and appended.
                s3 = decryptHexPart(code, secretKey, (byte) 0x01, 0, 0x10);
                if (digipass.properties.doubleKey) {
                    s3 += decryptHexPart(code, secretKey, (byte) 0x01, 0x10, 0x10);
                }
            } else {
                // Newer versions decrypt the whole code in one call, using a different second
                // decrypt argument.
                s3 = decryptHexPart(code, secretKey, (byte) 0x02, 0, code.length());
            }
            code = s3;

            // The registration code is decrypted with the same key. A failure here returns only
            // its error code and discards the code decrypted above.
            ValueResult result = decryptStrings(digipass, registrationCode, secretKey, isDerivedAppVector);
            UtilitiesSDK.resetBytesArray(secretKey);
            int returnCode = result.returnCode;
            if (returnCode != 0) {
                UtilitiesSDK.resetBytesArray(secretKey);
                return new ActivationData(returnCode);
            } else {
                registrationCode = result.value;
            }
            UtilitiesSDK.resetBytesArray(secretKey);
            result.value = null;
        }

        return new ActivationData(0, code, registrationCode);
    }

    /**
     * Decrypts decryptionLength hex characters starting at decryptionStart, so the arguments (0,
     * 0x10) cover characters 0 to 15. Both byte buffers are zeroed and only the hex result is
     * kept.
     */
    private static String decryptHexPart(String code, byte[] secretKey, byte encryptionMode,
                                         int decryptionStart, int decryptionLength) {
        byte[] tmp = UtilitiesSDK.hexaToBytes(code.substring(decryptionStart, decryptionLength
                + decryptionStart));
        byte[] decrypted = UtilitiesSDK.decrypt((byte) 0x02, encryptionMode, secretKey, null, tmp).getOutputData();
        String returnedString = UtilitiesSDK.bytesToHexa(decrypted);
        UtilitiesSDK.resetBytesArray(tmp);
        UtilitiesSDK.resetBytesArray(decrypted);
        return returnedString;
    }

    /**
     * Turns the decoded code into the device key halves and checks them. It then applies the
     * counters and stores the halves encrypted with secretKey in the model state. On success it
     * returns the serialized model. Every early return zeroes the buffers it has filled so far.
     */
    private static ActivationResponse finishActivation(DigipassModel digipass, byte[] secretKey,
                                                       ActivationData activationData, boolean isEsig, boolean isDerivedAppVector,
                                                       boolean hasAppKey) {

        ActivationResponse response = null;
        String firstString = activationData.first;
        String secondString = activationData.second;

        // The code string must decode to at least 8 bytes for the first half, and to 16 when the
        // second half is read from it.
        byte[] devTag = UtilitiesSDK.hexaToBytes(firstString);
        byte[] rawDeviceVector = new byte[0x08];
        System.arraycopy(devTag, 0, rawDeviceVector, 0, 0x08);

        byte[] newDeviceVector = null;

        boolean wasUsed = false;

        // The first half is decrypted under the model's encryption key, with an IV built from the
        // serial number.
        newDeviceVector = transformKey(digipass, rawDeviceVector, false);

        // A non-null response here means the parity check failed. The response already reflects
        // any error counting done in checkSyncState.
        response = checkSyncState(newDeviceVector, digipass);
        if (response != null) {
            UtilitiesSDK.resetBytesArray(devTag);
            UtilitiesSDK.resetBytesArray(rawDeviceVector);
            UtilitiesSDK.resetBytesArray(newDeviceVector);
            return response;

        }

        // The combined vector is 16 bytes. Without a second key, bytes 8 to 15 stay zero.
        byte[] deviceVector2 = new byte[0x10];
        System.arraycopy(newDeviceVector, 0, deviceVector2, 0, newDeviceVector.length);

        if (digipass.supportsSecondKey() && digipass.hasSecondKey()) {
            // When the double-key flag for the chosen vector is off, the second half is not read
            // from the code. Instead the first raw half is encrypted, which brings the second half
            // to odd parity for version 7 and below. Otherwise bytes 8 to 15 of the code are
            // decrypted like the first half.
            if ((isDerivedAppVector && !digipass.properties.derivedDoubleKey)
                    || (!isDerivedAppVector && !digipass.properties.doubleKey)) {
                wasUsed = true;
            }

            byte[] tmp = new byte[0x08];
            if (!wasUsed) {
                System.arraycopy(devTag, 0x08, tmp, 0, 0x08);
            }

            byte[] rawDeviceVector2 = transformKey(digipass,
                    wasUsed ? rawDeviceVector : tmp, wasUsed);

            response = checkSyncState(rawDeviceVector2, digipass);

            if (response != null) {
                UtilitiesSDK.resetBytesArray(devTag);
                UtilitiesSDK.resetBytesArray(rawDeviceVector);
                UtilitiesSDK.resetBytesArray(newDeviceVector);

                UtilitiesSDK.resetBytesArray(deviceVector2);
                UtilitiesSDK.resetBytesArray(tmp);
                UtilitiesSDK.resetBytesArray(rawDeviceVector2);

                return response;
            }

            // The second 8-byte result fills bytes 8 to 15 of the combined vector.
            System.arraycopy(rawDeviceVector2, 0, deviceVector2, newDeviceVector.length,
                    rawDeviceVector2.length);

            UtilitiesSDK.resetBytesArray(tmp);
            UtilitiesSDK.resetBytesArray(rawDeviceVector2);
        }
        // The counters are updated only after both halves pass their checks, so a failed parity
        // check leaves them unchanged.
        int returnCode = updateCounters(secondString, digipass, isEsig,
                isDerivedAppVector);
        if (returnCode != 0) {
            UtilitiesSDK.resetBytesArray(devTag);
            UtilitiesSDK.resetBytesArray(rawDeviceVector);
            UtilitiesSDK.resetBytesArray(newDeviceVector);
            UtilitiesSDK.resetBytesArray(deviceVector2);
            return errorResponse(returnCode);
        }

        // The combined vector is encrypted with the device vector, and the first 16 bytes are
        // stored in the derived or normal slot, according to isDerivedAppVector.
        byte[] tmp = UtilitiesSDK.encrypt((byte) 0x03, (byte) 0x02, secretKey,
                null, deviceVector2).getOutputData();

        System.arraycopy(tmp, 0, (isDerivedAppVector) ? digipass.state.encryptedDerivedVector
                : digipass.state.encryptedVector, 0, 0x10);
        digipass.state.activationSetting = digipass.properties.activationSetting;
        // A successful activation resets the remaining error count to the maximum. It also records
        // the activation setting and whether an application key was given.
        digipass.state.remainingErrorCount = digipass.properties.maxErrorCount;
        digipass.state.appKeyUsed = hasAppKey;

        response = buildResponse(0, digipass, 0);

        UtilitiesSDK.resetBytesArray(devTag);
        UtilitiesSDK.resetBytesArray(rawDeviceVector);
        UtilitiesSDK.resetBytesArray(newDeviceVector);
        UtilitiesSDK.resetBytesArray(deviceVector2);

        return response;
    }

    /**
     * Builds an 8-byte IV from the first ten serial bytes and runs toEncrypt through the model's
     * encryption key. useSecondHalf selects encrypt, which also forces odd parity on version 7 and
     * below; otherwise the call decrypts.
     */
    private static byte[] transformKey(DigipassModel digipass, byte[] toEncrypt,
                                       boolean useSecondHalf) {
        byte[] id = digipass.properties.serialNumber.getBytes();
        byte[] IV = new byte[0x08];

        // For serial "ABC1234567", the IV is 'A', 'B', 'C', then '1'+'2' = 0x63, '3'+'4' = 0x67,
        // '5'+'6' = 0x6B, and finally '6', '7'. Byte 8 is used twice, sums wrap within a byte, and
        // the serial needs at least ten bytes.
        IV[0] = id[0];
        IV[1] = id[1];
        IV[2] = id[2];
        IV[3] = (byte) (id[3] + id[4]);
        IV[4] = (byte) (id[5] + id[6]);
        IV[5] = (byte) (id[7] + id[8]);
        IV[6] = id[8];
        IV[7] = id[9];

        byte[] encryptedVector;

        if (useSecondHalf) {
            encryptedVector = UtilitiesSDK.encrypt((byte) 0x02,
                    (byte) 0x02, digipass.properties.encryptionKey, IV, toEncrypt)
                    .getOutputData();

            if (digipass.properties.version <= 0x07) {
                DESParameters.setOddParity(encryptedVector);
            }
        } else {
            encryptedVector = UtilitiesSDK.decrypt((byte) 0x02,
                    (byte) 0x02, digipass.properties.encryptionKey, IV, toEncrypt)
                    .getOutputData();
        }

        return encryptedVector;
    }

    private static ActivationResponse exceptionResponse(int returnCode, Throwable e) {
        return new ActivationResponse(-4999, e);
    }

    /**
     * The model is serialized at this moment. Callers may wipe it afterwards without changing the
     * response.
     */
    private static ActivationResponse buildResponse(int returnCode, DigipassModel digipass,
                                                    int attemptsLeft) {
        return new ActivationResponse(returnCode, digipass.state.status,
                DigipassFactory.serialize(digipass), attemptsLeft);
    }

    /**
     * Returns null and sets status 1 when the vector passes. Version 8 and above always pass, and
     * older versions pass only when every byte has DES odd parity. On a failure the branches run
     * in order: a locked model or a maximum error count of 0 gives -4023 with no counting.
     * Otherwise one attempt is used up while any remain. With none left, the model is wiped and
     * set to status 2 with -4024 when softLock is 0, or set to status 3 with -4023 otherwise.
     */
    private static ActivationResponse checkSyncState(byte[] vector, DigipassModel digipass) {
        ActivationResponse response = null;
        if (!(digipass.properties.version >= 0x08) && !hasOddParity(vector)) {
            if (digipass.isLocked()) {
                response = errorResponse(-4023);
            } else if (digipass.properties.maxErrorCount == 0) {
                response = errorResponse(-4023);
            } else if (digipass.state.remainingErrorCount > 0) {
                digipass.state.remainingErrorCount--;
                response = buildResponse(-4023, digipass, digipass.state.remainingErrorCount);
            } else if (digipass.properties.softLock == 0) {
                digipass.wipe();
                digipass.state.status = 2;
                response = buildResponse(-4024, digipass, 0);
            } else {
                digipass.state.status = 3;
                response = buildResponse(-4023, digipass, 0);
            }
        } else {
            digipass.state.status = 1;
        }
        return response;
    }

    /**
     * Works on a copy so the input is left as it is. Bouncy Castle's setOddParity adjusts the low
     * bit of each byte, so the copy matches the input only when every byte already has an odd
     * number of set bits. The copy is zeroed before returning.
     */
    private static boolean hasOddParity(byte[] vector) {
        byte[] newKey = new byte[vector.length];
        System.arraycopy(vector, 0, newKey, 0, vector.length);
        DESParameters.setOddParity(newKey);

        for (int i = 0; i < vector.length; i++) {
            if (vector[i] != newKey[i]) {
                UtilitiesSDK.resetBytesArray(newKey);
                return false;
            }
        }
        UtilitiesSDK.resetBytesArray(newKey);
        return true;
    }

    /**
     * Runs the activation steps in order: build the model, check the activation block, get the
     * device vector, validate, trim, decrypt and finish. Any failing step returns its own code
     * after wiping the model and zeroing the vector. A non-empty userChallenge or protection2
     * marks the request as an e-signature, which changes some error codes and tolerances.
     */
    private static ActivationResponse performActivation(String id, String code,
                                                        String registrationCode, String userChallenge, String protection2, byte[] appKey,
                                                        int appKeyFamilyTag, byte[] appVector, boolean isStaticAppVector,
                                                        boolean isDerivedAppVector, String buildOption, byte[] tag,
                                                        byte[] staticVector) {

        ActivationResponse response = null;
        DigipassModel digipass = buildActivationModel(tag, staticVector, id);

        // A model that blocks activation is rejected with -4078 before any key material is
        // produced.
        if (digipass.properties.activationBlocked) {
            digipass.wipe();
            return errorResponse(-4078);
        }

        KeyDerivation.KeyResult vectorKeyResult = obtainVector(digipass, appKey,
                appKeyFamilyTag, appVector, isStaticAppVector, buildOption);

        if (vectorKeyResult.getReturnCode() != 0) {
            digipass.wipe();
            return errorResponse(vectorKeyResult.getReturnCode());
        }

        byte[] secretKey = vectorKeyResult.vector;
        boolean isEsig = !UtilitiesSDK.isNullOrEmpty(userChallenge)
                || !UtilitiesSDK.isNullOrEmpty(protection2);

        final int returnCode = validateInputs(digipass, id, code, registrationCode, isEsig,
                isDerivedAppVector);

        if (returnCode != 0) {
            digipass.wipe();
            UtilitiesSDK.resetBytesArray(secretKey);
            return errorResponse(returnCode);
        } else {
            CodePair strippedCodes = trimInputs(digipass, code, registrationCode);
            ActivationData activationData = deriveActivationData(digipass,
                    strippedCodes, userChallenge, protection2, isDerivedAppVector);
            if (activationData.returnCode != 0) {
                digipass.wipe();
                UtilitiesSDK.resetBytesArray(secretKey);

                strippedCodes.code = null;
                strippedCodes.registrationCode = null;

                return errorResponse(activationData.returnCode);
            } else {
                // hasAppKey is true for a non-null, non-empty application key.
                response = finishActivation(digipass, secretKey, activationData,
                        isEsig, isDerivedAppVector,
                        !UtilitiesSDK.isNullOrEmpty(appKey));
                // Only a successful response carries the tag, which is the decoded activation
                // data, as the static vector to store for later restores.
                if (response.getReturnCode() == 0)
                    response.setStaticVector(tag);

                // The response already holds the serialized state, so wiping the model and
                // clearing the intermediate strings here affects only local copies.
                digipass.wipe();
                UtilitiesSDK.resetBytesArray(secretKey);

                strippedCodes.code = null;
                strippedCodes.registrationCode = null;

                activationData.first = null;
                activationData.second = null;

                return response;
            }
        }

    }

    /**
     * Returns 0 when the code and registration code fit the model, or the first matching error in
     * order: length, format, code checksum, registration format, registration checksum.
     */
    private static int validateInputs(DigipassModel digipass, String id, String code,
                                      String registrationCode, boolean isEsig, boolean isDerivedAppVector) {
        // Each code part is 16 hex digits or 20 decimal digits, doubled when a double key applies
        // to the chosen vector and plus one for a checksum digit. For example, decimal with a
        // double key and a checksum needs 20 × 2 + 1 = 41 characters.
        byte elementLength = (digipass.properties.hexadecimal) ? (byte) 16 : 20;
        boolean useDerivedVector = (isDerivedAppVector) ? digipass.properties.derivedDoubleKey
                : digipass.properties.doubleKey;
        byte codeLength = 0;
        codeLength = (byte) (elementLength * (useDerivedVector ? 2 : 1));

        if (digipass.properties.checksumDigit) {
            codeLength = (byte) (codeLength + 1);
        }

        if (code.length() != codeLength) {
            return -4012;

        } else if (digipass.properties.hexadecimal ? !UtilitiesSDK.isHexaDecimal(code) : !UtilitiesSDK
                .isDecimal(code)) {
            return -4013;

        } else if (digipass.properties.checksumDigit
                && !checkChecksum((id.length() == 10 ? id.substring(3) : id) + code,
                digipass.properties.hexadecimal)) {
            // The checksum covers the last seven identifier characters followed by the code, so
            // identifier "ABC1234567" contributes "1234567".
            return -4023;

        } else if (!UtilitiesSDK.isNullOrEmpty(registrationCode)) {
            if (digipass.properties.hexadecimal ? !UtilitiesSDK.isHexaDecimal(registrationCode)
                    : !UtilitiesSDK.isDecimal(registrationCode)) {
                if (isEsig) {
                    return -4021;
                } else {
                    return -4015;
                }
            }

            // Version 7 and older with an e-signature skip the registration checksum, because that
            // code is encrypted and checked during decryption.
            if (digipass.properties.version <= 0x07 && isEsig) {
                return 0;
            }

            String tmpRegCode = registrationCode;
            boolean isHex = true;
            // Old decimal codes are converted to hex and checked as hex. All other codes are
            // checked in their own format.
            if (digipass.properties.version <= 0x07 && !digipass.properties.hexadecimal) {
                tmpRegCode = CodeConversion.Decimal.toHexa(registrationCode);
            } else {
                isHex = digipass.properties.hexadecimal;
            }

            if (!checkChecksum(tmpRegCode, isHex))
                return -4016;
        }

        return 0;
    }

    /**
     * The last character must equal the checksum computed over the characters before it. The flag
     * passed to computeChecksum is the inverse of isHex.
     */
    private static boolean checkChecksum(String toCheck, boolean isHex) {
        char checksum = toCheck.charAt(toCheck.length() - 1);
        toCheck = toCheck.substring(0, toCheck.length() - 1);
        return checksum == (char) com.cyvevex.digipass.sdk.obfuscated.ActivationCodeUtils.computeChecksum(
                toCheck.getBytes(), toCheck.length(), !isHex);
    }

    /**
     * Extracts a seven-character code and the trailing suffix from a checked activation code,
     * together with its decoded tag. The static vector length and the combined attribute length
     * are checked first. Both reading positions depend on tag[1].
     */
    private static ParsedActivation parseActivationCode(String activationCode,
                                                        String rawFirstRegistrationAttribute,
                                                        String rawSecondRegistrationAttribute, byte[] staticVector) {

        byte[] tag;
        String code = "";
        String userChallenge = "";
        int returnCode = 0;

        returnCode = com.cyvevex.digipass.sdk.obfuscated.ActivationCodeUtils.checkActivationCode(activationCode);

        if (returnCode == 0) {
            // This uses the same fourth-character rule as the other activate method: 56 bytes for
            // the older layout, and 80 to 306 bytes otherwise.
            if ((byte) (activationCode.charAt(3) - 0x30) <= 0x07) {
                if (staticVector != null && staticVector.length != 56)
                    returnCode = -4005;
            } else {
                if (staticVector != null
                        && ((staticVector.length < 80) || (staticVector.length > 306)))
                    returnCode = -4005;
            }

            // The two attributes together may not exceed 512 characters. A null or empty attribute
            // counts as 0.
            int size = (UtilitiesSDK.isNullOrEmpty(rawFirstRegistrationAttribute) ? 0
                    : rawFirstRegistrationAttribute.length())
                    + (UtilitiesSDK.isNullOrEmpty(rawSecondRegistrationAttribute) ? 0
                    : rawSecondRegistrationAttribute.length());
            if (returnCode == 0 && size > 512) {
                returnCode = -4022;
            }

        }

        if (returnCode != 0) {
            return new ParsedActivation(returnCode);
        }

        try {
            tag = com.cyvevex.digipass.sdk.obfuscated.ActivationCodeUtils.decodeTag(activationCode);

            int codeIncrement;
            // tag[1] up to 7 means the code characters alternate with filler, so every second
            // character from offset 1 is taken. Above 7 they are seven consecutive characters. The
            // tag needs at least two bytes.
            if (tag[1] <= 0x7) {
                codeIncrement = 2;
            } else {
                codeIncrement = 1;
            }

            int codeStartOffset;
            if (tag[1] <= 0x7) {
                codeStartOffset = 1;
            } else {
                codeStartOffset = 0;
            }

            // Code characters start right after the tag's hex text. For example, with a 10-byte
            // tag, codeStart is 20. The older layout then takes characters 21, 23 and so on up to
            // 33, and the newer layout takes characters 20 to 26.
            int codeStart = (int) (tag.length << 1);
            int charsToCode = (int) 7 * codeIncrement;
            int codeEnd = codeStart + charsToCode;

            if (activationCode.length() < codeEnd)
                throw new DigipassException(-4018);
            String tagless = activationCode.substring(codeStart, codeEnd);

            StringBuffer codeBuffer = new StringBuffer();
            for (int i = 0; i < charsToCode; i += codeIncrement) {
                codeBuffer.append(tagless.charAt(i + codeStartOffset));
            }
            code = codeBuffer.toString();

            // The suffix starts right after the code characters: at 34 in the older example and 27
            // in the newer one. A string shorter than that throws -4018, which is returned as the
            // result.
            int userChallengeStart = (int) (7 * (tag[1] > 0x7 ? 1 : 2));
            int userChallengeEnd = (tag.length << 1) + userChallengeStart;

            if (activationCode.length() < userChallengeEnd)
                throw new DigipassException(-4018);
            userChallenge = activationCode.substring(userChallengeEnd);

        } catch (DigipassException e) {
            return new ParsedActivation(e.getErrorCode());
        }
        return new ParsedActivation(returnCode, tag, code, userChallenge);
    }

    /**
     * Mutable so that callers can null out the stripped strings once the activation is done.
     */
    static final class CodePair {
        String code;
        String registrationCode;

        public CodePair(String code, String registrationCode) {
            this.code = code;
            this.registrationCode = registrationCode;
        }
    }

    /**
     * Carries a return code and, on success, the decrypted registration code, which may be null
     * when none was given.
     */
    static final class ValueResult {
        String value;
        int returnCode;

        public ValueResult(int returnCode) {
            this(-4020, null);
        }

        public ValueResult(int returnCode, String regCode) {
            this.returnCode = returnCode;
            this.value = regCode;
        }
    }

    /**
     * The first field is the code, whose hex bytes are the key halves. The second is the
     * registration code, which is read as the counter data.
     */
    static final class ActivationData {
        String first;
        String second;
        int returnCode;

        public ActivationData(int returnCode) {
            this(returnCode, null, null);
        }

        public ActivationData(int returnCode, String code, String registrationCode) {
            this.returnCode = returnCode;
            this.first = code;
            this.second = registrationCode;
        }
    }

    /**
     * Pairs a return code with the decoded activation bytes used as the tag.
     */
    static final class DecodedInput {
        int returnCode;
        byte[] keyBytes;

        public DecodedInput(int returnCode) {
            this(returnCode, null);
        }

        public DecodedInput(int returnCode, byte[] keyBytes) {
            this.returnCode = returnCode;
            this.keyBytes = keyBytes;
        }
    }

    /**
     * The suffix holds everything after the extracted code characters. The key bytes are the
     * decoded tag, which is null when parsing failed.
     */
    static final class ParsedActivation {
        String code;
        String suffix;
        byte[] keyBytes;
        int returnCode;

        public ParsedActivation(int returnCode) {
            this(returnCode, null, null, null);
        }

        public ParsedActivation(int returnCode, byte[] keyBytes, String code,
                                String userChallenge) {
            this.returnCode = returnCode;
            this.keyBytes = keyBytes;
            this.code = code;
            this.suffix = userChallenge;
        }
    }
}
