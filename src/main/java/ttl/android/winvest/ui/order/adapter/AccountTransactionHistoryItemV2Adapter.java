/*
 * Binds transaction-history entries into list rows that can expand one at a time. onBindData first
 * puts every view back to a default colour and hidden state, because holders are reused, and then
 * fills in symbol, description, date and any nonzero price, quantity and amount from the item.
 * Expand state is the single index expandIndex. changeExpendIndex updates it and rebinds the
 * affected rows, and onBindData shows the extra section with the quote link and buy/sell buttons
 * only for the row at that index. The constructor reads company properties once, and these drive
 * the description text and the buy/sell decision on every bind.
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
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OverrideTransactionType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TransactionType;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * Every row uses one layout whatever the viewType, and isPosition answers false for all positions.
 */
public class AccountTransactionHistoryItemV2Adapter extends
        AbsRefreshRecyclerAdapter<TransactionHistoryItemResp> {

    /**
     * When true, the server description is replaced by a translated override-type label. Set once
     * in the constructor from the "FilterDescEnable" company property.
     */
    private boolean filterDescEnabled = false;
    /**
     * Chooses getLongsDesc over getDesc as the base description text; the base is discarded when
     * filterDescEnabled is true.
     */
    private boolean longDescEnabled = false;
    /**
     * Position of the one expanded row, or -1 when no row is expanded. It is only changed through
     * changeExpendIndex.
     */
    private int expandIndex = -1;
    /**
     * OverrideTransactionType values built from the configured transaction-type keys. A row whose
     * type maps outside this list is labelled with the "other" override label.
     */
    private List overrideTypes = new ArrayList();
    /**
     * Company portfolio settings loaded in the constructor. Only consulted for expanded rows, to
     * decide whether the buy/sell buttons appear.
     */
    private PortfoliosInfo portfoliosInfo;

    /**
     * Every view is reset before the item is read, so a recycled holder that showed a price,
     * buttons or a coloured type earlier does not carry them into this row. If the item is null,
     * the row keeps this reset state, but the click listeners are still attached and pass the null
     * item on.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<TransactionHistoryItemResp> holder, final int position, final TransactionHistoryItemResp transactionHistoryItemResp) {
        ttlConstraintLayout expandLayout = (ttlConstraintLayout) holder.get(R.id.expandLayout);

        ttlTextView txtRecordType = (ttlTextView) holder.get(R.id.txtRecordType);
        txtRecordType.setFocusable(true);
        txtRecordType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtTradeDate = (ttlTextView) holder.get(R.id.txtTradeDate);
        txtTradeDate.setFocusable(true);
        txtTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setFocusable(true);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setFocusable(true);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));

        ttlTextView txtPriceLabel = (ttlTextView) holder.get(R.id.txtPriceLabel);
        txtPriceLabel.setFocusable(true);
        txtPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // The price, quantity and amount labels and values start GONE and are shown further down
        // only when their value is nonzero.
        txtPriceLabel.setVisibility(View.GONE);

        ttlTextView txtPrice = (ttlTextView) holder.get(R.id.txtPrice);
        txtPrice.setFocusable(true);
        txtPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtPrice.setVisibility(View.GONE);

        ttlTextView txtQtyLabel = (ttlTextView) holder.get(R.id.txtQtyLabel);
        txtQtyLabel.setFocusable(true);
        txtQtyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtQtyLabel.setVisibility(View.GONE);

        ttlTextView txtQty = (ttlTextView) holder.get(R.id.txtQty);
        txtQty.setFocusable(true);
        txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtQty.setVisibility(View.GONE);

        ttlTextView txtAmountLabel = (ttlTextView) holder.get(R.id.txtAmountLabel);
        txtAmountLabel.setFocusable(true);
        txtAmountLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtAmountLabel.setVisibility(View.GONE);

        ttlTextView txtAmount = (ttlTextView) holder.get(R.id.txtAmount);
        txtAmount.setFocusable(true);
        txtAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        expandLayout.changeLanguage();
        expandLayout.onThemeChanged();

        txtAmount.setVisibility(View.GONE);

        ttlLinearLayout layoutSkip = (ttlLinearLayout) holder.get(R.id.layoutSkip);
        layoutSkip.setVisibility(View.GONE);
        layoutSkip.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        ttlTextView txtQuote = (ttlTextView) holder.get(R.id.txtQuote);
        txtQuote.setVisibility(View.GONE);
        txtQuote.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // The quote action gets the "icon_ca_more" drawable at its end side. It stays hidden
        // unless the row is expanded and quotes are supported.
        txtQuote.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_ca_more"), null);

        ttlLinearLayout layoutBS = (ttlLinearLayout) holder.get(R.id.layoutBS);
        layoutBS.setVisibility(View.GONE);

        ttlTextView txtBtnSell = (ttlTextView) holder.get(R.id.txtBtnSell);
        txtBtnSell.setLabelID("label_sell");
        txtBtnSell.setTextColorRscID("sys_comment_btn_font_color");
        // The sell and buy buttons take their background from the preference manager's drawable
        // for each side.
        txtBtnSell.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.SELL));

        ttlTextView txtBtnBuy = (ttlTextView) holder.get(R.id.txtBtnBuy);
        txtBtnBuy.setLabelID("label_buy");
        txtBtnBuy.setTextColorRscID("sys_comment_btn_font_color");
        txtBtnBuy.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.BUY));

        layoutSkip.changeLanguage();
        layoutSkip.onThemeChanged();

        if (null != transactionHistoryItemResp) {

            MarketID marketID = transactionHistoryItemResp.getMarketID();

            String stockId = transactionHistoryItemResp.getStockID();

            // The currency ID is trimmed before lookup. A null or empty ID gives an empty prefix,
            // so "%s %s" yields a leading space before the number.
            String currencyId = Utils.trim(transactionHistoryItemResp.getCurrencyID());

            String currency = Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
            // The rounding mode depends on the currency and is shared by the price, quantity and
            // amount formatting below.
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);

            // The expanded row gets the plain background and the extra section; all other rows
            // keep the section background with the section hidden.
            if (expandIndex == position) {
                expandLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
                layoutSkip.setVisibility(View.VISIBLE);
            } else {
                expandLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
                layoutSkip.setVisibility(View.GONE);
            }

            {
                // This test reads the visibility set just above, so quote and trade support are
                // only checked for the expanded row. It also needs a market and a non-empty stock
                // ID; otherwise the quote link and buttons stay GONE from the reset.
                if (layoutSkip.getVisibility() == View.VISIBLE && null != marketID && false == Utils.isNullOrEmpty(stockId)) {
                    AccountCategory category = AppUtils.getAccountCategoryBy(marketID, stockId);
                    boolean quoteSupported = MDSManager.getInstance().isMarketSupport(category, marketID);

                    txtQuote.setVisibility(quoteSupported ? View.VISIBLE : View.GONE);

                    // Buy/sell appears only when the portfolio allows trade orders and the
                    // configuration supports trading for this account category and market.
                    boolean blBS = (portfoliosInfo.isTradeOrderEnable() && ttl.android.winvest.WinvestConfig.getInstance().isTradeSupported(category, marketID));
                    layoutBS.setVisibility(blBS ? View.VISIBLE : View.GONE);

                }
            }

            {
                txtSymbolName.setText(Utils.trim(transactionHistoryItemResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
                txtSymbolName.setVisibility(View.VISIBLE);

                txtSymbolCode.setVisibility(View.VISIBLE);

                // A missing or UNKNOW market hides both name and code, although the code's icon
                // and text are still set below.
                if (null == marketID || MarketID.UNKNOW == marketID) {
                    txtSymbolName.setVisibility(View.GONE);
                    txtSymbolCode.setVisibility(View.GONE);
                }

                txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
                txtSymbolCode.setText(AppUtils.formatSymbolCode(marketID, stockId, false));
            }

            // color
            if (TransactionType.getTransactionTypeBy(transactionHistoryItemResp.getType()) == TransactionType.SCCB) {
                // SCCB rows draw the type text in green and SCCS rows in red; every other type
                // keeps the default font colour from the reset.
                txtRecordType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("buy_sell_font_green_color"));
            }

            if (TransactionType.getTransactionTypeBy(transactionHistoryItemResp.getType()) == TransactionType.SCCS) {
                txtRecordType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("buy_sell_font_red_color"));
            }

            // With filtering off, the text is the long or short server description. With filtering
            // on, it becomes the translated label of the type's override category, with the long
            // description in brackets when there is one. For example, an in-list type with long
            // description "X" shows "<label> (X)", and a type outside the list shows only the
            // "other" label.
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
                    // When filtering, the base description picked above is always overwritten.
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

            // The trade date is shown as year-month-day, e.g. 2-digit month and day separated by
            // dashes.
            txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(transactionHistoryItemResp.getTradeDate(), "yyyy-MM-dd"));

            // The average price comes as a string and is parsed. A zero value keeps the price
            // hidden; otherwise it shows as the currency prefix, a space and the formatted number.
            BigDecimal avgPrice = Utils.parseBigDecimal(transactionHistoryItemResp.getAvgPrice());
            if (0 != avgPrice.compareTo(BigDecimal.ZERO)) {
                txtPriceLabel.setVisibility(View.VISIBLE);
                txtPrice.setVisibility(View.VISIBLE);
                txtPrice.setText(String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatDecimal(avgPrice, false, roundingMode)));
            }

            // qty
            BigDecimal qty = transactionHistoryItemResp.getQty();
            // A zero quantity keeps the quantity hidden; the quantity has no currency prefix.
            if (0 != qty.compareTo(BigDecimal.ZERO)) {
                txtQtyLabel.setVisibility(View.VISIBLE);
                txtQty.setVisibility(View.VISIBLE);
                txtQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(qty, false, roundingMode));
            }

            // amount
            BigDecimal amount = Utils.parseBigDecimal(transactionHistoryItemResp.getAmt());
            // A zero amount stays hidden; otherwise it shows like the price, with the currency
            // prefix and the rounding mode.
            if (0 != amount.compareTo(BigDecimal.ZERO)) {
                txtAmountLabel.setVisibility(View.VISIBLE);
                txtAmount.setVisibility(View.VISIBLE);
                txtAmount.setText(String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatDecimal(amount, false, roundingMode)));
            }
        }

        // A new listener is made on every bind and captures this position and item. One listener
        // serves four views, so the receiver tells quote, sell, buy and row taps apart by the view
        // passed in.
        OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position, transactionHistoryItemResp, v);
            }
        };
        txtQuote.setOnClickListener(onMultiClickListener);
        txtBtnSell.setOnClickListener(onMultiClickListener);
        txtBtnBuy.setOnClickListener(onMultiClickListener);
        expandLayout.setOnClickListener(onMultiClickListener);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_account_transaction_history_i;
    }

    /**
     * The company properties are cast straight to boolean and PortfoliosInfo and read only here,
     * so later changes to them are not seen by an existing adapter.
     */
    public AccountTransactionHistoryItemV2Adapter(Activity iActivity) {
        super(iActivity);
        filterDescEnabled = (boolean) ttl.android.winvest.WinvestConfig.getInstance().getCompanyProperty("FilterDescEnable");
        longDescEnabled = (boolean) ttl.android.winvest.WinvestConfig.getInstance().getCompanyProperty("LongDescEnable");
        portfoliosInfo = (PortfoliosInfo) ttl.android.winvest.WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
        // Each configured transaction-type key is mapped to its override type, so the allowed set
        // is fixed at construction.
        for (String key : ttl.android.winvest.WinvestConfig.getInstance().getTransactiontypes()) {
            overrideTypes.add(OverrideTransactionType.getOverrideTransactionTypeBy(key));
        }
    }

    private String translateLabel(String labelId) {
        return LanguageManager.getInstance().getLabel(labelId);
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    // Expands the given row; tapping the expanded row again collapses it.
    public void changeExpendIndex(int position) {
        // The old and new rows are both rebound, so the old row collapses as the new one expands.
        // For example, with row 2 expanded, a tap on 5 rebinds 2 and 5 and sets expandIndex to 5;
        // a second tap on 5 sets it to -1 and rebinds only 5.
        int previousIndex = expandIndex;
        if (previousIndex == position) {
            expandIndex = -1;
            notifyItemChanged(previousIndex);
            return;
        }
        expandIndex = position;
        notifyItemChanged(previousIndex);
        notifyItemChanged(expandIndex);
    }
}
