/*
 * Shows the signed-in user's simulated holdings as a pull-to-refresh list, with the client name
 * and optionally a contest name above it. The activity builds a SimulationInvestController with
 * itself as the view. initData and pull-to-refresh ask that controller for portfolios by user ID,
 * sub trading account and default market. Results come back through beforeSubmit, setPortfolios
 * and afterSubmit, which switch the refresh view between its loading, list, empty and error
 * states. findViewById must run before initData, which uses refreshView, and initData before
 * setListener, which uses the adapter it creates.
 */
package ttl.android.winvest.ui.simulation;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.SimulationInvestController;
import ttl.android.winvest.controller.view.cms.community.SimulationInvestView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResult;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountSwitchResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfo;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfoResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.cms.community.JoinCompetitionResp;
import ttl.android.winvest.model.ui.cms.portfolio.PortfolioInstrumentInfo;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.ui.simulation.adapter.PortfoliosAdapter;

public class SimulationHoldActivity extends SimulationBaseActivity implements SimulationInvestView{

	//Controller
	private SimulationInvestController investController;

	//UI components
	private ttlImageView tradingIconView;
	private ttlTextView accountNameView;
	private ttlTextView gameNameView;
	private CustomRefreshView refreshView;

	//Data
	private CompetitionRelatedResp competitionRelated;

	//Adapter
	private PortfoliosAdapter portfoliosAdapter;

	public SimulationHoldActivity() {
		super(true);
		// The controller gets this activity as its view, so portfolio results arrive through the
		// SimulationInvestView callbacks further down.
		investController = new SimulationInvestController(this);
	}

	@Override
	public int layout() {
		// The status bar color is taken from the current skin each time the layout is resolved,
		// not from a fixed resource.
		setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
		return R.layout.wv_activity_simulation_hold;
	}

	@Override
	public void findViewById() {
		super.findViewById();

		if(mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("label_simulation_hold"));
			mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");
		}
		accountNameView = (ttlTextView) findViewById(R.id.tv_simulationHoldAccount);
		tradingIconView = (ttlImageView) findViewById(R.id.iv_holdTradingIcon);
		gameNameView = (ttlTextView) findViewById(R.id.tv_simulationHoldGame);
		refreshView = (CustomRefreshView) findViewById(R.id.rv_hold);
		// Separators between rows use the skin's separator color, the same key applied to the
		// divider view in applyThemeColors.
		refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_separate_bg_color"));
		// Load-more is off because the whole portfolio comes back in one request, which is why
		// onLoadMore below does nothing.
		refreshView.setLoadMoreEnable(false);

		applyThemeColors();
	}

	/**
	 * Binds the static labels, layouts and dividers to skin color keys. accountNameView and
	 * gameNameView must already be found, so this runs at the end of findViewById.
	 */
	private void applyThemeColors(){
		ttlTextView tv_simulation_account = (ttlTextView)findViewById(R.id.tv_simulation_account);
		ttlTextView tv_nameID = (ttlTextView)findViewById(R.id.tv_nameID);
		ttlTextView tv_market_holder = (ttlTextView)findViewById(R.id.tv_market_holder);
		ttlTextView tv_priceCost = (ttlTextView)findViewById(R.id.tv_priceCost);
		ttlLinearLayout llyt_root = (ttlLinearLayout)findViewById(R.id.llyt_root);
		ttlLinearLayout llyt_user = (ttlLinearLayout)findViewById(R.id.llyt_user);
		ttlRelativeLayout rlyt_simulation_type = (ttlRelativeLayout)findViewById(R.id.rlyt_simulation_type);
		ttlTextView divider1 = (ttlTextView)findViewById(R.id.divider1);
		ttlLinearLayout llyt_list_header = (ttlLinearLayout)findViewById(R.id.llyt_list_header);
		ttlTextView divider = (ttlTextView)findViewById(R.id.divider);

		tv_simulation_account.setTextColorRscID("simulation_user_text_color");
		tv_nameID.setTextColorRscID("sys_list_simulation_header_font_color");
		tv_market_holder.setTextColorRscID("sys_list_simulation_header_font_color");
		tv_priceCost.setTextColorRscID("sys_list_simulation_header_font_color");
		accountNameView.setTextColorRscID("simulation_user_text_color");
		gameNameView.setTextColorRscID("sys_simulation_font_color");
		llyt_root.setBackgroundColorRscID("sys_simulation_section_bg_color");
		llyt_user.setBackgroundColorRscID("simulation_user_bg_color");
		divider1.setBackgroundColorRscID("sys_simulation_bg_color");
		divider.setBackgroundColorRscID("sys_simulation_separate_bg_color");

		// Called after every resource ID above has been assigned, so the root layout refreshes its
		// theme and language with the new keys in place.
		llyt_root.onThemeChanged();
		llyt_root.changeLanguage();
	}

	@Override
	public void initData() {
		super.initData();
		// The same request is sent again from onRefresh, so both paths read the current user, sub
		// account and market from LoginCMSManager at call time.
		investController.getPortfilios(LoginCMSManager.getInstance().getUserID(),LoginCMSManager.getInstance().getSubTradingAccID(), LoginCMSManager.getInstance().getDefaultMarket());
		portfoliosAdapter = new PortfoliosAdapter(activity);
		refreshView.setAdapter(portfoliosAdapter);

		if(mvArgumentValue != null) {
			// The contest name shows only when the launch argument is a CompetitionRelatedResp.
			// Any other argument type leaves competitionRelated null and the game name unset.
			if(mvArgumentValue.getArgumentValue() instanceof CompetitionRelatedResp) {
				competitionRelated = (CompetitionRelatedResp)mvArgumentValue.getArgumentValue();

				if(competitionRelated != null) {
					// A null or empty contest display becomes an empty string, clearing the view
					// rather than showing "null".
					gameNameView.setText(Utils.isNullOrEmpty(competitionRelated.getContestDisplay()) ? "" : competitionRelated.getContestDisplay());
				}
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
	}

	@Override
	public void setListener() {
		super.setListener();

		portfoliosAdapter.setItemClickCallback(new ItemClickCallback() {

			@Override
			public void onItemClick(int position, Object object, View view) {
				openInstrumentDetail(position, (PortfolioInstrumentInfo)object, view);
			}

			public void openInstrumentDetail(int position, PortfolioInstrumentInfo object, View view) {
				ActivityLaunchArgument info = new ActivityLaunchArgument();
				info.setArgumentValue(object.getInstrumentID());
				// The competition context goes to the detail screen as the second argument. It can
				// be null when this screen was opened without a CompetitionRelatedResp.
				info.setArgumentValue2(competitionRelated);
				startActivity("130006", info);
			}
		});

		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onRefresh() {
				investController.getPortfilios(LoginCMSManager.getInstance().getUserID(),LoginCMSManager.getInstance().getSubTradingAccID(), LoginCMSManager.getInstance().getDefaultMarket());
			}

			@Override
			public void onLoadMore() {

			}
		});

		refreshView.setRefreshing(true);
	}

	@Override
	public void beforeSubmit() {
		refreshView.showRefreshing();
	}

	@Override
	public void afterSubmit(UIModelBase uiModelBase) {
		refreshView.complete();

		// The error view replaces the list only when no rows are shown. For example, if an earlier
		// load filled 3 rows and a later refresh fails, getDataCount() is 3, so the old rows stay
		// and no error is shown.
		if(portfoliosAdapter.getDataCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
			refreshView.setErrorView(uiModelBase);
		}
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object data) {
		super.onAfterDismiss(dialogType, data);
	}

	@Override
	public void setCompetitions(List<CompetitionInfo> competitions) {

	}

	@Override
	public void setTradingAccount(List<TradingAccountResult> accounts) {
		
	}

	@Override
	public void setSwitchAccount(TradingAccountSwitchResp accounts) {
		
	}

	@Override
	public void setCompetitionInfo(CompetitionInfoResp info) {

	}

	@Override
	public void setJoinCompetition(JoinCompetitionResp join) {
		
	}

	@Override
	public void setRanking(int rank) {

	}

	@Override
	public void setPortfolios(PortfoliosResp portfoliosResp) {
		// The client name is set on every portfolio response, including empty ones, so the header
		// fills in even when there are no holdings.
		accountNameView.setText(LoginCMSManager.getInstance().getClientName());

		// A null response and a response with a null or empty item list both lead to the empty
		// view, and the adapter keeps whatever data it had before.
		if(portfoliosResp == null || Utils.isNullOrEmpty(portfoliosResp.getInstrumentItems())) {
			refreshView.setEmptyView();
		}
		else {
			refreshView.showListView();
			portfoliosAdapter.updateData(portfoliosResp.getInstrumentItems());
		}
	}

	@Override
	public void setCompetitionRelated(CompetitionRelatedResp competitionRelated) {

	}
}
