package com.ixdato.crypto;

import codec.StringEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Tool {

    static {
        try {
            System.loadLibrary("appsafekbcrypto");
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 解密原文数据
     *
     * @param input2 入参
     * @return 解密数据 UTF-8
     */
    public static String decrypt(String input2) {
        int mode = StringEncoder.mode;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            // Decodes the text form of input2 into raw bytes in bo; the checked IOException
            // becomes unchecked, so callers need no try block.
            StringEncoder.decode(input2, bo);
        } catch(IOException e) {
            throw new RuntimeException();
        }
        byte[] input = bo.toByteArray();
        try {
            bo.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        byte[] out = decryptByType2(input);
        // The native result is read as UTF-8, so it must hold UTF-8 text; other byte sequences
        // turn into replacement characters.
        return new String(out, StandardCharsets.UTF_8);
    }

    /**
     * 加密
     *
     * @param keys 加密密钥
     * @param data 需要加密的数据
     * @return 数据加密
     */
    public static native byte[] encryptByType(byte[] keys, byte[] data);

    /**
     * 解密
     *
     * @param keys 解密密钥
     * @param encrypted 加密数据
     * @return 解密数据
     */
    public static native byte[] decryptByType(byte[] keys, byte[] encrypted);

    /**
     * 解密 byte[]
     *
     * @param in 原始数据
     * @return 解密后内容
     */
    private static native byte[] decryptByType2(byte[] in);

    /**
     * 加密
     *
     * @param data 需要加密的数据
     * @param base64Encode 是否需要 Base64 编码
     * @param keys 指定密钥
     * @return 加密后结果
     */
    @Deprecated
    public static native String safekbDoEncrypt(String data, boolean base64Encode,
        String keys);

    /**
     * 使用自定义公钥加密
     *
     * @param data 需要加密的字符串
     * @param pwd 密钥
     * @param base64Encode 是否需要编码字符 Base64
     * @param key64x 原始密钥
     * @param type 公钥类型
     * @return 加密后字符串
     */
    public static native String safekbDoEncryptForCustomPublicKey(String data,
        String pwd,
        boolean base64Encode, String key64x,
        int type);

    /**
     * 使用自定义公钥加密
     *
     * @param data 需要加密的字符串
     * @param pwd 密钥
     * @param base64Encode 是否需要编码字符 Base64
     * @param key64x 原始密钥
     * @return 加密后字符串
     */
    @Deprecated
    public static native String safekbDoEncryptForCustomPublicKeyXY(String data,
        String pwd,
        String xy,
        boolean base64Encode, String key64x);

    /**
     * 使用自定义公钥加密（交易）
     *
     * @param data 需要加密的字符串
     * @param pwd 密钥
     * @param base64Encode 是否需要编码字符 Base64
     * @param key64x 原始密钥
     * @return 加密后字符串
     */
    public static native String safekbDoEncryptForCustomPublicKeyXY_trade(String data,
        String pwd,
        String xy,
        boolean base64Encode, String key64x);

    /**
     * 使用自定义公钥加密（登录）
     *
     * @param data 需要加密的字符串
     * @param pwd 密钥
     * @param base64Encode 是否需要编码字符 Base64
     * @param key64x 原始密钥
     * @return 加密后字符串
     */
    public static native String safekbDoEncryptForCustomPublicKeyXY_login(String data,
        String pwd,
        String xy,
        boolean base64Encode, String key64x);

    /**
     * 使用自定义公钥加密（hash）
     *
     * @param data 需要加密的字符串
     * @param pwd 密钥
     * @param base64Encode 是否需要编码字符 Base64
     * @param key64x 原始密钥
     * @return 加密后字符串
     */
    public static native String safekbDoEncryptForCustomPublicKeyXY_hash(String data,
        String pwd,
        String xy,
        String hash,
        boolean base64Encode, String key64x);

    /**
     * 加密（hash）
     *
     * @param data 需要加密的字符串
     * @param pwd 密钥
     * @param base64Encode 是否需要编码字符 Base64
     * @return 加密后字符串
     */
    @Deprecated
    public static native String safekbDoEncrypt_hash(String data, String pwd,
        boolean base64Encode, String key64x);

    /**
     * 激活 license
     *
     * @param licenses 授权文本
     * @return 授权状态，解析失败时返回默认状态
     */
    public static StatusInfo setLicenseKey(
        String licenses) {
        // Any failure, such as a null from setKey or a non-numeric status field, yields a default
        // StatusInfo instead of an exception.
        try {
            // String.split drops trailing empty fields: "7;" gives ["7"], so the expiry becomes
            // "". An empty string gives [""], and Integer.valueOf("") throws, which returns the
            // default StatusInfo. Fields after the second are ignored.
            String[] stats = setKey(licenses).split(";");
            StatusInfo statusInfo = new StatusInfo();
            if (stats.length > 1) {
                statusInfo.setStatusCode(Integer.valueOf(stats[0]));
                statusInfo.setExpiredDate(stats[1]);
            }else if(stats.length > 0){
                statusInfo.setStatusCode(Integer.valueOf(stats[0]));
                statusInfo.setExpiredDate("");
            }
            return statusInfo;
        } catch (Exception e) {
            return new StatusInfo();
        }
    }

    /**
     * 设置授权文本
     *
     * @param licenses 授权文本
     * @return "状态码;到期日期" 格式的字符串
     */
    private static native String setKey(String licenses);

    /**
     * 计算指定算法的摘要，返回大写十六进制字符串
     *
     * @param algorithms 摘要算法名称
     * @param value 原始数据
     * @return 摘要字符串，错误时返回空
     */
    private static String getFinger(String algorithms, byte[] value) {
        StringBuffer buf;
        // Stays "" if the algorithm name is unknown or hashing fails.
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance(algorithms);
            md.update(value);

            byte[] digstr = md.digest();
            buf = new StringBuffer();
            char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F'};
            for (byte adigstr : digstr) {
                // Masking before the shift keeps the index in 0..15 even for negative bytes; the
                // high nibble comes first, so 0xAB gives "AB". Each byte adds two characters, so
                // SHA-256 yields 64.
                buf.append(hexChars[(adigstr & 0xf0) >> 4]);
                buf.append(hexChars[adigstr & 0xf]);
            }
            str = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

}
