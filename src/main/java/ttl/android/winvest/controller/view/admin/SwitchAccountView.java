/*
 * A single callback that reports whether an account switch completed.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.controller.view.ViewBase;

public interface SwitchAccountView extends ViewBase {

	void doAfterSwitchAccount(boolean bool);

}
