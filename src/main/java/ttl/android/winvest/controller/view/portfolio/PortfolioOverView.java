/*
 * Declares no methods of its own, adding nothing beyond what ViewBase requires.
 */
package ttl.android.winvest.controller.view.portfolio;

import ttl.android.winvest.controller.view.ViewBase;

public interface PortfolioOverView extends ViewBase {
	
}
