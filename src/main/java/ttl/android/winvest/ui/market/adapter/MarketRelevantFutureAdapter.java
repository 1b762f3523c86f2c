/*
 * Shows index-futures quote rows in a recycler list and keeps them current from streamed quote
 * data. sendQuestQuote either replaces or extends the rows, then groups their symbols by market
 * through extractToMap and registers each group with setMarketIDAndSymbolCodes. handleQuoteData
 * copies a streamed quote into the matching row. handleStreamingQuotesWhenScrolled restarts
 * streaming for the visible range, grouped the same way. onBindData first merges the quote
 * returned by getQuoteInfoByKey into the row and then fills the views.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlRiseFallFlashLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public class MarketRelevantFutureAdapter extends AbsNewQuotesRecyclerAdapter<MdsQuoteInfoResp> {

    /**
     * These three field initializers run once per instance, so a config change made after
     * construction does not reach an existing adapter.
     */
    private int precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    private boolean percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    private SimpleQuoteStyleType quoteStyle = WinvestConfig.getInstance().getSimpleListQuoteStyle();

    public MarketRelevantFutureAdapter(Activity context) {
        super(context);
        setSort(true);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // The same configured style also decides, in onBindData, whether change and percent share
        // one view.
        return quoteStyle.getListItemLayout();
    }

    @Override
    public boolean isPosition(int index) {
        // Returns false for every index.
        return false;
    }

    /**
     * เรียกข้อมูล mds Quote info
     */
    public void sendQuestQuote(List<MdsQuoteInfoResp> list, boolean resetData) {

        // A null list changes nothing, but an empty list with resetData still clears the current
        // rows.
        if (list == null) return;

        if (resetData) {
            // clear data and add to ui
            reset();
            // reset runs first so the new list replaces the old rows instead of being mixed into
            // them.
            updateData(list);
        } else {
            appendData(list);
        }

        if (list.size() > 0) {
            HashMap<MarketID, List<String>> map = extractToMap(list);
            if (map.size() > 0) {
                for (Map.Entry<MarketID, List<String>> entry : map.entrySet()) {
                    // There is one call per market; for example, rows A and B in market X and row
                    // C in market Y give two calls, X with [A, B] and Y with [C].
                    setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), true);
                }
            }
        }
    }

    /**
     * จัดลำดับสินค้าแต่ละ market ไว้ใน 1 มาเก๊ต
     */
    public HashMap<MarketID, List<String>> extractToMap(List<MdsQuoteInfoResp> list) {
        // Symbols keep input order within each market and duplicates are kept. A null list gives
        // an empty map, and the order of markets in the map is not defined.
        List<String> mapList;
        HashMap<MarketID, List<String>> map = new HashMap<MarketID, List<String>>();
        if (list != null) {
            for (MdsQuoteInfoResp resp : list) {
                MarketID markID = resp.getMarketID();
                String symbol = resp.getSymbol();
                if (map.containsKey(markID)) {
                    mapList = map.get(markID);
                    mapList.add(symbol);
                } else {
                    mapList = new ArrayList<String>();
                    mapList.add(symbol);
                    map.put(markID, mapList);
                }
            }
        }
        return map;
    }

    /**
     * ข้อมูล RealTime
     * {@inheritDoc}
     */
    @Override
    public void handleQuoteData(String marketAndSymbol, MdsQuoteInfoResp infoResp) {

        for (MdsQuoteInfoResp resp : getData()) {
            // The key is the market code followed by the trimmed symbol, so marketAndSymbol must
            // be built the same way; code "M1" and symbol " ABC " give "M1ABC".
            String infoRespKey = resp.getMarketID().getCode().concat(Utils.trim(resp.getSymbol()));
            if (!infoRespKey.equals(marketAndSymbol))
                continue;

            // Every row is treated as IndexFutures whatever its market, both here and in
            // onBindData.
            AccountCategory category = AccountCategory.IndexFutures;

            // Change and percent change are computed from the incoming quote, while price,
            // previous close, description and real flag are copied from it.
            BigDecimal change = mvAppInstance.getCalcuFractionalPriceChange(category, infoResp);
            resp.setChange(Utils.trim(change));
            resp.setLastPrice(Utils.trim(infoResp.getLastPriceStr()));
            String changePct = mvAppInstance.getCalcuFractionalPricePctChange(category, infoResp, percentPlus, precision);
            resp.setChangePct(changePct);
            resp.setPrevClosePrice(Utils.trim(infoResp.getPrevClosePriceStr()));
            resp.setDesc(infoResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
            resp.setReal(infoResp.getReal());
            // Only the first row with a matching key is updated, and any later row with the same
            // key is left as it was.
            break;
        }
    }

    @Override
    protected boolean handleStreamingQuotesWhenScrolled(int fromIndex,
                                                        int toIndex, boolean scrollVerticalChanged) {
        if (scrollVerticalChanged) {
            // Streaming is stopped only when the vertical position changed; it is restarted below
            // for the new range.
            stopStreamingQuotes();
        }
        // A negative index means there is no visible range, so no streaming starts and false is
        // returned.
        if (fromIndex >= 0 && toIndex >= 0) {
            // get Subscribe data
            List<MdsQuoteInfoResp> list = getData();
            if (Utils.isNullOrEmpty(list)) {
                return false;
            }
            // toIndex is inclusive, so fromIndex 3 and toIndex 7 select five rows.
            list = list.subList(fromIndex, toIndex + 1);
            if (list != null) {
                startStreamingQuotes(extractToMap(list));
            } else {
                return false;
            }
            // True is returned only when streaming was restarted for a non-empty range.
            return true;
        }
        return false;
    }

    /**
     * ใส่ข้อมูลลงใน layout
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsQuoteInfoResp> holder, int position, MdsQuoteInfoResp resp) {

        // The content layout is a rise/fall flash layout, used through its ttlLinearLayout type.
        ttlLinearLayout llyt = (ttlRiseFallFlashLayout) holder.get(R.id.layoutContent);

        ttlTextView txtSymbol = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbol.setNumSpaceEnable(true);

        TextView txtName = (ttlTextView) holder.get(R.id.txtSymbolName);

        ttlTextView txtValue = (ttlTextView) holder.get(R.id.txtLastPrice);

        ttlTextView txtChange = (ttlTextView) holder.get(R.id.txtPriceChange);

        ttlTextView txtChangePct = (ttlTextView) holder.get(R.id.txtChangePercent);

        // This stays false when no quote is found for the row, so the suspension tag is then not
        // shown.
        boolean isTradeSuspend = false;

        if (resp != null) {

            MarketID marketID = resp.getMarketID();
            String symbol = resp.getSymbol();
            String conactMo = "";
            AccountCategory category = AccountCategory.IndexFutures;

            // With a quote found, the row takes its latest values before drawing even if
            // handleQuoteData has not reached it yet; the contract month comes only from this
            // quote.
            MdsQuoteInfoResp cacheResp = getQuoteInfoByKey(marketID, symbol);
            if (cacheResp != null) {

                isTradeSuspend = cacheResp.getIsTradeSuspend();
                BigDecimal change = mvAppInstance.getCalcuFractionalPriceChange(category, cacheResp);
                resp.setChange(Utils.trim(change));
                resp.setLastPrice(Utils.trim(cacheResp.getLastPriceStr()));
                String changePct = mvAppInstance.getCalcuFractionalPricePctChange(category, cacheResp, percentPlus, precision);
                resp.setChangePct(changePct);
                resp.setPrevClosePrice(Utils.trim(cacheResp.getPrevClosePriceStr()));
                resp.setDesc(cacheResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                resp.setReal(cacheResp.getReal());
                conactMo = cacheResp.getContractMonth();
            }
            // With no contract month, or "-", only the symbol is shown; otherwise symbol and month
            // are joined with a hyphen.
            if (Utils.isNullOrEmpty(conactMo) || "-".equals(conactMo)) {
                txtSymbol.setText(symbol);
            } else {
                txtSymbol.setText(String.format("%s-%s", symbol, conactMo));
            }
            txtName.setText(resp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));

            BigDecimal priceChg = resp.getPriceChange();
            String chgPct = resp.getChangePct();
            // An empty percent is shown as "-" and still passes through the percent-plus format.
            String strPct = Utils.isNullOrEmpty(chgPct) ? "-" : chgPct;
            String txtChgPct = String.format(mvAppInstance.getPercentPlusFormat(), strPct);
            String txtChgPctContentDesc = String.format(mvAppInstance.getPercentPlusFormat(), AccessibilityUtils.formatPriceContentDesc(strPct));
            // This colour, taken from the price change, is used for change and percent, and for
            // last price unless the style is MultipleS.
            int color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChg);

            BigDecimal lastPrice = resp.getLastPrice();
            txtValue.setText(FormatManager.PriceQtyFormatter.formatPrice(lastPrice, mvPriceFormat));
            txtChange.setTextColor(color);

            String txtChg = FormatManager.PriceQtyFormatter.formatPrice(priceChg, mvPriceFormat, false, false, percentPlus);

            // The Single style puts change and percent together in txtChange; the other styles
            // show the percent separately in txtChangePct.
            if (quoteStyle == SimpleQuoteStyleType.Single) {
                txtChange.setText(txtChg.concat(txtChgPct));
                txtChange.setContentDescription(AccessibilityUtils.formatPriceContentDesc(txtChg).concat(txtChgPctContentDesc));
            } else {
                txtChange.setText(txtChg);
                txtChange.setContentDescription(txtChg);

                txtChangePct.setTextColor(color);
                txtChangePct.setText(txtChgPct);
                txtChangePct.setContentDescription(txtChgPctContentDesc);
            }

            MarketID mktID = resp.getMarketID();
            txtSymbol.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(mktID), null, null, null);

            ttlDynamicImgView imgView = (ttlDynamicImgView) holder.get(R.id.imgMarks);
            imgView.setStateTagImg(resp.getReal(), isTradeSuspend);

            // MultipleS shows the last price in bold in the plain font colour, and other styles
            // colour it by rise or fall.
            if (quoteStyle == SimpleQuoteStyleType.MultipleS) {
                setTextBold(txtValue);
                txtValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            } else {
                txtValue.setTextColor(color);
            }
        }

        //Set background normal
        llyt.setBackgroundDrawableResID("bg_btn_default_theme");
        // This and the colour resets below run even when resp is null, so a reused row view gets
        // the default background and text colours back.
        llyt.onThemeChanged();
        txtSymbol.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
    }
}
