/*
 * Declares optional callbacks for a fund market screen: fund houses, highlighted and hot fund
 * lists, and master instrument records. Each defaults to doing nothing. setMasterInstruments has
 * the same signature as the one in MarketBondView, so a class implementing both interfaces can
 * satisfy both with one method.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fund.QueryFundHoseInfo;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalInfo;

public interface MarketFundView extends ViewBase {

    default void setFundsHouse(List<QueryFundHoseInfo> data) { }

    default void setFundHighlightedList(List<QueryFundsConditionalInfo> list) { }

    default void setFundHotList(List<QueryFundsConditionalInfo> list) { }

    default void setMasterInstruments(List<InstrumentMasterInfoResp> masterInstruments) { }
}
