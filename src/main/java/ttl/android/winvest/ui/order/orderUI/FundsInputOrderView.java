/*
 * Runs a fund order entry form with two modes: subscription entered as an amount, and redemption
 * entered as units. The mode is picked from a popup list of configured fund actions or from a side
 * tab. applyFundAction switches which rows are visible and which fee label is shown, and
 * currentFundAction decides which input calculateFee, vldEnterOrder and newOrder read. Values
 * pushed in from outside (buying power, fee, available units, NAV, decimals) are cached or
 * formatted into the form. Input changes go back out through doOrderInputChanged for fee
 * calculation and side changes. findViewById must run before setListener or any setter, because
 * every method dereferences the views it assigns.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlLabelValueContainerControl;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.FundActionsType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.TypeSelectedFling;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.SearchStockListPopup;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;

/**
 * The mv-prefixed fields, mContext and mActivity used below are not declared in this class and are
 * inherited from AbsInputOrderView.
 */
public class FundsInputOrderView extends AbsInputOrderView {

	public FundsInputOrderView(Context context) {
		super(context);
	}

	public FundsInputOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FundsInputOrderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ttlTextView navText;// NAV
	private ttlTextView navLabelText, historyNavText;// NAV Label,历史净值详情
	private ttlTextView actionsText, dividendTypeText, targetFundText, timeForceText;// 基金类型选择, 分红类型, 目标基金, 有效类型选择
	private ttlPriceSpanControl amountControl;// 申购金额
	private ttlLabelValueContainerControl leftLabelValueControl, rightLabelValueControl;
	private ttlLinearLayout amountLayout, dividendTypeLayout;// 金额布局, 分红类型布局
	private ttlLinearLayout switchOtherLayout, targetFundLayout, unitLayout;// 转换布局, 兑换基金布局, 基金单位布局
	private ttlPriceSpanControl unitControl;// 份/基金单位
	private ttlCheckBox switchOtherCheckBox;// 转换按钮
	private ttlTextView redeemAllText, targetFundDivider, unitDivider;// 全部赎回，“兑换另一个基金”的分割线，基金单位的分割线
	private ttlSimpleTabLayout sideTabLayout;
	private ttlLinearLayout maxSellLayout;// 最大可赎回布局
	private ttlTextView maxSellLabelText, maxSellText;// 最大可赎回
	private ttlTextView feeLabelText, feeText;// 费用 label ：费用值
	private ttlLinearLayout availableFundsLayout;// 可用金额行布局
	private ttlTextView availableFundsLabelText, availableFundsText;// 可用金额
	private ttlTextLinkChangeView rulesLinkView;// 交易规则链接
	private ttlTextView amountLabelText;// 金额 label
	private ttlTextView unitLabelText;// 基金单位
	/**
	 * Current mode. It picks the input read by calculateFee and vldEnterOrder, whether newOrder
	 * sends a dividend code, and the direction placed in the trading-rules URL.
	 */
	private FundActionsType currentFundAction = FundActionsType.SUBSCRIPTION;
	/**
	 * Holds TypeSelectedFling entries built from the configured fund actions; it is empty when
	 * nothing is configured.
	 */
	private List fundActionItems;// 基金动作类型
	private List dividendTypeItems;// 分红类型列表
	/**
	 * Cached by setBuyingPower and setFeeAmt so that changeLanguage can re-render both rows
	 * without being given the values again.
	 */
	private String buyingPowerCurrency, feeCurrency;// 可用金额币种，基金费用币种
	private BigDecimal buyingPowerAmount, feeAmount;// 可用金额，基金费用
	/**
	 * Filled by setAvailableQty and copied into the unit input by Redeem All. It is reset to zero
	 * on a symbol change, so Redeem All then writes "0".
	 */
	private BigDecimal availableQty = BigDecimal.ZERO;

	/**
	 * Binds every view, applies theme and labels, builds both popup lists and puts the form into
	 * subscription mode. Steps that read fields (initTheme, applyFundAction) come after the
	 * lookups they depend on.
	 */
	@Override
	protected void findViewById(View view) {
		navText = (ttlTextView) view.findViewById(R.id.txtNAV);
		setTextBold(navText);
		historyNavText = (ttlTextView) view.findViewById(R.id.txtHistoryNAV);
		navLabelText = (ttlTextView) view.findViewById(R.id.txtNAVLabel);
		leftLabelValueControl = (ttlLabelValueContainerControl) view
				.findViewById(R.id.layoutLVLeft);
		setupLabelValueControl(leftLabelValueControl, R.id.txtOneDayLabel, R.id.txtOneDay,
				R.id.txtOneWeekLabel, R.id.txtOneWeek, R.id.txtOneMonthLabel,
				R.id.txtOneMonth, R.id.txtSixMonthLabel, R.id.txtSixMonth,
				R.id.txtOneYearLabel, R.id.txtOneYear);
		rightLabelValueControl = (ttlLabelValueContainerControl) view
				.findViewById(R.id.layoutLVRight);
		setupLabelValueControl(rightLabelValueControl, R.id.txtThreeYearLabel, R.id.txtThreeYear,
				R.id.txtMTDLabel, R.id.txtMTD, R.id.txtQTDLabel, R.id.txtQTD,
				R.id.txtYTDLabel, R.id.txtYTD, R.id.txtSinceInceptionLabel,
				R.id.txtSinceInception);

		actionsText = (ttlTextView) view.findViewById(R.id.txtActions);
		amountLayout = (ttlLinearLayout) view.findViewById(R.id.layoutAmount);
		dividendTypeLayout = (ttlLinearLayout) view.findViewById(R.id.layoutDividendType);
		amountControl = (ttlPriceSpanControl) view.findViewById(R.id.spAmountControl);

		switchOtherLayout = (ttlLinearLayout) view.findViewById(R.id.layoutSwitchOther);
		switchOtherCheckBox = (ttlCheckBox) view.findViewById(R.id.cbSwitchOther);
		targetFundLayout = (ttlLinearLayout) view.findViewById(R.id.layoutTargetFund);
		targetFundText = (ttlTextView) view.findViewById(R.id.txtTargetFund);
		targetFundDivider = (ttlTextView) view.findViewById(R.id.dividerTargetFund);
		unitLayout = (ttlLinearLayout) view.findViewById(R.id.layoutUnit);
		unitControl = (ttlPriceSpanControl) view.findViewById(R.id.spUnitControl);
		redeemAllText = (ttlTextView) view.findViewById(R.id.txtRedeemAll);

		unitDivider = (ttlTextView) view.findViewById(R.id.dividerUnit);

		timeForceText = (ttlTextView) view.findViewById(R.id.txtTimeForce);

		sideTabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutSideTab);

		maxSellLayout = (ttlLinearLayout) view.findViewById(R.id.llMaxSelll);
		maxSellLabelText = (ttlTextView) view.findViewById(R.id.txtMaxSellLabel);
		maxSellText = (ttlTextView) view.findViewById(R.id.txtMaxSell);

		feeLabelText = (ttlTextView) view.findViewById(R.id.txtScriptionFeeLabel);
		feeText = (ttlTextView) view.findViewById(R.id.txtScriptionFee);

		availableFundsLayout = (ttlLinearLayout) view.findViewById(R.id.llAvlFunds);
		availableFundsLabelText = (ttlTextView) view.findViewById(R.id.txtAvlFundsLabel);
		availableFundsText = (ttlTextView) view.findViewById(R.id.txtAvlFunds);

		rulesLinkView = (ttlTextLinkChangeView) view.findViewById(R.id.txtLinkRules);

		amountLabelText = (ttlTextView) view.findViewById(R.id.txtAmountLabel);
		unitLabelText = (ttlTextView) view.findViewById(R.id.txtUnitLabel);

		dividendTypeText = (ttlTextView) view.findViewById(R.id.txtDividendType);
		// The dividend type starts disabled. Only setBuyingPower enables it, when the current type
		// is Both and the account reports Empty.
		dividendTypeText.setEnabled(false);
		// The disabled state uses the simulation sub colour and the enabled state the normal font
		// colour, so a locked dividend type reads as not selectable.
		dividendTypeText.setTextColor(new ColorStateList(new int[][] {
				new int[] { -android.R.attr.state_enabled },
				new int[] { android.R.attr.state_enabled } },
				new int[] {
						SkinEngineManager.getInstance().getColorByRscId(
								"sys_font_simulation_sub_color"),
						SkinEngineManager.getInstance().getColorByRscId(
								"sys_font_color") }));

		// Must run after rulesLinkView is bound. It is repeated in changeLanguage so the link text
		// follows the language.
		updateRulesLink();
		initTheme(view);

		addClearIcon(amountControl, unitControl);

		unitControl.setHideOperationBtn(true);
		amountControl.setHideOperationBtn(true);
		// One config flag turns spread validation on or off for both the amount and unit controls
		// together.
		boolean mvValidate = mvAppInstance
				.getOrderRequestInfoEnable("MobilePriceValidate");
		amountControl.setSpreadValid(mvValidate);
		unitControl.setSpreadValid(mvValidate);

		buildActionItems();
		DividendEnumType cashType;
		dividendTypeItems = new ArrayList();
		// The dividend list is fixed to two entries, Cash then Unit. Each carries its enum as
		// value type so onAfterDismiss can tell it apart from a fund action selection.
		TypeSelectedFling cashItem = new TypeSelectedFling((cashType = DividendEnumType.Cash).getLabelID(), cashType.getCode());
		cashItem.setValueType(cashType);
		dividendTypeItems.add(cashItem);

		DividendEnumType unitType;
		TypeSelectedFling unitItem = new TypeSelectedFling((unitType = DividendEnumType.Unit).getLabelID(), unitType.getCode());
		unitItem.setValueType(unitType);
		dividendTypeItems.add(unitItem);
		// Called only after the layouts, fee label and switch views above are bound, because
		// applyFundAction touches all of them.
		applyFundAction(FundActionsType.SUBSCRIPTION);

		// The time-in-force row always shows the day-order label, and its click branch does
		// nothing.
		timeForceText.setText(getLabelString("label_day_order"));
		amountControl.setSpanButtonListener(this);
		unitControl.setSpanButtonListener(this);
	}

	/**
	 * Sets hints, colour resources and label IDs on each view, then asks the root to apply
	 * language and theme after every setter above has run.
	 */
	private void initTheme(View view) {
		amountControl.setTextHint(getLabelString("label_trade_fund_subscription_amount"));
		unitControl.setTextHint(getLabelString("label_trade_fund_redemption_unit"));
		ttlLinearLayout root = (ttlLinearLayout) view
				.findViewById(R.id.rootLayout);
		root.setBackgroundColorRscID("sys_section_bg_color");
		ttlTextView txtHistoryReturn = (ttlTextView) view
				.findViewById(R.id.txtHistoryReturn);
		txtHistoryReturn.setTextColorRscID("sys_font_sub_color");
		ttlLinearLayout layoutHistoricalList = (ttlLinearLayout) view
				.findViewById(R.id.layoutHistoricalList);
		layoutHistoricalList.setBackgroundColorRscID("sys_bg_color");
		historyNavText.setTextColorRscID("sys_font_light_color");
		navText.setTextColorRscID("sys_font_color");
		navLabelText.setTextColorRscID("sys_font_color");
		leftLabelValueControl.setLabelText(R.id.txtOneDayLabel, "label_one_day",
				"sys_font_color");
		leftLabelValueControl.setLabelText(R.id.txtOneWeekLabel, "label_one_week",
				"sys_font_color");
		leftLabelValueControl.setLabelText(R.id.txtOneMonthLabel, "label_one_month",
				"sys_font_color");
		leftLabelValueControl.setLabelText(R.id.txtSixMonthLabel, "label_six_month",
				"sys_font_color");
		leftLabelValueControl.setLabelText(R.id.txtOneYearLabel, "label_one_year",
				"sys_font_color");
		rightLabelValueControl.setLabelText(R.id.txtThreeYearLabel, "label_three_year",
				"sys_font_color");
		rightLabelValueControl.setLabelText(R.id.txtMTDLabel, "label_mtd", "sys_font_color");
		rightLabelValueControl.setLabelText(R.id.txtQTDLabel, "label_qtd", "sys_font_color");
		rightLabelValueControl.setLabelText(R.id.txtYTDLabel, "label_ytd", "sys_font_color");
		rightLabelValueControl.setLabelText(R.id.txtSinceInceptionLabel, "label_since_inception",
				"sys_font_color");
		ttlTextView txtActionsLabel = (ttlTextView) view
				.findViewById(R.id.txtActionsLabel);
		txtActionsLabel.setTextColorRscID("sys_font_color");
		actionsText.setTextColorRscID("sys_font_color");
		actionsText.setCompoundDrawablesRelativeWithIntrinsicBounds(
				null,
				null,
				SkinEngineManager.getInstance().getDrawable("icon_downarr"),
				null);
		amountLabelText.setTextColorRscID("sys_font_color");
		ttlTextView txtSwitchOtherLabel = ((ttlTextView) view
				.findViewById(R.id.txtSwitchOtherLabel));
		txtSwitchOtherLabel.setTextColorRscID("sys_font_color");
		switchOtherCheckBox.setDrawableRscID("bg_switch");
		ttlTextView txtTargetFundLabel = (ttlTextView) view
				.findViewById(R.id.txtTargetFundLabel);
		txtTargetFundLabel.setTextColorRscID("sys_font_color");
		targetFundText.setTextColorRscID("sys_font_sub_color");
		targetFundText.setCompoundDrawablesRelativeWithIntrinsicBounds(
				null,
				null,
				SkinEngineManager.getInstance().getDrawable("icon_downarr"),
				null);
		targetFundDivider.setBackgroundColorRscID("sys_separate_bg_color");

		// The company property is cast straight to Boolean. When it is true, Redeem All is made
		// visible and labelled; otherwise its visibility is left as the layout defines it.
		if ((Boolean) WinvestConfig.getInstance().getCompanyProperty(
				"SupportRedeemAllForFund")) {
			redeemAllText.setVisibility(View.VISIBLE);
			redeemAllText.setTextColorRscID("sys_font_color");
			redeemAllText.setLabelID("label_redeem_all");
		}
		ttlTextView txtDividendTypeLabel = (ttlTextView) view
				.findViewById(R.id.txtDividendTypeLabel);
		txtDividendTypeLabel.setTextColorRscID("sys_font_color");
		dividendTypeText.setTextColorRscID("sys_font_color");
		unitLabelText.setTextColorRscID("sys_font_color");
		unitLabelText.setLabelID("label_fund_unit");
		unitDivider.setBackgroundColorRscID("sys_separate_bg_color");
		ttlTextView txtTimeForceLabel = (ttlTextView) view
				.findViewById(R.id.txtTimeForceLabel);
		txtTimeForceLabel.setTextColorRscID("sys_font_color");
		timeForceText.setTextColorRscID("sys_font_sub_color");
		timeForceText.setCompoundDrawablesRelativeWithIntrinsicBounds(
				null,
				null,
				SkinEngineManager.getInstance().getDrawable("icon_downarr"),
				null);
		maxSellLabelText.setTextColorRscID("sys_font_color");
		maxSellText.setTextColorRscID("sys_font_sub_color");
		feeLabelText.setTextColorRscID("sys_font_color");
		feeText.setTextColorRscID("sys_font_sub_color");
		availableFundsLabelText.setTextColorRscID("sys_font_color");
		availableFundsText.setTextColorRscID("sys_font_color");
		((ttlTextView) view.findViewById(R.id.divider1))
				.setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView) view.findViewById(R.id.divider2))
				.setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView) view.findViewById(R.id.divider3))
				.setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView) view.findViewById(R.id.divider0))
				.setBackgroundColorRscID("sys_separate_bg_color");
		root.changeLanguage();
		root.onThemeChanged();
	}

	/**
	 * Sends a fee request for the active input: the amount in subscription mode, the units in
	 * redemption mode. For example, subscription with amount "1000" calls
	 * doOrderInputChanged(CalculateFee, 1000). A parsed value equal to zero sends nothing, so the
	 * fee text keeps its last value.
	 */
	private void calculateFee() {
		BigDecimal amount = Utils.parseBigDecimal(amountControl.getText());
		if (currentFundAction == FundActionsType.REDEMPTION) {
			amount = Utils.parseBigDecimal(unitControl.getText());
		}
		BigDecimal zero = BigDecimal.ZERO;
		if (amount.compareTo(zero) == 0)
			return;
		doOrderInputChanged(OrderInputType.CalculateFee, amount);
	}

	/**
	 * Rebuilds fundActionItems from config each time it is called; one popup entry is made per
	 * configured code, in config order.
	 */
	private void buildActionItems() {
		TypeSelectedFling mvTypeSelectedFling;
		fundActionItems = new ArrayList();
		FundActionsType[] arrayOfFundActionsType = loadFundActionTypes();
		if (arrayOfFundActionsType != null) {
			for (FundActionsType fundActions : arrayOfFundActionsType) {
				mvTypeSelectedFling = new TypeSelectedFling(fundActions.getLabelID(),
						fundActions.getCode());
				mvTypeSelectedFling.setValueType(fundActions);
				fundActionItems.add(mvTypeSelectedFling);
			}
		}
	}

	/**
	 * The ids are label/value view pairs in display order, handed to the container together with a
	 * 5dp top margin and end-aligned values.
	 */
	private void setupLabelValueControl(
			ttlLabelValueContainerControl mvLabelValueContainerLeft, int... ids) {
		mvLabelValueContainerLeft.setItemMarginTop(Utils.dip2px(mContext, 5.0F));
		mvLabelValueContainerLeft.setUseWeight(false);
		mvLabelValueContainerLeft.setValueAlignGragity(Gravity.END);
		mvLabelValueContainerLeft.setIdsAndInit(ids);
	}
	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_view_order_input_funds;
	}
	@Override
	public BigDecimal getPrice() {
		return Utils.parseBigDecimal(amountControl.getText());
	}

	@Override
	public BigDecimal getQty() {
		return Utils.parseBigDecimal(unitControl.getText());
	}

	/**
	 * Reads a comma-separated list of action codes from company config and maps each code through
	 * FundActionsType.getFundActionsType. For example, "A,B" yields a two-element array in that
	 * order. A null or empty property yields an empty array, leaving the action popup with no
	 * entries.
	 */
	private FundActionsType[] loadFundActionTypes() {
		FundActionsType[] actionsType = null;
		String ftystr = (String) mvAppInstance
				.getCompanyProperty("FundActionTypeDirect");
		if (!Utils.isNullOrEmpty(ftystr)) {

			String [] mFundTyeps;
			if (ftystr.contains(",")) {
				mFundTyeps = ftystr.split(",");
			} else {
				mFundTyeps = new String[]{ftystr};
			}
			if (mFundTyeps != null) {
				actionsType = new FundActionsType[mFundTyeps.length];
				for (int i = 0; i < mFundTyeps.length; i++) {
					actionsType[i] = FundActionsType
							.getFundActionsType(mFundTyeps[i]);
				}
			}

		} else {
			actionsType = new FundActionsType[0];
		}
		return actionsType;
	}

	/**
	 * Shows one link using the trade-rule label. onLinkClick compares the clicked text against the
	 * same label, so the two must stay the same string.
	 */
	private void updateRulesLink() {
		if (rulesLinkView != null) {
			rulesLinkView.setLinkText(new String[] { getLabelString("label_trade_fund_traderule")},
					new int[]{0}, new boolean[] { false },
					new int[] {
							SkinEngineManager.getInstance().getColorByRscId(
									"sys_link_font_light_color"),
							SkinEngineManager.getInstance().getColorByRscId(
									"sys_link_font_light_color") });
		}
	}

	@Override
	public OrderInfoResp newOrder(Side mvSide) {
		OrderInfoResp orderInfoResp = new OrderInfoResp();
		orderInfoResp.setCommand(TradeCommand.EnterOrder);
		orderInfoResp.setSymbolCode(this.mvSymbolCode);
		orderInfoResp.setInstrumentShortName(this.mvSymbolName);
		orderInfoResp.setSymbolName(this.mvSymbolName);
		orderInfoResp.setQty(Utils.trim(unitControl.getText()));
		orderInfoResp.setPrice(Utils.trim(amountControl.getText()));

		orderInfoResp.setPriceDecimal(mvPriceDecimal);
		orderInfoResp.setQtyDecimal(mvQtyDecimal);
		orderInfoResp.setSpreadTableCode(this.mvSpreadTableCode);
		// Falls back to the market's currency code when no instrument currency code is set.
		orderInfoResp.setCurrencyID(Utils.isNullOrEmpty(this.mvCurrencyCode) ? this.mvCurrentMarketID.getCurrencyCode()
				: this.mvCurrencyCode);
		orderInfoResp.setSide(mvSide);

		orderInfoResp.setOrderType(OrderType.LIMIT_ORDER);
		orderInfoResp.setMarketID(this.mvCurrentMarketID.getCode());
		// The fee is the displayed text, so it carries whatever setFeeAmt or reset last wrote
		// there, including the "-" placeholder after a symbol change.
		orderInfoResp.setFee(Utils.trim(feeText.getText()));
		// Only subscriptions send a dividend code; any other action sends an empty string.
		orderInfoResp.setDividendType(	currentFundAction == FundActionsType.SUBSCRIPTION ? this.mvCurrentDividendType.getCode() : "");
		return orderInfoResp;
	}

	/**
	 * Switches the form between subscription rows (amount, available funds, dividend type,
	 * subscription fee label) and the rows for other actions (units, redemption fee label). A null
	 * action leaves everything unchanged.
	 */
	private void applyFundAction(FundActionsType fundActions) {
		if (fundActions == null)
			return;
		currentFundAction = fundActions;
		actionsText.setText(getLabelString(fundActions.getLabelID()));
		if (fundActions == FundActionsType.SUBSCRIPTION) {
			amountLayout.setVisibility(View.VISIBLE);
			switchOtherLayout.setVisibility(View.GONE);
			// Leaving other modes clears the switch checkbox and target fund, so a later
			// redemption starts without a target.
			switchOtherCheckBox.setChecked(false);
			targetFundText.setText("");
			unitLayout.setVisibility(View.GONE);
			availableFundsLayout.setVisibility(View.VISIBLE);
			maxSellLayout.setVisibility(View.GONE);

			feeLabelText.setLabelID("label_subscription_fee");
			feeLabelText.changeLanguage();
			dividendTypeLayout.setVisibility(View.VISIBLE);

		} else {
			amountLayout.setVisibility(View.GONE);
			switchOtherLayout.setVisibility(View.VISIBLE);
			unitLayout.setVisibility(View.VISIBLE);
			availableFundsLayout.setVisibility(View.GONE);
			maxSellLayout.setVisibility(View.VISIBLE);

			feeLabelText.setLabelID("label_Redemption_Fee");
			feeLabelText.changeLanguage();
			dividendTypeLayout.setVisibility(View.GONE);
			updateSwitchOtherVisibility();

		}
		// Runs after both branches, so the switch-other row and the maximum-redeemable row end up
		// hidden in either mode.
		switchOtherLayout.setVisibility(View.GONE);
		maxSellLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object result) {
		if (dialogType == DialogType.TYPE_SELECTOR_DIALOG) {
			if (result == null || !(result instanceof TypeSelectedFling))
				return;
			TypeSelectedFling fling = (TypeSelectedFling) result;
			if (fling.getValueType() instanceof FundActionsType) {
				FundActionsType fundActions = (FundActionsType) fling
						.getValueType();
				// The rows are only rebuilt when the action actually changes.
				if (currentFundAction != fundActions) {
					applyFundAction(fundActions);
				}
				// Inputs and fee are cleared even when the same action is picked again.
				amountControl.setText("");
				unitControl.setText("");
				feeText.setText("");

				// Subscription maps to BUY and every other action to SELL, so the host learns the
				// side change.
				doOrderInputChanged(OrderInputType.SideType,
						fundActions == FundActionsType.SUBSCRIPTION ? Side.BUY
								: Side.SELL);
				dividendTypeLayout.setVisibility(fundActions == FundActionsType.SUBSCRIPTION ? View.VISIBLE
						: View.GONE);
			}
			// A dividend pick only updates the shown text and mvCurrentDividendType; it does not
			// trigger a fee recalculation.
			if (fling.getValueType() instanceof  DividendEnumType) {
				DividendEnumType dt = (DividendEnumType) fling.getValueType();
				dividendTypeText.setText(getLabelString(dt.getLabelID()));
				mvCurrentDividendType = dt;
			}
		} else if (dialogType == DialogType.INSTRUMENT_READ_DIALOG) {
			if (result == null || !(result instanceof InstrumentInfoResp)) {
				return ;
			}
			InstrumentInfoResp info = (InstrumentInfoResp) result;
			// Only the name is shown, resolved in the user's preferred language. The target fund
			// does not go into the order built by newOrder.
			targetFundText.setText(info.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
		}
	}

	@Override
	protected void onClickEvent(View view) {
		if (view.getId() == R.id.txtHistoryNAV) {
			// The history link only navigates when the host activity is a BaseNewActivity.
			if (this.mActivity != null
					&& this.mActivity instanceof BaseNewActivity) {
				((BaseNewActivity) this.mActivity).startActivity(
						"400051",
						new ActivityLaunchArgument());
			}
		} else if (view.getId() == R.id.txtActions) {
			// 基金动作选择
			TypeSelectedPopup popup = new TypeSelectedPopup(this.mActivity);
			popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setDismissListener(this);
			// The current action is wrapped in a new TypeSelectedFling so the popup can mark the
			// selected entry.
			TypeSelectedFling sel = new TypeSelectedFling(currentFundAction.getLabelID(),
					currentFundAction.getCode());
			sel.setValueType(currentFundAction);
			popup.setItems(fundActionItems, sel);
			popup.showAsDropDown(actionsText, 0, 0, Gravity.END);
		} else
			if (view.getId() == R.id.txtDividendType) {
			// 分红类型选择
			if (!Utils.isNullOrEmpty(dividendTypeItems)) {
				TypeSelectedPopup popup = new TypeSelectedPopup(this.mActivity);
				popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setDismissListener(this);
				TypeSelectedFling sel = new TypeSelectedFling(
						mvCurrentDividendType.getLabelID(),
						mvCurrentDividendType.getCode());
				sel.setValueType(mvCurrentDividendType);
				popup.setItems(dividendTypeItems, sel);
				popup.showAsDropDown(dividendTypeText, 0, 0, Gravity.END);
			}
		} else if (view.getId() == R.id.txtTargetFund) {
			// 目标基金选择
			SearchStockListPopup popup = new SearchStockListPopup(this.mActivity);
			// Opens a full-screen search scoped to the current market. The chosen instrument comes
			// back through onAfterDismiss as INSTRUMENT_READ_DIALOG.
			popup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popup.setDismissListener(this);
			popup.setReadETValue(false);
			popup.setMarketID(mvCurrentMarketID);
			popup.showAtLocation(targetFundLayout, Gravity.BOTTOM, 0, 0);
		} else if (view.getId() == R.id.txtTimeForce) {
			// 有效类型：无操作
		} else if (view.getId() == R.id.txtRedeemAll) {
			// Copies the cached available units into the unit input as BigDecimal.toString text.
			// This does not itself trigger calculateFee.
			unitControl.setText(availableQty.toString());
		}

	}

	@Override
	public void onValueChanged(ttlSpanControlBase spanControl, int click,
							   BigDecimal value) {
		if (spanControl == amountControl || spanControl == unitControl) {
			calculateFee();
		}
	}

	@Override
	public void reset(boolean isSymbolChange) {
		if (isSymbolChange) {
			availableQty = BigDecimal.ZERO;
			buyingPowerAmount = null;
			feeAmount = null;
			buyingPowerCurrency = "";
			feeCurrency = "";
			// 默认为申购
			applyFundAction(FundActionsType.SUBSCRIPTION);
			navText.setText("");
			amountControl.setText("");
			unitControl.setText("");
			feeText.setText("-"); // 费用
			availableFundsText.setText("-"); // 可用
			// Empty is shown with the picker disabled until setBuyingPower reports the account's
			// dividend setting.
			DividendEnumType dt = DividendEnumType.Empty;
			mvCurrentDividendType = dt;
			dividendTypeText.setText(getLabelString(dt.getLabelID()));
			dividendTypeText.setEnabled(false);
		}
	}

	@Override
	public void setAvailableQty(BigDecimal qty) {
		super.setAvailableQty(qty);
		if (qty != null)
			availableQty = qty;
	}

	@Override
	public void setBuyingPower(String currency, BigDecimal amount,
							   BigDecimal availbleQty, DividendEnumType dividendType) {
		super.setBuyingPower(currency, amount, availbleQty, dividendType);
		buyingPowerCurrency = currency;
		buyingPowerAmount = amount;
		availableFundsText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currency),
				FormatManager.PriceQtyFormatter.formatPrice(amount, mvAmountFormat)));
		if (mvCurrentDividendType == DividendEnumType.Both) {
			// Cash or Unit fixes the choice and locks the picker.
			if (dividendType == DividendEnumType.Cash || dividendType == DividendEnumType.Unit) {
				dividendTypeText.setText(getLabelString(dividendType.getLabelID()));
				dividendTypeText.setEnabled(false);
				mvCurrentDividendType = dividendType;
			} else if (dividendType == DividendEnumType.Empty) {
				DividendEnumType dt = DividendEnumType.Cash;
				dividendTypeText.setEnabled(true);
				mvCurrentDividendType = dt;
				dividendTypeText.setText(getLabelString(dt.getLabelID()));
			}
		}
	}

	@Override
	public void setCurrencyCode(String currencyCode) {
		super.setCurrencyCode(currencyCode);
		amountLabelText.setText(String.format(
				getLabelString("label_trade_fund_amount_currency"),
				MarketIDExchange.getCurrencyBy(currencyCode)));
		int mvColor = MarketIDExchange.getColorByCurrency(currencyCode);
		feeText.setTextColor(mvColor);
	}


	@Override
	public void setDividendType(DividendEnumType dividendType) {
		super.setDividendType(dividendType);
		if (this.mvCurrentDividendType != DividendEnumType.Both) {
			dividendTypeText.setText(getLabelString(this.mvCurrentDividendType.getLabelID()));
			dividendTypeText.setEnabled(false);
		}
	}

	@Override
	public void setFeeAmt(String currency, BigDecimal feeAmt) {
		super.setFeeAmt(currency, feeAmt);
		feeCurrency = currency;
		feeAmount = feeAmt;
		feeText.setText(MarketIDExchange.getCurrencyBy(currency) + " "
				+ FormatManager.PriceQtyFormatter.formatPrice(feeAmt, mvAmountFormat));
	}

	@Override
	public void setFundMinSubscriptionAmt(BigDecimal minSubscriptionAmt) {
		super.setFundMinSubscriptionAmt(minSubscriptionAmt);
		amountControl.setTextHint(getLabelString("label_trade_fund_subscription_amount"));
	}

	@Override
	protected void setListener() {
		super.setListener();
		historyNavText.setOnClickListener(this);
		actionsText.setOnClickListener(this);
		dividendTypeText.setOnClickListener(this);
		targetFundText.setOnClickListener(this);
		timeForceText.setOnClickListener(this);
		redeemAllText.setOnClickListener(this);

		switchOtherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				updateSwitchOtherVisibility();
			}
		});
		// The link callback opens the trading-rules page in a web view dialog. The URL is built
		// from either a placeholder template or a positional template.
		rulesLinkView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
			@Override
			public void onLinkClick(String text) {
				if (text.equals(getLabelString("label_trade_fund_traderule"))) {
					String url = "";
					// When a CMS rules URL is configured it wins, and ${...} placeholders are
					// replaced in it. Otherwise the plain rules URL is filled positionally.
					String strDisclaimerInfoUrl = WinvestConfig.getInstance().getDisclaimerInfoUrl("MarketFundsTradingRulesCMS");
					if (Utils.isNullOrEmpty(strDisclaimerInfoUrl)) {
						// Positional arguments, in order: language, client ID, session ID, account
						// sequence, theme, symbol, price, quantity, and a direction that is empty
						// for subscription and "Redemption" otherwise.
						url = Utils
								.resolveMsg(WinvestConfig.getInstance().getDisclaimerInfoUrl("MarketFundsTradingRules"), new String[] {
										LanguageManager.getInstance().getCurrentLanguageID(),
										LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false),
										LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID(),
										LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq(),
										SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"),
										Utils.trim(mvSymbolCode),
										mvPrice + "",
										mvQty + "",
										currentFundAction == FundActionsType.SUBSCRIPTION ? ""
												: "Redemption" });
					} else {
						url = strDisclaimerInfoUrl.replace("${clientID}", LoginManager.Instance(mvAppInstance.getDefaultChannel())
								.getCurrentTradingClientID(false))
						.replace("${sessionID}", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID())
						.replace("${tradingAccSeq}", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq())
						.replace("${theme}", SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme") );

						// Only the CMS template gets a market ID; it is empty when no market is
						// set.
						url = url.replace("${marketID}", mvCurrentMarketID != null ? mvCurrentMarketID.getCode() : "")
						.replace("${instrumentID}", Utils.trim(mvSymbolCode))
								.replace("${price}", mvPrice + "")
								.replace("${qty}", mvQty + "")
								.replace("${direction}", currentFundAction == FundActionsType.SUBSCRIPTION ? "" : "Redemption");
                    }
					// the url carries the session id, so it is not written to the log
					Logr.i("*********************Market Funds Rule url************");

					// Certificate bypass and pinning settings always come from the plain rules
					// entry, even when the CMS URL was used.
					UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("MarketFundsTradingRules");
					CustomDialog.alertWebView((BaseNewActivity) mActivity,
							getLabelString("label_trade_fund_traderule"), url,
							getLabelString("label_ok"), new OnConfirmListener() {
								@Override
								public void onConfirmListener() {
								}
							}, urlInfo.getCertBypass(), urlInfo.isCertPinning());
				}
			}
		});
		// Tab tags are action codes. Unlike the popup path, switching here does not clear the
		// inputs or the fee.
		sideTabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
			@Override
			public void onPageSelected(TabLayout.Tab tab) {
				if (tab.getTag() instanceof String) {
					FundActionsType fundActions = FundActionsType
							.getFundActionsType((String) tab.getTag());
					if (currentFundAction != fundActions) {
						applyFundAction(fundActions);
					}
					doOrderInputChanged(
							OrderInputType.SideType,
							fundActions == FundActionsType.SUBSCRIPTION ? Side.BUY
									: Side.SELL);
				}

			}
		});

		// Losing focus on the amount input recalculates the fee, so moving to another field
		// refreshes it.
		amountControl.setFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					calculateFee();
				}
			}
		});
		// Done or an Enter key-down closes the keyboard and recalculates the fee, and the event is
		// reported as handled. When the input method is not active, neither step runs, but the
		// event is still consumed.
		amountControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null
								&& event.getAction() == KeyEvent.ACTION_DOWN && event
								.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
						calculateFee();
					}
					handled = true;
				}

				return handled;
			}
		});

		// Same focus and editor handling as the amount input, applied to the unit input.
		unitControl.setFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					calculateFee();
				}
			}
		});
		unitControl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null
								&& event.getAction() == KeyEvent.ACTION_DOWN && event
								.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
						calculateFee();
					}
					handled = true;
				}

				return handled;
			}
		});
	}

	/**
	 * Sets the target fund row and its divider from the checkbox state, then hides both.
	 */
	private void updateSwitchOtherVisibility() {
		if (switchOtherCheckBox != null && switchOtherCheckBox.isChecked()) {
			targetFundLayout.setVisibility(View.VISIBLE);
			targetFundDivider.setVisibility(View.VISIBLE);
		} else {
			targetFundLayout.setVisibility(View.GONE);
			targetFundDivider.setVisibility(View.GONE);
		}
		// These final calls run after the branch, so both views end hidden whatever the checkbox
		// holds.
		targetFundLayout.setVisibility(View.GONE);
		targetFundDivider.setVisibility(View.GONE);
	}

	@Override
	public void changeLanguage() {
		super.changeLanguage();
		actionsText.setText(getLabelString(currentFundAction.getLabelID()));
		sideTabLayout.changeLanguage();
		updateRulesLink();
		if(mvCurrentDividendType != null){
			dividendTypeText.setText(getLabelString(mvCurrentDividendType.getLabelID()));
		}
		// Uses the values cached by setBuyingPower and setFeeAmt. These lines overwrite the "-"
		// placeholders that reset writes.
		availableFundsText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(buyingPowerCurrency),
				FormatManager.PriceQtyFormatter.formatPrice(buyingPowerAmount, mvAmountFormat)));
		feeText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(feeCurrency),
				FormatManager.PriceQtyFormatter.formatPrice(feeAmount, mvAmountFormat)));
		amountControl.setTextHint(getLabelString("label_trade_fund_subscription_amount"));
		unitControl.setTextHint(getLabelString("label_trade_fund_redemption_unit"));
		// Reapplies the currency-based amount label and fee colour in the new language.
		setCurrencyCode(mvCurrencyCode);
	}

	@Override
	public boolean vldEnterOrder(Side side) {
		String amount = amountControl.getText();
		String qty = unitControl.getText();
		if (currentFundAction == FundActionsType.SUBSCRIPTION) {
			if (Utils.isNullOrEmpty(amount)) {
				ToastUtils.showToast(getLabelString("INPUTORDER028"));
				return false;
			} else if (Utils.parseBigDecimal(amount).compareTo(BigDecimal.ZERO) == 0) {
				ToastUtils.showToast(getLabelString("INPUTORDER011"));
				return false;
			}
		} else {
			if (Utils.isNullOrEmpty(qty)) {
				ToastUtils.showToast(getLabelString("INPUTORDER004"));
				return false;
			} else if (Utils.parseDouble(qty) == 0) {
				ToastUtils.showToast(getLabelString("INPUTORDER012"));
				return false;
			}
		}
		return true;
	}

	@Override
	public void setNAV(BigDecimal nav) {
		if (navText != null) {
			navText.setText(FormatManager.PriceQtyFormatter.formatPrice(nav, mvPriceFormat));
		}
	}

	@Override
	public void setPriceDecimal(int decimal) {
		super.setPriceDecimal(decimal);
		mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(decimal);
		amountControl.setTextFormat(mvPriceFormat);
		String inputText = amountControl.getText();
		if (!Utils.isNullOrEmpty(inputText)) {
			NBigDecimal num = Utils.parseBigDecimal(inputText);
			amountControl.setText(String.valueOf(num));
		}
	}

	@Override
	public void setQtyDecimal(int decimal) {
		super.setQtyDecimal(decimal);
		mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(decimal);
		unitControl.setTextFormat(mvQtyFormat);
		String inputText = unitControl.getText();
		if (!Utils.isNullOrEmpty(inputText)) {
			NBigDecimal num = Utils.parseBigDecimal(inputText);
			unitControl.setText(String.valueOf(num));
		}
	}

}
