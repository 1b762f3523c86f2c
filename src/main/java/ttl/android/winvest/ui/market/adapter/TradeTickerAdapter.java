/*
 * Binds trade ticker rows: time, trade type, side label, quantity and price, with an optional
 * currency prefix, plus accessibility descriptions built from the shown text. The configured theme
 * mode picks both the layout and the wording of the side labels. Price and quantity formats come
 * from each row's market unless setPriceDecimal or setQtyDecimal has set an override. setCurrentID
 * chooses the rounding mode and the currency prefix. updateData sorts incoming lists by
 * MdsTradeTickerResp's natural order before passing them to the base adapter.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.runtime.RuntimeData;

public class TradeTickerAdapter extends AbsRefreshRecyclerAdapter<MdsTradeTickerResp> {

    /**
     * Null until its setter is called. While null or empty, the row's market format is used
     * instead.
     */
    private String qtyFormat;
    private String priceFormat;
    private String currentID;

    @Override
    public boolean isPosition(int pvPosition) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        ThemeMode themeMode = WinvestConfig.getInstance().getThemeMode();
        // Both layouts must contain the same view ids, because onBindData looks them up without
        // checking the theme.
        if (ThemeMode.Mode2 == themeMode) {
            return R.layout.wv_view_list_item_transaction_ticks;
        } else {
            return R.layout.wv_trade_ticker_item_layout;
        }
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsTradeTickerResp> pvHolder, int pvPosition, MdsTradeTickerResp pvModel) {
        ttlTextView txtTime = (ttlTextView) pvHolder.findViewById(R.id.labelTranDate);
        ttlTextView txtTranArbBy = (ttlTextView) pvHolder.findViewById(R.id.labelTrdType);
        ttlTextView txtSide = (ttlTextView) pvHolder.findViewById(R.id.labelSide);
        ttlTextView txtTranQty = (ttlTextView) pvHolder.findViewById(R.id.labelTranQty);
        ttlTextView txtTranPrice = (ttlTextView) pvHolder.findViewById(R.id.labelTranPrice);

        // Default color. The side label keeps it only when pvModel is null.
        int fontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        txtTime.setTextColor(fontColor);

        if (pvModel != null) {
            MarketID marketID = pvModel.getMarketID();
            // Rounding is looked up by currentID, not by the row's market, so every row uses the
            // same mode.
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currentID);
            String priceFormat = WinvestConfig.getInstance().getPriceFormat(marketID);
            // Any non-empty override set through setPriceDecimal wins over the market format.
            // Quantity follows the same rule below.
            if (!Utils.isNullOrEmpty(this.priceFormat)) {
                priceFormat = this.priceFormat;
            }
            String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID);
            if (!Utils.isNullOrEmpty(this.qtyFormat)) {
                qtyFormat = this.qtyFormat;
            }

            // If the server doesn't send TradeDirection (buy or sell), show a dash
            String direction = "-";
            // Only the time of day is shown, as HH:mm:ss.
            txtTime.setText(DateUtility.formatDate(pvModel.getTradeTime(), "HH:mm:ss"));
                // Any direction other than BUY or SELL, including null, keeps the dash. Mode2 uses
                // buy/sell wording and other themes use bid/ask.
                if (pvModel.getTradeDirection() == Side.BUY || pvModel.getTradeDirection() == Side.SELL) {
                    if(ThemeMode.Mode2 == WinvestConfig.getInstance().getThemeMode()){
                        direction = LanguageManager.getInstance().getLabel(pvModel.getTradeDirection() == Side.BUY ? "label_buy" : "label_sell");
                    }else{
                        direction = LanguageManager.getInstance().getLabel(pvModel.getTradeDirection() == Side.BUY ? "label_bid" : "label_ask");
                    }
                }
                txtSide.setText(direction);
                txtTranArbBy.setText(pvModel.getTrdType().getCode());
                txtTranQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(pvModel.getQuantity(), qtyFormat));
                String price = FormatManager.PriceQtyFormatter.formatDecimal(pvModel.getPrice(), priceFormat, roundingMode);
                // With a currentID the text is the currency label, a space and the same formatted
                // price. Without one it is the plain price.
                txtTranPrice.setText(!Utils.isNullOrEmpty(currentID) ? String.format("%s %s", MarketIDExchange.getCurrencyBy(currentID),
                        FormatManager.PriceQtyFormatter.formatDecimal(pvModel.getPrice(), priceFormat, roundingMode)) : price);
                // Each description joins a label with the view's current text, so these lines must
                // run after the setText calls above.
                txtTime.setContentDescription(LanguageManager.getInstance().getLabel("label_time") + " " + txtTime.getText());
                // A trade type with empty text is hidden from accessibility services.
                txtTranArbBy.setImportantForAccessibility(Utils.isNullOrEmpty(txtTranArbBy.getText()) ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                txtTranArbBy.setContentDescription(LanguageManager.getInstance().getLabel("label_type_header") + " " + txtTranArbBy.getText());
                // A dash side is hidden from accessibility services, because it carries no
                // direction.
                txtSide.setImportantForAccessibility(direction.equals("-") ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                txtSide.setContentDescription(LanguageManager.getInstance().getLabel("label_transaction_direction") + " " + txtSide.getText());
                txtTranQty.setContentDescription(LanguageManager.getInstance().getLabel("label_transaction_volume") + " " + txtTranQty.getText());
                txtTranPrice.setContentDescription(LanguageManager.getInstance().getLabel("label_price") + " " + txtTranPrice.getText());

                // Replaces the default color with the side-based color, which the side label uses
                // below.
                fontColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(pvModel.getTradeDirection());
        }

        // Colors are set after the null check, so every bind resets them, whether or not the model
        // is present.
        txtSide.setTextColor(fontColor);
        txtTranArbBy.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtTranQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtTranPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));


    }

    public TradeTickerAdapter(Activity context, boolean expandView) {
        super(context);
        // mvToggleExpand is inherited from the base adapter. The flag is only stored here.
        mvToggleExpand = expandView;
    }

    /**
     * Turns a decimal count into a format pattern. setQtyDecimal uses the same price-pattern
     * helper for quantities.
     */
    public void setPriceDecimal(int pvPriceDecimal) {
        priceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(pvPriceDecimal);
    }

    public void setQtyDecimal(int pvQtyDecimal) {
        qtyFormat = FormatManager.PriceQtyFormatter.getPriceFormat(pvQtyDecimal);
    }

    public void setCurrentID(String currentID) {
        this.currentID = currentID;
    }

    @Override
    public void updateData(List<MdsTradeTickerResp> list) {
        // Sorts the caller's list in place. A null list skips sorting and is still passed to the
        // base class.
        if (list != null) {
            Collections.sort(list);
        }
        super.updateData(list);
    }

    @Override
    public void onClick(View v) {
        // Only delegates to the base class handler.
        super.onClick(v);
    }
}
