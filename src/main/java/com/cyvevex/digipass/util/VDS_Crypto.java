/*
 * Provides static hashing, checksum and block-cipher helpers built on the Bouncy Castle
 * lightweight API. VDS_bHash picks MD5, SHA-1 or SHA-256 and cuts the digest to a requested
 * length, and the hex-hash, HQAi and key-derivation helpers build on it. encrypt and decrypt check
 * the mechanism, key and data sizes in checkArguments, then runCipher builds a DES, triple-DES or
 * AES engine in ECB or CBC mode. vdsDESCipher maps its own mode codes onto runCipher directly. The
 * class keeps no state, and each digest or cipher object is created per call.
 */
package com.cyvevex.digipass.util;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.DESParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class VDS_Crypto {

    /**
     * Hash selectors for VDS_bHash; any other value falls back to SHA-1 there.
     */
    public static final short SHA_1 = 4;
    public static final short SHA_256 = 5;
    public static final short MD5 = 3;

    /**
     * Mode codes for vdsDESCipher: the S pair selects single DES in CBC mode, the T pair triple
     * DES in CBC mode.
     */
    public static final byte ENCR_S = (byte) 0;
    public static final byte DECR_S = (byte) 1;

    public static final byte ENCR_T = (byte) 8;
    public static final byte DECR_T = (byte) 9;

    /**
     * Mechanism codes accepted by encrypt and decrypt; checkArguments rejects any other value with
     * IllegalArgumentException.
     */
    public static final byte DES_ECB = (byte) 16;
    public static final byte DES_CBC = (byte) 17;
    public static final byte DES3_ECB = (byte) 18;
    public static final byte DES3_CBC = (byte) 19;
    public static final byte AES_ECB = (byte) 20;
    public static final byte AES_CBC = (byte) 21;

    /**
     * Sums the first dwTabLegth bytes as unsigned values, reducing modulo 255 after each add, so
     * the result stays in 0..254. For bytes 200 and 100 the running value goes 200, then
     * (200+100)%255 = 45; a byte 0xFF adds nothing.
     */
    public static byte VDS_Checksum(final byte[] ptabDataToCheck, final int dwTabLegth) {
        int dwChecksum = 0;
        for (int i = 0; i < dwTabLegth; i++)
            dwChecksum = (dwChecksum + (ptabDataToCheck[i] & 0xFF)) % 255;
        return (byte) dwChecksum;
    }

    public static byte[] VDS_bHash(final String pszData, final int wHashCode, final int dwLgOutResult) {
        // The string is turned into bytes with the platform default charset before hashing.
        return VDS_Crypto.VDS_bHash(pszData.getBytes(), wHashCode, dwLgOutResult);
    }

    public static byte VDS_Checksum(final String pszDataToCheck, final int dwTabLegth) {
        // Same modulo-255 sum as the byte version, but over the bytes VDS_Utils.DigitsToBytesVC
        // makes from the string; dwTabLegth must not exceed that array's length or the loop
        // throws.
        final byte[] psbDataToCheck = VDS_Utils.DigitsToBytesVC(pszDataToCheck, pszDataToCheck.length());
        byte bChecksum = (byte) '\0';
        for (int i = 0; i < dwTabLegth; i++) {
            bChecksum = (byte) (((bChecksum & 0xFF) + (psbDataToCheck[i] & 0xFF)) % 255);
        }
        return bChecksum;
    }

    public static byte[] VDS_bHash(final byte[] pabData, final int wHashCode, final int dwLgOutResult) {
        Digest digestEngine = null;
        // The result length is taken as given: a value larger than the chosen digest (16, 20 or 32
        // bytes) makes the arraycopy below throw, and a smaller one keeps only the leading bytes.
        final int IL_ALGO_AND_OUT = dwLgOutResult;
        switch (wHashCode) {
            case MD5:
                digestEngine = new MD5Digest();
                break;
            case SHA_1:
                digestEngine = new SHA1Digest();
                break;
            case SHA_256:
                digestEngine = new SHA256Digest();
                break;
            default:
                digestEngine = new SHA1Digest();
                break;
        }

        final byte[] abTemp = new byte[IL_ALGO_AND_OUT];
        final byte[] abHashData = new byte[digestEngine.getDigestSize()];
        digestEngine.update(pabData, 0, pabData.length);
        digestEngine.doFinal(abHashData, 0);
        // Copies only the first abTemp.length bytes, so asking for 8 bytes of SHA-256 returns its
        // first 8 bytes.
        System.arraycopy(abHashData, 0, abTemp, 0, abTemp.length);
        return abTemp;
    }

    public static byte VDS_Checksum(final String pszDataToCheck) {
        // Unlike the overload above, this sums every converted byte instead of a caller-given
        // count.
        final byte[] psbDataToCheck = VDS_Utils.DigitsToBytesVC(pszDataToCheck, pszDataToCheck.length());
        byte bChecksum = (byte) '\0';
        for (int i = 0; i < psbDataToCheck.length; i++) {
            bChecksum = (byte) (((bChecksum & 0xFF) + (psbDataToCheck[i] & 0xFF)) % 255);
        }
        return bChecksum;
    }

    public static String VDS_szHash(final String pszData, final int wHashCode, final int dwLgOutResult) {
        // Asks for dwLgOutResult / 2 hash bytes before hex conversion; an odd length rounds down,
        // so 7 requests 3 bytes.
        final byte[] pabHashData = VDS_Crypto.VDS_bHash(pszData, wHashCode, dwLgOutResult / 2);
        return VDS_Utils.BytesToHexString(pabHashData);
    }

    /**
     * Rejects unknown mechanisms first, so the default branch below is reached only by AES_ECB and
     * AES_CBC. Key lengths allowed are 8 for DES, 16 or 24 for triple DES and 16, 24 or 32 for
     * AES; data must be a whole number of 8-byte or 16-byte blocks and non-null.
     */
    private static void checkArguments(final byte bMech, final byte[] abKey, final byte[] abData) {

        if (bMech != VDS_Crypto.DES_ECB &&
                bMech != VDS_Crypto.DES_CBC &&
                bMech != VDS_Crypto.DES3_ECB &&
                bMech != VDS_Crypto.DES3_CBC &&
                bMech != VDS_Crypto.AES_ECB &&
                bMech != VDS_Crypto.AES_CBC) {
            throw new IllegalArgumentException("Mechanism not managed, use DES_ECB, DES_CBC, DES3_ECB, DES3_CBC, AES_ECB or AES_CBC");
        }

        switch (bMech) {
            case VDS_Crypto.DES_ECB:
            case VDS_Crypto.DES_CBC:
                if (abKey == null || abKey.length != 8) {
                    throw new IllegalArgumentException("Cipher key must be 8 bytes array for DES cipher");
                }

                if (abData == null || abData.length % 8 != 0) {
                    throw new IllegalArgumentException("Array to process must be 8 bytes multiple for 3DES cipher");
                }
                break;

            case VDS_Crypto.DES3_ECB:
            case VDS_Crypto.DES3_CBC:
                if (abKey == null || (abKey.length != 16 && abKey.length != 24)) {
                    throw new IllegalArgumentException("Cipher key must be 16/24 bytes array for 3DES cipher");
                }

                if (abData == null || abData.length % 8 != 0) {
                    throw new IllegalArgumentException("Array to process must be 8 bytes multiple for 3DES cipher");
                }
                break;

            default:
                if (abKey == null || (abKey.length != 16 && abKey.length != 24 && abKey.length != 32)) {
                    throw new IllegalArgumentException("Cipher key must be 16/24/32 bytes array for AES cipher");
                }

                if (abData == null || abData.length % 16 != 0) {
                    throw new IllegalArgumentException("Array to process must be 16 bytes multiple for AES cipher");
                }
                break;            
        }

    }

    /**
     * Output has the same length as the input because callers supply whole blocks and no padding
     * is added. The initial vector is wrapped into the parameters whenever it is non-null,
     * whatever the mode.
     */
    private static byte[] runCipher(final boolean bEncryption, final byte bMech, final byte[] abKey, final byte[] abInitialVector, final byte[] abData) {

        final boolean bCBCMode = (bMech == VDS_Crypto.DES_CBC || bMech == VDS_Crypto.DES3_CBC || bMech == VDS_Crypto.AES_CBC);
        final int inputLength = abData.length;
        final byte[] out = new byte[inputLength];

        BlockCipher cipher;
        switch (bMech) {
            case VDS_Crypto.DES_ECB:
            case VDS_Crypto.DES_CBC:
                cipher = new DESEngine();
                break;

            case VDS_Crypto.DES3_ECB:
            case VDS_Crypto.DES3_CBC:
                cipher = new DESedeEngine();
                break;

            default:
                cipher = new AESEngine();
                break;
        }

        CipherParameters params = new KeyParameter(abKey);

        if (abInitialVector != null) {
            params = new ParametersWithIV(params, abInitialVector);
        }

        if (!bCBCMode) {
            final BufferedBlockCipher bbc = new BufferedBlockCipher(cipher);
            bbc.init(bEncryption, params);

            // ECB data is fed through the buffered cipher in a single processBytes call writing
            // into out.
            bbc.processBytes(abData, 0, abData.length, out, 0);
        } else {
            final CBCBlockCipher bc = new CBCBlockCipher(cipher);

            bc.init(bEncryption, params);

            int iCurPos = 0;

            // CBC works one block at a time: processBlock returns the block size (8 or 16), which
            // advances iCurPos until the input is consumed. vdsDESCipher reaches here without
            // checkArguments, so its data length is not checked first.
            while (iCurPos < inputLength) {
                iCurPos += bc.processBlock(abData, iCurPos, out, iCurPos);
            }
        }
        return out;
    }

    /**
     * Treats pabCard[0] as the digit count and each following byte as a digit character,
     * subtracting '0'. Doubling starts on the first digit and alternates; a doubled value over 9
     * has 9 taken off. For "79": 7 doubles to 14, minus 9 gives 5; 9 adds 9; the sum 14 modulo 32
     * is 14.
     */
    public static int calcLUHNCheckSum(final String pszCard) {
        final int dwCharNb = pszCard.length();
        final byte[] pabCard = VDS_Utils.DigitsToBytesLngIn0(pszCard);

        int dwIdx = 0;

        int dwLUHNCk = 0;
        boolean Is2nd = true;

        for (dwIdx = 1; dwIdx <= pabCard[0]; dwIdx++) {
            int dwValue = pabCard[dwIdx] - '0';
            if (Is2nd == true) {
                dwValue = dwValue << 1;
                if (dwValue > 9) {
                    dwValue -= 9;
                }
            }

            dwLUHNCk += dwValue;
            Is2nd ^= true;
        }

        return dwLUHNCk % 32;
    }

    /**
     * Hashes the decimal form of dwHqAi joined with salt and key text using SHA-1, keeps the first
     * 16 bytes and puts their modulo-255 checksum in the 17th byte.
     */
    public static byte[] calc_HQAi_Chk(final int dwHqAi, final String pszSalt, final String pszKeyIsn) {
        final byte abResult[] = new byte[17];
        byte[] abData = VDS_bHash(dwHqAi + pszSalt + pszKeyIsn, VDS_Crypto.SHA_1, 20);
        System.arraycopy(abData, 0, abResult, 0, 16);
        abResult[16] = VDS_Checksum(abResult, 16);
        return abResult;
    }

    public static byte[] decrypt(final byte bMech, final byte[] abKey, final byte[] abInitialVector, final byte[] abData) {
        VDS_Crypto.checkArguments(bMech, abKey, abData);
        return VDS_Crypto.runCipher(false, bMech, abKey, abInitialVector, abData);
    }

    /**
     * Takes the first 8 bytes of a SHA-256 hash of pszDiperser, sets DES odd parity on each and
     * writes them into bytes 5 to 12 of dataToDipers. The caller's array is changed in place and
     * returned, so it must hold at least 13 bytes.
     */
    public static byte[] deriveMKInSV(final byte[] dataToDipers, final String pszDiperser) {
        final byte[] DesParamKey = VDS_bHash(pszDiperser, VDS_Crypto.SHA_256, 8);
        DESParameters.setOddParity(DesParamKey);
        System.arraycopy(DesParamKey, 0, dataToDipers, 5, 8);
        return dataToDipers;
    }

    public static byte[] encrypt(final byte bMech, final byte[] abKey, final byte[] abInitialVector, final byte[] abData) {
        VDS_Crypto.checkArguments(bMech, abKey, abData);
        return VDS_Crypto.runCipher(true, bMech, abKey, abInitialVector, abData);
    }

    /**
     * Hashes the hex text of the converted digits with String.hashCode, makes a negative result
     * positive and keeps at most dwNbDig leading decimal digits; shorter results are not padded. A
     * hash of 123456789 with dwNbDig 6 gives "123456".
     */
    public static String sz_HashMe(final String pszDataToHash, final int dwNbDig) {
        final byte[] pszME = VDS_Utils.DigitsToBytesArrayLngIn0(pszDataToHash);
        int dwHashMe = VDS_Utils.BytesToHexString_LngIn0(pszME).hashCode();
        if (dwHashMe < 0) {
            dwHashMe = -dwHashMe;
        }
        String pszHashMe = Integer.toString(dwHashMe);
        if (pszHashMe.length() > dwNbDig) {
            pszHashMe = pszHashMe.substring(0, dwNbDig);
        }
        return pszHashMe;
    }

    public static byte[] vdsDESCipher(final byte bMode, final byte[] pbKey, final byte[] pbData, final byte[] pbInitialVector) {

        byte bMech;
        boolean bEncoding;
        // Any mode other than the three named cases falls to triple-DES decryption.
        switch (bMode) {
            case VDS_Crypto.ENCR_S:
                bMech = VDS_Crypto.DES_CBC;
                bEncoding = true;
                break;
            case VDS_Crypto.DECR_S:
                bMech = VDS_Crypto.DES_CBC;
                bEncoding = false;
                break;
            case VDS_Crypto.ENCR_T:
                bMech = VDS_Crypto.DES3_CBC;
                bEncoding = true;
                break;
            default:
                bMech = VDS_Crypto.DES3_CBC;
                bEncoding = false;
                break;
        }

        byte[] bKey = pbKey;
        // For single-DES modes a key longer than 8 bytes is cut to its first 8 bytes; a shorter
        // one makes the arraycopy throw.
        if ((bMode == VDS_Crypto.ENCR_S || bMode == VDS_Crypto.DECR_S) && bKey.length != 8) {
            final byte[] abSessionKey = new byte[8];
            System.arraycopy(bKey, 0, abSessionKey, 0, 8);
            bKey = abSessionKey;
        }

        return VDS_Crypto.runCipher(bEncoding, bMech, bKey, pbInitialVector, pbData);
    }
}
