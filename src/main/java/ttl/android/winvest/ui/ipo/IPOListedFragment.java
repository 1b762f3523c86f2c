/*
 * Shows IPOs whose status is LISTED in a pull-to-refresh list and opens a stock's quote detail
 * page when a row is tapped. findViewById finds the views, initData builds the adapter and
 * setListener attaches the listeners, so each step needs the fields set by the one before it. A
 * pull asks the controller for the open IPO list. The controller reports back through
 * beforeSubmit, setIpoOpens and afterSubmit: the LISTED subset replaces the adapter's rows, and
 * the list, empty or error view is chosen.
 */
package ttl.android.winvest.ui.ipo;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ipo.adapter.IPOListedAdapter;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

@SuppressLint("ValidFragment")
public class IPOListedFragment extends BaseLazyInitFragment implements IPOControllerView {
    /**
     * The controller is given this fragment as its view, so its results come back through the
     * IPOControllerView callbacks below.
     */
    private IPOController controller = new IPOController(this);
    private CustomRefreshView refreshView;
    private IPOListedAdapter adapter;

    @Override
    public int layout() {
        return R.layout.wv_fragment_ipolisted;
    }

    @Override
    public void initData() {
        super.initData();
        // refreshView must already have been set by findViewById, or setAdapter throws a
        // NullPointerException.
        adapter = new IPOListedAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        refreshView = findViewById(R.id.rlvIpoListed);
        // The separator color is read from the current skin once, when the views are found.
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Only pull-to-refresh is offered, because each response replaces all rows through
        // updateData and there is no next page to load.
        refreshView.setLoadMoreEnable(false);
        applyTheme();
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        ttlTextView divider = findViewById(R.id.divider2);
        ttlTextView tvNameID = findViewById(R.id.tv_nameID);
        ttlTextView txtPriceValue = findViewById(R.id.txtPriceValue);
        ttlTextView nTotal = findViewById(R.id.tv_lastPrice);
        ttlTextView tvRange = findViewById(R.id.tv_range);
        // The header labels, root and divider are bound by skin resource name rather than by fixed
        // color, so they follow the active skin.
        tvNameID.setTextColorRscID("sys_list_header_font_color");
        txtPriceValue.setTextColorRscID("sys_list_header_font_color");
        nTotal.setTextColorRscID("sys_list_header_font_color");
        tvRange.setTextColorRscID("sys_list_header_font_color");
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void setListener() {
        super.setListener();
        // adapter is created in initData, so setListener must run after it.
        adapter.setItemClickCallback(new ItemClickCallback<IPOStockCType>() {
            @Override
            public void onItemClick(int position, IPOStockCType iPOStockCType, View view) {
                openQuoteDetail(position, iPOStockCType, view);
            }

            public void openQuoteDetail(int position, IPOStockCType iPOStockCType, View view) {
                // A null row item is ignored. Otherwise the market name string is turned into a
                // MarketID, and the quote page opens for that market and instrument.
                if (iPOStockCType != null) {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), MarketID.getMarketIDbyName(iPOStockCType.getMarketID()),
                            iPOStockCType.getInstrumentID());
                }
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

            @Override
            public void onRefresh() {
                // This is the only place this fragment requests data, and each pull fetches the
                // whole open IPO list again.
                controller.getIPOOpenListEnquiry();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void lazyData() {
        // Only the refreshing state is set here; the enquiry itself is sent from the onRefresh
        // listener.
        refreshView.setRefreshing(true);
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // The spinner is stopped on every result, whether it succeeded or failed.
        refreshView.complete();
        // The error view replaces the list only when nothing is shown, so a failed refresh keeps
        // rows loaded earlier. For example, 5 rows on screen plus a failed status leaves the 5
        // rows.
        if (adapter.getDataCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            refreshView.setErrorView(uiModelBase);
        }
    }

    @Override
    public void setResult(boolean b, String s) {

    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> resp) {

    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp iPODetailsEnquiryResp) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType iPOStockCType) {

    }

    @Override
    public void setBuyingPower(String s, BigDecimal bigDecimal) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp iPOOpenListEnquiryResp) {
        // A null response or a null IPO list leaves the current rows untouched, and the empty view
        // below still shows if none were loaded before.
        if (iPOOpenListEnquiryResp != null && iPOOpenListEnquiryResp.getIPOs() != null) {
            refreshView.showListView();
            List<IPOStockCType> allIPOStock = iPOOpenListEnquiryResp.getIPOs();
            // Only items in the LISTED state are kept; for example, 10 open-list entries with 3 of
            // them listed give 3 rows.
            List<IPOStockCType> filterListedIPO = controller.getIPOStocksByStatus(allIPOStock, IPOType.LISTED);
            // When the filter finds no LISTED IPOs, the rows shown before are cleared, so the
            // empty view below can show.
            adapter.updateData(filterListedIPO);
            // The symbol map grouped by market is handed to the adapter only when some listed rows
            // exist.
            if (filterListedIPO.size() > 0) {
                HashMap<MarketID, List<String>> hashMap = iPOOpenListEnquiryResp.getIpoSymbolListGroupMap();
                adapter.setIpoSymbolsMap(hashMap);
            }
        }

        // The null check on adapter covers a callback that arrives before initData.
        if (adapter != null && adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp iPOFinancingPlanResp) {

    }

    @Override
    public void getApplyResult(ApplyForIPOResp applyForIPOResp) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp iPOMarginFinancingDetailResp) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp queryIPOAllotmentResultResp) {

    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp queryAccountDetailsResp) {

    }
}
