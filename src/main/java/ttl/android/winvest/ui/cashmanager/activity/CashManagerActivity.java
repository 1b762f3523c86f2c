/*
 * Shows a screen that lists the app's cash functions, and tapping a row opens the activity for
 * that row's function code. findViewById builds the header title, hides the sub-account switcher,
 * configures the list and applies the theme. initData creates userAdapter and fills it before
 * attaching it to the list. setListener dereferences userAdapter, so it has to run after initData.
 * The hidden switcher is still given the current account category, both at start and whenever its
 * account-changed callback fires.
 */
package ttl.android.winvest.ui.cashmanager.activity;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.admin.adapter.UserAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class CashManagerActivity extends BaseNewActivity {

    private UserAdapter userAdapter;
    private ArrayList functionList;
    private ttlRecyclerView functionListView;
    private ttlSwitchSubAccountView switchSubAccountView;
    /**
     * Evaluated during construction, before any lifecycle method runs; unboxing the cast means the
     * property must be a non-null Boolean.
     */
    private boolean showLanguageContent = (Boolean) mvAppInstance.getCompanyProperty("UserShowLanguageContent");

    public CashManagerActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_cash_manager_layout;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setBackgroundColorRscID("sys_header_bg");
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(mvFunctionCode);
            String label = "";
            if (functionInfo != null && !Utils.isNullOrEmpty(functionInfo.getLabelID())) {
                label = functionInfo.getLabelID();
            }
            label = Utils.isNullOrEmpty(label) ? "cash_manage_title" : label;
            mvHeaderControl.setTitleLabelId(getLabelString(label));
        }

        switchSubAccountView = (ttlSwitchSubAccountView)findViewById(R.id.switchSubAccView);
        // The switcher is hidden, but initData and setListener still use it, so it must be found
        // here.
        switchSubAccountView.setVisibility(View.GONE);

        functionListView = (ttlRecyclerView) findViewById(R.id.rlv_fun);
        functionListView.setNestedScrollingEnabled(false);
        functionListView.setLayoutManager(new CustomLinearLayoutManager(this));
        functionListView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // This has to follow the switcher lookup above, because applyTheme sets the switcher's
        // background.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        switchSubAccountView.setCategoryAccountInfo(mvCurrentAccCategory);

        // The adapter must exist before loadCashFunctions, because that method skips the data
        // update when userAdapter is null.
        userAdapter = new UserAdapter(this);
        loadCashFunctions();
        functionListView.setAdapter(userAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();

        switchSubAccountView.setSwitchAccountChangedListener(new ttlSwitchSubAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onAccountTabChanged(AccountCategory currentAccCategory) {

            }

            @Override
            public void onSwitchAccountChanged(AccountCategory currentAccCategory, TradingAccInfoResp tradingAccInfo) {
                // This refreshes from the activity's mvCurrentAccCategory, not from the category
                // passed to the callback.
                switchSubAccountView.setCategoryAccountInfo(mvCurrentAccCategory);
            }
        });

        userAdapter.setOnItemEventClickListener(new UserAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View v, FunctionInfo sub) {
                Logr.d("onItemClick " + sub.getFunctionCode());
                ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                // The same function code serves as the launch argument's value and as the key that
                // selects which activity startActivity opens.
                activityLaunchArgument.setArgumentValue(sub.getFunctionCode());
                startActivity(sub.getFunctionCode(), activityLaunchArgument);
            }
        });
    }

    private void loadCashFunctions() {
        if (functionList == null) {
            functionList = new ArrayList();
        }

        // functionList is emptied on every call; the adapter's rows come from
        // mvAppInstance.getCashFunctions() instead.
        functionList.clear();

        if (userAdapter != null) {
            userAdapter.updateData(mvAppInstance.getCashFunctions());
            // The adapter is notified straight after its data is replaced, so a later call also
            // redraws the list.
            userAdapter.notifyDataSetChanged();
        }
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        switchSubAccountView.setBackgroundColorRscID("sys_section_bg_color");
        // Theme and language are re-applied on the root layout after the colour resource IDs of
        // the root and the switcher are set.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }
}
