package ttl.android.winvest.controller.view.message;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.db.MessageInfo;

public interface MessageView extends ViewBase {
	/**
	 * @param messages the messages to set
	 */
	void setMessages(List<MessageInfo> messages);
	
	/**
	 * @param messages the messages to add
	 */
	void addMessages(List<MessageInfo> messages);
	
	/**
	 * Receives the unread count on its own, apart from the message lists, so the count can be
	 * shown without a list update.
	 */
	void setUnReadMessageCount(int unReadCount);

}
