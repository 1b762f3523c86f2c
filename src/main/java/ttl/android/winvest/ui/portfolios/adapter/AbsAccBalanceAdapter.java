/*
 * Recycler adapter base for per-currency account balance rows. It also keeps a currency-keyed map
 * of client cash rows and the display settings that subclasses read when binding.
 * setAccountBalance rebuilds that map and then passes the balance rows to updateData, and
 * getCurrencyList reads the currency IDs back from the current rows in order. Margin status comes
 * from the values passed to setMarginCheckInfo, and the per-column item width is set by
 * setHorMargin.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;

public abstract class AbsAccBalanceAdapter extends AbsSimpleRecyclerAdapter<AccountBalanceLoopResp> {

    /**
     * Fixed divisor that setHorMargin uses to split the available width into three equal columns.
     */
    private final int columnCount = 3;
    /**
     * Stays 0 until setHorMargin has been called.
     */
    protected int mvItemWidth = 0;

    protected String mvHorizontalBalance = "";
    protected Map<String, ClientCashLoopResp> mvClientCashMap = new HashMap<String, ClientCashLoopResp>();


    protected boolean mvMarginCheckEnable;
    protected String mvInvestorTypeID = "";
    protected String mvEnableMargin = "N";

    protected String mvAmtFormat;

    protected boolean mvCalculateWithdrawableBalanceEnable = false;
    protected boolean mvLedgerBalanceEnable = true;

    public AbsAccBalanceAdapter(Activity activity, String horizontalBalance, boolean marginCheckEnable) {
        super(activity);
        mvHorizontalBalance = horizontalBalance;
        mvMarginCheckEnable = marginCheckEnable;
        mvAmtFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }

    public List<String> getCurrencyList() {
        List<String> currencyList = new ArrayList<String>();
        List<AccountBalanceLoopResp> list = getData();
        if (!Utils.isNullOrEmpty(list)) {
            for (AccountBalanceLoopResp accountBalanceLoopResp : list) {
                // Null rows and rows with no currency ID are skipped, so the result can be shorter
                // than getData(). Repeated currency IDs are kept as they appear.
                if (accountBalanceLoopResp != null && !Utils.isNullOrEmpty(accountBalanceLoopResp.getCurrencyID())) {
                    currencyList.add(accountBalanceLoopResp.getCurrencyID());
                }
            }
        }
        return currencyList;
    }

    protected boolean isMarginAccount() {
        // Type "M" is a margin account whatever the flag says. Type "X" counts only with
        // enableMargin "Y", and the check ignores case, so "y" also works. "X" with the default
        // "N" gives false, and a null type gives false because equalsIgnoreCase(null) returns
        // false.
        return "M".equalsIgnoreCase(mvInvestorTypeID) || ("X".equalsIgnoreCase(mvInvestorTypeID) && "Y".equalsIgnoreCase(mvEnableMargin));
    }

    public void setAccountBalance(final AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        // A null response leaves both the cash map and the current rows untouched.
        if (accountBalanceEnquiryResp == null)
            return;
        // Cleared before refilling so a currency missing from the new response cannot keep an
        // older cash row. If the response repeats a currency ID, the later entry wins.
        mvClientCashMap.clear();
        List<ClientCashLoopResp> clientCashList = accountBalanceEnquiryResp.getClientCashList();
        if (clientCashList != null) {
            for (ClientCashLoopResp clientCashLoopResp : clientCashList) {
                mvClientCashMap.put(clientCashLoopResp.getCurrencyID(), clientCashLoopResp);
            }
        }

        // The cash map is already rebuilt by the time the new rows reach updateData.
        updateData(accountBalanceEnquiryResp.getAccountBalanceLoopList());
    }

    public void setCalculateWithdrawableBalanceEnable(boolean calculateWithdrawableBalanceEnable) {
        this.mvCalculateWithdrawableBalanceEnable = calculateWithdrawableBalanceEnable;
    }

    // Splits the screen width left after the margins and a 10dp gap evenly among the columns.
    public void setHorMargin(int pvFragmentWidth, int paddingSum) {
        // Integer division drops the remainder. Example: screen 1080 px, fragment width 0,
        // paddingSum 60, and 10dp equal to 30 px at density 3 gives (1080 - 0 - 60 - 30) / 3 = 330
        // px.
        mvItemWidth = (Utils.getScreenWidth(getActivity()) - pvFragmentWidth - paddingSum - Utils.dip2px(getActivity(), 10.0F)) / columnCount;
    }

    public void setLedgerBalanceEnable(boolean mCashTimesEnable) {
        mvLedgerBalanceEnable = mCashTimesEnable;
    }

    public void setMarginCheckInfo(String enableMargin, String InvestorTypeID) {
        this.mvEnableMargin = enableMargin;
        this.mvInvestorTypeID = InvestorTypeID;
    }
}
