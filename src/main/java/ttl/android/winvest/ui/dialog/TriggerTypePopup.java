/*
 * Shows a popup list of trigger and order type choices and reports the one the user taps. The
 * constructor inflates the layout and styles the bordered container. setOrderTypes then builds one
 * tappable text row per entry and tags each row with its TriggerTypeFling, and setCurrentOrderType
 * recolours the rows so the matching one stands out. A tap stores the tagged entry as current,
 * passes it to the listener under TRIGGER_SIDE_SELECTOR_DIALOG and closes the popup. Call
 * setOrderTypes before setCurrentOrderType, because rows built afterwards start in the plain font
 * colour and are not recoloured.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.config.TriggerTypeFling;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class TriggerTypePopup extends BasePopupWindow {

	/**
	 * Raw List holding the entries last passed to setOrderTypes; null means no rows are shown.
	 */
	private List      orderTypes;
	/**
	 * Entry highlighted in the list and replaced on tap; while it is null, every row keeps the
	 * colour it was built with.
	 */
	private TriggerTypeFling currentOrderType;
	private ttlLinearLayout  itemWrapLayout;

	public TriggerTypePopup(Context context) {
		super(context);
		setContentView(R.layout.wv_popup_order_type_layout);
		initView();
	}

	/**
	 * Gives the container a filled background with a 1 dp stroke, taking both colours from the
	 * skin engine, and keeps the row parent so setOrderTypes can rebuild it later.
	 */
	private void initView() {
		View view = getContentView();
		ttlLinearLayout orderTypeContainer = (ttlLinearLayout) view.findViewById(R.id.orderTypeContainerLayout);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		gd.setStroke(
				Utils.dip2px(AppContext.getInstance().getContext(), 1.0F),
				SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color")
		);
		orderTypeContainer.setBackground(gd);
		itemWrapLayout = (ttlLinearLayout)view.findViewById(R.id.layoutItemWrap);
	}

	// ================================================================================================================
	// BIND DATA
	// ================================================================================================================

	private void updateItemColors() {
		// Returns early when no rows exist yet or no selection is set.
		if (itemWrapLayout.getChildCount() == 0 || currentOrderType == null) {
			return;
		}
		for (int i = 0; i < itemWrapLayout.getChildCount(); i++) {
			ttlTextView txtFling = (ttlTextView)itemWrapLayout.getChildAt(i);
			TriggerTypeFling triggerType = (TriggerTypeFling)txtFling.getTag();
			String colorKey = "sys_item_normal_text_color";
			// The row whose entry has the same order type as the current one gets the selected
			// colour, and every other row gets the normal colour.
			if (currentOrderType.getOrderType() == triggerType.getOrderType()) {
				colorKey = "sys_item_select_text_color";
			}
			txtFling.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorKey));
		}
	}

	public void setCurrentOrderType(TriggerTypeFling currentOrderType) {
		this.currentOrderType = currentOrderType;
		updateItemColors();
	}

	public void setOrderTypes(List<TriggerTypeFling> orderTypes) {
		this.orderTypes = orderTypes;
		// Old rows are cleared first, so repeated calls replace the list instead of appending to
		// it; a null list leaves the list empty.
		itemWrapLayout.removeAllViews();
		if (this.orderTypes == null) {
			return;
		}
		for(Iterator orderTypeItr = this.orderTypes.iterator(); orderTypeItr.hasNext(); ) {
			TriggerTypeFling orderTypeFling = (TriggerTypeFling)orderTypeItr.next();
			View view = ViewUtils.inflate(R.layout.wv_popup_order_type_item_layout,null);
			itemWrapLayout.addView(view);
			ttlTextView txtFling = (ttlTextView) view.findViewById(R.id.orderTypeTxt);
			txtFling.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
			txtFling.setText(mvLanguageManager.getLabel(orderTypeFling.getFlingLabelID()));
			txtFling.setTag(orderTypeFling);
			// Row clicks go to onClickEvent, which reads back the tag set just above.
			txtFling.setOnClickListener(this);
		}
	}
	// ----------------------------------------------------------------------------------------------------------------
	// LISTEN
	// ================================================================================================================

	@Override
	public void onClickEvent(View view) {
		Object tag = view.getTag();
		if (tag instanceof TriggerTypeFling) {
			currentOrderType = (TriggerTypeFling)tag;
			if (mvListener != null) {
				mvListener.onAfterDismiss(DialogType.TRIGGER_SIDE_SELECTOR_DIALOG, currentOrderType);
			}
		}
		// The popup closes on any click, even when the tag is not a TriggerTypeFling.
		dismiss();
	}
	// ----------------------------------------------------------------------------------------------------------------
}
