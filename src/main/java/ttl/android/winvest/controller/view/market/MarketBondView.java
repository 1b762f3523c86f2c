/*
 * Declares two optional callbacks, one for a list of master instrument records and one for a
 * single instrument's record, each with an empty default body.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;

public interface MarketBondView extends ViewBase {
    default void setMasterInstruments(List<InstrumentMasterInfoResp> masterInstruments) { }
	
	default void setInstrumentsInfo(InstrumentMasterInfoResp resp){}

}
