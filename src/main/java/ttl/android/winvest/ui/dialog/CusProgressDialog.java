/*
 * Shows a loading spinner dialog whose show and dismiss first check the owning Activity, so it is
 * not shown over a finishing Activity and not dismissed from a destroyed or finishing one.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;

import com.welnerix.android.view.i18n.LanguageManager;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.ui.baseui.baseDialog.SysDialog;

public class CusProgressDialog extends SysDialog {
	private ttlCusLoadingView loadingView;
	private Context context;

	public CusProgressDialog(Context context) {
		// The single-argument form lets outside touches cancel the dialog.
		this(context,true);
	}
	public CusProgressDialog(Context context,boolean cancelable) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		setCanceledOnTouchOutside(cancelable);
		setContentView(R.layout.wv_dialog_loading);
		loadingView = (ttlCusLoadingView) findViewById(R.id.loadingView);
		// The loading view's close action goes through the dismiss checks below.
		loadingView.setCloseListener(new ttlCusLoadingView.CloseListener() {
			@Override
			public void close() {
				CusProgressDialog.this.dismiss();
			}
		});
	}
	
	public void changeLanguage(){
		loadingView.setMessage(LanguageManager.getInstance().getLabel("pull_to_refresh_refreshing_label"));
		loadingView.changeLanguage();
	}
	
	@Override
	public void dismiss() {
		if (loadingView != null) {
			loadingView.clearAnimation();
		}
		if(isShowing()){
			// When the Activity is destroyed or finishing, the dialog is left showing; its
			// animation has still been cleared above.
			if(isDestroyedActivity()) {
                return;
            }
			super.dismiss();
		}
	}

	protected boolean isDestroyedActivity() {
		Activity activity = AppUtils.getActivityFromContext(this.context);
		if(activity != null) {
            return activity.isDestroyed() || activity.isFinishing();
        }
		// A context that resolves to no Activity never counts as destroyed.
		return false;
	}

	@Override
	public void show() {
		if (loadingView != null){
			// Rotation starts before the Activity check, even when the dialog then stays hidden.
			loadingView.startRotate();
		}
		Activity activity = AppUtils.getActivityFromContext(this.context);
		if(activity != null) {
			if (!activity.isFinishing()) {
				super.show();
			}
		} else {
			super.show();
		}
	}
}
