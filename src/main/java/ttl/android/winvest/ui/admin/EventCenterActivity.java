/*
 * Shows a refreshable list of events and opens one on tap, asking for login first. The list is
 * filled through the ActivityListView callbacks: beforeSubmit shows the spinner,
 * setActivityListView fills the adapter or shows the empty view, and afterSubmit ends the spinner.
 * afterSubmit shows an error view only when nothing is listed yet. The settings subscription made
 * in the constructor lets a JOIN_EVENT message trigger a new refresh. That subscription lasts
 * until onDestroy removes it.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.ActivityListController;
import ttl.android.winvest.controller.view.cms.community.ActivityListView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.ActivityListRows;
import ttl.android.winvest.model.ui.cms.community.EventInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.EventCenterAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class EventCenterActivity extends BaseNewActivity implements ActivityListView, INotifiable<Boolean> {
	
    /**
     * Created in initData and used by setListener, so initData must run before setListener.
     */
    private EventCenterAdapter adapter;
    private ActivityListController controller;

    private CustomRefreshView refreshView;

    public EventCenterActivity() {
        super(true);
        // Subscribes before any view exists, so setMessage can arrive while refreshView is still
        // null.
        RuntimeData.getInstance().addSettingSubscriber(this);
        controller = new ActivityListController(this);
    }

    private void applyRootTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.llyt_root);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        refreshView.complete();
        // Both conditions must hold: with at least one row already shown, a failed reply leaves
        // the old rows in place instead of replacing them with an error view.
        if (adapter.getDataCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            refreshView.setErrorView(uiModelBase);
        }
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("eventCenter_title"));
        }
        refreshView = findViewById(R.id.rlvEventCenter);
        // Draws dividers in the theme background colour, 4dp converted to pixels for the current
        // screen density.
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(context, 4.0F));
        // Only pull-to-refresh is used, which is why onLoadMore below is empty.
        refreshView.setLoadMoreEnable(false);
        this.applyRootTheme();
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new EventCenterAdapter(activity);
        // Relies on findViewById having assigned refreshView first.
        refreshView.setAdapter(adapter);
        refreshView.setLoadingView();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_eventcenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void setActivityListView(List<ActivityListRows> list) {
        // An empty or null list shows the empty view and leaves the adapter's rows untouched.
        if (Utils.isNullOrEmpty(list)) {
            refreshView.setEmptyView();
        } else {
            adapter.updateData(list);
        }
    }

    @Override
    public void setEventInfo(EventInfoResp obj) {

    }

    @Override
    public void setJoinSuccess(boolean isSuccess) {

    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setItemClickCallback(new ItemClickCallback<ActivityListRows>() {

            @Override
            public void onItemClick(int position, ActivityListRows item, View v) {
                if (item != null) {
                    // A logged-out user is sent to the login page and the event page is not
                    // opened.
                    if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
                        redirectToLoginPage("");
                        return;
                    }
                    startActivity("110019", new ActivityLaunchArgument(item));
                }
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
            	controller.getActivityList();
            }
        });

        // Called after setOnLoadListener, so any refresh this starts reaches
        // controller.getActivityList.
        refreshView.setRefreshing(true);
    }

    @Override
    public void setMessage(IMessage<Boolean> messageBase) {
        if (messageBase.getMessageType() == MessageType.JOIN_EVENT) {
            // This can be null because the subscription is made in the constructor, before
            // findViewById has run.
            if (refreshView != null) {
                refreshView.setRefreshing(true);
            }
        }
    }
}
