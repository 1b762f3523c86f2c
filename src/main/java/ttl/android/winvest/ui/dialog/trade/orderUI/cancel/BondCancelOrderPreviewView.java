/*
 * Shows a bond order's instrument code and localized instrument name in a cancel preview built on
 * the bond preview layout. findViewById binds the two value views, initTheme colors them and their
 * labels and then reapplies language and theme, and setOrderInfo fills them. The GTD, fee and
 * premium callbacks do nothing.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.cancel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

/**
 * Bond cancel order preview.
 */
public class BondCancelOrderPreviewView extends AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewListener {
	/**
	 * Value views bound in findViewById; the matching label views are looked up by id only in
	 * initTheme.
	 */
	private ttlTextView instrumentIdValue;
	private ttlTextView instrumentNameValue;


	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_view_order_preview_bond;
	}
	
	/**
	 * There is no null check, so the argument must be non-null. The code is trimmed, and the name
	 * follows the current app language with no fallback to another name.
	 */
	@Override
	protected void setOrderInfo(OrderInfoResp mvOrderInfoResp) {
		instrumentIdValue.setText(Utils.trim(mvOrderInfoResp.getSymbolCode()));
		instrumentNameValue.setText(mvOrderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
	}

	/**
	 * Passes the account category and the order straight to the base view.
	 */
	public BondCancelOrderPreviewView(Context context, AccountCategory mvAccountCategory, OrderInfoResp mvOrderInfoResp) {
		super(context, mvAccountCategory, mvOrderInfoResp);
	}

	public BondCancelOrderPreviewView(Context context, OrderInfoResp mvOrderInfoResp) {
		super(context, mvOrderInfoResp);
	}

	public BondCancelOrderPreviewView(Context context) {
		super(context);
	}
	
	public BondCancelOrderPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BondCancelOrderPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Searches mainView rather than this view; it must run before initTheme and setOrderInfo,
	 * which dereference both fields.
	 */
	@Override
	protected void findViewById(View mainView) {		
		instrumentIdValue = (ttlTextView) mainView.findViewById(R.id.txtInstrumentID);
		instrumentNameValue = (ttlTextView) mainView.findViewById(R.id.txtInstrumentName);
	}

	/**
	 * Colors are given as skin resource ids rather than resolved colors; changeLanguage and
	 * onThemeChanged run after them.
	 */
	@Override
	protected void initTheme(View mainView) {		
		((ttlTextView)findViewById(R.id.txtInstrumentIDLabel)).setTextColorRscID("sys_label_text_font_color");
		instrumentIdValue.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView)findViewById(R.id.txtInstrumentNameLabel)).setTextColorRscID("sys_label_text_font_color");
		instrumentNameValue.setTextColorRscID("sys_value_text_font_color");				

		changeLanguage();

		onThemeChanged();
	}

	/**
	 * Bond cancel previews have no good-till-date value, so null is returned.
	 */
	@Override
	public String getGDTValue() {
		return null;
	}

	@Override
	public void setFeesAmount(String strCurrencyID, BigDecimal strNetAmount,
			BigDecimal strFeeAmount) {
	}
	

	@Override
	protected void setGtdLabelView(String gtdLabel) {
	}

	@Override
	protected void setGtdViewValue(String gtdStr) {
	}

	@Override
	public void setPreminum(String preminum) {
	}

}
