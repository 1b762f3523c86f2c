/*
 * Offers RSA helpers that build keys from modulus and exponent strings, X.509 bytes or Base64
 * text, and that generate key pairs. encryptByPublicKey cuts plaintext into pieces that each fit
 * one PKCS#1 block, encrypts each, and appends every block as uppercase hex through bcd2Str.
 * decryptByPrivateKey reverses this: ASCII_To_BCD turns the hex back into bytes, splitArray cuts
 * them into modulus-sized blocks, and each decrypted block is appended as text. The string-based
 * key loaders print any exception and return null, while getPublicKey(byte[]) lets exceptions
 * propagate.
 */
package com.welnerix.utility;

import android.annotation.SuppressLint;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {
    /**
     * 生成随机密钥对
     *
     * @return
     */
    public static KeyPair generateRSAKeyPair() {
        // Uses a 2048-bit modulus, giving 256-byte cipher blocks.
        return generateRSAKeyPair(2048);
    }

    /**
     * 由模数和指数生成公钥
     *
     * @param string 模数
     * @param lang   指数
     * @return
     */
    public static RSAPublicKey getPublicKey(String string,String lang) {
        // Both strings are parsed as base-10 integers; a parse or key-spec failure yields null
        // rather than an exception.
        try {
            String keystr = string;
            BigInteger m = new BigInteger(keystr);
            BigInteger e = new BigInteger(lang);
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成密钥对(公钥和私钥)
     *
     * @return
     */
    @SuppressLint("TrulyRandom")
    public static KeyPair generateRSAKeyPair(int keyLength) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            // keyLength is the modulus size in bits; only NoSuchAlgorithmException is caught and
            // turned into null.
            kpg.initialize(keyLength);
            return kpg.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 由指定进制的模数和指数生成公钥
     *
     * @param string 模数
     * @param lang   指数
     * @param radix  进制
     * @return
     */
    public static RSAPublicKey getPublicKey(String string,String lang,int radix) {
        try {
            String keystr = string;
            // Same as the decimal overload, but both numbers use the given radix, e.g. 16 for hex.
            BigInteger m = new BigInteger(keystr,radix);
            BigInteger e = new BigInteger(lang,radix);
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从X.509编码的字节数组中加载公钥
     *
     * @param publicKeyStr 公钥数据
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static RSAPublicKey getPublicKey(byte[] publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Expects the DER bytes of an X.509 SubjectPublicKeyInfo; parse errors reach the caller.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * ASC码转换成BCD码
     * @param ascii ASC码数组
     * @return 字节数组
     */
    public static byte[] ASCII_To_BCD(byte[] ascii,int length) {
        // Packs two hex characters per byte: for "3F", '3' gives 3 and 'F' gives 15, so the byte
        // is 15 + (3 << 4) = 0x3F. The result holds length / 2 bytes, so length is expected to be
        // even.
        byte[] bcdString = new byte[length / 2];
        int column = 0;
        int midLength = (length + 1) / 2;
        for (int i = 0; i < midLength; i++) {
            bcdString[i] = asc_to_bcd(ascii[column++]);
            bcdString[i] = (byte) ((((column) >= length) ? 0 : asc_to_bcd(ascii[column++]))
                    + (bcdString[i] << 4));
        }
        return bcdString;
    }

    /**
     * ASCII码转BCD码
     * @param ascii
     * @return
     */
    public static byte asc_to_bcd(byte ascii) {
        byte bcd;
        // Accepts upper- and lower-case hex digits; any other character is offset by 48, the code
        // of '0', as a digit is.
        if ((ascii >= '0') && (ascii <= '9')) {
            bcd = (byte) (ascii - '0');
        } else if ((ascii >= 'A') && (ascii <= 'F')) {
            bcd = (byte) (ascii - 'A' + 10);
        } else if ((ascii >= 'a') && (ascii <= 'f')) {
            bcd = (byte) (ascii - 'a' + 10);
        } else {
            bcd = (byte) (ascii - 48);
        }
        return bcd;
    }

    /**
     * BCD转字符串
     * @param bytes
     * @return
     */
    public static String bcd2Str(byte[] bytes) {
        // Writes each byte as two uppercase hex characters, high nibble first; the & 0x0f after
        // the shift drops sign extension, so byte -1 gives "FF".
        char[] temp = new char[bytes.length * 2];
        char val;
        for (int i = 0; i < bytes.length; i++) {
            val = (char) (((bytes[i] & 0xf0) >> 4) & 0x0f);
            temp[i * 2] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
            val = (char) (bytes[i] & 0x0f);
            temp[i * 2 + 1] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
        }

        return new String(temp);
    }

    /**
     * 私钥解密
     *
     * @param cipertxt   密文
     * @param privateKey 私钥
     * @return
     * @throws NoSuchPaddingException               无效的填充方式
     * @throws NoSuchAlgorithmException             使用了错误的算法
     * @throws InvalidKeyException                  key 无效
     * @throws BadPaddingException                  错误填充
     * @throws IllegalBlockSizeException            加密块大小错误
     */
    public static String decryptByPrivateKey(String cipertxt,
                                             RSAPrivateKey privateKey) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 使用默认RSA
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // For a 2048-bit key this is 256 bytes, the size of one RSA ciphertext block, which is 512
        // hex characters of input.
        int blockSize = privateKey.getModulus().bitLength() / 8;
        // 将十六进制密文转换成BCD码
        byte[] cipertBtyes = cipertxt.getBytes();


        byte[] BcdFinal = ASCII_To_BCD(cipertBtyes,cipertBtyes.length);

        // Prints the decoded length to standard error on every call.
        System.err.println(BcdFinal.length);
        // 分割字符串
        byte[][] arrays = splitArray(BcdFinal,blockSize);
        String outStr = "";
        for (byte[] arr : arrays) {
            // Each block is decrypted separately, and its plaintext is decoded with the platform
            // default charset and appended in order.
            outStr += new String(cipher.doFinal(arr));
        }
        return outStr;
    }

    /**
     * 公钥加密
     *
     * @param original  明文
     * @param publicKey 公钥
     * @return
     * @throws NoSuchPaddingException               无效的填充方式
     * @throws NoSuchAlgorithmException             使用了错误的算法
     * @throws InvalidKeyException                  key 无效
     * @throws BadPaddingException                  错误填充
     * @throws IllegalBlockSizeException            加密块大小错误
     */
    public static String encryptByPublicKey(String original,
                                            RSAPublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding takes 11 bytes, so a 1024-bit key fits 117 per block. The split
        // counts encoded bytes and keeps characters whole.
        int keyByteSize = publicKey.getModulus().bitLength() / 8;
        // 使用默认RSA
        // splitString 获取最大块
        String[] splitStrings = splitByByteLength(original,keyByteSize - 11);//最大块
        String atr = "";
        for (String str : splitStrings) {
            // str.getBytes() uses the same default charset that splitByByteLength counted with, so
            // each piece stays within the block limit.
            atr +=  bcd2Str(cipher.doFinal(str.getBytes()));
        }
        return atr;
    }
    /**
     * 由模数和指数生成私钥
     *
     * @param string 模数
     * @param lang   私钥指数
     * @return
     */
    public static RSAPrivateKey getPrivateKey(String string,String lang) {
        try {
            String keystr = string;
            BigInteger m = new BigInteger(keystr);
            BigInteger e = new BigInteger(lang);

            RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从字符串加载公钥
     *
     * @param keyStr
     * @return
     */
    public static RSAPublicKey loadPublicKey(String keyStr) {
        try {
            // keyStr is Base64 text of X.509 public key bytes; decoding or parsing failures are
            // printed and return null.
            byte[] buffer = Base64Utils.decode(keyStr);
            KeyFactory keyFactory;
            keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String[] splitString(String string, int len) {
        // Cuts the string into fixed-length character pieces with a shorter last piece: length 10
        // and len 4 give x=2, y=2 and pieces of 4, 4 and 2. An empty string gives an empty array,
        // and len must be positive.
        int x = string.length() / len;//长度
        int y = string.length() % len;//去除余长
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        String[] strings = new String[x + z];

        String str = "";
        for (int i = 0; i < x + z; i++) {
            if (i == x + z - 1 && y != 0) {//只有一次
                str = string.substring(i * len, i * len + y);
            } else {
                str = string.substring(i * len, i * len + len);
            }
            strings[i] = str;
        }
        return strings;
    }

    private static String[] splitByByteLength(String string, int maxBytes) {
        List<String> chunks = new ArrayList<String>();
        int start = 0;
        int bytes = 0;
        for (int i = 0; i < string.length(); ) {
            // n is 2 for a surrogate pair, so a code point is never split across chunks; its byte
            // count uses the platform default charset.
            int n = Character.charCount(string.codePointAt(i));
            int cpBytes = string.substring(i, i + n).getBytes().length;
            // Flushes before the byte budget is exceeded, but only if the chunk already has
            // content, so a code point larger than maxBytes still forms its own chunk. With UTF-8
            // and maxBytes 5, "ab中文" yields "ab中" (1+1+3), then "文".
            if (bytes + cpBytes > maxBytes && i > start) {
                chunks.add(string.substring(start, i));
                start = i;
                bytes = 0;
            }
            bytes += cpBytes;
            i += n;
        }
        // Adds the trailing chunk; an empty string produces no chunks.
        if (start < string.length()) {
            chunks.add(string.substring(start));
        }
        return chunks.toArray(new String[0]);
    }

    public static byte[][] splitArray(byte[] bytes,int len) {
        int x = bytes.length / len;//长度
        int y = bytes.length % len;//去除余长
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        // Every piece, the last included, is allocated at len bytes: 600 bytes with len 256 give
        // pieces holding 256, 256 and 88 copied bytes, the last followed by 168 zero bytes.
        byte[][] strings = new byte[x + z][];

        byte[] str = null;
        for (int i = 0; i < x + z; i++) {
            if (i == x + z - 1 && y != 0) {//只有一次
                   str = new byte[len];
                    System.arraycopy(bytes, i*len,str,0, y);
            } else {
                   str = new byte[len];
                    System.arraycopy(bytes, i*len,str,0, len);
            }

            strings[i] = str;
        }
        return strings;
    }

}
