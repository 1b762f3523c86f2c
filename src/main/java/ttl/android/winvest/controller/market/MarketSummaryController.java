/*
 * Fetches reference data for one security from the market data service and shows it in the summary
 * view. Each of the three public methods checks its arguments, calls beforeSubmit on the view,
 * then sends an asynchronous MDSManager request. On a successful response the callback fills the
 * view, and it always ends with afterSubmit. Timeouts go to the inherited onTimeoutHandle with a
 * new response object.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.view.market.MarketSummaryView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsShareHoldingType;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityDocumentResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityExecutiveResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingResp;
import ttl.android.winvest.runtime.MDSManager;

public class MarketSummaryController extends MarketAnalysisController<MarketSummaryView> {

    public MarketSummaryController(MarketSummaryView mView) {
        super(mView);
    }

    /**
     * Sends the view the document list for the given market and symbol.
     */
    public void setSecurityDocument(MarketID coreMarketID, String symbol) {
        // With no market, or with a null or empty symbol, the call does nothing, so beforeSubmit
        // is never called and the view is not left waiting for a matching afterSubmit.
        if (null != coreMarketID && !Utils.isNullOrEmpty(symbol)) {
            mvAnalysisView.beforeSubmit();
            MDSManager.getInstance().getSecurityDocument(coreMarketID, symbol, new MdsSnapshotCallback() {
                @Override
                protected void onSecurityDocument(MdsSecurityDocumentResp respObj) {
                    super.onSecurityDocument(respObj);
                    // The list is set only when the status check passes and the response is
                    // non-null. afterSubmit runs in every case, so each beforeSubmit is paired
                    // with one afterSubmit even when the response is rejected.
                    if (WinvestServicesValidatorManager.isSuccessStatus(respObj) && null != respObj) {
                        mvAnalysisView.setSecurityDocument(respObj.getDocumentInfoList());
                    }
                    mvAnalysisView.afterSubmit(respObj);
                }

                @Override
                protected void onTimeout(UIModelBase respObj) {
                    // A timeout does not call afterSubmit here. onTimeoutHandle gets an empty
                    // response object alongside the timeout model.
                    super.onTimeout(respObj);
                    MarketSummaryController.this.onTimeoutHandle(new MdsCompanyInfoResp(), respObj);
                }
            });
        }
    }

    /**
     * Uses the same guard, request and callback pattern as setSecurityDocument, but fills the
     * executive list instead.
     */
    public void setSecurityExecutive(MarketID coreMarketID, String symbol) {
        if (null != coreMarketID && !Utils.isNullOrEmpty(symbol)) {
            mvAnalysisView.beforeSubmit();
            MDSManager.getInstance().getSecurityExecutive(coreMarketID, symbol, new MdsSnapshotCallback() {
                @Override
                protected void onSecurityExecutive(MdsSecurityExecutiveResp respObj) {
                    super.onSecurityExecutive(respObj);
                    if (WinvestServicesValidatorManager.isSuccessStatus(respObj) && null != respObj) {
                        mvAnalysisView.setSecurityExecutive(respObj.getExecutiveInfoList());
                    }
                    mvAnalysisView.afterSubmit(respObj);
                }

                @Override
                protected void onTimeout(UIModelBase respObj) {
                    super.onTimeout(respObj);
                    MarketSummaryController.this.onTimeoutHandle(new MdsCompanyInfoResp(), respObj);
                }
            });
        }
    }

    /**
     * Uses the same pattern again, this time for the shareholding list.
     */
    public void setShareHolding(MarketID coreMarketID, String symbol) {
        if (null != coreMarketID && !Utils.isNullOrEmpty(symbol)) {
            mvAnalysisView.beforeSubmit();
            // Only one holding category is requested, passed as the code of
            // MdsShareHoldingType.TopHoldings.
            MDSManager.getInstance().getShareHolding(coreMarketID, symbol, MdsShareHoldingType.TopHoldings.getCode(), new MdsSnapshotCallback() {
                @Override
                protected void onShareHolding(MdsShareHoldingResp respObj) {
                    super.onShareHolding(respObj);
                    if (WinvestServicesValidatorManager.isSuccessStatus(respObj) && null != respObj) {
                        mvAnalysisView.setShareHolding(respObj.getShareHoldingInfoList());
                    }
                    mvAnalysisView.afterSubmit(respObj);
                }

                @Override
                protected void onTimeout(UIModelBase respObj) {
                    super.onTimeout(respObj);
                    MarketSummaryController.this.onTimeoutHandle(new MdsShareHoldingResp(), respObj);
                }
            });
        }
    }
}
