/*
 * Shows a refreshable list of fund houses and opens another screen for the one tapped. A
 * MarketFundController built with this activity as its MarketFundView fetches the list.
 * beforeSubmit and afterSubmit drive the refresh indicator around each request, and results arrive
 * through setFundsHouse into the adapter. Views are bound in findViewById, the adapter is created
 * in initData and listeners are attached in setListener, so each step relies on fields the one
 * before it assigned.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFundController;
import ttl.android.winvest.controller.view.market.MarketFundView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.cms.admin.CompanyDocumentResp;
import ttl.android.winvest.model.ui.fund.QueryFundHoseInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketFundHouseAdapter;

public class MarketFundHouseActivity extends BaseNewActivity implements MarketFundView {

    private CustomRefreshView refreshView;
    private MarketFundHouseAdapter adapter;
    /**
     * Receives this activity as its MarketFundView, the interface whose setFundsHouse and
     * setMasterInstruments are implemented below.
     */
    private MarketFundController controller = new MarketFundController(this);

    public MarketFundHouseActivity() {
        super(true);
    }

    private void applyTheme() {
        // <-------------------------- apply theme ----------------------->
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById( R.id.layoutRoot );
        layoutRoot.setBackgroundColorRscID("sys_bg_color");
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
    }

    @Override
    public void afterSubmit(UIModelBase respData) {
        super.afterSubmit(respData);
        // The refresh indicator is completed on every response, success or not, before the status
        // is checked.
        if (refreshView != null) {
            refreshView.complete();
        }

        // On failure, only CompanyDocumentResp responses switch to the error view, and only while
        // the adapter holds no rows: a failed refresh with 5 rows already shown leaves those rows
        // in place, while one with 0 rows shows the error.
        if (!WinvestServicesValidatorManager.isSuccessStatus(respData)) {
            if(respData != null && respData instanceof CompanyDocumentResp) {
                if(adapter != null && adapter.getDataCount() < 1){
                    if (refreshView != null) {
                        refreshView.setErrorView(respData);
                    }
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();

        if (refreshView != null) {
            refreshView.showRefreshing();
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("label_fund_house"));
        }

        refreshView = (CustomRefreshView) findViewById(R.id.rlvFundHouse);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        refreshView.setLoadMoreEnable(false);
        refreshView.setRefreshEnable(true);

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();


        adapter = new MarketFundHouseAdapter(this);
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_fund_house;
    }

    @Override
    public void setFundsHouse(List<QueryFundHoseInfo> result) {
        // The list view is restored before updating, and an update that leaves zero rows swaps to
        // the empty view instead.
        refreshView.showListView();
        adapter.updateData(result);

        if (adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setMasterInstruments(List<InstrumentMasterInfoResp> result) {
        //nothing to do here
    }

    @Override
    public void setListener() {
        super.setListener();
        // The tapped QueryFundHoseInfo is passed whole as the launch argument of the next screen.
        adapter.setItemClickCallback(new ItemClickCallback<QueryFundHoseInfo>() {
            @Override
            public void onItemClick(int position, QueryFundHoseInfo item, View v) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(item);
                startActivity("400050", argument);
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is the only path in this class that calls getFundsHouse, since
                // load-more is disabled in findViewById.
                controller.getFundsHouse();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Refreshing state is set last, once the load listener above is attached.
        refreshView.setRefreshing(true);
    }
}
