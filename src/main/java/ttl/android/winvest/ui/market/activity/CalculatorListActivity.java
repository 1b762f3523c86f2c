/*
 * Runs a fee calculator screen for a single stock order: the user picks a market, enters a code, a
 * price and a quantity, and the order-preview controller returns a fee breakdown that a list
 * shows. A search goes through searchStock, which resets the old state and asks the controller for
 * symbol info. The controller answers through the OrderPreviewView setters: setInstrumentCode then
 * requests a quote, which setQuoteInfo renders. Streaming quote updates are subscribed while the
 * screen is resumed and are merged into the stored quoteResp. stockCode, currentMarket and
 * quoteResp are shared state that the clear button and a market switch reset together.
 */
package ttl.android.winvest.ui.market.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.order.OrderPreviewController;
import ttl.android.winvest.controller.view.order.OrderPreviewView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;
import ttl.android.winvest.ui.dialog.SearchStockListPopup;
import ttl.android.winvest.ui.market.adapter.CalculatorFeeItemAdapter;

public class CalculatorListActivity extends BaseNewActivity implements OrderPreviewView {

	private ttlTextView marketView;
	private ttlLinearLayout searchLayout, rootLayout;
	private ttlRecyclerView calculateList;

	private SearchView searchView;
	private ttlTextView stockNameView;
	private ttlTextView quoteInfoView;
	private ttlDynamicImgView marksImage;
	private ttlRadioGroup bsRadioGroup;
	private ttlRadioButton buyRadio;
	private ttlRadioButton sellRadio;
	private ttlPriceSpanControl priceControl;
	private ttlPriceSpanControl qtyControl;
	private ttlTextView referencePriceView;
	private ttlTextView currencyView;

	private ttlTextView cleanButton;
	private ttlTextView calculateButton;

	private ttlLinearLayout feesLayout;
	private ttlTextView sellTipsView;
	private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
	private CalculatorFeeItemAdapter feeAdapter;

	private MarketSelectPopup marketPopup = null;
	private SearchStockListPopup stockListPopup;
	/**
	 * Empty means no instrument has been resolved. It is set only by the setInstrumentCode
	 * callback and emptied by clearInput, and submitPreview and the buy/sell listener both refuse
	 * to submit while it is empty.
	 */
	private String stockCode = "";

	private MarketFling currentMarket;
	private OrderPreviewController orderPreviewController;
	private String priceFormat;

	private String qtyFormat;
	/**
	 * Starts at zero and is replaced by setLotSize once symbol info arrives. submitPreview uses it
	 * as the divisor of its lot check, and qtyControl uses it as its step.
	 */
	private BigDecimal lotSize = BigDecimal.ZERO;
	private boolean percentPlus;
	private int precision;
	private Map feeMap = null;
	private boolean aStockSellEnable =  false;
	private boolean stockSearchEnable = false;
	/**
	 * When true, the buy/sell group is shown, the checked side is sent with the preview, and the
	 * flag itself is passed on to orderPreview.
	 */
	private boolean calculateBS = false;

	/**
	 * Reset to BUY on every submit and switched to SELL only when calculateBS is on and the sell
	 * radio is checked.
	 */
	private Side side = Side.BUY;
	/**
	 * Holds the last successful quote stored by setQuoteInfo. The streaming callbacks change its
	 * inner quote in place and render it again, and a market switch sets it to null so that later
	 * stream updates for the old stock are dropped.
	 */
	private MdsQuoteResp quoteResp = null;
	/**
	 * Updated only when an incoming quote has isRefreshLastUpdate set, so the disclaimer keeps the
	 * previous time across updates that carry none.
	 */
	private Date lastUpdate;
	/**
	 * Filled by setPreClosePrice and used by the streaming callback to override a Definition
	 * quote's previous close for SecuritiesOptions accounts.
	 */
	private BigDecimal prevClosePrice = BigDecimal.ZERO;

	/**
	 * Reads company settings while the object is built, before any view exists. The casts unbox
	 * each property directly into the primitive fields.
	 */
	public CalculatorListActivity() {
		super(true);
		// This starting market comes from the stored preference, and initData replaces it with the
		// first market the account supports.
		currentMarket = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID()
				.getCode());
		orderPreviewController = new OrderPreviewController(this);
		feeMap = (Map)mvAppInstance.getCompanyProperty("CalculatFeeInfo");
		aStockSellEnable = (Boolean)mvAppInstance.getCompanyProperty("AStockCalcuSellEnable");

		precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
		percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
		stockSearchEnable = (Boolean) WinvestConfig.getInstance()
				.getCompanyProperty("CalculatorStockSearchEnable");
		calculateBS = (Boolean) WinvestConfig.getInstance()
				.getCompanyProperty("CalculateBS");
	}

	@Override
	public int layout() {
		return R.layout.activity_calculator_list;
	}

	@Override
	public void findViewById() {
		// The base class binds the header first, so mvHeaderControl can be checked below.
		super.findViewById();;

		if(null != this.mvHeaderControl){
			this.mvHeaderControl.setTitle(getLabelString("calculator_title"));
			// Back hides any loading dialog before it finishes the screen, so a dialog left open
			// by a pending preview request does not outlive the activity.
			mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
				@Override
				public void back() {
					hideDialog();
					finishActivity();
				}
			});
		}

		marketView = (ttlTextView) findViewById(R.id.txtMarket);
		searchView = (SearchView)findViewById(R.id.et_search);
		searchView.hidePicBtn(true);
		searchView.hideSearchBtn(true);
		searchView.setContentDescLabelID("talkback_input_code_name");
		stockNameView = (ttlTextView) findViewById(R.id.tv_stock_name);
		quoteInfoView = (ttlTextView) findViewById(R.id.txtQuoteInfo);
		marksImage = (ttlDynamicImgView) findViewById(R.id.imgMarks);
		
		bsRadioGroup = (ttlRadioGroup) findViewById( R.id.rgpBS );
	    buyRadio = (ttlRadioButton) findViewById( R.id.rbnBuy);
	    sellRadio = (ttlRadioButton) findViewById(R.id.rbnSell);
	    priceControl = (ttlPriceSpanControl) findViewById(R.id.spPriceControl);
	    qtyControl = (ttlPriceSpanControl) findViewById(R.id.spQtyControl);

        referencePriceView = (ttlTextView) findViewById(R.id.tv_reference_price);
		currencyView = (ttlTextView) findViewById(R.id.txtCurrencyValue);

	    cleanButton = (ttlTextView) findViewById(R.id.tv_clean);
	    calculateButton = (ttlTextView) findViewById(R.id.tv_calculator);

	    feesLayout = (ttlLinearLayout) findViewById(R.id.layoutFees);

	    calculateList = (ttlRecyclerView) findViewById(R.id.calculateList);
		calculateList.setLayoutManager(new LinearLayoutManager(this));
		sellTipsView = (ttlTextView)findViewById(R.id.txtAstockSellTips);
		quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(
				R.id.layoutQuoteDisclaimer);

	    // Runs after every field above is bound, because it styles those views. It also binds
	    // rootLayout and searchLayout itself.
	    applySkinColors();
		bsRadioGroup.setVisibility(calculateBS ? View.VISIBLE:View.GONE);
	}

	@Override
	public void setListener() {
		super.setListener();
		
		cleanButton.setOnClickListener(this);
		calculateButton.setOnClickListener(this);
		marketView.setOnClickListener(this);
		quoteInfoView.setOnClickListener(this);
		// Changing side empties the old fee list at once. A new preview is sent only when price,
		// quantity and a resolved code are all present, so switching with incomplete input clears
		// the list without showing a toast.
		bsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(CalculatorListActivity.this.feeAdapter != null){
					CalculatorListActivity.this.feeAdapter.clearData();
				}
				String priceString = priceControl.getText();
				String qtyString = qtyControl.getText();
				if (!Utils.isNullOrEmpty(priceString)
						&& !Utils.isNullOrEmpty(qtyString)
						&& !Utils.isNullOrEmpty(stockCode)) {
					submitPreview();
				}
			}
		});

		searchView.setSearchImp(new SearchView.SearchImp() {
			@Override
			public void searchContent(View view, String searchResult) {
				searchStock(searchResult);
			}
		});

		searchView.getEdiText().setOnEditorActionListener(
				new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						// Search, Done, or a hardware Enter key-down each start a search. The
						// event is consumed even if the keyboard was not active, but the search
						// itself runs only when the input method is active.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
								searchStock(searchView.getText());
							}
							return true;
						}
						return false;
					}
				});

		// Losing focus also starts a search. This is the path used when a suggestion is picked and
		// when dispatchTouchEvent clears focus after a tap outside the field.
		searchView.getEdiText().setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus == false) {
							InputMethodManager imm = (InputMethodManager) v.getContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
								searchStock(searchView.getText());
							}
						}
					}
				});

		// The suggestion popup is wired only when the company setting enables stock search.
		if(stockSearchEnable) {
			searchView.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The focus check keeps text written by code after focus has been cleared from
					// reopening the popup.
					if (null != s && searchView.getEdiText().isFocused()) {
						showStockSearchPopup(s.toString());
					}
				}
			});
		}
	 }

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, so quote callbacks arrive only while the screen is in the
		// foreground.
		MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
		MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
		MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the stream for the current market and code. clearInput and the market switch make
		// the same call before they change that state.
		MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory,
				currentMarket.getMarketID(), stockCode,true);
	}

	@Override
	public void initData() {
		super.initData();
		// The adapter must exist before any fee callback, since setFeeMap and clearInput both use
		// it.
		feeAdapter = new  CalculatorFeeItemAdapter(this);
		calculateList.setAdapter(feeAdapter);
		List<MarketFling> flingLst = mvAppInstance.getSupportMarkets(this.mvCurrentAccCategory);

		// Takes the first supported market for the account and keeps the constructor's choice when
		// the list is empty or its first entry is null.
		if(!Utils.isNullOrEmpty(flingLst)){
			MarketFling newMarket = flingLst.get(0);
			if(null!=newMarket)
				currentMarket = newMarket;
		}
		marketView.setText(getLabelString(currentMarket.getFlingLabelID()));
		// Sets the formats, the disclaimer and the search input limits before the user can type.
		applyMarketFormats(currentMarket.getMarketID());
		reloadMarketData();
	}

	private void submitPreview() {
		String priceString = priceControl.getText();
		String qtyString = qtyControl.getText();

		// The checks run in a fixed order and the first one that fails shows its toast and
		// returns. Code, then price, then quantity, so with an empty code and an empty price only
		// the code message appears.
		if (Utils.isNullOrEmpty(searchView.getText()) || Utils.isNullOrEmpty(stockCode)) {
			ToastUtils.showToast(getLabelString("INPUTORDER005"));
			return;
		} else if (Utils.isNullOrEmpty(priceString)) {
			ToastUtils.showToast(getLabelString("INPUTORDER003"));
			return;
		} else {
			// A price that parses to zero, for example "0.00", is rejected apart from an empty
			// one.
			if(Utils.parseDouble(priceString) == 0) {
				ToastUtils.showToast(getLabelString("INPUTORDER011"));
				return;
			}
		}

		if (Utils.isNullOrEmpty(qtyString)) {
			ToastUtils.showToast(getLabelString("INPUTORDER004"));
			return;
		}
		double dQty = Utils.parseDouble(qtyString);
		if(dQty == 0) {
			ToastUtils.showToast(getLabelString("INPUTORDER017"));
			return;
		}

		// With the lot check enabled, quantity must be a whole multiple of lotSize. With a lot of
		// 1000, 1500 leaves a remainder of 500 and is rejected, while 2000 leaves 0 and passes.
		if (mvAppInstance.getOrderRequestInfoEnable("MobileQtyValidate")) {
			BigDecimal bigQty = new BigDecimal(dQty);
			BigDecimal remainder = bigQty
					.remainder(Utils.parseBigDecimal(lotSize));
			if (remainder.compareTo(BigDecimal.ZERO) != 0) {
				ToastUtils.showToast(getLabelString("INPUTORDER012"));
				return;
			}
		}

		// Price and quantity are parsed again from the controls as NBigDecimal values for the
		// controller.
		NBigDecimal bigDecPrice = Utils.parseBigDecimal(priceControl.getText());
		NBigDecimal bigDecQty = Utils.parseBigDecimal(qtyControl.getText());

		side = Side.BUY;
		if(calculateBS && this.sellRadio != null && sellRadio.isChecked()){
			side = Side.SELL;
		}
		// The controller shows progress through beforeSubmit and afterSubmit and delivers the
		// result through setFeeMap.
		orderPreviewController.orderPreview(mvCurrentAccCategory,
				currentMarket.getMarketID(), side,
				stockCode, bigDecPrice,bigDecQty,calculateBS);
	}

	private void reloadMarketData() {
	}

	private void clearInput() {
		// The stream must be stopped before stockCode is emptied, because the stop call needs the
		// old code.
		MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory,
				currentMarket.getMarketID(), stockCode,true);
		stockCode = "";
		searchView.getEdiText().clearFocus();
		searchView.setEditTextContent("");
		stockNameView.setText("");
		marksImage.setVisibility(View.GONE);
		quoteInfoView.setText("");
		// With the tag gone, tapping the quote line no longer copies a price into the price field.
		quoteInfoView.setTag(null);
		currencyView.setText("");
		referencePriceView.setText("");
		priceControl.setText("");
		qtyControl.setText("");
		feesLayout.setVisibility(View.GONE);
		if(null!=feeAdapter){
			feeAdapter.clearData();
		}
		// The popup is released here, and showStockSearchPopup builds a new one on its next call.
		if(null !=stockListPopup){
			stockListPopup.dismiss();
			stockListPopup = null;
		}
}

	private void applySkinColors() {

		// These two layouts are bound here rather than in findViewById. showStockSearchPopup later
		// uses searchLayout's height.
		rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		searchLayout = (ttlLinearLayout) findViewById(R.id.llyt_search);
		searchLayout
				.setBackgroundColorRscID("sys_section_bg_color");


		marketView.setTextColorRscID("sys_font_color");
		marketView.setCompoundDrawablesRelativeWithIntrinsicBounds(
				null,
				null,
				SkinEngineManager.getInstance().getDrawable("icon_downarr"),
				null);
		marketView.setBackgroundDrawableResID("bg_btn_comment_theme");

		searchView.setHintText(getLabelString("label_stock_code"));
		stockNameView.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView)findViewById(R.id.txtPricelabel)).setTextColorRscID("sys_label_text_font_color");
		((ttlTextView)findViewById(R.id.txtDirectionLabel)).setTextColorRscID("sys_label_text_font_color");
		// Both radios share one text color state list. Their backgrounds differ in corner side and
		// checked color, so together they look like one split control.
		buyRadio.setTextColor(BtnClickStateChange.setRadioButtonColorsStateLists(
				SkinEngineManager.getInstance().getColorByRscId("sys_font_color"),
				SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color")));
		buyRadio.setBackground(createButtonBackground(true, Side.BUY));

		sellRadio.setTextColor(BtnClickStateChange.setRadioButtonColorsStateLists(
				SkinEngineManager.getInstance().getColorByRscId("sys_font_color"),
				SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color")));
		sellRadio.setBackground(createButtonBackground(false, Side.SELL));

		priceControl.setInputBackgroundColor("market_calculator_price_number_text_bg_color");
		priceControl.setTextHint(getLabelString("label_price"));
		((ttlTextView)findViewById(R.id.txtQtyLabel)).setTextColorRscID("sys_label_text_font_color");
		qtyControl.setInputBackgroundColor("market_calculator_price_number_text_bg_color");
		qtyControl.setTextHint(getLabelString("label_qty"));
		((ttlTextView)findViewById(R.id.tv_label_reference_price))
				.setTextColorRscID("market_calculator_reference_price_text_font_color");
		referencePriceView.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView)findViewById(R.id.txtCurrencyLabel))
				.setTextColorRscID("market_calculator_reference_price_text_font_color");
		currencyView.setTextColorRscID("sys_value_text_font_color");


		cleanButton.setTextColorRscID("sys_font_color");
		cleanButton.setBackgroundDrawableResID("bg_btn_back_theme");
		calculateButton.setTextColorRscID("sys_comment_btn_font_color");
		calculateButton.setBackgroundDrawableResID("bg_btn_radius_theme");

		((ttlTextView)findViewById(R.id.txtFeeProjectLabel)).setTextColorRscID("sys_list_header_font_color");
		((ttlTextView)findViewById(R.id.txtFeeRateLabel)).setTextColorRscID("sys_list_header_font_color");
		((ttlTextView)findViewById(R.id.txtAmountLabel)).setTextColorRscID("sys_list_header_font_color");

		((ttlTextView)findViewById(R.id.divider)).setBackgroundColorRscID("sys_bg_color");
		((ttlTextView)findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView calculateTips1 = ((ttlTextView)findViewById(R.id.txtCalculateTips1));
		calculateTips1.setTextColorRscID("sys_label_text_font_color");
		ttlTextView calculateTips2 = ((ttlTextView)findViewById(R.id.txtCalculateTips2));
		calculateTips2.setTextColorRscID("sys_label_text_font_color");
		sellTipsView.setTextColorRscID("sys_label_text_font_color");
		ttlTextView calculatorTips = ((ttlTextView)findViewById(R.id.txtCalculatorTips));
		calculatorTips.setTextColorRscID("sys_font_sub_color");

		// Fills the bottom tip from the message table entry Msg649.
		getBottomMessage(calculatorTips,MessageNo.Msg649);

		// Refreshes language and theme for the whole tree once all resource IDs above have been
		// assigned.
		rootLayout.changeLanguage();
		rootLayout.onThemeChanged();

		// calculateTips_1 样式
		calculateTips1.setText(createColoredText(
				"#" + getLabelString("label_calcutor_tpis_1"),
				SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"),
				0, 1));

		// calculateTips_2 样式
		calculateTips2.setText(createColoredText(
				"*" + getLabelString("label_calcutor_tpis_2"),
				SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"),
				0, 1));

		// sellTipsView 样式
		sellTipsView.setText(createColoredText(
				"*" + getLabelString("label_calcutor_tpis_sell"),
				SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"),
				0, 1));
		// The search box uses the same background color as the price and quantity inputs, with a
		// corner radius from dp2.
		searchView.setBgAndRadius("market_calculator_price_number_text_bg_color", this.getResources().getDimension(R.dimen.dp2), false);
	}

	 private void searchStock(String code) {
	 	// Empty input is ignored. Otherwise the trimmed code is formatted for the current market
	 	// before it is compared or sent.
	 	if(!Utils.isNullOrEmpty(code)) {
			String stockCodeStr = formatStockCodeByMarket(Utils.trim(code), currentMarket.getMarketID());
			// Same as "the formatted code differs from stockCode". Only a new code clears the old
			// quote and fees and asks the controller for symbol info, whose answer comes back
			// through setInstrumentCode.
			if (Utils.isNullOrEmpty(stockCode)
					|| (!Utils.isNullOrEmpty(stockCode) && !stockCodeStr.equals(stockCode))) {
				clearInput();
				orderPreviewController.getSymbolInfo(mvCurrentAccCategory, currentMarket.getMarketID(), stockCodeStr);
			}
			// The box shows the formatted code whether or not a new lookup was started.
			searchView.setEditTextContent(stockCodeStr);
		}
	 }

	/**
     * get Amount format and price format by market id
     */
    private void applyMarketFormats(MarketID marketID) {
        // With no market the earlier formats and filters stay in place.
        if (null == marketID) {
            return;
        }
        priceFormat = mvAppInstance.getPriceFormat(marketID,mvCurrentAccCategory);
		mvAmountFormat = mvAppInstance.getAmountFormat(marketID,mvCurrentAccCategory);
		mvAvgPriceFormat = mvAppInstance.getAvgPriceFormat(marketID,mvCurrentAccCategory);;
		quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory,marketID);
		quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory,marketID));

		Boolean disclaimerEnable=(Boolean) mvAppInstance.getCompanyProperty("CalculatorDisclaimerEnable");
		// The disclaimer shows only when the company setting is on and the market is not a VA
		// market.
		quoteDisclaimerLayout.setVisibility(disclaimerEnable&&!marketID.isVAMarket()?View.VISIBLE:View.GONE);

		searchView.setInputType(getSymbolInputType(marketID));
		// The filters are replaced as a whole, so an earlier market's length limit does not carry
		// over. Input is forced to capitals and capped at this market's symbol length.
		searchView.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(currentMarket.getSymbolLength())});

    }

    private SpannableString createColoredText(String text, int color,
			int start, int end) {
		SpannableString builder = new SpannableString(text);
		android.text.style.ForegroundColorSpan yellowSpan = new ForegroundColorSpan(
				color);
		// Colors the characters from start up to end, end excluded. EXCLUSIVE_EXCLUSIVE keeps text
		// inserted at either edge uncolored. The callers pass 0 and 1, so only the leading "#" or
		// "*" is colored, and the text must be at least end characters long.
		builder.setSpan(yellowSpan, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * leftFlag:左侧圆角
	 * side:状态变化颜色
	 */
	private StateListDrawable createButtonBackground(boolean leftFlag, Side side) {
		// Corner radius in pixels from the dp5 dimension, shared by both drawables below.
		int redius = (int) getResources().getDimension(R.dimen.dp5);

		float[] radius = new float[8];
		// setCornerRadii takes x and y pairs for top-left, top-right, bottom-right and
		// bottom-left. The left button rounds the first and last pairs, the right button the
		// middle two.
		if (leftFlag) {
			// 仅左上角和左下角为圆角
			radius = new float[]{redius, redius, 0, 0, 0, 0, redius, redius};
		} else {
			// 仅右上角和右下角为圆角
			radius = new float[]{0, 0, redius, redius, redius, redius, 0, 0};
		}
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("market_calculator_price_number_text_bg_color"));
		normalDrawable.setCornerRadii(radius);
		GradientDrawable selectedDrawable = new GradientDrawable();
		// The checked fill uses the preference color for the given side, so buy and sell highlight
		// differently.
		selectedDrawable.setColor(mvPreferenceInstance.getBuySellFontColorBySideColor(side));
		selectedDrawable.setCornerRadii(radius);

		// StateListDrawable uses the first entry whose state matches. An unchecked radio gets the
		// plain fill and a checked one gets the side color.
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
		selector.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
		selector.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
		selector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
		return selector;
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		if (v.getId() == R.id.tv_clean) {
			clearInput();
		}else if (v.getId() == R.id.txtQuoteInfo) {
			// The tag is the raw last price stored by setQuoteInfo, so a tap copies the
			// unformatted quote price into the price field.
			Object priceObj = v.getTag();
			if (priceObj != null) {
				priceControl.setText(
						Utils.trim(priceObj));
			}
		}
		 else if (v.getId() == R.id.tv_calculator) {
		submitPreview();
		 } else if (v.getId() == R.id.txtMarket) {
		// The market popup is built once, a quarter of the screen wide. Its market list and
		// current selection are refreshed on every open.
		if (marketPopup == null) {
			marketPopup = new MarketSelectPopup(this);
			// The activity is the dismiss listener, so the chosen market arrives in
			// onAfterDismiss.
			marketPopup.setDismissListener(this);
			marketPopup.setWidthAndHeight(Utils.getScreenWidth(this) / 4,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		marketPopup.initData(mvAppInstance.getSupportMarkets(mvCurrentAccCategory));
		marketPopup.setCurrentMarket(currentMarket);
		marketPopup.showAsDropDown(marketView, Utils.dip2px(this, 15), 0, Gravity.END);
	  }
	}

	@Override
	public void onAfterDismiss(DialogType type, Object data) {
		super.onAfterDismiss(type, data);
		if (DialogType.MARKET_SELECTOR_DIALOG == type
				&& data instanceof MarketFling) {
			MarketFling selectedFling = (MarketFling) data;
			// Compared by reference, so choosing the entry that is already current does nothing.
			if (selectedFling != currentMarket) {
				// Stops the old market's stream and drops the stored quote before currentMarket is
				// replaced. The formats then switch to the new market and clearInput resets every
				// input.
				MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory,
						currentMarket.getMarketID(), stockCode,true);
				this.quoteResp = null;
				//selected market fling
				currentMarket = selectedFling;
				if (currentMarket != null) {
					marketView.setText(getLabelString(currentMarket
							.getFlingLabelID()));
					applyMarketFormats(currentMarket.getMarketID());
					clearInput();

					reloadMarketData();
				}
			}
		}
	}

	/**
	 *   show stock search popup
	 * @param searchContent
	 */
	private void showStockSearchPopup(String searchContent){
		// Built once and reused. The listener handles only INSTRUMENT_READ_DIALOG results.
		if(null == stockListPopup){
			stockListPopup = new SearchStockListPopup(this);
			stockListPopup.setDismissListener(new IDialogDismissListener() {
				@Override
				public void onAfterDismiss(DialogType type, Object obj) {
					if(DialogType.INSTRUMENT_READ_DIALOG == type){
						// Picking a suggestion fills the code, drops focus and closes the popup
						// that the text change reopened. The focus listener runs the search.
						InstrumentInfoResp instrumentInfo = (InstrumentInfoResp)obj;
						searchView.setEditTextContent(instrumentInfo.getInstrumentCode());
						searchView.getEdiText().clearFocus();
						if (null != stockListPopup && stockListPopup.isShowing()) {
							stockListPopup.dismiss();
						}
					}
				}
			});

			Rect rect = new Rect();
			this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			// Fills the visible window below the search bar and header. For example, a visible
			// height of 1800 with a 120 search bar and a 150 header gives 1530.
			int h = rect.height() - searchLayout.getHeight() - (this.mvHeaderControl != null ? this.mvHeaderControl.getHeight():0);
			stockListPopup.setWidthAndHeight(
					ViewGroup.LayoutParams.MATCH_PARENT,
					h);

			stockListPopup.setReadETValue(false);
			stockListPopup.setLayoutTitlevisibility(View.GONE);
			stockListPopup.setLayoutSearchvisibility(View.GONE);
			// Not focusable, so the keyboard stays with the search field while the user types.
			stockListPopup.setFocusable(false);
		}
		// The market and query are updated on every call, and the popup is shown only when it is
		// not already open.
		stockListPopup.setMarketID(currentMarket.getMarketID());
		stockListPopup.setETText(searchContent);
		if(!stockListPopup.isShowing()) {
			stockListPopup.showAsDropDown(searchView, Utils.dip2px(this,12), 0, Gravity.END);
		}
	}

	MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
		@Override
		protected void onStreamingQuote(MdsQuoteResp mdsQuoteResp) {
			super.onStreamingQuote(mdsQuoteResp);
			// Merges a single streamed quote into the stored quote only when symbol and market
			// match. Statistics and Definition types update fields and render again; other types
			// change only the stored quote type.
			if (WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResp)) {
				// A closing screen ignores updates so that no views are touched during teardown.
				if(isFinishing()){
					return;
				}
				if(mdsQuoteResp == null || mdsQuoteResp.getQuote() == null){
					return;
				}
				MdsQuoteInfoResp newMarket = mdsQuoteResp.getQuote();

				MdsQuoteInfoResp quoteInfo = null;
				if(CalculatorListActivity.this.quoteResp != null && CalculatorListActivity.this.quoteResp.getQuote() != null) {
					quoteInfo = CalculatorListActivity.this.quoteResp.getQuote();
					if (quoteInfo.getSymbol().equals(newMarket.getSymbol())
							&& quoteInfo.getMarketID() == newMarket
							.getMarketID()) {
						quoteInfo.setQuoteType(newMarket.getQuoteType());
						if (newMarket.getQuoteType() == MdsQuoteType.Statistics) {
							// Statistics updates carry the last price only for FNO channel
							// accounts or markets where the nominal price is ignored. Elsewhere
							// the last price comes from NominalPrice batch updates.
							if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
								quoteInfo.setLastPrice(Utils.trim(newMarket.getLastPrice()));
							}
							if (MDSManager.getInstance().isNominalPriceIgnore(mvCurrentAccCategory, newMarket.getMarketID())) {
								quoteInfo.setLastPrice(Utils.trim(newMarket.getLastPrice()));
							}
							quoteInfo.setOpenPrice(newMarket
									.getOpenPrice());
							quoteInfo.setHighestPrice(Utils.trim(newMarket
									.getHighestPrice()));
							quoteInfo.setLowestPrice(Utils.trim(newMarket
									.getLowestPrice()));
							quoteInfo.setTurnover(Utils.trim(newMarket
									.getTurnover()));
							quoteInfo.setVolume(Utils.trim(newMarket
									.getVolume()));
							quoteInfo.setLevel(newMarket.getLevel());
							quoteInfo.setReal(newMarket.getReal());
						} else {
							if (newMarket.getQuoteType() == MdsQuoteType.Definition) {
								quoteInfo.setPrevClosePrice(Utils.trim(newMarket.getPrevClosePrice()));

								// SecuritiesOptions accounts replace the streamed previous close
								// with the value from instrument info.
								if(mvCurrentAccCategory == AccountCategory.SecuritiesOptions){
									quoteInfo.setPrevClosePrice((Utils.trim(
											prevClosePrice)));
								}
							}
						}
						if (newMarket.getQuoteType() == MdsQuoteType.Statistics || newMarket.getQuoteType() == MdsQuoteType.Definition) {
							quoteInfo.setRefreshLastUpdate(newMarket.isRefreshLastUpdate());
							quoteInfo.setLastUpdate(newMarket
									.getLastUpdate());
							// Renders the stored quote object, so setQuoteInfo stores the same
							// object again.
							setQuoteInfo(CalculatorListActivity.this.quoteResp);
						}
					}
				}
			}
		}

		@Override
		protected void onStreamingQuotes(MdsQuotesResp quotes) {
			super.onStreamingQuotes(quotes);

			// Applies a batch of quotes to the stored quote. NominalPrice changes the last price
			// and SecurityStatus the trade status, while any other matching type changes only the
			// type and timestamp but still renders again.
			if (WinvestServicesValidatorManager.isSuccessStatus(quotes)
					&& !Utils.isNullOrEmpty(quotes.getQuotes())) {
				if(CalculatorListActivity.this.quoteResp == null || CalculatorListActivity.this.quoteResp.getQuote() == null){
					return;
				}
				MdsQuoteInfoResp quoteInfo = CalculatorListActivity.this.quoteResp.getQuote();
				// only the first matching quote is applied
				for (MdsQuoteInfoResp quote : quotes.getQuotes()) {
					if (quoteInfo.getSymbol().equals(quote.getSymbol())
							&& quoteInfo.getMarketID() == quote.getMarketID()) {
						quoteInfo.setQuoteType(quote.getQuoteType());
						if(quote.getQuoteType() == MdsQuoteType.NominalPrice){
							quoteInfo.setLastPrice(Utils.trim(quote.getLastPrice()));
							quoteInfo.setReal(quote.getReal());
						}else if (quote.getQuoteType() == MdsQuoteType.SecurityStatus) {
							quoteInfo.setTradeStatus(quote.getTradeStatus());
						}
						quoteInfo.setRefreshLastUpdate(quote.isRefreshLastUpdate());
						quoteInfo.setLastUpdate(quote.getLastUpdate());
						setQuoteInfo(CalculatorListActivity.this.quoteResp);
						break;
					}
				}
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch down outside the focused text field clears its focus and hides the keyboard. For
		// the search field, losing focus starts a search through its focus listener. The event is
		// always passed on afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v instanceof EditText) {
				// 清除editText焦点
				Rect outRect = new Rect();
				v.getGlobalVisibleRect(outRect);
				if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					v.clearFocus();
					// 隐藏输入法
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	// Order Preview Start
    @Override
    public void afterSubmit(UIModelBase uiModel) {
		// Closes the loading dialog opened in beforeSubmit once any controller request finishes.
		hideDialog();
    }

    @Override
    public void beforeSubmit() {
		showLoadingDialog();
    }

	@Override
	public void setCurrencyCode(String currencyCode) {
		// Maps the currency code returned by the controller to its display form.
		currencyView.setText(MarketIDExchange.getCurrencyBy(currencyCode));
	}

	@Override
	public void setEvaluationRate(String evaluationRate)
	{
		// Uses the current priceFormat, which setPriceDecimal may have replaced with the
		// instrument's own precision.
		referencePriceView.setText(FormatManager.PriceQtyFormatter.formatPrice(evaluationRate, priceFormat));
	}

	@Override
	public void setExpirationDate(Date expirationDate) {

	}

	/**
	 * The parameter hides the feeMap field. The fee section becomes visible, and the list is
	 * rebuilt in map order with the buy and sell total rows moved to the end.
	 */
	@Override
	public void setFeeMap(LinkedHashMap<String, FeeInfoResp> feeMap) {
		feesLayout.setVisibility(View.VISIBLE);

		FeeInfoResp feeInfoResp = null;
		FeeInfoResp buyFeeRsp = null;
		FeeInfoResp sellFeeRsp = null;
		//将费用排序,买卖在最后
		List<FeeInfoResp> feeLst = new ArrayList<>();
		// Entries A, buy total, B, sell total become A, B, buy total, sell total. A later buy or
		// sell entry replaces an earlier one, so at most one of each is shown.
		for(Map.Entry<String,FeeInfoResp> entry : feeMap.entrySet()){
			feeInfoResp = entry.getValue();
			String txnTyp = feeInfoResp.getSubTxnType();
			//区分买卖
			txnTyp = Utils.isNullOrEmpty(txnTyp)?"":feeInfoResp.getSubTxnType();
			if(txnTyp.equalsIgnoreCase(Side.BUY.getSideChar())){
				feeInfoResp.setLabelID("label_buy_amount");
				feeInfoResp.setAmtColor("market_calculator_buy_font_color");
				buyFeeRsp = feeInfoResp;
			}else if(txnTyp.equalsIgnoreCase(Side.SELL.getSideChar())){
				feeInfoResp.setLabelID("label_sell_amount");
				feeInfoResp.setAmtColor("market_calculator_sell_font_color");
				sellFeeRsp = feeInfoResp;
			}else{
				feeLst.add(feeInfoResp);
			}
		}

		if(null!=buyFeeRsp)
			feeLst.add(buyFeeRsp);
		if(null!=sellFeeRsp)
			feeLst.add(sellFeeRsp);

		feeAdapter.updateData(feeLst);
    }

	@Override
	public void setTransferExchange(boolean enabled, BigDecimal fee) {

	}

	@Override
	public void setFeesList(String feeInfo, List<FeeInfoResp> feesList) {

	}

	@Override
	public void setPremiun(BigDecimal premium) {

	}

	@Override
	public void setMultiplier(BigDecimal multiplier) {

	}

	@Override
	public void setStrikePrice(BigDecimal strikePrice) {

	}

	@Override
	public void setFundMinSubscriptionAmt(BigDecimal minSybscriptionAmt) {

	}

	@Override
	public void setNetAmt(BigDecimal netAmt) {

	}

	@Override
	public void setLotSize(BigDecimal lotSize) {
		// Kept for the lot check in submitPreview and used as qtyControl's step.
		this.lotSize = lotSize;
		qtyControl.setSpread(lotSize);
	}

	@Override
	public void setPriceDecimal(int decimalPlaces) {
		// The instrument's decimal count replaces the market-wide price format, and both the price
		// control and later quote rendering pick it up.
		priceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(decimalPlaces);
		priceControl.setTextFormat(priceFormat);
	}

	@Override
	public void setQtyDecimal(int decimalPlaces) {
		qtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(decimalPlaces);
		qtyControl.setTextFormat(qtyFormat);
	}

	@Override
	public void setPrimaryCurrencyID(String primaryCurrencyId) {

	}

	@Override
	public void setPriceDenominator(String priceDenominator) {
		// The account category is passed along with the denominator for the price control's own
		// use.
		priceControl.setPriceDenominator(mvCurrentAccCategory,priceDenominator);
	}

	@Override
	public void setSpreadTableCode(String spreadTableCode) {
		// The price control steps by this spread table together with the current market.
		priceControl.setSpreadTableCode(mvCurrentAccCategory,currentMarket.getMarketID(),spreadTableCode);
	}

	@Override
	public void setMinDenomination(BigDecimal minDenomination) {

	}

	@Override
	public void setMaxBuy(BigDecimal maxBuy) {

	}

	@Override
	public void setBondMaturityDate(String bondMaturityDate) {

	}

	@Override
	public void setBondCouponRate(BigDecimal bondCouponRate) {

	}

	@Override
	public void setBondCouponFrequency(String bondCouponFrequency) {

	}

	@Override
	public void setFeesAmount(String feeInfo, BigDecimal feeAmt,
			BigDecimal taxAmt) {

	}

	@Override
	public void setPreClosePrice(BigDecimal preClosePrice) {
		// Stored for the SecuritiesOptions previous-close override in the streaming callback.
		this.prevClosePrice = preClosePrice;
	}

	@Override
	public void setInstrumentShortName(String instrumentShortName) {
		stockNameView.setText(instrumentShortName);
	}

	@Override
	public void setInstrumentCode(String instrumentCode,String settlementType,String validationFlag) {
		// This is where a searched code becomes the resolved stockCode. An empty code leaves it
		// empty, so submitPreview keeps refusing.
		this.stockCode = instrumentCode;
		if(!Utils.isNullOrEmpty(instrumentCode)) {
			searchView.setEditTextContent(stockCode);
			// The quote reply is expected to come back through setQuoteInfo, which also starts the
			// displayed price line.
			orderPreviewController.getQuote(
					this.mvCurrentAccCategory, this.currentMarket
							.getMarketID(), this.stockCode, false);
		}
	}

	@Override
	public void setInstrumentIssuerName(String instrumentIssuerName) {

	}

	@Override
	public void setQuoteInfo(MdsQuoteResp quoteResp) {
		// Missing or failed quotes keep the earlier display and stored quote.
		if(quoteResp == null
				|| quoteResp.getQuote() == null
				|| quoteResp.getResponseStatus() != ResponseStatus.Success){
			return;
		}
		this.quoteResp = quoteResp;
		MdsQuoteInfoResp quoteInfo = quoteResp.getQuote();
			// The disclaimer time moves only when the quote asks for a refresh. Otherwise the
			// previous lastUpdate is shown again.
			if(quoteInfo.isRefreshLastUpdate()) {
				this.lastUpdate = quoteInfo.getLastUpdate();
			}
		quoteDisclaimerLayout.setQuoteType(quoteInfo.getMarketID(),quoteInfo.getReal(), DateUtility.formatDate(lastUpdate,"yyyy-MM-dd HH:mm:ss"));
		if (null != quoteInfoView) {
				String instrumentName = quoteInfo.getSymbolNameBy(
						WinvestPreferenceManager.getInstance().getLanguage());
				if (!Utils.isNullOrEmpty(instrumentName)) {
					stockNameView.setText(instrumentName);
				}

				String contentDesc;
				Object[] strParam = new Object[3];
				Object[] dataParam = new Object[3];
				BigDecimal changePrice = quoteInfo.getPriceChange();
				BigDecimal lastPrice = quoteInfo.getLastPrice();

				// Stores the raw last price for the tap-to-fill handler in onClickEvent.
				quoteInfoView.setTag(lastPrice);
				dataParam[0] = FormatManager.PriceQtyFormatter.formatPrice(lastPrice, priceFormat);

				String change = FormatManager.PriceQtyFormatter.formatPrice(changePrice,
						priceFormat, false, false, percentPlus);

				dataParam[1] = change;
				String pricePercentChange = quoteInfo.getPricePercentChange(
						percentPlus,precision);
				dataParam[2] = pricePercentChange;

				strParam[0] = dataParam[0];

				// The visible line is the price, the change and the percent change separated by
				// two spaces. The change carries a plus sign when percentPlus is set.
				contentDesc = String.format("%s  %s  %s",dataParam);
				strParam[1] = AccessibilityUtils.formatPriceContentDesc(change);
				strParam[2] = AccessibilityUtils.formatPriceContentDesc(pricePercentChange);

				// The spoken version keeps the formatted price but runs the change and percent
				// through the accessibility formatter.
				String contentDescInfo = String.format("%s  %s  %s",strParam);
				// Text color follows the sign of the price change through the rise and fall color
				// preference.
				quoteInfoView.setTextColor(mvPreferenceInstance.getRiseFallColor(changePrice));
				quoteInfoView.setText(contentDesc);
				quoteInfoView.setContentDescription(contentDescInfo);
			}
	}
}
