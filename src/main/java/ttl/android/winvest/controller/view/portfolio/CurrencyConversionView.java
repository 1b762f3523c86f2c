/*
 * Declares one abstract callback, named with a get prefix yet returning void, that receives a
 * currency conversion response.
 */
package ttl.android.winvest.controller.view.portfolio;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.portfolios.CurrencyConversionResp;

public interface CurrencyConversionView extends ViewBase {
	void getCurrencyConversion(CurrencyConversionResp resp);
}
