/*
 * Shows a past corporate action record in a read-only form of the confirmation screen it extends:
 * the complete button is hidden and the input and confirm callbacks do nothing. initData picks an
 * enquiry action from the event's command and asks its own controller for details, and the refresh
 * reload in putUploadData repeats that request. The details callback shows the record's status and
 * transaction time, rebalances the widths of the order type, date and status texts sharing one
 * row, and hands the response to CorporateActionViewManager to fill the order preview.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.EventStatus;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionInfo;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.ui.ca.CorporateActionViewManager;

public class CorporateActionRecordDetailsV3Activity extends
		CorporateActionConfirmV3Activity implements CorporateActionView {

	private ttlLinearLayout orderTypeLayout;
	private ttlTextView stateView;
	/**
	 * A separate controller bound to this activity, used for both the initial and the refreshed
	 * detail requests.
	 */
	private CorporateActionController controller = new CorporateActionController(
			this);
	private CorporateActionInfo corporateActionInfo = new CorporateActionInfo();

	@Override
	public void findViewById() {
		super.findViewById();
		orderTypeLayout = (ttlLinearLayout) findViewById(R.id.layoutOrderType);
		stateView = (ttlTextView) findViewById(R.id.txtState);
	}

	@Override
	public void getCorPorateInputView(CorporateActionDetailsResp model) {

	}

	@Override
	public void getCorporateConfirmView(CorporateActionDetailsResp model) {

	}

	@Override
	public void getCorporateDetaiView(CorporateActionDetailsResp model) {
		if (model != null) {
			CorporateActionSubscription requestResp = model.getSubscription();
			if (requestResp != null) {
				// The status text is shown only when the record carries a status; otherwise the
				// view keeps its layout state.
				if (requestResp.getEventStatus() != null) {
					stateView.setVisibility(View.VISIBLE);
					stateView.setText(getLabelString(EventStatus
									.getEventStatus(
											requestResp.getEventStatus().getCode())
									.getLabelID()));
					String colorRsid = null;
					if (!Utils.isNullOrEmpty(requestResp.getEventStatus())) {
						EventStatus status = EventStatus.getEventStatus(requestResp
								.getEventStatus().getCode());
						stateView.setText(getLabelString(status.getLabelID()));
						// Unread records use the light font colour, and every other status uses
						// the label colour.
						if (status == EventStatus.Unread) {
							colorRsid = "sys_font_light_color";
						} else {
							colorRsid = "sys_label_text_font_color";
						}
					} else {
						colorRsid = "sys_label_text_font_color";
					}

					stateView.setTextColorRscID(colorRsid);
					// Fill and stroke both use the page background colour, with 1dp corners.
					stateView
							.setBackground((TextViewUtils.buttonStateBackground(
									TextViewUtils.ButtonState.StateNormal
											.setBackGroundColor("sys_bg_color")
											.setStrokeColor("sys_bg_color")
											.setRadius(Utils.dip2px(this, 1.0F)))));

					stateView.onThemeChanged();
					stateView.changeLanguage();
				}

				// Inside a non-null subscription, a missing transaction time shows as a dash.
				mvTxtDate
						.setText(Utils.isNullOrEmpty(requestResp
								.getTransactionTime()) ? "-" : requestResp
								.getTransactionTime());
			}
		}

		// adjust date,status and orderType
		int width = orderTypeLayout.getMeasuredWidth();
		// The row's measured width is the limit. Before the first measure pass it is 0, which
		// always triggers the adjustment below.
		adjustTextWidths(width, mvTxtOrderType, mvTxtDate, stateView);

		// Runs on every details callback, after the header row is set, to fill the preview area.
		CorporateActionViewManager.getInstance().fetchItemData(mvFunctionCode,
				mvOrderPreview, model);
	}

	@Override
	public void initData() {
		// Set before super.initData so the value is in place while the parent's initData runs,
		// then replaced below.
		detailAction = "RECORD";
		super.initData();
		// The record view hides the complete button.
		mvCompleteButton.setVisibility(View.GONE);
		// Unlike the proceed screen, command B here always uses AMEND_ENQUIRE, with no company
		// setting involved.
		if (mvCorporateActionLoop.getCommand() == EventCommand.A) {
			detailAction = "CREATE_ENQUIRE";
		} else if (mvCorporateActionLoop.getCommand() == EventCommand.B) {
			detailAction = "AMEND_ENQUIRE";
		} else {
			detailAction = "ENQUIRE";
		}
		controller.getCorporateActionDetails(
				mvCorporateActionLoop.getEntitlementID(),
				mvCorporateActionLoop.getEventType().getCode(),
				mvCorporateActionLoop.getRefID(), detailAction,
				mvCorporateActionLoop.getMarketID());
	}

	@Override
	protected void putUploadData() {
		super.putUploadData();
		controller.getCorporateActionDetails(
				mvCorporateActionLoop.getEntitlementID(),
				mvCorporateActionLoop.getEventType().getCode(),
				mvCorporateActionLoop.getRefID(), detailAction,
				mvCorporateActionLoop.getMarketID());
		// The refresh indicator is closed only after the request has been issued.
		finishSwipeRefresh();
	}

	@Override
	public void setCorporateActionEnquiry(List<CorporateActionLoop> model) {

	}

	/**
	 * When the three texts together do not fit the available width, lets the
	 * order type text take the remaining space and the date wrap its content.
	 */
	private void adjustTextWidths(final int screenWidth,
			final ttlTextView mvTxtOrderType1, final ttlTextView mvTxtDate1,
			final ttlTextView stateView1) {
		float ttlWidth = 0;
		if (mvTxtOrderType1.getText().length() > 0
				&& mvTxtDate1.getText().length() > 0
				&& stateView1.getText().length() > 0) {
			// The total is each text's drawn width plus its compound drawable padding and its
			// start and end padding.
			ttlWidth = (mvTxtOrderType1.getPaint()
					.measureText(mvTxtOrderType1.getText().toString())
					+ mvTxtOrderType1.getCompoundDrawablePadding()
					+ mvTxtOrderType1.getPaddingStart()
					+ mvTxtOrderType1.getPaddingEnd()
					+ mvTxtDate1.getPaint().measureText(
							mvTxtDate1.getText().toString())
					+ mvTxtDate1.getCompoundDrawablePadding()
					+ mvTxtDate1.getPaddingStart() + mvTxtDate1.getPaddingEnd()
					+ stateView1.getPaint().measureText(
							stateView1.getText().toString())
					+ stateView1.getCompoundDrawablePadding()
					+ stateView1.getPaddingStart() + stateView1
					.getPaddingEnd());
			// Adjusts once the total reaches the width. For example, 250+200+180=630 against 600
			// gives 1.05, which is not below 1, so the weights change. A width of 0 makes the
			// float ratio Infinity, which passes too.
			if (screenWidth >= 0 && !((ttlWidth / screenWidth) < 1)) {
				LinearLayout.LayoutParams orderParams = (LinearLayout.LayoutParams) mvTxtOrderType1
						.getLayoutParams();
				// Order type takes the leftover space through weight with zero width. The status
				// view's params are left unchanged.
				orderParams.weight = 1;
				orderParams.width = 0;
				orderParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

				LinearLayout.LayoutParams dateParams = (LinearLayout.LayoutParams) mvTxtDate1
						.getLayoutParams();
				dateParams.weight = 0;
				dateParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				dateParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

			}
		}

	}
}
