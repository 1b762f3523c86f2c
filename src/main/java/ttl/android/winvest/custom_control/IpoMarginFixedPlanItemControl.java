/*
 * A checkbox row offering a fixed margin plan for an IPO application, with a label built from a
 * text template. initView inflates and themes the row and registers this control as the checkbox
 * listener. setMarginPlanInfo fills the template from a plan item, and isChecked and setCheck pass
 * straight through to the checkbox.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.ipo.IpoMarginPlanItemInfo;

public class IpoMarginFixedPlanItemControl extends IpoMarginPlanItemControl {

	private ttlTextView label;
	private ttlCheckBox checkBox;
	private String planLabel = "";

	public IpoMarginFixedPlanItemControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IpoMarginFixedPlanItemControl(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mvContext = context;

		LayoutInflater mvInflater = LayoutInflater.from(context);
		View mvView = mvInflater.inflate(
				R.layout.wv_ipo_margin_fixed_plan_item_layout, this, false);

		// In the layout editor the inflated view is never added, and checkBox and label stay null.
		if (isInEditMode()) {
			return;
		}

		addView(mvView);
		checkBox = ((ttlCheckBox) mvView.findViewById(R.id.CkOption));
		label = (ttlTextView) mvView.findViewById(R.id.label_CkOption);

		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(this);

		checkBox.setBackgroundDrawable(null);
		
		checkBox.setDrawableRscID("check_box_button_drawable_selector");
		checkBox.onThemeChanged();
		// Only the template is read here; the label gets its text once setMarginPlanInfo supplies
		// the plan data.
		planLabel = LanguageManager.getInstance().getLabel("label_margin_fixed_plan");
		label.setTextColorRscID("sys_font_color");
		label.onThemeChanged();
	}

	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	@Override
	public void setCheck(boolean checked) {
		checkBox.setChecked(checked);
	}

	public void setMarginPlanInfo(IpoMarginPlanItemInfo item) {
		mvPlanInfo = item;

		// A null item is still stored but leaves the label text as it was.
		if (mvPlanInfo != null) {
			
			// Share quantity, the MarketIDExchange currency for the code, flat fee and deposit
			// rate are formatted and passed in this order to Utils.resolveMsg with the template.
			String[] params = {
					FormatManager.PriceQtyFormatter.formatQty(mvPlanInfo.getApplyShare()),
					MarketIDExchange.getCurrencyBy(mvPlanInfo.getCurrency()),
					FormatManager.PriceQtyFormatter.formatPrice(mvPlanInfo.getFlatfee()),
					FormatManager.PriceQtyFormatter.formatPrice(mvPlanInfo.getDepositRate()) 
			};

			String title = Utils.resolveMsg(planLabel, params);
			label.setText(title);
		}
	}
}
