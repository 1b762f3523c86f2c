/*
 * Holds a single instrument quote request along with the height and width of two charts, each
 * returned as last set.
 */
package ttl.android.winvest.model.req.mds;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS module request to quote
 */
public class MdsQuoteReq extends UIReqBaseModel {
	private static final long serialVersionUID = -5766165181208965874L;

	/**
	 * The chart sizes are plain ints that start at 0 when not set, and no range is checked here.
	 */
	private int chartH;
	private int chartW;
	private int chart2H;
	private int chart2W;
	/**
	 * Stays null until setInstrumentID is called.
	 */
	private String instrumentID;

	public int getChart2H() {
		return chart2H;
	}

	public int getChart2W() {
		return chart2W;
	}

	public int getChartH() {
		return chartH;
	}

	public int getChartW() {
		return chartW;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public void setChart2H(int chart2h) {
		chart2H = chart2h;
	}

	public void setChart2W(int chart2w) {
		chart2W = chart2w;
	}

	public void setChartH(int chartH) {
		this.chartH = chartH;
	}

	public void setChartW(int chartW) {
		this.chartW = chartW;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
}
