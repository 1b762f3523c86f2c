/*
 * Builds an 8-byte PIN block by XORing a length-prefixed PIN field with a field taken from a
 * 12-digit PAN. setPin and setPan validate and store the two strings. Both must be set before
 * formatPin, formatPan or xorBlock run, because those methods read pin and pan directly. formatPin
 * packs the PIN two characters per byte and pads with F nibbles, while formatPan pads with zero
 * nibbles.
 */
package com.valravel.webpin.pin;

import com.valravel.webpin.crypto.WPException;

public class PinBlock {
    String pan;
    String pin;

    /**
     * Positions outside the PAN return '0', which gives formatPan its leading zero bytes when it
     * reads negative positions.
     */
    private char panDigit(int pos) {
        if (pos < 0 || pos >= this.pan.length()) {
            return '0';
        }
        return this.pan.charAt(pos);
    }

    /**
     * Positions past the end of the PIN return 'F', so unused nibbles in formatPin become 0xF.
     */
    public char pinChar(int pos) {
        if (pos < this.pin.length()) {
            return this.pin.charAt(pos);
        }
        return 'F';
    }

    public void setPin(String newpin) throws WPException {
        if (newpin != null) {
            int n = 0;
            // Only 4 to 12 decimal digits are accepted; every failure, including null, uses code
            // 11.
            if (newpin.length() < 4) {
                String str = "";
                throw new WPException(11, unmask(str));
            } else if (newpin.length() > 12) {
                String str2 = "";
                throw new WPException(11, unmask(str2));
            } else {
                while (n < newpin.length()) {
                    if (Character.isDigit(newpin.charAt(n))) {
                        n++;
                        if (WPException.breakFlag) {
                            break;
                        }
                    } else {
                        String str3 = "";
                        throw new WPException(11, unmask(str3));
                    }
                }
                this.pin = newpin;
                return;
            }
        } else {
            String str4 = "";
            throw new WPException(11, unmask(str4));
        }
    }

    public void setPan(String Pan) throws WPException {
        // Padding characters for short PANs are taken from the start of FILLER.
        String FILLER = new String(unmask(""));
        if (Pan != null) {
            if (Pan.length() < 12) {
                // A PAN shorter than 12 characters is left-padded to exactly 12; a longer one
                // skips this step and is then rejected below.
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

    /**
     * Example for PIN "1234": byte 0 is the length 0x04, then 0x12, 0x34 and five 0xFF bytes.
     */
    public byte[] formatPin() {
        boolean stop = WPException.breakFlag;
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            if (i == 0 && !stop) {
                result[i] = (byte) this.pin.length();
            } else {
                // Byte i takes characters 2(i-1) and 2(i-1)+1, so bytes 1 to 7 cover 14 nibbles,
                // enough for the 12-digit maximum, with the rest filled by F.
                int l = (i - 1) * 2;
                result[i] = (byte) (((byte) (Character.digit(pinChar(l), 16) << 4)) + ((byte) Character.digit(pinChar(l + 1), 16)));
            }
            if (stop) {
                break;
            }
        }
        return result;
    }

    private byte[] formatPan() {
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            result[i] = 0;
            if (WPException.breakFlag) {
                break;
            }
        }
        // Offset (i-2)*2 makes bytes 0 and 1 read negative positions, which give zero; bytes 2 to
        // 7 hold the 12 PAN digits, so "123456789012" gives 00 00 12 34 56 78 90 12.
        for (int i2 = 0; i2 < 8; i2++) {
            int i3 = (i2 - 2) * 2;
            result[i2] = (byte) (((byte) (Character.digit(panDigit(i3), 16) << 4)) + ((byte) Character.digit(panDigit(i3 + 1), 16)));
            if (WPException.breakFlag) {
                break;
            }
        }
        return result;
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
                    c[i] = (char) (c[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 58 : 40 : 83 : 37 : 3));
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

    /**
     * Continuing the examples above: 04 12 34 FF FF FF FF FF XOR 00 00 12 34 56 78 90 12 gives 04
     * 12 26 CB A9 87 6F ED.
     */
    public byte[] xorBlock() {
        byte[] pinblock = formatPin();
        byte[] panblock = formatPan();
        int i = 0;
        while (i < pinblock.length) {
            pinblock[i] = (byte) (pinblock[i] ^ panblock[i]);
            i++;
            if (WPException.breakFlag) {
                break;
            }
        }
        return pinblock;
    }

    public void clear() {
        this.pin = "";
        this.pan = unmask("");
    }

    @Override
    protected void finalize() {
        // Any WPException from either setter is discarded, since a finalizer has no caller to
        // report it to.
        try {
            setPin("");
            String str = "";
            setPan(unmask(str));
        } catch (WPException e) {
        }
    }
}
