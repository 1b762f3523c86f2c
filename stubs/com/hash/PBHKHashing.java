// Stand-in for the PBHKHashing library (com.hash), which is not served by a registry: the password
// hash that a login request carries in place of the password, the lower-case hex SHA-256 of the
// password's UTF-8 bytes. A server checks it by hashing the stored password the same way.
package com.hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PBHKHashing {
    public String hashClient(String password) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
