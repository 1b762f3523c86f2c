/*
 * Binds quote rows to live market data in a recycler list. Loading a list through updateData
 * replaces the adapter's data and registers every symbol, grouped by market, with the quote base
 * class. Scrolling later limits streaming to the visible rows. Incoming streaming quotes are
 * matched to rows by market code plus symbol and copied into the row objects. Each bind also
 * copies any cached quote into its row before formatting, and it overwrites the shared price and
 * amount formats for the row it draws.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlRiseFallFlashLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;

public class MarketCryptoItemAdapter extends AbsQuotesRecyclerAdapter<MdsWatchListQuoteInfoResp> {

    /**
     * Decimal places passed to the percent-change text, read once from the company property
     * "Precision".
     */
    private int decimalPrecision;
    /**
     * Flag passed both to the price-change formatter and to the percent-change text, read once
     * from the company property "PercentPlus".
     */
    private boolean showPercentPlus;
    /**
     * Chooses the row layout and the bind path: Single puts change and percent in one view, and
     * MultipleS draws the last price bold in the system font colour.
     */
    private SimpleQuoteStyleType simpleQuoteStyle;

    @Override
    public void updateData(List<MdsWatchListQuoteInfoResp> data) {
        // The one-argument form always goes through sendQuestQuote with clearing, so a plain data
        // update also re-registers quotes.
        updateData(data, true);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsWatchListQuoteInfoResp> holder, int position, MdsWatchListQuoteInfoResp item) {
        // Background and colours are re-applied on every bind because row views are recycled
        // between items.
        ttlRiseFallFlashLayout layoutContent = (ttlRiseFallFlashLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();

        ttlLinearLayout layoutSymbol=(ttlLinearLayout) holder.get(R.id.layoutSymbol);

        ttlLinearLayout layoutCode = (ttlLinearLayout) holder.get(R.id.layoutSymbolCode);
        layoutCode.setVisibility(View.VISIBLE);
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);
        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtSymbolName.setVisibility(View.VISIBLE);
        ttlTextView txtExchangeID = (ttlTextView) holder.get(R.id.txtExchangeID);
        txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtExchangeID.setVisibility(View.GONE);

        ttlTextView txtLastPrice = (ttlTextView) holder.get(R.id.txtLastPrice);
        ttlTextView txtPriceChange = (ttlTextView) holder.get(R.id.txtPriceChange);
        ttlTextView txtChangePercent = (ttlTextView) holder.get(R.id.txtChangePercent);
        // Reset to hidden on each bind, since only the non-Single branch below shows it again.
        txtChangePercent.setVisibility(View.GONE);

        //[start] quotes
        if (item != null) {
            MarketID marketID = item.getMarketID();
            String symbol = item.getSymbol();
            AccountCategory category = AppUtils.getAccountCategoryBy(marketID, symbol);

            // If a cached quote exists, its values overwrite the row object so the formatting
            // below reads the latest numbers. Without one, the row keeps what handleQuoteData last
            // stored, and currency stays empty for the rounding-mode lookup.
            MdsQuoteInfoResp mdsQuoteInfoResp = getQuoteInfoByKey(item.getMarketID(), item.getSymbol());
            String priceDecimal = null;
            String currency = "";
            if (mdsQuoteInfoResp != null) {
                item.setChange(Utils.trim(mdsQuoteInfoResp.getPriceChange()));
                item.setLastPrice(mdsQuoteInfoResp.getLastPriceStr());
                item.setChangePct(mdsQuoteInfoResp.getChangePct());
                item.setPrevClosePrice(Utils.trim(mdsQuoteInfoResp.getPrevClosePrice()));

                item.setDesp(mdsQuoteInfoResp.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                item.setReal(mdsQuoteInfoResp.getReal());
                priceDecimal = mdsQuoteInfoResp.getPriceDecimal();
                currency = mdsQuoteInfoResp.getCurrency();
            }

            // Runs after the copy above, so the flash reflects a freshly cached quote.
            layoutContent.flashBgByChange(item.getRiseFallChange());

            // Must run before the price-change formatting below, because it sets the shared
            // mvPriceFormat for this row's symbol type and the last bound row wins.
            updateFormats(marketID, symbol);
            RoundingMode mode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
            String tmpPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, category);
            // Quote-supplied decimals take precedence over the configured market format. For
            // example, a priceDecimal of "4" builds a four-decimal format, while null or "" falls
            // back to tmpPriceFormat.
            String priceFormat = !Utils.isNullOrEmpty(priceDecimal) ?
                    FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(priceDecimal)) : tmpPriceFormat;

            txtSymbolName.setText(Utils.trim(item.getDesp()));

            BigDecimal priceChangeBD = item.getPriceChange();
            int colorType = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChangeBD);
            txtPriceChange.setTextColor(colorType);

            // Last price uses the quote-derived format and the currency's rounding mode.
            txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(item.getLastPrice(), priceFormat, mode));
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(isCanShowMarketIcon() ? MarketIDExchange.getMarketDrawable4List(marketID) : null, null, null, null);
            txtSymbolCode.setText(symbol);
            String pricePercentChangeText = item.getPricePercentChangeText(showPercentPlus, decimalPrecision);
            // The same percent text is built twice, once for display and once run through the
            // accessibility formatter for the content description.
            String percentReturn = String.format(mvAppInstance.getPercentPlusFormat(), pricePercentChangeText);
            String percentReturnContentDesc = String.format(mvAppInstance.getPercentPlusFormat(),
                    AccessibilityUtils.formatPriceContentDesc(pricePercentChangeText));


            // Price change uses the symbol-type format from updateFormats, not the quote decimals,
            // so last price and change can show different precision.
            String priceChangeStr = FormatManager.PriceQtyFormatter.formatPrice(priceChangeBD, mvPriceFormat, false, false, showPercentPlus);

            // In the Single style the change text and the percent text are concatenated into one
            // view with no separator added here. Other styles show the percent in its own view
            // with the same rise/fall colour.
            if (simpleQuoteStyle == SimpleQuoteStyleType.Single) {
                String priceAndPercentReturnstr = priceChangeStr.concat(percentReturn);
                String priceAndPercentReturnStrContentDesc = AccessibilityUtils.formatPriceContentDesc(priceChangeStr).concat(percentReturnContentDesc);
                txtPriceChange.setText(priceAndPercentReturnstr);
                txtPriceChange.setContentDescription(priceAndPercentReturnStrContentDesc);
            } else {
                txtPriceChange.setText(priceChangeStr);
                txtPriceChange.setContentDescription(AccessibilityUtils.formatPriceContentDesc(priceChangeStr));
                txtChangePercent.setVisibility(View.VISIBLE);
                txtChangePercent.setText(percentReturn);
                txtChangePercent.setContentDescription(percentReturnContentDesc);
                txtChangePercent.setTextColor(colorType);
            }

            ttlDynamicImgView imgView = (ttlDynamicImgView) holder.get(R.id.imgMarks);
            // The tag image follows the real flag copied into the row above.
            imgView.setStateTagImg(item.getReal(), false);

            // MultipleS shows last price bold in the neutral system colour, and the other styles
            // colour it by rise or fall.
            if (simpleQuoteStyle == SimpleQuoteStyleType.MultipleS) {
                setTextBold(txtLastPrice);
                txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            } else {
                txtLastPrice.setTextColor(colorType);
            }
        }
        //[end] quotes
    }

    /**
     * When needRequest is false, the call only swaps the data, with no reset and no quote
     * registration.
     */
    public void updateData(List<MdsWatchListQuoteInfoResp> dataTreeList, boolean needRequest) {
        if (needRequest) {
            sendQuestQuote(dataTreeList, true);
        } else {
            super.updateData(dataTreeList);
            Logr.d("###MarketWatchlistAdapter signed false");
        }
    }

    /**
     * Enables instrument-info requests and sorting in the base class, then caches three company
     * settings. The casts unbox the properties, so "Precision" must hold an Integer and
     * "PercentPlus" a Boolean, or construction throws.
     */
    public MarketCryptoItemAdapter(Activity activity) {
        super(activity);
        this.setReqInstrumentInfoFlag(true);
        setSort(true);
        decimalPrecision = (Integer) mvApplicationInstance.getCompanyProperty("Precision");
        showPercentPlus = (Boolean) mvApplicationInstance.getCompanyProperty("PercentPlus");
        simpleQuoteStyle = mvApplicationInstance.getSimpleListQuoteStyle();
    }

    /**
     * Picks the format category by symbol type: SOption maps to SecuritiesOptions, FNOOption and
     * FNOFuture map to IndexFutures, and any other type, including null, maps to Securities.
     */
    private void updateFormats(MarketID marketID, String symbol) {
        SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketID, symbol);
        if (SymbolType.SOption == symbolType) {
            mvPriceFormat = mvApplicationInstance.getPriceFormat(marketID, AccountCategory.SecuritiesOptions);
            mvAmountFormat = mvApplicationInstance.getAmountFormat(marketID, AccountCategory.SecuritiesOptions);
        } else if (SymbolType.FNOOption == symbolType || SymbolType.FNOFuture == symbolType) {
            mvPriceFormat = mvApplicationInstance.getPriceFormat(marketID, AccountCategory.IndexFutures);
            mvAmountFormat = mvApplicationInstance.getAmountFormat(marketID, AccountCategory.IndexFutures);
        } else {
            mvPriceFormat = mvApplicationInstance.getPriceFormat(marketID, AccountCategory.Securities);
            mvAmountFormat = mvApplicationInstance.getAmountFormat(marketID, AccountCategory.Securities);
        }
    }

    /**
     * Groups symbols by market, keeping list order. For example, rows (A,"X"), (B,"Y"), (A,"Z")
     * give {A:[X,Z], B:[Y]}. Duplicate symbols are kept, and a null list yields an empty map.
     */
    private HashMap extractToMap(List<MdsWatchListQuoteInfoResp> list) {
        HashMap marketIDMap = new HashMap();
        if (list != null) {
            for (MdsWatchListQuoteInfoResp dataTree : list) {
                MarketID marketID = dataTree.getMarketID();
                String symbol = dataTree.getSymbol();

                if (marketIDMap.containsKey(marketID)) {
                    ((List<String>) marketIDMap.get(marketID)).add(symbol);
                } else {
                    List<String> symbolList = new ArrayList<>();
                    symbolList.add(symbol);
                    marketIDMap.put(marketID, symbolList);
                }
            }
        }
        return marketIDMap;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return simpleQuoteStyle.getListItemLayout();
    }

    @Override
    protected void handleQuoteData(String marketIDSymbolCode, MdsQuoteInfoResp quoteInfoResp) {
        List<MdsWatchListQuoteInfoResp> mdsWatchList = getData();

        if (mdsWatchList != null) {
            for (int i = 0; i < mdsWatchList.size(); i++) {
                MdsWatchListQuoteInfoResp item = mdsWatchList.get(i);
                String marketIDCode = item.getMarketID().getCode();
                String symboCode = item.getSymbol();

                if ((marketIDCode + symboCode).equals(marketIDSymbolCode)) {
                    AccountCategory category = AppUtils.getAccountCategoryBy(item.getMarketID(), symboCode);
                    item.setChange(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(category, quoteInfoResp)));
                    item.setLastPrice(quoteInfoResp.getLastPriceStr());
                    item.setChangePct(mvAppInstance.getCalcuFractionalPricePctChange(category, quoteInfoResp, showPercentPlus, decimalPrecision));
                    item.setPrevClosePrice(Utils.trim(quoteInfoResp.getPrevClosePrice()));
                    item.setDesp(quoteInfoResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                    item.setReal(quoteInfoResp.getReal());
                    break;
                }
            }
        }
    }

    @Override
    protected boolean handleStreamingQuotesWhenScrolled(int firstItemIndex, int lastItemIndex, boolean stopStreamingQuotes) {
        // Stopping first means streaming restarts only for the range started below.
        if (stopStreamingQuotes) {
            stopStreamingQuotes();
        }
        // A negative index means there is no visible range, so nothing is streamed.
        if (firstItemIndex >= 0 && lastItemIndex >= 0) {
            List<MdsWatchListQuoteInfoResp> watchList = getData();
            if (Utils.isNullOrEmpty(watchList)) {
                return false;
            }

            // The end index is inclusive, hence the +1. For example, indices 2 to 5 stream four
            // rows.
            List<MdsWatchListQuoteInfoResp> subList = watchList.subList(firstItemIndex, lastItemIndex + 1);
            if (subList != null) {
                HashMap marketIDMap = extractToMap(subList);
                startStreamingQuotes(marketIDMap);
                return true;
            }
        }
        return false;
    }

    /**
     * With clear set, the base state is reset and the data replaced, and otherwise the list is
     * appended. Either way only the passed list's symbols are registered, one call per market.
     */
    public void sendQuestQuote(List<MdsWatchListQuoteInfoResp> list, boolean clear) {
        if (clear) {
            reset();
            super.updateData(list);
        } else
            appendData(list);
        HashMap marketIDMap = extractToMap(list);
        if (!Utils.isNullOrEmpty(marketIDMap)) {
            Set<Map.Entry> set = marketIDMap.entrySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                Map.Entry marketIDStringEntry = (Map.Entry) it.next();
                setMarketIDAndSymbolCodes((MarketID) marketIDStringEntry.getKey(), (List<String>) marketIDStringEntry.getValue(), true);
            }
        }
    }
}
