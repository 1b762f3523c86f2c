/*
 * Shows portfolio market values in a vertical list inside a portfolio fragment. initData creates
 * and attaches the adapter, lazyData requests the portfolio for the current client and trading
 * account, and setPortfolioInstrument hands the result's market map to the adapter.
 */
package ttl.android.winvest.ui.portfolios;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlRecyclerView;

import ttl.android.winvest.R;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.ui.portfolios.adapter.TotalMarketValueAdapter;

public class TotalMarketValueFragment extends AbsPortfoliosFragment {
    private ttlRecyclerView recyclerView;
    private TotalMarketValueAdapter marketValueAdapter;
    private CustomerPortfolioController portfolioController;

    public TotalMarketValueFragment() {
        mvRootLayoutID = R.id.rootLayout;
        // The fragment itself receives the controller's results, such as setPortfolioInstrument.
        portfolioController = new CustomerPortfolioController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_item_base_recycler;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The layout's root view is itself the recycler view, so it is taken directly instead of
        // being looked up by id.
        recyclerView = (ttlRecyclerView) getRootView();
    }

    @Override
    public void initData() {
        super.initData();

        marketValueAdapter = new TotalMarketValueAdapter(getActivity());
        marketValueAdapter.setNeedCanClose(false);
        marketValueAdapter.setAllExpendStutas(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(marketValueAdapter);
        marketValueAdapter.setEmptyView();

    }

    @Override
    protected void lazyData() {
        super.lazyData();
        // Depends on initData having created the adapter, because the response is written into it.
        portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp body) {
        super.setPortfolioInstrument(body);
        // A null response leaves the adapter showing whatever it held before.
        if (null != body) {
            marketValueAdapter.setMarketMap(body.getMarketMap());
        }
    }
}
