/*
 * Shows a pull-to-refresh list of document entries and opens the tapped entry's URL in a web view
 * titled with the entry's title. A pull calls the controller for the current preference language.
 * beforeSubmit shows the refreshing state. setDocuments fills the adapter, or shows an empty view,
 * and afterSubmit ends refreshing and handles failures. The code expects findViewById to run
 * before initData, and initData before setListener, because each one dereferences fields that the
 * earlier one assigns.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.CompanyDocumentsController;
import ttl.android.winvest.controller.view.admin.CompanyDocumentView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.admin.SecurityPricacyInfo;
import ttl.android.winvest.model.ui.cms.admin.CompanyDocumentResp;
import ttl.android.winvest.ui.admin.adapter.SecurityPricacyAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * 
 * @ClassName: SecurityPricacyActivity
 * @Description: 证券账户私隐保障
 */
public class SecurityPricacyActivity extends BaseNewActivity implements CompanyDocumentView {

    /**
     * The controller is built with this activity as its CompanyDocumentView, so the view callbacks
     * below are implemented here.
     */
    private CompanyDocumentsController documentsController = new CompanyDocumentsController(this);

    private SecurityPricacyAdapter adapter;
    private CustomRefreshView refreshView;

    public SecurityPricacyActivity() {
        super(true);
    }

    /**
     * Looks up rootLayout, so it only works after the content view is inflated; findViewById calls
     * it last for that reason.
     */
    private void applyTheme() {
        ttlLinearLayout root = (ttlLinearLayout) findViewById(R.id.rootLayout);
        root.setBackgroundColorRscID("sys_bg_color");
        root.onThemeChanged();
        root.changeLanguage();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        super.afterSubmit(result);

        // Refreshing is stopped on every response, success or failure, before the status check can
        // return early.
        if (refreshView != null) {
            refreshView.complete();
        }

        // On success the rows arrive through setDocuments, so there is nothing left to do here.
        if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
            return;
        }

        if (result != null && result instanceof CompanyDocumentResp) {

            // The error view only replaces an empty list: if an earlier load showed 3 rows, a
            // failed refresh keeps those 3 rows and no error is shown.
            if (adapter != null && adapter.getDataCount() < 1) {

                if (refreshView != null) {
                    refreshView.setErrorView(result);
                }
            }
        }

    }

    @Override
    public void beforeSubmit() {
        if (refreshView != null) {
            refreshView.showRefreshing();
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        refreshView = (CustomRefreshView) findViewById(R.id.rlvSecPricacyList);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Load-more is off, so the whole list comes from a single request and onLoadMore is left
        // empty.
        refreshView.setLoadMoreEnable(false);
        refreshView.setRefreshEnable(true);
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        mvHeaderControl.setTitle(getLabelString("secuPriv_title"));
        adapter = new SecurityPricacyAdapter(this);
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_security_pricacy;
    }

    @Override
    public void setDocuments(List<SecurityPricacyInfo> mvModelList) {

        // The list view is shown first so that setEmptyView, applied afterwards, wins when the
        // result has no rows.
        refreshView.showListView();

        adapter.updateData(mvModelList);

        // A response with zero documents leaves getDataCount at 0, which switches to the empty
        // view.
        if (adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }

    }

    @Override
    public void setListener() {
        super.setListener();

        // Each row opens its own URL in a web view, with the row title as the page title.
        adapter.setItemClickCallback(new ItemClickCallback() {

            public void handleItemClick(int position, SecurityPricacyInfo data, View view) {
                SecurityPricacyActivity.this.openWebView(data.getTitle(), data.getUrl(), false, false);
            }

            @Override
            public void onItemClick(int position, Object data, View view) {
                handleItemClick(position, (SecurityPricacyInfo) data, view);
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                // The language is read on every pull, so a language change takes effect on the
                // next refresh.
                documentsController.getCompanyDocuments(WinvestPreferenceManager.getInstance().getLanguage());
            }
        });

        // Called after the load listener is registered, so the listener is in place when
        // refreshing starts.
        refreshView.setRefreshing(true);
    }

}
