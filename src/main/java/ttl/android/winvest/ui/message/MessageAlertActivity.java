/*
 * Shows a list of message categories and keeps it current while the screen exists. The activity
 * subscribes to MessageManager in its constructor and unsubscribes in onDestroy. Every pushed
 * notification asks MessageController to fetch the type list again, and the result comes back
 * through setMessages into MessageTypeAdapter. Tapping a row opens a screen chosen by that row's
 * message type and clears the row's unread state locally. The list view must be found before
 * initData attaches the adapter, and the adapter must exist before setListener attaches the click
 * callback.
 */
package ttl.android.winvest.ui.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.controller.message.MessageController;
import ttl.android.winvest.controller.view.message.MessageView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.message.adapter.MessageTypeAdapter;

public class MessageAlertActivity extends BaseNewActivity implements MessageView, INotifiable<List<MessageInfo>> {

    /**
     * The controller is built with this activity as its view, so its results come back through the
     * MessageView callbacks below.
     */
    private MessageController messageController = new MessageController(this);
    private ttlRecyclerView messageList;
    private MessageTypeAdapter typeAdapter;

    public MessageAlertActivity() {
        super(true);
        // This subscription has one counterpart: the removal in onDestroy.
        MessageManager.getInstance().addMessageSubscriber(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("message_title"));
        }
        messageList = findViewById(R.id.rv_message);
        // RecyclerView lays out no rows until it has a layout manager, so this is set before any
        // adapter or data arrives.
        messageList.setLayoutManager(new LinearLayoutManager(this));
        // applyTheme changes messageList's padding, so it has to run after messageList is assigned
        // above.
        applyTheme();
    }

    private void applyTheme() {
        ttlLinearLayout llRoot = findViewById(R.id.llyt_root);
        ttlTextView divider = findViewById(R.id.divider);
        // The MultipleS style uses the section background and adds dp24 of top padding to the
        // list; any other style uses the plain background. The divider is hidden in both branches.
        if (WinvestConfig.getInstance().getSimpleListQuoteStyle() == SimpleQuoteStyleType.MultipleS) {
            llRoot.setBackgroundColorRscID("sys_section_bg_color");
            divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            divider.setVisibility(View.GONE);
            messageList.setPadding(0, (int) getResources().getDimension(R.dimen.dp24), 0, 0);
        } else {
            divider.setVisibility(View.GONE);
            llRoot.setBackgroundColorRscID("sys_bg_color");
        }
        ttlTextView txtTip = findViewById(R.id.txtMessageTip);
        txtTip.setTextColor(
                SkinEngineManager.getInstance()
                        .getColorByRscId("sys_font_sub_color")
        );
        getBottomMessage(txtTip, MessageNo.Msg650);
        // Runs after every resource id above is set, so the root and its children redraw with the
        // final colors.
        llRoot.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        typeAdapter = new MessageTypeAdapter(this);
        messageList.setAdapter(typeAdapter);
        // The request starts only after the adapter is attached, so setMessages has an adapter to
        // fill.
        messageController.getMessageTypes();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_message_alert;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeMessageSubscriber(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        // typeAdapter is created in initData, so this must run after it.
        typeAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object o, View v) {
                onMessageSelected(position, (MessageInfo) o, v);
            }

            public void onMessageSelected(int position, MessageInfo item, View view) {
                if (item != null) {
                    // PriceAlert rows go to screen "150002" and every other type to "150003". Both
                    // receive the message type as their argument, not the item itself.
                    if (item.getMsgType() == EDDSMessageType.PriceAlert) {
                        startActivity("150002", new ActivityLaunchArgument(item.getMsgType()));
                    } else {
                        startActivity("150003", new ActivityLaunchArgument(item.getMsgType()));
                    }
                    // The read flag and the zero count are changed only on this item, and only
                    // this row is redrawn. Nothing here reports the change to the controller.
                    item.setRead(true);
                    item.setCount(0);
                    typeAdapter.updateData(position);
                }
            }
        });
    }

    @Override
    public void setMessages(List<MessageInfo> messages) {
        // Replaces the whole list with the controller's result.
        typeAdapter.updateData(messages);
    }

    /**
     * Unread counts and appended messages are not handled here; the list changes only through
     * setMessages.
     */
    @Override
    public void setUnReadMessageCount(int count) {

    }

    @Override
    public void addMessages(List<MessageInfo> items) {

    }

    @Override
    public void setMessage(IMessage<List<MessageInfo>> message) {
        // The notification's payload is not read; any notification triggers a full fetch of the
        // type list.
        messageController.getMessageTypes();
    }

}
