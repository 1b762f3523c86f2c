/*
 * Declares three abstract callbacks through which a margin category view receives the market list,
 * a client detail response passed as risk info, and instrument master information.
 */
package ttl.android.winvest.controller.view.portfolio;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;

public interface MarginCategoryView extends ViewBase {
    
    void setMarkets(List<MarketID> list);
    
    void setClientRiskInfo(QueryClientDetailResp clientDetailResp);
    
    void setInstrumentsInfo(InstrumentMasterInfoResp instrumentMasterInfoResp);
}
