/*
 * Declares a callback told of an automatic account switch, receiving the account category.
 */
package ttl.android.winvest.listener;

import ttl.android.winvest.model.enums.AccountCategory;

public interface ISwitchAccountNotifyListener {
    void onAutoSwitchAccount(AccountCategory accountCategory);
}
