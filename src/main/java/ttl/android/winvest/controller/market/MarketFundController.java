/*
 * Loads fund data for a market screen and pushes it into MarketFundView, wrapping each
 * asynchronous request in beforeSubmit and afterSubmit. Instrument master results for one market
 * are cached in instrumentList, and getInstrumentsByMarket and getInstrumentsByFilter call each
 * other: the fetch fills the cache and then filters it, while a filter call on an empty cache
 * starts the fetch. Hot and highlighted fund lists take two requests: a CMS servlet returns tagged
 * fund IDs, then those IDs are looked up in the instrument master for MarketID.FUND and mapped to
 * QueryFundsConditionalInfo rows. filterFunds filters a caller-supplied list in memory, and
 * getFundsHouse fetches fund houses on its own.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.MarketFundView;
import ttl.android.winvest.model.enums.FundAssetType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.fund.QueryFundHoseListReq;
import ttl.android.winvest.model.req.fund.QueryFundsConditionalListReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fund.QueryFundHoseListResp;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalInfo;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalListResp;
import ttl.android.winvest.model.ui.market.MarketFundsFilterResultModel;

/**
 * The controller reaches its view through the inherited mvView, and every view update below runs
 * inside a RequestCallback.onSuccess.
 */
public class MarketFundController extends ViewController<MarketFundView> {
    public MarketFundController(MarketFundView mvView) {
        super(mvView);
    }

    /**
     * Note: this field is used to keep all InstrumentMasterInfoResp objects that are retrieved from queryInstrumentMaster API.
     * The information will be used for filtering fund information.
     */
    private List instrumentList;


    /**
     * Rebuilds the cache for marketID and then hands the view only the instruments of assetType.
     */
    public void getInstrumentsByMarket(FundAssetType assetType,MarketID marketID) {
        mvView.beforeSubmit();
        // Clearing the cache first means that a failed or empty response leaves it empty, so the
        // next getInstrumentsByFilter call fetches again instead of serving the old market's
        // funds.
        if(instrumentList != null){
            instrumentList.clear();
        }
        queryInstrumentMaster(marketID, "", new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                InstrumentMasterEnquiryResp response = (InstrumentMasterEnquiryResp) onResponseHandle(result);
                if (WinvestServicesValidatorManager.isSuccessStatus((response))) {
                    List<InstrumentMasterInfoResp> instrumentList = response.getInstrumentList();
                    if (!Utils.isNullOrEmpty(instrumentList)) {
                        // The cache is filled before getInstrumentsByFilter runs, so that call
                        // takes its filtering branch and does not loop back into this fetch.
                        MarketFundController.this.instrumentList = instrumentList;
                        getInstrumentsByFilter(assetType, marketID);
                    } else {
                        // An empty response still sets an empty list on the view so that it clears
                        // the previous instruments, and the cache stays empty.
                        List<InstrumentMasterInfoResp> emptyList = new ArrayList<>();
                        MarketFundView mView = mvView;
                        mView.setMasterInstruments(emptyList);
                    }
                }
                // afterSubmit runs on every onSuccess path, including a non-success status, so it
                // pairs with the beforeSubmit call at the start.
                mvView.afterSubmit(result);
            }
        });


    }


    /**
     * Looks up the given instrument IDs in one market and passes the raw response list to the
     * view, without reading or writing the cache.
     */
    public void getInstrumentsByMarket(MarketID marketID, List<String> productGeoList) {
        mvView.beforeSubmit();
        // A missing market or empty ID list skips the request, and a locally built Error response
        // still goes to afterSubmit so the view leaves its submitting state.
        if (marketID == null || Utils.isNullOrEmpty(productGeoList)) {
            InstrumentMasterEnquiryResp resp = new InstrumentMasterEnquiryResp();
            resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            mvView.afterSubmit(resp);
            return;
        }
        queryInstrumentMaster(marketID, productGeoList, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                InstrumentMasterEnquiryResp response = (InstrumentMasterEnquiryResp) onResponseHandle(result);
                if (WinvestServicesValidatorManager.isSuccessStatus((response))) {
                    List<InstrumentMasterInfoResp> instrumentList = response.getInstrumentList();
                    MarketFundView mView = mvView;
                    // The list is passed on without a null check, so on success with no
                    // instruments the view may receive whatever getInstrumentList returns.
                    mView.setMasterInstruments(instrumentList);
                }
                mvView.afterSubmit(result);
            }
        });
    }

    /**
     * Second step of the hot and highlighted loads, called from loadFundsByTag's callback; it does
     * not call beforeSubmit itself.
     */
    private void loadFundsByInstruments(MarketID marketID, List<String> productGeoList, final String tagType) {
        // Invalid input is answered with an Error response that still carries tagType, so the view
        // can tell which list failed.
        if (marketID == null || Utils.isNullOrEmpty(productGeoList)) {
            QueryFundsConditionalListResp resp = new QueryFundsConditionalListResp();
            resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            resp.setTagType(tagType);
            mvView.afterSubmit(resp);
            return;
        }

        queryInstrumentMaster(marketID, productGeoList, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                InstrumentMasterEnquiryResp response = (InstrumentMasterEnquiryResp) onResponseHandle(result);
                if (WinvestServicesValidatorManager.isSuccessStatus((response))) {
                    List<InstrumentMasterInfoResp> instrumentList = response.getInstrumentList();
                    // Built even when the response is empty, so the view gets an empty list for
                    // the tag instead of nothing.
                    List<QueryFundsConditionalInfo> queryFundsList = new ArrayList<>();
                    if (!Utils.isNullOrEmpty(instrumentList)) {
                        for (InstrumentMasterInfoResp instrument : instrumentList) {
                            if (instrument == null) {
                                continue;
                            }
                            QueryFundsConditionalInfo fundInfo = new QueryFundsConditionalInfo();
                            fundInfo.setID(instrument.getInstrumentID());
                            fundInfo.setISIN(instrument.getIsin());
                            fundInfo.setNav(instrument.getClosingPrice());
                            // Names follow the language currently stored in
                            // WinvestPreferenceManager, so a language change only shows after a
                            // reload.
                            fundInfo.setInstrumentName(instrument.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                            fundInfo.setAssetType(instrument.getFundAssetTypeStr());
                            fundInfo.setCurrencyId(instrument.getCurrencyID());
                            fundInfo.setMorningstarRating(instrument.getFundCreditRating());
                            queryFundsList.add(fundInfo);
                        }
                    }

                    // Only the tags "hot" and "highlighted" reach the view; any other tag converts
                    // the rows and then drops them.
                    if ("hot".equals(tagType)) {
                        mvView.setFundHotList(queryFundsList);
                    } else if ("highlighted".equals(tagType)) {
                        mvView.setFundHighlightedList(queryFundsList);
                    }
                }

                // A new response copies the return code and error message of the instrument query
                // and adds tagType, which the raw result does not carry.
                QueryFundsConditionalListResp finalResult = new QueryFundsConditionalListResp();
                finalResult.setReturnCode(result.getReturnCode());
                finalResult.setErrorMessage(result.getErrorMessage());
                finalResult.setTagType(tagType);
                mvView.afterSubmit(finalResult);
            }
        });
    }

    /**
     * Asks the CMS servlet named by servletName for the fund IDs tagged tagType, then resolves
     * them through loadFundsByInstruments.
     */
    private void loadFundsByTag(String tagType, String servletName) {
        mvView.beforeSubmit();

        QueryFundsConditionalListReq req = new QueryFundsConditionalListReq();
        // ID and rating are left empty so the request filters only by tagType.
        req.setID("");
        req.setMorningstarRating("");
        req.setTagType(tagType);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, servletName, req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                QueryFundsConditionalListResp response = (QueryFundsConditionalListResp) onResponseHandle(result);
                if (WinvestServicesValidatorManager.isSuccessStatus((response))) {
                    List<QueryFundsConditionalInfo> list = response.getFundsConditionalList();
                    // A success with no rows sets an empty list for the tag and makes no second
                    // request.
                    if (Utils.isNullOrEmpty(list)) {
                        if ("hot".equals(tagType)) {
                            List<QueryFundsConditionalInfo> emptyList = new ArrayList<>();
                            mvView.setFundHotList(emptyList);
                        } else if ("highlighted".equals(tagType)) {
                            List<QueryFundsConditionalInfo> emptyList = new ArrayList<>();
                            mvView.setFundHighlightedList(emptyList);
                        }
                    } else {
                        // Only non-empty IDs are collected; for example rows with IDs "A", null
                        // and "B" give the list ["A", "B"].
                        List<String> productGeoList = new ArrayList<>();
                        for (QueryFundsConditionalInfo i : list) {
                            if (i == null) {
                                continue;
                            }
                            String instrumentId = i.getID();
                            if (!Utils.isNullOrEmpty(instrumentId)) {
                                productGeoList.add(instrumentId);
                            }
                        }

                        if (productGeoList.isEmpty()) {
                            if ("hot".equals(tagType)) {
                                List<QueryFundsConditionalInfo> emptyList = new ArrayList<>();
                                mvView.setFundHotList(emptyList);
                            } else if ("highlighted".equals(tagType)) {
                                List<QueryFundsConditionalInfo> emptyList = new ArrayList<>();
                                mvView.setFundHighlightedList(emptyList);
                            }
                        } else {
                            // The second request runs after this callback, so the view gets
                            // afterSubmit for the CMS result first and the tagged result from
                            // loadFundsByInstruments later.
                            loadFundsByInstruments(MarketID.FUND, productGeoList, tagType);
                        }
                    }

                }
                // Called on every path, including a failed CMS status, which ends the load with no
                // fund list set.
                mvView.afterSubmit(result);
            }
        });
    }

    /**
     * Keeps only instruments that match the filter model on all four criteria: fund house, asset
     * type, geographic focus and sector.
     */
    public List<InstrumentMasterInfoResp> filterFunds(List<InstrumentMasterInfoResp> instruments, MarketFundsFilterResultModel filterModel) {
        List<InstrumentMasterInfoResp> result = new ArrayList<>();
        if (Utils.isNullOrEmpty(instruments)) {
            return result;
        }

        // With no filter model, or one that has no selections, the input list itself is returned
        // and not a copy, so changes to the result also change the caller's list.
        if (Utils.isNullOrEmpty(filterModel) || !filterModel.checkNotEmpty()) {
            return instruments;
        }

        // Each check skips the instrument on the first criterion that does not match, so one
        // mismatch is enough to drop it.
        for (InstrumentMasterInfoResp i : instruments) {
            if (Utils.isNullOrEmpty(i)) {
                continue;
            }
            if (!filterModel.existFundHouseByCode(i.getFundHouseName())) {
                continue;
            }
            // getCode is called on the asset type, geographic focus and sector without null
            // checks, so every instrument reaching these lines needs all three set.
            if (!filterModel.existAssetTypeByCode(i.getFundAssetType().getCode())) {
                continue;
            }
            if (!filterModel.existProductGeoByCode(i.getFundGeoFocus().getCode())) {
                continue;
            }
            if (!filterModel.existProductSectorByCode(i.getFundSector().getCode())) {
                continue;
            }

            result.add(i);
        }

        return result;
    }

    public void getFundHighlightedList() {
        loadFundsByTag("highlighted", "CMSQueryFundHighlightedListServlet");
    }

    public void getFundHotList() {
        loadFundsByTag("hot", "CMSQueryFundHotListServlet");
    }

    /**
     * Sends an empty request to the CMS fund house servlet and, on success, passes the returned
     * rows to the view.
     */
    public void getFundsHouse() {
        mvView.beforeSubmit();

        QueryFundHoseListReq request = new QueryFundHoseListReq();

        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSQueryFundHostListServlet",
                request, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        QueryFundHoseListResp response = (QueryFundHoseListResp) onResponseHandle(result);
                        if (WinvestServicesValidatorManager.isSuccessStatus((response))) {
                            mvView.setFundsHouse(response.getRowsInfoList());
                        }
                        mvView.afterSubmit(result);
                    }
                });

    }

    /**
     * Serves assetType from the cached market instruments, or fetches the market first when the
     * cache is empty.
     */
    public void getInstrumentsByFilter(FundAssetType assetType,MarketID marketID){
        if(Utils.isNullOrEmpty(instrumentList)){
            // This fetch calls back into this method once the cache has been filled, so the filter
            // runs after the response arrives.
            getInstrumentsByMarket(assetType,marketID);
        }else {
            // The view always gets a new list, so it never holds a reference to the cache itself.
            List<InstrumentMasterInfoResp> resp= new ArrayList<>();
            if(assetType == FundAssetType.All){
                resp.addAll(instrumentList);
            }else{
                for(InstrumentMasterInfoResp masterInfoResp: (List<InstrumentMasterInfoResp>)instrumentList){
                    // Enum constants are compared by identity; for example a cache with asset
                    // types X, Y, X and assetType X passes two instruments, and null entries are
                    // skipped.
                    if(masterInfoResp != null &&assetType == masterInfoResp.getFundAssetType()){
                        resp.add(masterInfoResp);
                    }
                }
            }

            mvView.setMasterInstruments(resp);
        }
    }

}
