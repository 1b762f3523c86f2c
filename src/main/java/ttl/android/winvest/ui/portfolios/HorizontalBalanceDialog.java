/*
 * Dialog that fetches and shows one account's balance as horizontally swiped pages, and acts as
 * the view for its own CustomerPortfolioController. setAccountBalance(marketId, ...) shows the
 * given response at once. Then, if the user has a trading account, it asks the controller for a
 * fresh account balance (type "A") or bank balance (type "B") for the stored client and trading
 * account. The view callbacks setAccountBalance and setBankBalance both hand their data to the
 * same adapter, and afterSubmit hides the loading layout. Most other view callbacks are empty
 * here.
 */
package ttl.android.winvest.ui.portfolios;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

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
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.portfolios.adapter.HorizontalBalanceAdapter;

public class HorizontalBalanceDialog extends BaseDialog implements CustomerPortfolioView {

    private ttlRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HorizontalBalanceAdapter adapter = null;
    private Context context;
    private PageIndicatorView pageIndicator;
    /**
     * clientId, tradingAccId and accountType are set once in the constructor and are used for
     * every balance request.
     */
    private String clientId;
    private String tradingAccId;
    /**
     * Chooses which balance is requested in setAccountBalance, and is also passed to the adapter.
     */
    private String accountType;
    /**
     * Created with this dialog as its view, so its results come back through this class's
     * callbacks.
     */
    private CustomerPortfolioController controller;
    /**
     * Hidden by afterSubmit, or right away when the user has no trading account.
     */
    private ttlLinearLayout loadingLayout;

    public HorizontalBalanceDialog(Context context, String accountType, String clientId, String tradingAccId) {
        super(context, R.style.MainDialog, 0, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.clientId = clientId;
        this.tradingAccId = tradingAccId;
        this.accountType = accountType;
        this.context = context;
        this.controller = new CustomerPortfolioController(this);
        findViewById();
    }

    private void findViewById() {
        recyclerView = findViewById(R.id.prv_stock);
        pageIndicator = findViewById(R.id.piv_indicator);
        loadingLayout = findViewById(R.id.first_loading_layout);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = -1;
                    if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                        final LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                    }
                    if (firstVisibleItemPosition != -1) {
                        pageIndicator.setSelectedPage(firstVisibleItemPosition);
                    }
                }
            }
        });

        // As in AccountBalanceDialog, the context must be an Activity for this cast to succeed.
        adapter = new HorizontalBalanceAdapter((Activity) context, accountType);
        recyclerView.setAdapter(adapter);
        adapter.setDialogDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType type, Object data) {
                dismiss();
            }
        });

        ttlLinearLayout layout = findViewById(R.id.layoutDialog);
        // The background color is set by skin resource name and is then applied together with the
        // current language.
        layout.setBackgroundColorRscID("sys_section_bg_color");
        layout.onThemeChanged();
        layout.changeLanguage();
    }

    @Override
    public void afterSubmit(UIModelBase asyncTaskResult) {
        // Hides the loading layout after any finished request, whether it succeeded or not.
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_hbalance_dialog_layout;
    }

    @Override
    public void getQueryAccountDetail(QueryAccountDetailsResp accountDetailsResp) {
    }

    @Override
    public void getQueryClientDetail(QueryClientDetailResp queryClientDetailResp) {
    }

    @Override
    public void getQueryOptionItem(QueryCreateClientOptionItemResp optionItemResp) {
    }

    @Override
    public void getTaskStatusResult(boolean isSubmitSuccess) {
    }

    @Override
    public Context getViewContext() {
        // Gives the controller the context this dialog was created with.
        return context;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp bankBalanceEnquiryResp) {
        // Bank and account balances go through the same adapter method, so the adapter shows
        // whichever response arrived last.
        adapter.setAccountBalance(bankBalanceEnquiryResp);
    }

    @Override
    public void setBcanConsent(BcanConsentResp retailAcctDetailsResp) {
    }

    @Override
    public void setCreateTradingAcc(CreateTradingAccResp createTradingAccResp) {
    }

    @Override
    public void setEnableMarket(EnableMarketResp enableMarketResp) {
    }

    @Override
    public void setEnableMarketInfo(MarketID market, EnableMarketLoopResp resp) {
    }

    @Override
    public void setManualCostStatus(String portfolioInstrumentInfoRespTransRefNo, String errorMsg) {
    }

    @Override
    public void setManualCostUpdate(ManualCostPerShareResp manualCostPerShareResp) {
    }

    @Override
    public void setMarginPercent(String responseXML) {
    }

    @Override
    public void setMarketActiveStepStatus(MarketID marketId, MarketActiveStepStatus statusArr) {
    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> mvMarketActiveStepStatusMap) {
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orderInfoList) {
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp portfolioEnquiry) {
    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp portfoliosPushStatusResp) {
    }

    @Override
    public void setReturnMessage(UIModelBase returnMessage) {
    }

    /**
     * Same deferred jump as in AccountBalanceDialog. It runs once on the next layout pass, and
     * only moves when the adapter already holds data; position is not range-checked.
     */
    public void setScrollToPosition(final int position) {
        if (recyclerView != null) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 初始化首先全部itemView绘制结束后，才滑动到指定位置
                    int firstVisibleItem = adapter.getDataCount();
                    if (firstVisibleItem > 0) {
                        pageIndicator.initIndicator(firstVisibleItem);
                        layoutManager.scrollToPosition(position);
                        pageIndicator.setSelectedPage(position);
                    }
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> resp) {
    }

    /**
     * The given response is shown first, which may be data the caller already had, and is then
     * replaced when the fresh response arrives. For example, with accountType "B" and a trading
     * account, the bank balance for marketId is requested.
     */
    public void setAccountBalance(MarketID marketId, AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        adapter.setAccountBalance(accountBalanceEnquiryResp);
        // The trading account check uses the default channel, not a channel chosen by accountType.
        if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).hasTradingAcc()) {
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        // 按账户类型请求账户结余或银行结余
        if ("A".equals(accountType)) {
            controller.getAccountBalance(clientId, tradingAccId);
        } else if ("B".equals(accountType)) {
            controller.getBankBalance(marketId, clientId, tradingAccId);
        }
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        // Callback from the controller; it replaces whatever the adapter is showing.
        adapter.setAccountBalance(accountBalanceEnquiryResp);
    }

    @Override
    public void setW8BENFormSuccess(boolean success) {
    }
}
