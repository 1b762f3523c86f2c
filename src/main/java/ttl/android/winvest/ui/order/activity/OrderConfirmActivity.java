/*
 * Shows the result screen after an order request, filled from an OrderConfirmResp passed in the
 * launch argument. findViewById binds the views, wires the Done button and applies theme colors.
 * initData then picks the account category, the account label, the note messages and the header
 * title, and builds the command-specific detail view. initData writes to views bound in
 * findViewById, so it must run after it. Tapping Done, or dismissing a dialog whose result is
 * InvalidSession, closes the screen.
 */
package ttl.android.winvest.ui.order.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.order.activity.detail.AbsOrderConfirmView;

/**
 * Order confirm screen.
 */
public class OrderConfirmActivity extends AbsOrderActivity {
	
	/** UI views. */
	private OrderConfirmResp confirmResp = null;
	private ttlTextView accountLabel;
	private ttlTextView accountValue;
	private ttlTextView referenceIdValue;
	private ttlTextView completeMsgView;
	private ttlTextView bottomMsgView;
	private ttlLinearLayout detailContainer;
	private ttlButton confirmButton;
	
	public OrderConfirmActivity() {
		super(true);
		
		// applyTheme looks up the root layout through this ID, so it must be set before
		// findViewById runs.
		mvRootLayoutID = R.id.rootLayoutOrderConfirm;
	}

	/** Bind UI view with confirm data */
	private void bindConfirmView() {
		// For example, a launch argument holding some other object leaves the reference ID, title
		// and detail area at their layout defaults.
		if (confirmResp == null)
			return;

		referenceIdValue.setText(confirmResp.getOrderGroupID());

		TradeCommand command = confirmResp.getCommand();
		if (mvHeaderControl != null) {
			// The generic title is set first and replaced only for cancel or modify commands; for
			// example, CancelComfirmOrder ends with cancel_order_confirm_title, and EnterOrder
			// keeps orderConfirm_title.
			mvHeaderControl.setTitle(getLabelString("orderConfirm_title"));
			if (command == TradeCommand.CancelOrder || command == TradeCommand.CancelComfirmOrder) {
				mvHeaderControl.setTitle(getLabelString("cancel_order_confirm_title"));
			} else if (command == TradeCommand.ModifyOrder || command == TradeCommand.ModifyComfirmOrder) {
				mvHeaderControl.setTitle(getLabelString("modify_trade_confirm_title"));
			}
		}

		// The container is cleared before the new view is built, so if building throws, the error
		// is logged and the detail area is left empty rather than showing an earlier view.
		try {
			detailContainer.removeAllViews();
			View view = AbsOrderConfirmView.getOrderConfirmView(this, mvCurrentAccCategory, confirmResp);

			// Fills the container's width and takes only the height its content needs.
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			detailContainer.addView(view);
			// These run after addView, so they act on a container that already holds the new
			// detail view.
			detailContainer.onThemeChanged();
			detailContainer.changeLanguage();
		} catch (Exception e) {
			e.printStackTrace();
			Logr.e("#####order confirm create view error:" + e.getMessage());
		}
	}

	/** Apply theme colors to UI view */
	private void applyTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(mvRootLayoutID);
		ttlLinearLayout layoutConfirmDetail = (ttlLinearLayout)findViewById(R.id.layoutConfirmDetail);
		ttlImageView ivOrderState = (ttlImageView) findViewById(R.id.iv_OrderState);
		ttlTextView dividerHeader = (ttlTextView)findViewById(R.id.dividerHeader);
		ttlTextView txtReferenceID = (ttlTextView)findViewById(R.id.txtReferenceID);
		ttlTextView txtOrderState = (ttlTextView)findViewById(R.id.txtOrderState);
		
		// The state text is always the accepted label; nothing in this class switches it to a
		// failure state.
		txtOrderState.setText(getLabelString("label_accepted_task"));

		txtReferenceID.setText(getLabelString("label_orderID"));
		txtReferenceID.setTextColorRscID("sys_label_text_font_color");
		
		txtOrderState.setTextColorRscID("sys_font_color");
		accountLabel.setTextColorRscID("sys_label_text_font_color");
		ivOrderState.setDrawableRscID("pic_succeed");
		ivOrderState.setContentDescLabelID("talkback_order_confirmation_image");
		
		dividerHeader.setBackgroundColorRscID("sys_separate_bg_color");
		
		accountValue.setTextColorRscID("sys_value_text_font_color");
		referenceIdValue.setTextColorRscID("sys_value_text_font_color");
		completeMsgView.setTextColorRscID("sys_font_sub_color");
		bottomMsgView.setTextColorRscID("sys_font_sub_color");
		
		// Change confirm button
		confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		confirmButton.setText(getLabelString("label_done"));
		confirmButton.setTextColorRscID("sys_comment_btn_font_color");
		
		// Use medium font when bold fonts are enabled for the company
		boolean isBoldFontEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");

		// Only the account value and the order state text get the medium weight; the other labels
		// keep their default style.
		if (isBoldFontEnable) {
			accountValue.setTypefaceStyle("Medium");
			txtOrderState.setTypefaceStyle("Medium");
		}
		layoutConfirmDetail.setBackgroundColorRscID("sys_section_bg_color");
		rootLayout.setBackgroundColorRscID("sys_bg_color");
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_order_confirm;
	}

	@Override
	public void findViewById() {
		
		super.findViewById();

		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("orderConfirm_title"));
		}

		accountLabel = (ttlTextView) findViewById(R.id.txtAccount);
		accountValue = (ttlTextView) findViewById(R.id.txtAccount_value);
		referenceIdValue = (ttlTextView) findViewById(R.id.txtReferenceID_value);
		completeMsgView = (ttlTextView) findViewById(R.id.txtCompleteMsg);
		bottomMsgView = (ttlTextView) findViewById(R.id.txtOrderBottomMsg);
		detailContainer = (ttlLinearLayout)findViewById(R.id.layoutDetailContainer);
		confirmButton = (ttlButton) findViewById(R.id.btnConfirm);
		// Clicks are routed to onClickEvent, where this button's ID finishes the activity.
		confirmButton.setOnClickListener(this);

		// Runs last because it styles the fields assigned just above; moving it earlier would call
		// methods on null views.
		applyTheme();
	}

	@Override
	public void initData() {
		
		super.initData();

		// The argument type carries the account category code, and the argument value carries the
		// confirm response; a missing type keeps the category set by the base class.
		if(mvArgumentValue != null) {
			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
				mvCurrentAccCategory = AccountCategory
						.getAccountCategory(mvArgumentValue.getArgumentType());
			}
			if(mvArgumentValue.getArgumentValue() instanceof OrderConfirmResp)
				confirmResp = (OrderConfirmResp) mvArgumentValue.getArgumentValue();
		}
		
		// The same channel is used below for the client ID lookup and for the order refresh, so
		// both follow the resolved category.
		ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory);
		
		String accountTitleID = "";
		// Securities, SecuritiesOptions and IndexFutures each get their own label; a null category
		// or any other category falls back to label_invest_account.
		if (mvCurrentAccCategory != null) {
			if (mvCurrentAccCategory == AccountCategory.Securities) {
				accountTitleID = "label_type_securities";
			} else if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
				accountTitleID = "label_type_cash_option";
			} else if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
				accountTitleID = "label_type_cash_fut";
			} else {
				accountTitleID = "label_invest_account";
			}
		} else {
			accountTitleID = "label_invest_account";
		}

		accountLabel.setText(getLabelString(accountTitleID));
		accountValue.setText(LoginManager.Instance(serverChannel).getCurrentTradingClientID(true));
		
		//Refresh order book immediate after sent order.
		RuntimeData.getInstance().manualRefreshOrders(serverChannel, CommSelectType.DayAll);
		
		// add label for Odd Lot Order
		MessageNo commonMsg = MessageNo.Msg635;
		// Trace: with odd-lot display on and an ODD_LOT_ORDER, the top note is MsgOddLotNote and
		// no bottom note is picked. Otherwise the top note is Msg635, and the bottom note is
		// Msg636 only for enter or modify commands, so a cancel keeps UNKOWN.
		MessageNo bottomMsg = MessageNo.UNKOWN;
		boolean oddLotFlag = false;
		if (confirmResp != null) {
			if (mvOddLotOrderTypeDisplayEnable) {
				OrderType orderType = confirmResp.getOrderType();
				if (orderType != null) {
					if (OrderType.ODD_LOT_ORDER == orderType) {
						commonMsg = MessageNo.MsgOddLotNote;
						oddLotFlag = true;
					}
				}
			}
			
			// Show the bottom note for entered or modified orders that are not odd lot
			if (oddLotFlag == false && (confirmResp.getCommand() == TradeCommand.EnterOrder
					|| confirmResp.getCommand() == TradeCommand.ModifyOrder
					|| confirmResp.getCommand() == TradeCommand.EnterComfirmOrder
					|| confirmResp.getCommand() == TradeCommand.ModifyComfirmOrder)) {
				bottomMsg = MessageNo.Msg636;
			}
		}

		getBottomMessage(completeMsgView, commonMsg);
		getBottomMessage(bottomMsgView, bottomMsg);
		
		// This company flag hides the bottom note view whatever message was chosen above.
		if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderConfirmTradeFeeNoteHideEnable")) {
			bottomMsgView.setVisibility(View.GONE);
		}
		// Called last, after confirmResp has been read from the launch argument.
		bindConfirmView();
	}

	@Override
	public void onClickEvent(View view) {
		
		super.onClickEvent(view);

		// Handle click button action of Confirm screen
		if (view.getId() == R.id.btnConfirm) {
			finish();
		}
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object result) {
        super.onAfterDismiss(dialogType, result);
        if(result instanceof ResponseStatus){
            ResponseStatus status = (ResponseStatus)result;
            // Only an InvalidSession result closes the screen; other dialog results are left to
            // the base class.
            if(ResponseStatus.InvalidSession.equals(status))
                finish();
        }
	}
}
