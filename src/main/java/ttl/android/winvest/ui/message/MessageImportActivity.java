/*
 * Shows a pull-to-refresh list of messages of one EDDSMessageType, which defaults to Bulletin when
 * the launch argument carries no type. Pulling to refresh calls MessageController.refreshMessage.
 * beforeSubmit and afterSubmit start and end the refresh indicator. addMessages triggers a fresh
 * getMessages for the current type. setMessages fills the adapter and hands the list back to the
 * controller through updateMessages. Load-more is switched off, and tapping an item opens another
 * screen with that MessageInfo as its argument.
 */
package ttl.android.winvest.ui.message;

import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.message.MessageController;
import ttl.android.winvest.controller.view.message.MessageView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.comm.BulletinsResp;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.message.adapter.MessageSelectedAdapter;

public class MessageImportActivity extends BaseNewActivity implements MessageView {

    private MessageController controller = new MessageController(this);
    /**
     * Stays Bulletin unless initData finds an EDDSMessageType in the launch argument.
     */
    private EDDSMessageType messageType = EDDSMessageType.Bulletin;
    private CustomRefreshView refreshView;
    private MessageSelectedAdapter adapter;

    public MessageImportActivity() {
        super(true);
    }

    @Override
    public void addMessages(List<MessageInfo> items) {
        if (items != null) {
            // Any non-null list, even an empty one, triggers a full fetch for messageType; the
            // items themselves are not used.
            controller.getMessages(true, messageType);
        }
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        refreshView.complete();
        // The error view appears only when the call failed, the result is a BulletinsResp, and the
        // adapter has no rows. If rows are already showing, a failure leaves them in place.
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (result != null && result instanceof BulletinsResp) {
                if (adapter != null && adapter.getDataCount() < 1) {
                    refreshView.setErrorView(result);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("bulletin_title"));
        }
        ttlLinearLayout rootView = findViewById(R.id.llyt_root);
        refreshView = findViewById(R.id.bulletinList);
        refreshView.setLoadMoreEnable(false);
        // The Mode2 theme uses the section background, and other themes use sys_bg_color.
        rootView.setBackgroundColorRscID(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? "sys_section_bg_color" : "sys_bg_color");
        rootView.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        // Any other argument value keeps the Bulletin default.
        if (mvArgumentValue.getArgumentValue() instanceof EDDSMessageType) {
            messageType = (EDDSMessageType) mvArgumentValue.getArgumentValue();
        }
        adapter = new MessageSelectedAdapter(this);
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_message_import;
    }

    @Override
    public void setListener() {
        super.setListener();
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                controller.refreshMessage();
            }
        });
        refreshView.setRefreshing(true);

        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object o, View v) {
                onMessageSelected(position, (MessageInfo) o, v);
            }

            public void onMessageSelected(int position, MessageInfo item, View view) {
                // The tapped MessageInfo itself is passed to screen "150005" as the launch
                // argument.
                startActivity("150005", new ActivityLaunchArgument(item));
            }
        });
    }

    @Override
    public void setMessages(List<MessageInfo> messages) {
        // A non-empty list is shown and passed back to the controller for the current type. A null
        // or empty list clears the adapter and shows the empty view.
        if (!Utils.isNullOrEmpty(messages)) {
            refreshView.showListView();
            adapter.updateData(messages);
            controller.updateMessages(messageType, messages);
        } else {
            adapter.clearData();
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setUnReadMessageCount(int count) {

    }
}
