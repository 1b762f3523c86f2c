/*
 * Shows IPOs whose status is LISTED in a list with a sortable header, and opens a stock's quote
 * detail page when a row is tapped. findViewById builds the header from the app's simple list
 * quote style and finds the list, initData attaches the adapter, and setListener wires the header
 * sort, row taps and pull-to-refresh, so that order is needed. A pull asks the controller for the
 * open IPO list; setIpoOpens puts the LISTED subset into the adapter, and afterSubmit shows the
 * error view when nothing is shown. Tapping a header label reaches onSortType, which passes the
 * chosen sort to the adapter.
 */
package ttl.android.winvest.ui.ipo;

import android.annotation.SuppressLint;
import android.view.View;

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
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CombineSortType;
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
import ttl.android.winvest.ui.ipo.adapter.IPOListedItemAdapter;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

@SuppressLint("ValidFragment")
public class IPOListediFragment extends BaseLazyInitFragment implements IPOControllerView, HeaderSortListener{
    /**
     * The controller gets this fragment as its view, so its results come back through the
     * IPOControllerView callbacks below.
     */
    private IPOController controller = new IPOController(this);
    private CustomRefreshView refreshView;
    private IPOListedItemAdapter adapter;
    /**
     * Header row whose clickable labels report the chosen sort through onSortType.
     */
    private ttlHeaderChangeSortView headerSortView;

    @Override
    public int layout() {
        return R.layout.wv_fragment_ipo_listed_i;
    }

    @Override
    public void initData() {
        super.initData();
        // refreshView must already be set by findViewById, or setAdapter fails with a
        // NullPointerException.
        adapter = new IPOListedItemAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        headerSortView = findViewById(R.id.stockListHeaderView);
        // The header layout depends on the app's configured simple list quote style, and the init
        // callback below looks the labels up inside that inflated child view.
        final int headerLayout = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(headerLayout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView view, View childView) {
                // Each layout that the style can choose must contain these three label IDs, or the
                // lookup returns null and the setTextColorRscID call throws.
                ttlTextView txtNameIDLabel = childView.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCurrentPriceLabel = childView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLabel = childView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                // Each of the three labels is registered on the header view as a sort trigger.
                view.registerClick(txtNameIDLabel, true);
                view.registerClick(txtCurrentPriceLabel, true);
                view.registerClick(txtRiseFallLabel, true);
            }
        });
        refreshView = findViewById(R.id.rlvIpoListed);
        // Load-more is off, because each response replaces all rows through updateData and there
        // are no further pages.
        refreshView.setLoadMoreEnable(false);
        applyTheme();
    }

    private void applyTheme() {
        // Only the root background follows the skin here; the header labels got their colors in
        // the init callback above.
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    public void setListener() {
        super.setListener();
        // headerSortView comes from findViewById and adapter comes from initData, so both must
        // have run first.
        headerSortView.setSortListener(this);
        adapter.setItemClickCallback(new ItemClickCallback<IPOStockCType>() {
            @Override
            public void onItemClick(int position, IPOStockCType iPOStockCType, View view) {
                openQuoteDetail(position, iPOStockCType, view);
            }

            public void openQuoteDetail(int position, IPOStockCType iPOStockCType, View view) {
                // A null row is ignored. Otherwise the market name is mapped to a MarketID, and
                // the quote page opens for that instrument.
                if (iPOStockCType != null) {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), MarketID.getMarketIDbyName(iPOStockCType.getMarketID())
                            , iPOStockCType.getInstrumentID());
                }
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

            @Override
            public void onRefresh() {
                // This is the fragment's only data request, and each pull fetches the whole open
                // IPO list again.
                controller.getIPOOpenListEnquiry();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void lazyData() {
        // Only the refreshing state is set; the enquiry is sent from the onRefresh listener above.
        refreshView.setRefreshing(true);
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        refreshView.complete();
        // The error view appears only when no rows are shown, so a failed refresh keeps rows
        // loaded earlier. For example, 4 rows plus a failed status leaves the 4 rows.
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
        // A null response or a null IPO list leaves the current rows as they are, and the empty
        // check below still runs.
        if (iPOOpenListEnquiryResp != null && iPOOpenListEnquiryResp.getIPOs() != null) {
            refreshView.showListView();
            List<IPOStockCType> allIPOStock = iPOOpenListEnquiryResp.getIPOs();
            // For example, 10 open-list entries with 3 in the LISTED state give 3 rows.
            List<IPOStockCType> filterListedIPO = controller.getIPOStocksByStatus(allIPOStock, IPOType.LISTED);
            // When no LISTED IPOs are found, the rows shown before are cleared.
            adapter.updateData(filterListedIPO);
            // The market-grouped symbol map goes to the adapter only when listed rows exist.
            if (filterListedIPO.size() > 0) {
                HashMap<MarketID, List<String>> hashMap = iPOOpenListEnquiryResp.getIpoSymbolListGroupMap();
                adapter.setIpoSymbolsMap(hashMap);
            }
        }

        // adapter is null-checked because this callback could arrive before initData.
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

    @Override
    public void onSortType(CombineSortType sortType) {
        // A null sort type, or a callback before initData has created the adapter, is ignored;
        // otherwise the sort type is handed to the adapter.
        if (adapter != null && sortType != null) {
            adapter.sort(sortType);
        }
    }
}
