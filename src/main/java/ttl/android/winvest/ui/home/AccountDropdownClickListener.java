/*
 * Opens the saved-account dropdown on the login screen. On tap it hides the keyboard, loads the
 * stored user list, hands it to the dropdown with an AccountOptionView that binds each row, and
 * then shows the activity's popup under the account layout. The anchorAbove flag picks an offset
 * placement with a rounded background, and displayMode is kept for the row binder to read.
 */
package ttl.android.winvest.ui.home;

import android.view.View;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlDropdownSelectControl;

class AccountDropdownClickListener implements ttlDropdownSelectControl.DropViewClickListener {
    final LoginActivity activity;
    final boolean anchorAbove;
    final String displayMode;

    AccountDropdownClickListener(LoginActivity loginActivity, boolean anchorAbove, String displayMode) {
        this.activity = loginActivity;
        this.anchorAbove = anchorAbove;
        this.displayMode = displayMode;
    }

    @Override // ttl.android.winvest.ui.home.DropViewClickListener
    public void onClick(View view) {
        Utils.hideSoftInput(this.activity.context, this.activity.userDropdown);

        List userList = this.activity.mvPreferenceInstance.getLastUserInfo("Y");
        // When no users are stored, this listener returns before the popup is filled or shown.
        if (Utils.isNullOrEmpty(userList)) return;

        this.activity.userDropdown.setOptionDataToPopupWindow(userList, new AccountOptionView(this, userList));

        if (this.anchorAbove) {
            // The y offset is the layout's own Y less 2dp, truncated to int; e.g. Y=300px and
            // dp2=4px give an offset of 296.
            this.activity.popupWindow.showAsDropDown(this.activity.accountLayout, 0, (int) (this.activity.accountLayout.getY() - (int) this.activity.getResources().getDimension(R.dimen.dp2)));
            this.activity.applyRoundBackground(this.activity.accountLayout, 80);
        } else {
            this.activity.popupWindow.showAsDropDown(this.activity.accountLayout);
        }
    }
}
