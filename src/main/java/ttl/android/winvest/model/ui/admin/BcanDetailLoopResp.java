/*
 * Holds one detail row with a status and a minimum and maximum code, all as strings.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class BcanDetailLoopResp implements Serializable {
	private static final long serialVersionUID = -4214175310525280380l;
	private String status;
	/**
	 * The bounds are strings, so compareTo orders them by characters, not by number: "9" sorts
	 * after "10". Nothing here checks that the minimum is not above the maximum.
	 */
	private String minBCANCode;
	private String maxBCANCode;

	public BcanDetailLoopResp() {
		super();
	}

	public String getMaxBCANCode() {
		return maxBCANCode;
	}

	public String getMinBCANCode() {
		return minBCANCode;
	}

	public String getStatus() {
		return status;
	}

	public void setMaxBCANCode(String maxBCANCode) {
		this.maxBCANCode = maxBCANCode;
	}

	public void setMinBCANCode(String minBCANCode) {
		this.minBCANCode = minBCANCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
