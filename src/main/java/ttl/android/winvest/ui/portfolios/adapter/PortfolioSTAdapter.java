/*
 * Builds one card per held stock position in a RecyclerView. Theme colours and localized labels
 * are applied to every view first; then, if the item is non-null, the symbol, market value,
 * quantities, prices, hold amounts and floating profit/loss are formatted into those views.
 * Company properties read once in the constructor decide which rows are shown and which format
 * strings are used. isClientBaseValue picks one basis for both market value and P/L. That choice
 * also decides whether the P/L text carries a currency prefix.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.chartview.Util;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;

public class PortfolioSTAdapter extends AbsRefreshRecyclerAdapter<PortfolioInstrumentInfoResp> {

    /**
     * These pixel margins are computed in field initializers, which run after super(activity)
     * returns. Each card uses marginLarge on both sides and marginMedium on top, so neighbouring
     * cards are separated by marginMedium.
     */
    private final int marginSmall = Utils.dip2px(getActivity(), 5);
    private final int marginMedium = Utils.dip2px(getActivity(), 10);
    private final int marginLarge = Utils.dip2px(getActivity(), 15);
    /**
     * This flag is ANDed with the company's P/L flag when the binder sets the visibility of the
     * P/L row.
     */
    private boolean profitLossEnabled = true;
    /**
     * Only read when PortfoliosInfo has show-equal-currency turned on; otherwise the company
     * override decides.
     */
    private boolean equalCcyFlag = false;  // false: display value in the amount sign, true: display value in client base ccy
    private PortfoliosInfo portfoliosInfo;
    private String avgPriceFormat;
    private String amountFormat;

    /**
     * The company properties are cast directly, so a property of another type throws
     * ClassCastException here. portfoliosInfo is later used without a null check, so the
     * "PortfoliosInfo" property must exist.
     */
    public PortfolioSTAdapter(Activity activity) {
        super(activity);
        portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
        avgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_item_portfolio_ts_stock;
    }

    /**
     * Decides whether amounts use the client's base currency or the position's own currency.
     * Example: with show-equal-currency off and the market-value override on, client-base figures
     * are used whatever equalCcyFlag holds. With show-equal-currency on, equalCcyFlag alone
     * decides, and it is false by default.
     */
    private boolean isClientBaseValue() {
        if (portfoliosInfo.getPortfoliosShowEqualCcy()) {
            return equalCcyFlag;
        } else {
            return portfoliosInfo.getPortfoliosMarketValueOverride();
        }
    }

    /**
     * Uses the same switch as getFloatingPL, so the market value and P/L on one card are always on
     * the same currency basis.
     */
    private BigDecimal getMarketValue(PortfolioInstrumentInfoResp resp) {
        BigDecimal value = resp.calculateMarketValue(false);
        return isClientBaseValue() ? resp.calculateMarketValueClientBase(false) : value;
    }

    /**
     * This method is public, so other code can get P/L on the basis the cards show.
     */
    public BigDecimal getFloatingPL(PortfolioInstrumentInfoResp resp) {
        BigDecimal value = resp.calculatePL();
        return isClientBaseValue() ? resp.calculatePLClientBase() : value;
    }

    /**
     * Styling and label text are set before the null check, so a null item still gets themed
     * labels.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<PortfolioInstrumentInfoResp> viewHolder, int position, PortfolioInstrumentInfoResp resp) {
        ttlTextView txtSymbolLabel = viewHolder.get(R.id.txtSymbolLabel);
        txtSymbolLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolLabel.setText(LanguageManager.getInstance().getLabel("label_stock_symbol"));

        ttlTextView txtMarketValueLabel = viewHolder.get(R.id.txtMarketValue);
        txtMarketValueLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtMarketValueLabel.setText(LanguageManager.getInstance().getLabel("label_mkt_value"));
        ttlTextView txtPriceQtyLabel = viewHolder.get(R.id.txtPriceQty);
        txtPriceQtyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtPriceQtyLabel.setText(LanguageManager.getInstance().getLabel("label_qty_price"));

        // Stock Symbol
        ttlTextView txtSymbolCode = viewHolder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        ttlTextView txtSymbolName = viewHolder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // Market Value
        ttlTextView txtReferMarketValue = viewHolder.get(R.id.txtReferMarketValue);
        txtReferMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtQty = viewHolder.get(R.id.txtQty);
        txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        ttlTextView txtReferLastPrice = viewHolder.get(R.id.txtReferLastPrice);
        txtReferLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtCost = viewHolder.get(R.id.txtCost);
        txtCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        // INVISIBLE keeps the cost view's space in the layout, unlike the GONE used for the
        // optional rows below.
        txtCost.setVisibility(portfoliosInfo.isPositionAvgCostEnable() ? View.VISIBLE : View.INVISIBLE);

        // Stock option hold
        ttlLinearLayout layoutOptionHold = viewHolder.get(R.id.layoutStockOptionHold);
        layoutOptionHold.setVisibility(portfoliosInfo.isPositionOptionHoldEnable() ? View.VISIBLE : View.GONE);
        ttlTextView txtStockOptionHold = viewHolder.get(R.id.label_stock_option_hold);
        txtStockOptionHold.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtStockOptionHold.changeLanguage();
        ttlTextView txtStockOptionHoldVal = viewHolder.get(R.id.label_stock_option_hold_value);
        txtStockOptionHoldVal.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // Hold Qty
        ttlLinearLayout layoutHold = viewHolder.get(R.id.layoutHold);
        layoutHold.setVisibility(portfoliosInfo.isPositionHoldEnable() ? View.VISIBLE : View.GONE);
        ttlTextView txtHold = viewHolder.get(R.id.label_hold);
        txtHold.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtHold.changeLanguage();
        ttlTextView txtHoldValue = viewHolder.get(R.id.label_hold_value);
        txtHoldValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // profit loss
        ttlLinearLayout profitLossLayout = viewHolder.get(R.id.profitLossLayout);
        // Visibility is set here, before the data block, because the P/L section below computes
        // P/L only when this row is visible.
        profitLossLayout.setVisibility((portfoliosInfo.isPositionPLEnable() && profitLossEnabled) ? View.VISIBLE : View.GONE);
        ttlTextView txtProfitLossLabel = viewHolder.get(R.id.txtProfitLossLabel);
        txtProfitLossLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtProfitLossLabel.changeLanguage();
        ttlTextView txtProfitLoss = viewHolder.get(R.id.txtProfitLoss);
        // custom cost
        ttlLinearLayout customCostLayout = viewHolder.get(R.id.customCostLayout);
        // The custom-cost row is always hidden, but its text views are still styled.
        customCostLayout.setVisibility(View.GONE);
        ttlTextView txtEditCustomCost = viewHolder.get(R.id.txtEditCustomCost);
        ttlTextView txtProfitLossCustomCost = viewHolder.get(R.id.txtProfitLossCustomCost);
        txtProfitLossCustomCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtProfitLossCustomCost.changeLanguage();
        ttlTextView txtCostPrice = viewHolder.get(R.id.txtCostPrice);
        txtCostPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        if (resp != null) {
            // Symbol
            MarketID marketID = MarketID.getMarketIDbyName(resp.getMarketID());
            // The quantity format depends on the market, and it is shared by the ledger,
            // manual-hold and lock-up quantities below.
            String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID);
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
            txtSymbolCode.setText(resp.getInstrumentID());
            txtSymbolName.setText(resp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            txtSymbolName.setMaxLines(1);
            txtSymbolName.setFontResizeable(false);
            txtSymbolName.setEllipsize(TextUtils.TruncateAt.END);
            // Market
            txtReferMarketValue.setText(FormatManager.PriceQtyFormatter.formatPrice(getMarketValue(resp), amountFormat));
            txtQty.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getLedgerQty(), qtyFormat));
            txtReferLastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(resp.getNominalPrice(), avgPriceFormat));
            // Cost
            txtCost.setText(FormatManager.PriceQtyFormatter.formatPrice(resp.getTotalAverageCost(), avgPriceFormat));
            // Hold
            txtHoldValue.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getTManualHold(), qtyFormat));
            txtStockOptionHoldVal.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getLockUpQty(), qtyFormat));
            // PL
            if (profitLossLayout.getVisibility() == View.VISIBLE) {
                BigDecimal plValue = getFloatingPL(resp);
                // The text colour comes from the parsed P/L percentage string, not from the sign
                // of plValue.
                NBigDecimal plPercentage = Utils.parseBigDecimal(resp.getFloatingPLPercent());
                // The prefix is empty on the client-base basis. Otherwise it is the currency label
                // followed by a space, placed in front of the formatted amount.
                String plCurrencyPrefix = isClientBaseValue() ? "" : MarketIDExchange.getCurrencyBy(resp.getCurrencyID()) + " ";
                txtProfitLoss.setText(plCurrencyPrefix +
                        FormatManager.PriceQtyFormatter.formatPrice(plValue, amountFormat));
                txtProfitLoss.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(plPercentage));
            }
        }

        ttlTextView divider = viewHolder.get(R.id.divider1);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlLinearLayout rootLayout = viewHolder.get(R.id.layoutStockRoot);
        // A new rounded drawable with 8dp corners is built on every bind, so a skin change shows
        // up when the card is next bound.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(Util.dp2px(8));
        background.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));

        // The cast requires the root view to carry RecyclerView.LayoutParams, as an item view
        // attached to the list does. Example with five items: positions 0 to 3 get a bottom margin
        // of 0, and position 4 gets marginMedium so the last card does not touch the list edge.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.setMargins(marginLarge, marginMedium, marginLarge,
                position == getDataCount() - 1 ? marginMedium : 0);
        rootLayout.setBackground(background);
        // Theme and language are reapplied to the whole card after its background is replaced.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Returns false for every position.
     */
    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
