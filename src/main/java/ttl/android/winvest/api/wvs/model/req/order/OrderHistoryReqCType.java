/*
 * Query parameters for an order history request, written by Simple XML as an OrderHistoryReq_CType
 * element. The class extends BaseRequsetCType. Client, instrument, market, side, status filter,
 * sorting, dayNo and a fromTime/toTime range are all optional Strings. A null one is omitted from
 * the XML, so the request carries only the filters the caller set.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="OrderHistoryReq_CType",strict = false)
public class OrderHistoryReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 545809046188796959L;
	
	@Element(name = "BS", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvBS;
	
	@Element(name="clientID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	/**
	 * dayNo is kept as text; no range or number check is made here.
	 */
	@Element(name="dayNo",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvDayNo;
	
	/**
	 * fromTime and toTime are plain Strings. This class checks neither their format nor that
	 * fromTime comes before toTime.
	 */
	@Element(name = "fromTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvFromTime;
	
	@Element(name="instrumentID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentID;
	
	@Element(name="marketID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;

	/**
	 * The sorting value is passed through as set; its accepted values are not defined in this
	 * class.
	 */
	@Element(name="sorting",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvSorting;
	
	@Element(name="statusFilter",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvStatusFilter;
	
	@Element(name="toTime",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvToTime;
	
	/**
	 * Accessors below only read or write the matching field, with no defaults or validation.
	 */
	public String getBS() {
		return mvBS;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getDayNo() {
		return mvDayNo;
	}

	public String getFromTime() {
		return mvFromTime;
	}

	public String getInstrumentID() {
		return mvInstrumentID;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	public String getSorting() {
		return mvSorting;
	}

	public String getStatusFilter() {
		return mvStatusFilter;
	}

	public String getToTime() {
		return mvToTime;
	}

	public void setBS(String mvBS) {
		this.mvBS = mvBS;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setDayNo(String mvDayNo) {
		this.mvDayNo = mvDayNo;
	}

	public void setFromTime(String mvFromTime) {
		this.mvFromTime = mvFromTime;
	}

	public void setInstrumentID(String mvInstrumentID) {
		this.mvInstrumentID = mvInstrumentID;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	public void setSorting(String mvSorting) {
		this.mvSorting = mvSorting;
	}

	public void setStatusFilter(String mvStatusFilter) {
		this.mvStatusFilter = mvStatusFilter;
	}

	public void setToTime(String mvToTime) {
		this.mvToTime = mvToTime;
	}
	
	
	
}
