/*
 * Manages price alerts through MDSManager: adding and removing alerts, listing current alerts or
 * the alert log, and fetching a quote or index snapshot for a symbol. List and log results go to
 * PriceAlertView and are also regrouped into alertsByMarket. The view reads that map per market
 * through getMarketList and getDataByMarketID. Until a list or log reply succeeds, those readers
 * see only the markets seeded from the PriceAlertMarket company property. Alert requests call
 * mvView.beforeSubmit first, and replies arrive through MdsSnapshotCallback overrides. On a
 * timeout, onTimeoutHandle is given an empty response of the expected type.
 */
package ttl.android.winvest.controller.pricealert;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.pricealert.PriceAlertView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertEnquiryResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.MessageManager;

public class PriceAlertController extends ViewController<PriceAlertView> {

    /**
     * Maps a MarketID to the list of MdsPriceAlertInfoResp records for that market. LinkedHashMap
     * keeps insertion order, so configured markets come first in their configured order. Markets
     * found only in alerts follow in order of first appearance. Raw types make every value cast
     * unchecked.
     */
    private Map alertsByMarket = new LinkedHashMap();

    public PriceAlertController(PriceAlertView view) {
        super(view);
    }

    /**
     * Rebuilds alertsByMarket from scratch. Configured markets are seeded with empty lists first,
     * so they are present even when no alert names them. Each record is then appended to its
     * market's list in the order of the given list; the cast assumes every element is an
     * MdsPriceAlertInfoResp.
     */
    private void groupByMarket(List list) {
        alertsByMarket.clear();
        loadMarketsFromConfig();

        if (!Utils.isNullOrEmpty(list))
            for (Object obj : list) {
                MdsPriceAlertInfoResp record = (MdsPriceAlertInfoResp) obj;
                MarketID marketID = record.getMarketID();

                // MAMK and SZMK records are filed under SHSZ, so one SHSZ list can mix records of
                // all three markets, while each record keeps its own market ID.
                if (marketID == MarketID.MAMK || marketID == MarketID.SZMK)
                    marketID = MarketID.SHSZ;

                if (alertsByMarket.containsKey(marketID)) {
                    List recordList = (List) alertsByMarket.get(marketID);
                    recordList.add(record);
                } else {
                    List recordList = new ArrayList();
                    recordList.add(record);
                    alertsByMarket.put(marketID, recordList);
                }
            }
    }

    /**
     * Adds an empty list for each market named in the comma-separated PriceAlertMarket property,
     * and a value without a comma is taken as one name. split does not trim, so "A, B" reaches
     * getMarketIDbyName as "A" and " B". A name listed twice keeps its first position in the map,
     * but its list is reset to empty.
     */
    private void loadMarketsFromConfig() {
        final String markets = (String) WinvestConfig.getInstance().getCompanyProperty("PriceAlertMarket");
        if (!Utils.isNullOrEmpty(markets)) {
            if (markets.contains(",")) {
                String[] marketIDs = markets.split(",");
                for (String marketID : marketIDs) {
                    alertsByMarket.put(MarketID.getMarketIDbyName(marketID), new ArrayList<>());
                }
            } else {
                alertsByMarket.put(MarketID.getMarketIDbyName(markets), new ArrayList<>());
            }
        }
    }

    /**
     * Sends an Add amend. On a reply afterSubmit runs before amendPriceAlert, and a null response
     * is reported as failure with that null passed along.
     */
    public void addPriceAlert(MarketID marketID, final String symbolID, final String symbolName, final BigDecimal triggerBidAsk,
                              final BigDecimal nominal, final BigDecimal tradedPrice, final BigDecimal triggerPrice, final String alertBy,
                              final String pricePriority, final String expireDate) {
        mvView.beforeSubmit();

        MDSManager.getInstance().amendPriceAlert(PriceAlertAction.Add, marketID, symbolID, symbolName, triggerBidAsk, nominal, tradedPrice, triggerPrice, alertBy, pricePriority, expireDate, new MdsSnapshotCallback() {
            @Override
            protected void onPriceAlertAmend(MdsPriceAlertAmendResp resp) {
                super.onPriceAlertAmend(resp);
                boolean success = false;
                if (resp != null)
                    success = resp.isSuccess();

                mvView.afterSubmit(resp);
                mvView.amendPriceAlert(success, resp);
            }

            @Override
            protected void onTimeout(UIModelBase response) {
                super.onTimeout(response);

                // On timeout the view is told of the failure with a fresh empty response, and
                // afterSubmit is not called here. The same empty object then goes to
                // onTimeoutHandle together with the timeout response.
                MdsPriceAlertAmendResp aResp = new MdsPriceAlertAmendResp();
                mvView.amendPriceAlert(false, aResp);
                onTimeoutHandle(aResp, response);
            }
        });
    }

    /**
     * Returns the stored list itself, so any change the caller makes alters alertsByMarket. An
     * unknown market yields a new empty list that is not stored.
     */
    public List<MdsPriceAlertInfoResp> getDataByMarketID(MarketID key) {
        if (alertsByMarket != null && alertsByMarket.containsKey(key)) {
            return (List<MdsPriceAlertInfoResp>) alertsByMarket.get(key);
        }
        return new ArrayList<>();
    }

    /**
     * Lists market keys in map order. If nothing has been grouped yet, the configured markets are
     * seeded first, so they are returned even before any alert list has loaded.
     */
    public List<MarketID> getMarketList() {
        List<MarketID> list = new ArrayList<>();
        if (alertsByMarket != null) {
            if (alertsByMarket.size() < 1) {
                loadMarketsFromConfig();
            }
            Iterator iterator = alertsByMarket.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry mapElement = (Map.Entry) iterator.next();
                list.add((MarketID) mapElement.getKey());
            }
        }

        return list;
    }

    /**
     * Loads current alerts. A non-Success status leaves both the view's alerts and alertsByMarket
     * unchanged, but afterSubmit still runs.
     */
    public void getPriceAlertList() {
        mvView.beforeSubmit();
        MDSManager.getInstance().getPriceAlerts(PriceAlertAction.List, new MdsSnapshotCallback() {

            @Override
            protected void onPriceAlerts(MdsPriceAlertEnquiryResp resp) {
                super.onPriceAlerts(resp);

                if (resp.getResponseStatus() == ResponseStatus.Success) {

                    // Sorting by the records' natural order happens before grouping, so each
                    // per-market list keeps that order. A null list still reaches groupByMarket,
                    // which then holds only the configured markets.
                    List selectedPriceAlertList = resp.getPriceAlertList();
                    if (selectedPriceAlertList != null)
                        Collections.sort(selectedPriceAlertList);

                    groupByMarket(selectedPriceAlertList);
                    mvView.setPriceAlerts(selectedPriceAlertList);
                }
                mvView.afterSubmit(resp);
            }

            @Override
            protected void onTimeout(UIModelBase response) {
                super.onTimeout(response);

                // The timeout path only hands an empty enquiry response to onTimeoutHandle; the
                // alert lists are not touched.
                MdsPriceAlertEnquiryResp aResp = new MdsPriceAlertEnquiryResp();
                onTimeoutHandle(aResp, response);
            }

        });
    }

    /**
     * Loads the alert log into the same view setter and the same alertsByMarket as
     * getPriceAlertList, replacing whichever grouping was there before.
     */
    public void getPriceAlertLogList() {
        mvView.beforeSubmit();
        MDSManager.getInstance().getPriceAlerts(PriceAlertAction.AlertLog, new MdsSnapshotCallback() {

            @Override
            protected void onPriceAlerts(MdsPriceAlertEnquiryResp resp) {
                super.onPriceAlerts(resp);

                if (resp.getResponseStatus() == ResponseStatus.Success) {

                    List priceLogList = resp.getPriceAlertList();

                    // Unlike getPriceAlertList, grouping happens before the sort, so per-market
                    // lists follow the server's order while the full list given to the view is
                    // sorted.
                    groupByMarket(priceLogList);
                    if (priceLogList != null)
                        Collections.sort(priceLogList);

                    mvView.setPriceAlerts(priceLogList);
                }

                // Whatever the status, the stored PriceAlert messages are passed back to
                // MessageManager.updateMessages; the empty onSuccess means the outcome is ignored.
                List<MessageInfo> list = MessageManager.getInstance().getMessages(EDDSMessageType.PriceAlert);
                MessageManager.getInstance().updateMessages(EDDSMessageType.PriceAlert, list, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                    }
                });

                mvView.afterSubmit(resp);
            }

            @Override
            protected void onTimeout(UIModelBase response) {
                super.onTimeout(response);

                MdsPriceAlertEnquiryResp aResp = new MdsPriceAlertEnquiryResp();
                onTimeoutHandle(aResp, response);
                // The timeout path repeats the same message update after onTimeoutHandle.
                List<MessageInfo> list = MessageManager.getInstance().getMessages(EDDSMessageType.PriceAlert);
                MessageManager.getInstance().updateMessages(EDDSMessageType.PriceAlert, list, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                    }
                });
            }
        });
    }

    /**
     * Fetches one snapshot for the symbol and gives the view an MdsQuoteInfoResp, or null when the
     * status check fails. Unlike the alert methods, no beforeSubmit is called here, though both
     * reply callbacks call afterSubmit.
     */
    public void getQuoteInfo(final AccountCategory evalCategory, final MarketID marketID, final String symbol, SymbolType symbolType) {

        if (symbolType == SymbolType.Index) {

            // Index quotes are requested as a one-element list, and only the first returned index
            // is used.
            final List<String> symbols = new ArrayList<String>();
            symbols.add(symbol);

            MDSManager.getInstance().getIndexQuotes(marketID, symbols, new MdsSnapshotCallback() {
                @Override
                protected void onSnapshotIndexs(MdsIndexResp res) {
                    super.onSnapshotIndexs(res);

                    MdsQuoteInfoResp quoteInfoResp = null;
                    if (WinvestServicesValidatorManager.isSuccessStatus(res) && !Utils.isNullOrEmpty(res.getIndexes())) {
                        MdsIndexInfoResp indexInfoResp = res.getIndexes().get(0);
                        // Index fields are copied onto a quote object because setQuoteInfo takes a
                        // quote. Desp goes to Desc, LastFig to LastPrice, and the price change and
                        // percent change go to Change and ChangePct.
                        quoteInfoResp = new MdsQuoteInfoResp();
                        quoteInfoResp.setSymbol(indexInfoResp.getSymbol());
                        quoteInfoResp.setDesc(indexInfoResp.getDesp());
                        quoteInfoResp.setSCName(indexInfoResp.getSCName());
                        quoteInfoResp.setENName(indexInfoResp.getENName());
                        quoteInfoResp.setTCName(indexInfoResp.getTCName());
                        quoteInfoResp.setLastPrice(indexInfoResp.getLastFig());
                        quoteInfoResp.setChange(indexInfoResp.getPriceChange());
                        quoteInfoResp.setChangePct(indexInfoResp.getPricePercentChange());
                        quoteInfoResp.setOpenPrice(indexInfoResp.getOpenPrice());
                        quoteInfoResp.setLastUpdate(indexInfoResp.getLastUpdate());
                    }

                    mvView.setQuoteInfo(quoteInfoResp);
                    mvView.afterSubmit(res);
                }

                @Override
                protected void onTimeout(UIModelBase response) {
                    super.onTimeout(response);

                    MdsIndexResp mdsIndexResp = new MdsIndexResp();
                    onTimeoutHandle(mdsIndexResp, response);
                }
            });
        } else {
            MDSManager.getInstance().getQuote(evalCategory, marketID, symbol,
                    false, new MdsSnapshotCallback() {

                        @Override
                        protected void onSnapshotQuote(MdsQuoteResp res) {
                            super.onSnapshotQuote(res);

                            MdsQuoteInfoResp quoteInfo = null;
                            if (WinvestServicesValidatorManager.isSuccessStatus(res)) {
                                //NoRecord
                                if (res != null && res.getResponseStatus() == ResponseStatus.NoRecord) {
                                    // Reached only when isSuccessStatus accepted a NoRecord
                                    // response. The returned quote is stamped with the requested
                                    // symbol and market code, so the view gets a quote object
                                    // naming what was asked for.
                                    res.getQuote().setSymbol(symbol);
                                    res.getQuote().setMarketID(marketID.getCode());
                                    Logr.d("####price alert getQuote have not not record:" + marketID.getCode().concat(symbol));
                                }

                                quoteInfo = res.getQuote();
                            }

                            mvView.setQuoteInfo(quoteInfo);
                            mvView.afterSubmit(res);
                        }

                        @Override
                        protected void onTimeout(UIModelBase response) {
                            super.onTimeout(response);

                            MdsQuoteResp mdsQuoteResp = new MdsQuoteResp();
                            onTimeoutHandle(mdsQuoteResp, response);
                        }
                    });
        }
    }

    /**
     * Sends a Remove amend with alertBy always sent as an empty string. The view learns only a
     * boolean: on a reply afterSubmit runs before removePriceAlert, and a null reply counts as
     * failure.
     */
    public void removePriceAlert(MarketID marketID, String symbolID, String symbolName,
                                 BigDecimal triggerBidAsk, BigDecimal nominal, BigDecimal tradedPrice,
                                 BigDecimal triggerPrice, String pricePriority, String expireDate) {
        mvView.beforeSubmit();

        MDSManager.getInstance().amendPriceAlert(PriceAlertAction.Remove, marketID, symbolID, symbolName, triggerBidAsk, nominal, tradedPrice, triggerPrice, "", pricePriority, expireDate, new MdsSnapshotCallback() {
            @Override
            protected void onPriceAlertAmend(MdsPriceAlertAmendResp resp) {
                super.onPriceAlertAmend(resp);

                boolean success = false;
                if (resp != null)
                    success = resp.isSuccess();

                mvView.afterSubmit(resp);
                mvView.removePriceAlert(success);
            }

            @Override
            protected void onTimeout(UIModelBase response) {
                super.onTimeout(response);

                // On timeout the view is told of the failure before onTimeoutHandle gets an empty
                // amend response.
                mvView.removePriceAlert(false);

                MdsPriceAlertAmendResp aResp = new MdsPriceAlertAmendResp();
                onTimeoutHandle(aResp, response);
            }
        });
    }
}
