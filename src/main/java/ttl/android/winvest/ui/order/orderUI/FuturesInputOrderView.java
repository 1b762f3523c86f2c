/*
 * Presents and manages a futures and options order entry form on top of AbsFnoInputOrderView,
 * supplying its own layout, open/close position choices, stop-trigger sides and margin, funds and
 * profit/loss read-outs. initFindViewById caches the child views and initTheme colours them, so
 * both must run before the setters, which dereference those cached fields. Which sections appear
 * depends on the account category (setAccountCategory) and on the series type of the current
 * market and symbol (setSymbolCode). The selected open/close position lives in
 * mvCurrentPositionFling; the position popup writes it and setMarketID reads it back to relabel
 * the field.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.math.BigDecimal;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.OrderPositionTypeFling;
import ttl.android.winvest.model.ui.config.ValidityTypeFling;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;

public class FuturesInputOrderView extends AbsFnoInputOrderView {
	private ttlLinearLayout initMarginLayout, initMarginOptionsLayout, orderPositionLayout, amountLayout, portfolioInitialMarginLayout;
	private ttlTextView lotSizeEqualText, initialMarginLabel, initialMarginDivider, orderPositionText, orderPositionDivider, amountText, amountDivider, buyPreniumText,
			sellMarginText, initialMarginText, portfolioInitialMarginText, availFundsText, floatingProfitLossText, netPositionText;
	/**
	 * Holds the raw funds string from the last setInitialMarginAndAvailFunds call, so
	 * changeLanguage can rebuild the currency-prefixed text; it is null until that first call.
	 */
	private String availFunds;

	public FuturesInputOrderView(Context context) {
		super(context);
	}

	public FuturesInputOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FuturesInputOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Each option row's tag is read as a String key and passed to WinvestConfig together with the
	 * current account category; the boolean returned decides whether that row is shown. A tag that
	 * is not a String would throw a ClassCastException in the cast.
	 */
	private void refreshOptionVisibility() {
		showAuction(WinvestConfig.getInstance().checkInputOrderOptionVisibleBy(mvCurrentAccCategory, (String) mvLayoutAuction.getTag()));
		showInactive(WinvestConfig.getInstance().checkInputOrderOptionVisibleBy(mvCurrentAccCategory, (String) mvLayoutInactiveOrder.getTag()));
		showT1(WinvestConfig.getInstance().checkInputOrderOptionVisibleBy(mvCurrentAccCategory, (String) mvLayoutT1.getTag()));
		showStopTrigger(WinvestConfig.getInstance().checkInputOrderOptionVisibleBy(mvCurrentAccCategory, (String) mvStopTriggerControl.getTag()));
	}

	@Override
	public void changeLanguage() {
		super.changeLanguage();
		// Rebuilds the funds text from the cached raw value rather than from the view text, so a
		// language change reformats it with the current currency and mvAmountFormat.
		availFundsText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvCurrencyCode), FormatManager.PriceQtyFormatter.formatPrice(availFunds,
				mvAmountFormat)));
	}

	@Override
	protected OrderPosition[] genOrderPositionArrByLoacl() {
		// Only Open and Close are offered as position choices for this form.
		return new OrderPosition[] { OrderPosition.Open, OrderPosition.Close };
	}

	@Override
	public BigDecimal getPrice() {
		// The price is parsed from the span control's current text, so it reflects whatever the
		// user has typed at the moment of the call.
		return Utils.parseBigDecimal(mvSpanPriceControl.getText());
	}

	@Override
	public BigDecimal getQty() {
		return Utils.parseBigDecimal(mvSpanQtyControl.getText());
	}

	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_view_order_input_futures;
	}

	@Override
	public String getTolerEditValue() {
		// This form has no tolerance input, so it reports an empty value here and a null view
		// below.
		return "";
	}

	@Override
	public ttlPriceSpanControl getTolerView() {
		return null;
	}

	@Override
	public String getValidityDateValue() {
		// A date is returned only for the DATE validity type; any other type yields an empty
		// string even if the date view still shows an earlier date.
		if (mvCurrentValidityFling.getOrderType() == ValidityType.DATE)
			return Utils.trim(mvTxtValidityDate.getText());
		return "";
	}

	@Override
	public ttlTextView getValidityDateValueView() {
		return mvTxtValidityDate;
	}

	@Override
	public String getValidityTimeValue() {
		// Follows the same rule as the date: the time is returned only when the validity type is
		// DATE.
		if (mvCurrentValidityFling.getOrderType() == ValidityType.DATE)
			return Utils.trim(mvTxtValidityTime.getText());
		return "";
	}

	@Override
	public void initFindViewById(View view) {
		lotSizeEqualText = view.findViewById(R.id.txtLotSizeEqual);
		orderPositionLayout = view.findViewById(R.id.layoutOrderPosition);
		orderPositionText = view.findViewById(R.id.txtOrderPosition);
		orderPositionDivider = view.findViewById(R.id.dividerOrderPosition);
		amountLayout = view.findViewById(R.id.layoutAmount);
		amountText = view.findViewById(R.id.txtAmount);
		amountDivider = view.findViewById(R.id.dividerAmount);
		initMarginLayout = view.findViewById(R.id.ll_initMargin);
		initMarginOptionsLayout = view.findViewById(R.id.ll_initMargin_options);
		initialMarginLabel = view.findViewById(R.id.labelInitialMargin);
		initialMarginDivider = view.findViewById(R.id.dividerInitialMargin);
		portfolioInitialMarginLayout = view.findViewById(R.id.layoutPortfolioInitialMargin);
		portfolioInitialMarginText = view.findViewById(R.id.txtPortfolioInitialMargin);
		buyPreniumText = view.findViewById(R.id.txt_buy_prenium);
		sellMarginText = view.findViewById(R.id.txt_sell_margin);
		initialMarginText = view.findViewById(R.id.txtInitialMargin);
		floatingProfitLossText = view.findViewById(R.id.txtFloatingProfitLoss);
		netPositionText = view.findViewById(R.id.txtNetPosition);
		availFundsText = view.findViewById(R.id.txtAvlFunds);
		// initial visibility
		initMarginLayout.setVisibility(View.VISIBLE);
		initialMarginDivider.setVisibility(View.VISIBLE);
		initMarginOptionsLayout.setVisibility(View.GONE);
		initialMarginText.setVisibility(View.VISIBLE);
		// set listener
		orderPositionText.setOnClickListener(this);
	}

	@Override
	public void initTheme(View parentView) {
		lotSizeEqualText.setTextColorRscID("sys_font_sub_color");
		ttlTextView orderPositionLabel = parentView.findViewById(R.id.txtOrderPositionLabel);
		orderPositionLabel.setTextColorRscID("sys_label_text_font_color");
		orderPositionText.setTextColorRscID("sys_value_text_font_color");
		orderPositionText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
		orderPositionDivider.setBackgroundColorRscID("sys_separate_bg_color");
		ttlTextView amountLabel = parentView.findViewById(R.id.txtAmountLabel);
		amountLabel.setTextColorRscID("sys_label_text_font_color");
		amountText.setTextColorRscID("sys_value_text_font_color");
		amountDivider.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView portfolioInitialMarginLabel = parentView.findViewById(R.id.txtPortfolioInitialMarginLabel);
		portfolioInitialMarginLabel.setTextColorRscID("sys_label_text_font_color");
		portfolioInitialMarginText.setTextColorRscID("sys_value_text_font_color");

		ttlTextView availFundsLabel = parentView.findViewById(R.id.txtAvlFundsLabel);
		availFundsLabel.setTextColorRscID("sys_label_text_font_color");
		ttlTextView floatingProfitLossLabel = parentView.findViewById(R.id.txtFloatingProfitLossLabel);
		floatingProfitLossLabel.setTextColorRscID("sys_label_text_font_color");
		initialMarginDivider.setBackgroundColorRscID("sys_separate_bg_color");
		initialMarginLabel.setTextColorRscID("sys_font_color");
		// The label embeds the currency resolved from mvCurrencyCode when the theme is applied,
		// giving text of the form label followed by the currency in brackets.
		initialMarginLabel.setText(String.format("%s(%s)", getLabelString("Label_Initial_Margin"), MarketIDExchange.getCurrencyBy(mvCurrencyCode)));
		ttlTextView buyPreniumLabel = parentView.findViewById(R.id.label_buy_prenium);
		// The buy premium and sell margin labels take the buy and sell side colours from the
		// preferences instead of skin resource ids.
		buyPreniumLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY));
		ttlTextView sellMarginLabel = parentView.findViewById(R.id.label_sell_margin);
		sellMarginLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));
		initialMarginText.setTextColorRscID("sys_value_text_font_color");
		buyPreniumText.setTextColorRscID("sys_value_text_font_color");
		sellMarginText.setTextColorRscID("sys_value_text_font_color");
		floatingProfitLossText.setTextColorRscID("sys_value_text_font_color");
		netPositionText.setTextColorRscID("sys_value_text_font_color");
		availFundsText.setTextColorRscID("sys_value_text_font_color");
	}

	@Override
	protected void onClickEvent(View view) {
		// The base class handles its shared controls first; this switch only adds the
		// order-position field.
		super.onClickEvent(view);
		switch (view.getId()) {
		case R.id.txtOrderPosition:
			// A new popup is built on every click; its anonymous subclass renders each row as an
			// OrderPositionTypeFling.
			AbsTypeSelectedPopup mvOrderPositionPopup = new AbsTypeSelectedPopup(mActivity) {
				@Override
				public void onBindItemData(ttlTextView view, Object item, Object selectItem) {
					bindPositionItem(view, (OrderPositionTypeFling) item, (OrderPositionTypeFling) selectItem);
				}

				public void bindPositionItem(ttlTextView view, OrderPositionTypeFling item, OrderPositionTypeFling selectItem) {
					// A row is highlighted only when its order type equals the selected item's
					// type; a null selection leaves every row in the normal colour.
					String colorID = (selectItem == null || selectItem.getOrderType() != item.getOrderType()) ? "sys_item_normal_text_color"
							: "sys_item_select_text_color";
					view.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorID));
					view.setText(LanguageManager.getInstance().getLabel(item.getOrderType().getLabelID()));
				}
			};
			mvOrderPositionPopup.setDismissListener(new IDialogDismissListener() {
				@Override
				public void onAfterDismiss(DialogType dialogType, Object result) {
					// A null result, or one that is not an OrderPositionTypeFling, leaves the
					// current selection and label unchanged.
					if (result != null && result instanceof OrderPositionTypeFling) {
						mvCurrentPositionFling = (OrderPositionTypeFling) result;
						OrderPosition orderPosition = mvCurrentPositionFling.getOrderType();
						if (orderPosition != null) {
							orderPositionText.setLabelID(orderPosition.getLabelID());
							orderPositionText.changeLanguage();
						}
					}
				}
			});
			mvOrderPositionPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The popup lists mvOrderPositionFlingList with the current selection marked.
			mvOrderPositionPopup.setItems(mvOrderPositionFlingList, mvCurrentPositionFling);
			// The popup drops below the position row, shifted horizontally by the position text's
			// on-screen x coordinate and aligned to the end.
			mvOrderPositionPopup.showAsDropDown(orderPositionLayout, ViewUtils.getViewLocation(orderPositionText)[0], 0, Gravity.END);
			break;
		}
	}

	@Override
	public TriggerSide[] onGenStopTriggerSideArrByLocal() {
		// These eight trigger sides are the local stop-trigger choices for this form.
		return new TriggerSide[] { TriggerSide.Up, TriggerSide.Down, TriggerSide.OCO, TriggerSide.BullBear, TriggerSide.Stop, TriggerSide.TUp,
				TriggerSide.TDown, TriggerSide.Time };
	}

	@Override
	protected void refreshAmountBills(BigDecimal amount) {
		// The null check covers calls that arrive before initFindViewById has cached the amount
		// view.
		if (amountText != null)
			amountText.setText(FormatManager.PriceQtyFormatter.formatDecimal(amount, mvAmountFormat));
	}

	@Override
	public void reset(boolean isFull) {
		super.reset(isFull);
		if (isFull) {
			// A full reset passes a null profit/loss and a zero net value, so the net text becomes
			// "/-", and passes empty strings for both margin and funds.
			setFloatingPLAndNet(null, BigDecimal.ZERO);
			setInitialMarginAndAvailFunds("", "", "");
			lotSizeEqualText.setText("");
		}
	}

	@Override
	protected void selectOrderFixPriceCallback(OrderFixePriceFling fling) {

	}

	@Override
	protected void selectOrderFixQuantityCallback(BigDecimal fling) {

	}

	@Override
	protected void selectValidityCallback(ValidityTypeFling fling) {
		// A validity change is reported to the listeners as a ValidityType input with the value
		// TRUE.
		doOrderInputChanged(OrderInputType.ValidityType, Boolean.TRUE);
	}

	@Override
	protected void setAccountCategory(AccountCategory accountCategory) {
		super.setAccountCategory(accountCategory);
		// visible case
		if (accountCategory != null) {
			// Only SecuritiesOptions changes the layout: it shows the lot-size, position and
			// amount rows and replaces the initial margin row with the portfolio initial margin
			// row. Other categories, and null, leave the earlier visibility as it was.
			if (accountCategory == AccountCategory.SecuritiesOptions) {
				lotSizeEqualText.setVisibility(View.VISIBLE);
				orderPositionLayout.setVisibility(View.VISIBLE);
				orderPositionDivider.setVisibility(View.VISIBLE);
				amountLayout.setVisibility(View.VISIBLE);
				amountDivider.setVisibility(View.VISIBLE);
				initMarginLayout.setVisibility(View.GONE);
				initialMarginDivider.setVisibility(View.GONE);
				portfolioInitialMarginLayout.setVisibility(View.VISIBLE);
			}
		}
		// This runs for every category, including null, so the option rows always follow the
		// latest category.
		refreshOptionVisibility();
	}

	@Override
	public void setAvailableQty(BigDecimal val) {

	}

	@Override
	public void setFloatingPLAndNet(BigDecimal profitLoss, BigDecimal netValue) {
		floatingProfitLossText.setText(FormatManager.PriceQtyFormatter.formatPrice(profitLoss, mvAmountFormat));
		// The profit/loss colour comes from the preference manager based on the sign and value
		// passed in.
		floatingProfitLossText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(profitLoss));
		// A zero net value shows "/-"; a value such as 3 shows "/" followed by 3 formatted with
		// mvQtyFormat.
		if (Utils.isZero(netValue)) {
			netPositionText.setText("/-");
		} else {
			netPositionText.setText("/" + FormatManager.PriceQtyFormatter.formatQty(netValue, mvQtyFormat));
		}
	}

	@Override
	public void setInitialMarginAndAvailFunds(String initMargin, String buyPremium, String availFunds) {
		// The same initial margin string feeds both the plain margin text and the
		// currency-prefixed portfolio margin text.
		initialMarginText.setText(FormatManager.PriceQtyFormatter.formatPrice(initMargin, mvAmountFormat));
		portfolioInitialMarginText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvCurrencyCode), FormatManager.PriceQtyFormatter.formatPrice(initMargin,
				mvAmountFormat)));
		this.availFunds = availFunds;
		availFundsText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvCurrencyCode), FormatManager.PriceQtyFormatter.formatPrice(availFunds,
				mvAmountFormat)));
	}

	@Override
	public void setMarketID(MarketID marketID) {
		super.setMarketID(marketID);
		// The null check covers calls made before the views are found. The field is cleared first
		// and then relabelled from mvCurrentPositionFling, which must be non-null here.
		if (orderPositionText != null) {
			orderPositionText.setText("");
			OrderPosition orderPosition = mvCurrentPositionFling.getOrderType();
			if (orderPosition != null) {
				orderPositionText.setLabelID(orderPosition.getLabelID());
				orderPositionText.changeLanguage();
			}
		}
	}

	@Override
	public void setMultiplier(BigDecimal value) {
		super.setMultiplier(value);
		// The lot-size text fills the "template_lotsize_equal" label template with the multiplier
		// formatted as a quantity.
		lotSizeEqualText.setText(String.format(getLabelString("template_lotsize_equal"), FormatManager.PriceQtyFormatter.formatQty(value)));
	}

	@Override
	public void setOrderType(OrderType typeFling) {
		super.setOrderType(typeFling);
		// Option visibility is checked again after the base class has applied the new order type.
		refreshOptionVisibility();
	}

	@Override
	public void setSymbolCode(String symbolCode) {
		super.setSymbolCode(symbolCode);
		// visible case
		if (mvCurrentMarketID != null) {
			// For an OOF series the options margin breakdown replaces the single margin value; any
			// other series, or no market ID, shows the single value.
			SeriesType seriesType = AppUtils.checkSeriesType(mvCurrentMarketID, mvSymbolCode);
			initMarginOptionsLayout.setVisibility(seriesType == SeriesType.OOF ? View.VISIBLE : View.GONE);
			initialMarginText.setVisibility(seriesType == SeriesType.OOF ? View.GONE : View.VISIBLE);
		} else {
			initMarginOptionsLayout.setVisibility(View.GONE);
			initialMarginText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setValidityGTDValue(String value) {
		super.setValidityGTDValue(value);
		// An empty value rebuilds the validity by days through buildValidityWithDay(false);
		// otherwise the temporary validity choice becomes current and the given value is shown.
		if (TextUtils.isEmpty(value)) {//no value input 
			buildValidityWithDay(false);
		} else {
			mvCurrentValidityFling = mvTemptValidityFling;
			mvTxtValidity.setText(value);
		}
		// Stop-trigger availability is re-evaluated in both branches, after the validity has been
		// settled.
		changeStopTriggerEnableByValidityDay();
	}
}
