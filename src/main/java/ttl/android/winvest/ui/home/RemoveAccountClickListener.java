/*
 * Removes one saved account from the login dropdown when its delete icon is tapped. If the removed
 * account is the one currently typed in, the login input is cleared first. The entry is then
 * dropped from the dropdown's adapter, the popup closes once the shared list is empty, and the
 * arrow is refreshed. Last, the account's stored info is cleared through the OTP controller.
 */
package ttl.android.winvest.ui.home;

import android.view.View;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.model.ui.config.LastUserInfo;

class RemoveAccountClickListener extends OnMultiClickListener {
    final AccountOptionView optionView;
    final LastUserInfo info;

    RemoveAccountClickListener(AccountOptionView accountOptionView, LastUserInfo info) {
        this.optionView = accountOptionView;
        this.info = info;
    }

    @Override
    protected void onMulticlick(View view) {
        LoginActivity activity = this.optionView.listener.activity;

        /* If inputClientID == selectedAccount of dropdown list, clear input field*/
        String clientID = activity.getClientIDByInputID(activity.getInputLoginID());
        // The typed login ID is mapped to a client ID and compared with this row's; a match also
        // resets the last user and the login options to empty.
        if (clientID.equals(this.info.getClientID())) {
            this.optionView.listener.activity.userDropdown.setText("");
            this.optionView.listener.activity.mvPreferenceInstance.setLastUser("");
            this.optionView.listener.activity.refreshLoginOptions("");
        }
        AbsRecyclerAdapter dropAdapter = this.optionView.listener.activity.userDropdown.getAdapter();
        if (dropAdapter != null) {
            dropAdapter.removeData(this.info);
            // The popup is closed when the shared accounts list has no entries left.
            if (this.optionView.accounts.size() == 0) {
                this.optionView.listener.activity.popupWindow.dismiss();
            }
            // The arrow state is set from the adapter's remaining item count.
            this.optionView.listener.activity.updateDropdownArrow(dropAdapter.getDataCount());
        }
        // clear the stored info of this account
        this.optionView.listener.activity.mvOTPController.clearStoreAccountInfo(this.info.getClientID(), this.info.getTradingAccSeq(), true);
    }
}
