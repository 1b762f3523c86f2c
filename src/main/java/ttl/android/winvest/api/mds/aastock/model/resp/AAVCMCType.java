/*
 * Holds one VCM entry with a reference price, a lower and upper price, and a cooling-off start and
 * end time, all as strings. It offers getters and no setters here, and it is the element type to
 * which AAStockQuoteCType's VCM list is cast.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "VCM", strict = false)
public class AAVCMCType implements Serializable {

	private static final long serialVersionUID = -1582620937827180811L;

	private String vcmReferencePrice;
	private String vcmLowerPrice;
	private String vcmUpperPrice;
	private String coolingOffStartTime;
	private String coolingOffEndTime;

	public String getCoolingOffEndTime() {
		return coolingOffEndTime;
	}

	public String getCoolingOffStartTime() {
		return coolingOffStartTime;
	}

	public String getVCMLowerPrice() {
		return vcmLowerPrice;
	}

	public String getVCMReferencePrice() {
		return vcmReferencePrice;
	}

	public String getVCMUpperPrice() {
		return vcmUpperPrice;
	}
}
