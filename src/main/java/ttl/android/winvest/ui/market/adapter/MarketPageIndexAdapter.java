/*
 * Shows market index tiles in a horizontal strip, with at most three tiles per page. For each
 * index, onBindData copies the latest cached quote from mvIndexQuoteList into the row's model,
 * keyed by exchange code plus symbol. It then fills in the value, name, change and percent, shows
 * a delay icon when the real flag is 0, and colors the badges and background by the sign of the
 * change. setHorMargin works out a fixed tile width that binding applies; before it runs, tiles
 * wrap their content. Precision and the percent-plus flag are read from company config once, in
 * the constructor.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;

/**
 * 主页指数Adapter
 */
public class MarketPageIndexAdapter extends AbsMarketIndexSimpleAdapter {
    /**
     * A value of 0 means setHorMargin has not run yet, and the layout params fall back to
     * WRAP_CONTENT.
     */
    protected int mvItemWidth = 0;
    private int precision;
    private boolean percentPlus;

    public MarketPageIndexAdapter(Activity activity) {
        super(activity);
        setShowPageItemLimit(3);
        // Both company properties must be present: a null would throw when unboxed into the
        // primitive fields.
        precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_market_page_index_item;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsIndexInfoResp> holder, int position, MdsIndexInfoResp dataModel) {
        ttlLinearLayout llRoot = (ttlLinearLayout) holder.findViewById(R.id.llyt_content);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mvItemWidth > 0 ? mvItemWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int count = getDataCount();
        // Only the last tile has no right margin; every other tile gets a 2dp gap, which matches
        // the 2 * (limit - 1) dp that setHorMargin subtracts.
        if (position == count - 1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            int dp2px = Utils.dip2px(getActivity(), 2);
            params.setMargins(0, 0, dp2px, 0);
        }
        llRoot.setLayoutParams(params);

        ttlTextView llLastPrice = (ttlTextView) holder.findViewById(R.id.tv_index_value);
        ttlTextView tvIndexName = (ttlTextView) holder.findViewById(R.id.tv_index_name);
        ttlTextView tvPriceChange = (ttlTextView) holder.findViewById(R.id.tv_profit_or_loss);
        ttlTextView tvPricePersent = (ttlTextView) holder.findViewById(R.id.tv_profit_loss_percent);
        llLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tvIndexName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tvPriceChange.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        tvPricePersent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        if (mvBoldFontEnable) {
            setTextBold(llLastPrice);
            setTextBold(tvIndexName);
        }

        // Defaults used when dataModel is null: a zero change gives the neutral rise/fall color,
        // and a direction of 0 shows the delay icon.
        BigDecimal priceChange = BigDecimal.ZERO;
        int lastTickDirection = 0;
        String priceChangeStr = "", priceFormat = "";
        MdsIndexInfoResp resp = dataModel;
        if (resp != null) {
            final MarketID marketID = resp.getMarketID();
            String exchgCode = marketID.getCode();
            String productCode = resp.getSymbol();
            priceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, AccountCategory.Securities, true);
            // The key is the exchange code and symbol joined with no separator, and it must match
            // the way mvIndexQuoteList keys are built.
            String key = exchgCode + productCode;
            // Cached values are written into the bound model itself, so later reads of the model
            // see the merged quote even without the cache.
            if (mvIndexQuoteList.containsKey(key)) {
                MdsIndexInfoResp rsp = mvIndexQuoteList.get(key);
                resp.setDesp(rsp.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                resp.setLastFig(rsp.getLastFig());
                resp.setPriceChange(rsp.getPriceChange());
                // The percent string is built with the configured precision and plus-sign flag,
                // then read back through getPricePercentChangeStr below.
                resp.setPricePercentChange(rsp.getPricePercentChange(precision, percentPlus));
                resp.setOpenPrice(Utils.trim(rsp.getOpenPrice()));
                resp.setPrevClosePrice(Utils.trim(rsp.getPrevClosePrice()));
                resp.setReal(rsp.getReal());
            }

            // The parsed change drives both the badge text and all the rise/fall colors further
            // down.
            priceChange = Utils.parseBigDecimal(resp.getPriceChange());
            priceChangeStr = FormatManager.PriceQtyFormatter.formatPrice(priceChange, priceFormat, false, false, percentPlus);
            tvPriceChange.setText(priceChangeStr);

            tvPricePersent.setText(resp.getPricePercentChangeStr());

            llLastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(resp.getLastFig(), priceFormat));
            // Uses the symbol when the localized description is null or empty.
            tvIndexName.setText(!Utils.isNullOrEmpty(resp.getDesp()) ? resp.getDesp() : productCode);
            lastTickDirection = resp.getReal();
        }

        // 延时
        Drawable delayIndicator = null;
        // A real flag of 0 is treated as delayed data; any other value leaves the icon null.
        if (lastTickDirection == 0) {
            String delayIcon = "icon_delay";
            // Only the en_US language gets the English icon; every other language uses the default
            // one.
            if (LanguageManager.getInstance().getCurrentLanguageID().equals("en_US")) {
                delayIcon = "icon_delay_en";
            }
            delayIndicator = SkinEngineManager.getInstance().getDrawable(delayIcon);
        }
        // Passing null explicitly clears a delay icon left behind on a recycled tile.
        tvIndexName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, delayIndicator, null);

        // One color, taken from the sign of the change, is shared by both badges.
        int bgColor = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(Utils.dip2px(AppContext.getInstance().getContext(), 4));
        tvPriceChange.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        gradientDrawable.setColor(bgColor);
        tvPriceChange.setBackground(gradientDrawable);

        // Each badge gets its own GradientDrawable instance, with the same 4dp corners and color.
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(Utils.dip2px(AppContext.getInstance().getContext(), 4));
        gradientDrawable2.setColor(bgColor);
        tvPricePersent.setBackground(gradientDrawable2);

        // The background image is also chosen by the sign of the change, then wrapped by
        // btnClickColor for the pressed state.
        Drawable drawable = SkinEngineManager.getInstance().getDrawable(WinvestPreferenceManager.getInstance().getRiseFallImageBG(priceChange));
        llRoot.setBackground(BtnClickStateChange.btnClickColor(drawable));
    }

    /**
     * 设置item的宽度
     */
    @Override
    public void setHorMargin(int viewWith, int viewPadding) {
        // Example: a 1080px screen, viewWith 100, viewPadding 20, and a limit of 3 give 4dp of
        // gaps (12px at density 3), so the width is (1080-100-20-12)/3 = 316px. Integer division
        // drops the remainder.
        int panelPadding = Utils.dip2px(getActivity(), 2 * (mvShowItemLimit - 1));
        mvItemWidth = (Utils.getScreenWidth(getActivity()) - viewWith - viewPadding - panelPadding) / mvShowItemLimit;
    }
}
