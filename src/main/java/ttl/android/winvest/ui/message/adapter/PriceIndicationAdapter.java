/*
 * Binds each price-alert record into a list row with a title line, a formatted alert message with
 * highlighted values, the last quote update time and a query link. The quote part of each row
 * comes from getQuoteInfoByKey, so it depends on which market and symbol codes the adapter has
 * registered. updateData first hands the alert list to the base adapter, then collects those codes
 * grouped per market. Theme colors and labels are applied again on every bind, so a recycled row
 * picks up the current skin and language.
 */
package ttl.android.winvest.ui.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

/*
 * Price Indication
 */
public class PriceIndicationAdapter extends AbsQuotesRecyclerAdapter<MdsPriceAlertInfoResp> {
    /**
     * Taken once in the constructor from the LanguageManager singleton and used for labels,
     * templates and the current-language check.
     */
    private LanguageManager languageManager;

    public PriceIndicationAdapter(Activity activity) {
        super(activity);
        languageManager = LanguageManager.getInstance();
    }

    @Override
    public int getLayoutId(ViewGroup parent, int position) {
        return R.layout.wv_price_indication_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsPriceAlertInfoResp> holder, final int position, final MdsPriceAlertInfoResp item) {

        ttlRelativeLayout queryDetailsLayout = holder.get(R.id.rl_query);

        ttlTextView tv_title = holder.get(R.id.tv_title);
        tv_title.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtGTDView = holder.get(R.id.txtGTDView);
        ttlTextLinkChangeView txtContentView = holder.get(R.id.tv_content);
        ttlTextView tv_query = holder.get(R.id.tv_query);
        ttlImageView iv_check = holder.get(R.id.iv_check);

        // A null item keeps the text from the row's previous bind; only the theming and the click
        // listener below are applied.
        if (item != null) {
            BigDecimal priceAlertLevel = item.getTriggerPrice();
            BigDecimal priceChange = item.getPriceChange(priceAlertLevel);
            String pricePercentChangeStr = item.getPricePercentChange(priceAlertLevel);
            String symbolId = item.getSymbolID();
            BigDecimal lastPrice = null;
            String stockName = "";

            // Without a cached quote, lastPrice stays null, stockName stays empty and txtGTDView
            // is cleared on this bind.
            MdsQuoteInfoResp mdsQuoteInfo = getQuoteInfoByKey(item.getMarketID(), item.getSymbolID());
            if (mdsQuoteInfo != null) {
                lastPrice = mdsQuoteInfo.getLastPrice();
                stockName = Utils.trim(mdsQuoteInfo.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                txtGTDView.setText(DateUtility.formatDate(mdsQuoteInfo.getLastUpdate(), "yyyy-MM-dd HH:mm"));
            } else {
                txtGTDView.setText("");
            }

            // The sign of the change picks the label: -0.50 selects label_current_decline, while 0
            // or any positive value selects label_current_gains.
            String priceChangeDescStr = priceChange.compareTo(BigDecimal.ZERO) == -1
                    ? languageManager.getLabel("label_current_decline")
                    : languageManager.getLabel("label_current_gains");
            String priceAlertLeverStr = FormatManager.PriceQtyFormatter.formatPrice(priceAlertLevel, mvPriceFormat);
            String triggerTime = DateUtility.formatDate(item.getTriggerTime(), "yyyy-MM-dd HH:mm");

            // argument order of the content template differs between English and other languages
            String msgContent;
            // The English template takes symbol, name, alert level and trigger time, and other
            // languages take name, symbol, trigger time and alert level; both end with the change
            // label and the percent change. For symbol 700, the English call passes "700" first,
            // while other languages pass the stock name first.
            if (languageManager.getCurrentLanguageID().equals("en_US")) {
                msgContent = String.format(languageManager.getLabel("template_price_alert_item_content")
                        , symbolId, stockName, priceAlertLeverStr, triggerTime, priceChangeDescStr, pricePercentChangeStr);
            } else {
                msgContent = String.format(languageManager.getLabel("template_price_alert_item_content")
                        , stockName, symbolId, triggerTime, priceAlertLeverStr, priceChangeDescStr, pricePercentChangeStr);
            }

            // A single color from the rise/fall rule for priceChange is used for both highlighted
            // substrings passed to setLinkText.
            int[] colors = new int[]{WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange)};
            // lastPrice is still null when no quote was found, so the title shows whatever
            // formatPrice returns for null.
            String currentPrice = FormatManager.PriceQtyFormatter.formatPrice(lastPrice, mvPriceFormat);
            tv_title.setText(
                    String.format(languageManager.getLabel("template_price_alert_item_title"),
                            stockName, symbolId, currentPrice));
            txtContentView.setDefaultTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            // The alert-level and percent strings are matched inside msgContent to be colored, so
            // they must be the same strings used to build the content.
            txtContentView.setLinkText(msgContent, new String[]{priceAlertLeverStr, pricePercentChangeStr}, false, colors);
        }

        txtGTDView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        tv_query.setText(languageManager.getLabel("label_query_price"));
        tv_query.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        iv_check.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_more"));
        holder.get(R.id.ll_price).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        holder.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        //message detail
        queryDetailsLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position, item, v);
            }
        });
    }

    @Override
    public boolean isPosition(int position) {
        // Returns false for every position.
        return false;
    }


    @Override
    public void updateData(List<MdsPriceAlertInfoResp> data) {
        // The base adapter receives the list before any symbol registration; a null or empty list
        // skips the registration block, so earlier registrations stay as they were.
        super.updateData(data);

        if (!Utils.isNullOrEmpty(data)) {
            // Groups symbol IDs by market with no duplicates: alerts (HK, 700), (HK, 700) and (US,
            // AAPL) give {HK: [700], US: [AAPL]}.
            HashMap<MarketID, List<String>> map = new HashMap<>();
            for (MdsPriceAlertInfoResp mdsPriceAlertInfoResp : data) {
                MarketID marketID = mdsPriceAlertInfoResp.getMarketID();
                String symbolID = mdsPriceAlertInfoResp.getSymbolID();
                if (map.containsKey(marketID)) {
                    List<String> symbolCodes = map.get(marketID);
                    if (!symbolCodes.contains(symbolID)) {
                        symbolCodes.add(symbolID);
                    }
                } else {
                    List<String> symbolCodes = new ArrayList<>();
                    symbolCodes.add(symbolID);
                    map.put(marketID, symbolCodes);
                }
            }

            //upload request
            reset();
            // reset() runs only after the grouping is complete, and then each market's full code
            // list is passed in one call per market.
            for (Map.Entry<MarketID, List<String>> entry : map.entrySet()) {
                super.setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), false);
            }
        }
    }

}
