/*
 * Shows stock holdings from the latest portfolio enquiry as one flat list that spans every market.
 * lazyData asks CustomerPortfolioController for the enquiry. When a response comes back through
 * setPortfolioInstrument, it is first handed to the superclass, and the list is then rebuilt from
 * mvPortfolioEnquiryResp. initData also rebuilds once, so any response already held appears as
 * soon as the adapter exists.
 */
package ttl.android.winvest.ui.portfolios;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.ui.portfolios.adapter.PortfolioSTAdapter;

public class PortfolioStockSTFragment extends AbsPortfoliosTabFragment
{
	private CustomerPortfolioController portfolioController  = new CustomerPortfolioController(this);

	private ttlRecyclerView recyclerView ;

	private PortfolioSTAdapter adapter;

	@Override
	public int layout()
	{
		return R.layout.wv_fragment_portfolio_stock_ts;
	}

	@Override
	public void findViewById()
	{
		super.findViewById();
		recyclerView = (ttlRecyclerView) findViewById(R.id.rvlList);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		setupListView();
	}

	/**
	 * Left as a hook; the layout manager has already been set in findViewById.
	 */
	private void setupListView()
	{
		// do nothing
	}

	@Override
	public void initData()
	{
		super.initData();
		adapter = new PortfolioSTAdapter(getActivity());
		adapter.setShowStatusView(true);
		recyclerView.setAdapter(adapter);

		adapter.setEmptyView();

		refreshStockList();
	}

	@Override
	protected void lazyData() {
		String object = "";
		portfolioController.getPortfolioEnquiry(null, object, mvCurrentClientID, mvCurrentTradingAcc);
	}

	@Override
	public void setPortfolioInstrument(PortfolioEnquiryResp response) {
		super.setPortfolioInstrument(response);
		refreshStockList();
	}

	private void refreshStockList() {
		// A response can arrive after the fragment is detached, so the rebuild is skipped at that
		// point.
		if (!isAdded()) {
			return;
		}
		final PortfolioEnquiryResp portfolioEnquiryResp = mvPortfolioEnquiryResp;
		if (portfolioEnquiryResp != null) {
			Map<MarketID, List<PortfolioInstrumentInfoResp>> portfolioDetailInfo = portfolioEnquiryResp.getMarketMap();
			List<PortfolioInstrumentInfoResp> list = new ArrayList<>();
			// If the market map is null, the adapter keeps whatever it showed before; only a null
			// enquiry response falls back to the empty view.
			if(portfolioDetailInfo != null){
				// Lists are joined in the map's iteration order. For example, a map with HKEX
				// holding two items and another market holding one gives three rows in that order.
				for(Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> entry : portfolioDetailInfo.entrySet()){
					list.addAll(entry.getValue());
				}
				adapter.updateData(list);
			}
		} else {
			adapter.setEmptyView();
		}
	}
}
