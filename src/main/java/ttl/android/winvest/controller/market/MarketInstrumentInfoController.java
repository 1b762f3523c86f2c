/*
 * Fetches instrument details for several codes at once and turns them into quote-info rows for the
 * instruments view. The account category picks the server channel and InstrumentCacheManager
 * performs the lookup. The success callback maps either instrument records or series records into
 * MdsQuoteInfoResp objects. It then hands the list to the view and ends the submit cycle.
 */
package ttl.android.winvest.controller.market;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.MarketInstrumentInfosView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfosResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;

public class MarketInstrumentInfoController extends ViewController<MarketInstrumentInfosView> {


    public MarketInstrumentInfoController(MarketInstrumentInfosView view) {
        super(view);
    }

    public void getMultipleInstrumentInfo(AccountCategory acctCategory, final MarketID marketId,
                                          List<String> instrumentIds) {
        // Pairs with the afterSubmit call at the end of onSuccess.
        mvView.beforeSubmit();

        ServerChannel serverChannel = getServerChannel(acctCategory);
        InstrumentCacheManager.getInstance().getMultiInstrumentInfo(serverChannel, marketId, instrumentIds, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase callingModel) {
                onResponseHandle(callingModel);
                // Starts empty and is passed to the view even when the status check fails or the
                // response matches neither type, so the view then receives an empty list rather
                // than null.
                List<MdsQuoteInfoResp> list = new ArrayList<>();
                if (WinvestServicesValidatorManager.isSuccessStatus(callingModel)) {
                    // The callback handles two response types, each checked with instanceof; any
                    // other type adds no rows.
                    if (callingModel instanceof InstrumentInfosResp) {
                        List<InstrumentInfoResp> insList = ((InstrumentInfosResp) callingModel).getInstrumentList();
                        if (insList != null) {
                            for (InstrumentInfoResp ins : insList) {
                                MdsQuoteInfoResp resp = new MdsQuoteInfoResp();
                                resp.setMarketID(ins.getMarketID().getCode());
                                resp.setSymbol(ins.getInstrumentCode());
                                resp.setPriceDecimal(ins.getPriceDecimal());
                                resp.setQtyDecimal(ins.getQtyDecimal());
                                // Both branches tag every row as SymbolType.Stock. Only this
                                // branch carries price and quantity decimals and a short name
                                // chosen by the user's language setting.
                                resp.setSymbolType(SymbolType.Stock);
                                resp.setDesc(ins.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
                                list.add(resp);
                            }
                        }
                    } else if (callingModel instanceof MultipleSeriesInfoResp) {
                        List<SeriesInfo> insList = ((MultipleSeriesInfoResp) callingModel).getSeriesInfoList();
                        if (insList != null) {
                            for (SeriesInfo ins : insList) {
                                MdsQuoteInfoResp resp = new MdsQuoteInfoResp();
                                resp.setDesc(ins.getCommodityDesc());
                                resp.setSymbol(ins.getSymbol());
                                resp.setMarketID(ins.getMarketID());
                                // Series rows use the closing price as the previous close, and
                                // take the description and market ID straight from the series
                                // record.
                                resp.setPrevClosePrice(ins.getClosingPrice());
                                resp.setSymbolType(SymbolType.Stock);
                                list.add(resp);
                            }
                        }
                    }
                }
                // The list is set before afterSubmit, so the rows are already in place when
                // afterSubmit runs.
                mvView.setInstrumentInfos(list);
                mvView.afterSubmit(callingModel);
            }
        });
    }
}
