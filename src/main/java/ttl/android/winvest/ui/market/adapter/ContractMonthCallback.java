/*
 * Handles the reply to a contract-month lookup for one row that had no symbol. On a successful
 * reply with months, it sorts them, takes the first month's symbol and market, writes that symbol
 * onto the adapter's row with the same commodity code, registers the symbol with the adapter and
 * starts streaming quotes for it. If the reply fails, has no months, or the first symbol is blank,
 * it posts a RemoveDataRunnable to the adapter's main handler so that the row is dropped.
 */
package ttl.android.winvest.ui.market.adapter;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.runtime.MDSManager;

class ContractMonthCallback extends RequestCallback {

    final MarketFutureAdapter adapter;
    final String commodityCode;
    /**
     * The row that was sent for lookup; RemoveDataRunnable removes this exact object when no
     * usable month comes back.
     */
    final MdsWatchListQuoteInfoResp resp;

    ContractMonthCallback(MarketFutureAdapter adapter, String commodityCode, MdsWatchListQuoteInfoResp resp) {
        this.adapter = adapter;
        this.commodityCode = commodityCode;
        this.resp = resp;
    }

    @Override
    protected void onSuccess(UIModelBase respModel) {
        SeriesSearchResp response = (SeriesSearchResp) respModel;
        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
            List<CommodityMonthInfo> months = response.getMonthList();

            if (!Utils.isNullOrEmpty(months)) {
                // Sorting uses CommodityMonthInfo's natural order, and the first element after
                // sorting supplies both the market and the symbol.
                Collections.sort(months);
                CommodityMonthInfo firstMonth = months.get(0);
                MarketID mrtID = MarketID.getMarketIDbyName(firstMonth.getMarketCode());
                String firstSymbol = Utils.trim(firstMonth.getSymbol());
                if (!Utils.isNullOrEmpty(firstSymbol)) {
                    // The row is looked up again in the adapter's live data by commodity code, so
                    // the symbol lands on whichever row currently holds that code.
                    MdsWatchListQuoteInfoResp newResp = adapter.findQuoteByCommodityCode(commodityCode, adapter.getData());
                    if (newResp != null) {
                        newResp.setSymbol(firstSymbol);
                        List<String> list = new ArrayList<>();
                        list.add(firstSymbol);
                        adapter.setMarketIDAndSymbolCodes(mrtID, list, true);
                        // start list quotes subscribe
                        MDSManager.getInstance().startStreamQuotes(mrtID, list);
                    }
                    // Returning here keeps the row even if no matching row was found, because a
                    // non-blank symbol counts as success; only the paths that fall through reach
                    // the removal below.
                    return;
                }
            }
        }

        adapter.mvMainHandler.post(new RemoveDataRunnable(ContractMonthCallback.this));
    }

}
