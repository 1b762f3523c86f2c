/*
 * Shows one simulated trading competition and lets the user register for it. initData reads the
 * CompetitionInfo argument, seeds the state label and join button from it, and asks the controller
 * for full details while a loading view shows. The controller answers through the
 * SimulationInvestView callbacks: setCompetitionInfo fills the event section, setJoinCompetition
 * updates the button after a successful registration, and afterSubmit shows the error view when a
 * detail request fails. gameId is set in initData and shared by the detail request, the reload
 * listener and the join click. initData and setListener depend on the fields that findViewById
 * binds.
 */
package ttl.android.winvest.ui.simulation;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.SimulationInvestController;
import ttl.android.winvest.controller.view.cms.community.SimulationInvestView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.CompetitionParticipate;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResult;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountSwitchResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfo;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfoResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.cms.community.JoinCompetitionResp;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;

/**
 * Of the view callbacks, only the competition-detail and join callbacks do anything here; the
 * related, list, portfolio, ranking and account callbacks have empty bodies.
 */
public class SimulationJoinCompetitonActivity extends SimulationBaseActivity implements SimulationInvestView {
	private ttlTextView gameNameText;//游戏名字
	/**
	 * Holds the localized label for the state taken from the argument; setCompetitionInfo does not
	 * refresh it.
	 */
	private ttlTextView stateText;

	private ttlTextView introductionText;//赛事介绍
	private ttlTextView rulesGameText;//游戏规则
	private ttlTextView timesRegisterText;//报名时间
	private ttlTextView timesTradeText;//活动交易时间
	private ttlTextView timesGameText;//活动时间
	private ttlButton joinButton;//报名参赛

	/**
	 * Placeholder that shows loading or error content in place of the event layout until the
	 * details arrive.
	 */
	private ttlStateView stateView;
	private SimulationInvestController investController;
	private ttlLinearLayout eventLayout; //赛事信息
	private ttlImageView eventIconImage; //赛事图片
	/**
	 * Set only in initData from the argument, and stays null when no argument was passed; the
	 * detail request, the reload and the join request all send this value.
	 */
	private String gameId ;

	public SimulationJoinCompetitonActivity() {
		super(true);
		// The controller gets this activity as its view, so its results return through the
		// callbacks below.
		investController = new SimulationInvestController(this);
	}

	/**
	 * Enables the button only for Pending or Cancelled and disables it for every other status,
	 * null included. For example, Applied or Complete gives a visible but disabled button.
	 */
	private void updateJoinButton(CompetitionParticipate partcipated){
		if (partcipated == CompetitionParticipate.Pending || partcipated == CompetitionParticipate.Cancelled){
			joinButton.setEnabled(true);
		}else{
			joinButton.setEnabled(false);
		}

	}
	/**
	 * Dereferences the bound fields, so it must run after they are assigned, which is why
	 * findViewById calls it last. Titles, values and the button each get their own skin resource
	 * ID.
	 */
	private void applyThemeColors(){
		ttlTextView introductionTitleText = (ttlTextView) findViewById(R.id.labelIntroductionGame);
		ttlTextView rulesGameTitleText = (ttlTextView) findViewById(R.id.labelRuleGame);
		ttlTextView timesRegisterTitleText = (ttlTextView) findViewById(R.id.labelTimesRegister);
		ttlTextView timesTradeTitleText = (ttlTextView) findViewById(R.id.labelTimesTrade);
		ttlTextView timesGameTitleText = (ttlTextView) findViewById(R.id.labelTimesGame);

		introductionTitleText.setTextColorRscID("sys_simulation_font_color");
		rulesGameTitleText.setTextColorRscID("sys_simulation_font_color");
		timesRegisterTitleText.setTextColorRscID("sys_simulation_font_color");
		timesTradeTitleText.setTextColorRscID("sys_simulation_font_color");
		timesGameTitleText.setTextColorRscID("sys_simulation_font_color");
		gameNameText.setTextColorRscID("sys_simulation_value_text_font_color");
		stateText.setTextColorRscID("sys_simulation_font_light_color");
		introductionText.setTextColorRscID("simulation_item_normal_font_color");
		rulesGameText.setTextColorRscID("simulation_item_normal_font_color");
		timesRegisterText.setTextColorRscID("simulation_item_normal_font_color");
		timesTradeText.setTextColorRscID("simulation_item_normal_font_color");
		timesGameText.setTextColorRscID("simulation_item_normal_font_color");
		joinButton.setBackgroundDrawableResID("bg_btn_simulation_radius_theme2");
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);// 最外层节点
		rootLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");
		// Called on the root after all resource IDs are assigned, so that the whole tree is
		// refreshed for the current theme and language.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	@Override
	public void afterSubmit(UIModelBase uiModel) {
		hideDialog();
		if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)){
			if (uiModel instanceof CompetitionInfoResp) {
				stateView.showErrorView(uiModel);
			}
		}

	}

	@Override
	public void beforeSubmit() {
		showLoadingDialog();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		// The header control may be absent, so the title and bar colour are set only when it
		// exists.
		if (mvHeaderControl != null){
			mvHeaderControl.setTitle(getLabelString("label_simulation_competiton"));
			mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");
		}
		stateView = (ttlStateView) findViewById(R.id.stateView);
		eventLayout = (ttlLinearLayout) findViewById(R.id.layoutEvnet);
		gameNameText = (ttlTextView) findViewById(R.id.txtGameName);
		stateText = (ttlTextView) findViewById(R.id.txtState);
		eventIconImage = (ttlImageView) findViewById(R.id.imgEventIcon);
		introductionText = (ttlTextView) findViewById(R.id.txtIntroductionGame);
		rulesGameText = (ttlTextView) findViewById(R.id.txtRulesGame);
		timesRegisterText = (ttlTextView) findViewById(R.id.txtTimesRegister);
		timesTradeText = (ttlTextView) findViewById(R.id.txtTimesTrade);
		timesGameText = (ttlTextView) findViewById(R.id.txtTimesGame);
		joinButton = (ttlButton) findViewById(R.id.btnJoinGame);
		applyThemeColors();
	}

	@Override
	public void initData() {
		super.initData();

		boolean showJoinBtn = false;
		CompetitionParticipate participated = CompetitionParticipate.Pending;
		if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null){
			CompetitionInfo info = (CompetitionInfo) mvArgumentValue.getArgumentValue();
			participated = info.getParticipated();
			gameId = info.getGameID();
			// The button is shown when registration is supported or the user already took part.
			// For example, if isSupportRegister is false and the status is Applied, the button is
			// visible but disabled by updateJoinButton.
			showJoinBtn = info.getIsSupportRegister() || participated == CompetitionParticipate.Complete
					|| participated == CompetitionParticipate.Applied;
			stateText.setText(mvLanguageManager.getLabel(info.getState()));
			joinButton.setText(mvLanguageManager.getLabel(participated.getLabelID()));

			// The detail request starts here and the loading view covers the section until
			// setCompetitionInfo or afterSubmit reacts.
			investController.getCompetitionInfo(gameId);
			stateView.showSimpleTextLoadView();
		}
		joinButton.setVisibility(showJoinBtn ? View.VISIBLE : View.GONE);
		updateJoinButton(participated);
	}

	@Override
	public int layout() {
		// Sets the status bar colour as a side effect before returning the layout resource.
		int redColor = SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color");
		setStatusBarColor(redColor);
		return  R.layout.wv_activity_simulation_join_competiton;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.btnJoinGame:
				// The registration result comes back through setJoinCompetition.
				investController.setJoinCompetition(gameId);
				break;
		}
	}

	@Override
	public void setCompetitionInfo(CompetitionInfoResp competitionInfoResp) {
		// The loading view is hidden and the event section shown even for a null response, which
		// leaves the fields with their initial content.
		stateView.setVisibility(View.GONE);
		eventLayout.setVisibility(View.VISIBLE);
		if (competitionInfoResp != null) {
			// The server's participation status replaces the one seeded from the argument, for
			// both the button text and its enabled state.
			joinButton.setText(mvLanguageManager.getLabel(competitionInfoResp.getParticipated().getLabelID()));
			updateJoinButton(competitionInfoResp.getParticipated());

			gameNameText.setText(competitionInfoResp.getTitle());
			// Only the top corners of the poster are rounded, with a 1 dp radius converted to
			// pixels.
			RequestOptions transRoundedCorner = new RequestOptions()
					.transform(new GlideRoundedCornersTransform(context, Utils.dip2px(context, 1.0F), GlideRoundedCornersTransform.CornerType.TOP));
			Glide.with(context).asBitmap().load(competitionInfoResp.getPoster()).apply(transRoundedCorner).into(eventIconImage);

			// The registration and trading ranges fall back to "-", while an open-ended activity
			// range uses the "to forever" label instead.
			setDateRange(timesRegisterText, competitionInfoResp.getRegistrationStartTime(), competitionInfoResp.getRegistrationEndTime(), "-");
			setDateRange(timesTradeText, competitionInfoResp.getTransctionStartTime(), competitionInfoResp.getTransctionEndTime(), "-");
			setDateRange(timesGameText, competitionInfoResp.getActivityStartTime(), competitionInfoResp.getActivityEndTime(), mvLanguageManager.getLabel("label_to_forever"));
			introductionText.setText(!Utils.isNullOrEmpty(competitionInfoResp.getDescription()) ? competitionInfoResp.getDescription() : "-");
		}

	}

	@Override
	public void setCompetitionRelated(CompetitionRelatedResp competitionRelatedResp) {

	}

	@Override
	public void setCompetitions(List<CompetitionInfo> competitions) {

	}

	@Override
	public void setJoinCompetition(JoinCompetitionResp joinCompetitionResp) {
		if (joinCompetitionResp != null && WinvestServicesValidatorManager.isSuccessStatus(joinCompetitionResp)){
			joinButton.setText(mvLanguageManager.getLabel(joinCompetitionResp.getParticipated().getLabelID()));
			updateJoinButton(joinCompetitionResp.getParticipated());
			ToastUtils.showToast(getLabelString("label_successfully_registered"));
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		joinButton.setOnClickListener(this);
		// Reload repeats the initial detail request with the same gameId and shows the loading
		// view again.
		stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
			@Override
			public void onReLoad() {
				investController.getCompetitionInfo(gameId);
				stateView.showSimpleTextLoadView();
			}
		});
	}

	@Override
	public void setPortfolios(PortfoliosResp portfoliosResp) {

	}

	@Override
	public void setRanking(int ranking) {

	}

	@Override
	public void setSwitchAccount(TradingAccountSwitchResp tradingAccountSwitchResp) {

	}

	@Override
	public void setTradingAccount(List<TradingAccountResult> tradingAccountResults) {

	}

	/**
	 * If the start is empty, only the fallback text is shown, even when an end date exists.
	 * Otherwise the text is the start formatted as yyyy-MM-dd, then the "to" label, then the end
	 * in the same format. A missing end becomes the fallback, so an activity with a start but no
	 * end reads as the start, "to", then the "forever" label.
	 */
	private void setDateRange(ttlTextView textView, String startDate, String endDate, String emptyDateText){
		if (textView == null){
			return;
		}
		String rightDate = Utils.isNullOrEmpty(endDate) ? emptyDateText : FormatManager.DateFormatter.getFormatedDateTime(endDate,  "yyyy-MM-dd");
		if (Utils.isNullOrEmpty(startDate)){
			textView.setText(emptyDateText);
		}else {
			textView.setText(FormatManager.DateFormatter.getFormatedDateTime(startDate, "yyyy-MM-dd")+mvLanguageManager.getLabel("label_to")+rightDate);
		}
	}
}
