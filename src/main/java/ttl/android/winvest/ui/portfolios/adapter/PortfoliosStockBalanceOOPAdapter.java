/*
 * Fills one stock-balance row of a refreshable recycler list from a StockBalance record. Each bind
 * first looks up the row's views and re-applies theme text colours: labels get the label colour,
 * values get the value colour. Then, only when the record is non-null, it writes the stock code
 * with its market icon, the name, the currency, and the price and market value formatted with the
 * market's price format. It also writes the total, usable, pending, covered and hold quantities.
 * Last, it refreshes the language and theme of the whole row.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fno.StockBalance;

/**
 * Every view id looked up in onBindData must exist in the layout returned by getLayoutId, because
 * each lookup is cast straight to a ttl view type.
 */
public class PortfoliosStockBalanceOOPAdapter extends AbsRefreshRecyclerAdapter<StockBalance> {



    @Override
    public void onBindData(AbsRecyclerViewHolder<StockBalance> holder, int position, StockBalance data) {
        // The container is looked up first because the language and theme refresh at the end of
        // the bind runs on it.
        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        // Colours are set on every bind, before the null check, so a recycled row is re-coloured
        // even when it gets no data.
        txtSymbolCode.setTextColorRscID("stock_code_font_color");

        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
        txtCurrency.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtPrice = (ttlTextView) holder.get(R.id.txtPrice);
        txtPrice.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtMarketValue = (ttlTextView) holder.get(R.id.txtMarketValue);
        txtMarketValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtQty = (ttlTextView) holder.get(R.id.txtQty);
        txtQty.setTextColorRscID("sys_value_text_font_color");

        // Captions such as "usable" take the label colour, while the numbers beside them take the
        // value colour.
        ttlTextView lbTxtUsable = (ttlTextView) holder.get(R.id.txtUsableLabel);
        lbTxtUsable.setTextColorRscID("sys_label_text_font_color");

        ttlTextView txtUsable = (ttlTextView) holder.get(R.id.txtUsableValue);
        txtUsable.setTextColorRscID("sys_value_text_font_color");

        ttlTextView lbTxtPending = (ttlTextView) holder.get(R.id.txtPendingLabel);
        lbTxtPending.setTextColorRscID("sys_label_text_font_color");

        ttlTextView txtPending = (ttlTextView) holder.get(R.id.txtPendingValue);
        txtPending.setTextColorRscID("sys_value_text_font_color");

        ttlTextView lbTxtCovered = (ttlTextView) holder.get(R.id.txtCoveredLabel);
        lbTxtCovered.setTextColorRscID("sys_label_text_font_color");

        ttlTextView txtCovered = (ttlTextView) holder.get(R.id.txtCoveredValue);
        txtCovered.setTextColorRscID("sys_value_text_font_color");

        ttlTextView lbTxtHold = (ttlTextView) holder.get(R.id.txtHoldLabel);
        lbTxtHold.setTextColorRscID("sys_label_text_font_color");

        ttlTextView txtHold = (ttlTextView) holder.get(R.id.txtHoldValue);
        txtHold.setTextColorRscID("sys_value_text_font_color");

        // With a null record only the colours and the final refresh apply, and no text is written.
        if (data != null) {
            // The market is resolved once and reused for both the list icon and the price format.
            MarketID marketID = MarketID.getMarketIDbyName(data.getMarketID());

            txtSymbolCode.setText(Utils.trim(data.getStockID()));
            // A null market string yields a null drawable, which removes any icon a recycled row
            // still shows instead of leaving the previous market's icon.
            Drawable marketDrawable = (data.getMarketID() != null)? MarketIDExchange.getMarketDrawable4List(marketID):null;
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(marketDrawable, null, null, null);

            txtSymbolName.setText(Utils.trim(data.getStockName()));

            // formatter
            String priceFormatter = WinvestConfig.getInstance().getPriceFormat(marketID);
            // Price and market value share the same market-specific format, which is held in
            // priceFormatter.
            txtCurrency.setText(data.getCurrency());
            txtPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getPrice(), priceFormatter));
            txtMarketValue.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getMarketValue(), priceFormatter));
            // Quantities go through formatQty with no market format, unlike the two price fields
            // above.
            txtQty.setText(FormatManager.PriceQtyFormatter.formatQty(data.getQty()));
            txtUsable.setText(FormatManager.PriceQtyFormatter.formatQty(data.getUsableQty()));
            txtPending.setText(FormatManager.PriceQtyFormatter.formatQty(data.getPendingQty()));
            txtCovered.setText(FormatManager.PriceQtyFormatter.formatQty(data.getCoveredQty()));
            txtHold.setText(FormatManager.PriceQtyFormatter.formatQty(data.getHoldQty()));
        }

        // The refresh runs after the texts are set and on every bind, including the null-record
        // case.
        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();
    }


    public PortfoliosStockBalanceOOPAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Returns false for every position.
     */
    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_portfolios_stockbalance_oop;
    }
}
