/*
 * Binds account transaction history rows in a refreshable list where at most one row is expanded
 * at a time. The constructor reads the description switches and maps the configured transaction
 * types. changeExpendIndex tracks the expanded row and redraws the rows affected. onBindData
 * styles each row and fills in the quantity, date, prices, amount, symbol and description. It
 * shows the quote/trade action strip only on the expanded row. Clicks on the quote, trade and row
 * views all go to notifyItemClickCallback with the same position and item, so the receiver tells
 * them apart by the clicked view.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OverrideTransactionType;
import ttl.android.winvest.model.enums.TransactionType;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.runtime.RuntimeData;

public class AccountTransactionHistoryItemAdapter extends AbsRefreshRecyclerAdapter<TransactionHistoryItemResp> {

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_account_transaction_history;
    }

    private boolean filterDescEnabled = false;
    private boolean longDescEnabled = false;
    /**
     * -1 means no row is expanded; otherwise it is the adapter position of the single expanded
     * row.
     */
    private int expandIndex = -1;
    /**
     * Override types mapped from the configured transaction type strings. When FilterDescEnable is
     * on, they decide which rows get their own category label.
     */
    private List overrideTypes = new ArrayList();

    public AccountTransactionHistoryItemAdapter(Activity activity) {
        super(activity);
        filterDescEnabled = ((Boolean) WinvestConfig.getInstance().getCompanyProperty("FilterDescEnable")).booleanValue();
        longDescEnabled = ((Boolean) WinvestConfig.getInstance().getCompanyProperty("LongDescEnable")).booleanValue();
        String transactiontype;
        // For each configured string, the loop body reads it and the update clause then adds its
        // mapped override type. The list therefore has one entry per string, duplicates included.
        for (Iterator iterator = WinvestConfig.getInstance().getTransactiontypes().iterator(); iterator.hasNext(); overrideTypes.add(OverrideTransactionType.getOverrideTransactionTypeBy(transactiontype)))
            transactiontype = (String) iterator.next();

    }

    private String localizeLabel(String labelId) {
        return LanguageManager.getInstance().getLabel(labelId);
    }

    /**
     * Tapping the expanded row collapses it, and tapping another row moves the expansion there.
     * Example: with expandIndex 2, index 5 redraws rows 2 and 5 and leaves row 5 expanded; index 5
     * again then sets -1 and redraws only row 5.
     */
    public void changeExpendIndex(int index) {
        int previousIndex = expandIndex;
        if (previousIndex == index) {
            expandIndex = -1;
            notifyItemChanged(previousIndex);
        } else {
            expandIndex = index;
            notifyItemChanged(previousIndex);
            notifyItemChanged(expandIndex);
        }
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<TransactionHistoryItemResp> holder, final int position, final TransactionHistoryItemResp item) {
        final ttlTextView txtRecordType = (ttlTextView) holder.get(R.id.txtRecordType);
        txtRecordType.setFocusable(true);
        // This is the default colour for the record type. SCCB and SCCS transactions recolour it
        // further down.
        txtRecordType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
        txtCurrency.setVisibility(View.GONE);

        final ttlTextView txtTradeSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtTradeSymbolCode.setFocusable(true);
        txtTradeSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        final ttlTextView txtQty = (ttlTextView) holder.get(R.id.txtQty);
        txtQty.setFocusable(true);
        txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        final ttlTextView txtAmount = (ttlTextView) holder.get(R.id.txtAmount);
        txtAmount.setFocusable(true);
        txtAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        final ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setFocusable(true);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        final ttlTextView txtAvgPrice = (ttlTextView) holder.get(R.id.txtAvgPrice);
        txtAvgPrice.setFocusable(true);
        txtAvgPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        final ttlTextView txtTradeDate = (ttlTextView) holder.get(R.id.txtTradeDate);
        txtTradeDate.setFocusable(true);
        txtTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        final ttlLinearLayout expandLayout = (ttlLinearLayout) holder.get(R.id.expandLayout);

        final ttlTextView txtLine = (ttlTextView) holder.get(R.id.divider);
        txtLine.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        final ttlLinearLayout layoutSkip = (ttlLinearLayout) holder.get(R.id.layoutSkip);
        layoutSkip.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        final ttlTextView txtQuote = (ttlTextView) holder.get(R.id.txtQuote);
        txtQuote.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtQuote.changeLanguage();
        final ttlTextView txtTrade = (ttlTextView) holder.get(R.id.txtTrade);
        txtTrade.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtTrade.changeLanguage();
        if (mvBoldFontEnable) {
            setTextBold(txtRecordType);
            setTextBold(txtSymbolName);
            setTextBold(txtQty);
            setTextBold(txtAvgPrice);
            setTextBold(txtAmount);
            setTextBold(txtTradeDate);
        }

        // With a null item, only the styling above and the click listeners below are applied.
        if (item != null) {
            String mvOrderID = item.getStockID();
            MarketID mvMarketID = item.getMarketID();
            // curency
            String mvCurrencyID = Utils.trim(item.getCurrencyID());
            RuntimeData.getInstance().getAmountFormat(mvCurrencyID,
                    WinvestConfig.getInstance().getAmountFormat(mvMarketID));
            // The rounding mode is chosen per currency and applied alike to quantity, average
            // price and amount.
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(mvCurrencyID);

            // Icons and enabled state are reset on every bind, because a recycled holder may still
            // carry the disabled look from an earlier row.
            txtQuote.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("record_icon_quote"), null, null, null);
            txtTrade.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("record_icon_trade"), null, null, null);
            txtQuote.setEnabled(true);
            txtTrade.setEnabled(true);

            // Only the expanded row shows layoutSkip and gets sys_bg_color; collapsed rows hide it
            // and use sys_section_bg_color.
            final boolean isExpandLayout = expandIndex == position;
            expandLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(isExpandLayout ? "sys_bg_color" : "sys_section_bg_color"));
            layoutSkip.setVisibility(isExpandLayout ? View.VISIBLE : View.GONE);
            if (layoutSkip.getVisibility() == View.VISIBLE) {
                // Quote and trade stay enabled when the market or stock ID is missing. Otherwise
                // they are disabled, given the state colour and shown with the disabled icons when
                // trading is not supported for the account category derived from the market and
                // stock ID.
                if (mvMarketID != null && !Utils.isNullOrEmpty(mvOrderID)) {
                    AccountCategory accountCategory = AppUtils.getAccountCategoryBy(mvMarketID, mvOrderID);
                    boolean isQuaryOrderEnable = WinvestConfig.getInstance().isTradeSupported(accountCategory, mvMarketID);
                    if (!isQuaryOrderEnable) {
                        txtQuote.setEnabled(false);
                        txtTrade.setEnabled(false);
                        txtQuote.setTextColor(SkinEngineManager.getInstance().getColorByRscId("state_font_color"));
                        txtTrade.setTextColor(SkinEngineManager.getInstance().getColorByRscId("state_font_color"));
                        txtQuote.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("record_icon_quote_disable"), null, null, null);
                        txtTrade.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("record_icon_trade_disable"), null, null, null);
                    }
                }
            }

            BigDecimal qty = item.getQty();
            txtQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(qty, false, roundingMode));
            // A zero quantity is made INVISIBLE rather than GONE, so the row keeps its layout
            // space. Average price and amount follow the same rule.
            txtQty.setVisibility(qty.compareTo(BigDecimal.ZERO) == 0 ? View.INVISIBLE : View.VISIBLE);
            txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(item.getTradeDate(), "yyyy-MM-dd"));

            // AvgPrice
            String mvCurrency = MarketIDExchange.getCurrencyBy(mvCurrencyID);
            // Unlike the quantity, the average price and the amount arrive as strings and are
            // parsed here.
            BigDecimal avgPrice = Utils.parseBigDecimal(item.getAvgPrice());

            txtAvgPrice.setVisibility(avgPrice.compareTo(BigDecimal.ZERO) == 0 ? View.INVISIBLE : View.VISIBLE);
            // Cleared first, so that rows which get no market icon or content description below do
            // not keep those of a recycled view.
            txtTradeSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            txtTradeSymbolCode.setContentDescription(null);
            txtTradeSymbolCode.setText(AppUtils.formatSymbolCode(mvMarketID, mvOrderID, false));
            txtSymbolName.setText(Utils.trim(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));

            // SCCB turns the type label green and SCCS turns it red. Both look up getType, while
            // the description filter below looks up getTxnTypeID.
            if (TransactionType.getTransactionTypeBy(item.getType()) == TransactionType.SCCB) {
                txtRecordType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("buy_sell_font_green_color"));
            }

            if (TransactionType.getTransactionTypeBy(item.getType()) == TransactionType.SCCS) {
                txtRecordType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("buy_sell_font_red_color"));
            }

            String desc;
            if (longDescEnabled)
                desc = item.getLongsDesc();
            else
                desc = item.getDesc();
            // With filtering on, the description becomes a localized category label. If the item's
            // type maps to an override type in overrideTypes, the text is that type's label, plus
            // " (long description)" when the long description is non-empty. Any type not
            // configured shows the Override_Other label, and the long-description switch has no
            // effect.
            if (filterDescEnabled) {
                TransactionType txType = TransactionType.getTransactionTypeBy(item.getTxnTypeID());
                if (!overrideTypes.contains(txType.getOverrideTransactionType())) {
                    desc = localizeLabel(OverrideTransactionType.Override_Other.getDisplayNameLabelID());
                } else {
                    desc = localizeLabel(txType.getOverrideTransactionType().getDisplayNameLabelID());
                    if (!Utils.isNullOrEmpty(item.getLongsDesc()))
                        desc = desc + " (" + item.getLongsDesc() + ")";
                }
            }
            txtRecordType.setText(desc);
            BigDecimal amt = Utils.parseBigDecimal(item.getAmt());
            // The amount text is the currency from MarketIDExchange, a space, then the formatted
            // value.
            txtAmount.setText(mvCurrency + " " + FormatManager.PriceQtyFormatter.formatDecimal(amt, false, roundingMode));
            txtAmount.setVisibility(amt.compareTo(BigDecimal.ZERO) == 0 ? View.INVISIBLE : View.VISIBLE);
            // FUND rows show the average price without a currency prefix and always get the market
            // icon. Other markets prefix the currency. They get the icon and a "<market
            // description> <stock ID>" content description only when the stock ID is non-empty.
            if (mvMarketID == MarketID.FUND) {
                txtAvgPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(avgPrice, false, roundingMode));
                txtTradeSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(mvMarketID), null, null, null);
            } else {
                txtAvgPrice.setText(mvCurrency + " " + FormatManager.PriceQtyFormatter.formatDecimal(avgPrice, false, roundingMode));
                if (!Utils.isNullOrEmpty(mvOrderID)) {
                    txtTradeSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(mvMarketID), null, null, null);
                    txtTradeSymbolCode.setContentDescription(String.format("%s %s", MarketIDExchange.getContentDescriptionBy(mvMarketID), Utils.trim(mvOrderID)));
                }
            }
        }

        // Listeners are set on every bind, even for a null item, so each callback carries this
        // bind's position and item.
        txtQuote.setOnClickListener(new OnMultiClickListener() {
            protected void onMulticlick(View paramView) {
                notifyItemClickCallback(position, item, paramView);
            }
        });

        txtTrade.setOnClickListener(new OnMultiClickListener() {
            protected void onMulticlick(View paramView) {
                notifyItemClickCallback(position, item, paramView);
            }
        });

        expandLayout.setOnClickListener(new OnMultiClickListener() {
            protected void onMulticlick(View paramView) {
                notifyItemClickCallback(position, item, paramView);
            }
        });

        // layoutContent always uses the section colour, whether or not the row is expanded.
        holder.get(R.id.layoutContent).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
