/*
 * Turns a stored PIN and a 12-digit PAN into a byte block whose layout depends on the format
 * number passed to getPinBlock. setPin and setPan validate and store the inputs. getPinBlock
 * computes the PAN field before it even checks the format, so setPan must have run before any
 * call. The PIN length limits of the padded formats are checked inside getPinBlock rather than in
 * setPin.
 */
package com.valravel.webpin.pin;

import com.valravel.webpin.crypto.HexCodec;
import com.valravel.webpin.crypto.KeyboardMessageHandler;
import com.valravel.webpin.crypto.Md5Digest;
import com.valravel.webpin.crypto.Sha1Digest;
import com.valravel.webpin.crypto.WPException;

public class PinFormatter {
    public static final int FORMAT_0 = 0;
    public static final int FORMAT_1 = 1;
    public static final int FORMAT_2 = 2;
    public static final int FORMAT_3 = 3;
    public static final int FORMAT_4 = 4;
    String pan;
    String pin;

    /**
     * Accepts 0 to 4; getPinBlock reports anything else with code 43.
     */
    private boolean isValidFormat(int format) {
        return format > -1 && format < 5;
    }

    /**
     * Same layout as the PAN field in PinBlock: two zero bytes, then the 12 PAN digits packed two
     * per byte.
     */
    private byte[] formatPan() {
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            int l = (i - 2) * 2;
            result[i] = (byte) (((byte) (Character.digit(panDigit(l), 16) << 4)) + ((byte) Character.digit(panDigit(l + 1), 16)));
            if (WPException.breakFlag) {
                break;
            }
        }
        return result;
    }

    public void clear() {
        this.pin = "";
        this.pan = unmask("");
    }

    // Formats 0 and 4 pad the pin; 1 to 3 hash it, 2 and 3 mixing the PAN into the tail.
    public byte[] getPinBlock(int format) throws WPException {
        // FILLER supplies the padding characters for formats 0 and 4.
        String FILLER = new String(unmask(""));
        byte[] panblock = formatPan();
        if (isValidFormat(format)) {
            if (format == 0) {
                // Format 0 pads the PIN to 16 characters, which HexCodec packs into 8 bytes; for
                // example, a 6-character PIN takes 10 filler characters.
                if (this.pin.length() > 16) {
                    String str = "";
                    throw new WPException(11, unmask(str));
                }
                return HexCodec.toBytes(this.pin.concat(FILLER.substring(0, 16 - this.pin.length())));
            } else if (format == 1) {
                KeyboardMessageHandler handler = new Md5Digest();
                handler.updateText(this.pin);
                // An MD5 digest of the PIN text, 16 bytes long; the PAN is not used.
                return handler.digest();
            } else if (format == 2) {
                KeyboardMessageHandler mh = new Md5Digest();
                mh.updateText(this.pin);
                byte[] digest = mh.digest();
                // For the 16-byte MD5 digest, j starts at 16 - 8 = 8, so bytes 8 to 15 are XORed
                // with the PAN field.
                int j = digest.length - panblock.length;
                int i = 0;
                while (i < panblock.length) {
                    digest[j] = (byte) (digest[j] ^ panblock[i]);
                    j++;
                    i++;
                }
                return digest;
            } else if (format == 3) {
                KeyboardMessageHandler sh = new Sha1Digest();
                sh.updateText(this.pin);
                byte[] digest = sh.digest();
                // A SHA-1 digest is 20 bytes, so j starts at 12 and the PAN field covers bytes 12
                // to 19.
                int j = digest.length - panblock.length;
                int i = 0;
                while (i < panblock.length) {
                    digest[j] = (byte) (digest[j] ^ panblock[i]);
                    j++;
                    i++;
                }
                return digest;
            } else if (format != 4) {
                return null;
            } else {
                // Format 4 allows up to 20 characters, packed into 10 bytes.
                if (this.pin.length() > 20) {
                    String str2 = "";
                    throw new WPException(11, unmask(str2));
                }
                return HexCodec.toBytes(this.pin.concat(FILLER.substring(0, 20 - this.pin.length())));
            }
        } else {
            String str3 = "";
            throw new WPException(43, unmask(str3));
        }
    }

    /**
     * Applies the same rules as PinBlock.setPan: left-pad to 12, then require exactly 12 digits,
     * failing with code 12.
     */
    public void setPan(String Pan) throws WPException {
        String FILLER = new String(unmask(""));
        if (Pan != null) {
            if (Pan.length() < 12) {
                Pan = FILLER.substring(0, 12 - Pan.length()).concat(Pan);
            }
            if (Pan.length() == 12) {
                int n = 0;
                while (n < Pan.length()) {
                    if (Character.isDigit(Pan.charAt(n))) {
                        n++;
                        if (WPException.breakFlag) {
                            break;
                        }
                    } else {
                        String str = "";
                        throw new WPException(12, unmask(str));
                    }
                }
                this.pan = Pan;
                return;
            }
            String str2 = "";
            throw new WPException(12, unmask(str2));
        }
        String str3 = "";
        throw new WPException(12, unmask(str3));
    }

    private char panDigit(int pos) {
        if (pos < 0 || pos >= this.pan.length()) {
            return '0';
        }
        return this.pan.charAt(pos);
    }

    // Decodes a masked string constant.
    private static String unmask(String s) {
        char[] c = s.toCharArray();
        int n = c.length;
        int i = 0;
        if (i < n) {
            do {
                int j = i;
                while (true) {
                    int k = j % 5;
                    // Cycles through XOR values by position modulo 5, like the other unmask
                    // methods but with its own set of values.
                    c[i] = (char) (c[i] ^ (k != 0 ? k != 1 ? k != 2 ? 44 : 31 : 116 : 44));
                    j++;
                    if (n != 0) {
                        break;
                    }
                    i = n;
                }
                i = j;
            } while (i < n);
        }
        return new String(c);
    }

    public void setPin(String newpin) throws WPException {
        if (newpin != null) {
            int n = 0;
            // At least 6 letters or digits are required and no upper limit is set here; formats 0
            // and 4 apply their own maximums of 16 and 20.
            if (newpin.length() < 6) {
                String str = "";
                throw new WPException(11, unmask(str));
            }
            while (n < newpin.length()) {
                if (Character.isLetterOrDigit(newpin.charAt(n))) {
                    n++;
                    if (WPException.breakFlag) {
                        break;
                    }
                } else {
                    String str2 = "";
                    throw new WPException(11, unmask(str2));
                }
            }
            this.pin = newpin;
            return;
        }
        String str3 = "";
        throw new WPException(11, unmask(str3));
    }

    @Override
    protected void finalize() {
        try {
            setPin("");
            String str = "";
            setPan(unmask(str));
        } catch (WPException e) {
        }
    }
}
