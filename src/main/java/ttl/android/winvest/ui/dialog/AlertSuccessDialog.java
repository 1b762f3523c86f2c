/*
 * Shows a centred confirmation with a state icon and tip text that closes itself about two seconds
 * after it is shown. The window has a transparent background and no dimming, and taps outside it
 * do not close it. Each call to show starts one shared countdown timer, and dismiss cancels it. An
 * optional edit-group link closes this dialog and opens a WatchlistSelfGroupDialog built from the
 * market, group name and symbol type given to the constructor.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.ui.baseui.baseDialog.SysDialog;

public class AlertSuccessDialog extends SysDialog {

	private ttlTextView stateTip;
	private ttlImageView stateImage;
	private ttlLinearLayout alertLayout;
	private ttlTextView editGroupView;

	/**
	 * Created lazily by startTimer and reused across shows. durationMillis is the total time
	 * before the dialog closes itself, and intervalMillis only paces the empty onTick calls.
	 */
	private CountDownTimer timer = null;
	private long durationMillis = 2000;
	private long intervalMillis = 1000;
	private MarketID marketId;
	private String groupName;
	private SymbolType symbolType;
	private Activity activity;

	public AlertSuccessDialog(Activity context) {
		// Without market details, the edit-group dialog still opens, with a null market, an empty
		// group name and a null symbol type, if its link is shown and tapped.
		this(context, null, "", null);
	}

	public AlertSuccessDialog(Activity context, final MarketID marketId, final String groupName, final SymbolType symbolType) {
		super(context);
		this.activity = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wv_dialog_add_success);
		setCanceledOnTouchOutside(false);
		this.marketId = marketId;
		this.groupName = groupName;
		this.symbolType = symbolType;
		findViewById();
		Window window = getWindow();
		// A fully transparent colour, so only the layout's own card is visible.
		window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
		window.setDimAmount(0);
		window.setGravity(Gravity.CENTER);
	}

	private void startTimer() {
		if (timer == null) {
			// With 2000 ms and 1000 ms, the timer ticks about once and then calls onFinish, which
			// dismisses the dialog.
			timer = new CountDownTimer(durationMillis, intervalMillis) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					dismiss();
				}
			};
		}
		// Restarting the same timer on each show resets the two-second countdown.
		timer.start();
	}

	private void findViewById() {
		alertLayout = (ttlLinearLayout) findViewById(R.id.alertLayout);
		stateImage = (ttlImageView) findViewById(R.id.imgState);
		stateTip = (ttlTextView) findViewById(R.id.txtStateTip);
		stateTip.setFontResizeable(true);
		editGroupView = (ttlTextView) findViewById(R.id.txtEditGroup);
		editGroupView.setOnClickListener(new OnMultiClickListener() {
			@Override
			protected void onMulticlick(View view) {
				dismiss();
				// The new dialog opens only while the activity is not finishing, since showing a
				// dialog on a finishing activity can fail.
				if (activity != null && !activity.isFinishing()) {
					new WatchlistSelfGroupDialog(activity, marketId, groupName, symbolType).show();
				}
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Stops the countdown when the dialog is closed by hand, so onFinish does not fire later.
		if (timer != null) {
			timer.cancel();
		}
	}

	public void setEditGropShow(boolean visibilty) {
		if (editGroupView != null) {
			editGroupView.setVisibility(visibilty ? View.VISIBLE : View.GONE);
			// Refreshes the link's text for the current language once its visibility is set.
			editGroupView.changeLanguage();
		}
	}

	public void setStateTxt(String text) {
		if (stateTip != null) {
			stateTip.setText(text);
		}
	}

	public void setWrapLayout() {
		// Lets the alert card shrink to its content and the icon span the card's width. The params
		// classes must match the parent types of these views.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		alertLayout.setLayoutParams(flp);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		stateImage.setLayoutParams(llp);
	}

	@Override
	public void show() {
		// The timer starts before the dialog is shown, so the two seconds count from this call.
		startTimer();
		super.show();
	}

}
