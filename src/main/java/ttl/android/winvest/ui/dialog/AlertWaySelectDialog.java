/*
 * Offers a screen-wide bottom dialog for choosing how an alert is delivered, with Email and PUSH
 * as the two choices. Each row is labelled with its enum's label ID, and the dialog marks itself
 * with the alert-way-select dialog type.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.welnerix.utility.Utils;

import java.util.ArrayList;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MDSAlertWayType;

public class AlertWaySelectDialog extends AbsSimpleDialog<MDSAlertWayType> {

	public AlertWaySelectDialog(Context context) {
		super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		mvDialogType = DialogType.ALERT_WAY_SELECT_DIALOG;
		ArrayList<MDSAlertWayType> list = new ArrayList<MDSAlertWayType>();
		list.add(MDSAlertWayType.Email);
		list.add(MDSAlertWayType.PUSH);
		createItemViewBy(list);
	}

	@Override
	protected String getItemLabel(MDSAlertWayType m, int viewType) {
		return m.getLabelID();
	}
}
