/*
 * Binds the Stock Connect list rows, each showing a daily surplus amount, a two-part proportion
 * bar and a capital-flow value, and merges in index snapshots that requestIndexQuotes fetches
 * through MDSManager. Snapshots are cached in indexQuotes under the market code joined with the
 * symbol. onBindData builds the same key for each bound item and copies the cached fields onto it
 * before formatting. The list is refreshed with notifyDataSetChanged when a snapshot flagged as
 * last arrives, so rows bound before that show only the item's own fields.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.welnerix.android.view.ProportionRectangleView;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.runtime.MDSManager;

public class MarketStockConnectAdapter extends AbsSimpleRecyclerAdapter<MdsIndexInfoResp> {
    /**
     * Snapshot cache keyed by market code plus symbol, with raw types so lookups are cast back to
     * MdsIndexInfoResp; it is cleared when a valid request starts and filled by that request's
     * callback.
     */
    private Map indexQuotes = new HashMap();
    private LanguageManager languageManager = LanguageManager.getInstance();
    /**
     * When true, the capital flow text and its content description are prefixed with the sign from
     * WinvestPreferenceManager.getPNsign.
     */
    private boolean percentPlus;
    /**
     * Pattern given to AppUtils.formatLongBigDecimal for both the surplus amount and the capital
     * flow, read once from the company properties.
     */
    private String surplusAmountFormat;

    public MarketStockConnectAdapter(Activity activity) {
        super(activity);
        this.surplusAmountFormat = ((String)WinvestConfig.getInstance().getCompanyProperty("SurplusAmountFormat"));
        this.percentPlus = ((Boolean)WinvestConfig.getInstance().getCompanyProperty("PercentPlus")).booleanValue();
    }

    @Override
    public int getLayoutId(ViewGroup group, int viewType) {
        return R.layout.wv_market_stock_connect_item;
    }

    /**
     * True once at least one snapshot has been cached since the last request cleared the map.
     */
    public boolean hasQuoteData() {
        return this.indexQuotes.size() > 0;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsIndexInfoResp> holder, int position, final MdsIndexInfoResp resp) {
        TextView surplusAmountLabel = ((ttlTextView) holder.get(R.id.txtSurplusAmountLabel));
        surplusAmountLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        final TextView surplusAmount = ((ttlTextView) holder.get(R.id.txtSurplusAmount));
        surplusAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        ProportionRectangleView percentView = ((ProportionRectangleView) holder.get(R.id.pgvPercent));
        // Stays 0 unless a last figure and a nonzero volume are both present, so the whole bar
        // then goes to the second color.
        float percent = 0f;
        percentView.setInterval(0f);
        TextView percentText = ((ttlTextView) holder.get(R.id.txtPercent));
        percentText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        // The percentage text is filled in below but never shown.
        percentText.setVisibility(View.GONE);
        TextView capitalFlowLabel = ((ttlTextView) holder.get(R.id.txtCapitalFlowLabel));
        capitalFlowLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        capitalFlowLabel.setText(this.languageManager.getLabel("label_flow"));
        final TextView capitalFlow = ((ttlTextView) holder.get(R.id.txtCapitalFlow));
        capitalFlow.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        if (resp != null) {
            // Merge cached snapshot data (keyed by market code + symbol) into the bound item
            String key = new StringBuilder().append(resp.getMarketID().getCode()).append(resp.getSymbol()).toString();
            if (this.indexQuotes.containsKey(key)) {
                MdsIndexInfoResp cachedInfo = ((MdsIndexInfoResp) this.indexQuotes.get(key));
                resp.setDesp(cachedInfo.getDesp());
                resp.setLastFig(cachedInfo.getLastFig());
                resp.setPriceChange(cachedInfo.getPriceChange());
                resp.setPricePercentChange(cachedInfo.getPricePercentChange());
                // Open and previous close are trimmed on copy, while the other fields are copied
                // as they are.
                resp.setOpenPrice(Utils.trim(cachedInfo.getOpenPrice()));
                resp.setPrevClosePrice(Utils.trim(cachedInfo.getPrevClosePrice()));
                resp.setVolume(cachedInfo.getVolume());
                resp.setMarketIndexType(cachedInfo.getMarketIndexType());
            }
            // The label substitutes the connect exchange for the item's index type into the
            // template and then appends the day surplus label, so it uses the index type after the
            // cache merge.
            surplusAmountLabel.setText(new StringBuffer().append(String.format(LanguageManager.getInstance().getLabel("template_market_connect"), MarketIDExchange.getConnectExchangeBy(resp.getMarketIndexType()))).append(this.languageManager.getLabel("label_day_surplus_amount")).toString());
            NBigDecimal lastFig = Utils.parseBigDecimal(resp.getLastFig());
            NBigDecimal volume = Utils.parseBigDecimal(resp.getVolume());
            // An empty last figure shows the available label instead of an amount, and the percent
            // stays 0.
            if (!Utils.isNullOrEmpty(resp.getLastFig())) {
                surplusAmount.setText(AppUtils.formatLongBigDecimal(lastFig, this.surplusAmountFormat));
                if ((volume != null) && (volume.compareTo(BigDecimal.ZERO) != 0)) {
                    // Percent is lastFig divided by volume, times 100, rounded half up at the
                    // inherited mvDivideScaleDecimal scale; for example, 300 over 1200 gives 0.25
                    // and then 25, so a quarter of the bar is filled.
                    percent = (lastFig.divide(volume, mvDivideScaleDecimal, RoundingMode.HALF_UP).multiply(new BigDecimal(100))).floatValue();
                }
            }
            else {
                surplusAmount.setText(this.languageManager.getLabel("label_available"));
            }
            // The two segments always add up to 100: percent in the first proportion color and the
            // rest in the second.
            percentView.setColorsAndValues(new int[]{SkinEngineManager.getInstance().getColorByRscId("market_proportion1_rec_bg_color"), SkinEngineManager.getInstance().getColorByRscId("market_proportion2_rec_bg_color")}, new float[]{percent, 100f - percent});
            percentText.setText(FormatManager.PriceQtyFormatter.formatPercentage(Float.valueOf(percent), 2));
            // Only the MultipleS list style clips the bar to a rounded rectangle, using the dp3
            // dimension as the corner radius.
            if (WinvestConfig.getInstance().getSimpleListQuoteStyle() == SimpleQuoteStyleType.MultipleS) {
                percentView.setClipToOutline(true);
                percentView.setOutlineProvider(new ViewOutlineProvider(){
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ResourcesUtils.getResources().getDimension(R.dimen.dp3));
                    }
                });
            }
            // A dash is shown when either parsed value reports isNaN, so no flow is computed from
            // a value that could not be read.
            if (lastFig.isNaN() || (volume.isNaN())) {
                capitalFlow.setText("-");
            }
            else {
                // Capital flow is volume minus lastFig; for example, volume 1200 and lastFig 300
                // give 900, and the sign of that result picks the rise or fall color.
                BigDecimal flowAmount = volume.subtract(lastFig);
                NBigDecimal flowDecimal = Utils.parseBigDecimal(flowAmount);
                String flowText = AppUtils.formatLongBigDecimal(flowAmount, this.surplusAmountFormat);
                capitalFlow.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(flowDecimal));
                capitalFlow.setText((!this.percentPlus) ? flowText.toString() : new StringBuilder().append(WinvestPreferenceManager.getInstance().getPNsign(flowDecimal)).append(flowText).toString());
                // The content description uses the accessibility unit form of the same formatted
                // text, with the same optional sign, so it matches what is displayed.
                String flowDesc = AccessibilityUtils.formatUnitContentDesc(flowText);
                capitalFlow.setContentDescription((!this.percentPlus) ? flowDesc : new StringBuilder().append(WinvestPreferenceManager.getInstance().getPNsign(flowDecimal)).append(flowDesc).toString());
            }
        }
    }

    public void requestIndexQuotes(MarketID marketId, List<String> symbols) {
        // A null market or an empty symbol list returns at once and leaves the previous cache in
        // place.
        if ((marketId != null) && (!Utils.isNullOrEmpty(symbols))) {
            if (this.indexQuotes.size() > 0) {
                this.indexQuotes.clear();
            }
            MDSManager.getInstance().getIndexQuotes(marketId, symbols, new MdsSnapshotCallback(){
                @Override
                protected void onSnapshotIndexs(MdsIndexResp resp) {
                    if ((resp != null) && (!Utils.isNullOrEmpty(resp.getIndexes()))) {
                        // Only the first index of each reply is used, and a key already cached is
                        // ignored, so a repeated reply neither replaces the entry nor triggers
                        // another refresh.
                        MdsIndexInfoResp indexInfo = resp.getIndexes().get(0);
                        if (indexInfo != null) {
                            String key = new StringBuilder().append(indexInfo.getMarketID().getCode()).append(indexInfo.getSymbol()).toString();
                            if (!MarketStockConnectAdapter.this.indexQuotes.containsKey(key)) {
                                MarketStockConnectAdapter.this.indexQuotes.put(key, indexInfo);
                                // Refresh once the last snapshot of the batch has arrived
                                if (indexInfo.getIsLast()) {
                                    MarketStockConnectAdapter.this.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
