/*
 * Shows a portfolio's position list in a recycler view. The adapter is fed position summaries,
 * account balances and failed responses handed in through the inherited setters. Requests are
 * always sent by the parent fragment: this tab asks it to resend on a manual refresh, on a reload
 * tap, or on resume after a refresh that arrived while the fragment was not added. Order updates
 * are subscribed on two channels and both subscriptions are removed in onDestroy. Tapping a row
 * opens a position-detail screen or, failing that, a quote page.
 */
package ttl.android.winvest.ui.portfolios;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemSubClickListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.fno.FnoPortfoliosResp;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosHoldFnoV2Adapter;

public class PortfoliosFnoPositionFragment extends AbsPortfoliosTabFragment {
    private ttlRecyclerView recyclerView;
    private PortfoliosHoldFnoV2Adapter adapter;

    private ttlLinearLayout totalMarginAmtLayout;
    private ttlTextView totalMarginAmtLabel;
    private ttlTextView totalMarginAmtText;

    private ttlTextView tipsText;

    /**
     * Set when a manual refresh arrives while the fragment is not added, so onResume can send the
     * request once the fragment is back.
     */
    private boolean refreshPending = false;

    public PortfoliosFnoPositionFragment(){
        mvRootLayoutID = R.id.rootLayoutPortfoliosPosition;
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        super.afterSubmit(result);
        // Only failed results are handled here. A failed FnoPortfoliosResp switches the list to
        // the adapter's error view; other failed result types are left to the superclass.
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (result instanceof FnoPortfoliosResp) {
                if (adapter != null) {
                    adapter.setErrorView(result);
                }
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        recyclerView = (ttlRecyclerView) findViewById(R.id.rvHoldPortfolioList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        totalMarginAmtLayout = (ttlLinearLayout) findViewById(R.id.layoutTotalMarginAmt);
        // Starts hidden, and nothing here makes it visible again.
        totalMarginAmtLayout.setVisibility(View.GONE);
        totalMarginAmtLabel = (ttlTextView) findViewById(R.id.txtTotalMarginAmtLabel);
        totalMarginAmtText = (ttlTextView) findViewById(R.id.txtTotalMarginAmt);

        tipsText = (ttlTextView) findViewById(R.id.txtPortfoliosTips);

        // applyTheme uses the label, amount and tips views, so it must run after the lookups
        // above.
        applyTheme();

        // Subscribes to the stock channel here and to the account category's channel in initData;
        // onDestroy removes the same two subscriptions.
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter takes the account category current at this point.
        adapter = new PortfoliosHoldFnoV2Adapter(mActivity, mvCurrentAccCategory);
        adapter.setShowStatusView(true);
        recyclerView.setAdapter(adapter);

        getBottomMessage(tipsText, MessageNo.Msg638);

        RuntimeData.getInstance().addOrderSubscriber(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory), this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragement_portfolios_fno_position;
    }

    @Override
    public void manualRefreshOrders(CommSelectType mCommSelectType) {
        super.manualRefreshOrders(mCommSelectType);
        // The flag is raised first and cleared straight away if the fragment is added. Otherwise
        // it stays true and the request is sent later from onResume.
        refreshPending = true;
        if (isAdded()) {
            refreshPending = false;
            if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                ((AbsPortfoliosFragment) mvParentFragment).sendRequest(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeOrderSubscriber(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory), this);
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock, this);
    }

    @Override
    public void onRefreshSettings(MessageType mt) {
        super.onRefreshSettings(mt);
        if (mt != null) {
            // A language change also reloads the bottom tips message, since its text depends on
            // language. A theme change only refreshes the adapter.
            if (mt == MessageType.CHANGE_LANGUAGE) {
                if (adapter != null) {
                    adapter.refreshStateTheme();
                }
                if (tipsText != null) {
                    getBottomMessage(tipsText, MessageNo.Msg638);
                }
            } else if (mt == MessageType.CHANGE_THEME) {
                if (adapter != null) {
                    adapter.refreshStateTheme();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a refresh while detached leaves refreshPending true, so the first resume clears
        // it and calls sendRequest(true) once; later resumes send nothing.
        if (refreshPending) {
            refreshPending = false;
            if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                ((AbsPortfoliosFragment) mvParentFragment).sendRequest(true);
            }
        }
    }

    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> accBalanceInfos) {
        super.setAccountBalanceInfos(accBalanceInfos);
        if (adapter != null) {
            adapter.setAccBalanceWithCurrencyMap(accBalanceInfos);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Relies on initData having created the adapter, because adapter is used here without a
        // null check. A reload tap passes false, unlike the refresh paths, which pass true.
        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                    ((AbsPortfoliosFragment) mvParentFragment).sendRequest(false);
                }
            }
        });

        adapter.setSubClickListener(new ItemSubClickListener() {
            public void openPositionDetail(PositionSummaryInfo data, View view) {
                if (mvCurrentAccCategory != null) {
                    ActivityLaunchArgument args = new ActivityLaunchArgument();
                    // The detail screen receives the position, client ID and trading account.
                    args.setArgumentValue(data);
                    args.setArgumentValue4(mvCurrentClientID);
                    args.setArgumentValue5(mvCurrentTradingAcc);
                    // Example: a SecuritiesOptions account with function "300019" enabled starts
                    // that screen. The same account with "300019" disabled falls through to the
                    // quote page. With no account category, the tap does nothing.
                    if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions && mvAppInstance.isFunctionEnable("300019")) {
                        PortfoliosFnoPositionFragment.this.startActivity("300019", args);
                    } else if (mvCurrentAccCategory == AccountCategory.IndexFutures && mvAppInstance.isFunctionEnable("300018")) {
                        PortfoliosFnoPositionFragment.this.startActivity("300018", args);
                    } else {
                        // Requires the host activity to be a BaseNewActivity. The market is looked
                        // up from the position's market ID name.
                        OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, MarketID.getMarketIDbyName(data.getMarketId()), data.getSymbol());
                    }
                }
            }

            @Override
            public void onItemSubClick(Object data, View subView) {
                // Casts without checking, so the adapter must pass a PositionSummaryInfo.
                openPositionDetail((PositionSummaryInfo) data, subView);
            }
        });
    }

    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> positionSummaryInfo) {
        super.setPositionSummaryInfos(positionSummaryInfo);
        // The null check covers data arriving before initData has built the adapter; such data is
        // not passed to the adapter.
        if (adapter != null) {
            adapter.setPositionSummaryInfoList(positionSummaryInfo);
        }
    }

    private void applyTheme() {
        // The root view must be a ttlLinearLayout. Colour resource names are set first, and then
        // the theme and language changes are applied to the whole root.
        ttlLinearLayout root = (ttlLinearLayout) getRootView();
        root.setBackgroundColorRscID("sys_bg_color");
        totalMarginAmtLabel.setTextColorRscID("sys_font_color");
        totalMarginAmtText.setTextColorRscID("sys_font_color");
        tipsText.setTextColorRscID("sys_font_sub_color");
        root.onThemeChanged();
        root.changeLanguage();
    }
}
