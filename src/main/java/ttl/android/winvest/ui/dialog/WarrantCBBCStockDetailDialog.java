/*
 * Shows a centred dialog, 80% of the screen wide and 70% high, with quote and derivative details
 * for one warrant or CBBC. The constructor binds the views and applies theme colours, and the
 * caller then calls init with a market and code, which requests a snapshot quote and passes it to
 * updateQuote. updateQuote fills a MarketStockDetailModel from the quote's derivative data and
 * writes formatted values into the views. It inflates the inline-warrant section on first need and
 * starts a second request for the underlying stock or index, so premium and distance to strike are
 * filled once that price arrives. A streaming callback merges statistics and definition updates
 * into the same cached quoteInfo and reruns updateQuote.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class WarrantCBBCStockDetailDialog extends BaseDialog {

	private ttlImageView closeImage;
	private ttlTextView stockNameText;
	private ttlTextView marketAndCodeText;
	private ttlTextView lastPriceText;
	private ttlTextView riseFallPriceText;
	private ttlTextView turnoverText;
	private ttlTextView exercisePriceText;
	private ttlTextView recoveryPriceText;
	private ttlTextView impliedVolatilityText;
	private ttlTextView premiumText;
	private ttlTextView actualRatioText;
	private ttlTextView actualRatioLabelText;
	private ttlTextView exerciseRatioText;
	private ttlTextView lastDayText;
	private ttlTextView dueDayText;
	private ttlTextView remainingDayText;
	private ttlTextView streetVolumeText;
	private ttlTextView streetVolumeRatioText;

	private ttlLinearLayout impliedVolatilityLayout;
	private ttlLinearLayout remainingDayLayout;
	private ttlLinearLayout inlineLayout;
	
	private ttlTextView lowerStrikeText;
	private ttlTextView upperStrikeText;
	private ttlTextView potentialLossText;
	private ttlTextView potentialReturnText;
	private ttlTextView distanceToStrikeText;
	
	private ttlLinearLayout loadingLayout;
	
	/**
	 * Built in init from the market's display prefix, a space and the stock code; shown in the
	 * header and given to accessibility as the spoken description.
	 */
	private String displayCode;
	
	/**
	 * Latest full quote for this dialog: replaced by each successful snapshot, and patched field
	 * by field by streaming updates, which create an empty one if they arrive before any snapshot.
	 */
	private MdsQuoteInfoResp quoteInfo;
	
	private String stockCode;
	
	/**
	 * Defaults to HKEX until init replaces it; the streaming filter compares incoming quotes
	 * against this value and stockCode.
	 */
	private MarketID marketId = MarketID.HKEX;
	
	private MarketDataInfo marketDataInfo;
	
	/**
	 * Created by the first updateQuote and then reused, so the underlying-price callbacks write
	 * into the same instance that later updates read from.
	 */
	private MarketStockDetailModel stockDetailModel = null;

	/**
	 * Company properties are read once per dialog; if Precision, PercentPlus or BoldFontEnable is
	 * absent, unboxing the null throws a NullPointerException during construction.
	 */
	private String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
	private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
	private int precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
	private boolean percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
	private boolean boldFontEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
	private String turnoverDecimalFormat = (String) WinvestConfig.getInstance().getCompanyProperty("TurnoverDecimalFormat");
	
	public WarrantCBBCStockDetailDialog(Context context) {
		// Sizes are truncated to int, e.g. a 1080 by 1920 screen gives an 864 by 1344 dialog.
		super(context, R.style.MainDialog, (int) (Utils.getScreenWidth(context) * 0.80), (int) (Utils
				.getScreenHeight(context) * 0.70), Gravity.CENTER);
		// Binds views and themes them in the constructor, because init and updateQuote dereference
		// these fields without null checks.
		findViewById();
	}

	private void findViewById() {
		loadingLayout = (ttlLinearLayout) findViewById(R.id.first_loading_layout);
		
		impliedVolatilityLayout = (ttlLinearLayout) findViewById(R.id.layoutImpliedVolatility);
		remainingDayLayout = (ttlLinearLayout) findViewById(R.id.layoutRemainingDay);
		stockNameText = (ttlTextView) findViewById(R.id.txtStockName);
		marketAndCodeText = (ttlTextView) findViewById(R.id.txtMarketAndSymbolCode);
		
		lastPriceText = (ttlTextView) findViewById(R.id.txtLastPrice);
		riseFallPriceText = (ttlTextView) findViewById(R.id.txtRiseFallPrice);
		turnoverText = (ttlTextView) findViewById(R.id.txtTurnover);
		turnoverText.setContentDescType("Currency");
		exercisePriceText = (ttlTextView) findViewById(R.id.txtExercisePrice);
		recoveryPriceText = (ttlTextView) findViewById(R.id.txtRecoveryPrice);
		impliedVolatilityText = (ttlTextView) findViewById(R.id.txtImpliedVolatility);
		premiumText = (ttlTextView) findViewById(R.id.txtPremium);
		actualRatioText = (ttlTextView) findViewById(R.id.txtActualRatio);
		exerciseRatioText = (ttlTextView) findViewById(R.id.txtExerciseRatio);
		lastDayText = (ttlTextView) findViewById(R.id.txtLastDay);
		dueDayText = (ttlTextView) findViewById(R.id.txtDueDay);
		remainingDayText = (ttlTextView) findViewById(R.id.txtRemainingDay);
		streetVolumeText = (ttlTextView) findViewById(R.id.txtStreetVolume);
		streetVolumeRatioText = (ttlTextView) findViewById(R.id.txtStreetVolumeRatio);

		closeImage = (ttlImageView) findViewById(R.id.imgClose);

		// Must follow the lookups above, since initTheme dereferences those fields; it also binds
		// actualRatioLabelText itself.
		initTheme();

		// Both rows start hidden: init reveals remaining days when the market enables it, and
		// updateQuote shows implied volatility only for non-CBBC types.
		impliedVolatilityLayout.setVisibility(View.GONE);
		remainingDayLayout.setVisibility(View.GONE);


		// Set listener for close button.
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the header before dismissing so a reopened dialog shows no old name or
				// code before its new quote arrives.
				stockNameText.setText("");
				marketAndCodeText.setText("");
				marketAndCodeText.setContentDescription("");
				dismiss();
			}
		});
	}

	private void initTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		// Colours are given as resource ID names that the skin engine resolves; each label gets
		// the label colour and its value the value colour.
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		stockNameText.setTextColorRscID("sys_font_color");
		marketAndCodeText.setTextColorRscID("stock_code_font_color");

		closeImage.setDrawableRscID("icon_close");
		closeImage.setContentDescLabelID("Close");
		((ttlTextView) findViewById(R.id.labelLastPrice)).setTextColorRscID("sys_label_text_font_color");
		lastPriceText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelRiseFallPrice)).setTextColorRscID("sys_label_text_font_color");
		riseFallPriceText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelTurnover)).setTextColorRscID("sys_label_text_font_color");
		turnoverText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelExercisePrice)).setTextColorRscID("sys_label_text_font_color");
		exercisePriceText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelRecoveryPrice)).setTextColorRscID("sys_label_text_font_color");
		recoveryPriceText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelImpliedVolatility)).setTextColorRscID("sys_label_text_font_color");
		impliedVolatilityText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelPremium)).setTextColorRscID("sys_label_text_font_color");
		premiumText.setTextColorRscID("sys_value_text_font_color");

		// Kept in a field, unlike the other labels, because updateQuote swaps its label ID between
		// leverage ratio and actual leverage ratio.
		actualRatioLabelText = ((ttlTextView) findViewById(R.id.labelActualRatio));
		actualRatioLabelText.setTextColorRscID("sys_label_text_font_color");
		actualRatioText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelExerciseRatio)).setTextColorRscID("sys_label_text_font_color");
		exerciseRatioText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelLastDay)).setTextColorRscID("sys_label_text_font_color");
		lastDayText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelDueDay)).setTextColorRscID("sys_label_text_font_color");
		dueDayText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelRemainingDay)).setTextColorRscID("sys_label_text_font_color");
		remainingDayText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelStreetVolume)).setTextColorRscID("sys_label_text_font_color");
		streetVolumeText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.labelStreetVolumeRatio)).setTextColorRscID("sys_label_text_font_color");
		streetVolumeRatioText.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.pull_to_refresh_refreshing_label))
			.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

		// Only value views are made bold; the labels keep their normal weight.
		if (boldFontEnabled) {
			setBold(lastPriceText);
			setBold(riseFallPriceText);
			setBold(turnoverText);
			setBold(exercisePriceText);
			setBold(recoveryPriceText);
			setBold(impliedVolatilityText);
			setBold(premiumText);
			setBold(actualRatioText);
			setBold(exerciseRatioText);
			setBold(lastDayText);
			setBold(dueDayText);
			setBold(remainingDayText);
			setBold(streetVolumeText);
			setBold(streetVolumeRatioText);
		}

		// Applies the theme and language to the whole tree after all colour and label IDs above
		// have been assigned.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	/**
	 * Inflates the inline-warrant section only when the quote type is InlineWarrant; until then
	 * the five inline fields stay null, which is why every use of them in updateQuote is
	 * null-checked.
	 */
	private void initInlineViews(WarrantBullBearType bullBearType) {
		if (bullBearType != null
				&& bullBearType == WarrantBullBearType.InlineWarrant) {
			// A ViewStub can be inflated only once and leaves the hierarchy afterwards, so this
			// guard keeps repeated quote updates from looking it up again.
			if (inlineLayout == null) {
				inlineLayout = (ttlLinearLayout) ((ViewStub) findViewById(R.id.viewStubInline))
						.inflate();
				
				distanceToStrikeText = (ttlTextView) findViewById(R.id.txtDistanceToStrike);
				upperStrikeText = (ttlTextView) findViewById(R.id.txtUpperStrike);
				lowerStrikeText = (ttlTextView) findViewById(R.id.txtLowerStrike);
				potentialReturnText = (ttlTextView) findViewById(R.id.txtPotentialReturn);
				potentialLossText = (ttlTextView) findViewById(R.id.txtPotentialLoss);
				
				((ttlTextView) findViewById(R.id.txtDistanceToStrikeLabel)).setTextColorRscID("sys_label_text_font_color");
				distanceToStrikeText.setTextColorRscID("sys_value_text_font_color");
				
				((ttlTextView) findViewById(R.id.txtUpperStrikeLabel)).setTextColorRscID("sys_label_text_font_color");
				upperStrikeText.setTextColorRscID("sys_value_text_font_color");
				
				((ttlTextView) findViewById(R.id.txtLowerStrikeLabel)).setTextColorRscID("sys_label_text_font_color");
				lowerStrikeText.setTextColorRscID("sys_value_text_font_color");
				
				((ttlTextView) findViewById(R.id.txtPotentialReturnLabel)).setTextColorRscID("sys_label_text_font_color");
				potentialReturnText.setTextColorRscID("sys_value_text_font_color");
				
				((ttlTextView) findViewById(R.id.txtPotentialLossLabel)).setTextColorRscID("sys_label_text_font_color");
				potentialLossText.setTextColorRscID("sys_value_text_font_color");
				
				// Theme and language are applied here only to the newly inflated subtree, as the
				// earlier root pass ran before it existed.
				inlineLayout.changeLanguage();
				inlineLayout.onThemeChanged();
			}
		}

	}
	
	@Override
	public void dismiss(){
		super.dismiss();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wv_dialog_warrant_cbbc_stock_detail;
	}
	
	/**
	 * Must be called after construction and before streaming updates arrive, since the streaming
	 * filter calls stockCode.equals and would throw on a null code.
	 */
	public void init(MarketID marketId, String stockCode) {
		this.marketId = marketId;
		this.stockCode = stockCode;
		marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, this.marketId);
		
		// Only ever makes the remaining-day row visible; the row is hidden only by the
		// constructor.
		if (marketDataInfo != null) {
			if (marketDataInfo.enableRemainingTradeDay()) {
				remainingDayLayout.setVisibility(View.VISIBLE);
			}
		}
		
		stockNameText.setText("");
		marketAndCodeText.setText("");
		displayCode = MarketIDExchange.getIndexDisplayByMarket(marketId) + " " + stockCode;

		loadQuote(marketId, stockCode);
	}
	
	private void loadQuote(MarketID marketId, String stockCode) {
		// The loading layout is shown here and hidden on either a snapshot response or a timeout.
		loadingLayout.setVisibility(View.VISIBLE);
		MDSManager.getInstance().getQuote(AccountCategory.Securities, marketId, stockCode, new MdsSnapshotCallback() {
				
			@Override
			public void onSnapshotQuote(MdsQuoteResp resp) {
				super.onSnapshotQuote(resp);
				// Hidden before the status check so a failed response does not leave the loading
				// view showing; on failure the views keep whatever they showed before.
				loadingLayout.setVisibility(View.GONE);
				if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					return;
				}
				
				// Stored in the field so later streaming updates merge into this snapshot rather
				// than replacing it.
				quoteInfo = resp.getQuote();
				updateQuote(quoteInfo);
			}
			
			@Override
			protected void onTimeout(UIModelBase request) {
				super.onTimeout(request);
				loadingLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Applies pushed quote changes for this dialog's stock to the cached quote and redraws;
	 * responses with a failed status, no quote, or another symbol or market are ignored.
	 */
	MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
		@Override
		protected void onStreamingQuote(MdsQuoteResp response) {
			super.onStreamingQuote(response);
			if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
				return;
			}
			
			if (response.getQuote() == null) {
				return;
			}
			
			MdsQuoteInfoResp quote = response.getQuote();
			if (!stockCode.equals(quote.getSymbol()) || marketId != quote.getMarketID()) {
				return;
			}
			
			// A stream update that arrives before the snapshot starts from an empty quote, so
			// fields not in that update stay unset.
			if (quoteInfo == null) {
				quoteInfo = new MdsQuoteInfoResp();
			}
			quoteInfo.setQuoteType(quote.getQuoteType());
			// Statistics updates carry trading figures and Definition updates carry only the
			// previous close; any other type changes just the quote type before the redraw.
			if (quote.getQuoteType() == MdsQuoteType.Statistics) {
				quoteInfo.setLastPrice(Utils.trim(quote.getLastPrice()));
				quoteInfo.setOpenPrice(quote.getOpenPrice());
				quoteInfo.setHighestPrice(Utils.trim(quote.getHighestPrice()));
				quoteInfo.setLowestPrice(Utils.trim(quote.getLowestPrice()));
				quoteInfo.setTurnover(Utils.trim(quote.getTurnover()));
				quoteInfo.setVolume(Utils.trim(quote.getVolume()));
				quoteInfo.setLevel(quote.getLevel());
				quoteInfo.setReal(quote.getReal());
			} else if (quote.getQuoteType() == MdsQuoteType.Definition) {
				quoteInfo.setPrevClosePrice(Utils.trim(quote.getPrevClosePrice()));
			}
			
			updateQuote(quoteInfo);
		}
	};
	
	private void setBold(ttlTextView txtView) {
		// A null typeface with Typeface.BOLD lets Android choose the default family in bold; the
		// custom style name is then set on the view as well.
		txtView.setTypeface(null, Typeface.BOLD);
		txtView.setTypefaceStyle("Medium");
	}

	/**
	 * update stock quote.
	 * 
	 * @param quoteInfo
	 */
	private void updateQuote(MdsQuoteInfoResp quoteInfo) {
		if (quoteInfo == null) {
			return;
		}
		
		if (stockDetailModel == null) {
			stockDetailModel = new MarketStockDetailModel();
		}
				
		BigDecimal lastPrice = quoteInfo.getLastPrice();
		WarrantBullBearType bearType = quoteInfo.getBullBearType();

		// Create the inline warrant views on first use.
		initInlineViews(bearType);
		
		stockNameText.setText(quoteInfo.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
		marketAndCodeText.setText(displayCode);
		marketAndCodeText.setContentDescription(AccessibilityUtils.formatSpaceEnableDesc(displayCode));
		// Update rise fall price color.
		int color = WinvestPreferenceManager.getInstance().getRiseFallColor(
				quoteInfo.getPriceChange());
		// Format value.
		lastPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(lastPrice,
				priceFormat));
		riseFallPriceText.setText(quoteInfo.getPricePercentChange(
				percentPlus, precision));
		turnoverText.setText(AppUtils.formatLongBigDecimal(
				quoteInfo.getTurnover(), turnoverDecimalFormat));
		// The spoken description always uses two decimals, e.g. 1234.5 as "1,234.50", whatever the
		// on-screen turnover format is.
		turnoverText.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(quoteInfo
				.getTurnover(), "#,##0.00")));
		
		lastPriceText.setTextColor(color);
		riseFallPriceText.setTextColor(color);

		// Set data to model for showing UI.
		stockDetailModel.setLastPrice(lastPrice);
		
		stockDetailModel.setBullBearType(bearType);
		// Without derivative data, only the header, price, change and turnover are refreshed, and
		// the derivative rows keep their previous text.
		DerivativeResp derResp = quoteInfo.getDerivativeResp();
		if (derResp != null) {
			stockDetailModel.setStreetRatio(derResp.getStreetRatio());
			stockDetailModel.setExercisePrice(derResp.getStrike());
			// Exercise price and upper limit both come from the strike; only the lower limit has
			// its own source field.
			stockDetailModel.setExercisePriceUpperLimit(derResp.getStrike());
			stockDetailModel.setExercisePriceLowerLimit(derResp.getLowerStrike());
			stockDetailModel.setLeverageRatio(derResp.getLeverRatio());
			stockDetailModel.setExpiryDate(derResp.getExpDate());
			stockDetailModel.setConversionRatio(derResp.getEntitleRatio());
			stockDetailModel.setLastTradingDate(derResp.getLastDate());
			stockDetailModel.setRecoveryPrice(derResp.getCall());
			stockDetailModel.setRecoveryPriceRatio(derResp.getToCall());
			stockDetailModel.setPriceInOutRatio(derResp.getMoneyness());
			stockDetailModel.setBreakevenPoint(derResp.getBreakEven());
			// The implied volatility shown on screen is parsed from the amplitude expression field
			// of the derivative data.
			stockDetailModel.setImpliedVolatility(Utils.parseBigDecimal(derResp.getAmplitudeExp()));
			stockDetailModel.setDelta(derResp.getDelta());
			stockDetailModel.setEffectiveLeverage(derResp.getEffLeverRatio());
			stockDetailModel.setPremiumRatio(derResp.getPremium());
			stockDetailModel.setAmplitude(quoteInfo.getHLPercent());
			
			//get underlying quotes to calculate Distance To Strike
			final String undCode = derResp.getUnderlyingCode();
			final MarketID undMarket = derResp.getUnderlyingMarket();
			// The underlying is requested only when both its market and code are present; stock
			// underlyings use a quote request and others an index request.
			if (undMarket != null && !Utils.isNullOrEmpty(undCode)) {
				if (derResp.flagUnderlyingTypeIsStock()) {
					// Runs on every updateQuote call, so each streaming update issues a fresh
					// underlying request; results arrive asynchronously and write into the shared
					// stockDetailModel.
					MDSManager
							.getInstance()
							.getQuote(AccountCategory.Securities, undMarket,
									undCode, false,
									new MdsSnapshotCallback() {
										@Override
										protected void onSnapshotQuote(MdsQuoteResp resp) {
											super.onSnapshotQuote(resp);
											if (WinvestServicesValidatorManager.isSuccessStatus(resp)){
												MdsQuoteInfoResp quote = resp.getQuote();
												NBigDecimal bdLastPrice = Utils.parseBigDecimal(quote.getLastPrice());
												stockDetailModel.setUnderlyingLastPrice(bdLastPrice);
												// Premium text is set only here, so it stays empty
												// until an underlying response succeeds, even though
												// its value comes from the derivative data.
												premiumText.setText(FormatManager.PriceQtyFormatter.formatPercentage(stockDetailModel.getPremiumRatio(), 2));
												// The distance view exists only once the
												// inline-warrant section has been inflated.
												if (distanceToStrikeText != null) {
													distanceToStrikeText.setText(FormatManager.PriceQtyFormatter.formatPercentage(stockDetailModel.getDistanceToStrike(), 2));
												}
											}
										}
								});	
				} else {
					// The index request takes a list, so the single underlying code is wrapped in
					// one.
					List<String> indexSymbols = new ArrayList<String>();
					indexSymbols.add(undCode);
					MDSManager.getInstance().getIndexQuotes(undMarket, indexSymbols, new MdsSnapshotCallback(){
						@Override
						protected void onSnapshotIndexs(MdsIndexResp indexs) {
							super.onSnapshotIndexs(indexs);
							if (WinvestServicesValidatorManager.isSuccessStatus(indexs)){
								// Takes the first index in the response; an empty list would throw
								// an IndexOutOfBoundsException here.
								MdsIndexInfoResp indexInfo = indexs.getIndexes().get(0);
								NBigDecimal bdLastPrice = Utils.parseBigDecimal(indexInfo.getLastFig());
								stockDetailModel.setUnderlyingLastPrice(bdLastPrice);
								premiumText.setText(FormatManager.PriceQtyFormatter.formatPercentage(stockDetailModel.getPremiumRatio(), 2));
								if (distanceToStrikeText != null) {
									distanceToStrikeText.setText(FormatManager.PriceQtyFormatter.formatPercentage(stockDetailModel.getDistanceToStrike(), 2));
								}
							}
						}
					});
				}
			}
			
			// Update view for model data.
			exercisePriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(stockDetailModel
					.getExercisePrice(), priceFormat));
			recoveryPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(stockDetailModel
					.getRecoveryPrice(), priceFormat));
			impliedVolatilityText.setText(FormatManager.PriceQtyFormatter
					.formatPercentage(stockDetailModel.getImpliedVolatility(),
							2));

			// Conversion ratio is shown as a grouped whole number, e.g. 10000 as "10,000".
			exerciseRatioText.setText(FormatManager.PriceQtyFormatter.formatPrice(
					stockDetailModel.getConversionRatio(),
					"#,##0"));
			lastDayText.setText(DateUtility.formatDate(stockDetailModel
					.getLastTradingDate(), "yyyy-MM-dd"));
			dueDayText.setText(DateUtility.formatDate(stockDetailModel
					.getExpiryDate(), "yyyy-MM-dd"));
			// Street volume is read straight from the derivative response rather than from the
			// model, and formatted with the company price format.
			streetVolumeText.setText(FormatManager.PriceQtyFormatter.formatPrice(derResp
					.getStreetVol(), priceFormat));
			streetVolumeRatioText
					.setText(FormatManager.PriceQtyFormatter.formatPercentage(stockDetailModel
							.getStreetRatio(), 2));
			
			// These four inline views are null for quotes that never had the InlineWarrant type,
			// so each is written only if present.
			if (lowerStrikeText != null) {
				lowerStrikeText.setText(FormatManager.PriceQtyFormatter.formatPrice(stockDetailModel.getExercisePriceLowerLimit(), priceFormat));
			}
			if (upperStrikeText != null) {
				upperStrikeText.setText(FormatManager.PriceQtyFormatter.formatPrice(stockDetailModel.getExercisePriceUpperLimit(), priceFormat));
			}
			if (potentialReturnText != null) {
				potentialReturnText.setText(FormatManager.PriceQtyFormatter.formatPercentage(stockDetailModel.getPotentialReturn(), 2));
			}
			if (potentialLossText != null) {
				potentialLossText.setText(FormatManager.PriceQtyFormatter.formatPercentage(stockDetailModel.getPotentialLoss(), 2));
			}
			
			// Written every time, although the row is visible only when the market enables
			// remaining trade days.
			remainingDayText.setText(stockDetailModel.getDayToLastDate());		
		}

		// Update view for model data.
		if (null != bearType) {
			// CBBCs show the leverage ratio and hide implied volatility; every other type shows
			// effective leverage under the actual-leverage label and shows implied volatility.
			if (bearType == WarrantBullBearType.CBBCBearish
					|| bearType == WarrantBullBearType.CBBCBullish) {
				actualRatioLabelText
						.setLabelID("label_leverageRatio");
				actualRatioLabelText.changeLanguage();
				impliedVolatilityLayout.setVisibility(View.GONE);
				// The second argument is false for English and true for any other language.
				actualRatioText.setText(AppUtils.formatTimes(
						stockDetailModel.getLeverageRatio(),
						(WinvestPreferenceManager.getInstance().getLanguage() == Language.en_US ? false
								: true)));
			} else {
				actualRatioLabelText
						.setLabelID("label_actualLeverageRatio");
				actualRatioLabelText.changeLanguage();
				impliedVolatilityLayout.setVisibility(View.VISIBLE);
				actualRatioText.setText(AppUtils.formatTimes(
						stockDetailModel.getEffectiveLeverage(),
						(WinvestPreferenceManager.getInstance().getLanguage() == Language.en_US ? false
								: true)));
			}
		}

	}
}
