package com.cyvevex.digipass.sdk.utils.utilities.wbc.matrix;

/**
 * A dense matrix over GF(2): nrows rows of ncols bits, each row packed eight bits a byte, the
 * first column in the high bit of the first byte.
 */
public class MzdMatrix {

	public final int nrows;
	public final int ncols;
	public final byte[][] rows;

	public MzdMatrix(int nrows, int ncols) {
		this.nrows = nrows;
		this.ncols = ncols;
		this.rows = new byte[nrows][(ncols + 7) / 8];
	}

	public int readBit(int row, int col) {
		return (rows[row][col >> 3] >> (7 - (col & 7))) & 1;
	}
}
