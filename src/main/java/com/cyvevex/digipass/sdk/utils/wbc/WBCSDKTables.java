package com.cyvevex.digipass.sdk.utils.wbc;

import com.cyvevex.digipass.sdk.utils.utilities.wbc.matrix.MzdMatrix;

/**
 * Interface for WB cryptographic tables
 * <br>
 * <p>An entire set of WB cryptographic tables is available through the getters of the interface.<br>
 *
 */
public interface WBCSDKTables {
	
	
	/** Initial encoding applied to the input data */
	public MzdMatrix getInitialEncoding();
	
	/** Input SBox Group Type IA */
	public byte[][][][] getTypeIA_input_sbox();

	/** Tables of type IA */
	public byte[][][][] getTypeIAs();

	/** Type IV of type IA */
	public byte[][][][][] getTypeIV_IAs();

	/** Tables of type II */
	public byte[][][][][] getTypeIIs();
	
	/** Type IV of type II */
	public byte[][][][][][] getTypeIV_IIs();

	/** Tables of type III */
	public byte[][][][][] getTypeIIIs();

	/** Type IV of type III */
	public byte[][][][][][] getTypeIV_IIIs();

	/** Tables of type IB */
	public byte[][][][] getTypeIBs();

	/** Type IV of type IB */
	public byte[][][][][] getTypeIV_IBs();

	/** Final decoding applied to the output data */
	public MzdMatrix getFinalDecoding();
	
	/** Inverse output SBox Group Type IB */
	public byte[][][][] getTypeIB_output_sbox_inv();	
}
