/*
 * Carries the parameters of a market index chart request: a date range, a chart type, the symbols
 * to chart and a real flag. Each getter returns its value unchanged, exactly as it was set.
 */
package ttl.android.winvest.model.req.mds;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS module request to get market index chart
 */
public class MdsIndexChartReq extends UIReqBaseModel {
	private static final long serialVersionUID = 6969748154789024261L;

	/**
	 * The real flag starts as the string "0" until setReal replaces it, while the other fields
	 * stay null until set.
	 */
	private String real = "0";
	
	private String startDate;
	
	private String  endDate; 
	
	private String chartType;
	
	private List symbols;
	
	public String getChartType() {
		return chartType;
	}

	public String getEndDate() {
		return endDate;
	}
	
	public String getReal() {
		return real;
	}

	public String getStartDate() {
		return startDate;
	}

	public List<String> getSymbols() {
		return symbols;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setReal(String real) {
		this.real = real;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setSymbols(List<String> symbols) {
		this.symbols = symbols;
	}

	
}
