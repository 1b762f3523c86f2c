/*
 * Callbacks that report whether the trading account document is signed and whether an operation
 * succeeded.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.controller.view.ViewBase;

public interface SignTradingAccDocumentView extends ViewBase {

	void isSigned(boolean signed);

	void isSuccess(boolean success);

}
