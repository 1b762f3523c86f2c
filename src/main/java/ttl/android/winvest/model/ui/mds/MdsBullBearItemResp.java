/*
 * Serializable pair of volume and turnover whose natural order compares volume only, so sorting a
 * list of these ranks them by vol and ignores turnover.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.log.Logr;

import java.io.Serializable;
import java.math.BigDecimal;

public class MdsBullBearItemResp implements Serializable,
		Comparable<MdsBullBearItemResp> {

	private static final long serialVersionUID = -7953425830245877265L;
	private BigDecimal vol;
	private BigDecimal turnover;

	@Override
	public int compareTo(MdsBullBearItemResp item) {
		// Any exception here, such as a null vol on either side or a null argument, is printed,
		// logged and answered with 0, so that pair counts as equal.
		try {
			return this.getVol().compareTo(item.getVol());
		} catch (Exception e) {
			e.printStackTrace();
			Logr.d("************compareTo ex ************* " + e.getMessage());
			return 0;
		}
	}

	/**
	 * @return the turnover
	 */
	public BigDecimal getTurnover() {
		return turnover;
	}

	/**
	 * @return the vol
	 */
	public BigDecimal getVol() {
		return vol;
	}

	/**
	 * @param turnover
	 *            the turnover to set
	 */
	public void setTurnover(BigDecimal turnover) {
		this.turnover = turnover;
	}

	/**
	 * @param vol
	 *            the vol to set
	 */
	public void setVol(BigDecimal vol) {
		this.vol = vol;
	}

}
