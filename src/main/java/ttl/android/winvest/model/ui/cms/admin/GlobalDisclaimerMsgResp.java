/*
 * Holds a disclaimer message as a code and its content text, both stored and returned unchanged
 * through plain accessors.
 */
package ttl.android.winvest.model.ui.cms.admin;

import ttl.android.winvest.api.UIModelBase;

public class GlobalDisclaimerMsgResp extends UIModelBase {

    private String messageCode;
    private String messageContent;

    public String getMessageCode() {
        return messageCode;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
