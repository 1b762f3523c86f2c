/*
 * Reuses the stock modify-order preview for cancelling. After the parent's theming, the symbol,
 * strike and month values are made font-resizable before language and theme are refreshed; after
 * the parent fills the order, the market row is shown and the trigger-side row hidden.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.cancel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.orderUI.modify.StockModifyOrderPreviewView;

public class StockCancelOrderPreviewView extends StockModifyOrderPreviewView {
	public StockCancelOrderPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StockCancelOrderPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockCancelOrderPreviewView(Context context) {
		super(context);
	}

	@Override
	protected void initTheme(View parentView) {
		super.initTheme(parentView);
		mvTxtSymbolIDName.setFontResizeable(true);
		mvTxtStrikeValue.setFontResizeable(true);
		mvTxtMonthValue.setFontResizeable(true);

		changeLanguage();
		onThemeChanged();
	}

	@Override
	protected void setOrderInfo(OrderInfoResp orderInfo) {
		super.setOrderInfo(orderInfo);
		// Nothing is toggled while no order is stored; otherwise these two visibility choices
		// override whatever the parent set for those rows.
		if (mvOrderInfoResp == null) return;

		mvMarketLayout.setVisibility(View.VISIBLE);
		mvLayoutTriggerSide.setVisibility(View.GONE);
	}
}
