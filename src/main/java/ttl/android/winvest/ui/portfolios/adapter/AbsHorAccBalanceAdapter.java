/*
 * Base adapter for a horizontal account-balance list. The rows, the client cash map and the bank
 * balance map are each filled by their own setter and do not depend on one another. It also stores
 * feature flags and a dismiss listener for subclasses to read. Close-icon clicks go through
 * onClick to that listener. Margin status depends on the values given to setMarginCheckInfo.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;

import com.welnerix.utility.FastClickUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;

public abstract class AbsHorAccBalanceAdapter extends AbsSimpleRecyclerAdapter<AccountBalanceLoopResp> {


    protected String mvHorizontalBalance = "";
    /**
     * Keyed by currency ID and filled only by setClientCashList. setAccountBalance does not touch
     * it.
     */
    protected Map<String, ClientCashLoopResp> mvClientCashMap = new HashMap<String, ClientCashLoopResp>();
    /**
     * Keyed by currency ID and filled only by setBankAccountBalance from that response's balance
     * loop list.
     */
    protected Map<String, AccountBalanceLoopResp> mvBankBalanceMap = new HashMap<String, AccountBalanceLoopResp>();

    protected boolean mvMarginCheckEnable = false;
    protected String mvInvestorTypeID = "";
    protected String mvEnableMargin = "N";

    protected boolean mvDebitInterestEnable = false;
    protected boolean mvBuyingPowerWRGEnable = false;
    protected boolean mvCalculateWithdrawableBalanceEnable = false;
    protected boolean mvLedgerBalanceEnable = true;

    protected IDialogDismissListener mvIDialogDismissListener;

    /**
     * Read from company config once for each instance as the field initializer runs during
     * construction.
     */
    protected String mvAmtFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    public AbsHorAccBalanceAdapter(Activity activity) {
        super(activity);
    }

    public AbsHorAccBalanceAdapter(List<AccountBalanceLoopResp> list, Activity activity) {
        super(list, activity);
    }

    /**
     * Uses the same rule as the other balance base adapter: "M" always counts, and "X" counts only
     * with enableMargin "Y", ignoring case. A null investor type gives false.
     */
    protected boolean isMarginAccount() {
        return "M".equalsIgnoreCase(mvInvestorTypeID) || ("X".equalsIgnoreCase(mvInvestorTypeID) && "Y".equalsIgnoreCase(mvEnableMargin));
    }

    @Override
    public void onClick(View v) {
        // The switch runs only when FastClickUtil.isFastClick() returns true; otherwise the click
        // is dropped. View IDs other than the close icon are ignored.
        if (FastClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_close:
                    if (mvIDialogDismissListener != null){
                        // Both arguments are null, so the listener gets only the signal that the
                        // close icon was pressed.
                        mvIDialogDismissListener.onAfterDismiss(null, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setAccountBalance(final AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        // A null response leaves the current rows unchanged.
        if (accountBalanceEnquiryResp == null)
            return;
        // Only the rows are replaced here. Cash and bank maps must be fed through their own
        // setters.
        updateData(accountBalanceEnquiryResp.getAccountBalanceLoopList());
    }

    public void setBankAccountBalance(final AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        // The map is cleared before the null check, so a null response or null list empties the
        // bank balances. setAccountBalance instead returns early on null.
        mvBankBalanceMap.clear();
        if (accountBalanceEnquiryResp != null) {
            List<AccountBalanceLoopResp> bankAccountBalanceList = accountBalanceEnquiryResp.getAccountBalanceLoopList();
            if (bankAccountBalanceList != null) {
                for (AccountBalanceLoopResp accountBalanceLoopResp : bankAccountBalanceList) {
                    // If a currency ID repeats, the later row replaces the earlier one.
                    mvBankBalanceMap.put(accountBalanceLoopResp.getCurrencyID(), accountBalanceLoopResp);
                }
            }
        }
    }

    public void setBuyingPowerWRGEnable(boolean buyingPowerWRGEnable) {
        mvBuyingPowerWRGEnable = buyingPowerWRGEnable;
    }

    public void setCalculateWithdrawableBalanceEnable(boolean calculateWithdrawableBalanceEnable) {
        this.mvCalculateWithdrawableBalanceEnable = calculateWithdrawableBalanceEnable;
    }

    public void setClientCashList(List<ClientCashLoopResp> clientCashList) {
        // A null list leaves the map empty rather than keeping the previous entries.
        mvClientCashMap.clear();
        if (clientCashList != null) {
            for (ClientCashLoopResp clientCashLoopResp : clientCashList) {
                // If a currency ID repeats, the last entry is the one stored.
                mvClientCashMap.put(clientCashLoopResp.getCurrencyID(), clientCashLoopResp);
            }
        }
    }

    public void setDebitInterestEnable(boolean debitInterestEnable) {
        mvDebitInterestEnable = debitInterestEnable;
    }

    public void setDialogDismissListener(IDialogDismissListener pvIDialogDismissListener){
        mvIDialogDismissListener = pvIDialogDismissListener;
    }

    public void setHorizontalBalance(String horizontalBalance) {
        mvHorizontalBalance = horizontalBalance;
    }

    public void setLedgerBalanceEnable(boolean mCashTimesEnable) {
        mvLedgerBalanceEnable = mCashTimesEnable;
    }

    public void setMarginCheckInfo(String enableMargin, String InvestorTypeID) {
        this.mvEnableMargin = enableMargin;
        this.mvInvestorTypeID = InvestorTypeID;
    }

}
