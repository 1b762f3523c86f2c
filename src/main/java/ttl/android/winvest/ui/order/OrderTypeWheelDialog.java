/*
 * A wheel dialog for picking an order type. On dismiss it first reports ORDER_TYPE_SELECTOR_DIALOG
 * with a null payload to any listener, then closes. setWheelCurrentItem moves the wheel to the
 * item's position in the wheel adapter and does nothing when the adapter is missing or returns a
 * negative position.
 */
package ttl.android.winvest.ui.order;

import android.content.Context;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.ui.baseui.baseAdapter.SimpleTextWheelAdapter;
import ttl.android.winvest.ui.baseui.baseDialog.BaseWheelDialog;

/**
 * Wheel dialog for selecting an order type.
 */
public class OrderTypeWheelDialog extends BaseWheelDialog {

	public OrderTypeWheelDialog(Context context) {
		super(context);
	}

	@Override
	public void dismiss() {
		IDialogDismissListener listener = mvListener;
		if (listener != null)
			listener.onAfterDismiss(DialogType.ORDER_TYPE_SELECTOR_DIALOG,
					null);
		super.dismiss();
	}

	public void setWheelCurrentItem(OrderTypeFling data) {
		SimpleTextWheelAdapter adapter = mvWheelAdapter;
		if (adapter != null) {
			int index = adapter.getPosition(data);
			if (index >= 0) {
				setWheelItem(index);
			}
		}
	}
}
