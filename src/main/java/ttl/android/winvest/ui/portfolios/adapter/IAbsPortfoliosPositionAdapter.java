/*
 * Lets callers read an adapter's current list of position items.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import java.util.List;

public interface IAbsPortfoliosPositionAdapter<PortfolioInstrumentInfoResp> {

    List<PortfolioInstrumentInfoResp> getAdapterDataList();
}
