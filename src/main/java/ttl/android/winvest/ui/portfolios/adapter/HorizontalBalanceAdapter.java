/*
 * Renders one page of a horizontally paged balance dialog for each AccountBalanceLoopResp row,
 * titled by the row's currency. setAccountBalance must be called first. It passes the response's
 * loop list to the base adapter through updateData and indexes the client cash rows by currency
 * ID. onBindData reads that index back when accountType is "A". The constructor reads company
 * property flags once, and onBindData uses them on every bind to show or hide optional rows.
 * Clicks on the close icon come back through onClick and are forwarded to the optional dismiss
 * listener registered with setDialogDismissListener.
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
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;
import ttl.android.winvest.runtime.RuntimeData;

public class HorizontalBalanceAdapter extends AbsSimpleRecyclerAdapter<AccountBalanceLoopResp> {
    /**
     * Holds the most recent response passed to setAccountBalance, or null before the first call.
     */
    private AccountBalanceEnquiryResp accountBalance = null;
    private IDialogDismissListener dismissListener;
    /**
     * Maps a currency ID to its ClientCashLoopResp. It is rebuilt on every setAccountBalance call
     * and read during binding only for accountType "A".
     */
    private Map clientCashMap = new HashMap();

    /**
     * When true, the bound page shows available balance where buying power would otherwise appear;
     * the two rows share one slot.
     */
    private boolean availBalanceMode = false;
    /**
     * Company-wide amount format. At bind time it is passed to RuntimeData so a per-currency
     * format can be chosen instead.
     */
    private String amountFormat;
    private boolean currentBalanceEnabled = false;
    private boolean availBalanceEnabled = false;
    private boolean securityUsableEnabled = false;
    private boolean shortSellFEnabled = false;
    /**
     * The defaults of true for availTradeEnabled and unsettledTradeEnabled are overwritten by the
     * constructor, like every other flag here.
     */
    private boolean availTradeEnabled = true;
    private boolean unsettledTradeEnabled = true;
    private boolean maxLimitAmtEnabled = false;
    private String accountType;

    public HorizontalBalanceAdapter(Activity activity, String accountType) {
        super(activity);
        this.accountType = accountType;
        // Each flag property must be present and hold a Boolean. Casting and unboxing into a
        // primitive field throws on null or on another type.
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        currentBalanceEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogCurrentBalanceEnable");
        availBalanceEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogAvailBalanceEnable");
        securityUsableEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SecurityUsableBalanceEnable");
        shortSellFEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogShortSellFEnable");
        availTradeEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogAvailTradeEnable");
        unsettledTradeEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogUnsetBuySellTradeEnable");
        maxLimitAmtEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MaxLimitAmtEnable");
    }

    /**
     * Passing null clears the cash index but skips updateData, so the base adapter keeps whatever
     * rows it already had.
     */
    public void setAccountBalance(AccountBalanceEnquiryResp accountBalance) {
        this.accountBalance = accountBalance;
        // The map is cleared before refilling so currencies missing from the new response don't
        // keep stale cash figures.
        clientCashMap.clear();
        if (this.accountBalance != null) {
            updateData(this.accountBalance.getAccountBalanceLoopList());
            List<ClientCashLoopResp> ccList = this.accountBalance.getClientCashList();
            if (ccList != null) {
                for (ClientCashLoopResp ccResp : ccList) {
                    // If two cash rows share a currency ID, HashMap.put keeps the later one.
                    clientCashMap.put(ccResp.getCurrencyID(), ccResp);
                }
            }
        }
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_hori_balance_dialog_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceLoopResp> viewHolder, int position, AccountBalanceLoopResp object) {
        TextView title = (ttlTextView) viewHolder.get(R.id.tv_stoke_title);
        ttlImageView closeImageView = (ttlImageView) viewHolder.get(R.id.iv_close);
        ttlTextView capitalLabelTxv = (ttlTextView) viewHolder.get(R.id.tv_label_can_use_capital_value);
        ttlTextView capitalValueTxv = (ttlTextView) viewHolder.get(R.id.tv_can_use_capital_value);
        TextView currentTotalLabelTxt = (ttlTextView) viewHolder.get(R.id.tv_label_current_total);
        TextView currentTotalValueTxt = (ttlTextView) viewHolder.get(R.id.tv_current_total_value);
        View availTradeLayout = (ttlLinearLayout) viewHolder.get(R.id.layoutAvailTrade);
        TextView withDrawableLabelTxt = (ttlTextView) viewHolder.get(R.id.tv_label_can_user_memory_value);
        TextView withDrawableValueTxt = (ttlTextView) viewHolder.get(R.id.tv_can_user_memory_value);
        TextView todayBuyInLabelTxt = (ttlTextView) viewHolder.get(R.id.tv_label_today_buy_in_amount);
        TextView todayBuyInValueTxt = (ttlTextView) viewHolder.get(R.id.tv_today_buy_in_amount_value);
        View lastTradeBuyLayout = (ttlLinearLayout) viewHolder.get(R.id.layoutLastTradeBuy);
        TextView lastTradeBuyLabelTxt = (ttlTextView) viewHolder.get(R.id.tv_label_last_trade_buy);
        TextView lastTradeBuyValueTxt = (ttlTextView) viewHolder.get(R.id.tv_last_trade_buy_value);
        TextView canUseBalanceLabelTxt = (ttlTextView) viewHolder.get(R.id.tv_label_can_use_balance);
        TextView canUseBalanceValueTxt = (ttlTextView) viewHolder.get(R.id.tv_can_use_balance_value);
        TextView todaySellLabelTxt = (ttlTextView) viewHolder.get(R.id.tv_label_today_sell_amount);
        TextView todaySellValueTxt = (ttlTextView) viewHolder.get(R.id.tv_today_sell_amount_value);
        View lastTradeSellLayout = (ttlLinearLayout) viewHolder.get(R.id.layoutLastTradeSell);
        TextView lastTradeSellLabelTxt = (ttlTextView) viewHolder.get(R.id.tv_label_last_trade_sell);
        TextView lastTradeSellValueTxt = (ttlTextView) viewHolder.get(R.id.tv_last_trade_sell_value);
        TextView shortSellFLabelTxt = (ttlTextView) viewHolder.get(R.id.txtShortSellF);
        TextView shortSellFValueTxt = (ttlTextView) viewHolder.get(R.id.txtShortSellFValue);

        // Visibility is reapplied on every bind because item views are recycled.
        availTradeLayout.setVisibility(availTradeEnabled ? View.VISIBLE : View.GONE);
        lastTradeBuyLayout.setVisibility(unsettledTradeEnabled ? View.VISIBLE : View.GONE);
        lastTradeSellLayout.setVisibility(unsettledTradeEnabled ? View.VISIBLE : View.GONE);
        View currentBalanceLayout = (ttlLinearLayout) viewHolder.get(R.id.layoutCurrentBalance);
        View availBalanceLayout = (ttlLinearLayout) viewHolder.get(R.id.layoutAvailBalance);
        View shortSellFLayout = (ttlLinearLayout) viewHolder.get(R.id.layoutShortSellF);
        currentBalanceLayout.setVisibility(currentBalanceEnabled ? View.VISIBLE : View.GONE);
        availBalanceLayout.setVisibility(availBalanceEnabled ? View.VISIBLE : View.GONE);
        shortSellFLayout.setVisibility(shortSellFEnabled ? View.VISIBLE : View.GONE);

        final View maxLimitAmtLayout = (ttlLinearLayout) viewHolder.get(R.id.layoutMaxLimitAmt);
        final TextView maxLimitAmtLabelTxt = (ttlTextView) viewHolder.get(R.id.txtMaxLimitAmtLabel);
        final TextView maxLimitAmtValueTxt = (ttlTextView) viewHolder.get(R.id.txtMaxLimitAmtValue);
        maxLimitAmtLayout.setVisibility(maxLimitAmtEnabled ? View.VISIBLE : View.GONE);

        View securityUsableLayout = (ttlLinearLayout) viewHolder.get(R.id.layoutSecurityUsableBalance);
        securityUsableLayout.setVisibility(securityUsableEnabled ? View.VISIBLE : View.GONE);

        TextView securityUsableLabelTxt = (ttlTextView) viewHolder.get(R.id.txtSecurityUsableLabel);
        // The security-usable and available-balance labels are set before the null check, so they
        // are filled even for a null row.
        securityUsableLabelTxt.setText(LanguageManager.getInstance().getLabel("label_security_usable"));
        securityUsableLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        TextView securityUsableValueTxt = (ttlTextView) viewHolder.get(R.id.txtSecurityUsable);
        securityUsableValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView avlBalanceLabelTxt = (ttlTextView) viewHolder.get(R.id.txtAvlBalanceLabel);
        avlBalanceLabelTxt.setText(LanguageManager.getInstance().getLabel("label_can_use_balance"));
        avlBalanceLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        ttlTextView avlBalanceValueTxt = (ttlTextView) viewHolder.get(R.id.txtAvlBalance);
        avlBalanceValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        if (object != null) {
            String currencyId = object.getCurrencyID();
            // This local format shadows the field. It comes from RuntimeData for this currency,
            // with the company-wide format passed as the second argument.
            String amountFormat = RuntimeData.getInstance().getAmountFormat(currencyId, this.amountFormat);
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);
            // The title joins the currency text from MarketIDExchange with a localized label.
            title.setText(MarketIDExchange.getCurrencyBy(currencyId) + " " + LanguageManager.getInstance().getLabel("label_sett_acc_detail"));

            currentTotalValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(object.getCurrentBalance(), false, roundingMode));
            canUseBalanceValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(object.getAvailBalance(), false, roundingMode));
            // Withdrawable equals buying power minus available balance, for example 150000 minus
            // 100000 gives 50000. It is null when either input is null or empty. This is the only
            // value formatted with the amount format; the others use the overload that takes
            // false.
            BigDecimal value = (Utils.isNullOrEmpty(object.getBuyingPower()) || Utils.isNullOrEmpty(object.getAvailBalance())) ? null : object.getBuyingPower().subtract(object.getAvailBalance());
            withDrawableValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(value, amountFormat, roundingMode));

            securityUsableValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(object.getInternalUsable(), false, roundingMode));
            // The maximum limit amount is converted with Utils.parseBigDecimal before it is
            // formatted.
            maxLimitAmtValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(object.getMaxLimitAmt()), false, roundingMode));
            // The short-sell figure is shown only when the row's currency equals the HKEX market's
            // currency code; any other currency shows "N/A".
            if (MarketID.HKEX.getCurrencyCode().equals(currencyId)) {
                shortSellFValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(object.getShortSellValueF(), false, roundingMode));
            } else {
                shortSellFValueTxt.setText("N/A");
            }

            // The value row and the label row of the two alternatives are hidden and shown
            // together, so only one of them occupies the slot.
            if (availBalanceMode) {
                avlBalanceLabelTxt.setVisibility(View.VISIBLE);
                avlBalanceValueTxt.setVisibility(View.VISIBLE);
                capitalLabelTxv.setVisibility(View.GONE);
                capitalValueTxv.setVisibility(View.GONE);
                avlBalanceValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(object.getAvailBalance(), false, roundingMode));
            } else {
                avlBalanceLabelTxt.setVisibility(View.GONE);
                avlBalanceValueTxt.setVisibility(View.GONE);
                capitalLabelTxv.setVisibility(View.VISIBLE);
                capitalValueTxv.setVisibility(View.VISIBLE);
                capitalValueTxv.setText(FormatManager.PriceQtyFormatter.formatDecimal(object.getBuyingPower(), false, roundingMode));
            }

            value = BigDecimal.ZERO;
            // For accountType "A", the buy and sell figures come from the client cash index, not
            // from the row. If no cash entry exists for the currency, all four fields show "-".
            if ("A".equals(accountType)) {
                ClientCashLoopResp ccResp = (ClientCashLoopResp) clientCashMap.get(currencyId);
                if (ccResp != null) {
                    BigDecimal todayBuy = ccResp.getTodayConfirmBuy();
                    BigDecimal todaySell = ccResp.getTodayConfirmSell();
                    BigDecimal lastTradeBuy = ccResp.getUnsettleBuy();
                    BigDecimal lastTradeSell = ccResp.getUnsettleSell();
                    todayBuyInValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(todayBuy, false, roundingMode));
                    lastTradeBuyValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(lastTradeBuy, false, roundingMode));
                    todaySellValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(todaySell, false, roundingMode));
                    lastTradeSellValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(lastTradeSell, false, roundingMode));
                } else {
                    todayBuyInValueTxt.setText("-");
                    lastTradeBuyValueTxt.setText("-");
                    todaySellValueTxt.setText("-");
                    lastTradeSellValueTxt.setText("-");
                }
            } else {
                // For other account types, the row supplies the figures directly. The unsettled
                // amounts are converted with Utils.parseBigDecimal before formatting.
                todayBuyInValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(object.getTodayConfirmBuy(), false, roundingMode));
                lastTradeBuyValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(object.getUnsettledBuy()), false, roundingMode));
                todaySellValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(object.getTodayConfirmSell(), false, roundingMode));
                lastTradeSellValueTxt.setText(FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(object.getUnsettledSell()), false, roundingMode));
            }
        }


        // Labels are set from LanguageManager on every bind, after the values, and do not depend
        // on the row.
        capitalLabelTxv.setText(LanguageManager.getInstance().getLabel("label_total_funds"));
        currentTotalLabelTxt.setText(LanguageManager.getInstance().getLabel("label_current_total"));
        withDrawableLabelTxt.setText(LanguageManager.getInstance().getLabel("label_can_use_memory"));
        todayBuyInLabelTxt.setText(LanguageManager.getInstance().getLabel("label_today_buy_in_amount"));
        lastTradeBuyLabelTxt.setText(LanguageManager.getInstance().getLabel("label_last_trade_buy"));
        canUseBalanceLabelTxt.setText(LanguageManager.getInstance().getLabel("label_can_use_balance"));
        todaySellLabelTxt.setText(LanguageManager.getInstance().getLabel("label_today_sell_amount"));
        lastTradeSellLabelTxt.setText(LanguageManager.getInstance().getLabel("label_last_trade_sell"));
        // The close icon's drawable comes from the skin engine, and its content description uses
        // the label ID "Close".
        closeImageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        closeImageView.setContentDescLabelID("Close");

        shortSellFLabelTxt.setText(LanguageManager.getInstance().getLabel("label_shortsell_f"));
        maxLimitAmtLabelTxt.setText(LanguageManager.getInstance().getLabel("label_maxlimit_amt"));

        capitalLabelTxv.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        currentTotalLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        withDrawableLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        todayBuyInLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        lastTradeBuyLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        canUseBalanceLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        todaySellLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        lastTradeSellLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        shortSellFLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        maxLimitAmtLabelTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        title.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        currentTotalValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        withDrawableValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        capitalValueTxv.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        lastTradeSellValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        todayBuyInValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        lastTradeBuyValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        todaySellValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        canUseBalanceValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        shortSellFValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        maxLimitAmtValueTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // The adapter itself handles clicks. onClick filters on the close icon's ID.
        closeImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Forwards to the listener only when FastClickUtil.isFastClick returns true and the view
        // is the close icon. onAfterDismiss receives null for both arguments.
        if (FastClickUtil.isFastClick() && view.getId() == R.id.iv_close) {
            if (dismissListener != null) {
                dismissListener.onAfterDismiss(null, null);
            }
        }
    }

    /**
     * A null listener is allowed; close clicks then do nothing.
     */
    public void setDialogDismissListener(IDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
