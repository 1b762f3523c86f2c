/*
 * Extends MarketAnalysisView with three required callbacks for shareholding, documents and
 * executives, so implementers must provide these along with all ten inherited methods.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.model.ui.mds.MdsDocumentInfoResp;
import ttl.android.winvest.model.ui.mds.MdsExecutiveInfoResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingInfoResp;

public interface MarketSummaryView extends MarketAnalysisView {

    void setShareHolding(List<MdsShareHoldingInfoResp> resp);

    void setSecurityDocument(List<MdsDocumentInfoResp> list);

    void setSecurityExecutive(List<MdsExecutiveInfoResp> list);
}
