/*
 * Shows account balances in a dialog as a horizontal list that snaps one page per swipe, with a
 * page indicator, and acts as the portfolio view that a portfolio controller reports back to. The
 * caller builds the dialog, optionally with its own adapter, may set display flags and margin
 * check values, then calls setAccountBalance with a market. That call pushes the given balance
 * into the adapter and, depending on login state, account type and margin values, asks the
 * controller for an account balance or a bank balance. The controller replies through
 * setAccountBalance(resp) or setBankBalance, which forward to the adapter, and afterSubmit hides
 * the first loading layout. Margin values must be set before setAccountBalance(market, ...) for
 * them to steer which request is made.
 */
package ttl.android.winvest.ui.portfolios;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;

import java.util.List;
import java.util.Map;

import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.controller.view.portfolio.CustomerPortfolioView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.portfolios.adapter.AbsHorAccBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.StandardAccBalAdapter;

public class StandardAccBalanceDialog extends BaseDialog implements CustomerPortfolioView {
    private CustomerPortfolioController portfolioController;
    /*user info*/
    private String clientId;
    private String tradingAccount;
    private String accountType;
    /*UI*/
    private ttlRecyclerView stockRecyclerView;
    private LinearLayoutManager balanceLayoutManager;

    /* indicator of view pager */
    private PageIndicatorView pageIndicator;
    private AbsHorAccBalanceAdapter balanceAdapter = null;
    private boolean isMarginAccount;
    /**
     * With these defaults, a margin "B" account takes the bank balance path until
     * setMarginCheckInfo supplies "M", or "X" together with flag "Y".
     */
    private String marginCheckInfo = "";
    private String marginCheckFlag = "N";
    private Context context;
    private ttlLinearLayout firstLoadingLayout;

    /**
     * Passing a null adapter makes findViewById build a StandardAccBalAdapter for this dialog.
     */
    public StandardAccBalanceDialog(Context context, String accountType, String clientId, String tradingAccount,
                                    boolean isMarginAccount) {
        this(context, accountType, clientId, tradingAccount, isMarginAccount, null);
    }

    public StandardAccBalanceDialog(Context context, String accountType, String clientId, String tradingAccount,
                                    boolean isMarginAccount, AbsHorAccBalanceAdapter balanceAdapter) {
        super(context, R.style.MainDialog, Gravity.NO_GRAVITY, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        this.clientId = clientId;
        this.tradingAccount = tradingAccount;
        this.accountType = accountType;
        this.isMarginAccount = isMarginAccount;
        this.context = context;
        portfolioController = new CustomerPortfolioController(this);

        this.balanceAdapter = balanceAdapter;
        // Must run after the fields are assigned, because view setup reads context,
        // isMarginAccount, accountType and balanceAdapter.
        findViewById();
    }

    /**
     * This setter and the three below only forward a display flag to the adapter; the null check
     * covers an adapter that was never set.
     */
    public void setDebitInterestEnable(boolean debitInterestEnable) {
        if (balanceAdapter != null) {
            balanceAdapter.setDebitInterestEnable(debitInterestEnable);
        }
    }

    public void setCalculateWithdrawableBalanceEnable(boolean calculateWithdrawableBalanceEnable) {
        if (balanceAdapter != null) {
            balanceAdapter.setCalculateWithdrawableBalanceEnable(calculateWithdrawableBalanceEnable);
        }
    }

    public void setLedgerBalanceEnable(boolean ledgerBalanceEnable) {
        if (balanceAdapter != null) {
            balanceAdapter.setLedgerBalanceEnable(ledgerBalanceEnable);
        }
    }

    public void setBuyingPowerWRGEnable(boolean buyingPowerWRGEnable) {
        if (balanceAdapter != null) {
            balanceAdapter.setBuyingPowerWRGEnable(buyingPowerWRGEnable);
        }
    }

    public void setAccountBalance(MarketID exchangeCode, AccountBalanceEnquiryResp acc) {
        setAccountBalance(exchangeCode, acc, true);
    }

    /**
     * Always shows the supplied balance first. When the channel's login has no trading account, or
     * isSelectExchange is false, it only hides the loading layout and sends no request. Example:
     * accountType "B", margin account, marginCheckInfo "X" and flag "Y" calls getAccountBalance;
     * the same with flag "N" calls getBankBalance for exchangeCode. Account types other than "A",
     * "S" and "B" send nothing and leave the loading layout as it is.
     */
    public void setAccountBalance(MarketID exchangeCode, AccountBalanceEnquiryResp acc, boolean isSelectExchange) {
        if (balanceAdapter != null) {
            balanceAdapter.setAccountBalance(acc);
        }
        if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).hasTradingAcc()) {
            firstLoadingLayout.setVisibility(View.GONE);
            return;
        }
        if (!isSelectExchange) {
            firstLoadingLayout.setVisibility(View.GONE);
            return;
        }

        if ("A".equals(accountType) || "S".equals(accountType)) {
            portfolioController.getAccountBalance(clientId, tradingAccount);

        } else if ("B".equals(accountType)) {

            if (isMarginAccount) {

                // The matches ignore case, so "m" counts as "M"; a null marginCheckInfo matches
                // neither value and falls to the bank balance request.
                if ("M".equalsIgnoreCase(marginCheckInfo)
                        || ("X".equalsIgnoreCase(marginCheckInfo)
                        && "Y".equalsIgnoreCase(marginCheckFlag))) {
                    portfolioController.getAccountBalance(clientId, tradingAccount);
                } else {
                    portfolioController.getBankBalance(exchangeCode, clientId, tradingAccount);

                }
            } else {
                portfolioController.getBankBalance(exchangeCode, clientId, tradingAccount);
            }
        }
    }

    public void setBankAccountBalance(AccountBalanceEnquiryResp acc) {
        if (balanceAdapter != null) {
            balanceAdapter.setBankAccountBalance(acc);
        }
    }

    /**
     * Note the argument order: flag first, then info. Both are kept for the request choice in
     * setAccountBalance and also passed to the adapter.
     */
    public void setMarginCheckInfo(String marginCheckFlag, String marginCheckInfo) {
        this.marginCheckFlag = marginCheckFlag;
        this.marginCheckInfo = marginCheckInfo;

        if (null != balanceAdapter) {
            balanceAdapter.setMarginCheckInfo(marginCheckFlag, marginCheckInfo);
        }
    }

    /**
     * Calls inside this method that pass a resource id go to the dialog's own view lookup, not
     * back to this no-argument method.
     */
    private void findViewById() {
        stockRecyclerView = (ttlRecyclerView) findViewById(R.id.prv_stock);
        pageIndicator = (PageIndicatorView) findViewById(R.id.piv_indicator);
        firstLoadingLayout = (ttlLinearLayout) findViewById(R.id.first_loading_layout);

        balanceLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        stockRecyclerView.setLayoutManager(balanceLayoutManager);

        // The snap helper makes each swipe settle on exactly one balance page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(stockRecyclerView);
        stockRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops, after the snap, so the first visible item is the
                // page the user landed on; -1 means no item is visible and the indicator is left
                // alone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                        position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    }
                    if (position != -1) {
                        pageIndicator.setSelectedPage(position);
                    }
                }
            }
        });

        if (null == balanceAdapter) {
            // The cast requires the context to be an Activity; any other context throws here.
            balanceAdapter = new StandardAccBalAdapter((Activity) context, isMarginAccount);
        }

        balanceAdapter.setHorizontalBalance(accountType);
        stockRecyclerView.setAdapter(balanceAdapter);
        // Lets the adapter close this dialog; the dialog type and object passed to the listener
        // are ignored.
        balanceAdapter.setDialogDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType dialogType, Object obj) {
                StandardAccBalanceDialog.this.dismiss();
            }
        });
        ttlLinearLayout mvRootLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        // Applies the section background by resource name, then refreshes the root layout's theme
        // and language.
        mvRootLayout.setBackgroundColorRscID("sys_section_bg_color");
        mvRootLayout.onThemeChanged();
        mvRootLayout.changeLanguage();
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void getTaskStatusResult(boolean isSuccess) {
    }

    @Override
    public void setReturnMessage(UIModelBase object) {
    }

    @Override
    public void beforeSubmit() {
         /* do nothing */
    }

    /**
     * Hides the loading layout whatever result object the controller passes.
     */
    @Override
    public void afterSubmit(final UIModelBase object) {
        if (firstLoadingLayout != null) {
            firstLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orderInfoList) {
        /* do nothing */
    }

    @Override
    public void setEnableMarketInfo(MarketID market, EnableMarketLoopResp obj) {
         /* do nothing */
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> transactionHistoryList) {
         /* do nothing */
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp pf) {
         /* do nothing */
    }

    /**
     * Answers getAccountBalance: sets the client cash list before the balance; a null response
     * clears both.
     */
    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp acc) {
        if (balanceAdapter != null) {
            balanceAdapter.setClientCashList((acc != null) ? acc.getClientCashList() : null);
            balanceAdapter.setAccountBalance(acc);
        }

    }

    @Override
    public void setCreateTradingAcc(CreateTradingAccResp obj) {
         /* do nothing */
    }

    /**
     * Lets a caller supply the cash list directly when no controller response is involved.
     */
    public void setClientCashList(List<ClientCashLoopResp> clientCashList) {
        if (balanceAdapter != null) {
            balanceAdapter.setClientCashList(clientCashList);
        }
    }

    @Override
    public void setEnableMarket(EnableMarketResp obj) {
         /* do nothing */
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_hbalance_dialog_layout;
    }

    @Override
    public void setManualCostStatus(String status, String message) {
         /* do nothing */
    }

    @Override
    public void setManualCostUpdate(ManualCostPerShareResp objectResponse) {
         /* do nothing */
    }

    /**
     * Answers getBankBalance; the response goes into the adapter's regular account balance slot,
     * not its bank balance slot.
     */
    @Override
    public void setBankBalance(AccountBalanceEnquiryResp objectResponse) {
        if (balanceAdapter != null) {
            balanceAdapter.setAccountBalance(objectResponse);
        }
    }

    /**
     * Waits for the next layout pass so the adapter's item count and the child views are ready
     * before scrolling. The listener removes itself after one call, so if the count is still 0
     * then, the position is dropped. Example: count 3 and position 1 gives a three-page indicator
     * with page 1 selected. The position is not checked against the count.
     */
    public void setScrollToPosition(int position) {
        if (null != stockRecyclerView) {

            stockRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int count = balanceAdapter != null ? balanceAdapter.getDataCount() : -1;
                    if (count > 0) {
                        pageIndicator.initIndicator(count);
                        balanceLayoutManager.scrollToPosition(position);
                        pageIndicator.setSelectedPage(position);
                    }
                    stockRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
    }

    @Override
    public void getQueryClientDetail(QueryClientDetailResp queryAccountDetails) {

    }

    @Override
    public void getQueryOptionItem(QueryCreateClientOptionItemResp queryCreateClientOptionItemResp) {

    }

    @Override
    public void getQueryAccountDetail(QueryAccountDetailsResp queryAccountDetailsResp) {

    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp body) {
         /* do nothing */
    }

    @Override
    public void setMarginPercent(String marginPercentMessage) {
         /* do nothing */
    }

    @Override
    public void setMarketActiveStepStatus(MarketID mMarket, MarketActiveStepStatus mMarketActiveStepStatus) {
         /* do nothing */
    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> marketActiveStepStatusMap) {
         /* do nothing */
    }

    @Override
    public void setW8BENFormSuccess(boolean success) {
         /* do nothing */
    }

    @Override
    public void setBcanConsent(BcanConsentResp obj) {
         /* do nothing */
    }
}
