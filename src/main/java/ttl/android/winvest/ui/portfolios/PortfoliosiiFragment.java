/*
 * Drives a portfolio screen that shows the logged-in customer's total market value, the floating
 * profit and loss and its percentage, the positions grouped by market, a pie chart by market or by
 * instrument, and a list of account or bank balances. Loading starts in loadPortfoliosData,
 * reached from lazyData and putUploadData, which asks CustomerPortfolioController for the manual
 * cost status, the market activation statuses, the account balance and the bank balance. The
 * controller answers through the set/get callbacks below, and setMarketActiveStepStatusMap then
 * requests the portfolio enquiry whose answer, setPortfolioInstrument, fills the positions and
 * totals. The fields customCostFlag, instrumentList and marketStatusMap are shared by these
 * callbacks and decide whether the activate-P/L prompt or the P/L figures are shown.
 * Unread-message changes arrive through setMessage and are moved to the main thread by a Handler,
 * which then updates the header badge.
 */
package ttl.android.winvest.ui.portfolios;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.custom_control.BeaHeaderStatusControl;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.ItemHeaderClickListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InvestorClassIDType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.MarketValueLoopResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.AlertSuccessDialog;
import ttl.android.winvest.ui.dialog.BcanW8BENDocumentDialog;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.PortfoliosEditCustomCostDialog;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.portfolios.adapter.BeaAccountBalanceItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.BeaPortfoliosPositionAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfolioPercentItemAdapter;

/**
 * Serves as the callback target of its own CustomerPortfolioController, and as an INotifiable
 * subscriber that is added to MessageManager in doRegister and removed in doUnRegister.
 */
public class PortfoliosiiFragment extends AbsPortfoliosFragment implements INotifiable {
    private MarketFling marketFling;
    private CustomerPortfolioController portfolioController;
    private BeaPortfoliosPositionAdapter positionAdapter;
    private BeaAccountBalanceItemAdapter accountBalanceAdapter;
    private ttlNestedScrollView nestedScrollView;
    private PortfolioPercentItemAdapter percentAdapter;
    private ttlRecyclerView stockRecycler;
    private ttlLinearLayout lastLoginLayout;
    private ttlRelativeLayout ratioLayout;
    private ttlTextView lastLogonText;
    private ttlTextView totalPortfoliosText;
    private ttlTextView totalHoldingText;
    private ttlTextView plPercentText;
    private ttlTextView equivalentLabel;
    private ttlTextView activatePLText;
    private ttlTextView accountText;
    private ttlTextView accountLabel;
    private ttlTextView accountBalanceHeader;
    private ttlImageView accountDisplayImageView;
    private ttlRecyclerView accountBalanceRecycler;
    private ttlImageView explainImageView;
    private ttlRecyclerView radioRecycler;
    private ttlImageView moreImageView;
    private PieChartView pieChartView;
    private CommentDialog activatePlDialog;
    private CommentDialog explainDialog;
    private PortfolioInstrumentInfoResp selectedInstrument;
    private BeaHeaderStatusControl headerStatusControl;
    private BigDecimal totalFloatingPL;
    /**
     * Starts at zero, and setPortfolioInstrument adds each instrument's total cost amount to it.
     */
    private BigDecimal totalCostAmount = BigDecimal.ZERO;
    /**
     * Markets in the order given by the comma-separated company property "PortfoliosMarketSort",
     * built in loadPortfoliosData and reused by onAfterDismiss to query activation statuses again.
     */
    private List<MarketID> marketSortList;
    private List<PortfolioInstrumentInfoResp> instrumentList;
    /**
     * Cash list taken from mvAccountBalance in setAccountBalance, and attached to the bank balance
     * before AccountBalanceDialog is shown.
     */
    private List clientCashList;
    /**
     * Holds "N" until setManualCostStatus stores a server answer other than "N/A". The code tests
     * only for "Y": that value opens the cost editor directly, shows the explain icon and hides
     * the activate-P/L prompt.
     */
    private String customCostFlag = "N";
    private PortfoliosEditCustomCostDialog editCostDialog;
    /**
     * Filled in place by setMarketActiveStepStatusMap and handed to the position adapter in
     * setPortfolioInstrument, so the header of each market can show Activate, ActivateEnableMarket
     * or Trade.
     */
    private Map<MarketID, MarketActiveStepStatus> marketStatusMap = new HashMap<>();
    /**
     * Set from a registration type of "J" in getQueryClientDetail and from LoginManager in
     * onResume. When true, tapping trade on a market that still needs activation shows a notice
     * and does not start activation.
     */
    private boolean isJoinAccount = false;

    /**
     * The controller gets this fragment as its callback. The MarketFling is looked up once here
     * from the preferred market code, and later calls use the same instance.
     */
    public PortfoliosiiFragment() {
        portfolioController = new CustomerPortfolioController(this);
        marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
        // Root layout ID the base class uses for this screen.
        mvRootLayoutID = R.id.rootLayoutPortfoliosbea;
    }

    /**
     * Notifies each adapter that already exists, so calls made before initData or
     * updatePositionChart do nothing for the adapters still null.
     */
    private void refreshAdapters() {
        if (!Utils.isNullOrEmpty(positionAdapter)) {
            positionAdapter.notifyDataSetChanged();
            // A new cost dialog replaces the old one whenever the position adapter exists, so
            // getEditCustomCostDialog shows one built on the latest refresh.
            editCostDialog = new PortfoliosEditCustomCostDialog(mContext);
        }
        if (!Utils.isNullOrEmpty(percentAdapter)) {
            percentAdapter.notifyDataSetChanged();
        }
        if (!Utils.isNullOrEmpty(accountBalanceAdapter)) {
            accountBalanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The activate-P/L prompt is needed only when custom cost is enabled, the flag is not "Y" and
     * there is at least one instrument. For example, enabled with flag "N" and three instruments
     * hides the P/L text, shows the button and uses "label_hkd_equivalent". Flag "Y" or an empty
     * list shows the P/L text and uses "label_equal_HKD".
     */
    private void updateCustomCostView() {
        boolean isNeedActivatePL = false;
        if (mvPortfoliosInfo.isCustomCostEnable()
                && !"Y".equals(customCostFlag)) {
            isNeedActivatePL = !Utils.isNullOrEmpty(instrumentList);
        }
        plPercentText.setVisibility(isNeedActivatePL ? View.GONE : View.VISIBLE);
        equivalentLabel.setText(getLabelString(isNeedActivatePL ? "label_hkd_equivalent" : "label_equal_HKD"));
        activatePLText.setVisibility(isNeedActivatePL ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns "-" when DateUtility.valDate rejects the date, so the last-logon line never shows a
     * badly formatted value.
     */
    private String formatDateOrDash(Date date, String pattern) {
        return DateUtility.valDate(date) ? DateUtility.formatDate(date, pattern) : "-";
    }

    /**
     * Applies skin colours and drawables by resource key. It must run after the view fields are
     * bound in findViewById, and it also binds ratioLayout and accountBalanceHeader, which
     * setListener and setBankBalance use later.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtLastLogon1)).setTextColorRscID("sys_label_text_font_color");
        lastLogonText.setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtPortfoliosTitle)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtLabelTotalPortfolios)).setTextColorRscID("sys_font_color");
        equivalentLabel.setTextColorRscID("sys_label_text_font_color");
        explainImageView.setDrawableRscID("icon_explain");
        totalPortfoliosText.setTextColorRscID("sys_font_color");
        activatePLText.setBackgroundDrawableResID("bg_btn_radius2_theme");
        activatePLText.setTextColorRscID("sys_comment_btn_font_color");
        accountLabel.setTextColorRscID("sys_font_color");
        accountText.setTextColorRscID("sys_font_color");

        ratioLayout = findViewById(R.id.ratioLayout);
        // The eight radii are the x and y radius of each of the four corners, all 10dp, which
        // gives the ratio panel evenly rounded corners.
        GradientDrawable background = new GradientDrawable();
        background.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        background.setCornerRadii(new float[]{
                (float) Utils.dip2px(getActivity(), 10),
                (float) Utils.dip2px(getActivity(), 10),
                (float) Utils.dip2px(getActivity(), 10),
                (float) Utils.dip2px(getActivity(), 10),
                (float) Utils.dip2px(getActivity(), 10),
                (float) Utils.dip2px(getActivity(), 10),
                (float) Utils.dip2px(getActivity(), 10),
                (float) Utils.dip2px(getActivity(), 10)});
        ratioLayout.setBackground(background);
        ((ttlTextView) findViewById(R.id.txtTitleRatio)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtLabelTotalHoliding)).setTextColorRscID("sys_label_text_font_color");
        accountBalanceHeader = (ttlTextView) findViewById(R.id.txtAccountBulance);
        accountBalanceHeader.setTextColorRscID("sys_font_color");
        // Starts hidden, and setBankBalance shows it once a non-empty bank balance list arrives.
        accountBalanceHeader.setVisibility(View.GONE);
        // Shown whenever custom cost is enabled. updateCustomCostView later narrows this to the
        // case where activation is really needed.
        activatePLText.setVisibility(mvPortfoliosInfo.isCustomCostEnable() ? View.VISIBLE : View.GONE);
        moreImageView.setDrawableRscID("icon_more");
        // Theme first and then language are pushed down the whole view tree, so the keyed colours
        // and labels set above take effect.
        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    /**
     * Turns each name in the property into a MarketID in the same order, so a property holding two
     * names gives a two-entry list. The status request goes before the others because its
     * callback, setMarketActiveStepStatusMap, starts the portfolio enquiry.
     */
    private void loadPortfoliosData() {
        String marketIdStr = (String) mvAppInstance.getCompanyProperty("PortfoliosMarketSort");
        String[] marketIdList = marketIdStr.split(",");
        marketSortList = new ArrayList<>();
        for (String marketId : marketIdList) {
            marketSortList.add(MarketID.getMarketIDbyName(marketId));
        }

        if (mvPortfoliosInfo.isCustomCostEnable()) {
            // Passing "Y" as the flag means setManualCostStatus will only update the views and
            // will not open the cost editor. Only the "N" flag sent from a position tap opens it.
            portfolioController.getManualCostStatus("Y", true);
        }
        portfolioController.getMarketActiveStepStatus(marketSortList);
        portfolioController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
        portfolioController.getBankBalance(marketFling.getMarketID(), mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_bea_portfolios;
    }

    /**
     * Binds every view the other methods use and sets up the three lists. Nested scrolling is
     * turned off on each list, so they scroll with the outer NestedScrollView and do not scroll on
     * their own.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        nestedScrollView = findViewById(R.id.llNestedScrollView);
        lastLogonText = findViewById(R.id.txtValueLastLogon1);
        lastLoginLayout = findViewById(R.id.lastLoginLayout1);
        activatePLText = findViewById(R.id.txtActivatePL);
        equivalentLabel = findViewById(R.id.txtLabelEquivalent);
        explainImageView = findViewById(R.id.imgExplain);
        explainImageView.setContentDescLabelID("talkback_tooltip_button");
        totalPortfoliosText = findViewById(R.id.txtTotalPortfolios);
        accountText = findViewById(R.id.txtAccount);
        accountDisplayImageView = findViewById(R.id.imgAccountDisplay);
        accountLabel = findViewById(R.id.txtLabelAccount);

        radioRecycler = findViewById(R.id.rlvRadio);
        radioRecycler.setHasFixedSize(true);
        radioRecycler.setNestedScrollingEnabled(false);
        // Two-column grid for the percentage legend, whose adapter is attached later in
        // updatePositionChart.
        radioRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));

        stockRecycler = findViewById(R.id.rlv_stoke);
        stockRecycler.setHasFixedSize(true);
        stockRecycler.setNestedScrollingEnabled(false);
        stockRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        accountBalanceRecycler = findViewById(R.id.rlv_AccountBulance);
        accountBalanceRecycler.setHasFixedSize(true);
        accountBalanceRecycler.setNestedScrollingEnabled(false);
        accountBalanceRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));

        plPercentText = findViewById(R.id.txtPLper);
        pieChartView = findViewById(R.id.pcvPortfolios);
        pieChartView.setUseCircleStroke(true);
        pieChartView.setUseDrawClockwise(false);
        pieChartView.setUseClockwise(false);
        // The centre circle takes the item background colour, so the pie is drawn as a ring on the
        // panel colour.
        pieChartView.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        pieChartView.onThemeChange();
        totalHoldingText = findViewById(R.id.txtTotalHoliding);
        totalHoldingText.getPaint().setFakeBoldText(true);
        moreImageView = findViewById(R.id.imgMore);

        headerStatusControl = findViewById(R.id.headerControl);
        // Must follow the bindings above because it styles those views. setActivity comes before
        // updateLoginStatus so the header can refresh its login view.
        applyThemeColors();
        initSwipeRefreshLayout();
        headerStatusControl.setActivity(mActivity);
        updateLoginStatus();
    }

    /**
     * Sets the state shown before any data: P/L text hidden, the "label_hkd_equivalent" wording
     * and the explain icon hidden until setManualCostStatus sees the flag "Y". The position and
     * balance adapters are created here, while the percentage adapter is created only when a
     * market chart is drawn.
     */
    @Override
    public void initData() {
        super.initData();
        pieChartView.setContentDescription(getLabelString("talkback_chart"));
        plPercentText.setVisibility(View.GONE);
        equivalentLabel.setText(getLabelString("label_hkd_equivalent"));
        explainImageView.setVisibility(View.GONE);

        positionAdapter = new BeaPortfoliosPositionAdapter(mActivity);
        positionAdapter.setShowStatusView(true);
        positionAdapter.setKeepInitStatus(false);
        stockRecycler.setAdapter(positionAdapter);

        accountBalanceAdapter = new BeaAccountBalanceItemAdapter(mActivity);
        accountBalanceRecycler.setAdapter(accountBalanceAdapter);
        updateAccountDisplay();
        updateAccountTypeLabel();
    }

    /**
     * Relies on ratioLayout from applyThemeColors and on the adapters from initData already being
     * set. Clicks on the three views go to onClickEvent through this fragment.
     */
    @Override
    public void setListener() {
        super.setListener();
        explainImageView.setOnClickListener(this);
        accountDisplayImageView.setOnClickListener(this);
        ratioLayout.setOnClickListener(this);

        positionAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Reloads only the positions, with a null first argument and an empty second
                // argument, and leaves the balances and market statuses untouched.
                portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
            }
        });
        positionAdapter.setHeaderClickListener(new ItemHeaderClickListener<SectionListHeaderInfo>() {
            @Override
            public void onItemHeaderClick(SectionListHeaderInfo headerInfo, View headerView) {
                // Tapping trade on a market header needs a login. A market still to be activated
                // goes to activation, and a market in the Trade state opens the trade page with
                // the order preset to that market.
                if (headerView.getId() == R.id.txtTrade) {
                    if (!isLogin()) {
                        ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
                        return;
                    }
                    if (headerInfo.getMarketActiviteStatus() == MarketActiveStepStatus.Activate
                            || headerInfo.getMarketActiviteStatus() == MarketActiveStepStatus.ActivateEnableMarket) {
                        // A joint account gets a one-button notice naming the market, and no
                        // activation starts.
                        if (isJoinAccount) {
                            final CommentDialog joinDialog = new CommentDialog(mContext);
                            joinDialog.setStateImgAndTip(SkinEngineManager.getInstance().getDrawable("popup_icon_notice"), String.format(getLabelString("label_join_account_tip"), MarketIDExchange.getMarketStockName(headerInfo.getMarketID())));
                            joinDialog.showLeftBtn(false);
                            joinDialog.setRightBtnContent(getLabelString("label_ok"));
                            joinDialog.setConfirmListener(new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                    joinDialog.dismiss();
                                }
                            });
                            joinDialog.show();
                            return;
                        }

                        // USEX always opens the document dialog. Other markets in the
                        // ActivateEnableMarket state first send enableMarket, and setEnableMarket
                        // opens the dialog on success for HKEX, MAMK or SZMK. Markets in the
                        // Activate state open the dialog at once.
                        if (headerInfo.getMarketID() == MarketID.USEX) {
                            BaseDialog dialog = new BcanW8BENDocumentDialog(mActivity, headerInfo.getMarketID());
                            // This fragment listens for the dismissal, so onAfterDismiss can query
                            // the market statuses again when the dialog reports success.
                            dialog.setDismissListener(PortfoliosiiFragment.this);
                            dialog.show();
                        } else {
                            if(headerInfo.getMarketActiviteStatus() == MarketActiveStepStatus.ActivateEnableMarket){
                                portfolioController.enableMarket(headerInfo.getMarketID());
                            }else {
                                BaseDialog dialog = new BcanW8BENDocumentDialog(mActivity, headerInfo.getMarketID());
                                dialog.setDismissListener(PortfoliosiiFragment.this);
                                dialog.show();
                            }
                        }
                    } else if (headerInfo.getMarketActiviteStatus() == MarketActiveStepStatus.Trade) {
                        if (mActivity instanceof BaseNewActivity) {
                            BaseNewActivity activity = (BaseNewActivity) mActivity;
                            OrderInfoResp orderDetail = new OrderInfoResp();
                            orderDetail.setMarketID(headerInfo.getMarketID().getCode());
                            TradePageManager.bringToTrade(activity, mvCurrentAccCategory, orderDetail, false);
                        }
                    }
                }
            }
        });
        positionAdapter.setOnItemEventClickListener(new BeaPortfoliosPositionAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, PortfolioInstrumentInfoResp instrumentInfo, int groupPos, int itemPos) {
                // A tap on the row body opens an instrument detail activity with the instrument,
                // account category code, client ID and trading account as arguments.
                if (view.getId() == R.id.subLayout) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(instrumentInfo);
                    argument.setArgumentValue3(mvCurrentAccCategory.getCode());
                    argument.setArgumentValue4(mvCurrentClientID);
                    argument.setArgumentValue5(mvCurrentTradingAcc);
                    startActivity("300003", argument);
                } else if (view.getId() == R.id.activatePLLayout) {
                    if (!isLogin()) {
                        ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
                        return;
                    }
                    // Stored before either branch, because getEditCustomCostDialog reads it either
                    // now or after the manual cost status callback returns.
                    selectedInstrument = instrumentInfo;
                    if (customCostFlag.equals("Y")) {
                        getEditCustomCostDialog();
                    } else {
                        // The "N" flag tells setManualCostStatus to open the cost editor once the
                        // server answers with anything other than "N/A".
                        portfolioController.getManualCostStatus("N", true);
                    }
                }
            }
        });

        activatePLText.setOnClickListener(this);
        // A tap on the market balance opens the horizontal balance view at that row. Taps on the
        // available-balance or buying-power labels open a one-button explanation.
        accountBalanceAdapter.setItemClickCallback(new ItemClickCallback<AccountBalanceLoopResp>() {
            @Override
            public void onItemClick(final int subPos, AccountBalanceLoopResp item, View view) {
                if (view.getId() == R.id.txtMarketBalance) {
                    showHorizontalBalance(subPos);
                } else {
                    if (view.getId() == R.id.txtLabelAvailableBalance) {
                        // The dialog is kept in explainDialog so the confirm listener can dismiss
                        // it. Every explanation dialog overwrites the same field.
                        explainDialog = CustomDialog.confirm(
                                mActivity,
                                null,
                                getLabelString("label_auto_calculate_tip"),
                                getLabelString("label_got_it"),
                                null,
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                        explainDialog.dismiss();
                                    }
                                },
                                null,
                                false
                        );
                    } else if (view.getId() == R.id.txtLabelBuyingPower) {
                        explainDialog = CustomDialog.confirm(
                                mActivity,
                                null,
                                getLabelString("label_portfolios_notice_auto"),
                                getLabelString("label_got_it"),
                                null,
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                        explainDialog.dismiss();
                                    }
                                },
                                null,
                                false
                        );
                    }
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Activating P/L needs a login. Accepting the terms calls createTCActivatePL, and the
        // cancel listener does nothing.
        if (v.getId() == R.id.txtActivatePL) {
            if (!isLogin()) {
                ((BaseNewActivity) mActivity).showLoginAlert(getLabelString("SYSTEM0114"));
                return;
            }
            activatePlDialog = CustomDialog.confirm(
                    mActivity,
                    getLabelString("label_subject_title"),
                    getLabelString("label_portfolios_notice"),
                    getLabelString("label_accept"),
                    getLabelString("label_confirm_later"),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            portfolioController.createTCActivatePL();
                        }
                    },
                    new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {
                        }
                    }
            );
        } else if (v.getId() == R.id.imgExplain) {
            // Uses the longer confirm overload, which also takes a spoken description of the tip
            // and a spoken label for its button.
            explainDialog = CustomDialog.confirm(
                    mActivity,
                    getLabelString("label_title_pl"),
                    getLabelString("label_tip_content"),
                    getLabelString("label_got_it"),
                    null,
                    new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            explainDialog.dismiss();
                        }
                    },
                    null,
                    false,
                    true,
                    true,
                    getLabelString("talkback_tip_content"),
                    null,
                    getLabelString("label_got_it") + getLabelString("talkback_button"));

        } else if (v.getId() == R.id.imgAccountDisplay) {
            // Flips and saves the account-number visibility preference, then broadcasts
            // CHANGE_ACCOUNTID_DISPLAY. The eye icon and account text are updated when
            // onRefreshSettings receives that broadcast.
            mvPreferenceInstance.setDisplayAccID(!mvPreferenceInstance.getDisplayAccID());
            mvPreferenceInstance.commit();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);
        } else if (v.getId() == R.id.ratioLayout) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(mvCurrentAccCategory.getCode());
            // Client ID and account sequence come from LoginManager here, while the legend click
            // in updatePositionChart passes mvCurrentClientID and mvCurrentTradingAcc.
            argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false));
            argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());
            // Tells the opened screen whether the P/L figures are visible, which is false while
            // the activate-P/L prompt is showing.
            argument.setArgumentValue3(plPercentText.getVisibility() == View.VISIBLE);
            startActivity("300005", argument);
        }
    }

    @Override
    public void beforeSubmit() {
        // Each controller request starts the pull-to-refresh spinner, and afterSubmit stops it
        // when the response returns.
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        super.afterSubmit(response);
        finishSwipeRefresh();
    }

    @Override
    protected void lazyData() {
        // Both lazy loading and putUploadData run the full reload of statuses, balances and manual
        // cost status.
        loadPortfoliosData();
    }

    @Override
    public void doRegister() {
        super.doRegister();
        MessageManager.getInstance().addMessageSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        MessageManager.getInstance().removeMessageSubscriber(this);
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        loadPortfoliosData();
    }

    /**
     * Builds the dialog lazily when refreshAdapters has not already done so, and fills it with the
     * selected instrument's market, ID, name in the current language and average cost. It reloads
     * the positions only when the dismissed dialog reports PORTFOLIOS_CUSTOM_COST, so a changed
     * cost shows in the list.
     */
    public void getEditCustomCostDialog() {
        if (editCostDialog == null) {
            editCostDialog = new PortfoliosEditCustomCostDialog(mContext);
        }
        editCostDialog.setInstrumentInfo(
                Utils.isNullOrEmpty(selectedInstrument) ? MarketID.UNKNOW : MarketID.getMarketIDbyName(selectedInstrument.getMarketID()),
                selectedInstrument.getInstrumentID(),
                selectedInstrument.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()),
                selectedInstrument.getTotalAverageCost()
        );
        editCostDialog.setDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType dialogType, Object object) {
                if (DialogType.PORTFOLIOS_CUSTOM_COST == dialogType) {
                    portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
                }
            }
        });
        editCostDialog.show();
    }

    @Override
    public void getQueryOptionItem(QueryCreateClientOptionItemResp response) {
    }

    @Override
    public void getQueryClientDetail(QueryClientDetailResp response) {
        if (response != null) {
            // A registration type of "J" marks a joint account. A null response leaves the current
            // value.
            isJoinAccount = "J".equals(response.getRegistrationType());
        }
    }

    /**
     * Builds the market list again from the same property into a local list and queries the
     * activation statuses, leaving marketSortList unchanged.
     */
    @Override
    public void getQueryAccountDetail(QueryAccountDetailsResp response) {
        String marketIdStr = (String) mvAppInstance.getCompanyProperty("PortfoliosMarketSort");
        String[] marketIdList = marketIdStr.split(",");

        List<MarketID> tmpList = new ArrayList<>();
        for (String marketId : marketIdList) {
            tmpList.add(MarketID.getMarketIDbyName(marketId));
        }
        portfolioController.getMarketActiveStepStatus(tmpList);
    }

    /**
     * An answer of "N/A" leaves customCostFlag as it was and never opens the editor. For example,
     * flag "N" with answer "Y" stores "Y", opens the editor, hides the prompt and shows the
     * explain icon. Flag "Y" with answer "N/A" only refreshes the views.
     */
    @Override
    public void setManualCostStatus(String flag, String response) {
        if (!"N/A".equals(response)) {
            customCostFlag = response;
        }
        if (flag.equals("N") && !"N/A".equals(response)) {
            getEditCustomCostDialog();
        }
        updateCustomCostView();

        // The explain icon changes only when custom cost is enabled; otherwise it stays as
        // initData left it.
        if (mvPortfoliosInfo.isCustomCostEnable()) {
            if ("Y".equals(customCostFlag)) {
                explainImageView.setVisibility(View.VISIBLE);
            } else {
                explainImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setManualCostUpdate(ManualCostPerShareResp response) {

    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> resps) {
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> resps) {

    }

    @Override
    public void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus status) {
    }

    /**
     * The map is cleared and refilled in place, so anything already holding this same instance,
     * such as the position adapter, sees the new statuses. The positions are then reloaded to
     * match them.
     */
    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> map) {
        marketStatusMap.clear();
        marketStatusMap.putAll(map);
        portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        updateCustomCostView();
    }

    /**
     * Shows the total market value formatted with mvAmountFormat. The spoken description drops the
     * thousands separators before formatNegativeContentDesc reads it.
     */
    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp response) {
        super.setAccountBalance(response);
        if (response != null) {
            String marketValueStr = FormatManager.PriceQtyFormatter.formatPrice(response.getMarketValue(), mvAmountFormat);
            totalPortfoliosText.setText(marketValueStr);
            totalPortfoliosText.setContentDescription(AccessibilityUtils.formatNegativeContentDesc(marketValueStr.replace(",", "")));

            // The cash list is read from mvAccountBalance and not from the response argument.
            clientCashList = mvAccountBalance.getClientCashList();
            // Chart type "M" draws one slice per market from this response. Type "P" draws per
            // instrument in setPortfolioInstrument.
            if ("M".equals(mvPortfoliosInfo.getPositionChartType())) {
                updatePositionChart(response.getMarketValueLoopList());
            }

            // Balance mode "A" fills the balance list from the account balance. Modes "B" and "M"
            // fill it from the bank balance in setBankBalance.
            if ("A".equals(mvPortfoliosInfo.getHorizontalBalance())) {
                accountBalanceAdapter.updateData(response.getAccountBalanceLoopList());
            }
        }
    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp response) {
        super.setBankBalance(response);
        if (!Utils.isNullOrEmpty(response) && ("B".equals(mvPortfoliosInfo.getHorizontalBalance())
                || "M".equals(mvPortfoliosInfo.getHorizontalBalance()))) {
            accountBalanceAdapter.updateData(response.getAccountBalanceLoopList());
            // The header is shown only when the bank balance list has at least one row.
            accountBalanceHeader.setVisibility(response.getAccountBalanceLoopList().size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sums floating P/L, cost amount, reference price and client-base cost over every instrument;
     * only the client-base cost skips nulls. The percentage is floating P/L divided by client-base
     * cost at getPLScale() digits, HALF_UP. With P/L 150, cost 1000 and a scale of 4, that is
     * 0.1500, shown with two decimals. A zero cost shows "-" in place of a percentage.
     */
    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp response) {
        if (response != null) {
            instrumentList = response.getInstrumentInfoList();
            if (!Utils.isNullOrEmpty(marketStatusMap)) {
                // The market statuses are handed over only when some have arrived, so the adapter
                // keeps its earlier map otherwise.
                positionAdapter.setMapMarketStatus(marketStatusMap);
            }
            updateCustomCostView();
            // Rows offer P/L activation when custom cost is disabled or the flag is not "Y".
            positionAdapter.isActivatePL(!mvPortfoliosInfo.isCustomCostEnable() || !"Y".equals(customCostFlag));
            positionAdapter.setMarketMap(response.getMarketMap());

            if (instrumentList != null) {
                totalFloatingPL = BigDecimal.ZERO;
                BigDecimal totalRefPrice = BigDecimal.ZERO;
                BigDecimal totalCostClientBase = BigDecimal.ZERO;
                for (PortfolioInstrumentInfoResp portfolioInstrumentInfoResp : instrumentList) {
                    totalFloatingPL = totalFloatingPL.add(portfolioInstrumentInfoResp.getFloatingPL());
                    totalCostAmount = totalCostAmount.add(portfolioInstrumentInfoResp.getTotalCostAmount());
                    totalRefPrice = totalRefPrice.add(portfolioInstrumentInfoResp.getRefPrice());
                    BigDecimal costClientBase = portfolioInstrumentInfoResp.getTotalCostAmountBase();
                    if (costClientBase != null) {
                        totalCostClientBase = totalCostClientBase.add(costClientBase);
                    }
                    // The first instrument that carries a percentage formula sets mvPLFormula, and
                    // later instruments do not replace it.
                    if (Utils.isNullOrEmpty(mvPLFormula)) {
                        mvPLFormula = portfolioInstrumentInfoResp.getProfitAndLossPercentFormula();
                    }
                }
                if ("P".equals(mvPortfoliosInfo.getPositionChartType())) {
                    updateInstrumentChart(instrumentList);
                }
                totalHoldingText.setText("" + instrumentList.size());
                // The ratio panel is hidden when the list is empty or null, so it never shows a
                // zero-holding summary.
                if (instrumentList.size() == 0) {
                    ratioLayout.setVisibility(View.GONE);
                } else {
                    ratioLayout.setVisibility(View.VISIBLE);
                }
                String percentStr;

                if (totalCostClientBase.compareTo(BigDecimal.ZERO) != 0) {
                    percentStr = FormatManager.PriceQtyFormatter.toPercentageString(totalFloatingPL.divide(totalCostClientBase, getPLScale(), RoundingMode.HALF_UP), 2, true);
                } else {
                    percentStr = "-";
                }
                String totalFloatingPLStr = FormatManager.PriceQtyFormatter.formatPrice(totalFloatingPL, mvAmountFormat, false, false, true);
                // Shown as the amount followed by the percentage in brackets, for example
                // "150.00(15.00%)" when the formatter gives those strings.
                plPercentText.setText(totalFloatingPLStr + "(" + percentStr + ")");
                String negativePL = String.valueOf(AccessibilityUtils.formatNegativeContentDesc(totalFloatingPLStr.replace(",", "")));
                String negativeProp = String.valueOf(AccessibilityUtils.formatNegativeContentDesc(percentStr.replace(",", "")));
                // The spoken text names the percentage only when one was computed. With "-" it
                // reads just the P/L amount.
                if (!percentStr.equals("-")) {
                    plPercentText.setContentDescription(String.format("%s %s (%s %s)", getLabelString("label_profitLoss"), negativePL, getLabelString("label_VoiceOver_PLPercent"), negativeProp));
                } else {
                    plPercentText.setContentDescription(String.format("%s %s", getLabelString("label_profitLoss"), negativePL));
                }
                // The text colour follows the user's rise/fall colour preference for the sign of
                // the total P/L.
                plPercentText.setTextColor(mvPreferenceInstance.getRiseFallColor(totalFloatingPL));
            } else {
                ratioLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefreshSettings(final MessageType messageType) {
        super.onRefreshSettings(messageType);
        // The first three branches run even when the fragment is not attached. A rise/fall colour
        // change reloads only for a logged-in user, so the P/L is coloured again.
        if (messageType == MessageType.CHANGE_ACCOUNTID_DISPLAY) {
            updateAccountDisplay();
        } else if (MessageType.TOPIC_EDDS_MESSAGE == messageType
                || MessageType.TOPIC_CMS_BULLETIN_MESSAGE == messageType) {
            if (headerStatusControl != null) {
                headerStatusControl.refreshMsgDrawable(MessageManager.getInstance().getUnReadMessageCount() <= 0);
            }
        } else if (MessageType.CHANGE_RISE_FALL_COLOR == messageType
                && isLogin()) {
            refreshLoad();
        }
        if (!isAdded()) {
            return;
        }
        // A language change reloads the data for a logged-in user and redraws the adapters in
        // every case, so labels from the server and the adapters switch language.
        if (messageType == MessageType.CHANGE_LANGUAGE) {
            if (isLogin()) {
                refreshLoad();
            }
            refreshAdapters();
        }
    }

    @Override
    public void setEnableMarketInfo(MarketID marketID, EnableMarketLoopResp enableMarketLoopResp) {

    }

    @Override
    public void setCreateTradingAcc(CreateTradingAccResp response) {
        // A successful trading-account creation shows a success dialog. Any other status shows
        // nothing here.
        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
            AlertSuccessDialog successDialog = new AlertSuccessDialog(getActivity());
            successDialog.setStateTxt(LanguageManager.getInstance().getLabel("label_success_modify"));
            successDialog.show();
        }
    }

    @Override
    public void setEnableMarket(EnableMarketResp response) {
        // Only a successful enable for HKEX, MAMK or SZMK goes on to the document dialog. A
        // successful enable of any other market shows nothing.
        if (WinvestServicesValidatorManager.isSuccessStatus(response) &&
                (response.getMarketID() == MarketID.HKEX || response.getMarketID() == MarketID.MAMK || response.getMarketID() == MarketID.SZMK)) {
            BaseDialog dialog = new BcanW8BENDocumentDialog(mActivity, response.getMarketID());
            dialog.setDismissListener(this);
            dialog.show();
        }
    }

    @Override
    public void setBcanConsent(BcanConsentResp resp) {
        // A successful consent asks the controller to refresh the account details.
        if (resp.getIsSuccess()) {
            portfolioController.doRefreshAccountDetailInfo();
        }
    }

    @Override
    public void setMarginPercent(String marginPercent) {
    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp statusResp) {
    }

    @Override
    public void onAfterDismiss(DialogType mType, Object mResult) {
        super.onAfterDismiss(mType, mResult);
        // Only a document dialog that returns Boolean true triggers the status query. That query
        // leads through setMarketActiveStepStatusMap to reloading the positions, so the market
        // headers show their new state. The adapter check skips this before initData has run.
        if (mType == DialogType.BCANW8BEN_DOCUMENT) {
            if (mResult instanceof Boolean) {
                boolean isSuccess = (boolean) mResult;
                if (isSuccess && !Utils.isNullOrEmpty(positionAdapter)) {
                    portfolioController.getMarketActiveStepStatus(marketSortList);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Each return to the screen refreshes the account display, the adapters, the joint-account
        // flag and the login header, since any of them may have changed while the screen was
        // hidden.
        super.onResume();
        updateAccountDisplay();
        refreshAdapters();
        // Read from the Stock channel's LoginManager, which replaces any value set earlier by
        // getQueryClientDetail.
        isJoinAccount = LoginManager.Instance(ServerChannel.Stock).isJoinAccount();
        updateLoginStatus();
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> loginStatus) {
        super.loginNotifiable(loginStatus);
        // Only a TOPIC_LOGIN message for an attached fragment refreshes the header and the
        // last-logon line.
        if (isAdded() && loginStatus != null && loginStatus.getMessageType() == MessageType.TOPIC_LOGIN) {
            updateLoginStatus();
        }
    }

    /**
     * Each request runs only once the views it fills are bound. Before initData, positionAdapter
     * is null, so no portfolio enquiry is sent. Unlike loadPortfoliosData, market statuses and the
     * manual cost status are not requested again.
     */
    public void refreshLoad() {
        if (totalPortfoliosText != null && accountBalanceAdapter != null) {
            portfolioController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
        }

        if (positionAdapter != null && totalHoldingText != null && plPercentText != null) {
            portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        }

        if (accountBalanceAdapter != null) {
            portfolioController.getBankBalance(marketFling.getMarketID(), mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    @Override
    public void setW8BENFormSuccess(boolean isW8BEN) {
        // A successful W-8BEN form asks the controller to refresh the account details. false does
        // nothing.
        if (isW8BEN) {
            portfolioController.doRefreshAccountDetailInfo();
        }
    }

    /**
     * Adds up the non-negative market values, then appends an empty entry for each configured
     * market missing from the response. It appends to the list it was given, or adds every
     * configured market when that list is empty. Each share is amount divided by total at 4
     * decimals HALF_UP, times 100: 250 of 1000 gives 0.2500, which is 25.00. Negative amounts and
     * a zero total give 0.
     */
    private void updatePositionChart(List<MarketValueLoopResp> marketList) {
        BigDecimal totalAmount = new BigDecimal(0);
        for (MarketValueLoopResp market : marketList) {
            BigDecimal amount = market.getTotalMarketValueBigDecimal();
            if (amount.compareTo(BigDecimal.ZERO) >= 0) {
                totalAmount = totalAmount.add(amount);
            }
        }
        List<MarketValueLoopResp> noDataList = new ArrayList<>();
        List<String> marketLists = new ArrayList<>();
        for (MarketValueLoopResp market : marketList) {
            marketLists.add(market.getMarketID());
        }
        String marketIdStr = (String) WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort");
        String[] marketIdList = marketIdStr.split(",");
        for (String marketId : marketIdList) {
            if (marketList.size() > 0) {
                if (!marketLists.contains(marketId)) {
                    MarketValueLoopResp marketValueLoopResp = new MarketValueLoopResp();
                    marketValueLoopResp.setMarketID(marketId);
                    noDataList.add(marketValueLoopResp);
                }
            } else {
                MarketValueLoopResp marketValueLoopResp = new MarketValueLoopResp();
                marketValueLoopResp.setMarketID(marketId);
                noDataList.add(marketValueLoopResp);
            }
        }
        marketList.addAll(noDataList);
        List<MarketValueLoopResp> marketInfos = new ArrayList<>(marketList);
        // Sorted by the natural order of MarketValueLoopResp, so the legend order comes from that
        // type's compareTo and not from the response order.
        Collections.sort(marketInfos);

        List<PieChartBean> pieChartBeans = new ArrayList<>();
        // Two lists with the same slices: pieChartBeans is re-sorted by percentage for drawing,
        // while positionBeans keeps the market order for the legend and the position adapter.
        List<PieChartBean> positionBeans = new ArrayList<>();
        for (int i = 0; i < marketInfos.size(); i++) {
            // An exception while building one slice is printed and drops only that market, and the
            // loop carries on.
            try {
                MarketValueLoopResp marketInfo = marketInfos.get(i);
                MarketID marketID = MarketID.getMarketIDbyName(marketInfo.getMarketID());
                BigDecimal marketInfoAmount = marketInfo.getTotalMarketValueBigDecimal();
                BigDecimal percent = BigDecimal.ZERO;
                if (totalAmount.compareTo(BigDecimal.ZERO) != 0) {
                    if (marketInfoAmount.compareTo(BigDecimal.ZERO) >= 0) {
                        percent = marketInfoAmount.divide(totalAmount, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                    }
                }
                pieChartBeans.add(new PieChartBean(percent.floatValue(), MarketIDExchange.getColorBy(marketID), MarketIDExchange.getMarketExchangeBy(marketID), marketID.getCode()));
                positionBeans.add(new PieChartBean(percent.floatValue(), MarketIDExchange.getColorBy(marketID), MarketIDExchange.getMarketExchangeBy(marketID), marketID.getCode()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Ascending by percentage, so the smallest slice comes first.
        Collections.sort(pieChartBeans, new Comparator<PieChartBean>() {
            @Override
            public int compare(PieChartBean lhs, PieChartBean rhs) {
                return Float.valueOf(lhs.getPercent()).compareTo(rhs.getPercent());
            }
        });

        boolean isAllZero = true;
        for (int i = 0; i < pieChartBeans.size(); i++) {
            if (pieChartBeans.get(i).getPercent() != 0) {
                isAllZero = false;
            }
        }
        // The chart is updated only when at least one slice is nonzero. When every share is zero
        // it keeps its earlier data.
        if (pieChartBeans.size() > 0) {
            if (!isAllZero) {
                pieChartView.setData(pieChartBeans);
            }
        }

        // A new legend adapter and click listener are made on each call. A tap on any legend row
        // opens the same activity as the ratio panel, with the current client and trading account.
        percentAdapter = new PortfolioPercentItemAdapter(mContext, positionBeans);
        positionAdapter.setListPieChartBean(positionBeans);
        positionAdapter.notifyDataSetChanged();
        radioRecycler.setAdapter(percentAdapter);

        percentAdapter.setOnItemEventClickListener(new BaseRecyclerViewAdapter.OnItemEventClickListener<PieChartBean>() {
            @Override
            public void onItemClick(View view, int position, PieChartBean item) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentType(mvCurrentAccCategory.getCode());
                argument.setArgumentValue(mvCurrentClientID);
                argument.setArgumentValue2(mvCurrentTradingAcc);
                argument.setArgumentValue3(plPercentText.getVisibility() == View.VISIBLE);
                startActivity("300005", argument);
            }
        });
    }

    /**
     * An empty or null list returns at once and leaves the chart as it was. Shares are computed
     * from non-negative client-base market values as in updatePositionChart. Every instrument
     * under 1% is pooled into one "Other" slice: values 995 and 5 of 1000 give 99.50 and 0.50, and
     * the 0.50 goes to "Other".
     */
    private void updateInstrumentChart(final List<PortfolioInstrumentInfoResp> instruments) {
        if (Utils.isNullOrEmpty(instruments)) {
            return;
        }
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal totalPL = BigDecimal.ZERO;
        for (PortfolioInstrumentInfoResp instrument : instruments) {
            BigDecimal marketValue = instrument.getMarketValueClientBase();
            if (marketValue != null && marketValue.compareTo(BigDecimal.ZERO) >= 0) {
                totalAmount = totalAmount.add(marketValue);
            }
            BigDecimal floatingPL = instrument.getFloatingPL();
            if (floatingPL != null) {
                totalPL = totalPL.add(floatingPL);
            }
        }

        List<PieChartBean> beans = new ArrayList<>();
        BigDecimal other = BigDecimal.ZERO;
        for (int i = 0; i < instruments.size(); i++) {
            PortfolioInstrumentInfoResp instrument = instruments.get(i);
            if (instrument != null) {
                BigDecimal marketValue = instrument.getMarketValueClientBase();
                BigDecimal percent = BigDecimal.ZERO;
                if (totalAmount.compareTo(BigDecimal.ZERO) != 0) {
                    if (marketValue != null && marketValue.compareTo(BigDecimal.ZERO) >= 0) {
                        percent = marketValue.divide(totalAmount, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                    }
                }
                if (percent.compareTo(new BigDecimal("1")) < 0) {
                    other = other.add(percent);
                } else {
                    // The colour is hashed from the item key and the English name, so an
                    // instrument keeps the same colour whatever the display language.
                    int color = Utils.getColorByHash(String.format("%s-%s", instrument.getItemKey(), instrument.getInstrumentNameBy(Language.en_US)));
                    String name = instrument.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
                    beans.add(new PieChartBean(percent.floatValue(), color, name));
                }
            }
        }

        // The "Other" slice is added only when some small shares were pooled.
        if (other.compareTo(BigDecimal.ZERO) > 0) {
            int color = Utils.getColorByHash("Other");
            beans.add(new PieChartBean(other.floatValue(), color, getLabelString("label_other")));
        }

        pieChartView.setData(beans);
    }

    /**
     * Balance mode "M" opens AccountBalanceDialog on the bank balance with the account cash list
     * attached, and does nothing without a bank balance. Any other mode opens
     * HorizontalBalanceDialog, filled from the account balance for "A" or from the bank balance
     * for "B". Both dialogs scroll to the tapped row.
     */
    private void showHorizontalBalance(int position) {
        if ("M".equals(mvPortfoliosInfo.getHorizontalBalance())) {
            if (mvBankBalance != null) {
                AccountBalanceDialog accountDialog = new AccountBalanceDialog(mActivity);
                mvBankBalance.setClientCashList(clientCashList);
                accountDialog.setAccountBalance(mvBankBalance);
                accountDialog.setScrollToPosition(position);
                accountDialog.show();
            }
        } else {
            HorizontalBalanceDialog ccyBalance = new HorizontalBalanceDialog(mActivity, mvPortfoliosInfo.getHorizontalBalance(), mvCurrentClientID, mvCurrentTradingAcc);
            if ("A".equals(mvPortfoliosInfo.getHorizontalBalance())) {
                ccyBalance.setAccountBalance(marketFling.getMarketID(), mvAccountBalance);
            } else if ("B".equals(mvPortfoliosInfo.getHorizontalBalance())) {
                ccyBalance.setAccountBalance(marketFling.getMarketID(), mvBankBalance);
            }
            ccyBalance.setScrollToPosition(position);
            ccyBalance.show();
        }
    }

    /**
     * Refreshes the header and sends a focus event, so accessibility services announce the login
     * status. The last logon line shows the time zone in its text but leaves it out of the spoken
     * description.
     */
    private void updateLoginStatus() {
        if (headerStatusControl != null) {
            headerStatusControl.refreshLoginStatusView();
            headerStatusControl.getLayoutLoginStatus().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        if (isLogin()) {
            Date lastLogonDate = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getLastLoginTime();
            lastLogonText.setText(formatDateOrDash(lastLogonDate, "yyyy-MM-dd HH:mm:ss zzz"));
            lastLogonText.setContentDescription(formatDateOrDash(lastLogonDate, "yyyy-MM-dd HH:mm:ss"));
            lastLoginLayout.setVisibility(View.VISIBLE);
        } else {
            lastLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets this run before the views are bound. Dashes are removed from the account
     * ID before formatAccountNoDesc builds the spoken form.
     */
    private void updateAccountDisplay() {
        boolean isDisplayAccID = WinvestPreferenceManager.getInstance().getDisplayAccID();
        if (accountDisplayImageView != null && accountText != null) {
            accountDisplayImageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isDisplayAccID ? "me_eye_open" : "me_eye_close"));
            accountDisplayImageView.setContentDescription(getLabelString(isDisplayAccID ? "label_VoiceOver_Hint_Account_number_display" : "label_VoiceOver_Hint_Account_number_hidden"));
            accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true));
            String negativeContent = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true).replace("-", "");
            accountText.setContentDescription(AccessibilityUtils.formatAccountNoDesc(negativeContent));
        }
    }

    private void updateAccountTypeLabel() {
        if (accountLabel == null) {
            return;
        }
        // The company property is cast straight to boolean, so it has to be stored as a Boolean.
        boolean isAccountType = (boolean) WinvestConfig.getInstance().getCompanyProperty("AccountTypeEnable");

        if (isAccountType) {
            // When account types are enabled, the label comes from the investor class of the Stock
            // channel login. Otherwise a fixed label key is used.
            InvestorClassIDType invest = InvestorClassIDType.getAccountCategory(LoginManager.Instance(ServerChannel.Stock).getInvestClassID());
            accountLabel.setText(getLabelString(invest.getLabelID()));
        } else {
            accountLabel.setLabelID("label_invest_account");
        }
        accountLabel.onThemeChanged();
    }

    private void updateMsgBadge(int count) {
        if (headerStatusControl != null) {
            // The badge state depends only on whether the count is at or below zero.
            headerStatusControl.refreshMsgDrawable(count <= 0);
        }
    }

    /**
     * Bound to the main looper, so badge updates run on the UI thread whatever thread setMessage
     * is called on.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof IMessage) {
                IMessage message = (IMessage) msg.obj;
                MessageType messageType = message.getMessageType();
                if (messageType == MessageType.TOPIC_EDDS_MESSAGE) {
                    updateMsgBadge(MessageManager.getInstance().getUnReadMessageCount());
                } else if (messageType == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                    List<?> messages = (List<?>) message.getMessageObject();
                    updateMsgBadge(MessageManager.getInstance().getUnReadMessageCount());
                }
            }
        }
    };

    @Override
    public void setMessage(IMessage obj) {
        // Only EDDS and CMS bulletin messages for an attached fragment are forwarded. The handler
        // checks the message object's type and does not read what.
        if (isAdded() && obj != null) {
            if (obj.getMessageType() == MessageType.TOPIC_EDDS_MESSAGE
                    || obj.getMessageType() == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                Message message = new Message();
                message.obj = obj;
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        }
    }

}
