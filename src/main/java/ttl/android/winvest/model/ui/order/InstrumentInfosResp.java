package ttl.android.winvest.model.ui.order;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/**
 * Get Instruments resp
 */
@SuppressWarnings({ "rawtypes"})
public class InstrumentInfosResp extends UIModelBase {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 4832274941213350303L;

	/**
	 * a list of [InstrumentInfoResp]
	 */
	private List instrumentList;

	/**
	 * Get Instrument list
	 * 
	 * @return
	 */
	public List<InstrumentInfoResp> getInstrumentList() {
		// Raw list read back unchecked as InstrumentInfoResp; null until set. The serialVersionUID
		// is the same number as InstrumentInfoResp's, but each is checked only against its own
		// class.
		return instrumentList;
	}

	/**
	 * Set Instrument list
	 * 
	 * @param instrumentList
	 */
	public void setInstrumentList(List<InstrumentInfoResp> instrumentList) {
		this.instrumentList = instrumentList;
	}
}
