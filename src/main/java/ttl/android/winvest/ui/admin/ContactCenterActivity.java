/*
 * Shows the contact center: a list of branches fetched through ContactController, where tapping a
 * branch offers to call its phone number. findViewById sets the title and themes the list, and
 * initData attaches the adapter and starts the first query. The controller reports back through
 * setCompanyInfo, and a reload request from the adapter repeats the same query.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ContactController;
import ttl.android.winvest.controller.view.admin.ContactView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.BrancherInfo;
import ttl.android.winvest.model.ui.config.CompanyInfo;
import ttl.android.winvest.ui.admin.adapter.ContactCenterAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ContactCenterActivity extends BaseNewActivity implements ContactView {
    private ContactController controller;//controller
    //view
    private ttlRecyclerView recyclerView;
    private ContactCenterAdapter adapter;

    /**
     * The controller receives this activity as its ContactView here, so it exists before any
     * lifecycle method calls queryCompanyInfo.
     */
    public ContactCenterActivity() {
        super(true);
        controller = new ContactController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_contactcenter;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("customerCenter_title"));
        }
        recyclerView = findViewById(R.id.rv_contact);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        // The branches are exclusive: Mode2 lists get an 8dp top gap and no separator lines, while
        // every other mode gets separators and keeps its padding.
        if(mvAppInstance.getThemeMode() != ThemeMode.Mode2){
            //1.add splitter
            recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }else{
            //2.add padding
            recyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.dp8),0,0);
        }
        applyThemeBackground();
    }
    /**
     * Applies the same Mode2 split to the root background, using the section colour for Mode2 and
     * the plain background colour otherwise.
     */
    private void applyThemeBackground(){
        ttlLinearLayout llLayout = findViewById(R.id.llyt_root);
        if(mvAppInstance.getThemeMode() == ThemeMode.Mode2){
            llLayout.setBackgroundColorRscID("sys_section_bg_color");
        }else{
            llLayout.setBackgroundColorRscID("sys_bg_color");
        }
        llLayout.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created here and not with the views, so setListener relies on initData
        // having run first or it would dereference null.
        adapter = new ContactCenterAdapter(this);
        adapter.setShowStatusView(true);
        recyclerView.setAdapter(adapter);

        controller.queryCompanyInfo();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase uiData) {
        super.afterSubmit(uiData);
        hideDialog();
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                controller.queryCompanyInfo();
            }
        });
        adapter.setItemClickCallback(new ItemClickCallback<BrancherInfo>() {
            @Override
            public void onItemClick(int position,BrancherInfo info,View view) {
                dialBrancherPhone(position,info, view);
            }
            // Position and view are ignored; only the branch's phone number reaches the call
            // dialog.
            public void dialBrancherPhone(int position,BrancherInfo brancherInfo, View v) {
                showCallPhoneDialog(brancherInfo.getPhone());

            }
        });
    }

    @Override
    public void setCompanyInfo(CompanyInfo companyInfo) {
        // Returns without effect if data arrives before initData has built the adapter.
        if(adapter == null) return;
        // A null result keeps whatever rows the adapter already holds instead of clearing them.
        if(companyInfo != null) {
            List<BrancherInfo> brancherList = companyInfo.getBrancherList();
            adapter.updateData(brancherList);
        }
        // The empty view is set whenever no rows remain: a first query returning null, or a branch
        // list of 0 entries, leaves a count of 0, which is below 1.
        if(adapter.getDataCount() < 1){
            adapter.setEmptyView();
        }
    }
}
