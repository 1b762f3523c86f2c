/*
 * Lists the market quote depth settings from WinvestConfig in a refresh view, with pull-to-refresh
 * and load-more turned off. The activity subscribes to settings changes from RuntimeData in its
 * constructor and unsubscribes in onDestroy. setMessage receives those notifications but does
 * nothing with them, so the list is filled once in initData.
 */
package ttl.android.winvest.ui.admin;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.MarketQuoteDisplaySettingsItemAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * @Desc:行情设置页
 */

public class MarketQuoteDisplaySettingsActivity extends BaseNewActivity implements INotifiable<Boolean> {

    private CustomRefreshView refreshView;

    /**
     * Subscribes before any view exists; the matching removal is in onDestroy.
     */
    public MarketQuoteDisplaySettingsActivity() {

        super(true);
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    private void applyTheme() {
        ttlLinearLayout llytRoot = (ttlLinearLayout) findViewById(R.id.llytRoot);
        llytRoot.setBackgroundColorRscID("sys_bg_color");

        llytRoot.onThemeChanged();
    }

    private MarketQuoteDisplaySettingsItemAdapter itemAdapter;

    /**
     * Stops the refresh indicator. The error view is set only when the adapter has no rows, so
     * existing rows stay visible after a failed submit.
     */
    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        refreshView.complete();
        if (itemAdapter.getDataCount() < 1) {
            refreshView.setErrorView(uiModelBase);
        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_quote_display_settings;
    }

    /**
     * refreshView must be found here, because initData attaches the adapter to it. Rows are
     * separated by a 3dp divider in the background colour.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        mvHeaderControl.setTitle(getLabelString("label_market_quote_display_settings_title"));
        refreshView = findViewById(R.id.crvItems);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(context, 3));
        refreshView.setLoadMoreEnable(false);
        refreshView.setRefreshing(false);
        refreshView.setRefreshEnable(false);
        applyTheme();

    }

    /**
     * The data is read from the config once; later settings notifications do not reload it.
     */
    @Override
    public void initData() {
        super.initData();
        itemAdapter = new MarketQuoteDisplaySettingsItemAdapter(activity);
        itemAdapter.setData(WinvestConfig.getInstance().getMarketQuoteDepthInfoList());
        refreshView.setAdapter(itemAdapter);
    }

    /**
     * Removing the subscription stops RuntimeData from notifying this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * Settings notifications are accepted and ignored.
     */
    @Override
    public void setMessage(IMessage<Boolean> message) {

    }
}
