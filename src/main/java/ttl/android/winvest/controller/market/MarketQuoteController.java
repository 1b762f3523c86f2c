/*
 * Loads the details a quote view shows: instrument or series data, bond master data, currency
 * exchange rate and margin percentage. getSymbolInfo is the entry point for details. It picks the
 * series lookup for accounts whose channel group is FNOChannel and the instrument lookup
 * otherwise, and each lookup fills the view through setters before calling afterSubmit.
 * getCurrencyRate and getMarginPercent run separately, and each pushes a single value into the
 * view. Missing response fields fall back to configured decimal formats, the requested code, or
 * neutral defaults of one or zero.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.view.market.MarketQuoteView;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.req.portfolios.MarginPercentEnquiryReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.portfolios.MarginPercentEnquiryResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

public class MarketQuoteController<Q extends MarketQuoteView> extends WatchlistController<MarketQuoteView> {

    /**
     * The same view object passed to super, kept with its concrete type Q so that quote-specific
     * setters can be called.
     */
    protected Q mvQuoteView;

    public MarketQuoteController(Q view) {
        super(view);
        mvQuoteView = view;
    }

    /**
     * Always queries the Stock channel, whatever the account. BOND and FUND instruments need a
     * second, chained request to the instrument master, and both answers are applied together
     * inside the inner callback. Other markets are applied straight from the first response.
     */
    private void getInstrumentInfo(final MarketID marketId, final String instrumentId) {
        mvQuoteView.beforeSubmit();
        InstrumentCacheManager.getInstance().getInstrumentInfo(ServerChannel.Stock, marketId, instrumentId, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase callingModel) {
                // The cast result is used in both branches, but its fields are read only after
                // isSuccessStatus confirms the original callingModel.
                InstrumentInfoResp insResp = (InstrumentInfoResp) onResponseHandle(callingModel, false);

                if (marketId == MarketID.BOND || marketId == MarketID.FUND) {
                    queryInstrumentMaster(marketId, instrumentId, new RequestCallback() {

                        @Override
                        protected void onSuccess(UIModelBase masterModel) {
                            MarketID marketID = marketId;

                            // The configured format digits are the defaults, and a non-empty
                            // priceDecimal or qtyDecimal in the response replaces them. For
                            // example, a response priceDecimal of "3" gives 3, while an empty one
                            // keeps the configured digit count.
                            int priceDecimal = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance()
                                    .getPriceFormat(marketId));
                            int qtyDecimal = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance().getQtyFormat(marketId));
                            // Stays UNKNOW whenever the instrument info request did not succeed,
                            // and the view still receives that value below.
                            InternalMarketStatus marketStatus = InternalMarketStatus.UNKNOW;

                            // Instrument details come from the instrument info response
                            if (WinvestServicesValidatorManager.isSuccessStatus(callingModel)) {
                                marketID = insResp.getMarketID() != null ? insResp.getMarketID() : marketID;

                                int tmpPrecDecimal = !Utils.isNullOrEmpty(insResp.getPriceDecimal()) ? Utils.parseInt(insResp
                                        .getPriceDecimal()) : priceDecimal;
                                priceDecimal = tmpPrecDecimal;

                                int tmpQtyDecimal = !Utils.isNullOrEmpty(insResp.getQtyDecimal()) ? Utils.parseInt(insResp
                                        .getQtyDecimal()) : qtyDecimal;
                                qtyDecimal = tmpQtyDecimal;

                                mvQuoteView.setQtyDecimal(qtyDecimal);
                                mvQuoteView.setMarketID(marketID);
                                mvQuoteView.setPriceDecimal(priceDecimal);
                                // Here the code comes straight from the response. The non-bond
                                // branch falls back to the requested instrumentId when the
                                // response code is empty.
                                mvQuoteView.setInstrumentCode(insResp.getInstrumentCode(), insResp.getBaseAsset());
                                mvQuoteView.setBoardID(insResp.getBoardID());
                                mvQuoteView.setInstrumentShortName(insResp.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
                                mvQuoteView.setLotSize(insResp.getLotSize());
                                mvQuoteView.setCurrencyCode(insResp.getCurrencyID());

                                marketStatus = insResp.getInternalMarketStatus();

                                // Bond details from the instrument master
                                InstrumentMasterEnquiryResp masterResp = (InstrumentMasterEnquiryResp) onResponseHandle(masterModel,
                                        false);
                                // Bond fields are applied only when both requests succeeded and
                                // the master list has at least one entry, and only the first entry
                                // is read.
                                if (WinvestServicesValidatorManager.isSuccessStatus(masterResp)
                                        && !Utils.isNullOrEmpty(masterResp.getInstrumentList())) {
                                    InstrumentMasterInfoResp masterInfo = masterResp.getInstrumentList()
                                            .get(0);
                                    mvQuoteView.setInstrumentIssuerName(Utils.trim(masterInfo.getBondIssuerName()));
                                    mvQuoteView.setMinDenomination(masterInfo.getBondMinDenomination());
                                    mvQuoteView.setBondCouponRate(masterInfo.getBondCouponRate());
                                    mvQuoteView.setBondCouponFrequency(masterInfo.getBondCouponFrequency());
                                    mvQuoteView.setBondMaturityDate(masterInfo.getBondMaturityDate());
                                }
                            }

                            mvQuoteView.setInternalMarketStatus(marketStatus);
                            // afterSubmit receives the instrument info response, not the master
                            // response, so completion reflects the first request's status.
                            mvQuoteView.afterSubmit(callingModel);
                        }

                    });

                } else {

                    int priceDecimal = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance()
                            .getPriceFormat(marketId));
                    int qtyDecimal = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance()
                            .getQtyFormat(marketId));
                    InternalMarketStatus marketStatus = InternalMarketStatus.UNKNOW;

                    if (WinvestServicesValidatorManager.isSuccessStatus(callingModel)) {

                        /** Keep origin value if value is not present */
                        MarketID marketID = insResp.getMarketID() != null ? insResp.getMarketID() : marketId;
                        String instrumentCode = !Utils.isNullOrEmpty(insResp.getInstrumentCode()) ? insResp.getInstrumentCode()
                                : instrumentId;
                        int tmpPrecDecimal = !Utils.isNullOrEmpty(insResp.getPriceDecimal()) ? Utils.parseInt(insResp
                                .getPriceDecimal()) : priceDecimal;
                        priceDecimal = tmpPrecDecimal;

                        int tmpQtyDecimal = !Utils.isNullOrEmpty(insResp.getQtyDecimal()) ? Utils.parseInt(insResp
                                .getQtyDecimal()) : qtyDecimal;
                        qtyDecimal = tmpQtyDecimal;

                        mvQuoteView.setQtyDecimal(qtyDecimal);
                        mvQuoteView.setMarketID(marketID);
                        mvQuoteView.setPriceDecimal(priceDecimal);
                        mvQuoteView.setInstrumentCode(instrumentCode, insResp.getBaseAsset());
                        mvQuoteView.setBoardID(insResp.getBoardID());
                        mvQuoteView.setInstrumentShortName(insResp.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
                        mvQuoteView.setLotSize(insResp.getLotSize());
                        mvQuoteView.setCurrencyCode(insResp.getCurrencyID());

                        marketStatus = insResp.getInternalMarketStatus();

                        // This override runs only after a successful response; a failed response
                        // leaves the status at UNKNOW.
                        if (marketId.isVAMarket()) {
                            // VA markets always use MarketStatus_CT
                            marketStatus = InternalMarketStatus.MarketStatus_CT;
                        }
                    }
                    mvQuoteView.setInternalMarketStatus(marketStatus);
                    mvQuoteView.afterSubmit(callingModel);
                }
            }
        });
    }

    /**
     * Looks up series details on the channel derived from the account category. Unlike the
     * instrument path, it sets no market ID, board ID or market status, and it finishes through
     * mvView.afterSubmit.
     */
    private void getSeriesInfo(AccountCategory acctCategory, final MarketID marketId, final String symbol) {
        ServerChannel serverChannel = getServerChannel(acctCategory);
        InstrumentCacheManager.getInstance().getInstrumentInfo(serverChannel, marketId, symbol, new RequestCallback() {

            @Override
            protected void onError(UIModelBase callingModel) {
                super.onError(callingModel);
                // Calls afterSubmit with an empty response object, so the submit cycle ends on
                // error as well as on success.
                mvView.afterSubmit(new MultipleSeriesInfoResp());
            }

            @Override
            protected void onSuccess(UIModelBase callingModel) {
                // Any other response type, or null, leaves seriesResp null, and that null is what
                // afterSubmit receives at the end.
                MultipleSeriesInfoResp seriesResp = (callingModel != null && callingModel instanceof MultipleSeriesInfoResp) ? (MultipleSeriesInfoResp) onResponseHandle(
                        callingModel, false) : null;

                int priceDecimal = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance().getPriceFormat(marketId));
                int qtyDecimal = FormatManager.PriceQtyFormatter.getDigit(WinvestConfig.getInstance().getQtyFormat(marketId));
                if (WinvestServicesValidatorManager.isSuccessStatus(seriesResp)) {
                    if (!Utils.isNullOrEmpty(seriesResp.getSeriesInfoList())) {
                        SeriesInfo ins = seriesResp.getSeriesInfoList().get(0);
                        // Price decimals come from the first series entry with no fallback for an
                        // empty value. Quantity decimals always stay at the configured default.
                        int tmpPrecDecimal = Utils.parseInt(ins.getPriceDecimal());
                        priceDecimal = tmpPrecDecimal;

                        mvQuoteView.setPriceDecimal(priceDecimal);
                        mvQuoteView.setQtyDecimal(qtyDecimal);
                        mvQuoteView.setInstrumentCode(ins.getSymbol(), "");
                        mvQuoteView.setInstrumentShortName(ins.getCommodityDesc());
                        // Series quotes use a fixed lot size of one. They take the market's
                        // currency code when the series has none.
                        mvQuoteView.setLotSize(BigDecimal.ONE);
                        mvQuoteView.setCurrencyCode(Utils.isNullOrEmpty(ins.getCurrencyID()) ? marketId.getCurrencyCode() : ins
                                .getCurrencyID());
                    } else {
                        // A successful but empty series list still shows the requested symbol,
                        // with no other fields updated.
                        mvQuoteView.setInstrumentCode(symbol, "");
                    }
                }

                mvView.afterSubmit(seriesResp);
            }
        });
    }

    public void getCurrencyRate(MarketID marketID, String currencyCode) {
        // An empty currency code returns without touching the view, so any exchange rate set
        // earlier stays.
        if (Utils.isNullOrEmpty(currencyCode)) {
            return;
        }
        MDSManager.getInstance().getCurrencyRate(marketID, currencyCode, new MdsSnapshotCallback() {

            @Override
            protected void onCurrencyRate(MdsCurrencyRateResp resp) {
                super.onCurrencyRate(resp);
                // A failed response sets the rate to one, so the view receives a neutral factor
                // rather than nothing.
                BigDecimal exchangeRate = BigDecimal.ONE;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    exchangeRate = resp.getCurrencyRate();
                }
                mvQuoteView.setExchangeRate(exchangeRate);
            }
        });
    }

    public void getMarginPercent(MarketID marketId, String instrumentID) {

        // A null market or empty instrument returns without updating the view.
        if (marketId == null || Utils.isNullOrEmpty(instrumentID)) {
            return;
        }
        ServerChannel channel = ServerChannel.Stock;
        // The margin percentage is requested only when the Stock channel login has a trading
        // account and function "300002" is enabled in WinvestConfig. Otherwise the view gets zero
        // and no request is sent.
        if (!(LoginManager.Instance(channel).hasTradingAcc() && WinvestConfig.getInstance().isFunctionEnable(
                "300002"))) {
            mvQuoteView.setMarginPercent(BigDecimal.ZERO);
            return;
        }

        MarginPercentEnquiryReq req = new MarginPercentEnquiryReq();
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setMarketCode(marketId.getCode());
        req.setInstrumentID(instrumentID);

        // Only onSuccess is overridden here, and a failed status inside it also yields zero.
        ServletFactoryManager.getInstance().enqueue(channel, "WVSMobileMarginPercentageEnquiry", req,
                new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase callingModel) {
                        MarginPercentEnquiryResp resp = (MarginPercentEnquiryResp) onResponseHandle(callingModel);
                        BigDecimal marginPercent = BigDecimal.ZERO;

                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            marginPercent = resp.getMarginPercentage();
                        }

                        mvQuoteView.setMarginPercent(marginPercent);
                    }
                });

    }

    /**
     * Empty symbols return before beforeSubmit, so no unmatched submit cycle is started.
     * acctCategory must be non-null, because its channel group is read to choose between the
     * series and instrument lookups.
     */
    public void getSymbolInfo(AccountCategory acctCategory, final MarketID marketId, final String symbol) {
        if (Utils.isNullOrEmpty(symbol)) {
            return;
        }

        mvView.beforeSubmit();

        if (acctCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
            getSeriesInfo(acctCategory, marketId, symbol);
        } else {
            getInstrumentInfo(marketId, symbol);
        }
    }
}
