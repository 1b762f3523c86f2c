/*
 * Fills the header of an order-cancel preview with two figures: the quantity still outstanding,
 * which the cancel removes, and the quantity already traded. findViewById binds the four text
 * views, initTheme colours them and then refreshes language and theme, and setOrderInfo writes the
 * formatted quantities taken from the stored mvOrderInfoResp. initTheme dereferences the fields
 * that findViewById assigns, so findViewById must run first.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.cancel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

public class CommonCancelOrderPreviewHeader extends AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewHeadListener {
	private ttlTextView tradedQuantity;
	private ttlTextView cancelQuantity;
	private ttlTextView labelCancelQuantity;
	private ttlTextView labelStockUnit;

	public CommonCancelOrderPreviewHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommonCancelOrderPreviewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonCancelOrderPreviewHeader(Context context) {
		super(context);
	}

	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_trading_order_preview_cancel_header;
	}

	@Override
	protected void initTheme(View parentView) {
		labelCancelQuantity.setTextColorRscID("sys_font_sub_color");
		cancelQuantity.setTextColorRscID("sys_font_color");
		labelStockUnit.setTextColorRscID("sys_font_color");
		tradedQuantity.setTextColorRscID("sys_font_sub_color");

		changeLanguage();
		onThemeChanged();
	}

	@Override
	protected void findViewById(View parentView) {
		// The quantity row is made focusable; it is looked up locally and not kept as a field.
		ttlLinearLayout quantityLayout = (ttlLinearLayout) parentView.findViewById(R.id.ll_cancel_quantity);
		quantityLayout.setFocusable(true);
		labelCancelQuantity = (ttlTextView) parentView.findViewById(R.id.tv_label_cancel_quantity);
		cancelQuantity = (ttlTextView) parentView.findViewById(R.id.tv_cancel_quantity);
		labelStockUnit = (ttlTextView) parentView.findViewById(R.id.tv_label_stock_unit);
		tradedQuantity = (ttlTextView) parentView.findViewById(R.id.tv_traded_quantity);
	}

	@Override
	protected void onClickEvent(View parentView) {
		// no event
	}

	@Override
	public void setTradeAccount(String account) {
		// no use
	}

	@Override
	protected void setGtdLabelView(String labelName) {
		// no use
	}

	@Override
	protected void setGtdViewValue(String gdtValue) {
		// no use
	}

	@Override
	protected void setOrderInfo(OrderInfoResp orderInfo) {
		// Guards on the stored order rather than the parameter; the unit label below reads
		// orderInfo, while every quantity comes from mvOrderInfoResp.
		if (mvOrderInfoResp == null) return;
		String qtyUnit = getQtyUnitStr(orderInfo.getMarketID());
		labelStockUnit.setText(qtyUnit);
		mvOrderInfoResp.getMarketID();
		BigDecimal matchedQty = mvOrderInfoResp.getFilledQty();
		BigDecimal osQty = mvOrderInfoResp.getOSQty();
		OrderType orderType = mvOrderInfoResp.getOrderType();

		// Only an OCO order can change the figures; a stop order passes the outer test but keeps
		// its own filled and outstanding quantities.
		if (OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
			if (OrderType.OCO_ORDER == orderType) {
				// double check mOCOSide info
				OrderInfoResp mOCOSide = mvOrderInfoResp.getOCOOrderInfo();
				// When the OCO order's status is EXP, REJ, CAN or IAV and its linked side is
				// present, both figures come from the linked side instead; a null status, a null
				// linked side or any other status keeps the main order's figures.
				if (mOCOSide != null && mvOrderInfoResp.getInternalStatus() != null
						&& (mvOrderInfoResp.getInternalStatus() == InternalStatus.EXP || mvOrderInfoResp.getInternalStatus() == InternalStatus.REJ
								|| mvOrderInfoResp.getInternalStatus() == InternalStatus.CAN || mvOrderInfoResp.getInternalStatus() == InternalStatus.IAV)) {
					matchedQty = mOCOSide.getFilledQty();
					osQty = mOCOSide.getOSQty();
				}
			}
		}

		cancelQuantity.setText(FormatManager.PriceQtyFormatter.formatQty(osQty, mvQtyFormat));

		String key;
		// Accounts in the FNOChannel group get the option wording of the traded label; every other
		// channel group gets the plain wording.
		if (mvAccountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
			key = "label_traded_option_number";
		} else {
			key = "label_traded_number";
		}
		// The looked-up label is itself the format pattern, so the traded quantity appears only
		// where that label holds a string placeholder.
		String tradedNumber = String.format(getLabelString(key), FormatManager.PriceQtyFormatter.formatQty(matchedQty, mvQtyFormat));
		tradedQuantity.setText(tradedNumber);
	}
}
