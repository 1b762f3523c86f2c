/*
 * Binds transaction-history entries into flat list rows with no expand state and no click handling
 * here. Each bind resets text colours, then fills quantity, date, average price, symbol,
 * description and amount from the item. Zero values become INVISIBLE rather than GONE, so their
 * space in the row is kept. The description follows the same flag-driven rules, using override
 * types loaded once in the constructor. Fund rows show a currency badge tinted by currency, and
 * other rows with a stock ID get a market icon and a spoken description on the code.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OverrideTransactionType;
import ttl.android.winvest.model.enums.TransactionType;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.runtime.RuntimeData;

public class AccountTransactionItemAdapter extends
        AbsRefreshRecyclerAdapter<TransactionHistoryItemResp> {

    /**
     * When true, the description becomes a translated override-type label; from the
     * "FilterDescEnable" company property.
     */
    private boolean filterDescEnabled = false;
    /**
     * Selects the long server description as the base text; from the "LongDescEnable" company
     * property.
     */
    private boolean longDescEnabled = false;
    /**
     * Override categories allowed for labelling; any row whose type maps outside them is labelled
     * "other".
     */
    private List overrideTypes = new ArrayList();

    @Override
    public void onBindData(AbsRecyclerViewHolder<TransactionHistoryItemResp> holder, final int position, final TransactionHistoryItemResp transactionHistoryItemResp) {


        ttlTextView txtRecordType = (ttlTextView) holder.get(R.id.txtRecordType);
        txtRecordType.setFocusable(true);
        txtRecordType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
        // The currency badge starts hidden and is only shown again for FUND rows further down.
        txtCurrency.setVisibility(View.GONE);

        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setFocusable(true);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));

        ttlTextView txtQty = (ttlTextView) holder.get(R.id.txtQty);
        txtQty.setFocusable(true);
        txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtAmount = (ttlTextView) holder.get(R.id.txtAmount);
        txtAmount.setFocusable(true);
        txtAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setFocusable(true);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtAvgPrice = (ttlTextView) holder.get(R.id.txtAvgPrice);
        txtAvgPrice.setFocusable(true);
        txtAvgPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        ttlTextView txtTradeDate = (ttlTextView) holder.get(R.id.txtTradeDate);
        txtTradeDate.setFocusable(true);
        txtTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        if (null != transactionHistoryItemResp) {

            MarketID marketID = transactionHistoryItemResp.getMarketID();

            String currencyID = transactionHistoryItemResp.getCurrencyID();

            RuntimeData.getInstance().getAmountFormat(currencyID, WinvestConfig.getInstance().getAmountFormat(marketID));
            // The rounding mode depends on the currency and is applied to quantity, average price
            // and amount.
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);

            {
                // qty
                BigDecimal qty = transactionHistoryItemResp.getQty();
                txtQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(qty, false, roundingMode));
                // INVISIBLE keeps the column width, so rows with zero quantity still line up with
                // the others.
                txtQty.setVisibility(0 == qty.compareTo(BigDecimal.ZERO) ? View.INVISIBLE : View.VISIBLE);
            }

            {
                // date
                txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(transactionHistoryItemResp.getTradeDate(), "yyyy-MM-dd"));
            }

            {
                // avg_price

                String currency = MarketIDExchange.getCurrencyBy(currencyID);

                BigDecimal avgPrice = Utils.parseBigDecimal(transactionHistoryItemResp.getAvgPrice());
                txtAvgPrice.setText(currency + " " + FormatManager.PriceQtyFormatter.formatDecimal(avgPrice, false, roundingMode));
                // The average price is always formatted as the currency, a space and the number,
                // but it is hidden when zero.
                txtAvgPrice.setVisibility(0 == avgPrice.compareTo(BigDecimal.ZERO) ? View.INVISIBLE : View.VISIBLE);
            }

            {
                // symbol name
                txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                // The icon and content description are cleared first because only non-fund rows
                // with a stock ID set them again below, and a recycled holder would otherwise keep
                // the previous row's values.
                txtSymbolCode.setContentDescription(null);
                txtSymbolCode.setText(Utils.trim(transactionHistoryItemResp.getStockID()));

                txtSymbolName.setText(Utils.trim(transactionHistoryItemResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
            }

            // color
            if (TransactionType.getTransactionTypeBy(transactionHistoryItemResp.getType()) == TransactionType.SCCB) {
                // SCCB rows use the green type colour and SCCS rows use red; others stay at the
                // reset font colour.
                txtRecordType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("buy_sell_font_green_color"));
            }
            if (TransactionType.getTransactionTypeBy(transactionHistoryItemResp.getType()) == TransactionType.SCCS) {
                txtRecordType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("buy_sell_font_red_color"));
            }

            // Same rule as in the expandable list: base text from the long or short description,
            // replaced when filtering by the translated override label, with the long description
            // in brackets for in-list types, or by the "other" label.
            sometime:
            {
                String desc;
                if (longDescEnabled) {
                    desc = transactionHistoryItemResp.getLongsDesc();
                } else {
                    desc = transactionHistoryItemResp.getDesc();
                }
                if (filterDescEnabled) {
                    String txItemID = transactionHistoryItemResp.getTxnTypeID();
                    TransactionType txType = TransactionType.getTransactionTypeBy(txItemID);
                    // A type whose override category is not in the configured list falls back to
                    // the "other" label.
                    if (!overrideTypes.contains(txType.getOverrideTransactionType())) {
                        desc = translateLabel(OverrideTransactionType.Override_Other.getDisplayNameLabelID());
                    } else {
                        desc = translateLabel(txType.getOverrideTransactionType().getDisplayNameLabelID());
                        if (!Utils.isNullOrEmpty(transactionHistoryItemResp.getLongsDesc())) {
                            desc += " " + "(" + transactionHistoryItemResp.getLongsDesc() + ")";
                        }
                    }
                }
                txtRecordType.setText(desc);
            }

            // amt
            {

                String currency = MarketIDExchange.getCurrencyBy(currencyID);
                // A zero amount is hidden but keeps its space, as with quantity and price.
                BigDecimal amount = Utils.parseBigDecimal(transactionHistoryItemResp.getAmt());
                txtAmount.setText(currency + " " + FormatManager.PriceQtyFormatter.formatDecimal(amount, false, roundingMode));
                txtAmount.setVisibility(0 == amount.compareTo(BigDecimal.ZERO) ? View.INVISIBLE : View.VISIBLE);
            }

            {
                // For FUND rows, the badge text, its text colour and its outlined background all
                // share the currency's colour, and the symbol code gets no market icon.
                if (marketID == MarketID.FUND) {
                    txtCurrency.setVisibility(View.VISIBLE);
                    int color = MarketIDExchange.getColorByCurrency(currencyID);

                    txtCurrency.setTextColor(color);
                    txtCurrency.setText(MarketIDExchange.getCurrencyBy(currencyID));
                    txtCurrency.setBackground(BtnClickStateChange.setStrokeRadiusBg(
                                    GradientDrawable.RECTANGLE,
                                    Utils.dip2px(getActivity(), 0.2f),
                                    Utils.dip2px(getActivity(), 1f),
                                    color
                            )
                    );

                } else if (false == Utils.isNullOrEmpty(transactionHistoryItemResp.getStockID())) {

                    // Non-fund rows with a stock ID get the market icon at the start of the code.
                    // The content description reads as the market name, a space and the trimmed
                    // stock ID.
                    txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);

                    String codeName = MarketIDExchange.getContentDescriptionBy(marketID);
                    txtSymbolCode.setContentDescription(String.format("%s %s", codeName, Utils.trim(transactionHistoryItemResp.getStockID())));
                }

            }
        }

        // The row background is set even for a null item, so empty rows still match the section
        // colour.
        holder.get(R.id.layoutContent).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_acount_transaction_recycle_item_layout;
    }

    /**
     * The flags are read once from company properties and cast to boolean, and the allowed
     * override types are built from the configured transaction-type keys.
     */
    public AccountTransactionItemAdapter(Activity iActivity) {
        super(iActivity);
        filterDescEnabled = (boolean) ttl.android.winvest.WinvestConfig.getInstance().getCompanyProperty("FilterDescEnable");
        longDescEnabled = (boolean) ttl.android.winvest.WinvestConfig.getInstance().getCompanyProperty("LongDescEnable");
        for (String key : ttl.android.winvest.WinvestConfig.getInstance().getTransactiontypes()) {
            overrideTypes.add(OverrideTransactionType.getOverrideTransactionTypeBy(key));
        }
    }

    private String translateLabel(String labelId) {
        return LanguageManager.getInstance().getLabel(labelId);
    }

    @Override
    public boolean isPosition(int position) {
        // Always returns false, for every position.
        return false;
    }
}
