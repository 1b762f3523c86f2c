/*
 * Shows the top ranking for the contest passed in at launch, paged through pull-to-refresh and
 * load-more, and opens a ranking detail screen when a row is tapped. A refresh asks
 * TopRankingListEnquiryController for page 1, and load-more asks for pageIndex plus one. Results
 * arrive in setTopRankingViewList and failures in afterSubmit. On a refresh, the first returned
 * row is the user's own entry: its ID is kept in topRankId, it is dropped from the list, and
 * displayed rows with that ID are flagged as self. A page with fewer than 20 rows ends load-more.
 */
package ttl.android.winvest.ui.simulation;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.TopRankingListEnquiryController;
import ttl.android.winvest.controller.view.cms.community.TopRankingViewList;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.cms.community.TopRankingRows;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.ui.simulation.adapter.TopRankingAdapter;

public class SimulationTopRankGameActivity extends SimulationBaseActivity implements TopRankingViewList{
	private ttlTextView holdAccountText;
	private ttlTextView holdGameText;
	
	private CustomRefreshView refreshView;

	private TopRankingAdapter adapter;
	private CompetitionRelatedResp contest;
	/**
	 * The last page requested. It is reset to 1 by a refresh result, raised before each load-more
	 * request and lowered again if that request fails.
	 */
	private int pageIndex = 1;
	/**
	 * ID of the user's own row from the latest refresh, used to flag matching rows on later pages.
	 */
	private String topRankId;

	private TopRankingListEnquiryController enquiryController = new TopRankingListEnquiryController(this);

	public SimulationTopRankGameActivity() {
		super(true);
	}

	/**
	 * Sets skin colour resource names on the list header, sections and account strip, then has the
	 * root layout re-apply theme and language. It uses holdAccountText and holdGameText, so
	 * findViewById must assign them first.
	 */
	private void applyTheme() {
		ttlLinearLayout contentLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);
		ttlRelativeLayout competitionLayout = (ttlRelativeLayout) findViewById(R.id.competitionLayout);
		ttlLinearLayout accountLayout = (ttlLinearLayout) findViewById(R.id.accountLayout);
		ttlLinearLayout listHeaderLayout = (ttlLinearLayout) findViewById(R.id.llyt_list_header);
		ttlTextView rankingText = (ttlTextView) findViewById(R.id.tv_simulation_ranking);
		ttlTextView hkdText = (ttlTextView) findViewById(R.id.tv_simulation_HKD);
		ttlTextView profitLossText = (ttlTextView) findViewById(R.id.tv_simulation_profit_loss);
		ttlTextView divider = (ttlTextView) findViewById(R.id.divider);

		rankingText.setTextColorRscID("sys_list_simulation_header_font_color");
		hkdText.setTextColorRscID("sys_list_simulation_header_font_color");
		profitLossText.setTextColorRscID("sys_list_simulation_header_font_color");
		divider.setBackgroundColorRscID("sys_simulation_separate_bg_color");
		
		holdAccountText.setTextColorRscID("simulation_user_text_color");
		holdGameText.setTextColorRscID("sys_simulation_value_text_font_color");
		
		contentLayout.setBackgroundColorRscID("sys_simulation_bg_color");
		competitionLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");
		accountLayout.setBackgroundColorRscID("simulation_user_bg_color");
		listHeaderLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");
		

		contentLayout.onThemeChanged();
		contentLayout.changeLanguage();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("label_top_rank"));
			mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");
		}

		holdAccountText = (ttlTextView) findViewById(R.id.tv_simulationHoldAccount);
		holdGameText = (ttlTextView) findViewById(R.id.tv_simulationHoldGame);

		refreshView = (CustomRefreshView) findViewById(R.id.rlvRanking);
		refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_bg_color"),Utils.dip2px(context, 0));
		// The ranking is paged, so load-more starts enabled; setTopRankingViewList turns it off at
		// the last page.
		refreshView.setLoadMoreEnable(true);
		applyTheme();
	}

	@Override
	public void initData() {
		super.initData();

		holdAccountText.setText(LoginCMSManager.getInstance().getClientName());

		adapter = new TopRankingAdapter(activity);
		refreshView.setAdapter(adapter);

		if (mvArgumentValue != null){
			// Without a contest, a refresh shows an error view instead of requesting, and
			// load-more requests nothing.
			contest = (CompetitionRelatedResp) mvArgumentValue.getArgumentValue();
			if (contest != null){
				holdGameText.setText(Utils.isNullOrEmpty(contest.getContestDisplay())?"":contest.getContestDisplay());
			}
		}
	}

	@Override
	public int layout() {
		setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
		return R.layout.wv_activity_top_ranking;
	}

    @Override
	public void setListener() {
		super.setListener();

		//ItemClickCallback implement for itemClick event
		adapter.setItemClickCallback(new ItemClickCallback() {
			@Override
			public void onItemClick(int position, Object data, View itemView) {
				openRankingDetail(position, (TopRankingRows) data, itemView);
			}

			public void openRankingDetail(int position, TopRankingRows data, View itemView) {
				ActivityLaunchArgument argument = new ActivityLaunchArgument();
				argument.setArgumentValue(data);
				// Opens the detail screen registered under this code, with the tapped ranking row
				// as its argument.
				SimulationTopRankGameActivity.this.startActivity("130009", argument);
			}
		});
		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onRefresh() {
				loadRankingList();
			}

			@Override
			public void onLoadMore() {
				// No request is made without a contest. For example, after page 1, a pull-up sets
				// pageIndex to 2 and asks for page 2.
				if (contest != null){
					pageIndex++;
					enquiryController.getTopRankingListEnquiry(LoginCMSManager.getInstance().getUserID(),"all", pageIndex, contest.getContestId());
				}
			}
		});
		refreshView.setRefreshing(true);
	}

	@Override
	public void afterSubmit(UIModelBase uiModel) {
		// Read before complete() is called, to tell a failed refresh from a failed load-more.
		boolean wasRefreshing = refreshView.isRefreshing();
		refreshView.complete();
		if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)){
			// Only a failed load-more gives back its page number. For example, a failed request
			// for page 3 returns pageIndex to 2, so the next pull-up asks for page 3 again.
			if (!wasRefreshing){
				pageIndex--;
			}
			// With no rows, an error view replaces the list; otherwise the rows stay and the error
			// goes through onError.
			if (adapter.getDataCount() < 1){
				refreshView.setErrorView(uiModel);
			}else{
				refreshView.onError(uiModel);
			}
		}
	}

	private void loadRankingList(){
		if (contest != null){
            // Re-enabled because a short earlier page may have switched load-more off.
            refreshView.setLoadMoreEnable(true);
			enquiryController.getTopRankingListEnquiry(LoginCMSManager.getInstance().getUserID(), "all", 1, contest.getContestId());
		}else{
			// Nothing is requested without a contest. The spinner stops, and an error view with no
			// model is shown if the list is empty.
			refreshView.complete();
			if (adapter.getDataCount() < 1) {
				refreshView.setErrorView(null);
			}
		}
	}

	@Override
	public void setTopRankingViewList(int requestID, List<TopRankingRows> topRankingViewList) {
		// A refresh result replaces the list; any other result is a load-more page added to it.
		if (refreshView.isRefreshing()) {
			pageIndex = 1;
			if(Utils.isNullOrEmpty(topRankingViewList)){
				adapter.clearData();
				refreshView.setEmptyView();
			}else{
				// 第一筆為自己的排名
				topRankId = topRankingViewList.get(0).getId();
				int elementSize = topRankingViewList.size();
				if (elementSize>=1)
				{
					// The rows after the own-rank entry. For example, 20 returned rows show 19
					// ranks, and the first row is kept only for its ID.
					List<TopRankingRows> newTopRankingViewList = topRankingViewList.subList(1,elementSize);
					markSelfRank(topRankId, newTopRankingViewList);
					adapter.updateData(newTopRankingViewList);
				}
			}
		}else{
			if (!Utils.isNullOrEmpty(topRankingViewList)) {
				markSelfRank(topRankId,topRankingViewList);
				// An empty adapter takes the page as new data; otherwise the page is appended.
				if (adapter.getDataCount() < 1){
					adapter.updateData(topRankingViewList);
				}else{
					adapter.appendData(topRankingViewList);
				}
			}
		}

		// 20 rows counts as a full page, so a null, empty or shorter result stops load-more and
		// shows the no-more state. The raw result is counted, so a refresh of 20 rows (own entry
		// plus 19) still allows more.
		if (Utils.isNullOrEmpty(topRankingViewList) || topRankingViewList.size() < 20){
			refreshView.setLoadMoreEnable(false);
			refreshView.onNoMore();
		}
	}

	/**
	 * Sets the self flag to true or false on each row with a non-empty ID, by comparing it
	 * case-insensitively with selfId. Null rows and rows without an ID are left as they are.
	 */
	private void markSelfRank(String selfId, List<TopRankingRows> topRankingViewList){
		for(TopRankingRows row: topRankingViewList){
			if (row != null && !Utils.isNullOrEmpty(row.getId())){
				row.setSelfRank(row.getId().equalsIgnoreCase(selfId));
			}
		}
	}

	/**
	 * Returns true only when the whole string matches [0-9]*, i.e. holds nothing but ASCII digits.
	 * For example, "123" gives true and "12a" gives false.
	 */
	public boolean isNumeric(String str){
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false;
		}
		return true;
	}
}
