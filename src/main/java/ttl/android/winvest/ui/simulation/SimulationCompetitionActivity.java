/*
 * Shows a pull-to-refresh list of simulation competitions for the logged-in user and opens a
 * detail screen when one is tapped. The constructor builds a SimulationInvestController with this
 * activity as its view, so results come back through the SimulationInvestView callbacks below.
 * findViewById sets up the header and list, initData attaches the adapter, and setListener
 * installs the click and refresh handlers and then turns on the refreshing state. Each refresh
 * asks the controller for competitions by user ID. The controller brackets the request with
 * beforeSubmit and afterSubmit and hands the list to setCompetitions.
 */
package ttl.android.winvest.ui.simulation;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.SimulationInvestController;
import ttl.android.winvest.controller.view.cms.community.SimulationInvestView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResult;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountSwitchResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfo;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfoResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.cms.community.JoinCompetitionResp;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.ui.simulation.adapter.SimulationCompetitionAdapter;

/**
 * 模拟 - 比赛
 */
public class SimulationCompetitionActivity extends SimulationBaseActivity implements SimulationInvestView {

    /**
     * Holds the list together with its refreshing, empty and error states, which the controller
     * callbacks switch between.
     */
    private CustomRefreshView refreshView;
    private SimulationCompetitionAdapter competitionAdapter;
    private SimulationInvestController investController;

    public SimulationCompetitionActivity() {
        super(true);
        investController = new SimulationInvestController(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mvHeaderControl.setTitle(getLabelString("label_simulation_competiton"));
        mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");
        refreshView = (CustomRefreshView) findViewById(R.id.rlvCompetition);
        // Puts 4dp gaps between items, drawn in the simulation background colour.
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_bg_color"),
                Utils.dip2px(context, 4f));
        // Paging is off, which matches the empty onLoadMore below, so requests only go through
        // onRefresh.
        refreshView.setLoadMoreEnable(false);
        applyTheme();
    }

    /**
     * Sets the root background, then asks the layout to reapply its theme and language so the skin
     * colours and labels take effect.
     */
    private void applyTheme() {
        ttlLinearLayout ll = (ttlLinearLayout) findViewById(R.id.competitonLayout);
        ll.setBackgroundColorRscID("sys_simulation_bg_color");
        ll.onThemeChanged();
        ll.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // setListener registers the click callback on this adapter, so initData must run before
        // setListener.
        competitionAdapter = new SimulationCompetitionAdapter(activity);
        refreshView.setAdapter(competitionAdapter);
    }

    @Override
    public int layout() {
        // Colours the status bar as a side effect of supplying the layout resource.
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
        return R.layout.wv_activity_simulation_competition;
    }

    @Override
    public void setListener() {
        super.setListener();
        competitionAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                // The cast holds because setCompetitions fills the adapter only with
                // CompetitionInfo items.
                openCompetition(position, (CompetitionInfo) item, view);
            }

            private void openCompetition(int position, CompetitionInfo item, View view) {
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                args.setArgumentValue(item);
                // Launches the screen registered under this id and passes the tapped competition
                // as its argument; position and view are not used.
                startActivity("130015", args);
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // The user ID is read again on every pull, so a refresh always uses the current
                // login.
                investController.getCompetitions(LoginCMSManager.getInstance().getUserID());
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Turns on the refreshing state only after the load listener is attached.
        refreshView.setRefreshing(true);
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        // The indicator is stopped whatever the result. The error view replaces the list only when
        // nothing is shown and the response is not a success. A failed refresh over three loaded
        // items leaves those items visible.
        refreshView.complete();
        if (competitionAdapter.getDataCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(resp)) {
            refreshView.setErrorView(resp);
        }
    }

    @Override
    public void setCompetitions(List<CompetitionInfo> competitions) {
        // On a null or empty result the empty view is shown and the adapter is not updated, so it
        // keeps whatever it held before.
        if (Utils.isNullOrEmpty(competitions)) {
            refreshView.setEmptyView();
        } else {
            competitionAdapter.updateData(competitions);
        }
    }

    /**
     * This screen only requests the competition list, so this callback and those below have empty
     * bodies.
     */
    @Override
    public void setCompetitionInfo(CompetitionInfoResp resp) {

    }

    @Override
    public void setCompetitionRelated(CompetitionRelatedResp resp) {

    }

    @Override
    public void setJoinCompetition(JoinCompetitionResp resp) {

    }

    @Override
    public void setPortfolios(PortfoliosResp portfolios) {

    }

    @Override
    public void setRanking(int rank) {

    }


    @Override
    public void setTradingAccount(List<TradingAccountResult> resp) {

    }

    @Override
    public void setSwitchAccount(TradingAccountSwitchResp resp) {

    }
}
