/*
 * Shows one watchlist row per symbol with its last price, absolute change and percentage change,
 * and keeps each row's data current from market quote data. updateData stores the rows, groups
 * their symbols by market and registers each market's symbols through setMarketIDAndSymbolCodes.
 * handleQuoteData copies an incoming quote into the row whose market code plus symbol matches.
 * onBindData first refreshes the row from the cached quote found by getQuoteInfoByKey and then
 * renders it, passing the quote's last-update time to an optional listener.
 */
package ttl.android.winvest.ui.market.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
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
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public class BeaMarketWatchlistAdapter extends AbsNewQuotesRecyclerAdapter<MdsWatchListQuoteInfoResp> {

    /**
     * The three format settings are read once in the constructor, so a later config change does
     * not reach an existing adapter.
     */
    private String priceFormat;
    private int precision;
    private boolean percentPlus;
    private SkinEngineManager skinEngineManager;
    private LastUpdateTimeListener lastUpdateTimeListener;

    public BeaMarketWatchlistAdapter(Activity activity) {
        super(activity);

        priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        // The properties must exist with these types: a null Precision or PercentPlus fails when
        // unboxed, and a value of another type fails the cast.
        precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        skinEngineManager = SkinEngineManager.getInstance();

        setSort(true);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.bea_market_watchlist_item_layout;
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsWatchListQuoteInfoResp> holder, int position, MdsWatchListQuoteInfoResp item) {

        ttlRiseFallFlashLayout llyt_content = (ttlRiseFallFlashLayout) holder.get(R.id.llyt_content);
        llyt_content.setBackgroundDrawableResID("bg_btn_default_theme");

        ttlLinearLayout layoutSymbol = (ttlLinearLayout) holder.get(R.id.layoutSymbol);
        ttlTextView sharesCode = (ttlTextView) holder.get(R.id.shares_code);
        sharesCode.setNumSpaceEnable(true);
        ttlTextView sharesName = (ttlTextView) holder.get(R.id.shares_name);
        ttlTextView txtDiviver = (ttlTextView) holder.get(R.id.divier1);
        ttlTextView txtPrice = (ttlTextView) holder.get(R.id.txtPricePer);
        ttlTextView txtPriceChg = (ttlTextView) holder.get(R.id.txtPriceValue);
        ttlTextView txtPricePer = (ttlTextView) holder.get(R.id.tv_upDown);
        ttlImageView shares_icon = (ttlImageView) holder.get(R.id.shares_icon);

        sharesCode.setTextColor(skinEngineManager.getColorByRscId("stock_code_font_color"));
        sharesCode.setNumSpaceEnable(true);
        sharesName.setTextColor(skinEngineManager.getColorByRscId("sys_font_color"));
        txtDiviver.setBackgroundColorRscID("sys_separate_bg_color");
        // Stays false when no cached quote exists, so the state mark then shows the row as not
        // suspended.
        boolean isTradeSuspend = false;

        if (item != null) {
            sharesCode.setText(item.getSymbol());
            // When a cached quote exists, its values overwrite the row's fields before drawing, so
            // the row shows the latest cached data even if handleQuoteData has not updated it. The
            // price strings are trimmed first.
            MdsQuoteInfoResp mdsQuoteInfoResp = getQuoteInfoByKey(item.getMarketID(), item.getSymbol());
            if (mdsQuoteInfoResp != null) {
                String desp = mdsQuoteInfoResp.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage());
                item.setDesp(desp);
                isTradeSuspend = mdsQuoteInfoResp.getIsTradeSuspend();
                item.setChange(Utils.trim(mdsQuoteInfoResp.getPriceChange()));
                item.setLastPrice(Utils.trim(mdsQuoteInfoResp.getLastPrice()));
                item.setChangePct(mdsQuoteInfoResp.getChangePct());
                item.setPrevClosePrice(Utils.trim(mdsQuoteInfoResp.getPrevClosePrice()));
                item.setReal(mdsQuoteInfoResp.getReal());
                // This runs on every bind of a row that has a dated quote, so the listener can
                // receive many calls during one scroll or refresh.
                if (!Utils.isNullOrEmpty(mdsQuoteInfoResp.getLastUpdate()) && lastUpdateTimeListener != null) {
                    lastUpdateTimeListener.lastUpdateTime(mdsQuoteInfoResp.getReal(), mdsQuoteInfoResp.getLastUpdate());
                }
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutSymbol.getLayoutParams();

            String shares_name = item.getDesp();

            sharesName.setFontResizeable(false);
            sharesName.setMaxLines(1);
            sharesName.setEllipsize(TextUtils.TruncateAt.END);

            // Rows are recycled, so both branches set visibility and margins. The symbol block
            // gets 10dp top and bottom margins when the name is hidden and 5dp when it is shown.
            if (Utils.isNullOrEmpty(shares_name)) {
                sharesName.setVisibility(View.GONE);
                layoutParams.setMargins(0, Utils.dip2px(getActivity(), 10), 0, Utils.dip2px(getActivity(), 10));
            } else {
                sharesName.setVisibility(View.VISIBLE);
                sharesName.setText(shares_name);
                layoutParams.setMargins(0, Utils.dip2px(getActivity(), 5), 0, Utils.dip2px(getActivity(), 5));
            }

            llyt_content.flashBgByChange(item.getRiseFallChange());

            // The view ids do not match the content: txtPriceChg holds the last price, txtPricePer
            // the absolute change and txtPrice the percentage in parentheses. The change value
            // also picks the colour.
            BigDecimal ov_price = item.getPriceChange();
            txtPriceChg.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getLastPrice(), priceFormat));
            txtPriceChg.setContentDescription(LanguageManager.getInstance().getLabel("label_lastPrice") + FormatManager.PriceQtyFormatter.formatPrice(item.getLastPrice(), priceFormat));
            String priceChg = FormatManager.PriceQtyFormatter.formatPrice(ov_price, priceFormat, false, false, percentPlus);
            txtPricePer.setText(priceChg);
            txtPricePer.setContentDescription(AccessibilityUtils.formatPriceContentDesc(priceChg));
            // The percentage text comes from the row itself, using the Precision setting for its
            // decimal places, and is wrapped in parentheses for both display and talkback.
            String priceChgPer = item.getPricePercentChangeText(true, precision);
            txtPrice.setText("(" + priceChgPer + ")");
            txtPrice.setContentDescription("(" + AccessibilityUtils.formatPriceContentDesc(priceChgPer) + ")");

            // A single rise/fall colour comes from the sign of the absolute change and is applied
            // to all three price texts, so they always share one colour.
            int colorRes = WinvestPreferenceManager.getInstance().getRiseFallColor(ov_price);
            txtPriceChg.setTextColor(colorRes);
            txtPricePer.setTextColor(colorRes);
            txtPrice.setTextColor(colorRes);
            shares_icon.setImageDrawable(MarketIDExchange.getMarketDrawable4List(item.getMarketID()));
            shares_icon.setContentDescription(MarketIDExchange.getContentDescriptionBy(item.getMarketID()));

            ttlDynamicImgView imgMarks = (ttlDynamicImgView) holder.get(R.id.imgMarks);
            imgMarks.setStateTagImg(item.getReal(), isTradeSuspend);
        }

        // These steps run even when item is null, so a recycled row still gets the current
        // background, theme and language.
        holder.itemView.setBackground(BtnClickStateChange.btnClickColor(skinEngineManager.getColorByRscId("sys_bg_color")));
        llyt_content.onThemeChanged();
        llyt_content.changeLanguage();
    }

    /**
     * The key is the market code followed directly by the symbol; for example, code "X" with
     * symbol "123" matches "X123". Only the first matching row is updated, and every row must have
     * a market id or the concatenation throws. The suspend flag is not copied here and is picked
     * up only in onBindData.
     */
    @Override
    public void handleQuoteData(String code, MdsQuoteInfoResp dataResp) {
        for (MdsWatchListQuoteInfoResp info : getData()) {

            if ((info.getMarketID().getCode() + info.getSymbol()).equals(code)) {
                info.setChange(Utils.trim(dataResp.getPriceChange()));
                info.setLastPrice(Utils.trim(dataResp.getLastPrice()));
                info.setChangePct(dataResp.getChangePct());
                info.setPrevClosePrice(Utils.trim(dataResp.getPrevClosePrice()));
                info.setDesp(dataResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                info.setReal(dataResp.getReal());

                break;
            }
        }
    }

    @Override
    public void updateData(List<MdsWatchListQuoteInfoResp> dataList) {
        // A null list is ignored completely. An empty list still replaces the rows through super,
        // but no registration call runs, because the map is built only when there is at least one
        // row.
        if (dataList == null) {
            return;
        }
        super.updateData(dataList);
        if (dataList.size() > 0) {
            Map<MarketID, List<String>> map = extractToMap(dataList);
            if (map.size() > 0) {
                // reset runs once before the loop. Each market then gets one call carrying all of
                // its symbols.
                reset();
                for (Map.Entry<MarketID, List<String>> it : map.entrySet()) {
                    setMarketIDAndSymbolCodes(it.getKey(), it.getValue(), true);
                }
            }
        }

    }

    /**
     * Groups symbols by market while keeping their list order and any duplicates. For example,
     * rows (M1,A), (M2,B), (M1,C) give M1 → [A, C] and M2 → [B]. Market iteration order follows
     * HashMap and is not the list order.
     */
    private HashMap extractToMap(List<MdsWatchListQuoteInfoResp> dataList) {
        HashMap resultMap = new HashMap();
        if (dataList != null) {
            for (MdsWatchListQuoteInfoResp dto : dataList) {
                MarketID marketID = dto.getMarketID();
                String sharedCode = dto.getSymbol();
                if (resultMap.containsKey(marketID)) {
                    List values = (List) resultMap.get(marketID);
                    values.add(sharedCode);
                } else {
                    List values = new ArrayList();
                    values.add(sharedCode);
                    resultMap.put(marketID, values);
                }
            }
        }
        return resultMap;
    }

    public void setLastUpdateTimeListener(LastUpdateTimeListener lastUpdateTimeListener) {
        this.lastUpdateTimeListener = lastUpdateTimeListener;
    }

    /**
     * Receives the quote's real flag together with its last-update time. It is called from
     * onBindData only when that time is non-empty.
     */
    public interface LastUpdateTimeListener {
        void lastUpdateTime(int Real, Date lastUpdateTime);
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

}
