// Part of the stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer), used where
// pdfium's native library can't run: reads a PDF's page count (the /Count of its page tree, also
// inside compressed object streams) and, for an encrypted PDF, checks the user password by the
// standard security handler of the PDF specification (revisions 2 to 6), decrypting object streams
// with the key it gives.
package com.github.barteksc.pdfviewer;

import com.shockwave.pdfium.PdfPasswordException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class PdfStructure {
    private static final byte[] PASSWORD_PAD = {
            (byte) 0x28, (byte) 0xBF, (byte) 0x4E, (byte) 0x5E, (byte) 0x4E, (byte) 0x75, (byte) 0x8A, (byte) 0x41,
            (byte) 0x64, (byte) 0x00, (byte) 0x4E, (byte) 0x56, (byte) 0xFF, (byte) 0xFA, (byte) 0x01, (byte) 0x08,
            (byte) 0x2E, (byte) 0x2E, (byte) 0x00, (byte) 0xB6, (byte) 0xD0, (byte) 0x68, (byte) 0x3E, (byte) 0x80,
            (byte) 0x2F, (byte) 0x0C, (byte) 0xA9, (byte) 0xFE, (byte) 0x64, (byte) 0x53, (byte) 0x69, (byte) 0x7A};
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b");
    private static final Pattern PAGES_TYPE = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern OBJECT_STREAM_TYPE = Pattern.compile("/Type\\s*/ObjStm\\b");
    private static final Pattern ENCRYPT_REF = Pattern.compile("/Encrypt\\s+(\\d+)\\s+(\\d+)\\s+R");

    private final byte[] data;
    /** The file as text, one char a byte, so a match's index is also the byte's. */
    private final String text;
    private Security security;

    private PdfStructure(byte[] data) {
        this.data = data;
        this.text = new String(data, StandardCharsets.ISO_8859_1);
    }

    static int countPages(byte[] document, String password) throws IOException {
        PdfStructure pdf = new PdfStructure(document);
        int header = pdf.text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        pdf.openSecurity(password == null ? "" : password);
        int count = pdf.pageTreeCount();
        if (count <= 0) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        return count;
    }

    /** The largest /Count of a /Type /Pages dictionary, which is the root's. */
    private int pageTreeCount() {
        int best = 0;
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            int dictStart = skipSpace(text, object.end());
            if (!text.startsWith("<<", dictStart)) {
                continue;
            }
            int dictEnd = dictionaryEnd(text, dictStart);
            String dict = text.substring(dictStart, dictEnd);
            if (PAGES_TYPE.matcher(dict).find()) {
                best = Math.max(best, count(dict));
            } else if (OBJECT_STREAM_TYPE.matcher(dict).find()) {
                String objects = objectStreamText(dict, dictEnd, Integer.parseInt(object.group(1)), Integer.parseInt(object.group(2)));
                if (objects != null) {
                    best = Math.max(best, pagesCountIn(objects));
                }
            }
        }
        return best;
    }

    /** The largest page tree /Count among the top-level dictionaries of an object stream. */
    private static int pagesCountIn(String objects) {
        int best = 0;
        int i = 0;
        while (i < objects.length()) {
            char c = objects.charAt(i);
            if (c == '<' && objects.startsWith("<<", i)) {
                int end = dictionaryEnd(objects, i);
                String dict = objects.substring(i, end);
                if (PAGES_TYPE.matcher(dict).find()) {
                    best = Math.max(best, count(dict));
                }
                i = end;
            } else if (c == '(') {
                i = literalStringEnd(objects, i);
            } else {
                i++;
            }
        }
        return best;
    }

    private static int count(String dict) {
        Matcher m = COUNT.matcher(dict);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** The decoded text of a Flate-compressed object stream, or null where it can't be read. */
    private String objectStreamText(String dict, int dictEnd, int objectNumber, int generation) {
        int keyword = skipSpace(text, dictEnd);
        if (!text.startsWith("stream", keyword)) {
            return null;
        }
        int start = keyword + 6;
        if (text.startsWith("\r\n", start)) {
            start += 2;
        } else if (text.charAt(start) == '\n' || text.charAt(start) == '\r') {
            start += 1;
        }
        int end = text.indexOf("endstream", start);
        if (end < 0 || !dict.contains("/FlateDecode") || dict.contains("/DecodeParms")) {
            return null;
        }
        byte[] raw = Arrays.copyOfRange(data, start, end);
        try {
            if (security != null) {
                raw = security.decrypt(raw, objectNumber, generation);
            }
            return new String(inflate(raw), StandardCharsets.ISO_8859_1);
        } catch (GeneralSecurityException | DataFormatException e) {
            return null;
        }
    }

    private static byte[] inflate(byte[] raw) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(raw);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    // ---- encryption ------------------------------------------------------------------------

    /** Finds the encryption dictionary, if any, and checks password against it. */
    private void openSecurity(String password) throws IOException {
        Matcher ref = ENCRYPT_REF.matcher(text);
        if (!ref.find()) {
            return;
        }
        Matcher object = Pattern.compile("(?<!\\d)" + ref.group(1) + "\\s+" + ref.group(2) + "\\s+obj\\b").matcher(text);
        if (!object.find()) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        int dictStart = skipSpace(text, object.end());
        String dict = text.substring(dictStart, dictionaryEnd(text, dictStart));
        if (!dict.contains("/Standard")) {
            throw new IOException("Unsupported security scheme");
        }
        Security s = new Security();
        String topLevel = withoutInnerDictionaries(dict);
        s.revision = intValue(topLevel, "R", 2);
        s.keyLength = intValue(topLevel, "Length", 40) / 8;
        s.permissions = intValue(topLevel, "P", 0);
        s.owner = stringValue(dict, "O");
        s.user = stringValue(dict, "U");
        s.userKey = stringValue(dict, "UE");
        s.encryptMetadata = !Pattern.compile("/EncryptMetadata\\s+false").matcher(dict).find();
        s.aes = dict.contains("/AESV2") || s.revision >= 5;
        s.documentId = firstDocumentId();
        if (s.owner == null || s.user == null) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        try {
            s.fileKey = s.revision >= 5 ? s.keyFromUserPasswordR6(password) : s.keyFromUserPasswordR4(password);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        if (s.fileKey == null) {
            throw new PdfPasswordException("Password required or incorrect password.");
        }
        security = s;
    }

    private byte[] firstDocumentId() {
        Matcher m = Pattern.compile("/ID\\s*\\[\\s*").matcher(text);
        byte[] id = new byte[0];
        while (m.find()) {
            byte[] found = stringAt(text, m.end());
            if (found != null) {
                id = found;
            }
        }
        return id;
    }

    /** The dictionary with the dictionaries inside it blanked, so only its own keys are found. */
    private static String withoutInnerDictionaries(String dict) {
        StringBuilder out = new StringBuilder(dict);
        int i = 2;
        while (i < dict.length() - 2) {
            if (dict.charAt(i) == '(') {
                i = literalStringEnd(dict, i);
            } else if (dict.startsWith("<<", i)) {
                int end = dictionaryEnd(dict, i);
                for (int k = i; k < end; k++) {
                    out.setCharAt(k, ' ');
                }
                i = end;
            } else {
                i++;
            }
        }
        return out.toString();
    }

    private static int intValue(String dict, String key, int fallback) {
        Matcher m = Pattern.compile("/" + key + "\\s+(-?\\d+)").matcher(dict);
        return m.find() ? (int) Long.parseLong(m.group(1)) : fallback;
    }

    private static byte[] stringValue(String dict, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*(?=[(<])").matcher(dict);
        return m.find() ? stringAt(dict, m.end()) : null;
    }

    private static final class Security {
        int revision;
        int keyLength;
        int permissions;
        byte[] owner;
        byte[] user;
        byte[] userKey;
        byte[] documentId;
        boolean encryptMetadata;
        boolean aes;
        byte[] fileKey;

        /** Revisions 2 to 4: the file key if password is the user password, else null. */
        byte[] keyFromUserPasswordR4(String password) throws GeneralSecurityException {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(padded(password.getBytes(StandardCharsets.ISO_8859_1)));
            md5.update(owner, 0, Math.min(32, owner.length));
            md5.update(new byte[]{(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24)});
            md5.update(documentId);
            if (revision >= 4 && !encryptMetadata) {
                md5.update(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
            }
            int n = revision == 2 ? 5 : Math.max(5, Math.min(16, keyLength));
            byte[] hash = md5.digest();
            if (revision >= 3) {
                for (int i = 0; i < 50; i++) {
                    md5.update(hash, 0, n);
                    hash = md5.digest();
                }
            }
            byte[] key = Arrays.copyOf(hash, n);
            byte[] expected;
            int compared;
            if (revision == 2) {
                expected = rc4(key, PASSWORD_PAD);
                compared = 32;
            } else {
                md5.update(PASSWORD_PAD);
                md5.update(documentId);
                expected = rc4(key, md5.digest());
                for (int i = 1; i <= 19; i++) {
                    byte[] stepKey = new byte[key.length];
                    for (int j = 0; j < key.length; j++) {
                        stepKey[j] = (byte) (key[j] ^ i);
                    }
                    expected = rc4(stepKey, expected);
                }
                compared = 16;
            }
            if (user.length < compared) {
                return null;
            }
            return Arrays.equals(Arrays.copyOf(expected, compared), Arrays.copyOf(user, compared)) ? key : null;
        }

        /** Revisions 5 and 6 (AES-256): the file key if password is the user password, else null. */
        byte[] keyFromUserPasswordR6(String password) throws GeneralSecurityException {
            byte[] pwd = password.getBytes(StandardCharsets.UTF_8);
            if (pwd.length > 127) {
                pwd = Arrays.copyOf(pwd, 127);
            }
            if (user.length < 48 || userKey == null || userKey.length < 32) {
                return null;
            }
            byte[] check = hardenedHash(pwd, Arrays.copyOfRange(user, 32, 40));
            if (!Arrays.equals(check, Arrays.copyOf(user, 32))) {
                return null;
            }
            byte[] intermediate = hardenedHash(pwd, Arrays.copyOfRange(user, 40, 48));
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(intermediate, "AES"), new IvParameterSpec(new byte[16]));
            return aes.doFinal(userKey, 0, 32);
        }

        /** SHA-256 of password and salt for revision 5; the iterated hash of revision 6. */
        private byte[] hardenedHash(byte[] pwd, byte[] salt) throws GeneralSecurityException {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(pwd);
            sha256.update(salt);
            byte[] k = sha256.digest();
            if (revision == 5) {
                return k;
            }
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            for (int round = 0; ; round++) {
                byte[] block = new byte[pwd.length + k.length];
                System.arraycopy(pwd, 0, block, 0, pwd.length);
                System.arraycopy(k, 0, block, pwd.length, k.length);
                byte[] k1 = new byte[block.length * 64];
                for (int i = 0; i < 64; i++) {
                    System.arraycopy(block, 0, k1, i * block.length, block.length);
                }
                aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k, 16), "AES"),
                        new IvParameterSpec(Arrays.copyOfRange(k, 16, 32)));
                byte[] e = aes.doFinal(k1);
                int sum = 0;
                for (int i = 0; i < 16; i++) {
                    sum += e[i] & 0xFF;
                }
                String digest = sum % 3 == 0 ? "SHA-256" : sum % 3 == 1 ? "SHA-384" : "SHA-512";
                k = MessageDigest.getInstance(digest).digest(e);
                if (round >= 63 && (e[e.length - 1] & 0xFF) <= round - 31) {
                    break;
                }
            }
            return Arrays.copyOf(k, 32);
        }

        /** Decrypts one stream of object number/generation with the file key. */
        byte[] decrypt(byte[] raw, int number, int generation) throws GeneralSecurityException {
            byte[] key = fileKey;
            if (revision < 5) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(fileKey);
                md5.update(new byte[]{(byte) number, (byte) (number >> 8), (byte) (number >> 16), (byte) generation, (byte) (generation >> 8)});
                if (aes) {
                    md5.update("sAlT".getBytes(StandardCharsets.ISO_8859_1));
                }
                key = Arrays.copyOf(md5.digest(), Math.min(fileKey.length + 5, 16));
            }
            if (!aes) {
                return rc4(key, raw);
            }
            if (raw.length < 32) {
                return new byte[0];
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(raw, 16)));
            int length = (raw.length - 16) / 16 * 16;
            return cipher.doFinal(raw, 16, length);
        }
    }

    private static byte[] padded(byte[] password) {
        byte[] out = new byte[32];
        int n = Math.min(32, password.length);
        System.arraycopy(password, 0, out, 0, n);
        System.arraycopy(PASSWORD_PAD, 0, out, n, 32 - n);
        return out;
    }

    private static byte[] rc4(byte[] key, byte[] input) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[input.length];
        for (int k = 0, i = 0, j = 0; k < input.length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (input[k] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }

    // ---- syntax ----------------------------------------------------------------------------

    private static int skipSpace(String s, int i) {
        while (i < s.length() && (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == 0)) {
            i++;
        }
        return i;
    }

    /** The index just past the ">>" closing the dictionary that opens at start. */
    private static int dictionaryEnd(String s, int start) {
        int depth = 0;
        int i = start;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '(') {
                i = literalStringEnd(s, i);
            } else if (c == '<' && s.startsWith("<<", i)) {
                depth++;
                i += 2;
            } else if (c == '<') {
                int close = s.indexOf('>', i);
                i = close < 0 ? s.length() : close + 1;
            } else if (c == '>' && s.startsWith(">>", i)) {
                depth--;
                i += 2;
                if (depth == 0) {
                    return i;
                }
            } else {
                i++;
            }
        }
        return s.length();
    }

    /** The index just past the ')' closing the literal string that opens at start. */
    private static int literalStringEnd(String s, int start) {
        int depth = 0;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0) {
                return i + 1;
            }
        }
        return s.length();
    }

    /** The bytes of the literal or hex string at i, or null if none starts there. */
    private static byte[] stringAt(String s, int i) {
        i = skipSpace(s, i);
        if (i >= s.length()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (s.charAt(i) == '<' && !s.startsWith("<<", i)) {
            int close = s.indexOf('>', i);
            if (close < 0) {
                return null;
            }
            String hex = s.substring(i + 1, close).replaceAll("\\s", "");
            if (hex.length() % 2 == 1) {
                hex += "0";
            }
            for (int k = 0; k < hex.length(); k += 2) {
                out.write(Integer.parseInt(hex.substring(k, k + 2), 16));
            }
            return out.toByteArray();
        }
        if (s.charAt(i) != '(') {
            return null;
        }
        int end = literalStringEnd(s, i) - 1;
        for (int k = i + 1; k < end; k++) {
            char c = s.charAt(k);
            if (c != '\\') {
                out.write(c);
                continue;
            }
            char e = s.charAt(++k);
            switch (e) {
                case 'n': out.write('\n'); break;
                case 'r': out.write('\r'); break;
                case 't': out.write('\t'); break;
                case 'b': out.write('\b'); break;
                case 'f': out.write('\f'); break;
                case '\r':
                    if (k + 1 < end && s.charAt(k + 1) == '\n') {
                        k++;
                    }
                    break;
                case '\n': break;
                default:
                    if (e >= '0' && e <= '7') {
                        int value = e - '0';
                        for (int d = 0; d < 2 && k + 1 < end && s.charAt(k + 1) >= '0' && s.charAt(k + 1) <= '7'; d++) {
                            value = value * 8 + (s.charAt(++k) - '0');
                        }
                        out.write(value & 0xFF);
                    } else {
                        out.write(e);
                    }
            }
        }
        return out.toByteArray();
    }
}
