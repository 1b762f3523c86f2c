/*
 * Shows a user's simulated-investment dashboard: account name, current contest and rank, portfolio
 * totals, a list of held instruments, and a row of tabs that open trading, ranking, history and
 * portfolio screens. findViewById builds and themes the views, then initData attaches the list
 * adapter and sends three controller requests (competitions, portfolios and contest-related info).
 * Results come back through SimulationInvestView callbacks such as setPortfolios,
 * setCompetitionRelated and setCompetitions, which fill the views. putUploadData and a Boolean
 * result from the switch-user dialog repeat the same three requests. The competitionRelated value
 * stored by setCompetitionRelated is passed to the screens the tabs open.
 */
package ttl.android.winvest.ui.simulation;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.popupWindow.CommonPopupWindow;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.SimulationInvestController;
import ttl.android.winvest.controller.view.cms.community.SimulationInvestView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnConfirmListener;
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
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.SwitchGameUsersDialog;
import ttl.android.winvest.ui.simulation.adapter.PortfoliosAdapter;

/**
 * Implements SimulationInvestView so the controller built in the constructor can push results back
 * to this screen; several callbacks have no body.
 */
public class SimulationInvestActivity extends SimulationBaseActivity implements SimulationInvestView {

   private ttlLinearLayout stockLayout;//持仓布局

   private ttlImageView picImageView;//当前用户图片
   private ttlTextView gameTextView;//比赛名称
   private ttlTextView rankingTextView;//排名

   private ttlTextView totalPriceTextView;//组合总市值
   private ttlTextView profitLossTextView;//当日盈亏
   private ttlTextView holderProfitLossTextView;//持仓盈亏
   private ttlTextView useCapitalTextView;//可用资金

   private ttlRecyclerView recyclerView;//持仓列表

   private PortfoliosAdapter portfoliosAdapter;

   private ttlLinearLayout listHeaderLayout;

   private ttlTextView switchUserLabel;
   private ttlTextView moreGamesLabel;

   /**
    * Titles taken from the competitions received in setCompetitions, in the same order as
    * competitions; a new list replaces the old one on every call.
    */
   private List competitionTitles;
   /**
    * Created on the first switch-user tap and then reused; its dismiss result reaches
    * onAfterDismiss.
    */
   private SwitchGameUsersDialog switchGameUsersDialog;

   /**
    * Written only by setCompetitionRelated, so it is null until that response arrives; the trade,
    * history and portfolio tabs pass it on without a null check.
    */
   private CompetitionRelatedResp competitionRelated;//当前用户相关赛事信息

   private ttlRelativeLayout gamesTypeLayout;

   private ttlTextView accountNameTextView;

   private ttlTextView tradeTextView;               //交易
   private ttlTextView topRankTextView;             //排行榜
   private ttlTextView tradeHistoryTextView;        //交易历史
   private ttlTextView holdComposeTextView;         //持仓组合

   private ttlLinearLayout tabLayout;
   /**
    * Cleared and refilled in setCompetitions rather than reassigned, so this list object stays the
    * same for the life of the activity.
    */
   private List<CompetitionInfo> competitions = new ArrayList<CompetitionInfo>();
   private CommonPopupWindow popupWindow = null;
   private SimulationInvestController simulationInvestController;

   public SimulationInvestActivity() {
      super(true);
      // The controller is created with this view in the constructor, so it exists before initData
      // and the listeners call it.
      simulationInvestController = new SimulationInvestController(this);
   }

   @Override
   public int layout() {
      // Looks up the status bar colour by resource name through the skin engine before returning
      // the layout id.
      setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
      return R.layout.wv_activity_simulationinvest;
   }

   @Override
   public void findViewById() {
      super.findViewById();
      // The header control may be absent; all header setup is skipped in that case.
      if (mvHeaderControl != null) {
         mvHeaderControl.setTitle(getLabelString("virtual_investment_title"));
         mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_title_bar_color");

         AppCompatTextView rightTextTV = mvHeaderControl.getRightTextTV();
         mvHeaderControl.setRightTV(getLabelString("label_trading_rule"));
         Drawable drawable = getResources().getDrawable(R.drawable.icon_rules);
         // setCompoundDrawables uses the drawable's own bounds, so without this call the rules
         // icon would have zero size; the icon goes in the top slot, above the text.
         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
         rightTextTV.setCompoundDrawables(null, drawable, null, null);
         // The size is already in pixels, so COMPLEX_UNIT_PX stops the dimension from being scaled
         // a second time.
         rightTextTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.sp_8));

         mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
            @Override
            public void showRight() {
               // Tapping the right header text opens a web-view dialog whose URL comes from the
               // CMS key OrderRuleDisclaimerInfo; the confirm listener is empty, so confirming
               // only closes the dialog.
               CustomDialog.alertWebView(activity, getLabelString("label_trading_rule"), mvAppInstance.getUrlFromCms("OrderRuleDisclaimerInfo"), getLabelString("label_ok"), new OnConfirmListener() {
                  @Override
                  public void onConfirmListener() {
                  }
               }, false, false);
            }
         });
      }
      gamesTypeLayout = (ttlRelativeLayout) findViewById(R.id.gamesType);
      accountNameTextView = (ttlTextView) findViewById(R.id.tv_simulationAccount);
      tabLayout = (ttlLinearLayout) findViewById(R.id.llyt_tab);
      tradeTextView = (ttlTextView) findViewById(R.id.tv_simulation_trading_buy);
      topRankTextView = (ttlTextView) findViewById(R.id.tv_top_rank);
      tradeHistoryTextView = (ttlTextView) findViewById(R.id.tv_simulation_trade_history);
      holdComposeTextView = (ttlTextView) findViewById(R.id.tv_simulation_hold_compose);

      stockLayout = (ttlLinearLayout) findViewById(R.id.llyt_stock);

      picImageView = (ttlImageView) findViewById(R.id.iv_simulation_pic);
      gameTextView = (ttlTextView) findViewById(R.id.tv_simulation_game);
      rankingTextView = (ttlTextView) findViewById(R.id.tv_ranking);

      totalPriceTextView = (ttlTextView) findViewById(R.id.tv_totalPrice);
      profitLossTextView = (ttlTextView) findViewById(R.id.tv_today_profit_loss);
      holderProfitLossTextView = (ttlTextView) findViewById(R.id.tv_holder_profit_loss);
      useCapitalTextView = (ttlTextView) findViewById(R.id.tv_use_capital);

      listHeaderLayout = (ttlLinearLayout) findViewById(R.id.llyt_list_header);
      recyclerView = (ttlRecyclerView) findViewById(R.id.rv_sumulation);
      // The holdings list gets a custom linear layout manager, a fixed-size hint and nested
      // scrolling turned off; the separator colour comes from the skin.
      recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
      recyclerView.setHasFixedSize(true);
      recyclerView.setNestedScrollingEnabled(false);
      recyclerView.addItemDecoration(new ttlRefreshRecyclerViewDecoration(this, SkinEngineManager.getInstance().getColorByRscId("sys_simulation_separate_bg_color")));

      switchUserLabel = (ttlTextView) findViewById(R.id.labelSwitchUser);
      moreGamesLabel = (ttlTextView) findViewById(R.id.labelMoreGames);

      // Captions and dividers are kept in locals because this method is the only place that
      // configures them.
      ttlLinearLayout ttlLinearLayout_root = (ttlLinearLayout) findViewById(R.id.llyt_root);
      ttlTextView textView_account = (ttlTextView) findViewById(R.id.tv_simulation_account);
      ttlTextView textView_totalPrice = (ttlTextView) findViewById(R.id.tv_simulation_totalPrice);
      ttlTextView textView_profit_loss = (ttlTextView) findViewById(R.id.tv_simulation_profit_loss);
      ttlTextView textView_holderProfitLoss = (ttlTextView) findViewById(R.id.tv_simulation_holderProfitLoss);
      ttlTextView textView_can_use_capital = (ttlTextView) findViewById(R.id.tv_simulation_can_use_capital);
      ttlTextView textView_nameID = (ttlTextView) findViewById(R.id.tv_nameID);
      ttlTextView textView_market_holder = (ttlTextView) findViewById(R.id.tv_market_holder);
      ttlTextView textView_lastPrice_cost = (ttlTextView) findViewById(R.id.tv_lastPrice_cost);
      ttlTextView textView_ranking_label = (ttlTextView) findViewById(R.id.tv_ranking_label);
      ttlLinearLayout user = (ttlLinearLayout) findViewById(R.id.llyt_user);
      ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
      ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
      ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);

      textView_account.setText(getLabelString("label_simulate_account"));
      textView_account.setTextColorRscID("simulation_user_text_color");
      textView_totalPrice.setText(getLabelString("label_simulation_totalPrice"));
      textView_totalPrice.setTextColorRscID("sys_list_simulation_header_font_color");
      // Each call makes a view be visited before the view with the given id, so a screen reader
      // goes caption, value, next caption: total value caption, total value, ranking label; then
      // daily P/L caption, value, holding P/L caption, value, available-capital caption.
      textView_totalPrice.setAccessibilityTraversalBefore(R.id.tv_totalPrice);
      totalPriceTextView.setAccessibilityTraversalBefore(R.id.tv_ranking_label);
      textView_profit_loss.setAccessibilityTraversalBefore(R.id.tv_today_profit_loss);
      profitLossTextView.setAccessibilityTraversalBefore(R.id.tv_simulation_holderProfitLoss);
      textView_holderProfitLoss.setAccessibilityTraversalBefore(R.id.tv_holder_profit_loss);
      holderProfitLossTextView.setAccessibilityTraversalBefore(R.id.tv_simulation_can_use_capital);
      textView_profit_loss.setText(getLabelString("label_profit_loss"));
      textView_profit_loss.setTextColorRscID("sys_list_simulation_header_font_color");
      textView_holderProfitLoss.setText(getLabelString("label_holderProfitLoss"));
      textView_holderProfitLoss.setTextColorRscID("sys_list_simulation_header_font_color");
      textView_can_use_capital.setText(getLabelString("label_available_amount"));
      textView_can_use_capital.setTextColorRscID("sys_list_simulation_header_font_color");
      textView_nameID.setText(getLabelString("label_symbolID_Name"));
      textView_ranking_label.setText(getLabelString("label_current_ranking"));
      textView_nameID.setTextColorRscID("sys_list_simulation_header_font_color");
      textView_market_holder.setText(getLabelString("label_market_value_holder"));
      textView_market_holder.setTextColorRscID("sys_list_simulation_header_font_color");
      textView_lastPrice_cost.setText(getLabelString("label_market_price_cost"));
      textView_lastPrice_cost.setTextColorRscID("sys_list_simulation_header_font_color");

      accountNameTextView.setTextColorRscID("simulation_user_text_color");
      tradeTextView.setTextColorRscID("sys_simulation_font_color");
      topRankTextView.setTextColorRscID("sys_simulation_font_color");
      tradeHistoryTextView.setTextColorRscID("sys_simulation_font_color");
      holdComposeTextView.setTextColorRscID("sys_simulation_font_color");

      gameTextView.setTextColorRscID("sys_simulation_font_color");
      rankingTextView.setTextColorRscID("sys_simulation_font_light_color");
      textView_ranking_label.setTextColorRscID("sys_simulation_font_light_color");
      totalPriceTextView.setTextColorRscID("sys_simulation_font_color");

      // setFlags replaces every paint flag with the underline flag alone, which also drops
      // anti-aliasing, so the next line turns it back on.
      switchUserLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      switchUserLabel.getPaint().setAntiAlias(true);

      tradeTextView.setText(getLabelString("label_trade"));
      topRankTextView.setText(getLabelString("label_top_rank"));
      tradeHistoryTextView.setText(getLabelString("label_trade_history"));
      holdComposeTextView.setText(getLabelString("label_hold_compose"));

      // The relative, intrinsic-bounds variant sizes each tab icon itself and puts it above the
      // text, so no setBounds call is needed, unlike the header icon.
      tradeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("mocktrade_icon_trading"), null, null);
      topRankTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("mocktrade_icon_rank"), null, null);
      tradeHistoryTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("mocktrade_icon_record"), null, null);
      holdComposeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("mocktrade_icon_portfolio"), null, null);
      // The "more" icon sits at the right end of the more-games label.
      moreGamesLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

      moreGamesLabel.setTextColorRscID("sys_simulation_label_text_font_color");

      divider.setBackgroundColorRscID("sys_simulation_separate_bg_color");

      divider1.setBackgroundColorRscID("sys_simulation_bg_color");
      divider2.setBackgroundColorRscID("sys_simulation_bg_color");

      ttlLinearLayout_root.setBackgroundColorRscID("sys_simulation_section_bg_color");
      user.setBackgroundColorRscID("simulation_user_bg_color");

      // Runs only after every colour resource id above has been set on the child views.
      ttlLinearLayout_root.onThemeChanged();
      ttlLinearLayout_root.changeLanguage();

      initSwipeRefreshLayout();
   }

   @Override
   public void initData() {
      super.initData();
      // The account name comes from the login manager; the same source is read again after a user
      // switch in onAfterDismiss.
      accountNameTextView.setText(LoginCMSManager.getInstance().getClientName());
      // portfoliosAdapter is created only here, and setListener and setPortfolios use it without a
      // null check, so this must run before them.
      portfoliosAdapter = new PortfoliosAdapter(this);
      portfoliosAdapter.setShowStatusView(true);
      recyclerView.setAdapter(portfoliosAdapter);
      requestSimulationData();
   }

   /**
    * Every request is keyed by the logged-in user id or the sub trading account id; the portfolio
    * request also takes the default market.
    */
   private void requestSimulationData() {
      simulationInvestController.getCompetitions(LoginCMSManager.getInstance().getUserID());
      simulationInvestController.getPortfilios(LoginCMSManager.getInstance().getUserID(), LoginCMSManager.getInstance().getSubTradingAccID(), LoginCMSManager.getInstance().getDefaultMarket());
      simulationInvestController.getCompetitionRelated(LoginCMSManager.getInstance().getSubTradingAccID());
   }

   @Override
   protected void putUploadData() {
      // A refresh reruns the same three requests as the first load.
      super.putUploadData();
      requestSimulationData();
   }

   @Override
   public void setListener() {
      super.setListener();
      tradeTextView.setOnClickListener(this);
      topRankTextView.setOnClickListener(this);
      tradeHistoryTextView.setOnClickListener(this);
      holdComposeTextView.setOnClickListener(this);
      switchUserLabel.setOnClickListener(this);
      moreGamesLabel.setOnClickListener(this);

      // The adapter's reload action fetches only the portfolio again, not competitions or contest
      // info.
      portfoliosAdapter.setReloadListener(new IReLoadListener() {
         @Override
         public void onReLoad() {
            simulationInvestController.getPortfilios(LoginCMSManager.getInstance().getUserID(), LoginCMSManager.getInstance().getSubTradingAccID(), LoginCMSManager.getInstance().getDefaultMarket());
         }
      });

      // Tapping a holding opens the same target code as the trade tab, but it also passes the
      // tapped instrument id as the first argument value.
      portfoliosAdapter.setItemClickCallback(new ItemClickCallback<PortfolioInstrumentInfo>() {
         @Override
         public void onItemClick(int position, PortfolioInstrumentInfo model, View view) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(model.getInstrumentID());
            argument.setArgumentValue2(competitionRelated);
            startActivity("130006", argument);
         }
      });
   }

   @Override
   public void onClickEvent(View v) {
      super.onClickEvent(v);
      if (v.getId() == R.id.tv_simulation_trading_buy) {
         ActivityLaunchArgument argument = new ActivityLaunchArgument();
         argument.setArgumentValue2(competitionRelated);
         startActivity("130006", argument);
      } else if (v.getId() == R.id.tv_top_rank) {
         // The ranking screen opens only when there is a non-empty contest id; otherwise the tap
         // does nothing. The history and portfolio tabs below pass competitionRelated even when it
         // is null.
         if (competitionRelated != null && !Utils.isNullOrEmpty(competitionRelated.getContestId())) {
            startActivity("130002", new ActivityLaunchArgument(competitionRelated));
         }
      } else if (v.getId() == R.id.tv_simulation_trade_history) {
         startActivity("130007", new ActivityLaunchArgument(competitionRelated));
      } else if (v.getId() == R.id.tv_simulation_hold_compose) {
         startActivity("130008", new ActivityLaunchArgument(competitionRelated));
      } else if (v.getId() == R.id.tv_simulation_game) {
         // the game label has no click action
      } else if (v.getId() == R.id.labelSwitchUser) {
         // Switching user needs a login; without one, a login alert is shown with the SYSTEM0114
         // message.
         if (isLogin()) {
            if (switchGameUsersDialog == null) {
               switchGameUsersDialog = new SwitchGameUsersDialog(context);
               switchGameUsersDialog.setCanceledOnTouchOutside(true);
               switchGameUsersDialog.setDismissListener(this);
            }
            // The display name and data are refreshed on every show, so a reused dialog reflects
            // the current client name.
            switchGameUsersDialog.setDisplayName(LoginCMSManager.getInstance().getClientName());
            switchGameUsersDialog.initData();
            switchGameUsersDialog.show();
         } else {
            showLoginAlert(getLabelString("SYSTEM0114"));
         }
      } else if (v.getId() == R.id.labelMoreGames) {
         // More games opens with an empty argument.
         startActivity("130012", new ActivityLaunchArgument());
      }
   }

   @Override
   public void afterSubmit(UIModelBase model) {
      // The refresh indicator stops for every response, but only a portfolio response goes to the
      // adapter's error view.
      finishSwipeRefresh();
      if (model instanceof PortfoliosResp) {
         if (portfoliosAdapter != null) {
            portfoliosAdapter.setErrorView(model);
         }
      }
   }

   @Override
   public void beforeSubmit() {
      // Starts the swipe-refresh indicator that afterSubmit stops.
      startSwipeRefresh();
   }

   @Override
   public void onAfterDismiss(DialogType dialogType, final Object obj) {
      super.onAfterDismiss(dialogType, obj);
      // A CURRENCYPOPUP result is written as text into the game label.
      if (dialogType.equals(DialogType.CURRENCYPOPUP)) {
         gameTextView.setText(obj.toString());
      } else if (dialogType.equals(DialogType.SIMULATION_ACCOUNT)) {
         // Any Boolean result, true or false, reloads the account name and all three requests; the
         // value is only logged.
         if (obj != null && obj instanceof Boolean) {
            Logr.i("----SIMULATION_GAMES----" + ((Boolean) obj).booleanValue());
            accountNameTextView.setText(LoginCMSManager.getInstance().getClientName());
            requestSimulationData();
         }
      }
   }

   @Override
   public void setPortfolios(PortfoliosResp portfoliosResp) {
      // Logs the default market code.
      Logr.d(LoginCMSManager.getInstance().getDefaultMarket().getCode());
      if (portfoliosResp != null) {
         // Total value, daily P/L and available balance are formatted with the screen's amount
         // format straight from the response strings.
         totalPriceTextView.setText(FormatManager.PriceQtyFormatter.formatPrice(portfoliosResp.getTotalMarketValue(), mvAmountFormat));//组合总市值
         profitLossTextView.setText(FormatManager.PriceQtyFormatter.formatPrice(portfoliosResp.getDilyReturn(), mvAmountFormat));//当日盈亏
         // The colour follows the sign of the daily return, the same figure the text above shows.
         profitLossTextView.setTextColor(WinvestPreferenceManager.getInstance().getSimulationRiseFallColor(Utils.parseBigDecimal(portfoliosResp.getDilyReturn())));
         useCapitalTextView.setText(FormatManager.PriceQtyFormatter.formatPrice(portfoliosResp.getWithdrawableBalance(), mvAmountFormat));//可用资金
         // Holding P/L is the sum of every item's floating P/L; for example, items with "120.50"
         // and "-20.50" give 100.00. An empty item list leaves it at zero and shows the adapter's
         // empty view.
         BigDecimal holderProfitLoss = BigDecimal.ZERO;
         if (Utils.isNullOrEmpty(portfoliosResp.getInstrumentItems())) {
            portfoliosAdapter.setEmptyView();
         } else {
            for (PortfolioInstrumentInfo info : portfoliosResp.getInstrumentItems()) {
               holderProfitLoss = holderProfitLoss.add(Utils.parseBigDecimal(info.getFloatingPL()));
            }
            portfoliosAdapter.updateData(portfoliosResp.getInstrumentItems());
         }
         // The ratio divides holding P/L by the total market value to 4 decimal places with
         // half-down rounding; for example, 100 over 2000 gives 0.0500. A zero total keeps the
         // ratio at zero, which avoids the ArithmeticException that dividing by zero would throw.
         NBigDecimal holderProfitLossTag = Utils.parseBigDecimal(portfoliosResp.getTotalMarketValue());
         BigDecimal holderProfitLossRatio = BigDecimal.ZERO;
         if (BigDecimal.ZERO.compareTo(holderProfitLossTag) != 0)
            holderProfitLossRatio = holderProfitLoss.divide(holderProfitLossTag, 4, BigDecimal.ROUND_HALF_DOWN);//持仓盈亏率
         // Shown as the amount followed by the ratio in brackets, with the ratio passed to
         // toPercentageString at 2 places.
         holderProfitLossTextView.setText(FormatManager.PriceQtyFormatter.formatPrice(holderProfitLoss, mvAmountFormat) + "(" + FormatManager.PriceQtyFormatter.toPercentageString(holderProfitLossRatio, 2) + ")");//持仓盈亏
         // The colour follows the sign of the summed holding P/L, not of the ratio.
         holderProfitLossTextView.setTextColor(WinvestPreferenceManager.getInstance().getSimulationRiseFallColor(holderProfitLoss));
      }
   }

   @Override
   public void setTradingAccount(List<TradingAccountResult> tradingAccountResults) {
   }

   @Override
   public void setCompetitionRelated(CompetitionRelatedResp competitionRelated) {
      // Stored even when null, which clears the contest the tabs pass on.
      this.competitionRelated = competitionRelated;
      if (competitionRelated != null) {
         // An empty contest name is replaced with "-" in the response object itself, so every
         // screen that later receives competitionRelated also sees "-".
         competitionRelated.setContestDisplay(Utils.isNullOrEmpty(competitionRelated.getContestDisplay()) ? "-" : competitionRelated.getContestDisplay());
         gameTextView.setText(Utils.isNullOrEmpty(competitionRelated.getContestDisplay()) ? "-" : competitionRelated.getContestDisplay());
         // An empty rank shows "-"; otherwise the rank is parsed to an int, formatted as a
         // quantity and placed into the label_ranking_no template. For example, "12" becomes 12
         // and then the formatted rank.
         if (Utils.isNullOrEmpty(competitionRelated.getRank())) {
            rankingTextView.setText("-");
         } else {
            rankingTextView.setText(Utils.resolveMsg(getLabelString("label_ranking_no"), new String[]{FormatManager.PriceQtyFormatter.formatQty(Utils.parseInt(competitionRelated.getRank()), true)}));
         }
      }
   }

   @Override
   public void setCompetitions(List<CompetitionInfo> competitions) {
      // Old titles and competitions are dropped before copying, so a null or empty input leaves
      // both lists empty and sends no ranking request.
      competitionTitles = new ArrayList<>();
      this.competitions.clear();
      if (!Utils.isNullOrEmpty(competitions)) {
         this.competitions.addAll(competitions);
         for (int i = 0; i < this.competitions.size(); i++) {
            competitionTitles.add(this.competitions.get(i).getTitle());
         }
         if (this.competitions.size() > 0)
            simulationInvestController.getRanking(LoginCMSManager.getInstance().getUserID(), this.competitions.get(0).getGameID());
      }
   }

   @Override
   public void setJoinCompetition(JoinCompetitionResp resp) {
   }

   @Override
   public void setCompetitionInfo(CompetitionInfoResp resp) {
   }

   @Override
   public void setRanking(int ranking) {
   }

   @Override
   public void setSwitchAccount(TradingAccountSwitchResp switchResp) {

   }
}
