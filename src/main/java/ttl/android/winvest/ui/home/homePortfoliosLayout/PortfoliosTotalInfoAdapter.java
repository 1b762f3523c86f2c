/*
 * Sums the market value and profit or loss of a portfolio's holdings and keeps those totals
 * current from streaming quotes. The adapter binds no rows itself. setPortfolioInstrumentInfoList
 * resets state, then indexes the holdings in instrumentMap under market ID plus instrument ID. It
 * groups the instrument IDs by market, registers them for quotes and starts streaming. Quotes
 * arrive through handleQuoteData or a cached lookup in getIndexOfAdapterBy, and both reach
 * updateLastPrice. updateLastPrice writes the price into the matching holding and, when asked,
 * recomputes the totals for the registered callback on the main thread.
 */
package ttl.android.winvest.ui.home.homePortfoliosLayout;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;

/**
 * Portfolios Total Info Adapter
 */
public class PortfoliosTotalInfoAdapter extends AbsNewQuotesRecyclerAdapter<PortfolioInstrumentInfoResp> {
    /**
     * Receives the three totals; while it is null, updateTotalInfo computes nothing.
     */
    private PortfolioTotalChangeCallback totalChangeCallback;
    /**
     * Gates both quote streaming and price updates; it is read again from config on every new
     * holdings list.
     */
    private boolean realTimeEnabled = false;
    private PortfoliosInfo portfoliosInfo;
    /**
     * key is {@link PortfolioInstrumentInfoResp#getMarketID()} + {@link PortfolioInstrumentInfoResp#getInstrumentID()},
     * and value is the {@link PortfolioInstrumentInfoResp}
     */
    private ConcurrentHashMap instrumentMap;

    public PortfoliosTotalInfoAdapter(Activity activity) {
        super(activity);
        this.portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
        // Concurrent because holdings are read from quote callbacks, which updateLastPrice allows
        // to run off the main thread.
        this.instrumentMap = new ConcurrentHashMap();
        // get real time flag and set sort enabled
        this.realTimeEnabled = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        // Sorting is turned on only when real-time quotes are on.
        setSort( this.realTimeEnabled);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<PortfolioInstrumentInfoResp> holder, int position, PortfolioInstrumentInfoResp t) {
    }

    /**
     * update Portfolio Total Change Info
     *
     */
    private void updateTotalInfo() {
        // Example: market values 100 and 50, P/L 10 and -4, today's P/L 3 on a normal market and 2
        // on a VA market give totals 150, 6 and 3.
        if (instrumentMap != null && totalChangeCallback != null) {
            BigDecimal marketValue = BigDecimal.ZERO, plChange = BigDecimal.ZERO, todayPlChange = BigDecimal.ZERO;
            for (Object object : instrumentMap.values()) {
                PortfolioInstrumentInfoResp portfolioInstrumentInfoResp = (PortfolioInstrumentInfoResp) object;
                if (portfolioInstrumentInfoResp == null) {
                    continue;
                }
                marketValue = marketValue.add(portfolioInstrumentInfoResp.calculateMarketValueClientBase(true));
                plChange = plChange.add(portfolioInstrumentInfoResp.getBasePLChange());

                // VA-market holdings still count toward market value and P/L, but not toward
                // today's P/L.
                if (!MarketID.getMarketIDbyName(portfolioInstrumentInfoResp.getMarketID()).isVAMarket()) {
                    todayPlChange = todayPlChange.add(portfolioInstrumentInfoResp.getBaseTodayPLChange());
                }
            }
            // Arguments are market value, total P/L and today's P/L, in that order.
            totalChangeCallback.PortfolioTotalChangeInfo(marketValue, plChange, todayPlChange);
        }
    }

    /**
     * Create Symbol List
     *
     * @param marketID market id
     * @return a new empty symbol list
     */
    private static List createSymbolList(MarketID marketID) {
        return new ArrayList();
    }

    /**
     * update Last Price
     *
     * @param mapKey              map key
     * @param mdsQuoteInfoResp    {@link MdsQuoteInfoResp}
     * @param updatePreviousPrice whether to recalculate the total info afterwards
     */
    private void updateLastPrice(String mapKey, MdsQuoteInfoResp mdsQuoteInfoResp, boolean updatePreviousPrice) {
        if (mdsQuoteInfoResp == null) {
            return;
        }
        // With real-time quotes off, incoming quotes change nothing.
        if (realTimeEnabled) {
            PortfolioInstrumentInfoResp portfolioInstrumentInfoResp = (PortfolioInstrumentInfoResp) instrumentMap.get(mapKey);
            if (portfolioInstrumentInfoResp != null) {
                portfolioInstrumentInfoResp.setLastPrice(mdsQuoteInfoResp.getLastPriceStr());
                // The price is stored on every quote, but totals are recomputed only when the flag
                // is set, so a burst of quotes triggers one recalculation.
                if (!updatePreviousPrice) {
                    return;
                }
                // The callback always runs on the main thread, either directly or posted through
                // mvMainHandler.
                if (isMainLooper()) {
                    updateTotalInfo();
                } else {
                    mvMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalInfo();
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getIndexOfAdapterBy( String instrumentID) {
        // The parameter is used directly as the map key, so it must be in the
        // market-ID-plus-instrument-ID form to match.
        if (instrumentMap != null && instrumentMap.containsKey(instrumentID)) {
            PortfolioInstrumentInfoResp portfolioInstrumentInfoResp = (PortfolioInstrumentInfoResp) instrumentMap.get(instrumentID);
            MdsQuoteInfoResp lastQuote = getQuoteInfoByKey(MarketID.getMarketIDbyName(portfolioInstrumentInfoResp.getMarketID()),
                                                           portfolioInstrumentInfoResp.getInstrumentID());
            // Passing true makes the cached price flow straight into the totals.
            updateLastPrice(instrumentID, lastQuote,
                            true); // init with the cached quote
        }
        // The index comes from the superclass whether or not a holding matched.
        return super.getIndexOfAdapterBy( instrumentID);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return 0;
    }

    @Override
    public void handleQuoteData(String mapKey, MdsQuoteInfoResp mdsQuoteInfoResp) {
        super.handleQuoteData(mapKey, mdsQuoteInfoResp);
        // The quote's isLast flag decides whether totals are recomputed.
        updateLastPrice(mapKey, mdsQuoteInfoResp, mdsQuoteInfoResp.isLast());
    }

    public void setPortfolioInstrumentInfoList(List<PortfolioInstrumentInfoResp> list) {
        // stop the previous real-time quotes
        if (this.realTimeEnabled) {
            stopStreamingQuotes();
        }
        // clear old data
        reset(true);
        // get real time flag and set sort enabled
        this.realTimeEnabled = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort( this.realTimeEnabled);

        // A null or empty list leaves the adapter reset with no subscriptions.
        if (Utils.isNullOrEmpty(list)) {
            return;
        }

        if (this.realTimeEnabled) {
            // instrumentMap is cleared only on the real-time path.
            instrumentMap.clear();
            Map<MarketID, List> map = new HashMap<>();
            for (PortfolioInstrumentInfoResp portfolioInstrumentInfoResp : list) {
                if (portfolioInstrumentInfoResp == null) {
                    continue;
                }
                String marketId = Utils.trim(portfolioInstrumentInfoResp.getMarketID());
                String instrumentId = Utils.trim(portfolioInstrumentInfoResp.getInstrumentID());

                // Groups symbols per market so each market is registered once with all its
                // instruments.
                List symbolList = map.computeIfAbsent(MarketID.getMarketIDbyName(marketId), marketID -> createSymbolList(marketID));
                symbolList.add(instrumentId);
                // Key is the trimmed market ID followed by the trimmed instrument ID; market "A"
                // and instrument "1" give "A1".
                instrumentMap.put(marketId.concat(instrumentId), portfolioInstrumentInfoResp);
            }

            boolean isRealTimeQuoteDisable = true;
            for (Map.Entry<MarketID, List> entry : map.entrySet()) {
                MarketID marketIDbyName = entry.getKey();
                // Markets that company config marks as not using MDS prices get no quote
                // subscription, though their holdings stay in the map.
                if (this.portfoliosInfo != null && this.portfoliosInfo.checkCalculateMdsPriceDisableMarket(marketIDbyName)) {
                    continue;
                }
                setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), false);
                isRealTimeQuoteDisable = false;
            }

            // Streaming starts only if at least one market was registered.
            if (!isRealTimeQuoteDisable) {
                startStreamingQuotes();
            }
        }
    }

    public void setPortfolioTotalChangeCallback(PortfolioTotalChangeCallback callback) {
        this.totalChangeCallback = callback;
    }

    public interface PortfolioTotalChangeCallback {
        /**
         * Parameters are market value, total P/L and today's P/L, matching updateTotalInfo.
         */
        void PortfolioTotalChangeInfo(BigDecimal bigDecimal, BigDecimal bigDecimal2, BigDecimal bigDecimal3);
    }
}
