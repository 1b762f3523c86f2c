/*
 * Fills a bond order preview layout from an OrderInfoResp. findViewById binds the fields to views
 * of the layout named by getRootLayoutID. initTheme then dereferences those fields to give each
 * label and value its colour resource, so findViewById must have run first. setOrderInfo writes
 * the formatted order values and shows the gross amount and order time rows only for the
 * EnterComfirmOrder command. The GTD, fee and premium hooks do nothing, and getGDTValue returns
 * null.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.place;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

public class BondPlaceOrderPreviewView extends
		AbsOrderPreviewView<OrderInfoResp> implements
		AbsOrderPreviewDialog.OnPreviewListener {

	private ttlTextView instrumentIDView; /* SymbolCode */
	private ttlTextView instrumentNameView; /* Instrument Name */
	private ttlTextView issuerNameView; /* IssueName */
	private ttlTextView refPriceView; /* Ref Price */
	private ttlTextView denominationView; /* Bond Denomination */
	private ttlTextView currencyView; /* Currency */
	private ttlTextView priceView; /* Price */
	private ttlTextView quantityView; /* Qty */
	private ttlTextView maturityDateView; /* Maturity Date */
	/**
	 * Row containers are kept as well as the value views, so setOrderInfo can show or hide a whole
	 * row rather than only its value text.
	 */
	private ttlLinearLayout grossAmtLayout;
	private ttlTextView grossAmtView; /* Gross Amt */
	private ttlLinearLayout orderTimeLayout;
	private ttlTextView orderTimeView; /* Order time */

	public BondPlaceOrderPreviewView(Context context) {
		super(context);
	}

	public BondPlaceOrderPreviewView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BondPlaceOrderPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BondPlaceOrderPreviewView(Context context, AccountCategory ACCOUNT_CATEGORY,
			 OrderInfoResp orderInfo) {
		super(context,  ACCOUNT_CATEGORY, orderInfo);
	}
	public BondPlaceOrderPreviewView(Context context,
			 OrderInfoResp orderInfo) {
		super(context,  orderInfo);
	}

	@Override
	protected int getRootLayoutID() {
		// Layout resource whose view ids findViewById and initTheme look up.
		return R.layout.wv_trading_order_preview_place_bond;
	}

	@Override
	protected void findViewById(View rootView) {
		// Lookups use this view's own findViewById(int), which searches its hierarchy, not the
		// rootView argument. An id bound to another view type makes the cast throw
		// ClassCastException. A missing id leaves the field null, and it fails later when used.
		grossAmtLayout = (ttlLinearLayout) findViewById(R.id.layoutGrossAmt);
		orderTimeLayout = (ttlLinearLayout) findViewById(R.id.layoutOrderTime);

		instrumentIDView = (ttlTextView) findViewById(R.id.txtInstrumentID);
		instrumentNameView = (ttlTextView) findViewById(R.id.txtInstrumentName);
		issuerNameView = (ttlTextView) findViewById(R.id.txtIssuerName);
		refPriceView = (ttlTextView) findViewById(R.id.txtRefPrice);
		denominationView = (ttlTextView) findViewById(R.id.txtDenomination);
		currencyView = (ttlTextView) findViewById(R.id.txtCurrency);
		priceView = (ttlTextView) findViewById(R.id.txtPrice);
		quantityView = (ttlTextView) findViewById(R.id.txtQuantity);
		maturityDateView = (ttlTextView) findViewById(R.id.txtMaturityDate);
		grossAmtView = (ttlTextView) findViewById(R.id.txtGrossAmt);
		orderTimeView = (ttlTextView) findViewById(R.id.txtOrderTime);
	}

	/**
	 * Each label view is looked up by id on the spot, since only its colour is set, and gets the
	 * label colour resource, while its paired value field gets the value colour resource. The
	 * value fields must already be bound by findViewById, or these calls throw
	 * NullPointerException.
	 */
	@Override
	protected void initTheme(View root) {
		((ttlTextView) findViewById(R.id.txtInstrumentIDLabel)).setTextColorRscID("sys_label_text_font_color");
		instrumentIDView.setTextColorRscID("sys_value_text_font_color");
		
		((ttlTextView) findViewById(R.id.txtInstrumentNameLabel)).setTextColorRscID("sys_label_text_font_color");
		instrumentNameView.setTextColorRscID("sys_value_text_font_color");
		
		((ttlTextView) findViewById(R.id.txtIssuerNameLabel)).setTextColorRscID("sys_label_text_font_color");
		issuerNameView.setTextColorRscID("sys_value_text_font_color");
		
		((ttlTextView) findViewById(R.id.txtRefPriceLabel)).setTextColorRscID("sys_label_text_font_color");
		refPriceView.setTextColorRscID("sys_value_text_font_color");
		
		((ttlTextView) findViewById(R.id.txtDenominationLabel)).setTextColorRscID("sys_label_text_font_color");
		denominationView.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtCurrencyLabel)).setTextColorRscID("sys_label_text_font_color");
		currencyView.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtPriceLabel)).setTextColorRscID("sys_label_text_font_color");
		priceView.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtQuantityLabel)).setTextColorRscID("sys_label_text_font_color");
		quantityView.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtMaturityDateLabel)).setTextColorRscID("sys_label_text_font_color");
		maturityDateView.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtGrossAmtLabel)).setTextColorRscID("sys_label_text_font_color");
		grossAmtView.setTextColorRscID("sys_value_text_font_color");

		((ttlTextView) findViewById(R.id.txtOrderTimeLabel)).setTextColorRscID("sys_label_text_font_color");
		orderTimeView.setTextColorRscID("sys_value_text_font_color");

		// The inherited language and theme refresh runs only after every colour resource id has
		// been assigned.
		changeLanguage();
		onThemeChanged();

	}

	@Override
	public String getGDTValue() {
		// No GTD value is reported, and the two GTD setters below discard their argument.
		return null;
	}
	@Override
	protected void setGtdViewValue(String string) {
		
	}

	@Override
	protected void setGtdLabelView(String string) {
		
	}

	@Override
	protected void setOrderInfo(OrderInfoResp orderInfo) {
		// Symbol code and issuer name pass through Utils.trim, and the instrument name is picked
		// by the language saved in WinvestPreferenceManager.
		instrumentIDView.setText(Utils.trim(orderInfo.getSymbolCode()));
		instrumentNameView.setText(orderInfo
				.getInstrumentNameBy(WinvestPreferenceManager.getInstance()
						.getLanguage()));
		issuerNameView.setText(Utils.trim(orderInfo.getIssuerName()));
		// Every price here goes through formatPrice with the inherited mvPriceFormat, so reference
		// price, denomination, price and gross amount share one price format.
		refPriceView.setText(FormatManager.PriceQtyFormatter.formatPrice(
				orderInfo.getRefPrice(), mvPriceFormat));
		// Denomination text is the currency looked up from the currency id, then one space, then
		// the formatted amount. The same lookup is repeated below for the currency row.
		denominationView.setText(String.format(
				"%s %s",
				MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID()),
						FormatManager.PriceQtyFormatter.formatPrice(
								orderInfo.getDenomination(), mvPriceFormat)));
		String currencyName = MarketIDExchange
				.getCurrencyBy(orderInfo.getCurrencyID());
		currencyView.setText(currencyName);
		priceView.setText(FormatManager.PriceQtyFormatter.formatPrice(
				orderInfo.getPrice(), mvPriceFormat));
		// Quantity uses formatQty, which takes no price format argument.
		quantityView.setText(FormatManager.PriceQtyFormatter
				.formatQty(orderInfo.getQty()));
		// Maturity date is reformatted to a year-month-day pattern with no time part.
		maturityDateView.setText(FormatManager.DateFormatter.DateStringFormat(
				orderInfo.getMaturityDate(),
				"yyyy-MM-dd"));
		// Enum values are compared by reference, so a null command just takes the else branch.
		// GONE, unlike INVISIBLE, also frees the rows' space, so the preview shrinks for any other
		// command.
		if (orderInfo.getCommand() == TradeCommand.EnterComfirmOrder) {
			grossAmtLayout.setVisibility(View.VISIBLE);
			orderTimeLayout.setVisibility(View.VISIBLE);
			grossAmtView.setText(FormatManager.PriceQtyFormatter.formatPrice(
					orderInfo.getGrossAmt(), mvPriceFormat));
			// Order time uses a date-and-time pattern, so the hour and minute are displayed.
			orderTimeView
					.setText(FormatManager.DateFormatter.DateStringFormat(
							orderInfo.getInputTimeString(),
							"yyyy-MM-dd HH:mm"));
		} else {
			grossAmtLayout.setVisibility(View.GONE);
			orderTimeLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Bond previews show no fee, tax or premium lines, and this callback and setPreminum below
	 * ignore their arguments.
	 */
	@Override
	public void setFeesAmount(String feesName, BigDecimal amount,
			BigDecimal tax) {

	}

	@Override
	public void setPreminum(String premium) {
		
	}

}
