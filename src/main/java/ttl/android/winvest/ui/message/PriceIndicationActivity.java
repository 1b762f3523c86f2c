/*
 * Lists price alert log entries from PriceAlertController in a pull-to-refresh list, and opens the
 * quote detail page when the query area of a row is tapped. The controller reports back through
 * beforeSubmit, afterSubmit and setPriceAlerts; the amend, remove and quote callbacks do nothing
 * here. As a RuntimeData setting subscriber, the activity reloads the log whenever a
 * CHANGE_PRICE_ALERT_STATE notification arrives. refreshView is bound in findViewById, the adapter
 * in initData, and setListener uses both, so the three must run in that order.
 */
package ttl.android.winvest.ui.message;

import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.pricealert.PriceAlertController;
import ttl.android.winvest.controller.view.pricealert.PriceAlertView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.message.adapter.PriceIndicationAdapter;

/**
 * Price Indication Activity
 */
public class PriceIndicationActivity extends BaseNewActivity implements PriceAlertView, INotifiable<Boolean> {

    // ------------------------------------------------------------------------
    // PRIVATE VARIABLES
    // ------------------------------------------------------------------------

    private PriceAlertController priceAlertController = new PriceAlertController(this);
    /**
     * Created in initData and then filled or cleared by setPriceAlerts.
     */
    private PriceIndicationAdapter adapter;
    private CustomRefreshView refreshView;

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------

    public PriceIndicationActivity() {
        super(true);
        // The activity subscribes at construction, so alert state notifications reach setMessage
        // even before any view is built. onDestroy unsubscribes it.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    // ------------------------------------------------------------------------
    // INHERITED METHODS
    // ------------------------------------------------------------------------

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("arrival_price_notice_title"));
        }
        // The log loads as a whole, so load-more stays disabled.
        refreshView = (CustomRefreshView) findViewById(R.id.rlvPriceAlert);
        refreshView.setLoadMoreEnable(false);
        applyTheme();
    }

    /**
     * Mode2 gets the section background and other modes the plain one; the root layout then
     * re-applies its theme colours and language labels.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);

        String bgColor = (mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? "sys_section_bg_color"
                : "sys_bg_color");
        rootLayout.setBackgroundColorRscID(bgColor);
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_price_indication;
    }

    @Override
    public void initData() {
        super.initData();
        // Starts loading the log; the result comes back through setPriceAlerts.
        priceAlertController.getPriceAlertLogList();
        adapter = new PriceIndicationAdapter(this);
        refreshView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscription made in the constructor, so RuntimeData stops holding and
        // notifying this activity once it is destroyed.
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object itemData, View view) {
                handleItemClick(position, (MdsPriceAlertInfoResp) itemData, view);
            }

            private void handleItemClick(int position, MdsPriceAlertInfoResp itemData, View view) {
                // Only taps on the row's query area react; they open quote detail using the
                // alert's market and symbol IDs.
                if (view.getId() == R.id.rl_query) {
                    OpenQuoteDetailManager.openQuoteDetailPage(PriceIndicationActivity.this, itemData.getMarketID(),
                            itemData.getSymbolID());
                }
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the full log list; there is no paging.
                priceAlertController.getPriceAlertLogList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Set to refreshing only after the load listener is attached.
        refreshView.setRefreshing(true);
    }

    // ------------------------------------------------------------------------
    // HANDLER
    // ------------------------------------------------------------------------

    /**
     * Handler for before submit
     */
    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    /**
     * Handler for after submit
     *
     * @param model Model
     */
    @Override
    public void afterSubmit(UIModelBase model) {
        // complete() always runs first so the progress indicator stops, whether the request
        // succeeded or not.
        refreshView.complete();
        // The error view appears only when the list is empty and the request failed; with five
        // rows already shown, a failed refresh keeps those five rows visible.
        if (adapter.getItemCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(model)) {
            refreshView.setErrorView(model);
        }
    }

    // ------------------------------------------------------------------------
    // VIEW METHODS
    // ------------------------------------------------------------------------

    /**
     * Handler for Amend price alert
     *
     * @param isSuccess Is success
     * @param item      With Mds price alert amend resp
     */
    @Override
    public void amendPriceAlert(boolean isSuccess, MdsPriceAlertAmendResp item) {

    }

    @Override
    public void setQuoteInfo(MdsQuoteInfoResp item) {

    }

    /**
     * Handler for set price alerts
     *
     * @param items Items with MdsPriceAlertInfoResp
     */
    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> items) {
        // Null and empty lists are treated alike: the adapter is cleared and the default empty
        // view is shown.
        if (null != items && items.size() > 0) {
            adapter.updateData(items);
        } else {
            adapter.clearData();
            refreshView.setEmptyView();
        }
    }

    /**
     * Handler for Remove price alert
     *
     * @param isSuccess Is success
     */
    @Override
    public void removePriceAlert(boolean isSuccess) {

    }

    // -------------------------------------------
    // Notification
    // -------------------------------------------

    /**
     * Handler for set message
     *
     * @param message Parse Message with Boolean type
     */
    @Override
    public void setMessage(IMessage<Boolean> message) {
        // Other notification types are ignored; a change in alert state triggers a full reload of
        // the log.
        if (message.getMessageType() == MessageType.CHANGE_PRICE_ALERT_STATE) {
            priceAlertController.getPriceAlertLogList();
        }
    }
}
