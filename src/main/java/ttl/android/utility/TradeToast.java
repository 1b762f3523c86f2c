/*
 * Shows order-result toasts through AppliedSuccessDialog with an icon from the skin engine. The
 * simple show overloads pass an icon tag, title, optional content and duration straight to the
 * dialog. The OrderConfirmResp overload builds the title, content and icon from an enter, modify
 * or cancel response and then calls them.
 */
package ttl.android.utility;

import android.content.Context;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.ui.dialog.AppliedSuccessDialog;
import ttl.android.winvest.ui.order.OrderUnitUtil;

public class TradeToast {
	public static void show(Context context,String iconTag,String value,long duration){
		show(context,iconTag,value,"",duration);
	}

	public static void show(Context context,String iconTag,String value,String content,long duration){
		AppliedSuccessDialog dialog = new AppliedSuccessDialog(context);

		dialog.showToast(SkinEngineManager.getInstance().getDrawable(iconTag),value,content,duration);

	}

	/**
	 * Compared by identity, so the same response object passed twice in a row shows once: the
	 * second call only clears this field, and a third would show it again. A null response while
	 * this is null also returns at once.
	 */
	private static OrderConfirmResp lastResp;

	public static void show(Context context, OrderConfirmResp resp) {
		if(lastResp==resp){
			lastResp=null;
			return;
		}
		String qtyDecimal = FormatManager.PriceQtyFormatter.getDecimalFormat(resp.getQtyDecimal());

		String icon = "icon_toast_green";
		String showToast = "";
		String content = "";

		// These are separate ifs, so a response matching none shows an empty title and content
		// with the green icon.
		if (resp instanceof EnterOrderResp) {
			EnterOrderResp enterResp = (EnterOrderResp) resp;
			String name = enterResp.getSymbolName();

			WinvestPreferenceManager.getInstance().getLanguage();
			OrderUnitUtil.getLabelString(enterResp.getSide()== Side.BUY?"label_enter_order_success_bought":"label_enter_order_success_sold");

			String qty = FormatManager.PriceQtyFormatter.formatQty(enterResp.getQty(), qtyDecimal);
			// Fills the enter-success label with the buy or sell label, the symbol name and the
			// quantity formatted to the response's decimals.
			showToast = String.format(OrderUnitUtil.getLabelString("label_enter_order_success"),OrderUnitUtil.getLabelString(resp.getSide()== Side.BUY?"label_buy":"label_sell"),name,qty);

		}

		if (resp instanceof ModifyOrderResp) {
			ModifyOrderResp modifyResp = (ModifyOrderResp) resp;

			// Modify and cancel use the instrument name in the saved language as the title, with
			// the result in the content line and the purple icon.
			showToast = modifyResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
			content = String.format(OrderUnitUtil.getLabelString("label_modify_order_success"), FormatManager.PriceQtyFormatter.formatQty(modifyResp.getNewQty(), qtyDecimal));
			icon="icon_purple_green";

		}
		if (resp instanceof CancelOrderResp) {
			CancelOrderResp cancelResp = (CancelOrderResp) resp;
			showToast = cancelResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
			content = OrderUnitUtil.getLabelString("label_cancel_order_success");
			icon="icon_purple_green";
		}

		lastResp = resp;

		show(context,icon,showToast,content,3000);

	}
}
