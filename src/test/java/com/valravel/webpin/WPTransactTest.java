/*
 * Tests WPTransact against reference implementations: its hashes against MessageDigest, its RSA
 * signature checks against signatures made with java.security.Signature, and its MAC packaging
 * against Bouncy Castle. One RSA key pair is made before the tests and shared by every test
 * through static helpers. For the MAC test, the wrapped key is unwrapped here with the private key
 * by raw modular exponentiation, the padding and key structure are checked byte by byte, and the
 * MAC is recomputed from the recovered key.
 */
package com.valravel.webpin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valravel.webpin.crypto.WPException;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.BeforeClass;
import org.junit.Test;

public class WPTransactTest {

    /**
     * Set once in generateKeyPair; every helper below reads it, so they work only after that
     * method has run.
     */
    private static KeyPair keyPair;

    @BeforeClass
    public static void generateKeyPair() throws Exception {
        // Keeps a pair that already exists, so the helpers and all tests share a single key.
        if (keyPair != null) {
            return;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit modulus gives 128-byte RSA blocks, or 256 hex digits; the length checks below
        // and rsaDecrypt's 128-byte buffer depend on this size.
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
    }

    static java.security.PublicKey keyPairPublic() {
        return keyPair.getPublic();
    }

    /**
     * Gives the transact the shared modulus as hex from BigInteger.toString(16), paired with any
     * chosen exponent; exponent "1" makes encryption return its input unchanged.
     */
    static WPTransact withPublicKey(String exponentHex) {
        WPTransact transact = new WPTransact();
        transact.setRSAPKey(((RSAPublicKey) keyPair.getPublic()).getModulus().toString(16), exponentHex);
        return transact;
    }

    /**
     * Masking with 255 prints each byte as 00 to FF, so (byte) -1 becomes "FF" and not a
     * sign-extended value; the digests are compared in this uppercase form.
     */
    static String upperHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 255));
        }
        return sb.toString();
    }

    /** Decrypts an RSA block (hex) with the private key, keeping its leading zero bytes. */
    static byte[] rsaDecrypt(String hex) {
        RSAPrivateKey key = (RSAPrivateKey) keyPair.getPrivate();
        // This is raw RSA with no padding removed, and toByteArray drops leading zero bytes and
        // may prepend a sign byte.
        byte[] value = new BigInteger(hex, 16).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
        byte[] block = new byte[128];
        // Right-aligns the number in 128 bytes. A block starting 00 02 yields 127 bytes, copied to
        // offset 1, so block[0] is 0 again. A 129-byte result loses only its sign byte.
        int length = Math.min(value.length, 128);
        System.arraycopy(value, value.length - length, block, 128 - length, length);
        return block;
    }

    /** ISO 9797-1 MAC algorithm 3 (zero IV, zero padding), first four bytes, as the server checks it. */
    static String retailMac(byte[] key, String data) {
        ISO9797Alg3Mac mac = new ISO9797Alg3Mac(new DESEngine());
        mac.init(new KeyParameter(key));
        // The data here is ASCII, so every charset gives the same bytes.
        byte[] bytes = data.getBytes();
        mac.update(bytes, 0, bytes.length);
        byte[] out = new byte[8];
        // The MAC is 8 bytes, and only the first 4 are kept, as 8 hex digits.
        mac.doFinal(out, 0);
        return upperHex(Arrays.copyOf(out, 4));
    }

    @Test
    public void hashDataMatchesMd5AndSha1() throws Exception {
        WPTransact transact = new WPTransact();
        // The padding of MD5 and SHA-1 adds at least 9 bytes to each 64-byte block. 60 bytes
        // therefore overflow into a second block, and 150 bytes span three blocks.
        byte[] spillsIntoSecondBlock = new byte[60];
        byte[] severalBlocks = new byte[150];
        for (int i = 0; i < severalBlocks.length; i++) {
            // i * 7 and 255 - i wrap into negative bytes, which tests signed byte handling.
            severalBlocks[i] = (byte) (i * 7);
            if (i < spillsIntoSecondBlock.length) {
                spillsIntoSecondBlock[i] = (byte) (255 - i);
            }
        }
        for (byte[] data : new byte[][]{"abc".getBytes(), spillsIntoSecondBlock, severalBlocks}) {
            assertEquals(upperHex(MessageDigest.getInstance("MD5").digest(data)),
                    transact.hashData(WPTransact.DIGEST_MD5, data));
            assertEquals(upperHex(MessageDigest.getInstance("SHA-1").digest(data)),
                    transact.hashData(WPTransact.DIGEST_SHA1, data));
        }
    }

    @Test
    public void hashDataRejectsMissingDataAndUnknownDigest() {
        WPTransact transact = new WPTransact();
        try {
            // The test expects missing data to fail with error number 31 and an unknown digest id
            // to fail with 40.
            transact.hashData(WPTransact.DIGEST_MD5, null);
            fail();
        } catch (WPException e) {
            assertEquals(31, e.getErrorNum());
        }
        try {
            transact.hashData(3, new byte[]{1});
            fail();
        } catch (WPException e) {
            assertEquals(40, e.getErrorNum());
        }
    }

    @Test
    public void verifiesSha1AndMd5RsaSignatures() throws Exception {
        WPTransact transact = withPublicKey(((RSAPublicKey) keyPair.getPublic()).getPublicExponent().toString(16));
        byte[] data = "BUY 700 12.50".getBytes();
        // No digest is passed to RSAVerifySignature, so it must accept both SHA-1 and MD5
        // signatures from the signature alone.
        for (String algorithm : new String[]{"SHA1withRSA", "MD5withRSA"}) {
            Signature signer = Signature.getInstance(algorithm);
            signer.initSign(keyPair.getPrivate());
            signer.update(data);
            byte[] signature = signer.sign();
            assertTrue(algorithm, transact.RSAVerifySignature(signature, data));
            // Changing one digit of the data must make the same signature fail.
            assertFalse(algorithm, transact.RSAVerifySignature(signature, "BUY 700 12.60".getBytes()));
        }
    }

    @Test
    public void rejectsSignaturesOfWrongLengthOrPadding() throws Exception {
        WPTransact transact = withPublicKey(((RSAPublicKey) keyPair.getPublic()).getPublicExponent().toString(16));
        try {
            // A 64-byte signature, half the 128-byte modulus, is expected to fail with 21.
            transact.RSAVerifySignature(new byte[64], new byte[1]);
            fail();
        } catch (WPException e) {
            assertEquals(21, e.getErrorNum());
        }
        // Correct in length, but after RSA the value 5 is not a padded signature block, so the
        // test expects 13.
        byte[] notASignature = new byte[128];
        notASignature[127] = 5;
        try {
            transact.RSAVerifySignature(notASignature, new byte[1]);
            fail();
        } catch (WPException e) {
            assertEquals(13, e.getErrorNum());
        }
    }

    @Test
    public void generateMacWrapsTheMacKeyForTheServer() throws Exception {
        WPTransact transact = withPublicKey(((RSAPublicKey) keyPair.getPublic()).getPublicExponent().toString(16));
        String data = "ACC=123456789012&AMT=100";

        // The returned string is the hex encrypted key, then the data, then the MAC; the getters
        // expose each part.
        String packaged = transact.generateMAC(data);

        String encryptedKey = transact.getEncryptedKey();
        assertEquals(256, encryptedKey.length());
        assertEquals(encryptedKey + data, transact.getMessageData());
        assertEquals(encryptedKey + data + transact.getMessageMAC(), packaged);
        // PKCS#1 type 2: 00 02, non-zero padding, 00, then SEQUENCE { OCTET STRING key(16), OCTET STRING iv(8) }
        byte[] block = rsaDecrypt(encryptedKey);
        assertEquals(0, block[0]);
        assertEquals(2, block[1]);
        // Bytes 2 to 96 are the 95 padding bytes: 2 + 95 + 1 separator + 30 bytes of DER structure
        // = 128.
        for (int i = 2; i < 97; i++) {
            assertNotEquals(0, block[i]);
        }
        // The bytes are the separator 00, then 30 1C for a 28-byte SEQUENCE, then 04 10 for the
        // 16-byte key, which is followed by 04 08 and an IV of eight zero bytes.
        assertArrayEquals(new byte[]{0, 48, 28, 4, 16}, Arrays.copyOfRange(block, 97, 102));
        assertArrayEquals(new byte[]{4, 8, 0, 0, 0, 0, 0, 0, 0, 0}, Arrays.copyOfRange(block, 118, 128));
        byte[] macKey = Arrays.copyOfRange(block, 102, 118);
        // The MAC covers getMessageData, the encrypted key hex plus the data, and not the data
        // alone.
        assertEquals(retailMac(macKey, transact.getMessageData()), transact.getMessageMAC());
    }

    /**
     * The timeout makes a run that never ends fail instead of stalling the suite.
     */
    @Test(timeout = 20000)
    public void encryptedKeyKeepsItsLeadingZeroDigits() throws Exception {
        // With exponent 1 the "encrypted" key is the padded block itself, which starts with 00 02.
        WPTransact transact = withPublicKey("1");
        transact.generateMAC("x");
        // A block starting 00 02 is a number whose hex has only 253 significant digits. The hex
        // must be zero-filled to 256 digits so that it keeps its leading "0002".
        assertEquals(256, transact.getEncryptedKey().length());
        assertTrue(transact.getEncryptedKey().startsWith("0002"));
    }
}
