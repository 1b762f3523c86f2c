/*
 * Selects a saved account when its account text is tapped, with the same steps as the flag
 * listener. The login ID fills the dropdown text, is saved as the last user and refreshes the
 * login options before the popup is dismissed.
 */
package ttl.android.winvest.ui.home;

import android.view.View;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.model.ui.config.LastUserInfo;

class SelectAccountTextClickListener extends OnMultiClickListener {
    final AccountOptionView optionView;
    final LastUserInfo info;

    SelectAccountTextClickListener(AccountOptionView accountOptionView, LastUserInfo info) {
        this.optionView = accountOptionView;
        this.info = info;
    }

    @Override
    protected void onMulticlick(View view) {
        this.optionView.listener.activity.userDropdown.setText(this.info.getLoginID());
        this.optionView.listener.activity.mvPreferenceInstance.setLastUser(this.info.getLoginID());
        this.optionView.listener.activity.refreshLoginOptions(this.info.getLoginID());
        this.optionView.listener.activity.popupWindow.dismiss();
    }
}
