/*
 * Selects a saved account when its flag area is tapped. The login ID is put into the dropdown
 * text, saved as the last user and used to refresh the login options, and then the popup is
 * dismissed.
 */
package ttl.android.winvest.ui.home;

import android.view.View;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.model.ui.config.LastUserInfo;

class SelectAccountClickListener extends OnMultiClickListener {
    final AccountOptionView optionView;
    final LastUserInfo info;

    SelectAccountClickListener(AccountOptionView accountOptionView, LastUserInfo info) {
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
