/*
 * Fills one page of a horizontally paged futures balance dialog from an AccountBalanceInfo entry.
 * Each page is titled by its currency and shows seven amounts from its BalanceDetailsInfo,
 * formatted with the company AmountFormat. Text colors are assigned by resource ID, and once the
 * values are written the root layout's changeLanguage and onThemeChanged are called. Close clicks
 * are forwarded to the dismiss listener held by the base dialog adapter.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.ui.dialog.AbsHorizontalPageDialog;

public class HorizontalFutAccBalanceAdapter  extends AbsHorizontalPageDialog.AbsHorizontalAdapter<AccountBalanceInfo,String> {
    /**
     * Read once per instance when the adapter is created, and shared by all seven amounts.
     */
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    public HorizontalFutAccBalanceAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void update(String s) {

    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_hori_fut_acc_balance_dialog_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceInfo> viewHolder, int position, AccountBalanceInfo object) {
        // Kept so changeLanguage and onThemeChanged can be called on it after every field has been
        // filled.
        final ttlLinearLayout rootlayout = viewHolder.get(R.id.layoutRoot);

        final ttlTextView tvStokeTitle = viewHolder.get(R.id.tv_stoke_title);
        tvStokeTitle.setTextColorRscID("sys_font_light_color");

        ttlImageView closeImageView = viewHolder.get(R.id.iv_close);
        closeImageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        closeImageView.setContentDescLabelID("Close");
        // The adapter handles the click itself; onClick filters on the close icon's ID.
        closeImageView.setOnClickListener(this);

        final ttlTextView txtTotalEquityLabel = viewHolder.get(R.id.txtTotalEquityLabel);
        txtTotalEquityLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtTotalEquity = viewHolder.get(R.id.txtTotalEquity);
        txtTotalEquity.setTextColorRscID("sys_value_text_font_color");

        final ttlTextView txtAvailFundsLabel = viewHolder.get(R.id.txtAvailFundsLabel);
        txtAvailFundsLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtAvailFunds = viewHolder.get(R.id.txtAvailFunds);
        txtAvailFunds.setTextColorRscID("sys_value_text_font_color");

        final ttlTextView txtLedgerBalanceLabel = viewHolder.get(R.id.txtLedgerBalanceLabel);
        txtLedgerBalanceLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtLedgerBalance = viewHolder.get(R.id.txtLedgerBalance);
        txtLedgerBalance.setTextColorRscID("sys_value_text_font_color");

        final ttlTextView txtWithdrawableLabel = viewHolder.get(R.id.txtWithdrawableLabel);
        txtWithdrawableLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtWithdrawable = viewHolder.get(R.id.txtWithdrawable);
        txtWithdrawable.setTextColorRscID("sys_value_text_font_color");

        final ttlTextView txtFrozenFundsLabel = viewHolder.get(R.id.txtFrozenFundsLabel);
        txtFrozenFundsLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtFrozenFunds = viewHolder.get(R.id.txtFrozenFunds);
        txtFrozenFunds.setTextColorRscID("sys_value_text_font_color");

        final ttlTextView txtOsPremiumLabel = viewHolder.get(R.id.txtOsPremiumLabel);
        txtOsPremiumLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtOsPremium = viewHolder.get(R.id.txtOsPremium);
        txtOsPremium.setTextColorRscID("sys_value_text_font_color");

        final ttlTextView txtBalanceCFLabel = viewHolder.get(R.id.txtBalanceCFLabel);
        txtBalanceCFLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtBalanceCF = viewHolder.get(R.id.txtBalanceCF);
        txtBalanceCF.setTextColorRscID("sys_value_text_font_color");

        if (object != null) {
            String currencyId = object.getCurrency();
            // The title joins the currency text from MarketIDExchange with a localized details
            // label.
            tvStokeTitle.setText(MarketIDExchange.getCurrencyBy(currencyId) + " " + LanguageManager.getInstance().getLabel("label_details"));

            BalanceDetailsInfo balanceDetailnfo = object.getBalanceDetailnfo();
            // With no details, the amount fields are left untouched, so a recycled view keeps the
            // previous page's figures.
            if (balanceDetailnfo != null) {
                txtTotalEquity.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailnfo.getTotalEquity(), amountFormat));
                // The available-funds row shows getSurplus, and the ledger-balance row shows
                // getAccountBalance.
                txtAvailFunds.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailnfo.getSurplus(), amountFormat));
                txtLedgerBalance.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailnfo.getAccountBalance(), amountFormat));
                txtWithdrawable.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailnfo.getWithdrawal(), amountFormat));
                // The frozen-funds row shows getHoldFund, and the withdrawable row above it shows
                // getWithdrawal.
                txtFrozenFunds.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailnfo.getHoldFund(), amountFormat));
                txtOsPremium.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailnfo.getOSPremium(), amountFormat));
                txtBalanceCF.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailnfo.getBalanceCF(), amountFormat));
            }
        }

        // Called on every bind, after all text and color resource IDs have been assigned.
        rootlayout.changeLanguage();
        rootlayout.onThemeChanged();
    }

    @Override
    public void onClick(View view) {
        // Forwards only when FastClickUtil.isFastClick returns true and the view is the close
        // icon. The listener field is inherited from the base adapter.
        if (FastClickUtil.isFastClick() && view.getId() == R.id.iv_close) {
            if (mvIDialogDismissListener != null) {
                mvIDialogDismissListener.onAfterDismiss(null, null);
            }
        }
    }
}
