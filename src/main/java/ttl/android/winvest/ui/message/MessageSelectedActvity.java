/*
 * Shows the messages of one message type, passed in as the launch argument, in a pull-to-refresh
 * list, and routes a tapped row to a follow-up screen. The setup methods must run in this order:
 * findViewById binds the refresh view, initData reads the type and attaches the adapter, and
 * setListener adds callbacks to both. MessageController reports back through beforeSubmit,
 * afterSubmit and setMessages. setMessages fills or clears the adapter and, unless the company
 * property says the message box comes from the web service, passes the list back to the controller
 * with the type.
 */
package ttl.android.winvest.ui.message;

import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.message.MessageController;
import ttl.android.winvest.controller.view.message.MessageView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.message.adapter.MessageSelectedAdapter;

/**
 * Message Selected Screen
 */
public class MessageSelectedActvity extends BaseNewActivity implements MessageView {
    // ------------------------------------------------------------------------
    // PRIVATE VARIABLES
    // ------------------------------------------------------------------------

    private EDDSMessageType messageType;
    private MessageSelectedAdapter adapter;
    private CustomRefreshView refreshView;
    /**
     * Built with this activity as its view, so the controller's progress and result callbacks land
     * in the handler and view methods below.
     */
    private MessageController messageController = new MessageController(this);
    /**
     * Read once in the constructor; while true, setMessages does not hand loaded lists back to the
     * controller.
     */
    private boolean messageBoxSupportedFromWs = false;

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------

    public MessageSelectedActvity() {
        super(true);
        // The property must be present and Boolean, because the value is cast and then unboxed
        // into a primitive.
        messageBoxSupportedFromWs = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MessageBoxSupportFromWS");
    }

    // ------------------------------------------------------------------------
    // INHERITED METHODS
    // ------------------------------------------------------------------------

    @Override
    public void findViewById() {
        super.findViewById();
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);

        // The list loads as a whole on refresh, which is why load-more is switched off and
        // onLoadMore is empty.
        refreshView = (CustomRefreshView) findViewById(R.id.messageList);
        // set the load more to disable
        refreshView.setLoadMoreEnable(false);

        // Theme handler
        String bgColor = (mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? "sys_section_bg_color"
                : "sys_bg_color");
        // Mode2 uses the section background and other modes the plain background; onThemeChanged
        // then re-applies themed colours with the new ID.
        rootLayout.setBackgroundColorRscID(bgColor);
        rootLayout.onThemeChanged();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_message_selected;
    }

    @Override
    public void initData() {
        super.initData();

        // Only an EDDSMessageType argument is taken; any other argument leaves messageType unset.
        if (mvArgumentValue.getArgumentValue() instanceof EDDSMessageType) {
            messageType = (EDDSMessageType) mvArgumentValue.getArgumentValue();
        }

        if (mvHeaderControl != null) {
            // The header title is the label of the message type, so messageType must be set by
            // this point.
            mvHeaderControl.setTitle(this.getLabelString(messageType.getLabelID()));
        }

        // Created here, after findViewById has bound refreshView and before setListener attaches
        // the click callback to it.
        adapter = new MessageSelectedAdapter(this);
        refreshView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                handleItemClick(position, (MessageInfo) data, view);

            }

            // ---------------------------
            // HANDLER
            // ---------------------------

            private void handleItemClick(int position, MessageInfo data, View view) {


                // In Mode2 every tap opens screen "150005" with the tapped message, whatever the
                // message type.
                if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {

                    startActivity("150005", new ActivityLaunchArgument(data));
                    return;

                }

                // Outside Mode2 the message type picks the target; these screens get an empty
                // argument, not the tapped message.
                if (messageType == EDDSMessageType.Order) {

                    startActivity("200001", new ActivityLaunchArgument());

                } else if (messageType == EDDSMessageType.CorAction) {

                    startActivity("700001", new ActivityLaunchArgument());

                } else if (messageType == EDDSMessageType.IPO) {

                    startActivity("600006", new ActivityLaunchArgument());

                } else if (messageType == EDDSMessageType.MonthAlert) {

                    startActivity("600008", new ActivityLaunchArgument());

                } else if (messageType == EDDSMessageType.BOCMInvest) {
                    // This type starts no activity; when a listener is registered it closes every
                    // activity except the class registered for "000001" and switches to the main
                    // news tab with the news-selection argument type.
                    ITabNavigationChangedListener listener = RuntimeData.getInstance()
                            .getTabNavigationChangedListener();
                    // With no registered tab listener, a tap on this type does nothing.
                    if (listener != null) {
                        ActivityManager.getInstance().finishAllActivityExcept(
                                WinvestConfig.getInstance().getTargetFunctionClass("000001"));
                        ActivityLaunchArgument args = new ActivityLaunchArgument();
                        args.setArgumentType(TabType.TabNewsSelection.getCode());
                        listener.onTabNavigationChanged(TabType.TabMainNews, args);
                    }
                } else if (messageType == EDDSMessageType.InstrumentTransfer) {

                    startActivity("170007", new ActivityLaunchArgument());

                } else {

                    // Any type not matched above opens the same screen as Mode2 and passes the
                    // tapped message.
                    startActivity("150005", new ActivityLaunchArgument(data));

                }

            }
        });

        // A pull-to-refresh asks the controller again for this type's messages.
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

            @Override
            public void onRefresh() {
                // Get new message for type
                messageController.getMessages(true, messageType);

            }

            @Override
            public void onLoadMore() {
            }
        });

        // Set to refreshing only after the load listener is in place.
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
        // Show Progress
        refreshView.showRefreshing();
    }

    /**
     * Handler for after submit
     *
     * @param model Ui model base
     */
    @Override
    public void afterSubmit(UIModelBase model) {
        // Hide refresh
        refreshView.complete();

        // complete() runs first in every case so the progress indicator stops; the error view is
        // added only when the model's status is not a success.
        if (!WinvestServicesValidatorManager.isSuccessStatus(model)) {

            refreshView.setErrorView(model);
        }
    }

    // ------------------------------------------------------------------------
    // VIEW METHODS
    // ------------------------------------------------------------------------

    @Override
    public void setUnReadMessageCount(int count) {

    }

    /**
     * Handler for add new message
     *
     * @param messageList List of Message info
     */
    @Override
    public void addMessages(List<MessageInfo> messageList) {

    }

    /**
     * Handler for set message
     *
     * @param messageList List of Message info
     */
    @Override
    public void setMessages(List<MessageInfo> messageList) {
        // A non-empty list replaces the adapter data; a null or empty list clears it and shows the
        // "no messages" label instead.
        if (!Utils.isNullOrEmpty(messageList)) {
            adapter.updateData(messageList);

            // Update message
            if (!messageBoxSupportedFromWs) {
                // Hands the loaded list back to the controller with the type, unless messages are
                // served by the web service.
                messageController.updateMessages(messageType, messageList);
            }
        } else {
            adapter.clearData();
            refreshView.setEmptyView(this.getLabelString("label_no_messages"));
        }
    }

}
