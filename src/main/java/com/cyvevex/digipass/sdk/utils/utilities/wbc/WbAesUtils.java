package com.cyvevex.digipass.sdk.utils.utilities.wbc;

/**
 * Allocates the white-box AES table sets, zero-filled, in the shapes that SerializationR fills:
 * the type I tables of the 16 state bytes, the type II and III tables of the 9 middle rounds
 * (4 columns, 4 bytes, 256 entries of 4 bytes), and the type IV xor tables (nibble by nibble) that
 * join them.
 */
public final class WbAesUtils {

	private WbAesUtils() {
	}

	public static byte[][][][] init_typeIA_input_sbox() {
		return new byte[16][1][1][256];
	}

	public static byte[][][][] init_typeIAs() {
		return new byte[1][16][256][16];
	}

	public static byte[][][][][] init_typeIV_IAs() {
		return new byte[1][15][16][16][16];
	}

	public static byte[][][][][] init_typeIIs() {
		return new byte[9][4][4][256][4];
	}

	public static byte[][][][][][] init_typeIV_IIs() {
		return new byte[9][4][4][3][16][16];
	}

	public static byte[][][][][] init_typeIIIs() {
		return new byte[9][4][4][256][4];
	}

	public static byte[][][][][][] init_typeIV_IIIs() {
		return new byte[9][4][4][3][16][16];
	}

	public static byte[][][][] init_typeIBs() {
		return new byte[1][16][256][16];
	}

	public static byte[][][][][] init_typeIV_IBs() {
		return new byte[1][15][16][16][16];
	}

	public static byte[][][][] init_typeIB_output_sbox_inv() {
		return new byte[16][1][1][256];
	}
}
