package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One shareholder row. holdNum stays a string as received while holdRate is a BigDecimal, so parse
 * holdNum before doing any arithmetic with it.
 */
public class MdsCompanyShareholderInfoLoopResp implements Serializable {

	private static final long serialVersionUID = -254781926424354L;
	private String name;
	private BigDecimal holdRate;
	private String holdNum;

	/**
	 * @return the holdNum
	 */
	public String getHoldNum() {
		return holdNum;
	}

	/**
	 * @return the holdRate
	 */
	public BigDecimal getHoldRate() {
		return holdRate;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param holdNum
	 *            the holdNum to set
	 */
	public void setHoldNum(String holdNum) {
		this.holdNum = holdNum;
	}

	/**
	 * @param holdRate
	 *            the holdRate to set
	 */
	public void setHoldRate(BigDecimal holdRate) {
		this.holdRate = holdRate;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
