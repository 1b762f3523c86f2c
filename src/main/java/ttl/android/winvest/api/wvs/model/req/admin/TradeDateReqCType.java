/*
 * Trade-date request, written as XML under the root GetnTradeDateReq_CType with optional dayNo and
 * startDate elements in the service namespace.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "GetnTradeDateReq_CType", strict = false)
public class TradeDateReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -469839671855763031L;

	/**
	 * Both values are held as strings and passed through unchanged; no number or date format is
	 * checked here.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "dayNo", required = false)
	protected String DayNo;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "startDate", required = false)
	protected String StartDate;

	public String getDayNo() {
		return DayNo;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setDayNo(String dayNo) {
		DayNo = dayNo;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

}
