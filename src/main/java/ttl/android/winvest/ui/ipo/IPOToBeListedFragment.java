/*
 * Shows IPOs whose status is LISTING in a pull-to-refresh list with loading more turned off.
 * findViewById looks up the refresh view and themes the headers, initData attaches a new
 * IPOListingAdapter, and setListener wires up item clicks and refresh; each of these uses the
 * views or adapter created by the one before it. A refresh asks the IPOController for the open IPO
 * list. The IPOControllerView callbacks beforeSubmit, setIpoOpens and afterSubmit then switch the
 * refresh view between the refreshing, list, empty and error states.
 */
package ttl.android.winvest.ui.ipo;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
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
import ttl.android.winvest.ui.ipo.adapter.IPOListingAdapter;

@SuppressLint("ValidFragment")
public class IPOToBeListedFragment extends BaseLazyInitFragment implements IPOControllerView {

    /**
     * The controller is built with this fragment as its view, so its results come back through the
     * IPOControllerView methods below.
     */
    private IPOController controller = new IPOController(this);
    private IPOListingAdapter listingAdapter;
    private CustomRefreshView refreshView;

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        ttlTextView txtSymbolNameLabel = (ttlTextView) findViewById(R.id.txtSymbolNameLabel);
        ttlTextView txtEntranceIssueLabel = (ttlTextView) findViewById(R.id.txtEntranceIssueLabel);
        ttlTextView txtEndDateLabel = (ttlTextView) findViewById(R.id.txtEndDateLabel);

        txtSymbolNameLabel.setTextColorRscID("sys_list_header_font_color");
        txtEntranceIssueLabel.setTextColorRscID("sys_list_header_font_color");
        txtEndDateLabel.setTextColorRscID("sys_list_header_font_color");

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void afterSubmit(UIModelBase resModel) {
        refreshView.complete();
        // The error view replaces the list only when no rows are shown, so a failed refresh keeps
        // rows already loaded.
        if (listingAdapter.getData().size() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(resModel)) {
            refreshView.setErrorView(resModel);
        }
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        refreshView = (CustomRefreshView) findViewById(R.id.rlvToBeListed);
        // Row separators take the same skin color that applyTheme uses for the header divider.
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        applyTheme();
        refreshView.setLoadMoreEnable(false);
    }

    /**
     * Apart from the submit hooks and setIpoOpens, every IPOControllerView callback is left empty
     * here.
     */
    @Override
    public void getApplyResult(ApplyForIPOResp resModel) {
    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resModel) {
    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp resModel) {
    }

    @Override
    public void initData() {
        super.initData();
        listingAdapter = new IPOListingAdapter(getActivity());
        refreshView.setAdapter(listingAdapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_ipoto_be_listed;
    }

    @Override
    protected void lazyData() {
        // This only puts the view into the refreshing state; the list request itself is made in
        // the onRefresh callback registered in setListener.
        refreshView.setRefreshing(true);
    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp resModel) {
    }

    @Override
    public void setBuyingPower(String msg, BigDecimal ipoBP) {
    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp resModel) {
    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp resModel) {
    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp resModel) {
    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType iPOStockCType) {
    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp ipoOpenListEnquiryResp) {
        // A null response or a null list leaves the current rows in place.
        if (ipoOpenListEnquiryResp != null && ipoOpenListEnquiryResp.getIPOs() != null) {
            refreshView.showListView();
            List<IPOStockCType> ipoList = ipoOpenListEnquiryResp.getIPOs();
            // Only IPOs with LISTING status are kept. An empty filter result clears earlier rows,
            // so the empty view below can show.
            List<IPOStockCType> filterResult = controller.getIPOStocksByStatus(ipoList, IPOType.LISTING);
            listingAdapter.updateData(filterResult);
        }
        // This check also runs after a null response, so an adapter that never received rows still
        // ends on the empty view.
        if (listingAdapter != null && listingAdapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        listingAdapter.setItemClickCallback(new ItemClickCallback() {
            public void handleItemClick(int position, IPOStockCType item, View view) {
                // Only the query button reacts: it starts screen "600003" with the clicked IPO as
                // the argument, and clicks on other views are ignored.
                switch (view.getId()) {
                    case R.id.btnQuery:
                        ActivityLaunchArgument arg = new ActivityLaunchArgument();
                        arg.setArgumentValue(item);
                        startActivity("600003", arg);
                        break;
                }
            }

            @Override
            public void onItemClick(int position, Object item, View view) {
                handleItemClick(position, (IPOStockCType) item, view);
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            // Left empty because findViewById turns loading more off.
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                controller.getIPOOpenListEnquiry();
            }
        });
    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> list) {
    }

    @Override
    public void setResult(boolean isSuccess, String message) {
    }
}
