/*
 * Shows the IPOs that the controller's status filter classes as listed, in a pull-to-refresh list
 * under a sortable column header. A refresh issues the open-list enquiry, and the view callbacks
 * beforeSubmit, setIpoOpens and afterSubmit drive the refresh view between its refreshing, list,
 * empty and error states. Tapping a row opens a detail dialog that is created once and then
 * reused. The fragment needs findViewById to run before initData, and initData to run before
 * setListener, because each uses views or the adapter that the one before it creates.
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
import ttl.android.winvest.ui.dialog.IPOStockDetailDialog;
import ttl.android.winvest.ui.ipo.adapter.IPONewListedAdapter;

@SuppressLint("ValidFragment")
public class IPONewListedFragment extends BaseLazyInitFragment implements IPOControllerView, HeaderSortListener {

    /**
     * Built in the constructor with this fragment as its view, so enquiry results come back
     * through the IPOControllerView methods below.
     */
    private IPOController controller;

    private IPONewListedAdapter adapter;
    private ttlHeaderChangeSortView headerSortView;
    private CustomRefreshView refreshView;
    /**
     * Created on the first row tap and reused after that, so each fragment holds at most one
     * dialog.
     */
    private IPOStockDetailDialog detailDialog;

    public IPONewListedFragment() {
        super();
        controller = new IPOController(this);
    }

    /**
     * Reads views from the inflated layout, so it only works once the layout exists; it is called
     * at the end of findViewById for that reason.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        ttlTextView ruleDivide = findViewById(R.id.divider1);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ruleDivide.setBackgroundColorRscID("sys_separate_bg_color");
        // Runs after both colour resource IDs are set, so the root and its children are refreshed
        // with the new values together.
        rootLayout.onThemeChanged();
    }

    private void showStockDetail(IPOStockCType ipoStockCType) {
        if (detailDialog == null) {
            detailDialog = new IPOStockDetailDialog(mContext);
        }
        // Re-binds the reused dialog each time, so it always shows the row that was just tapped.
        detailDialog.init(ipoStockCType);
        detailDialog.show();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Ends the refreshing state on every outcome, whether the call succeeded or failed.
        refreshView.complete();
        // The error view replaces the list only when no rows are loaded: with 5 rows already
        // shown, a failed refresh leaves those 5 rows on screen.
        if (adapter.getDataCount() < 1) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
                refreshView.setErrorView(uiModelBase);
            }
        }

    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        headerSortView = findViewById(R.id.stockListHeaderView);
        // The name label is registered with false and the two price columns with true; whatever
        // sort the user picks comes back through onSortType.
        headerSortView.setViewLayoutID(R.layout.wv_view_stock_list_header_layout, new ttlHeaderChangeSortView
                .InitView() {
            @Override
            public void init(ttlHeaderChangeSortView changeSortView, View mHeaderView) {
                ttlTextView txtNameIDLabel = mHeaderView.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView txtCurrentPriceLabel = mHeaderView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView txtRiseFallLabel = mHeaderView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");

                changeSortView.registerClick(txtNameIDLabel, false);
                changeSortView.registerClick(txtCurrentPriceLabel, true);
                changeSortView.registerClick(txtRiseFallLabel, true);
            }
        });
        refreshView = findViewById(R.id.rlvListed);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        applyTheme();
        // The whole listed set arrives in one enquiry, so paging is turned off and onLoadMore
        // stays empty.
        refreshView.setLoadMoreEnable(false);
    }

    @Override
    public void getApplyResult(ApplyForIPOResp applyForIPOResp) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp ipoAppStatusEnquiryResp) {

    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp ipoDetailsEnquiryResp) {

    }

    @Override
    public void initData() {
        super.initData();
        // Created here instead of in the constructor because it needs mActivity; setListener,
        // setIpoOpens and afterSubmit all rely on it existing.
        adapter = new IPONewListedAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_ipo_new_listed_layout;
    }

    @Override
    protected void lazyData() {
        // Only puts the refresh view into its refreshing state; the enquiry itself is issued from
        // the OnLoadListener's onRefresh.
        refreshView.setRefreshing(true);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

    }

    @Override
    public void onSortType(CombineSortType combineSortType) {
        // Ignores a sort that arrives before initData has created the adapter, and ignores a null
        // sort type.
        if (adapter != null && combineSortType != null) {
            adapter.sort(combineSortType);
        }
    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp resp) {

    }

    @Override
    public void setBuyingPower(String currencyStr, BigDecimal amount) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp queryIPOAllotmentResultResp) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp ipoMarginFinancingDetailResp) {

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp ipoFinancingPlanResp) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType ipoStockCType) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp ipoOpenListEnquiryResp) {
        // A null response or a null IPO list skips the update, and the check below then decides
        // whether to show the empty view.
        if (ipoOpenListEnquiryResp != null && ipoOpenListEnquiryResp.getIPOs() != null) {
            refreshView.showListView();
            List<IPOStockCType> list = ipoOpenListEnquiryResp.getIPOs();
            List<IPOStockCType> listedList = controller.getIPOStocksByStatus(list, IPOType.LISTED);
            // The symbol map and the rows are replaced only when at least one listed IPO is found
            // in this response.
            if (listedList.size() > 0) {
                HashMap<MarketID, List<String>> listMap = ipoOpenListEnquiryResp.getIpoSymbolListGroupMap();
                adapter.setIpoSymbolsMap(listMap);
                adapter.updateData(listedList);
            }
        }

        // Runs after any update, so the empty view covers both a missing list and a response with
        // no rows in the adapter.
        if (adapter != null) {
            if (adapter.getDataCount() < 1) {
                refreshView.setEmptyView();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        headerSortView.setSortListener(this);
        adapter.setItemClickCallback(new ItemClickCallback<IPOStockCType>() {
            @Override
            public void onItemClick(int index, IPOStockCType ipoStockCType, View v) {
                // Rows without an item are ignored, so the dialog never gets a null stock.
                if (ipoStockCType != null) {
                    showStockDetail(ipoStockCType);
                }
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                // Refreshing issues only the open-list enquiry; the listed rows are filtered out
                // of it in setIpoOpens.
                controller.getIPOOpenListEnquiry();
            }
        });
    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> mdsNewsInfoResps) {

    }

    @Override
    public void setResult(boolean b, String s) {

    }
}
