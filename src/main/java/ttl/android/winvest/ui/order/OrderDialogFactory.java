/*
 * Picks and shows the confirmation or preview dialog for an order action. The choice depends on
 * the order's trade command, the app-wide order-confirm mode read from WinvestConfig and, for some
 * cases, the account category. The two shorter showOrderDialog overloads fill in defaults and
 * forward to the full one. The full overload builds the dialog through createDialog, attaches both
 * listeners and shows it.
 */
package ttl.android.winvest.ui.order;

import android.app.Activity;

import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.scrollItem.trade.TradeCommentDialog;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.OrderConfirmType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.CancelOderFnoDialog;
import ttl.android.winvest.ui.dialog.CancelOderTradeDialog;
import ttl.android.winvest.ui.dialog.ModifyConfirmFnoDialog;
import ttl.android.winvest.ui.dialog.ModifyConfirmTradeDialog;
import ttl.android.winvest.ui.dialog.OrderDialog;
import ttl.android.winvest.ui.dialog.TradingConfirmDialog;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.CancelOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.ModifyOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.PlaceOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.SwitchInactiveOrderPreviewDialog;

public final class OrderDialogFactory {

	/**
	 * Uses a default ViewPart built with both flags true, and passes no action callback.
	 */
	public static void showOrderDialog(Activity activity, AccountCategory category, OrderInfoResp inputObj, IDialogDismissListener dismissListener) {
		showOrderDialog(activity, category, inputObj, new AbsOrderPreviewDialog.ViewPart(true, true), dismissListener);
	}

	/**
	 * Forwards with a null action callback.
	 */
	public static void showOrderDialog(Activity activity, AccountCategory category, OrderInfoResp inputObj, AbsOrderPreviewDialog.ViewPart viewPart, IDialogDismissListener dismissListener) {
		showOrderDialog(activity, category, inputObj, viewPart, dismissListener, null);
	}

    /**
     * The confirm mode is read on every call, so a change to the config takes effect on the next
     * dialog. Listeners are attached before show() so the dialog has them as soon as it is
     * visible.
     */
    public static void showOrderDialog(Activity activity, AccountCategory category, OrderInfoResp inputObj, AbsOrderPreviewDialog.ViewPart viewPart, IDialogDismissListener dismissListener, OrderDialog.OnActionCallBack actionCallBack){

        WinvestConfig config = WinvestConfig.getInstance();
        OrderDialog dialogDetail = createDialog(config.getOrderConfirmMode(), activity, category, inputObj, viewPart);
        dialogDetail.setDismissListener(dismissListener);
        dialogDetail.setOnActionListener(actionCallBack);
        dialogDetail.show();

	}

	/**
	 * Branches first on the command and then on the confirm mode. Mode2 gives the preview dialogs,
	 * which are the only ones that receive viewPart. Mode3 gives a TradeCommentDialog that is told
	 * which command it serves. Any other mode gives the older confirm dialogs. Returns null when
	 * the command matches none of the four branches.
	 */
	private static OrderDialog createDialog(OrderConfirmType confirmType, Activity activity, AccountCategory category, OrderInfoResp inputObj, AbsOrderPreviewDialog.ViewPart viewPart) {
		OrderDialog dialogDetail = null;
		TradeCommand cmd = inputObj.getCommand();
		if (cmd == TradeCommand.EnterOrder) {

			if (confirmType == OrderConfirmType.Mode2) {
                Logr.e("OrderDialog -> Enter Order");
                dialogDetail = new PlaceOrderPreviewDialog(activity, category, inputObj, viewPart);
            } else if (confirmType == OrderConfirmType.Mode3) {
                dialogDetail = new TradeCommentDialog(cmd, activity, category, inputObj);
			} else {
				// Entering an order uses one confirm dialog for every account category.
				dialogDetail = new TradingConfirmDialog(category, activity, inputObj);
			}

		} else if (cmd == TradeCommand.ModifyOrder) {

			if (confirmType == OrderConfirmType.Mode2) {
                Logr.e("OrderDialog -> Modify Order");
                dialogDetail = new ModifyOrderPreviewDialog(activity, category, inputObj, viewPart);
			} else if (confirmType == OrderConfirmType.Mode3) {
				dialogDetail = new TradeCommentDialog(cmd, activity, category, inputObj);
			} else {
				// Securities options and index futures accounts get the futures-and-options
				// variant. All other categories get the securities-trade variant. Example: a
				// ModifyOrder in IndexFutures under Mode1 yields ModifyConfirmFnoDialog.
				if (AccountCategory.SecuritiesOptions == category || AccountCategory.IndexFutures == category) {
					dialogDetail = new ModifyConfirmFnoDialog(category, activity, inputObj);
				} else {
					dialogDetail = new ModifyConfirmTradeDialog(category, activity, inputObj);
				}
			}

		} else if (cmd == TradeCommand.CancelOrder) {

			if (confirmType == OrderConfirmType.Mode2) {
                Logr.e("OrderDialog -> Cancel Order");
                dialogDetail = new CancelOrderPreviewDialog(activity, category, inputObj, viewPart);
			} else if (confirmType == OrderConfirmType.Mode3) {
				dialogDetail = new TradeCommentDialog(cmd, activity, category, inputObj);
			} else {
				if (AccountCategory.SecuritiesOptions == category || AccountCategory.IndexFutures == category) {
					dialogDetail = new CancelOderFnoDialog(category, activity, inputObj);
				} else {
					dialogDetail = new CancelOderTradeDialog(category, activity, inputObj);
				}
			}

		} else if (cmd == TradeCommand.SwitchInactive) {
            Logr.e("OrderDialog -> Switch Inactive Order");
            dialogDetail = new SwitchInactiveOrderPreviewDialog(activity, category, inputObj, viewPart);
        }
		return dialogDetail;
	}

}
