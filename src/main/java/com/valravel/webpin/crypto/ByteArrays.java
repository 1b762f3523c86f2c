package com.valravel.webpin.crypto;

/*
	Array helpers for the WebPIN classes: copies (bytes, and bytes to and from big-endian ints),
	fills, wipes and comparisons.
*/
public class ByteArrays {

    // Flags that the WebPIN classes toggle; false in normal runs.
    public static boolean toggled;
    public static boolean stateFlag;

    public static void copy(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
        System.arraycopy(src, srcOff, dst, dstOff, len);
    }

    // Copies as many bytes as the shorter array holds.
    public static void copy(byte[] src, byte[] dst) {
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
    }

    public static void copyRange(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
        System.arraycopy(src, srcOff, dst, dstOff, len);
    }

    // Packs four bytes a word, big-endian.
    public static void copy(byte[] src, int srcOff, int[] dst, int dstOff, int words) {
        for (int i = 0; i < words; i++) {
            int p = srcOff + i * 4;
            dst[dstOff + i] = ((src[p] & 255) << 24) | ((src[p + 1] & 255) << 16) | ((src[p + 2] & 255) << 8) | (src[p + 3] & 255);
        }
    }

    // Unpacks words into four bytes each, big-endian.
    public static void copy(int[] src, int srcOff, byte[] dst, int dstOff, int words) {
        for (int i = 0; i < words; i++) {
            int v = src[srcOff + i];
            int p = dstOff + i * 4;
            dst[p] = (byte) (v >>> 24);
            dst[p + 1] = (byte) (v >>> 16);
            dst[p + 2] = (byte) (v >>> 8);
            dst[p + 3] = (byte) v;
        }
    }

    public static void fill(byte[] array, int off, byte value, int len) {
        java.util.Arrays.fill(array, off, off + len, value);
    }

    public static void fill(byte[] array, byte value) {
        java.util.Arrays.fill(array, value);
    }

    public static void clear(byte[] array) {
        java.util.Arrays.fill(array, (byte) 0);
    }

    public static void clear(byte[] array, int off, int len) {
        java.util.Arrays.fill(array, off, off + len, (byte) 0);
    }

    public static void wipe(byte[] array) {
        if (array != null) {
            java.util.Arrays.fill(array, (byte) 0);
        }
    }

    public static boolean regionEquals(byte[] a, int aOff, byte[] b, int bOff, int len) {
        for (int i = 0; i < len; i++) {
            if (a[aOff + i] != b[bOff + i]) {
                return false;
            }
        }
        return true;
    }
}
