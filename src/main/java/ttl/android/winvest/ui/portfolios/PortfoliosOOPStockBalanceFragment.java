/*
 * Tab page that lists stock balances in a recycler view. The parent screen pushes data through
 * setStockBalance, which stores the list and redraws it. If that push comes before initData has
 * created the adapter, the stored list is applied when initData runs. A null or empty list shows
 * the adapter's empty view, and the other view callbacks are empty or only call the base class.
 */
package ttl.android.winvest.ui.portfolios;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosStockBalanceOOPAdapter;

public class PortfoliosOOPStockBalanceFragment extends AbsPortfoliosTabFragment {

    private ttlRecyclerView recyclerView;
    private PortfoliosStockBalanceOOPAdapter adapter;

    /**
     * Last list pushed by the parent, null until the first push; keeping it lets initData show
     * data that arrived before the adapter existed.
     */
    private List<StockBalance> stockBalances = null;

    public PortfoliosOOPStockBalanceFragment() {
        super();
        mvRootLayoutID = R.id.layoutStockBalanceRoot;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_stockbalace_oop;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        recyclerView = (ttlRecyclerView) findViewById(R.id.rvStockBalanceList);
        // Rows are stacked vertically with a separator in the skin's separate color, which is
        // resolved once here.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new ttlRefreshRecyclerViewDecoration(mContext,
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        applyHeaderTheme();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created here rather than in findViewById. Its status view is enabled and
        // its empty view set before the stored list is applied, so the page starts in the empty
        // state.
        adapter = new PortfoliosStockBalanceOOPAdapter(getActivity());
        adapter.setShowStatusView(true);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView();
        updateAdapterData();
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (this.isAdded()) {
            // Language and theme changes both just rebind the rows; the adapter null checks cover
            // a settings change that arrives before initData.
            if (messageType == MessageType.CHANGE_LANGUAGE) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } else if (messageType == MessageType.CHANGE_THEME) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase obj) {

    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void putUploadData() {
        super.putUploadData();
    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> resps) {

    }

    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> positionSummaryInfos) {

    }

    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> balancInfos) {

    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        super.onAfterDismiss(dialogType, object);
    }

    @Override
    public void setStockBalance(List<StockBalance> resps) {
        // The list is stored before the adapter update, so it is not lost when the adapter does
        // not exist yet.
        stockBalances = resps;
        updateAdapterData();
    }

    @Override
    protected void lazyData() {

    }

    /**
     * Colors the list header labels, the header background and the divider with skin resource ids,
     * then calls onThemeChanged and changeLanguage on the root.
     */
    private void applyHeaderTheme() {
        ttlLinearLayout mLayout = (ttlLinearLayout) getRootView();
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView txtSymbolLabel = (ttlTextView) findViewById(R.id.txtSymbolLabel);
        ttlTextView txtMarketValue = (ttlTextView) findViewById(R.id.txtMarketValue);
        ttlTextView txtPriceQty = (ttlTextView) findViewById(R.id.txtPriceQty);
        txtSymbolLabel.setTextColorRscID("sys_list_header_font_color");
        txtMarketValue.setTextColorRscID("sys_list_header_font_color");
        txtPriceQty.setTextColorRscID("sys_list_header_font_color");
        mLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        mLayout.onThemeChanged();
        mLayout.changeLanguage();
    }

    private void updateAdapterData() {
        if (adapter != null) {
            // A null or empty list switches to the empty view instead of passing nothing to
            // updateData; with no adapter yet, nothing happens.
            if (!Utils.isNullOrEmpty(stockBalances)) {
                adapter.updateData(stockBalances);
            } else {
                adapter.setEmptyView();
            }
        }
    }
}
