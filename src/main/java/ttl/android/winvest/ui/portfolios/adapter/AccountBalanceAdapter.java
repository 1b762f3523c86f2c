/*
 * Adapter for the account balance dialog, with one card per currency row from an enquiry response.
 * Each card shows buying power, current and available balance, their difference and a short-sell
 * value. When the response has a client cash row for the same currency, it also shows today's
 * confirmed and unsettled buy and sell amounts. setAccountBalance stores the response, hands its
 * rows to updateData and rebuilds the currency-keyed cash map, which onBindData then reads per
 * item. Which sections appear is fixed by company config in the constructor, and the close icon
 * routes through onClick to the dismiss listener.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;

public class AccountBalanceAdapter extends AbsSimpleRecyclerAdapter<AccountBalanceLoopResp> {

    private IDialogDismissListener dismissListener;
    private String amountFormat;
    /**
     * Keeps the latest response passed to setAccountBalance.
     */
    private AccountBalanceEnquiryResp accountBalance = null;
    /**
     * Raw map from currency ID to ClientCashLoopResp. onBindData casts values back on lookup.
     */
    private Map clientCashMap = new HashMap();
    /**
     * These defaults are always replaced by the constructor from company config.
     */
    private boolean currentBalanceEnable = false;
    private boolean availBalanceEnable = false;
    private boolean shortSellFEnable = false;
    private boolean availTradeEnable = true;
    private boolean unsettledTradeEnable = true;

    public AccountBalanceAdapter(Activity activity) {
        super(activity);
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        // Each of these properties must be a Boolean in company config, because the cast and the
        // unboxing to boolean fail for any other value, including null.
        currentBalanceEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogCurrentBalanceEnable");
        availBalanceEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogAvailBalanceEnable");
        shortSellFEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogShortSellFEnable");
        availTradeEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogAvailTradeEnable");
        unsettledTradeEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogUnsetBuySellTradeEnable");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_acc_balance_dialog_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceLoopResp> helper, int position, AccountBalanceLoopResp item) {
        ttlTextView tvStokeTitle = helper.get(R.id.tv_stoke_title);
        ttlImageView ivClose = helper.get(R.id.iv_close);

        ttlTextView tvLabelCanUseCapitalValue = helper.get(R.id.tv_label_can_use_capital_value);
        ttlTextView tvCanUseCapitalValue = helper.get(R.id.tv_can_use_capital_value);
        ttlTextView tvLabelCurrentTotal = helper.get(R.id.tv_label_current_total);
        ttlTextView tvCurrentTotalValue = helper.get(R.id.tv_current_total_value);
        ttlLinearLayout llAvailTrade = helper.get(R.id.layoutAvailTrade);
        ttlTextView tvLabelCanUseMemoryValue = helper.get(R.id.tv_label_can_user_memory_value);
        ttlTextView tvCanUseMemoryValue = helper.get(R.id.tv_can_user_memory_value);

        ttlTextView tvLabelTodayBuyInAmount = helper.get(R.id.tv_label_today_buy_in_amount);
        ttlTextView tvTodayBuyInAmountValue = helper.get(R.id.tv_today_buy_in_amount_value);
        ttlLinearLayout llLastTradeBuy = helper.get(R.id.layoutLastTradeBuy);
        ttlTextView tvLabelLastTradeBuy = helper.get(R.id.tv_label_last_trade_buy);
        ttlTextView tvLastTradeBuyValue = helper.get(R.id.tv_last_trade_buy_value);

        ttlTextView tvLabelCanUseBalance = helper.get(R.id.tv_label_can_use_balance);
        ttlTextView tvCanUseBalanceValue = helper.get(R.id.tv_can_use_balance_value);
        ttlTextView tvLabelTodaySellAmount = helper.get(R.id.tv_label_today_sell_amount);
        ttlTextView tvTodaySellAmountValue = helper.get(R.id.tv_today_sell_amount_value);
        ttlLinearLayout llLastTradeSell = helper.get(R.id.layoutLastTradeSell);
        ttlTextView tvLabelLastTradeSell = helper.get(R.id.tv_label_last_trade_sell);
        ttlTextView tvLastTradeSellValue = helper.get(R.id.tv_last_trade_sell_value);

        ttlTextView txtShortSellF = helper.get(R.id.txtShortSellF);
        ttlTextView txtShortSellFValue = helper.get(R.id.txtShortSellFValue);

        // Visibility is set on every bind, not only when the view is created, so a recycled card
        // always matches the config flags. The available-trade row and both unsettled-trade rows
        // are driven by separate flags.
        llAvailTrade.setVisibility(availTradeEnable ? View.VISIBLE : View.GONE);
        llLastTradeBuy.setVisibility(unsettledTradeEnable ? View.VISIBLE : View.GONE);
        llLastTradeSell.setVisibility(unsettledTradeEnable ? View.VISIBLE : View.GONE);

        ttlLinearLayout layoutCurrentBalance = helper.get(R.id.layoutCurrentBalance);
        ttlLinearLayout layoutAvailBalance = helper.get(R.id.layoutAvailBalance);
        ttlLinearLayout layoutShortSellF = helper.get(R.id.layoutShortSellF);

        layoutCurrentBalance.setVisibility(currentBalanceEnable ? View.VISIBLE : View.GONE);
        layoutAvailBalance.setVisibility(availBalanceEnable ? View.VISIBLE : View.GONE);
        layoutShortSellF.setVisibility(shortSellFEnable ? View.VISIBLE : View.GONE);


        // With a null item, the value texts keep whatever they last held. The labels, colours and
        // click listener below are still applied.
        if (item != null) {
            // The title is the currency from MarketIDExchange for the row's currency ID, followed
            // by a space and the localised detail label.
            tvStokeTitle.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()) + " " + LanguageManager.getInstance().getLabel("label_sett_acc_detail"));

            tvCanUseCapitalValue.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getBuyingPower(), amountFormat));
            tvCurrentTotalValue.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getCurrentBalance(), amountFormat));
            tvCanUseBalanceValue.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getAvailBalance(), amountFormat));
            // The difference is buying power minus available balance. Example: buying power 15000
            // and available balance 10000 give 5000, formatted with amountFormat. If either value
            // is empty, null is passed to the formatter instead of subtracting.
            tvCanUseMemoryValue.setText(FormatManager.PriceQtyFormatter.formatPrice(Utils.isNullOrEmpty(item.getBuyingPower()) || Utils.isNullOrEmpty(item.getAvailBalance()) ? null : item.getBuyingPower().subtract(item.getAvailBalance()), amountFormat));
            txtShortSellFValue.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getShortSellValueF(), amountFormat));

            BigDecimal zero = BigDecimal.ZERO;
            // Looks up the cash row with the same currency ID that setAccountBalance stored.
            ClientCashLoopResp clientCash = (ClientCashLoopResp) clientCashMap.get(item.getCurrencyID());

            if (clientCash != null) {
                BigDecimal todayConfirmBuy = clientCash.getTodayConfirmBuy();
                BigDecimal todayConfirmSell = clientCash.getTodayConfirmSell();
                BigDecimal unsettleBuy = clientCash.getUnsettleBuy();
                BigDecimal unsettleSell = clientCash.getUnsettleSell();

                // The buy column shows today's confirmed buy and the unsettled buy, and the sell
                // column shows the sell pair. All are formatted with the company amount format.
                tvTodayBuyInAmountValue.setText(FormatManager.PriceQtyFormatter.formatPrice(todayConfirmBuy, amountFormat));
                tvLastTradeBuyValue.setText(FormatManager.PriceQtyFormatter.formatPrice(unsettleBuy, amountFormat));

                tvTodaySellAmountValue.setText(FormatManager.PriceQtyFormatter.formatPrice(todayConfirmSell, amountFormat));
                tvLastTradeSellValue.setText(FormatManager.PriceQtyFormatter.formatPrice(unsettleSell, amountFormat));
            } else {
                // Dashes are written explicitly so a recycled card with no matching cash row
                // cannot keep another currency's figures.
                tvTodayBuyInAmountValue.setText("-");
                tvLastTradeBuyValue.setText("-");

                tvTodaySellAmountValue.setText("-");
                tvLastTradeSellValue.setText("-");
            }

        }

        // Labels are localised on every bind, whether or not the item is null.
        tvLabelCanUseCapitalValue.setText(LanguageManager.getInstance().getLabel("label_total_funds"));
        tvLabelCurrentTotal.setText(LanguageManager.getInstance().getLabel("label_current_total"));
        tvLabelCanUseMemoryValue.setText(LanguageManager.getInstance().getLabel("label_can_use_memory"));
        tvLabelTodayBuyInAmount.setText(LanguageManager.getInstance().getLabel("label_today_buy_in_amount"));
        tvLabelLastTradeBuy.setText(LanguageManager.getInstance().getLabel("label_last_trade_buy"));
        tvLabelCanUseBalance.setText(LanguageManager.getInstance().getLabel("label_can_use_balance"));
        tvLabelTodaySellAmount.setText(LanguageManager.getInstance().getLabel("label_today_sell_amount"));
        tvLabelLastTradeSell.setText(LanguageManager.getInstance().getLabel("label_last_trade_sell"));

        // The close icon drawable comes from the skin engine, and its content description is set
        // through the "Close" label ID.
        ivClose.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        ivClose.setContentDescLabelID("Close");
        txtShortSellF.setText(LanguageManager.getInstance().getLabel("label_shortsell_f"));

        // Labels use the label text colour, the title uses the light font colour and values use
        // the value text colour, all from the current skin.
        tvLabelCanUseCapitalValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvLabelCurrentTotal.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvLabelCanUseMemoryValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvLabelTodayBuyInAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvLabelLastTradeBuy.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvLabelCanUseBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvLabelTodaySellAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvLabelLastTradeSell.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtShortSellF.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        tvStokeTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

        tvCurrentTotalValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvCanUseMemoryValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvCanUseCapitalValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvLastTradeSellValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvTodayBuyInAmountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvLastTradeBuyValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvTodaySellAmountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvCanUseBalanceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtShortSellFValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // The adapter itself is the click listener, so close-icon taps reach onClick below.
        ivClose.setOnClickListener(this);
    }

    @Override
    public boolean isPosition(int position) {
        // Returns false for every position.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The switch runs only when FastClickUtil.isFastClick() returns true; otherwise the tap is
        // ignored. Only the close icon is handled.
        if (FastClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_close:
                    if (dismissListener != null) {
                        // Both arguments are null, so the listener learns only that the dialog
                        // should close.
                        dismissListener.onAfterDismiss(null, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setAccountBalance(final AccountBalanceEnquiryResp accountBalance) {
        this.accountBalance = accountBalance;

        // The map is cleared even for a null response, but the rows are then left as they were.
        // Any later bind of those rows finds no cash entry and shows dashes.
        clientCashMap.clear();
        if (this.accountBalance != null) {
            // Rows are handed over before the cash map is refilled below.
            updateData(this.accountBalance.getAccountBalanceLoopList());
            List<ClientCashLoopResp> clientCashList = this.accountBalance.getClientCashList();
            if (clientCashList != null) {
                for (ClientCashLoopResp clientCashLoopResp : clientCashList) {
                    // If a currency ID repeats, the last entry is the one stored.
                    clientCashMap.put(clientCashLoopResp.getCurrencyID(), clientCashLoopResp);
                }
            }
        }
    }

    public void setDialogDismissListener(IDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
