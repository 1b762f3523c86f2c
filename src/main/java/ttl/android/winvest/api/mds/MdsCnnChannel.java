/*
 * Lists market data connection channels, each pairing a wire code with a display label key; lookup
 * by code falls back to Main.
 */
package ttl.android.winvest.api.mds;

public enum  MdsCnnChannel {



	Main("MAIN","label_connection_info"),
	STS("STS","label_connection_snapshot"),
	STM("STM","label_connection_streaming"),
	SNO("SNO","label_connection_info"),
	CRYPTO("CRYPTO","label_connection_streaming"),
	FUND("FUND","label_connection_info"),
	IFNO("IFNO","label_connection_info"),
	ISTS("ISTS","label_connection_snapshot");


	private String code;
	private String labelID;

	private MdsCnnChannel(String code,String labelID) {
		this.code = code;
		this.labelID = labelID;
	}

	/**
	 * Compares against each code in declaration order; an unknown or null code matches none and
	 * returns Main.
	 */
	public static MdsCnnChannel getChannel(String code) {
		for(MdsCnnChannel cnn: MdsCnnChannel.values()) {
			if(cnn.getCode().equals(code)) {
				return cnn;
			}
		}
		return Main;
	}

	public String getCode() {
		return this.code;
	}

	public String getLabelID() {return this.labelID;}

}
