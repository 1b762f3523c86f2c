/*
 * Shows a portfolio list built entirely from hard-coded sample holdings rather than from a server
 * response. The layout's root view is itself the recycler list, so findViewById takes the root
 * view directly. initData then attaches a linear layout manager and an MspPortfolioAdapter, shows
 * the empty view, and replaces it with two holding rows, each carrying six titled value rows.
 * MspDataInfo and its nested SubMspDataInfo are plain public-field holders for the parent rows and
 * child rows.
 */
package ttl.android.winvest.ui.portfolios;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlRecyclerView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.ui.portfolios.adapter.MspPortfolioAdapter;

public class MspPortfolioFragment extends AbsPortfoliosFragment {
    private MspPortfolioAdapter adapter;
    private ttlRecyclerView recyclerView;

    public MspPortfolioFragment() {
        super();
        // Tells the base fragment which root layout ID belongs to this screen.
        mvRootLayoutID = R.id.rootLayoutMSP;
    }

    @Override
    public int layout() {
        return R.layout.wv_item_base_recycler;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The root view is cast straight to ttlRecyclerView, so wv_item_base_recycler must have
        // that view as its root or this cast fails.
        recyclerView = (ttlRecyclerView) this.getRootView();
    }

    @Override
    public void initData() {
        super.initData();
        this.adapter = new MspPortfolioAdapter(getActivity());
        adapter.setNeedCanClose(false);
        adapter.setAllExpendStutas(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The empty view is set first and is then replaced by updateData on the next line, so the
        // sample rows are what finally shows.
        adapter.setEmptyView();
        adapter.updateData(buildSampleData());
    }

    private List<DataTree<MspDataInfo, MspDataInfo.SubMspDataInfo>> buildSampleData() {
        List<DataTree<MspDataInfo, MspDataInfo.SubMspDataInfo>> arr = new ArrayList<>();
        // Both holdings below are given this same list instance, so a change to one holding's
        // child rows appears under both.
        List<MspDataInfo.SubMspDataInfo> sub = new ArrayList<>();
        sub.add(new MspDataInfo.SubMspDataInfo("Settled", "0.00"));
        sub.add(new MspDataInfo.SubMspDataInfo("T+0 Sell", "0.00"));
        sub.add(new MspDataInfo.SubMspDataInfo("T+0 Conf.Sell", "0.00"));
        sub.add(new MspDataInfo.SubMspDataInfo("Pending Buy", "0.00"));
        sub.add(new MspDataInfo.SubMspDataInfo("Pending Sell", "0.00"));
        sub.add(new MspDataInfo.SubMspDataInfo("Usable", "0.00"));
        // DataTree is built as a raw type here, so the generic types are not checked at these two
        // calls.
        arr.add(new DataTree(new MspDataInfo(MarketID.HKEX, "00001", "CKH Holdings", "HKD"), sub));
        arr.add(new DataTree(new MspDataInfo(MarketID.HKEX, "00005", "HSBC Holding", "HKD"), sub));
        return arr;
    }

    public static final class MspDataInfo {
        public MarketID marketID;
        public String symbolCode;
        public String symbolName;
        public String currency;


        public static final class SubMspDataInfo {
            public String title;
            public String value;

            public SubMspDataInfo(String title, String value) {
                this.title = title;
                this.value = value;
            }
        }

        public MspDataInfo(MarketID marketID, String symbolCode, String symbolName, String currency) {
            this.marketID = marketID;
            this.symbolCode = symbolCode;
            this.symbolName = symbolName;
            this.currency = currency;
        }
    }
}
