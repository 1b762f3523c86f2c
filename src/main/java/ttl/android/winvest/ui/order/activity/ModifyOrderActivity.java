/*
 * Runs the screen for changing an existing order. initData reads the order from the launch
 * argument and shows its code, name, type, validity and original price and quantity. It also asks
 * InputOrderController for symbol data, and the controller's results come back through the
 * InputOrderView setters. Those setters push formats, limits and balances into the order input
 * control and start quote, buying power and available quantity requests. Streaming updates,
 * subscribed in onResume and dropped in onPause, patch the cached quote in place and redraw it.
 * Submitting validates the input, builds an order with the ModifyOrder command and opens the
 * confirm dialog, and onAfterDismiss acts on its result.
 */
package ttl.android.winvest.ui.order.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsStreamQuoteListener;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.order.InputOrderController;
import ttl.android.winvest.controller.view.order.InputOrderView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.OrderConfirmType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.market.BidAskDetailQuoteLv2Listener;
import ttl.android.winvest.ui.market.BidAskPageLayout;
import ttl.android.winvest.ui.market.BidAskQueueItemClickListener;
import ttl.android.winvest.ui.order.OrderDialogFactory;
import ttl.android.winvest.ui.order.orderUI.IOrderInputTypeListener;
import ttl.android.winvest.ui.order.orderUI.ttlMarketOrderTradeControlView;

/**
 * Modify order page
 */
public class ModifyOrderActivity extends AbsOrderActivity implements
		InputOrderView, IOrderInputTypeListener, MdsStreamQuoteListener {

	/**
	 * The last successful quote. Streaming callbacks change its quote object in place and redraw
	 * it through setQuoteInfo. While it is null, every streaming update is dropped.
	 */
	private MdsQuoteResp quoteResp = null;

	private ttlLinearLayout rootLayout;
	private ttlSwitchSubAccountView subAccountSwitch;
	private ttlTextView symbolNameText, originalStopPriceText,
			originalPriceText, originalQtyText;// Stock Code, Name Text,
												// Original Stop Price Text,
												// Original Price Text, Original
												// Quantity Text
	private ttlLinearLayout priceLayout;
	private ttlImageView riseFallImage;
	private ttlTextView lastPriceText, changeText, changePctText;// Last Price
																	// Text,
																	// Change
																	// Text,
																	// Change
																	// Percentage
																	// Text
	private ttlImageView refreshImage;
	private BidAskPageLayout bidAskPage;
	private ttlLinearLayout baseInfoLayout;
	private ttlTextView orderIdText;// Order ID Text
	private ttlTextView orderTypeText;
	private ttlLinearLayout timeInForceLayout;
	private ttlTextView timeInForceText, timeInForceDivider;
	private ttlLinearLayout gtdLayout;
	private ttlTextView gtdLabelText, gtdText;// GTD Label Text, GTD Text
	private ttlLinearLayout gtdTimeLayout;
	private ttlTextView gtdTimeText, gtdTimeDivider;// GTD Time Text,Divider

	private ttlMarketOrderTradeControlView orderControlView;
	private ttlTextLinkChangeView linkText;
	private ttlTextView cancelButton, modifyButton;
	private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

	private OrderInfoResp orderInfo; // Current response info to show
	/**
	 * Starts at zero and changes only through setPreClosePrice. It is applied only for
	 * SecuritiesOptions, in setQuoteInfo and in Definition stream updates.
	 */
	private BigDecimal preClosePrice = BigDecimal.ZERO;
	/**
	 * Set to true just before an amount or quantity calculation is requested, and set back to
	 * false when setMaxBuy or setNetAmt delivers a result.
	 */
	private volatile boolean calculating = false;
	private String symbolCode;
	private MarketID marketID;
	private Side side;
	private OrderType orderType;
	/**
	 * Both flags are read once in the constructor from the application instance and drive which
	 * validity rows bindOrderInfo shows.
	 */
	private boolean supportTimeInForce = false;
	private boolean supportGtd = false;
	/**
	 * Defaults to HKD until initData takes the currency of the order's market or setCurrencyCode
	 * replaces it. It picks the currency prefix of the original prices and the matching entry in
	 * setAccountBalanceInfos.
	 */
	private String currencyCode = "HKD";
	/**
	 * Replaced only when a quote has its refresh-last-update flag set. Otherwise the disclaimer
	 * keeps showing the earlier timestamp.
	 */
	private Date lastUpdateDate;
	/**
	 * Used only for the original price and stop price texts. It can follow the tick decimal places
	 * of a price denominator, while mvPriceFormat formats the live last price and change.
	 */
	private String priceFormat; // Initial price format setting
	/**
	 * Null until setQtyDecimal arrives, so an earlier updateOriginalPrices formats the quantity
	 * with a null format.
	 */
	private String qtyFormat;// Initial quantity format setting
	private AccountBalanceInfo accountBalance = null;
	/**
	 * Empty until setPriceDenominator or bindOrderInfo sets it. setQuoteInfo copies it into every
	 * quote it shows.
	 */
	private String priceDenominator = "";
	/**
	 * Passed to the available-quantity request in setInstrumentCode and stays empty until
	 * setPrimaryCurrencyID is called.
	 */
	private String primaryCurrencyId = "";
	private TreeMap accountBalances;
	private MarketFling marketFling;

	/**
	 * precision and percentPlus come from company properties read in the constructor and control
	 * how the percentage change is worked out and signed.
	 */
	private int precision;
	private boolean percentPlus;

	/**
	 * Built with this activity as its view, so every answer to a request arrives through the
	 * InputOrderView methods below.
	 */
	private InputOrderController orderController = new InputOrderController(
			this);

	public ModifyOrderActivity() {
		super(true);
		// The casts unbox company properties, so a missing Precision or PercentPlus property
		// throws a NullPointerException during construction.
		supportTimeInForce = mvAppInstance
				.isSupportAccSecuritiesToTimeInForce();
		supportGtd = mvAppInstance.isSupportGTDValidityTime();
		precision = (Integer) mvAppInstance.getCompanyProperty("Precision");
		percentPlus = (Boolean) mvAppInstance.getCompanyProperty("PercentPlus");
	}

	@Override
	public boolean isDestroy() {
		// Always reports false.
		return false;
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_modify_order;
	}

	@Override
	public void findViewById() {
		// applyThemeColors uses the fields looked up here, so it must stay after every lookup.
		super.findViewById();

		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("modify_order_title"));
		}
		originalStopPriceText = (ttlTextView) findViewById(R.id.txtOriginalStopPrice);
		originalPriceText = (ttlTextView) findViewById(R.id.txtOriginalPrice);
		originalQtyText = (ttlTextView) findViewById(R.id.txtOriginalQty);
		subAccountSwitch = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
		symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolCodeName);
		priceLayout = (ttlLinearLayout) findViewById(R.id.llPrice);
		// Lets the price row take focus as one element carrying the content description built in
		// setQuoteInfo.
		priceLayout.setFocusable(true);
		riseFallImage = (ttlImageView) findViewById(R.id.imgRiseFall);
		lastPriceText = (ttlTextView) findViewById(R.id.lastPriceTextView);
		changeText = (ttlTextView) findViewById(R.id.changeTextView);
		changePctText = (ttlTextView) findViewById(R.id.changePctTextView);
		refreshImage = (ttlImageView) findViewById(R.id.imgRefreshQuote);

		bidAskPage = (BidAskPageLayout) findViewById(R.id.bidAskPageView);

		orderIdText = (ttlTextView) findViewById(R.id.txtOrderID);
		baseInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutBaseInfo);
		orderTypeText = (ttlTextView) findViewById(R.id.txtOrderType);
		timeInForceLayout = (ttlLinearLayout) findViewById(R.id.layoutTimeInforce);
		timeInForceText = (ttlTextView) findViewById(R.id.txtTimeForce);
		timeInForceDivider = (ttlTextView) findViewById(R.id.dividerTimeInForce);
		gtdLayout = (ttlLinearLayout) findViewById(R.id.layoutGTD);
		gtdLabelText = (ttlTextView) findViewById(R.id.txtGTDLabel);
		gtdText = (ttlTextView) findViewById(R.id.txtGTDView);
		gtdTimeLayout = (ttlLinearLayout) findViewById(R.id.layoutGTDTime);
		gtdTimeText = (ttlTextView) findViewById(R.id.txtGTDTimeView);
		gtdTimeDivider = (ttlTextView) findViewById(R.id.dividerGTDTime);

		orderControlView = (ttlMarketOrderTradeControlView) findViewById(R.id.orderViewControl);
		// The control calls back into onOrderInputChanged when the side, auction flag or
		// calculation triggers change.
		orderControlView.setActivity(this);
		orderControlView.setOrderInputChangedListener(this);

		linkText = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);
		cancelButton = (ttlTextView) findViewById(R.id.btn_cancel_buy);
		modifyButton = (ttlTextView) findViewById(R.id.btn_modify_buy);
		quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);

		applyThemeColors();

		bidAskPage.setShowQuoteDetailVibrate(true);
		setupTextLinks();

		// The time-in-force and validity-time rows start hidden, and bindOrderInfo shows them only
		// when the order carries such values.
		timeInForceLayout.setVisibility(View.GONE);
		timeInForceDivider.setVisibility(View.GONE);
		gtdTimeLayout.setVisibility(View.GONE);
		gtdTimeDivider.setVisibility(View.GONE);
	}

	// ---------------------------------------------------------------
	// Apply theme to UI components
	// ---------------------------------------------------------------
	private void applyThemeColors() {
		rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		symbolNameText.setTextColorRscID("sys_font_color");

		((ttlTextView) findViewById(R.id.txtOrderIDLabel))
				.setTextColorRscID("sys_font_sub_color");
		orderIdText.setTextColorRscID("sys_font_sub_color");

		((ttlTextView) findViewById(R.id.txtOrderTypeLabel))
				.setTextColorRscID("sys_font_color");
		orderTypeText.setTextColorRscID("sys_font_sub_color");

		// Securities shows the expiry label and every other category shows validity. bindOrderInfo
		// may replace this text later.
		gtdLabelText.setText(getLabelString(mvCurrentAccCategory == AccountCategory.Securities ? "label_expiry" : "label_validity"));
		gtdLabelText.setTextColorRscID("sys_font_color");
		gtdText.setTextColorRscID("sys_font_sub_color");

		((ttlTextView) findViewById(R.id.txtGTDTimeLabel))
				.setTextColorRscID("sys_font_color");
		gtdTimeText.setTextColorRscID("sys_font_sub_color");
		gtdTimeDivider.setBackgroundColorRscID("sys_separate_bg_color");

		((ttlTextView) findViewById(R.id.txtTimeForceLabel))
				.setTextColorRscID("sys_font_color");
		timeInForceText.setTextColorRscID("sys_font_sub_color");
		// Removes any compound drawable so the time-in-force value shows as plain text.
		timeInForceText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				null, null, null);
		timeInForceDivider.setBackgroundColorRscID("sys_separate_bg_color");

		((ttlConstraintLayout) findViewById(R.id.layoutOriginal))
				.setBackgroundColorRscID("sys_bg_color");
		originalPriceText.setTextColorRscID("sys_font_color");
		originalQtyText.setTextColorRscID("sys_font_color");
		originalStopPriceText.setTextColorRscID("sys_font_color");

		cancelButton.setTextColorRscID("sys_font_sub_color");
		cancelButton.setBackgroundDrawableResID("bg_btn_back_theme");

		((ttlTextView) findViewById(R.id.divider1))
				.setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView) findViewById(R.id.divider2))
				.setBackgroundColorRscID("sys_separate_bg_color");

		bidAskPage.setBackgroundColor(SkinEngineManager.getInstance()
				.getColorByRscId("market_bid_ask_bg"));

		refreshImage.setDrawableRscID("trading_icon_refresh_red");
		refreshImage.setContentDescLabelID("label_refresh");
		refreshImage.setVibrate(true);
		refreshImage.setVisibility(View.VISIBLE);

		ttlTextView bottomTipsText = (ttlTextView) findViewById(R.id.txtBottomTips);
		bottomTipsText.setTextColorRscID("sys_font_sub_color");
		bottomTipsText.setText(getLabelString("789"));

		// Reapplies the theme and language to the whole tree after the colour resource IDs above
		// are set.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	@Override
	public String getListenerKey() {
		MarketDataInfo marketInfo = mvAppInstance.getMarketDataInfo(
				mvCurrentAccCategory, marketID);
		return marketInfo != null ? marketInfo.getMarketDataName() : "";
	}

	@Override
	public int getUniqueID() {
		// Hands out a new sequence number on every call rather than a fixed ID.
		return MDSUniqueID.getNextSequenceNumber();
	}

	@Override
	public void initData() {
		super.initData();
		if (mvArgumentValue != null) {
			// A non-empty argument type overrides the account category set before this call.
			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
				mvCurrentAccCategory = AccountCategory
						.getAccountCategory(mvArgumentValue.getArgumentType());
			}
			// The base info and bid/ask areas are shown by default and hidden only for BOND
			// orders.
			baseInfoLayout.setVisibility(View.VISIBLE);
			bidAskPage.setVisibility(View.VISIBLE);
			if (mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
				orderInfo = (OrderInfoResp) mvArgumentValue.getArgumentValue();
				if (orderInfo != null) {
					symbolCode = orderInfo.getSymbolCode();
					marketID = orderInfo.getMarketID();
					if (marketID != null) {
						currencyCode = marketID.getCurrencyCode();
					}
					side = orderInfo.getSide();
					orderType = orderInfo.getOrderType();
					if (marketID != null && marketID == MarketID.BOND) {
						baseInfoLayout.setVisibility(View.GONE);
						bidAskPage.setVisibility(View.GONE);
					}
				}
			}
		}
		subAccountSwitch.addTabs();
		subAccountSwitch.setCurSelectedTargetTab(mvCurrentAccCategory);

		// These formats come from the market and category. bindOrderInfo may override
		// mvPriceFormat with the order's own price decimals.
		mvPriceFormat = mvAppInstance.getPriceFormat(marketID,
				mvCurrentAccCategory);
		mvAvgPriceFormat = mvAppInstance.getAvgPriceFormat(marketID,
				mvCurrentAccCategory);
		mvAmountFormat = mvAppInstance.getAmountFormat(marketID,
				mvCurrentAccCategory);
		bidAskPage.refreshQuoteMeter();
		// Tapping a queue row copies that price into the order input whatever side the row belongs
		// to.
		bidAskPage.setQueueItemClickListener(new BidAskQueueItemClickListener() {
			@Override
			public void onQueueItemClickListener(Side side, BigDecimal price) {
				if (orderControlView != null
						&& orderControlView.getOrderInputView() != null) {
					orderControlView.getOrderInputView().setPrice(price);
				}
			}
		});
		// Without a market ID on the order, the market saved in preferences chooses the fling
		// settings.
		if (marketID == null) {
			marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance
					.getMarketID().getCode());
		} else {
			marketFling = mvAppInstance.getMarketFling(marketID.getCode());
		}
		orderControlView.setMarketByModify(mvCurrentAccCategory, marketFling);

		MarketDataInfo marketDataInfo = mvAppInstance.getMarketDataInfo(
				mvCurrentAccCategory, marketID);
		// The disclaimer is shown only when market data info exists and asks for it.
		quoteDisclaimerLayout.setVisibility(marketDataInfo != null
				&& marketDataInfo.isShowDisclaimer() ? View.VISIBLE
				: View.GONE);
		quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
		quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance()
				.getQuoteType(mvCurrentAccCategory, marketID));

		bidAskPage.setBaseActivity(this);
		bidAskPage.setAccountCategory(mvCurrentAccCategory);
		bidAskPage.setMarketID(marketID);
		bidAskPage.setSymbolCode(symbolCode);
		// Symbol data is fetched before binding. Its results arrive later through setPriceDecimal,
		// setQtyDecimal, setInstrumentCode and the other setters.
		orderController.getSymbolInfo(mvCurrentAccCategory, marketID,
				symbolCode); // symbol info
		bindOrderInfo();
	}

	/**
	 * Binding data
	 */
	private void bindOrderInfo() {
		if (orderInfo == null) {
			return;
		}

		// The format is chosen in order of precedence. The market default comes first, then the
		// order's price decimals when above zero (for example 3 gives a three-decimal format for
		// both fields). A non-empty denominator then switches only priceFormat to that
		// denominator's tick decimals.
		priceFormat = mvPriceFormat = mvAppInstance.getPriceFormat(
				orderInfo.getMarketID(), mvCurrentAccCategory);
		if (orderInfo.getPriceDecimal() > 0) {
			priceFormat = mvPriceFormat = FormatManager.PriceQtyFormatter
					.getPriceFormat(orderInfo.getPriceDecimal());
		}
		if (!Utils.isNullOrEmpty(orderInfo.getPriceDenominator())) {
			priceDenominator = orderInfo.getPriceDenominator();
			priceFormat = FormatManager.PriceQtyFormatter
					.getPriceFormat(RuntimeData.getInstance()
							.getTickDecimalPlace(mvCurrentAccCategory,
									orderInfo.getPriceDenominator()));
		}
		if (orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setOrderInfoResp(orderInfo);
		}

		String instrumentName = orderInfo
				.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
		OrderTypeInfo type = mvAppInstance.getOrderTypeInfo(orderType
				.identifier());
		// A configured order type gives a label ID that depends on the market, and an unknown type
		// falls back to its trimmed identifier as the label key.
		String orderTypeText = getLabelString(type != null ? type
				.getLabelID(orderInfo.getMarketID())
				: Utils.trim(orderType.identifier()));
		this.orderTypeText.setText(orderTypeText);

		final SymbolType symbolType = AppUtils
				.getSymbolType(marketID, symbolCode);
		// Securities options put the code and name on two lines, and every other type keeps them
		// on one line separated by a space.
		final String format = symbolType != null
				&& symbolType == SymbolType.SOption ? "%s\n%s" : "%s %s";
		symbolNameText
				.setText(String.format(
						format,
						AppUtils.formatSymbolCode(marketID, symbolCode, false),
						instrumentName));// Stock Code, Name Text
		orderIdText.setText(orderInfo.getOrderGroupID());// Order ID Text
		// IndexFutures orders read the validity field and other categories read time in force.
		// When time in force is not supported, only the validity label text is set here.
		if (supportTimeInForce) {
			if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
				 ValidityType validity = orderInfo.getValidity();
				 if (validity != null) {
					 timeInForceLayout.setVisibility(View.VISIBLE);
					 timeInForceDivider.setVisibility(View.VISIBLE);
					 timeInForceText.setText(getLabelString(validity.getLabelID()));
		
					 // Only a DATE validity shows the date and time rows. An empty validity date
					 // falls back to today's date, so only the stored time decides the HH:mm:ss
					 // text.
					 if (ValidityType.DATE == validity) {
						 gtdLabelText.setText(getLabelString("label_validity_date"));
						 gtdLayout.setVisibility(View.VISIBLE);
						 gtdTimeLayout.setVisibility(View.VISIBLE);
						 gtdTimeDivider.setVisibility(View.VISIBLE);
		
						 String tempDateStr = orderInfo.getValidityDate();
						 String tempTimeStr = orderInfo.getValiditytime();
						 Date validityDate = DateUtility
								 .strToDate(String.format(
										 "%s %s",
										 Utils.isNullOrEmpty(tempDateStr) ? DateUtility
												 .getCurrentDate("yyyy-MM-dd")
												 : DateUtility.DateStringFormat(tempDateStr, "yyyy-MM-dd"),
												 Utils.trim(tempTimeStr)));
		
						 String validityTimeStr = FormatManager.DateFormatter
								 .DateToStringFormat(validityDate, "HH:mm:ss");
						 gtdTimeText.setText(validityTimeStr);
					 } else {
						 gtdLayout.setVisibility(View.GONE);
						 // For any other validity, the divider shown just above is hidden again
						 // together with the date rows.
						 timeInForceDivider.setVisibility(View.GONE);
						 gtdTimeLayout.setVisibility(View.GONE);
						 gtdTimeDivider.setVisibility(View.GONE);
					 }
				 }
			} else {
				TimeInForceType timeInForce = orderInfo.getTimeInForce();
				// A null or UNKNOW time in force leaves every row hidden as findViewById left it.
				if (timeInForce != null && timeInForce != TimeInForceType.UNKNOW) {
					timeInForceLayout.setVisibility(View.VISIBLE);
					timeInForceDivider.setVisibility(View.VISIBLE);
					timeInForceText.setText(getLabelString(timeInForce.getLabelID()));

					if (TimeInForceType.DATE == timeInForce) {
						gtdLabelText.setText(getLabelString("label_expiry"));
						gtdLayout.setVisibility(View.VISIBLE);
						gtdTimeLayout.setVisibility(View.VISIBLE);
						gtdTimeDivider.setVisibility(View.VISIBLE);
					} else {
						gtdLayout.setVisibility(View.GONE);
						timeInForceDivider.setVisibility(View.GONE);
						gtdTimeLayout.setVisibility(View.GONE);
						gtdTimeDivider.setVisibility(View.GONE);
					}
				}
			}
		} else {
			gtdLabelText.setText(getGTDLabelDisplay(orderInfo.getMarketID()));
		}
		// Without validity-time support the time row is hidden, even if a DATE branch above showed
		// it.
		if (!supportGtd) {
			gtdTimeLayout.setVisibility(View.GONE);
		}
		gtdText.setText(getGTDDisplay(orderInfo));// GTD Text
		updateOriginalPrices(orderInfo);

		// The modify button's label and colours follow the side read from the order. A later
		// SideType change updates side but does not restyle the button here.
		modifyButton.setText(getLabelString(side == Side.BUY ? "label_modify_buy"
				: "label_modify_sell"));
		modifyButton.setTextColorStateRscID(WinvestPreferenceManager.getInstance()
				.getBuySellFontColorStateBySide(side));
		modifyButton.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance()
				.getBuySellBGDrawableBySide(side));
		modifyButton.onThemeChanged();
	}

	/**
	 * Set the text link
	 */
	private void setupTextLinks() {
		if (linkText != null) {
			Boolean supportTextLink = (Boolean) mvAppInstance
					.getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
			if (supportTextLink) {
				// Hidden when the unsupported list contains OrderModify
				String supportTextLinkUn = (String) mvAppInstance
						.getCompanyProperty("SupportTradeOrderTextLinkShowEnable"
								+ "UnSupport");
				if (!Utils.isNullOrEmpty(supportTextLinkUn)
						&& supportTextLinkUn.contains("OrderModify")) {
					supportTextLink = false;
				}
			}
			linkText.setVisibility(supportTextLink ? View.VISIBLE : View.GONE);
			// Indexes 1, 2 and 4 in the second array point at the QP risk, point 2 and point 4
			// labels, the same three that onLinkClick handles. Each gets the light link colour.
			linkText.setLinkText(
					new String[] {
							getLabelString("label_trading_point1"),
							getLabelString("label_disclaimer_QPRelatedRiskExposure"),
							getLabelString("label_trading_point2"),
							getLabelString("label_trading_point3"),
							getLabelString("label_trading_point4") },
					new int[] {
							1,
							2,
							4 },
					new int[] {
							SkinEngineManager.getInstance().getColorByRscId(
									"sys_link_font_light_color"),
							SkinEngineManager.getInstance().getColorByRscId(
									"sys_link_font_light_color"),
							SkinEngineManager.getInstance().getColorByRscId(
									"sys_link_font_light_color") });
		}
	}

	/**
	 * Update the display of original order prices
	 * 
	 * @param orderInfo
	 */
	private void updateOriginalPrices(OrderInfoResp orderInfo) {
		if (orderInfo == null) {
			return;
		}

		boolean isOSQtyEnable = (Boolean) mvAppInstance
				.getCompanyProperty("ModifyOrderOSQuantityEnable"); // Show the
																	// outstanding
																	// quantity
		BigDecimal orderQty = orderInfo.getQty();// The original modification
													// quantity display.

		String label = getLabelString("label_original_qty");
		label = String.format(
				label,
				getLabelString(this.side == Side.BUY ? "label_buy"
						: "label_sell"));

		if (isOSQtyEnable) {
			orderQty = orderInfo.getOSQty();
			label = getLabelString("label_original_qty");
		}

		// The currency prefix comes from currencyCode, so a later setCurrencyCode changes it on
		// the next redraw.
		final String currencyType = MarketIDExchange
				.getCurrencyBy(this.currencyCode);
		originalQtyText.setText(String.format(
				"%s %s",
				label,
				FormatManager.PriceQtyFormatter.formatQty(orderQty, qtyFormat)
						+ getLabelString("label_stock_unit")));

		// Auction and market orders show only the currency and label with no price value. Stop and
		// trigger orders also get a stop price row above the normal price.
		if (OrderType.AUCTION_ORDER == orderType
				|| OrderType.MARKET_ORDER == orderType) {
			originalPriceText.setText(String
					.format("%s ",
							currencyType
									+ String.format(
											getLabelString("label_original_price"),
											getLabelString(this.side == Side.BUY ? "label_buy"
													: "label_sell"))));
		} else {
			if (OrderType.STOP_ORDER == orderType
					|| OrderType.TRIGGER_ORDER == orderType) {
				originalStopPriceText.setVisibility(View.VISIBLE);
				originalStopPriceText.setText(String.format(
						"%s %s",
						String.format(
								getLabelString("label_org_stop_price"),
								getLabelString(this.side == Side.BUY ? "label_buy"
										: "label_sell")),
						currencyType
								+ FormatManager.PriceQtyFormatter.formatPrice(
										RuntimeData
												.getInstance()
												.getFractionalPrice(
														mvCurrentAccCategory,
														orderInfo
																.getPriceDenominator(),
														Utils.parseBigDecimal(orderInfo
																.getStopPrice())),
										priceFormat)));
			}

			originalPriceText.setText(String.format(
					"%s %s",
					String.format(
							getLabelString("label_original_price"),
							getLabelString(this.side == Side.BUY ? "label_buy"
									: "label_sell")),
					currencyType
							+ FormatManager.PriceQtyFormatter.formatPrice(
									RuntimeData.getInstance()
											.getFractionalPrice(
													mvCurrentAccCategory,
													orderInfo
															.getPriceDenominator(),
													orderInfo.getPrice()),
									priceFormat)));
		}
	}

	@Override
	public void onClickEvent(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel_buy) {
			finish();
		} else if (id == R.id.btn_modify_buy) {
			submitModifyOrder();
		} else if (id == R.id.lastPriceTextView) {
			v.getTag();
		} else if (id == R.id.imgRefreshQuote) {
			boolean isShowQuoteDetail = bidAskPage.isShowQuetoDetail();
			refreshQuote(MDSManager.getInstance()
					.getQuoteType(mvCurrentAccCategory, marketID)
					.getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot
					&& mvAppInstance
							.getOrderRequestInfoEnable("TabToQuoteEnable") ? true
					: isShowQuoteDetail);
		}
	}

	// ---------------------------------------------------------------
	// Update change color based on the price
	// ---------------------------------------------------------------
	private void updateChangeColor(BigDecimal lastPrice, BigDecimal prevClose) {
		if (lastPrice == null || prevClose == null) {
			return;
		}

		int compare = lastPrice.compareTo(prevClose);

		// Clear previous background
		riseFallImage.setBackgroundDrawable(null);

		// Set rise/fall image
		if (compare != 0) {
			int image = mvPreferenceInstance.getRiseFallImage(new BigDecimal(compare));
			riseFallImage.setBackgroundResource(image);
		}

		// Set text color
		int textColor = compare == 0 ? SkinEngineManager.getInstance()
				.getColorByRscId("sys_value_text_font_color") : mvPreferenceInstance
				.getRiseFallColor(new BigDecimal(compare));
		changeText.setTextColor(textColor);
		changePctText.setTextColor(textColor);
		lastPriceText.setTextColor(textColor);
	}

	/**
	 * Does nothing when the input control is missing or its validation fails for the current side.
	 * Otherwise the control builds a new order, which is marked as a modification and handed to
	 * the confirm dialog with this activity as listener.
	 */
	private void submitModifyOrder() {
		if (orderControlView.getOrderInputView() != null
				&& orderControlView.getOrderInputView().vldEnterOrder(side)) {
			OrderInfoResp order = orderControlView.getOrderInputView()
					.newOrder(side);
			order.setCommand(TradeCommand.ModifyOrder);
			OrderDialogFactory.showOrderDialog(activity, mvCurrentAccCategory,
					order, this);
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		cancelButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
		refreshImage.setOnClickListener(this);

		bidAskPage.setBaseActivity(this);
		bidAskPage.setDetailQuoteLv2Listener(new BidAskDetailQuoteLv2Listener() {
			@Override
			public void onChangedQueueState(boolean showQueue) {

			}

			@Override
			public void onDetailQuoteRefresh(boolean showAlllevels) {
				// A detail refresh asks for a new quote at whatever detail level the bid/ask page
				// is showing.
				refreshQuote(bidAskPage.isShowQuetoDetail());
			}
		});

		linkText.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {

			@Override
			public void onLinkClick(String value) {
				if (Utils.isNullOrEmpty(value)) {
					return;
				}

				if (value.equals(getLabelString("label_trading_point2"))) {
					// Fund markets open the fund risk disclaimer and all others open the general
					// one.
					showDisclaimerWebView(
							marketFling != null
									&& marketFling.getMarketID() == MarketID.FUND ? "MarketFundsRiskDisclaimerInfo"
									: "RiskDisclaimerInfo",
							getLabelStringForImportOrRiskDisclaimer("label_trading_point2"),
							getLabelString("label_ok"),
							new OnConfirmListener() {

								@Override
								public void onConfirmListener() {

								}
							});
				} else if (value.equals(getLabelString("label_trading_point4"))) {
					showDisclaimerWebView(
							"DisclaimerInfo",
							getLabelStringForImportOrRiskDisclaimer("label_trading_point4"),
							getLabelString("label_ok"),
							new OnConfirmListener() {

								@Override
								public void onConfirmListener() {

								}
							});
				} else if (value
						.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
					showDisclaimerWebView(
							"QPRelatedRiskDisclaimerInfo",
							Utils.trim(
									getLabelString("label_disclaimer_QPRelatedRiskExposure"))
									.replaceAll("\u3001", ""),
									getLabelString("label_ok"),
									new OnConfirmListener() {

								@Override
								public void onConfirmListener() {

								}
							});
				}
			}
		});
	}

	@Override
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
		if (orderControlView != null
				&& orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setCurrencyCode(currencyCode);
		}
		if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
			orderController.getFnoCashBalance(mvCurrentAccCategory); // FNO
																		// get
																		// cash
																		// balance
		} else {
			orderController.getBuyingPower(marketID, currencyCode, symbolCode); // buying
																				// power
		}
	}

	@Override
	public void setBuyingPower(String currency, BigDecimal buyingPower,
			BigDecimal cashBal, DividendEnumType dividendType) {
		if (orderControlView != null
				&& orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setBuyingPower(currency,
					buyingPower, cashBal, dividendType);
		}
	}

	@Override
	public void setFeesList(String currency, List<FeeInfoResp> feeList) {
	}

	@Override
	public void setFeesAmount(String currency, BigDecimal feesAmt,
			BigDecimal netAmt) {
	}

	@Override
	public void setInstrumentCode(String symbolCode, String subAccount,
			String instrumentName) {
		if (orderControlView != null
				&& orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setSymbolCode(symbolCode);
		}
		orderController.getAvailableQty(mvCurrentAccCategory, marketID,
				this.symbolCode, subAccount, primaryCurrencyId); // available
																	// quantity

		if (mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable")
				|| MDSManager
						.getInstance()
						.getQuoteType(mvCurrentAccCategory, marketID)
						.getQuoteServicesType() == QuoteServicesType.DelayedQuote
				|| !MDSManager.getInstance().isDefaultLv2(
						mvCurrentAccCategory, marketID)) { // quote
															// delay
															// type
			bidAskPage.setHideQuoteDetail(); // Hide Lv2 Details
		}

		// With a real-time snapshot and tab-to-quote, it stops here. No P/L, quote or amount
		// request is made until the refresh icon is tapped.
		if (MDSManager.getInstance()
				.getQuoteType(mvCurrentAccCategory, marketID)
				.getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot
				&& mvAppInstance.getOrderRequestInfoEnable("TabToQuoteEnable")) // quotation
																				// real
																				// time
																				// snapshot
		{
			return;
		}

		orderController.getFloatingPLAndNet(mvCurrentAccCategory, marketID,
				symbolCode); // Floating profit and loss

		refreshQuote(MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory,
				marketID));

		// Only VA markets work out the amount right away from the prefilled price and quantity.
		if (marketID.isVAMarket()) {
			calculateAmtQty();
		}
	}

	/**
	 * Does nothing without a market and symbol. Descendant focus is blocked while the quote loads,
	 * and afterSubmit restores it.
	 */
	private void refreshQuote(boolean isShowLv2) {
		if (marketID != null && !Utils.isNullOrEmpty(symbolCode)) {
			rootLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			orderController
					.getQuote(mvCurrentAccCategory, marketID, symbolCode,
							isShowLv2);
		}
	}

	@Override
	public void setInstrumentIssuerName(String instrumentIssuerName) {
	}

	@Override
	public void setInstrumentShortName(String instrumentShortName) {
	}

	@Override
	public void setPriceDecimal(int priceDecimal) {
		if (bidAskPage != null) {
			bidAskPage.setPriceDecimal(priceDecimal);
		}
		if (orderInfo != null) {
			orderInfo.setPriceDecimal(priceDecimal);
		}
		priceFormat = FormatManager.PriceQtyFormatter
				.getPriceFormat(priceDecimal);
		if (orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView()
					.setPriceDecimal(priceDecimal);
		}
		updateOriginalPrices(orderInfo);
	}

	@Override
	public void setPriceDenominator(String priceDenominator) {
		if (!Utils.isNullOrEmpty(orderInfo.getPriceDenominator())) {
			priceFormat = FormatManager.PriceQtyFormatter
					.getPriceFormat(RuntimeData.getInstance()
							.getTickDecimalPlace(mvCurrentAccCategory,
									orderInfo.getPriceDenominator()));
		}
		this.priceDenominator = priceDenominator;
		if (orderControlView != null
				&& orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setPriceDenominator(
					priceDenominator);
		}

		updateOriginalPrices(orderInfo);
	}

	@Override
	public void setLotSize(BigDecimal lotSize) {
		if (orderControlView != null
				&& orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setLotSize(lotSize);
		}
	}

	@Override
	public void setQtyDecimal(int qtyDecimal) {
		if (bidAskPage != null) {
			bidAskPage.setQtyDecimal(qtyDecimal);
		}
		if (orderInfo != null) {
			orderInfo.setQtyDecimal(qtyDecimal);
		}
		qtyFormat = FormatManager.PriceQtyFormatter
				.getDecimalFormat(qtyDecimal);
		if (orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setQtyDecimal(qtyDecimal);
		}
		updateOriginalPrices(orderInfo);
	}

	@Override
	public void setSpreadTableCode(String spreadTabCode) {
		if (orderControlView != null
				&& orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setSpreadTableCode(
					spreadTabCode);
		}
	}

	@Override
	public void setMultiplier(BigDecimal multiplier) {
		if (orderControlView != null
				&& orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setMultiplier(multiplier);
		}
	}

	@Override
	public void setMinDenomination(BigDecimal minDenomination) {
	}

	@Override
	public void setOrderAmt(BigDecimal orderIncome, BigDecimal orderCost) {
	}

	@Override
	public void setPremiun(BigDecimal premiun) {
	}

	@Override
	public void setExpirationDate(Date expirationDate) {
	}

	@Override
	public void setStrikePrice(BigDecimal strikePrice) {
	}

	/**
	 * Kept for the quote shown for securities options, whose previous close is this value.
	 */
	@Override
	public void setPreClosePrice(BigDecimal preClosePrice) {
		this.preClosePrice = preClosePrice;
	}

	@Override
	public void setMaxBuy(BigDecimal maxBuy) {
		calculating = false;
		if (orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setMaxQty(maxBuy);
		}
	}

	@Override
	public void setAvailableQty(BigDecimal availableQty) {
		if (orderControlView != null
				&& orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setAvailableQty(availableQty);
		}
	}

	@Override
	public void setFloatingPLAndNet(BigDecimal floatingPL, BigDecimal netAmt) {
		if (orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setFloatingPLAndNet(floatingPL,
					netAmt);
		}
	}

	@Override
	public void setStockOptionsDocSigned(AccountCategory accountCategory,
			boolean isSigned) {
	}

	@Override
	public void setNetAmt(BigDecimal netAmt) {
		calculating = false;
		if (orderControlView.getOrderInputView() != null) {
			orderControlView.getOrderInputView().setNetAmt(netAmt);
		}
	}

	@Override
	public void setQuoteInfo(MdsQuoteResp quoteResp) {
		if (quoteResp != null && quoteResp.getQuote() != null
				&& quoteResp.getResponseStatus() == ResponseStatus.Success) {
			this.quoteResp = quoteResp;
			MdsQuoteInfoResp quoteInfo = quoteResp.getQuote();
			quoteInfo.setDenominator(priceDenominator);

			if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
				quoteInfo.setPrevClosePrice(Utils.trim(preClosePrice));
			}

			if (orderControlView != null
					&& orderControlView.getOrderInputView() != null) {
				orderControlView.getOrderInputView().setQuoteInfo(
						this.quoteResp);
			}

			// Store the original last price to lastPriceText
			BigDecimal lastPrice = quoteInfo.getLastPrice();
			// The raw last price is kept as the view's tag next to its formatted text.
			lastPriceText.setTag(lastPrice);
			lastPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(
					quoteInfo.getLastPrice(), mvPriceFormat));

			final String changePct = mvAppInstance.getCalcuFractionalPricePctChange(
					mvCurrentAccCategory, quoteInfo, percentPlus, precision);
			final String change = FormatManager.PriceQtyFormatter.formatPrice(
					Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(
							mvCurrentAccCategory, quoteInfo)), mvPriceFormat, false, false, percentPlus);

			changeText.setText(change);
			changePctText.setText(changePct);

			// The talkback text joins the current price, change and percentage change into one
			// description for the price row.
			priceLayout.setContentDescription(String.format(
					getLabelString("talkback_current_price"),
					lastPriceText.getText())
					+ AccessibilityUtils.formatPriceContentDesc(change)
					+ AccessibilityUtils.formatPriceContentDesc(changePct));

			updateChangeColor(quoteInfo.getLastPrice(),
					quoteInfo.getPrevClosePrice());

			// Update bid/ask data
			bidAskPage.setBidAskQuote(quoteInfo);
			if (quoteInfo.isRefreshLastUpdate()) {
				lastUpdateDate = quoteInfo.getLastUpdate();
			}
			final int quoteLevel = quoteInfo.getReal();
			quoteDisclaimerLayout.setQuoteType(marketID, quoteLevel,
					DateUtility.formatDate(lastUpdateDate, "yyyy-MM-dd HH:mm:ss"));
			final boolean isSusp = quoteInfo.getIsTradeSuspend();
			boolean isEnglish = mvLanguageManager.getCurrentLanguageID().equals("en_US");
			// Suspension takes precedence, so a suspended delayed quote shows only the suspend
			// icon. A real level of 0 shows the delay icon. Both have an English variant used when
			// the language ID is en_US.
			Drawable imageDrawable = isSusp ? SkinEngineManager.getInstance().getDrawable(isEnglish ? "icon_susp_en" : "icon_susp")
					: quoteLevel == 0 ? SkinEngineManager.getInstance().getDrawable(isEnglish ? "icon_delay_en" : "icon_delay") : null;
			symbolNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, imageDrawable, null);
		}
	}

	@Override
	public void setTransferExchange(boolean isTransferable, BigDecimal cost) {
	}

	@Override
	public void setPrimaryCurrencyID(String primaryCurrencyID) {
		this.primaryCurrencyId = primaryCurrencyID;
	}

	@Override
	public void setBondMaturityDate(String bondMaturityDate) {
	}

	@Override
	public void setBondCouponFrequency(String bondCouponFrequency) {
	}

	@Override
	public void setBondCouponRate(BigDecimal bondCouponRate) {
	}

	@Override
	public void setFundMinSubscriptionAmt(BigDecimal fundMinSubscriptionAmt) {
	}

	@Override
	public void afterSubmit(UIModelBase uiData) {
		hideDialog();
		if (uiData != null
				&& !ResponseStatus.Success.equals(uiData.getResponseStatus())) {
			if (uiData instanceof MdsQuoteResp) {
				if (uiData.getMsgMode() != MsgMode.Non
						&& !Utils.isNullOrEmpty(uiData.getErrorMessage())) {
					ToastUtils.showToast(uiData.getErrorMessage());
				}
			}
		}

		if (rootLayout.getDescendantFocusability() != ViewGroup.FOCUS_AFTER_DESCENDANTS)
			rootLayout
					.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
	}

	@Override
	public void beforeSubmit() {
		showLoadingDialog();
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object obj) {
		super.onAfterDismiss(dialogType, obj);
		if (DialogType.ORDER_CONFIRM_DIALOG == dialogType) {
			if (obj != null && obj instanceof ModifyOrderResp) {
				ModifyOrderResp uiJson = (ModifyOrderResp) obj;
				if (uiJson.getIsSuccess()) {
					if (WinvestConfig.getInstance().getOrderConfirmMode() != OrderConfirmType.Mode3) // Not
																										// Mode3:
																										// open
																										// the
																										// confirmation
																										// page
					{
						uiJson.setCurrencyID(orderInfo.getCurrencyID());
						ActivityLaunchArgument lanchAgument = new ActivityLaunchArgument(
								uiJson);
						lanchAgument.setArgumentType(mvCurrentAccCategory
								.getCode());
						startActivity("200004", lanchAgument);
					} else {
						RuntimeData
								.getInstance()
								.notifySettingSubscribers(
										MessageType.TOPIC_ORDER_UPDATE);
					}
					finish();
				}
			}
		} else {
			if (obj instanceof ResponseStatus) {
				final ResponseStatus responseStatus = (ResponseStatus) obj;
				if (ResponseStatus.InvalidSession.equals(responseStatus)) {
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory,
				marketID, symbolCode, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
		MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the sub-account tabs on each resume before quotes resume.
		if (subAccountSwitch != null) {
			subAccountSwitch.refreshCategoryAccountInfo();
		}
		MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
		MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (view != null && view instanceof EditText) {
				Rect outRect = new Rect();
				view.getGlobalVisibleRect(outRect);
				if (!outRect.contains((int) event.getRawX(),
						(int) event.getRawY())) {
					view.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Both overrides patch the cached quote rather than replacing it, and do so only after an
	 * initial quote was received and only when the symbol and market match. Fields not carried by
	 * a given update type keep their cached values.
	 */
	MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
		@Override
		protected void onStreamingQuote(MdsQuoteResp result) {
			super.onStreamingQuote(result);
			if (WinvestServicesValidatorManager.isSuccessStatus(result)
					&& !ModifyOrderActivity.this.isFinishing() && result != null
					&& result.getQuote() != null) {
				final MdsQuoteInfoResp response = result.getQuote();
				if (quoteResp == null || quoteResp.getQuote() == null) {
					return;
				}

				final MdsQuoteInfoResp cacheQuote = quoteResp.getQuote();
				if (!cacheQuote.getSymbol().equals(response.getSymbol())) {
					return;
				}
				if (cacheQuote.getMarketID() != response.getMarketID()) {
					return;
				}

				// update quotes only
				cacheQuote.setQuoteType(response.getQuoteType());

				// Statistics updates take the last price only for FNO channel categories or when
				// nominal price is ignored. Otherwise the last price comes from NominalPrice
				// updates in onStreamingQuotes.
				if (response.getQuoteType() == MdsQuoteType.Statistics) {
					if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
						cacheQuote.setLastPrice(Utils.trim(response
								.getLastPrice()));
					}

					// Nominal price ignored: take the last price from
					// the statistics data
					if (MDSManager.getInstance().isNominalPriceIgnore(
							mvCurrentAccCategory, response.getMarketID())) {
						cacheQuote.setLastPrice(Utils.trim(response
								.getLastPrice()));
					}

					cacheQuote.setOpenPrice(response.getOpenPrice());
					cacheQuote.setHighestPrice(Utils.trim(response
							.getHighestPrice()));
					cacheQuote.setLowestPrice(Utils.trim(response
							.getLowestPrice()));
					cacheQuote.setTurnover(Utils.trim(response.getTurnover()));
					cacheQuote.setVolume(Utils.trim(response.getVolume()));
					cacheQuote.setLevel(response.getLevel());
					cacheQuote.setReal(response.getReal());
				} else if (response.getQuoteType() == MdsQuoteType.Queue) {
					cacheQuote.setAskQueue(response.getAskQueue());
					cacheQuote.setBidQueue(response.getBidQueue());
					cacheQuote.setLevel(response.getLevel());
					cacheQuote.setReal(response.getReal());
				} else if (response.getQuoteType() == MdsQuoteType.BestBidAsk) {
					List bidQueue = mergeQueue(cacheQuote.getBidQueue(),
							response.getBidQueue());
					List askQueue = mergeQueue(cacheQuote.getAskQueue(),
							response.getAskQueue());
					cacheQuote.setBidQueue(bidQueue);
					cacheQuote.setAskQueue(askQueue);
					cacheQuote.setLevel(response.getLevel());
					cacheQuote.setReal(response.getReal());
				} else if (response.getQuoteType() == MdsQuoteType.Definition) {
					cacheQuote.setPrevClosePrice(Utils.trim(response
							.getPrevClosePrice()));
					// Securities options keep the previous close from setPreClosePrice instead of
					// the streamed one.
					if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
						cacheQuote.setPrevClosePrice((Utils
								.trim(preClosePrice)));
					}
				} else if (response.getQuoteType() == MdsQuoteType.ReferencePrice) {
					cacheQuote.setFloorPrice(Utils.trim(response
							.getFloorPrice()));
					cacheQuote.setCeilingPrice(Utils.trim(response
							.getCeilingPrice()));
					cacheQuote.setReferencePrice(Utils.trim(response
							.getReferencePrice()));
				}
				// The last-update flag and time are copied whatever the type, so setQuoteInfo
				// decides whether the disclaimer time moves.
				cacheQuote.setRefreshLastUpdate(response.isRefreshLastUpdate());
				cacheQuote.setLastUpdate(response.getLastUpdate());
				ModifyOrderActivity.this.setQuoteInfo(quoteResp);
			}
		}

		@Override
		protected void onStreamingQuotes(MdsQuotesResp result) {
			super.onStreamingQuotes(result);
			if (WinvestServicesValidatorManager.isSuccessStatus(result)
					&& !Utils.isNullOrEmpty(result.getQuotes())) {
				if (quoteResp == null || quoteResp.getQuote() == null) {
					return;
				}

				final MdsQuoteInfoResp cacheQuote = quoteResp.getQuote();
				// Applies only the first entry matching the cached symbol and market, then stops.
				for (MdsQuoteInfoResp response : result.getQuotes()) {
					if (!cacheQuote.getSymbol().equals(response.getSymbol())) {
						continue;
					}
					if (cacheQuote.getMarketID() != response.getMarketID()) {
						continue;
					}

					cacheQuote.setQuoteType(response.getQuoteType());

					// NominalPrice updates carry the last price and real level, and SecurityStatus
					// updates carry only the trade status.
					if (response.getQuoteType() == MdsQuoteType.NominalPrice) {

						cacheQuote.setLastPrice(Utils.trim(response
								.getLastPrice()));
						cacheQuote.setReal(response.getReal());
					} else if (response.getQuoteType() == MdsQuoteType.SecurityStatus) {
						cacheQuote.setTradeStatus(response.getTradeStatus()); // trade
																				// status
					}
					cacheQuote.setRefreshLastUpdate(response
							.isRefreshLastUpdate());
					cacheQuote.setLastUpdate(response.getLastUpdate());
					ModifyOrderActivity.this.setQuoteInfo(quoteResp);
					break;
				}
			}
		}
	};

	/**
	 * Merges queue levels into the old list, changing it in place, and returns it. A null old list
	 * becomes a new empty list, and a null or empty new list changes nothing. An equal or longer
	 * update replaces everything. A shorter one overwrites only its own levels, so 5 new levels
	 * over 10 old ones replace levels 1 to 5 and keep levels 6 to 10.
	 */
	private List mergeQueue(List oldQueue, List newQueue) {
		if (oldQueue == null) {
			oldQueue = new ArrayList();
		}

		if (!Utils.isNullOrEmpty(newQueue)) {
			if (oldQueue.isEmpty()) {
				oldQueue.addAll(newQueue);
			} else {
				if (newQueue.size() >= oldQueue.size()) {
					oldQueue.clear();
					oldQueue.addAll(newQueue);
				} else {
					for (int i = 0; i < newQueue.size(); i++) {
						oldQueue.set(i, (MdsBidAskQueueResp) newQueue.get(i));
					}
				}
			}
		}

		return oldQueue;
	}

	@Override
	public void onStreamingQuoteChanged(MdsQuoteResp result) {
		setQuoteInfo(result);
	}

	@Override
	public void setAccountBalanceInfos(
			TreeMap<String, AccountBalanceInfo> accountBalances) {
		this.accountBalances = accountBalances;
		if (!Utils.isNullOrEmpty(currencyCode)
				&& !Utils.isNullOrEmpty(this.accountBalances)) {
			for (String currency : accountBalances.keySet()) {
				if (currencyCode.equals(currency)) {
					accountBalance = (AccountBalanceInfo) this.accountBalances.get(currency);
					break;
				}
			}
		}

		if (orderControlView.getOrderInputView() != null
				&& accountBalance != null
				&& accountBalance.getBalanceDetailnfo() != null) {
			BalanceDetailsInfo balanceDetailsInfo = accountBalance
					.getBalanceDetailnfo();
			orderControlView
					.getOrderInputView()
					.setInitialMarginAndAvailFunds(
							balanceDetailsInfo.getInitMargin(),
							balanceDetailsInfo.getFloatingPL(),
							balanceDetailsInfo.getSurplus()); // initial margin
																// avails funds
		}
	}

	@Override
	public void onOrderInputChanged(OrderInputType type, Object data) {
		if (type == OrderInputType.AuctionType) {
			boolean isAuction = (Boolean) data;
			orderTypeText.setEnabled(!isAuction);
		} else if (type == OrderInputType.OrderType) {

		} else if (type == OrderInputType.SideType) {
			this.side = (Side) data;
		} else if (type == OrderInputType.CalculateMaxQty) {
			if (orderInfo != null && isLogin()) {
				BigDecimal qty = (BigDecimal) data;
				BigDecimal price = BigDecimal.ZERO;
				if (orderControlView.getOrderInputView() != null) {
					price = orderControlView.getOrderInputView().getPrice();
				}

				if (price.compareTo(BigDecimal.ZERO) != 0
						&& qty.compareTo(BigDecimal.ZERO) != 0) {
					calculating = true;
					orderController.calculatorAmtQty(false,
							mvCurrentAccCategory, orderInfo.getCurrencyID(),
							marketID, side, orderInfo.getOrderType(),
							symbolCode, price, qty, true);
				}
			}
		} else if (type == OrderInputType.CalculateNetAmt) {
			calculateAmtQty();
		}
	}

	/**
	 * Calculate market value. And based on the market value of net
	 * consideration of amount
	 */
	private void calculateAmtQty() {
		// Both values default to zero when the input control is missing, and a zero price or
		// quantity sends no request. For example, price 0 with quantity 1000 does nothing, and
		// calculating stays unchanged.
		if (orderInfo != null && isLogin()) {
			BigDecimal price = BigDecimal.ZERO;
			BigDecimal qty = BigDecimal.ZERO;
			if (orderControlView.getOrderInputView() != null) {
				price = orderControlView.getOrderInputView().getPrice();
				qty = orderControlView.getOrderInputView().getQty();
			}
			if (price.compareTo(BigDecimal.ZERO) != 0
					&& qty.compareTo(BigDecimal.ZERO) != 0) {
				calculating = true;
				orderController.calculatorAmtQty(false, mvCurrentAccCategory,
						orderInfo.getCurrencyID(), marketID, side,
						orderInfo.getOrderType(), symbolCode, price, qty, false);
			}
		}
	}
}
