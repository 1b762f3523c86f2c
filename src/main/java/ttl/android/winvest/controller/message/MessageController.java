/*
 * Builds message lists for a MessageView from three sources: the local MessageManager store, the
 * client message box servlet on the stock channel, and a bulletin servlet chosen from the
 * company's "Bulletins" property, whose results are also written to the CMS message DAO. Each
 * operation that proceeds calls the view's beforeSubmit first and ends with afterSubmit, either
 * from a request callback's onSuccess or, for local reads, with a success response built on the
 * spot. getMessageTypes builds one summary per configured message type, and updateMessages
 * forwards only the unread messages of a list for update.
 */
package ttl.android.winvest.controller.message;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.message.MessageView;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MessageChannel;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.ClientMsgBoxReq;
import ttl.android.winvest.model.req.comm.BulletinsReq;
import ttl.android.winvest.model.ui.admin.ClientMsgBoxResp;
import ttl.android.winvest.model.ui.admin.ClientMsgInfo;
import ttl.android.winvest.model.ui.comm.BulletinsResp;
import ttl.android.winvest.model.ui.comm.BulletinsRowsInfo;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.db.MessageDAO;
import ttl.android.winvest.runtime.db.MessageDaoFactory;

/**
 * The Class MessageController.
 */

public class MessageController extends ViewController<MessageView> {

    public MessageController(MessageView view) {
        super(view);
    }

    /**
     * Summary of a message type: the latest message with the count of unread messages,
     * or a "no news" placeholder when there are none.
     */

    private MessageInfo getMessageSummary(EDDSMessageType type) {
        // A null or empty list leaves the summary as the placeholder, with its text set to the
        // "label_no_news" label and a count of zero.
        List<MessageInfo> list = MessageManager.getInstance().getMessages(type);
        MessageInfo summary = new MessageInfo();
        summary.setMessage(mvLanguageManager.getLabel("label_no_news"));
        int count = 0;
        if (!Utils.isNullOrEmpty(list)) {
            // Starts from the first element and replaces it only with a strictly later time, so
            // ties keep the earlier position; for times 10:00, 12:00, 12:00 the first 12:00 entry
            // wins. The unread count covers the whole list, not just messages up to the latest.
            MessageInfo last = list.get(0);
            for (MessageInfo msg : list) {
                if (!msg.isRead()) {
                    count++;
                }
                if (msg.getMsgDateTime().after(last.getMsgDateTime())) {
                    last = msg;
                }
            }
            // The summary becomes the latest list element itself, with no copy made here, so the
            // type and count below are set on that object.
            summary = last;
        }
        summary.setMsgType(type);
        summary.setCount(count);
        return summary;
    }

    /**
     * Does nothing when not logged in, and in that case the view gets neither beforeSubmit nor
     * afterSubmit.
     */
    public void gainMessages(String msgType) {
        if (!isLogin()) {
            return;
        }
        mvView.beforeSubmit();
        ClientMsgBoxReq req = new ClientMsgBoxReq();
        req.setMsgType(msgType);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSClientMessageBoxServlet", req,
                                                    new RequestCallback() {

                                                        @Override
                                                        protected void onSuccess(UIModelBase response) {
                                                            // afterSubmit runs whatever the status, but
                                                            // setMessages runs only on success, so a failed
                                                            // reply leaves the view's current list in place.
                                                            ClientMsgBoxResp resp = (ClientMsgBoxResp) response;
                                                            if (WinvestServicesValidatorManager
                                                                    .isSuccessStatus(response)) {

                                                                List<MessageInfo> list = new ArrayList<MessageInfo>();
                                                                if (!Utils.isNullOrEmpty(resp.getMsgList())) {
                                                                    MessageInfo message;
                                                                    for (ClientMsgInfo info : resp.getMsgList()) {
                                                                        message = new MessageInfo();
                                                                        // The server's creation time string is parsed with
                                                                        // DateUtility.strToDate.
                                                                        message.setMsgDateTime(
                                                                                DateUtility.strToDate(
                                                                                        info.getCreationTime()));
                                                                        message.setMessage(info.getMessage());
                                                                        message.setMsgId(info.getRowID());
                                                                        message.setMsgType(info.getMsgType());
                                                                        // The language is taken from the current preference
                                                                        // when the reply arrives, not from the server data.
                                                                        message.setLang(WinvestPreferenceManager
                                                                                                .getInstance()
                                                                                                .getLanguage().getValue());
                                                                        list.add(message);
                                                                    }
                                                                }
                                                                mvView.setMessages(list);
                                                            }
                                                            mvView.afterSubmit(resp);
                                                        }

                                                    });

    }

    /**
     * Summaries follow the order of the configured types, and no beforeSubmit or afterSubmit is
     * called here.
     */
    public void getMessageTypes() {
        List<MessageInfo> list = new ArrayList<>();
        for (EDDSMessageType type : WinvestConfig.getInstance().getSupportMessageTypes()) {
            list.add(getMessageSummary(type));
        }
        mvView.setMessages(list);
    }

    public void getMessages(boolean isLogin, EDDSMessageType type) {
        mvView.beforeSubmit();
        List<MessageInfo> list = MessageManager.getInstance().getMessages(type);
        // The company property is unboxed to a boolean before the null check on the list. Sorting
        // uses MessageInfo's natural order and works in place on the list returned by the manager.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("MessageSortByTime") && list != null) {
            Collections.sort(list);
        }
        mvView.setMessages(list);
        // A success response is built here so the view finishes through the same afterSubmit path
        // as the network calls.
        UIModelBase response = new UIModelBase();
        response.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        mvView.afterSubmit(response);
    }

    public void refreshMessage() {
        // The map supplies the keys preLoginEnable, Enable, Name (the server channel) and WebLink
        // (the servlet).
        Map<String, Object> property = (Map<String, Object>) WinvestConfig.getInstance().getCompanyProperty(
                "Bulletins");
        boolean preLoginEnable = Utils.parseBoolean(property.get("preLoginEnable"));
        // Returns only when preLoginEnable is true and the default channel is not logged in; when
        // it is false, the login state is not checked.
        if (preLoginEnable && !LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
            return;
        }

        // A disabled configuration returns before beforeSubmit, so the view gets no callbacks.
        boolean enable = Utils.parseBoolean(property.get("Enable"));
        if (!enable) {
            return;
        }
        mvView.beforeSubmit();
        ServerChannel channel = ServerChannel.getChannel((String) property.get("Name"));
        String servlet = (String) property.get("WebLink");
        UIReqBaseModel req = new BulletinsReq();
        req.setMarketCode(WinvestPreferenceManager.getInstance().getMarketID().getCode());
        ServletFactoryManager.getInstance().enqueue(channel, servlet, req, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase response) {
                BulletinsResp resp = (BulletinsResp) response;
                if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                    List<MessageInfo> list = new ArrayList<MessageInfo>();
                    if (!Utils.isNullOrEmpty(resp.getRowsInfoList())) {
                        MessageInfo message;
                        for (BulletinsRowsInfo info : resp.getRowsInfoList()) {
                            message = new MessageInfo();
                            message.setTitle(info.getTitle());
                            message.setMsgDateTime(info.getTimeStamp());
                            // An empty body falls back to the title, so the message text is never
                            // left blank while a title exists.
                            message.setMessage(Utils.isNullOrEmpty(info.getBody()) ? info.getTitle() : info.getBody());
                            message.setMsgId(info.getID());
                            message.setMsgType(EDDSMessageType.Bulletin);
                            message.setRead(info.isRead());
                            message.setLang(WinvestPreferenceManager.getInstance().getLanguage().getValue());
                            list.add(message);
                        }
                    }
                    // A non-empty list is stored with addMessages(list, true) and appended to the
                    // view. An empty but successful reply deletes every stored CMS message and
                    // leaves the view's list untouched.
                    MessageDAO dao = MessageDaoFactory.getInstance().getMessageDao(MessageChannel.CMS);
                    if (!Utils.isNullOrEmpty(list)) {
                        dao.addMessages(list, true);
                        mvView.addMessages(list);
                    } else {
                        dao.deleteAllMessage();
                    }
                }
                // The raw response goes to afterSubmit, whether or not the status was a success.
                mvView.afterSubmit(response);
            }

        });

    }

    /**
     * Passes the unread messages of the list to the message manager for update.
     *
     * @param messages the messages
     */
    public void updateMessages(EDDSMessageType type, List<MessageInfo> messages) {
        // A null or empty list returns before beforeSubmit, so the view gets no callbacks.
        if (Utils.isNullOrEmpty(messages)) {
            return;
        }
        mvView.beforeSubmit();
        // Only unread messages are kept; if every message is read, an empty list is still sent to
        // the manager.
        List<MessageInfo> list = new ArrayList<MessageInfo>();
        for (MessageInfo msg : messages) {
            if (!msg.isRead()) {
                list.add(msg);
            }
        }
        MessageManager.getInstance().updateMessages(type, list, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase response) {
                mvView.afterSubmit(response);
            }

        });
    }

}
