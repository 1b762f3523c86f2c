package com.cyvevex.digipass.sdk.utils.utilities.wbc;

import com.cyvevex.digipass.sdk.utils.utilities.wbc.matrix.MzdMatrix;

/**
 * Reads the serialized white-box tables. A table set is filled from the message in index order,
 * last index fastest, until either runs out. A matrix message starts with its row and column
 * counts (4 bytes each, big-endian) in a 48-byte header, followed by its rows.
 */
public final class SerializationR {

	private static final int MATRIX_HEADER = 48;

	private SerializationR() {
	}

	public static MzdMatrix message_to_gf2matrix(byte[] message) {
		int nrows = readInt(message, 0);
		int ncols = readInt(message, 4);
		MzdMatrix matrix = new MzdMatrix(nrows, ncols);
		int offset = MATRIX_HEADER;
		for (byte[] row : matrix.rows) {
			System.arraycopy(message, offset, row, 0, row.length);
			offset += row.length;
		}
		return matrix;
	}

	public static void message_to_typeIA_input_sbox(byte[] message, byte[][][][] tables) {
		fill(message, 0, tables);
	}

	public static void message_to_typeIAs(byte[] message, byte[][][][] tables) {
		fill(message, 0, tables);
	}

	public static void message_to_typeIV_IAs(byte[] message, byte[][][][][] tables) {
		fill(message, 0, tables);
	}

	public static void message_to_typeIIs(byte[] message, byte[][][][][] tables) {
		fill(message, 0, tables);
	}

	public static void message_to_typeIV_IIs(byte[] message, byte[][][][][][] tables) {
		fill(message, 0, tables);
	}

	public static void message_to_typeIIIs(byte[] message, byte[][][][][] tables) {
		fill(message, 0, tables);
	}

	public static void message_to_typeIV_IIIs(byte[] message, byte[][][][][][] tables) {
		fill(message, 0, tables);
	}

	public static void message_to_typeIBs(byte[] message, byte[][][][] tables) {
		fill(message, 0, tables);
	}

	public static void message_to_typeIV_IBs(byte[] message, byte[][][][][] tables) {
		fill(message, 0, tables);
	}

	public static void message_to_typeIB_output_sbox_inv(byte[] message, byte[][][][] tables) {
		fill(message, 0, tables);
	}

	private static int readInt(byte[] message, int offset) {
		return ((message[offset] & 255) << 24) | ((message[offset + 1] & 255) << 16) | ((message[offset + 2] & 255) << 8) | (message[offset + 3] & 255);
	}

	// Returns the offset after the bytes used.
	private static int fill(byte[] message, int offset, Object table) {
		if (table instanceof byte[]) {
			byte[] leaf = (byte[]) table;
			int n = Math.max(0, Math.min(leaf.length, message.length - offset));
			System.arraycopy(message, offset, leaf, 0, n);
			return offset + n;
		}
		for (Object sub : (Object[]) table) {
			offset = fill(message, offset, sub);
		}
		return offset;
	}
}
