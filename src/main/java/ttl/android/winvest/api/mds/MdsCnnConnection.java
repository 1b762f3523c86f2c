/*
 * Names the connection region by code; lookup of any unmatched code, null included, returns OTHER.
 */
package ttl.android.winvest.api.mds;

public enum  MdsCnnConnection {

	HK("HK"),
	CN("CN"),
	OTHER("OTHER");

	private String code;

	private MdsCnnConnection(String code) {
		this.code = code;
	}

	public static MdsCnnConnection getConnection(String code) {
		for(MdsCnnConnection cnn: MdsCnnConnection.values()) {
			if(cnn.getCode().equals(code)) {
				return cnn;
			}
		}
		return OTHER;
	}

	public String getCode() {
		return this.code;
	}

}
