package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class InstrumentIDResp extends UIModelBase {

	/**
	 * Raw List that the accessors expose as List<String>. A non-string element fails only when it
	 * is read as a String.
	 */
	private List symbolCodeList;

	/**
	 * @return the symbolCodeList
	 */
	public List<String> getSymbolCodeList() {
		return symbolCodeList;
	}

	/**
	 * @param symbolCodeList the symbolCodeList to set
	 */
	public void setSymbolCodeList(List<String> symbolCodeList) {
		this.symbolCodeList = symbolCodeList;
	}

}
