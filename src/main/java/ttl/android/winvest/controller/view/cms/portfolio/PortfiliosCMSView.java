/*
 * View contract with one callback that receives the portfolios response for display.
 */
package ttl.android.winvest.controller.view.cms.portfolio;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;

public interface PortfiliosCMSView extends ViewBase {
    public void setPortfiliosCMSView(PortfoliosResp portfoliosResp);
}
