/*
 * Shows a list of position summaries inside a portfolios tab and ignores the instrument and
 * balance lists the parent pushes to it. findViewById builds the recycler view and applies the
 * theme. initData then creates the adapter and pushes any summaries received earlier.
 * setPositionSummaryInfos stores each new list and forwards it through updateAdapterData once the
 * adapter exists, so the two can arrive in either order.
 */
package ttl.android.winvest.ui.portfolios;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;

import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosHoldOOPAdapter;

public class PortfoliosOOPSummaryFragment extends AbsPortfoliosTabFragment {

    private ttlRecyclerView recyclerView;

    private PortfoliosHoldOOPAdapter adapter;
    /**
     * Raw list that may be filled by setPositionSummaryInfos before initData creates the adapter;
     * it stays null until the first call.
     */
    private List positionSummaryInfos = null;

    public PortfoliosOOPSummaryFragment() {
        mvRootLayoutID = R.id.layoutPositionRoot;
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase result) {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        recyclerView = (ttlRecyclerView) findViewById(R.id.rvHoldPortfolioList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new ttlRefreshRecyclerViewDecoration(mContext,
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        // applyTheme casts the root view to ttlLinearLayout, so the inflated layout must have that
        // root type.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new PortfoliosHoldOOPAdapter(mActivity);
        adapter.setShowStatusView(true);
        recyclerView.setAdapter(adapter);
        // Starts from the empty state; updateAdapterData right after replaces it only if summaries
        // were already stored.
        adapter.setEmptyView();

        updateAdapterData();
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_summary_oop;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Pushes that arrive while the fragment is detached are dropped; both language and theme
        // changes only redraw existing rows.
        if (!isAdded()) {
            return;
        }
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

    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {
        super.onAfterDismiss(dialogType, result);
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> positionList) {

    }

    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> accountBalanceInfos) {

    }

    private void updateAdapterData() {
        // The null check lets summaries arrive before initData; the stored list is then handed
        // over when initData calls this method.
        if (adapter != null) {
            adapter.setPositionSummaryInfoList(positionSummaryInfos);
        }
    }

    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> positionSummaryInfos) {
        this.positionSummaryInfos = positionSummaryInfos;
        updateAdapterData();
    }

}
