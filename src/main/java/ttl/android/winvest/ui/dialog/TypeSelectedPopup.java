/*
 * Type selector popup that colours each item by comparing its code with the current selection and
 * labels it with text looked up for the set market.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.BaseFling;

public class TypeSelectedPopup<M extends BaseFling>  extends AbsTypeSelectedPopup<M> {

	private MarketID marketID;

	public TypeSelectedPopup(Context context) {
		super(context);
		mvDialogType = DialogType.TYPE_SELECTOR_DIALOG;
	}

	/**
	 * Set this before items are bound, since the label lookup passes whatever value is held, null
	 * included.
	 */
	public void setMarketID(MarketID marketID) {
		this.marketID = marketID;
	}

	@Override
	public void onBindItemData(ttlTextView txtFling, M fling, M currentFling) {
		// Codes match ignoring case, so "abc" and "ABC" both mark the item as selected; with no
		// current item, every row uses the normal colour.
		if (currentFling != null) {
			if (
					currentFling.getFlingCode().equalsIgnoreCase(fling.getFlingCode())
			) {
				txtFling.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
			} else {
				txtFling.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
			}
		} else {
			txtFling.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
		}
		txtFling.setText(WinCenterConsoleManager.getInstance().getLabelString(fling.getFlingLabelID(), marketID));
	}
}
