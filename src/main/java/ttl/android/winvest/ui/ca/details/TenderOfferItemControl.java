/*
 * Renders one tender option row: a checkbox, a share-count input, a label and a tip text, all
 * styled from skin resource IDs and a localized hint. The constructor inflates the row and wires
 * the checkbox so that it enables or clears the input. Callers fill the tip with setItemText. They
 * later read the row back with getItemContent, which turns the checkbox state and the typed shares
 * into an InstructionResp.
 */
package ttl.android.winvest.ui.ca.details;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ca.InstructionResp;

public class TenderOfferItemControl extends ttlLinearLayout {
	private ttlCheckBox optionCheckBox;
	private ttlEditText optionalEditText;
	private ttlTextView tipText;

	public TenderOfferItemControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TenderOfferItemControl(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Unchecking also empties the input, so a row that is switched off never keeps a stale share
	 * count for getItemContent to read.
	 */
	private void setupCheckedListener() {

		optionCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							optionalEditText.setEnabled(true);
						} else {
							optionalEditText.setEnabled(false);
							optionalEditText.setText("");
						}
					}
				});
	}

	private void initView(Context context) {

		// The layout is inflated without attaching it, so the edit-mode return below can leave the
		// layout editor with an empty view; all fields stay null in that case.
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.wv_view_tender_offer_item, this, false);

		if (isInEditMode()) {
			return;
		}

		addView(rootView);

		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		optionCheckBox = (ttlCheckBox) findViewById(R.id.cbOption);
		optionCheckBox.setDrawableRscID("btn_agree_backgroud");

		optionalEditText = (ttlEditText) findViewById(R.id.edtOptional);
		GradientDrawable optionalEditTextShape = new GradientDrawable();
		optionalEditTextShape.setCornerRadius(Utils.dip2px(context, 5));
		optionalEditTextShape.setStroke(Utils.dip2px(context, 1),
				SkinEngineManager.getInstance().getColorByRscId(
						"sys_separate_bg_color"));
		optionalEditText.setBackground(optionalEditTextShape);
		optionalEditText.setTextColorRscID("sys_font_color");
		optionalEditText.setHint(LanguageManager.getInstance().getLabel(
				"label_please_enter"));
		optionalEditText.setHintTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_inputbox_hints_font_color"));
		
		ttlTextView teffTextView = (ttlTextView) findViewById(R.id.txtOptionNV);
		teffTextView.setTextColorRscID("sys_font_color");
		
		tipText = (ttlTextView) findViewById(R.id.txtOptionTip);
		tipText.setTextColorRscID("sys_font_color");

		rootLayout.changeLanguage();
		rootLayout.onThemeChanged();

		// Runs last because the listener reads optionalEditText, which must already be bound.
		setupCheckedListener();
	}

	public InstructionResp getItemContent() {
		InstructionResp response = new InstructionResp();

		// Checked with "250" typed gives shares "250" and the tip text as tender sequence. Checked
		// with nothing typed gives shares "0" and no sequence, and so does "0" typed. Unchecked
		// always gives shares "0".
		if (optionCheckBox.isChecked()) {
			response
					.setShares(!Utils.isNullOrEmpty(optionalEditText.getText()
							.toString()) ? optionalEditText.getText()
							.toString() : "0");
			if (!Utils.isNullOrEmpty(optionalEditText.getText().toString())
					&& Utils.parseInt(optionalEditText.getText().toString()) != 0) {
				response.setTenderSeq(tipText.getText().toString());
			}
		} else {
			response.setShares("0");
		}

		return response;
	}

	/**
	 * Needs a constructed, non-edit-mode row; the same text is returned as the tender sequence by
	 * getItemContent.
	 */
	public void setItemText(String tipString) {
		tipText.setText(tipString);
	}
}
