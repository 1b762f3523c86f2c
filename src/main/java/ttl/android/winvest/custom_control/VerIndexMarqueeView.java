/*
 * Vertical marquee that flips through index quotes, one row per MdsIndexInfoResp. setData replaces
 * every row and restarts flipping, while update merges one incoming quote into the matching stored
 * item and rebinds only that row. The inner adapter binds each row's name in the user's language,
 * its last price and its change text, coloured by rise or fall. Price format, precision and the
 * percent plus flag are read once from company configuration.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.view.advertview.AdvertBaseAdapter;
import ttl.android.view.advertview.AdvertView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;

public class VerIndexMarqueeView extends AdvertView {

    /**
     * Company display settings read at construction and used for every row's price and percent
     * text.
     */
    private String priceFormat;
    private int precision;
    private boolean percentPlus;

    private IndexMarqueeAdapter adapter2;

    public VerIndexMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loadConfig(context);
    }

    public VerIndexMarqueeView(Context context) {
        super(context);
        this.loadConfig(context);
    }

    /**
     * Precision and PercentPlus are unboxed from the configuration, so they must be set as Integer
     * and Boolean.
     */
    private void loadConfig(Context context) {
        this.priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        this.precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        this.percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        this.adapter2 = new IndexMarqueeAdapter(context);
    }

    @Override
    public void onThemeOrLanguageChanged() {
        // Re-runs getView for each index so names, font colour and prices are bound again; the
        // returned views are not re-added.
        if (this.adapter2 != null) {
            for (int i = 0; i < this.adapter2.getCount(); i++) {
                this.adapter2.getView(i);
            }
        }
    }

    public void setData(List<MdsIndexInfoResp> list) {
        // A null or empty list is ignored, and the current rows keep flipping.
        if (Utils.isNullOrEmpty(list)) {
            return;
        }
        if (this.adapter2 != null) {
            this.adapter2.update(list);
            if (isFlipping()) {
                stopFlipping();
            }
            removeAllViews();
            for (int i = 0; i < this.adapter2.getCount(); i++) {
                View view = this.adapter2.getView(i);
                // Tags row i with list element i, which assumes the adapter count matches the list
                // after update; clicks go to this view's own listener.
                view.setTag(list.get(i));
                addView(view);
                view.setOnClickListener(this);
            }
            if (this.adapter2.getCount() > 0) {
                startFlipping();
            }
        }
    }

    /**
     * Copies a quote into the stored item with the same symbol and market ID. Names are kept when
     * the incoming value is empty, every other field is overwritten, and the four price fields are
     * trimmed. Only the first match is rebound; an unmatched quote or an empty data list drops it.
     */
    public void update(MdsIndexInfoResp resp) {
        if (resp == null) {
            return;
        }
        List dataList = this.adapter2.getDataList();
        if (!Utils.isNullOrEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                MdsIndexInfoResp item = (MdsIndexInfoResp) dataList.get(i);
                if (item.getSymbol().equals(resp.getSymbol())) {
                    if (item.getMarketID()== resp.getMarketID()) {
                        String str = resp.getENName();
                        if (!Utils.isNullOrEmpty(str)) {
                            item.setENName(str);
                        }
                        str = resp.getSCName();
                        if (!Utils.isNullOrEmpty(str)) {
                            item.setSCName(str);
                        }
                        str = resp.getTCName();
                        if (!Utils.isNullOrEmpty(str)) {
                            item.setTCName(str);
                        }
                        item.setDesp(resp.getDesp());
                        item.setReal(resp.getReal());
                        item.setLastFig(resp.getLastFig());
                        item.setPriceChange(resp.getPriceChange());
                        item.setPricePercentChange(resp.getPricePercentChangeStr());
                        item.setHighestPrice(Utils.trim(resp.getHighestPrice()));
                        item.setLowestPrice(Utils.trim(resp.getLowestPrice()));
                        item.setOpenPrice(Utils.trim(resp.getOpenPrice()));
                        item.setPrevClosePrice(Utils.trim(resp.getPrevClosePrice()));
                        item.setTurnover(resp.getTurnover());
                        this.adapter2.getView(i);
                        return;
                    }
                }
            }
        }
    }

    private class IndexMarqueeAdapter extends AdvertBaseAdapter {
        public IndexMarqueeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int index) {
            View rootView = getRootView(index, R.layout.wv_vertical_marquee_item_layout);
            // A null root view is returned as is, and a row whose data item is null is left
            // unbound.
            if (rootView == null) {
                return rootView;
            }
            MdsIndexInfoResp marketData = (MdsIndexInfoResp) this.getDataList().get(index);
            if (marketData != null) {
                TextView indexTitle = (ttlTextView) rootView.findViewById(R.id.txtSymbolCodeName);
                indexTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                TextView wjFig = (ttlTextView) rootView.findViewById(R.id.txtLastPrice);
                TextView wjPercent = (ttlTextView) rootView.findViewById(R.id.txtChange);
                indexTitle.setText(marketData.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                // One colour from getRiseFallColor, based on the price change parsed as a
                // BigDecimal, is applied to both the price and the change text.
                int color = WinvestPreferenceManager.getInstance().getRiseFallColor(Utils.parseBigDecimal(marketData.getPriceChange()));
                wjFig.setText(FormatManager.PriceQtyFormatter.formatPrice(marketData.getLastFig(), priceFormat));
                wjFig.setTextColor(color);
                // The formatted price change, an ideographic space, then the percent change at the
                // configured precision and percentPlus setting.
                wjPercent.setText(FormatManager.PriceQtyFormatter.formatPrice(marketData.getPriceChange()) + "\u3000" + marketData.getPricePercentChange(precision, percentPlus));
                wjPercent.setTextColor(color);
            }
            return rootView;
        }
    }
}
