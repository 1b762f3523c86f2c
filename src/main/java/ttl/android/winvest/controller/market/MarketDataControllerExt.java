/*
 * Loads hot instruments from the CMS channel for a MarketDataViewExt. getHotInstruments sends a
 * paged search request, gives the view the instrument list on success, and then always calls
 * afterSubmit.
 */
package ttl.android.winvest.controller.market;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.market.MarketDataViewExt;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.req.cms.community.SearchHotReq;
import ttl.android.winvest.model.ui.cms.admin.SearchHotResp;

public class MarketDataControllerExt extends AbsMarketDataController<MarketDataViewExt> {

    public MarketDataControllerExt(final MarketDataViewExt view) {
        super(view);
    }

    public void getHotInstruments(final int page, final String searchWord) {
        final SearchHotReq req = new SearchHotReq();
        req.setPage(String.valueOf(page));
        // The page number is sent as text, and the page size is fixed at 100. The searchWord
        // argument is sent as the market code, and the keyword is the SEARCH_INSTRUMENT code.
        req.setSize("100");
        req.setMarketCode(searchWord);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setKeywords(CmsReqOrRespArgType.SEARCH_INSTRUMENT.getCode());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSSearchHotServlet"
                , req, new RequestCallback() {

                    // Only onSuccess is overridden, and this method calls no beforeSubmit.
                    // afterSubmit gets the parsed response even when its status is not a success.
                    @Override
                    protected void onSuccess(final UIModelBase base) {
                        final SearchHotResp resp = onResponseHandle(base);
                        if ((WinvestServicesValidatorManager.isSuccessStatus(resp))) {
                            mvView.setHotInstruments(resp.getInstrumentList());
                        }
                        mvView.afterSubmit(resp);
                    }
                });
    }
}
