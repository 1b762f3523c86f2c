/*
 * Holds the symbols and real flag for a market index request; the setter stores the caller's list
 * itself rather than a copy.
 */
package ttl.android.winvest.model.req.mds;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS module request to get market index
 */
public class MdsIndexReq extends UIReqBaseModel {
	private static final long serialVersionUID = 6969748154789024261L;

	// req
	private String real = "0";
	private List symbols;

	/**
	 * Returns "0" unless setReal was called.
	 */
	public String getReal() {
		return real;
	}

	public List<String> getSymbols() {
		return symbols;
	}

	public void setReal(String real) {
		this.real = real;
	}

	public void setSymbols(List<String> symbols) {
		this.symbols = symbols;
	}

	
}
