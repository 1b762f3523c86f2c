/*
 * Shows the user's price alerts with one tab per market. The controller fetches the whole alert
 * list, and the activity hands only the selected market's alerts to PriceAlertAdapter. initData
 * builds the tabs, loads the footer message and requests the list. setPriceAlerts then fills the
 * list through refreshListByMarket, and a failed response switches the adapter to its error view.
 * Pull-to-refresh, reload, a successful delete or amend, and a CHANGE_PRICE_ALERT_STATE message
 * each request the list again. findViewById creates tabLayout, refreshView, the adapter and
 * bottomMessageView, which setListener and initData use afterwards.
 */
package ttl.android.winvest.ui.priceAlert;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.pricealert.PriceAlertController;
import ttl.android.winvest.controller.view.pricealert.PriceAlertView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.priceAlert.Adapter.PriceAlertAdapter;

public class PriceAlertActivity extends BaseNewActivity implements PriceAlertView,
        INotifiable<Boolean> {
    private TabLayout tabLayout;

    private CustomRefreshView refreshView;
    private PriceAlertAdapter adapter;

    private PriceAlertController controller;

    /**
     * This market is preferred when the tabs are built. If it has no tab, setupMarketTabs switches
     * to the first tab's market.
     */
    private MarketID selectedMarket = MarketID.HKEX;

    /**
     * Set when a request fails and cleared by setPriceAlerts. While it is true, tab switches leave
     * the error view in place instead of replacing it with list data.
     */
    private boolean hasError = false;
    private ttlTextView bottomMessageView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    public PriceAlertActivity() {
        // The settings subscription made here is removed in onDestroy, so messages reach
        // setMessage only while the activity exists.
        super(true);
        controller = new PriceAlertController(this);
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    /**
     * The disclaimer footer is added only when checkShowQuoteDisclaimer is true. The bottom
     * message footer is always added, after the disclaimer, and gets its text later in initData.
     */
    private void setupAdapter() {
        adapter = new PriceAlertAdapter(this);
        adapter.setShowStatusView(true);
        refreshView.setAdapter(adapter);
        if (mvAppInstance.checkShowQuoteDisclaimer()) {
            quoteDisclaimerLayout = new ttlQuoteDisclaimerLayout(this);
            quoteDisclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            quoteDisclaimerLayout.setPadding((int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp5));
            quoteDisclaimerLayout.setQuoteType(0);
            quoteDisclaimerLayout.changeLanguage();
            quoteDisclaimerLayout.onThemeChanged();
            quoteDisclaimerLayout.showLastUpdateTime(false);
            adapter.addFootView(quoteDisclaimerLayout);
        }
        bottomMessageView = new ttlTextView(this);
        bottomMessageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bottomMessageView.setPadding((int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp5));
        bottomMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_10));
        bottomMessageView.setTextColorRscID("sys_font_sub_color");
        bottomMessageView.onThemeChanged();
        adapter.addFootView(bottomMessageView);
    }

    private void applyThemeColors() {
        ttlLinearLayout layout_root = (ttlLinearLayout) findViewById(R.id.llyt_root);
        ttlLinearLayout llyt_tab = (ttlLinearLayout) findViewById(R.id.llyt_tab);
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);

        int tabTextNormalColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color");
        int tabTextSelectedColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color");
        int tabIndicatorColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color");
        tabLayout.setTabTextColors(tabTextNormalColor, tabTextSelectedColor);
        tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
        layout_root.setBackgroundColorRscID("sys_bg_color");
        llyt_tab.setBackgroundColorRscID("sys_section_bg_color");
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        layout_root.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("myAlerts_title"));
        }
        tabLayout = (TabLayout) findViewById(R.id.remind_tab);
        refreshView = (CustomRefreshView) findViewById(R.id.rlvPriceAlert);
        // Load-more is switched off because the whole list arrives in one request, so onLoadMore
        // below has nothing to do.
        refreshView.setLoadMoreEnable(false);
        applyThemeColors();
        setupAdapter();
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int position, Object item, View view) {
                handleItemAction(position, (MdsPriceAlertInfoResp) item, view);
            }

            private void handleItemAction(int position, final MdsPriceAlertInfoResp alertInfo, View view) {
                // The callback is shared by both row buttons, so the action is chosen by the
                // clicked view's id.
                if (view.getId() == R.id.tv_modify) {
                    ActivityLaunchArgument modifyAlertResult = new ActivityLaunchArgument(alertInfo);
                    modifyAlertResult.setArgumentValue4(true);
                    // The alert is passed to screen "500005", with argumentValue4 set to true.
                    startActivity("500005", modifyAlertResult);
                } else if (view.getId() == R.id.tv_delete) {
                    // Deleting needs confirmation. Only the confirm branch calls removePriceAlert,
                    // sending every identifying and threshold field of the alert. Cancel does
                    // nothing.
                    CustomDialog.confirm(activity, getLabelString("label_delete_tips"),
                            getLabelString("label_confirm"), getLabelString("label_cancel"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                    controller.removePriceAlert(alertInfo.getMarketID(),
                                            alertInfo.getSymbolID(),
                                            alertInfo.getRequestMessageType(),
                                            alertInfo.getPriceMax(),
                                            alertInfo.getPriceMin(),
                                            alertInfo.getRiseMax(),
                                            alertInfo.getFallMax(),
                                            alertInfo.getUUID(),
                                            alertInfo.getNotiType());
                                }
                            }, new OnCancelsListener() {
                                @Override
                                public void onCancelListener() {
                                }
                            });
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab from setupMarketTabs carries a MarketID tag. Selecting one filters the
                // already-loaded data without a new request.
                if (tab.getTag() instanceof MarketID) {
                    selectedMarket = ((MarketID) tab.getTag());
                    refreshListByMarket();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // The adapter's reload action and pull-to-refresh both fetch the full list again.
                requestPriceAlertList();
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                requestPriceAlertList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The tabs are built before the request, so selectedMarket already names an existing tab
        // when setPriceAlerts filters by it.
        setupMarketTabs();
        getBottomMessage(bottomMessageView, MessageNo.Msg648);
        requestPriceAlertList();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_pricealert;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlerts) {
        // The argument is not used. The list is read back from the controller by the selected
        // market, and hasError is cleared so that the refresh is not skipped.
        hasError = false;
        refreshListByMarket();
    }

    private void requestPriceAlertList() {
        controller.getPriceAlertList();
    }

    private void refreshListByMarket() {
        if (hasError) {
            return;
        }
        List<MdsPriceAlertInfoResp> beanList = controller.getDataByMarketID(selectedMarket);
        adapter.updateData(beanList);
        // This assumes getDataByMarketID never returns null. With no alerts for the market, the
        // empty view replaces the blank list.
        if (beanList.size() < 1) {
            adapter.setEmptyView();
        }
    }

    private void setupMarketTabs() {
        // Tabs are added unselected, and exactly one is selected explicitly below.
        tabLayout.removeAllTabs();
        List<MarketID> marketList = controller.getMarketList();
        if (!Utils.isNullOrEmpty(marketList) && !marketList.isEmpty()) {
            for (int i = 0; i < marketList.size(); i++) {
                MarketID marketID = marketList.get(i);
                tabLayout.addTab(tabLayout.newTab()
                        .setText(MarketIDExchange.getIndexDisplayByMarket(marketID))
                        .setTag(marketID), false);
            }
        }
        int tabs = tabLayout.getTabCount();
        if (tabs > 0) {
            // Fewer than five markets share the width in fixed mode. For example, three markets
            // give MODE_FIXED, and five or more give MODE_SCROLLABLE.
            if (tabs < 5) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            if (selectedMarket == null) {
                selectedMarket = (MarketID) tabLayout.getTabAt(0).getTag();
                tabLayout.getTabAt(0).select();
            } else {
                boolean isExistB = false;
                for (int i = 0; i < tabs; i++) {
                    // MarketID is an enum, so comparing identities is enough to find the matching
                    // tab.
                    if (selectedMarket == ((MarketID) tabLayout.getTabAt(i).getTag())) {
                        tabLayout.getTabAt(i).select();
                        isExistB = true;
                        break;
                    }
                }
                // If the preferred market is no longer offered, the selection falls back to the
                // first tab.
                if (!isExistB) {
                    selectedMarket = (MarketID) tabLayout.getTabAt(0).getTag();
                    tabLayout.getTabAt(0).select();
                }
            }
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteInfoResp resp) {
    }

    @Override
    public void removePriceAlert(boolean isSuccess) {
        // A failed removal leaves the list as it is.
        if (isSuccess) {
            requestPriceAlertList();
        }
    }

    @Override
    public void amendPriceAlert(boolean isSuccess, MdsPriceAlertAmendResp response) {
        // Success is read from the response, which must not be null here.
        if (response.isSuccess()) {
            requestPriceAlertList();
        }
    }

    @Override
    public void beforeSubmit() {
        // The refresh indicator is shown for the duration of the request and cleared in
        // afterSubmit.
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        refreshView.complete();
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            // On failure the error view replaces the list, and hasError keeps tab switches from
            // overwriting it until new data arrives.
            if (adapter != null) {
                hasError = true;
                adapter.setErrorView(uiModelBase);
            }
        }
    }

    @Override
    public void setMessage(IMessage<Boolean> message) {
        // Other settings messages are ignored. A change of alert state triggers a full reload.
        if (message.getMessageType() == MessageType.CHANGE_PRICE_ALERT_STATE) {
            requestPriceAlertList();
        }
    }
}
