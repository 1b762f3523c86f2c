package ttl.android.winvest.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MainPageTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * The main screen (function 000001): a tab bar of the company's MainPageTabInfo tabs, each the
 * fragment function of its code, made when its tab is first shown. It is the app's tab navigation
 * listener while it lives, so the code elsewhere switches its tabs through RuntimeData, and a
 * setting subscriber, so a language change relabels its tabs and it hands the language, theme and
 * rise/fall colour changes to the tab pages that it holds.
 */
public class MainActivity extends BaseNewActivity implements ITabNavigationChangedListener, INotifiable {

    private LinearLayout tabBar;
    private final List<MainPageTabInfo> tabs = new ArrayList<MainPageTabInfo>();
    private final List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    public MainActivity() {
        super(false);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_main;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tabBar = (LinearLayout) findViewById(R.id.layoutMainTabs);
    }

    @Override
    public void initData() {
        super.initData();
        RuntimeData.getInstance().setTabNavigationChangedListener(this);
        RuntimeData.getInstance().addSettingSubscriber(this);
        // the approval centre is the tab of an agent's login, who approves the orders of his clients
        AuthLoginAction loginAction = mvAppInstance.getLastLoginAction();
        boolean agent = loginAction != null && loginAction.getCategory() == AuthLoginCategory.AgentLogin;
        for (MainPageTabInfo tab : mvAppInstance.getMainPageTabs()) {
            if (agent || TabType.getTabType(tab.getTag()) != TabType.TabMainApprove) {
                tabs.add(tab);
            }
        }
        int defaultIndex = 0;
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            View item = LayoutInflater.from(this).inflate(R.layout.wv_view_home_tab_layout, tabBar, false);
            ((TextView) item.findViewById(R.id.txtTabName)).setText(getLabelString(tabs.get(i).getLabelID()));
            Drawable icon = Utils.isNullOrEmpty(tabs.get(i).getTabDrawableSelector()) ? null
                    : SkinEngineManager.getInstance().getDrawable(tabs.get(i).getTabDrawableSelector());
            ((ImageView) item.findViewById(R.id.imgTabIcon)).setImageDrawable(icon);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index, null);
                }
            });
            tabBar.addView(item);
            fragments.add(null);
            if (tabs.get(i).isDefault()) {
                defaultIndex = i;
            }
        }
        selectTab(defaultIndex, null);
        openLaunchTab();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openLaunchTab();
    }

    /** A launch argument naming a tab's function code (argument value) opens that tab with the nested argument (value 2). */
    private void openLaunchTab() {
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof String) {
            TabType tabType = mvAppInstance.getMainTabType((String) mvArgumentValue.getArgumentValue());
            if (tabType != TabType.UNKNOW) {
                Object nested = mvArgumentValue.getArgumentValue2();
                onTabNavigationChanged(tabType, nested instanceof ActivityLaunchArgument ? (ActivityLaunchArgument) nested : new ActivityLaunchArgument());
            }
        }
    }

    @Override
    public void onTabNavigationChanged(TabType tabType, ActivityLaunchArgument args) {
        // the quote sub-tabs live in the tab that holds the quote fragment
        if (tabType == TabType.TabQuoteWatchList || tabType == TabType.TabQuoteWatchListMarket) {
            tabType = mvAppInstance.getMainPagesTabInfoByTabType(TabType.TabMainWatchList.getCode()) != null
                    ? TabType.TabMainWatchList : TabType.TabMainQuote;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (tabType.getCode().equals(tabs.get(i).getTag())) {
                selectTab(i, args);
            }
        }
    }

    /** Shows the tab's fragment (made on first use) and hands it the argument, when there is one. */
    private void selectTab(int index, ActivityLaunchArgument args) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments.get(index) == null) {
            BaseFragment fragment = mvAppInstance.createFragmentFunction(tabs.get(index).getCode(), args != null ? args : new ActivityLaunchArgument());
            if (fragment == null) {
                return;
            }
            fragments.set(index, fragment);
            transaction.add(R.id.layoutMainContent, fragment, tabs.get(index).getTag());
        }
        for (int i = 0; i < fragments.size(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
            if (fragments.get(i) != null) {
                if (i == index) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
        }
        transaction.commitNowAllowingStateLoss();
        if (args != null) {
            fragments.get(index).onTabNavigationChanged(args);
        }
    }

    @Override
    public void setMessage(IMessage message) {
        if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            for (int i = 0; i < tabs.size(); i++) {
                ((TextView) tabBar.getChildAt(i).findViewById(R.id.txtTabName)).setText(getLabelString(tabs.get(i).getLabelID()));
            }
        }
        // the tab pages are hidden and shown, never resumed: hand them the settings that they apply on resume
        if (message.getMessageType() == MessageType.CHANGE_LANGUAGE || message.getMessageType() == MessageType.CHANGE_THEME
                || message.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            for (BaseFragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRefreshSettings(message.getMessageType());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        RuntimeData.getInstance().removeSettingSubscriber(this);
        if (RuntimeData.getInstance().getTabNavigationChangedListener() == this) {
            RuntimeData.getInstance().setTabNavigationChangedListener(null);
        }
        super.onDestroy();
    }
}
