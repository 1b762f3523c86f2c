package ttl.android.winvest.api.mds.ttl;
import com.welnerix.log.Logr;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import ttl.android.winvest.api.mds.ITaskRunnable;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.WebSocketManager;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSChartHistoryReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSDetailIndustryRankReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMarketSentimentReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageHeartbeatReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgCompanyInfoReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgCurrencyRateReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgDividendReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgFinancialReportReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgFinancialReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgMoneyFlowReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertAddReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertRemoveReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBalanceSheetResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBasicInformationResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBullBearQueueItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCashFlowInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialRatioResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialReportSInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProfitLossResp;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.ui.mds.MdsBalanceSheetResp;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsCashFlowInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialRatioResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;

/**
 * Market-data manager that builds request messages for each query and sends them through the base
 * class. Futures kept in pendingFutures are cancelled and both maps are emptied on
 * clearSubscriber.
 */
public class MdsTTLManager extends MdsBaseManager implements ITaskRunnable {
    private WebSocketManager webSocket = null;
    private Map listeners = new HashMap<>();
    /**
     * Values must be ScheduledFuture instances; clearSubscriber casts each one and would throw
     * ClassCastException on any other type.
     */
    private Map pendingFutures = new HashMap<>();

    /**
     * A null raw item still yields a non-null result, with turnover and volume both set to zero
     * rather than left unset.
     */
    private MdsBullBearItemResp convertBullBearItem(MDSBullBearQueueItemResp rawResp) {
        MdsBullBearItemResp resp = new MdsBullBearItemResp();
        resp.setTurnover((rawResp == null) ? new BigDecimal(0) :
                Utils.parseBigDecimal(rawResp.getTurnover())
        );
        resp.setVol((rawResp == null) ? new BigDecimal(0) :
                Utils.parseBigDecimal(rawResp.getVol())
        );
        return resp;
    }

    /**
     * Null or empty input returns an empty list, never null. Each output entry is tagged with the
     * given type. A section missing from a raw entry is left unset on its output entry, not filled
     * with zeros.
     */
    private List<MdsFinancialReportSInfoLoopResp> convertFinancialReports(
            List<MDSFinancialReportSInfoResp> item, String type) {
        List<MdsFinancialReportSInfoLoopResp> responseList = new ArrayList<>();

        if (!Utils.isNullOrEmpty(item)) {
            for (MDSFinancialReportSInfoResp loop : item) {
                MdsFinancialReportSInfoLoopResp loopResp =
                        new MdsFinancialReportSInfoLoopResp();
                loopResp.setReportType(type);

                MDSCashFlowInfoResp cashFlowInfo = loop.getCashFlowInfo();
                if (cashFlowInfo != null) {
                    MdsCashFlowInfoResp resp = new MdsCashFlowInfoResp();
                    resp.setNetCashFlowFromFinancing(Utils.parseBigDecimal
                            (cashFlowInfo.getNetCashFlowFromFinancing()));
                    resp.setNetCashFlowFromInvesting(Utils.parseBigDecimal
                            (cashFlowInfo.getNetCashFlowFromInvesting()));
                    resp.setNetCashFlowFromOperating(Utils.parseBigDecimal
                            (cashFlowInfo.getNetCashFlowFromOperating()));
                    resp.setIncreaseInCash(Utils.parseBigDecimal
                            (cashFlowInfo.getIncreaseInCash()));
                    resp.setNetCashFlowDueToChangeInExchangeRate(Utils.parseBigDecimal(
                            cashFlowInfo.getNetCashFlowDueToChangeInExchangeRate()));
                    resp.setCashAtBeginningOfYear(Utils.parseBigDecimal(cashFlowInfo.getCashAtBeginningOfYear()));
                    resp.setCashAtEndOfYear(Utils.parseBigDecimal(cashFlowInfo.getCashAtEndOfYear()));

                    loopResp.setCashFlowInfo(resp);
                }

                MDSBalanceSheetResp balanceSheet = loop.getBalanceSheet();
                if (balanceSheet != null) {
                    MdsBalanceSheetResp resp = new MdsBalanceSheetResp();
                    // Asset
                    resp.setCashAndShortTermFunds(Utils.parseBigDecimal(balanceSheet.getCashAndShortTermFunds()));
                    resp.setOtherCurrentAssets(Utils.parseBigDecimal(balanceSheet.getOtherCurrentAssets()));
                    resp.setFixedAssets(Utils.parseBigDecimal(balanceSheet.getFixedAssets()));
                    resp.setIntangibleAssets(Utils.parseBigDecimal(balanceSheet.getIntangibleAssets()));
                    resp.setOtherAssets(Utils.parseBigDecimal(balanceSheet.getOtherAssets()));

                    // Liabilities

                    NBigDecimal otherCurrentLiabilities = Utils.parseBigDecimal(balanceSheet.getOtherCurrentLiabilities());
                    // The two sums below are computed on the client rather than read from the
                    // message. BigDecimal.add throws on a null operand, so both parsed values must
                    // be non-null.
                    BigDecimal longTermDebt = Utils.parseBigDecimal(balanceSheet.getLongTermDebt());
                    resp.setOtherCurrentLiabilities(otherCurrentLiabilities);
                    resp.setLongTermDebt(longTermDebt);
                    // Non-current liabilities are long-term debt plus other current liabilities.
                    // For example, 300 and 50 give 350.
                    resp.setNonCurrentLiabilities(longTermDebt.add(otherCurrentLiabilities));

                    BigDecimal payables = Utils.parseBigDecimal(balanceSheet.getPayables());
                    NBigDecimal otherLiabilities = Utils.parseBigDecimal(balanceSheet.getOtherLiabilities());
                    resp.setOtherLiabilities(otherLiabilities);
                    resp.setPayables(payables);
                    // Current liabilities are payables plus other liabilities. For example, 200
                    // and 80 give 280.
                    resp.setCurrentLiabilities(payables.add(otherLiabilities));

                    // Funds Value
                    resp.setShareHoldersEquity(Utils.parseBigDecimal(balanceSheet.getShareHoldersEquity()));
                    resp.setMinorityEquity(Utils.parseBigDecimal(balanceSheet.getMinorityEquity()));

                    // other fields
                    resp.setInventory(Utils.parseBigDecimal(balanceSheet.getInventory()));
                    resp.setReceivables(Utils.parseBigDecimal(balanceSheet.getReceivables()));
                    resp.setShortTermDebt(Utils.parseBigDecimal(balanceSheet.getShortTermDebt()));

                    //Share capital
                    resp.setShareCapital(Utils.parseBigDecimal(balanceSheet.getShareCapital()));
                    resp.setReserve(Utils.parseBigDecimal(balanceSheet.getReserve()));

                    // Bank
                    resp.setDerivativesAsset(Utils.parseBigDecimal(balanceSheet.getDerivativesAsset()));
                    resp.setPeersDepositAssets(Utils.parseBigDecimal(balanceSheet.getPeersDepositAssets()));
                    resp.setTotalAssets(Utils.parseBigDecimal(balanceSheet.getTotalAssets()));

                    // Bank liabilities
                    resp.setDerivativesDebt(Utils.parseBigDecimal(balanceSheet.getDerivativesDebt()));
                    resp.setPeersDepositDebt(Utils.parseBigDecimal(balanceSheet.getPeersDepositDebt()));
                    resp.setSubordinatedDebt(Utils.parseBigDecimal(balanceSheet.getSubordinatedDebt()));
                    // The total-debt field is filled from the total liabilities getter.
                    resp.setTotalDebt(Utils.parseBigDecimal(balanceSheet.getTotalLiabiliites()));
                    resp.setCustomerDeposits(Utils.parseBigDecimal(balanceSheet.getCustomerDeposits()));

                    loopResp.setBalanceSheet(resp);
                }

                MDSProfitLossResp profitLoss = loop.getProfitLoss();
                if (profitLoss != null) {
                    MdsProfitLossResp resp = new MdsProfitLossResp();
                    resp.setGrossProfit(Utils.parseBigDecimal(profitLoss.getGrossProfit()));
                    resp.setSellingExpenses(Utils.parseBigDecimal(profitLoss.getSellingExpenses()));
                    resp.setAdministrativeExpenses(Utils.parseBigDecimal(profitLoss.getAdministrativeExpenses()));
                    resp.setDepreciation(Utils.parseBigDecimal(profitLoss.getDepreciation()));
                    resp.setRandDExpenses(Utils.parseBigDecimal(profitLoss.getRandDExpenses()));
                    resp.setFinancingCost(Utils.parseBigDecimal(profitLoss.getFinancingCost()));
                    resp.setOperatingProfitLoss(Utils.parseBigDecimal(profitLoss.getOperatingProfitLoss()));
                    resp.setProfitLossBeforeTaxation(Utils.parseBigDecimal(profitLoss.getProfitLossBeforeTaxation()));
                    resp.setTaxation(Utils.parseBigDecimal(profitLoss.getTaxation()));
                    resp.setCostOfSales(Utils.parseBigDecimal(profitLoss.getCostOfSales()));
                    resp.setMinorityInterests(Utils.parseBigDecimal(profitLoss.getMinorityInterests()));
                    resp.setNetProfitLoss(Utils.parseBigDecimal(profitLoss.getNetProfitLoss()));
                    resp.setBasicEarnPerShare(Utils.parseBigDecimal(profitLoss.getBasicEarnPerShare()));
                    resp.setDividendPerShare(Utils.parseBigDecimal(profitLoss.getDividendPerShare()));
                    resp.setTurnover(Utils.parseBigDecimal(profitLoss.getTurnover()));

                    loopResp.setProfitLoss(resp);
                }

                MDSBasicInformationResp basicInformation = loop.getBasicInformation();
                if (basicInformation != null) {
                    MdsBasicInformationResp resp = new MdsBasicInformationResp();
                    // The announced-date field is filled from the year-end date in the raw
                    // message.
                    resp.setReportAnnouncedDate(basicInformation.getYearEndDate());
                    resp.setReportCurrency(basicInformation.getReportCurrency());
                    loopResp.setBasicInformation(resp);
                }

                MDSFinancialRatioResp financialRatio = loop.getFinancialRatio();
                if (financialRatio != null) {
                    MdsFinancialRatioResp resp = new MdsFinancialRatioResp();

                    resp.setCurrentRatio(Utils.parseBigDecimal(financialRatio.getCurrentRatio()));
                    resp.setReturnOnEquity(Utils.parseBigDecimal(financialRatio.getReturnOnEquity()));
                    resp.setReturnOnTotalAssets(Utils.parseBigDecimal(financialRatio.getReturnOnTotalAssets()));
                    resp.setQuickRatio(Utils.parseBigDecimal(financialRatio.getQuickRatio()));
                    resp.setOperatingMargin(Utils.parseBigDecimal(financialRatio.getOperatingMargin()));
                    resp.setProfitMarginBeforeTax(Utils.parseBigDecimal(financialRatio.getProfitMarginBeforeTax()));
                    resp.setGrossProfitRatio(Utils.parseBigDecimal(financialRatio.getGrossProfitRatio()));
                    resp.setEarnPerShare(Utils.parseBigDecimal(financialRatio.getEarnPerShare()));
                    resp.setNetAssetPerShare(Utils.parseBigDecimal(financialRatio.getNetAssetPerShare()));

                    loopResp.setFinancialRatio(resp);
                }

                responseList.add(loopResp);
            }
        }

        return responseList;
    }

    private MDSChartHistoryReq buildChartHistoryReq(String subscribe, MarketID marketID, String symbol, String chartSpecCode) {
        // The returned array is read by position, so it must hold at least three entries: index 0
        // is the end time, 1 the start time and 2 the period. The order is the reverse of how the
        // setters below are called.
        String[] chartParam = getChartRequestParams(marketID, chartSpecCode);

        MDSChartHistoryReq chartHistoryReq = new MDSChartHistoryReq();
        chartHistoryReq.setSubscribe(subscribe);
        chartHistoryReq.setHistPeriod(chartParam[2]);
        chartHistoryReq.setStartTime(chartParam[1]);
        chartHistoryReq.setEndTime(chartParam[0]);

        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        // The key is the symbol after trimSymbol for this market. The exchange is the MDS exchange
        // name mapped from the market ID.
        symbols.setKey(trimSymbol(marketID, symbol));
        symbols.setExchangeID(toMDSExchange(marketID).name());
        chartHistoryReq.setSymbol(symbols);
        chartHistoryReq.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
        return chartHistoryReq;
    }

    @Override
    public void amendPriceAlert(
            PriceAlertAction alertAction,
            MarketID marketId, String symbol, String alertID, BigDecimal priceMax,
            BigDecimal priceMin, BigDecimal riseMax, BigDecimal fallMax, String sound,
            String vibrate, String subscribe,
            MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbol));
        symbols.setExchangeID(toMDSExchange(marketId).name());


        // Only Add and Remove send a message; any other action sends nothing and never invokes the
        // callback.
        if (alertAction == PriceAlertAction.Add) {
            MDSMsgPriceAlertAddReq priceAlertAddReq = new MDSMsgPriceAlertAddReq();
            priceAlertAddReq.setAction(alertAction.name());
            priceAlertAddReq.setSymbol(symbols);
            priceAlertAddReq.setMsgType(MDSMsgType.PRICE_ALERT.name());
            // The alert ID travels in the type field of the add request.
            priceAlertAddReq.setType(alertID);
            // Each bound is attached only when it is non-empty, so the message carries only the
            // limits the caller supplied.
            if (!Utils.isNullOrEmpty(fallMax)) {
                priceAlertAddReq.setFallMax(fallMax);
            }

            if (!Utils.isNullOrEmpty(riseMax)) {
                priceAlertAddReq.setRiseMax(riseMax);
            }

            if (!Utils.isNullOrEmpty(priceMax)) {
                priceAlertAddReq.setPriceMax(priceMax);
            }

            if (!Utils.isNullOrEmpty(priceMin)) {
                priceAlertAddReq.setPriceMin(priceMin);
            }

            sendMessage(priceAlertAddReq, callback);
        } else if (alertAction == PriceAlertAction.Remove) {
            // The remove request carries only the action and symbol; no alert ID or bounds are
            // sent.
            MDSMsgPriceAlertRemoveReq priceAlertRemoveReq = new MDSMsgPriceAlertRemoveReq();
            priceAlertRemoveReq.setAction(alertAction.name());
            priceAlertRemoveReq.setSymbol(symbols);
            priceAlertRemoveReq.setMsgType(MDSMsgType.PRICE_ALERT.name());
            sendMessage(priceAlertRemoveReq, callback);
        }

    }

    @Override
    public void clearSubscriber() {
        // Futures are cancelled before the map is cleared, because clearing first would drop the
        // only references to them. cancel(false) lets a task that is already running finish rather
        // than interrupting it.
        for (Map.Entry entry : (Set<Map.Entry>) pendingFutures.entrySet()) {
            Future future = (ScheduledFuture) entry.getValue();
            if (future != null) {
                future.cancel(false);
            }
        }
        listeners.clear();
        pendingFutures.clear();
        // Local state is reset first and the base class is cleared last.
        super.clearSubscriber();
    }

    @Override
    public void createConnect(MdsSnapshotCallback callback) {
        // The callback is stored before the connection starts so it is already in place when the
        // connection reports back. The webSocket field starts as null and must be assigned before
        // this is called.
        mvCreateConnectionCallback = callback;
        Logr.d("####mds createConnect");
        webSocket.startConnect();
    }

    @Override
    public void doKeepCnnAlive() {
        // Heartbeat message to keep the connection open. The reply is not routed anywhere, so no
        // callback is passed.
        final MDSMessageHeartbeatReq heartbeatReq = new MDSMessageHeartbeatReq();
        heartbeatReq.setReqAbort(false);
        // This is the four-letter string "null", not a Java null. The other requests here use the
        // same value.
        heartbeatReq.setSubscribe("null");

        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        // The heartbeat carries a single fixed placeholder symbol and exchange rather than a real
        // instrument.
        symbols.setKey("DUMMY");
        symbols.setExchangeID("HK");
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        symbolsList.add(symbols);
        heartbeatReq.setSymbols(symbolsList);
        heartbeatReq.setMsgTypes(new String[]{MDSMsgType.HEARTBEAT.name()});
        sendMessage(heartbeatReq, null);
    }

    @Override
    public void getCompanyInfo(MarketID marketId, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbol));
        symbols.setExchangeID(toMDSExchange(marketId).name());

        MDSMsgCompanyInfoReq companyInfoReq = new MDSMsgCompanyInfoReq();
        companyInfoReq.setSymbol(symbols);
        // The language code is sent in lower case. The dividend, financial data and financial
        // report requests do the same.
        companyInfoReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        companyInfoReq.setMsgType(MDSMsgType.SECURITY_COMPANY_INFO.name());
        sendMessage(companyInfoReq, callback);
    }

    @Override
    public void getCurrencyRate(MarketID toDay, String symbol, MdsSnapshotCallback callback) {
        // A null or empty symbol returns at once without sending, and the callback is never
        // invoked.
        if (Utils.isNullOrEmpty(symbol))
            return;
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        // The MarketID parameter is used only to choose the exchange. Unlike the other requests,
        // the symbol is sent as given, without trimSymbol.
        symbols.setExchangeID(toMDSExchange(toDay).name());
        symbols.setKey(symbol);
        symbolsList.add(symbols);

        MDSMsgCurrencyRateReq rateReq = new MDSMsgCurrencyRateReq();
        rateReq.setSymbols(symbolsList);
        rateReq.setSubscribe("null");
        rateReq.setMsgTypes(new String[]{MDSMsgType.CURRENCY_RATE.name()});
        sendMessage(rateReq, callback);
    }

    @Override
    public void getDetailIndustryRank(MarketID marketId, List<String> symbols, MdsSnapshotCallback callback) {
        // A null or empty list returns without sending, and the callback is never invoked.
        if (Utils.isNullOrEmpty(symbols))
            return;
        MDSDetailIndustryRankReq rankReq = new MDSDetailIndustryRankReq();
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        // One symbol entry is sent per input symbol, all on the same exchange. Duplicate symbols
        // are kept as duplicates.
        for (String loop : symbols) {
            MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
            symbols1.setKey(trimSymbol(marketId, loop));
            symbols1.setExchangeID(toMDSExchange(marketId).name());
            symbolsList.add(symbols1);
        }

        rankReq.setSubscribe("null");
        rankReq.setSymbols(symbolsList);
        rankReq.setMsgTypes(new String[]{MDSMsgType.DETAIL_INDUSTRY_RANK.name()});
        sendMessage(rankReq, callback);
    }

    @Override
    public void getDividendRecord(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketID, symbol));
        symbols.setExchangeID(toMDSExchange(marketID).name());

        MDSMsgDividendReq dividendReq = new MDSMsgDividendReq();
        dividendReq.setSymbol(symbols);
        dividendReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        dividendReq.setMsgType(MDSMsgType.SECURITY_DIVIDEND_RECORD.name());
        sendMessage(dividendReq, callback);
    }

    @Override
    public void getFinancialData(MarketID marketId, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbol));
        symbols.setExchangeID(toMDSExchange(marketId).name());

        MDSMsgFinancialReq financialReq = new MDSMsgFinancialReq();
        financialReq.setSymbol(symbols);
        financialReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        financialReq.setMsgType(MDSMsgType.SECURITY_FINANCIAL_DATA.name());
        sendMessage(financialReq, callback);
    }

    @Override
    public void getFinancialReport(MarketID marketId, String symbol, MdsSnapshotCallback callback) {
        MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setKey(trimSymbol(marketId, symbol));
        symbols.setExchangeID(toMDSExchange(marketId).name());

        MDSMsgFinancialReportReq financialReportReq = new MDSMsgFinancialReportReq();
        financialReportReq.setSymbol(symbols);
        financialReportReq.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        financialReportReq.setMsgType(MDSMsgType.SECURITY_FINANCIAL_REPORT.name());
        sendMessage(financialReportReq, callback);
    }

    @Override
    public void getGreekOptions(MarketID marketId, String symbol) {

    }

    @Override
    public void getMarketSentiment(MarketID marketId, List<String> symbols, MdsSnapshotCallback callback) {
        // A null or empty list returns without sending, and the callback is never invoked.
        if (Utils.isNullOrEmpty(symbols))
            return;
        MDSMarketSentimentReq sentimentReq = new MDSMarketSentimentReq();
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        for (String loop : symbols) {
            MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
            symbols1.setKey(trimSymbol(marketId, loop));
            symbols1.setExchangeID(toMDSExchange(marketId).name());
            symbolsList.add(symbols1);
        }
        // Unlike the industry-rank and money-flow requests, subscribe is left unset here.
        sentimentReq.setSymbols(symbolsList);
        sentimentReq.setMsgTypes(new String[]{MDSMsgType.MARKET_SENTIMENT.name()});
        sendMessage(sentimentReq, callback);
    }

    @Override
    public void getMoneyFlow(MarketID marketId, List<String> symbols, MdsSnapshotCallback callback) {
        // A null or empty list returns without sending, and the callback is never invoked.
        if (Utils.isNullOrEmpty(symbols))
            return;
        MDSMsgMoneyFlowReq moneyFlowReq = new MDSMsgMoneyFlowReq();
        moneyFlowReq.setSubscribe("null");
        List<MDSMsgSymbolsReq> symbolsList = new ArrayList<>();
        for (String loop : symbols) {
            MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
            symbols1.setKey(trimSymbol(marketId, loop));
            symbols1.setExchangeID(toMDSExchange(marketId).name());
            symbolsList.add(symbols1);
        }
        moneyFlowReq.setSymbols(symbolsList);
        moneyFlowReq.setMsgTypes(new String[]{MDSMsgType.MONEY_FLOW.name()});

        sendMessage(moneyFlowReq, callback);
    }

    @Override
    public void getOpenInterest(MarketID marketId, String symbol) {

    }

}
