/*
 * Loads market instrument lists and single-symbol details for a MarketDataView, and pushes the
 * results into the view's setters. Requests go either through ServletFactoryManager on the Stock
 * channel or through InstrumentCacheManager. Their callbacks turn the typed responses into
 * MdsProductListLoopResp or MdsWatchListQuoteInfoResp rows, or into price-decimal, code, name and
 * currency values. Most paths end with afterSubmit on the view, including error paths, so the view
 * can close whatever beforeSubmit opened. The only state kept between calls is the paging helper
 * used by the app-flavor branch of getVAMarketProducts.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.PagingUtil;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.req.admin.InstrumentMasterEnquiryReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.comm.SearchResp;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;

public class MarketDataController extends AbsMarketDataController<MarketDataView> {

    /**
     * Created lazily in the app-flavor branch of getVAMarketProducts, and it holds the token list
     * built when page 1 is requested. Later pages read from that list, so page 1 must be requested
     * first for each market; otherwise the previous market's list is paged.
     */
    private PagingUtil pagingUtil;

    public MarketDataController(MarketDataView view) {
        super(view);
    }

    /**
     * Get constituent stock list by stock exchange.
     *
     * @param marketID
     * @param sortField
     * @param sortOrder
     */
    public void getInstrumentsByMarket(final MarketID marketID, final int page, final int countLimit, final String sortField, final String sortOrder) {
        // Called before the marketID check so that the null-market path below still pairs
        // beforeSubmit with an afterSubmit.
        mvView.beforeSubmit();
        // With no market, no request is sent; the view gets a locally built response whose return
        // code is set to the error status.
        if (Utils.isNullOrEmpty(marketID)) {
            final UIModelBase base = new InstrumentMasterEnquiryResp();
            base.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            mvView.afterSubmit(base);
        } else {
            final InstrumentMasterEnquiryReq req = new InstrumentMasterEnquiryReq();
            req.setMarketCode(marketID.getCode());
            req.setPage(page);
            req.setCountLimit(countLimit);
            req.setLanguage(mvWinvestPreferenceManager.getLanguage());
            req.setSortField(sortField);
            req.setSortOrder(sortOrder);
            // The enqueue is asynchronous, so the view updates below happen later, inside the
            // callbacks.
            ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
                    "WSMobileInstrumentMasterEnquiryServlet", req, new RequestCallback() {

                        @Override
                        protected void onError(final UIModelBase base) {
                            super.onError(base);
                            // The failed response is still passed to afterSubmit, so the view is
                            // not left waiting after beforeSubmit.
                            mvView.afterSubmit(base);
                        }

                        @Override
                        protected void onSuccess(final UIModelBase base) {
                            InstrumentMasterEnquiryResp resp = onResponseHandle(base);
                            // When the status is not a success, no list setter is called and only
                            // afterSubmit runs.
                            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                List<InstrumentMasterInfoResp> instrumentList = resp.getInstrumentList();
                                if (!Utils.isNullOrEmpty(instrumentList)) {
                                    List<MdsProductListLoopResp> respList = new ArrayList<>();
                                    // Each instrument becomes one row holding its ID, its market
                                    // code and its short name in the preferred language.
                                    for (InstrumentMasterInfoResp info : instrumentList) {
                                        MdsProductListLoopResp loop = new MdsProductListLoopResp();
                                        loop.setSymbolCode(info.getInstrumentID());
                                        loop.setMarketCode(info.getMarketID().getCode());
                                        loop.setDesc(info.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                        respList.add(loop);
                                    }
                                    mvView.setConstituentStockList(resp.getTotalPages(), respList);
                                } else {
                                    // An empty or null instrument list is reported as null total
                                    // pages and a null list, not as an empty list.
                                    mvView.setConstituentStockList(null, null);
                                }
                            }
                            mvView.afterSubmit(base);
                        }
                    });
        }
    }

    /**
     * Get Symbols info
     *
     * @param marketID
     * @param symbolCode
     */
    public void getSymbolInfo(AccountCategory accountCategory, MarketID marketID, final String symbolCode) {
        // An empty symbol returns before beforeSubmit, so this call makes neither beforeSubmit nor
        // afterSubmit calls.
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        mvView.beforeSubmit();
        // accountCategory is dereferenced here, so it must not be null. FNO channel groups load
        // series info; every other group loads stock instrument info.
        if (accountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
            getSeriesInfo(accountCategory, marketID, symbolCode);
        } else {
            getInstrumentInfo(marketID, symbolCode);
        }
    }

    private void getSeriesInfo(AccountCategory accountCategory, final MarketID marketID, final String symbolCode) {
        // The channel comes from getServerChannel for the account category, not from the fixed
        // Stock channel used by getInstrumentInfo.
        final ServerChannel serverChannel = getServerChannel(accountCategory);

        InstrumentCacheManager.getInstance().getInstrumentInfo(serverChannel, marketID, symbolCode
                , new RequestCallback() {

                    @Override
                    protected void onError(final UIModelBase base) {
                        super.onError(base);
                        // On error the view receives a new, empty MultipleSeriesInfoResp rather
                        // than the failed base.
                        mvView.afterSubmit(new MultipleSeriesInfoResp());
                    }

                    @Override
                    protected void onSuccess(final UIModelBase base) {
                        // A base that is null or of another type gives a null resp, and that null
                        // is what afterSubmit receives at the end.
                        final MultipleSeriesInfoResp resp =
                                base != null && base instanceof MultipleSeriesInfoResp ?
                                        (MultipleSeriesInfoResp) onResponseHandle(base, false) : null;

                        final int exchangeDigit =
                                FormatManager.PriceQtyFormatter.getDigit(
                                        WinvestConfig.getInstance().getPriceFormat(marketID));
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp) &&
                                !Utils.isNullOrEmpty(resp.getSeriesInfoList())) {
                            // Only the first series is used
                            final SeriesInfo cache = resp.getSeriesInfoList().get(0);
                            final int priceDecimal = Utils.parseInt(cache.getPriceDecimal());
                            mvView.setPriceDecimal(priceDecimal);
                            // Series have no base asset here, so an empty second value is passed
                            // where the stock path passes getBaseAsset.
                            mvView.setInstrumentCode(cache.getSymbol(), "");
                            mvView.setInstrumentShortName(cache.getCommodityDesc());
                            mvView.setCurrencyCode(cache.getCurrencyID());
                        }
                        mvView.afterSubmit(resp);
                    }
                });
    }

    private void getInstrumentInfo(final MarketID marketID, final String symbolCode) {
        // Stock instruments are always looked up on the Stock channel, whatever the market.
        InstrumentCacheManager.getInstance().getInstrumentInfo(
                ServerChannel.Stock, marketID, symbolCode, new RequestCallback() {

                    @Override
                    protected void onError(final UIModelBase base) {
                        super.onError(base);
                        // On error the view receives a new, empty InstrumentInfoResp rather than
                        // the failed base.
                        mvView.afterSubmit(new InstrumentInfoResp());
                    }

                    @Override
                    protected void onSuccess(final UIModelBase base) {
                        final InstrumentInfoResp resp = onResponseHandle(base);
                        // For BOND and FUND, filling the view waits until queryInstrumentMaster
                        // reports success. The values filled still come from this instrument-info
                        // response.
                        if (marketID == MarketID.BOND
                                || marketID == MarketID.FUND) {
                            queryInstrumentMaster(marketID, symbolCode, new RequestCallback() {

                                @Override
                                protected void onSuccess(final UIModelBase masterBase) {
                                    final int exchangeDigit =
                                            FormatManager.PriceQtyFormatter.getDigit(
                                                    WinvestConfig.getInstance().getPriceFormat(marketID));
                                    if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                                        // Uses the response's own price decimal when one is
                                        // present; otherwise it falls back to the digit count of
                                        // the market's configured price format. For example, "4"
                                        // gives 4, and an empty value gives exchangeDigit.
                                        final int priceDecimal = Utils.isNullOrEmpty(resp.getPriceDecimal()) ? exchangeDigit : Utils.parseInt(resp.getPriceDecimal());
                                        mvView.setPriceDecimal(priceDecimal);
                                        mvView.setInstrumentCode(resp.getInstrumentCode(), resp.getBaseAsset());
                                        mvView.setInstrumentShortName(resp.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
                                        mvView.setCurrencyCode(resp.getCurrencyID());
                                    }
                                    mvView.afterSubmit(base);
                                }
                            });
                        } else {
                            final int exchangeDigit =
                                    FormatManager.PriceQtyFormatter.getDigit(
                                            WinvestConfig.getInstance().getPriceFormat(marketID));
                            // The status is checked on the raw base, and that same base is passed
                            // to afterSubmit below.
                            if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                                // The same fallback as in the BOND and FUND branch: an empty
                                // priceDecimal falls back to exchangeDigit.
                                final int priceDecimal = Utils.isNullOrEmpty(resp.getPriceDecimal()) ? exchangeDigit : Utils.parseInt(resp.getPriceDecimal());
                                mvView.setPriceDecimal(priceDecimal);
                                mvView.setInstrumentCode(resp.getInstrumentCode(), resp.getBaseAsset());
                                mvView.setInstrumentShortName(resp.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
                                mvView.setCurrencyCode(resp.getCurrencyID());
                            }
                            mvView.afterSubmit(base);
                        }
                    }
                });
    }

    public void getVAMarketProducts(MarketID marketID, int page, boolean isAppFlavor) {
        // A null market sends no request. It gives an empty list with an empty search word and a
        // success status, and it skips beforeSubmit.
        if (marketID == null) {
            mvView.setVAProductList("", new ArrayList());
            final UIModelBase base = new SearchResp();
            base.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            mvView.afterSubmit(base);
            return;
        }

        String searchWorld = marketID.getCode();

        // The app flavor pages a built-in token list locally, with no network call. Any other
        // flavor queries the instrument master on the server.
        if (isAppFlavor) {

            if (pagingUtil == null) {
                pagingUtil = new PagingUtil();
            }

            // Only page 1 rebuilds the paging data.
            if (page == 1) {
                List<MdsWatchListQuoteInfoResp> tokenProductList = buildTokenProductList(marketID);
                pagingUtil.setAllData(tokenProductList);
            }
            // Pages are 1-based here and 0-based in PagingUtil, so page 2 reads index 1.
            List<MdsWatchListQuoteInfoResp> pageList = pagingUtil.getPageList(page - 1);
            mvView.setVAProductList(searchWorld, pageList);
            final UIModelBase base = new SearchResp();
            base.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            mvView.afterSubmit(base);

        } else {
            final InstrumentMasterEnquiryReq req = new InstrumentMasterEnquiryReq();

            req.setMarketCode(searchWorld);
            req.setPage(page);
            // The server query uses a fixed page size of 20, sorted by instrumentID in ascending
            // order.
            int pageSize = 20;
            req.setCountLimit(pageSize);
            req.setLanguage(mvWinvestPreferenceManager.getLanguage());
            req.setSortField("instrumentID");
            req.setSortOrder("ASC");
            ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileInstrumentMasterEnquiryServlet", req, new RequestCallback() {

                @Override
                protected void onError(UIModelBase base) {
                    super.onError(base);
                    mvView.afterSubmit(base);
                }

                @Override
                protected void onSuccess(UIModelBase base) {
                    InstrumentMasterEnquiryResp resp = onResponseHandle(base);
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        List<MdsWatchListQuoteInfoResp> respList = new ArrayList<>();

                        List<InstrumentMasterInfoResp> instrumentList = resp.getInstrumentList();
                        if (!Utils.isNullOrEmpty(instrumentList)) {
                            for (InstrumentMasterInfoResp info : instrumentList) {
                                // Null entries are skipped.
                                if (info == null) {
                                    continue;
                                }
                                String listingStatus = info.getListingStatus();
                                // An entry with an empty listing status is kept. An entry with a
                                // non-empty status is kept only if it is "L", ignoring case: "l"
                                // is kept, "S" is dropped.
                                if (!Utils.isNullOrEmpty(listingStatus)) {
                                    if (!"L".equalsIgnoreCase(listingStatus)) {
                                        continue;
                                    }
                                }

                                MdsWatchListQuoteInfoResp loop = new MdsWatchListQuoteInfoResp();
                                loop.setMarketID(info.getMarketID().getCode());
                                loop.setSymbol(info.getInstrumentID());
                                // Every row is typed as Token, like the rows from the app-flavor
                                // list.
                                loop.setStockType(SymbolType.Token);
                                loop.setDesp(info.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                                respList.add(loop);
                            }
                        }
                        // Here the search word comes from the server response, while the
                        // app-flavor branch passes the market code.
                        mvView.setVAProductList(resp.getSearchWord(), respList);
                    }
                    // Runs whatever the status, so a failed server status still closes the request
                    // in the view.
                    mvView.afterSubmit(base);
                }
            });
        }
    }

    /**
     * Builds one row per fixed symbol for the market pairs VAHA/HBL, VAOS/OSL and VAEXIO/EXIO; any
     * other market gives an empty list.
     */
    private List<MdsWatchListQuoteInfoResp> buildTokenProductList(MarketID marketID) {
        List<MdsWatchListQuoteInfoResp> resultList = new ArrayList<>();
        String[] symbolArray = null;
        if (MarketID.VAHA == marketID || MarketID.HBL == marketID) {
            symbolArray = new String[]{
                    "BTCUSD,BTC/USD",
                    "ETHUSD,ETH/USD",
                    "AAVEUSD,AAVE/USD",
                    "APTHKD,APT/HKD",
                    "APTUSD,APT/USD",
                    "ARBUSD,ARB/USD",
                    "AVAXETH,AVAX/ETH",
                    "BTCHKD,BTC/HKD",
                    "BTCUSDC,BTC/USDC",
                    "BTCUSDT,BTC/USDT",
                    "COMPUSD,COMP/USD",
                    "DOGEUSD,DOGE/USD",
                    "DYDXUSD,DYDX/USD",
                    "ETHBTC,ETH/BTC",
                    "ETHHKD,ETH/HKD",
                    "AVAXUSD,AVAX/USD",
                    "ETHUSDC,ETH/USDC",
                    "ETHUSDT,ETH/USDT",
                    "IMXUSD,IMX/USD",
                    "IOTXHKD,IOTX/HKD",
                    "IOTXUSD,IOTX/USD",
                    "LDOUSD,LDO/USD",
                    "LINKUSD,LINK/USD",
                    "MATICUSD,MATIC/USD",
                    "MKRUSD,MKR/USD",
                    "SNXUSD,SNX/USD",
                    "SOLUSD,SOL/USD",
                    "TONUSD,TON/USD",
                    "TRXUSD,TRXUSD",
                    "TRXUSDT,TRX/USDT",
                    "UNIUSD,UNI/USD",
                    "USDTHKD,USDT/HKD",
                    "USDTTRC20USD,USDTTRC20/USD",
                    "USDTUSD,USDT/USD",
                    "USDTUSDC,USDT/USDC",
                    "XRPUSD,XRP/USD"
            };
        } else if (MarketID.VAOS == marketID || MarketID.OSL == marketID) {
            symbolArray = new String[]{
                    "BTCUSD,BTC/USD",
                    "ETHUSD,ETH/USD",
            };
        } else if (MarketID.VAEXIO == marketID || MarketID.EXIO == marketID) {
            symbolArray = new String[]{
                    "BTCUSD,BTC/USD",
                    "ETHUSD,ETH/USD",
                    "BTCETH,BTC/ETH",
                    "BTCHKD,BTC/HKD",
                    "ETHHKD,ETH/HKD",
                    "BTCUSDT,BTC/USDT",
                    "ETHUSDT,ETH/USDT",
                    "USDCUSD,USDC/USD",
                    "USDTHKD,USDT/HKD",
                    "USDTTRC20HKD,USDTTRC20/HKD",
                    "USDTTRC20USD,USDTTRC20/USD",
                    "USDTUSD,USDT/USD",
            };
        }
        if (!Utils.isNullOrEmpty(symbolArray)) {
            for (String symbolStr : symbolArray) {
                // Each entry has the form "code,label". For example, "BTCUSD,BTC/USD" gives symbol
                // BTCUSD and description BTC/USD. Every entry must contain a comma, or index 1 is
                // out of range.
                String[] symbolSplit = symbolStr.split(",");
                MdsWatchListQuoteInfoResp resp = new MdsWatchListQuoteInfoResp();
                // Rows carry the requested market's code, so VAHA and HBL share symbols but keep
                // their own market codes.
                resp.setMarketID(marketID.getCode());
                resp.setStockType(SymbolType.Token);
                resp.setSymbol(symbolSplit[0]);
                resp.setDesp(symbolSplit[1]);
                resultList.add(resp);
            }
        }
        return resultList;
    }


}
