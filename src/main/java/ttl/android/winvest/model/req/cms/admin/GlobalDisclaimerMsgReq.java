/*
 * Pairs a MessageNo enum value with a URL path string for a global disclaimer message request; the
 * enum limits messageCode to MessageNo's constants or null.
 */
package ttl.android.winvest.model.req.cms.admin;

import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class GlobalDisclaimerMsgReq extends UIReqBaseModel {
    private MessageNo messageCode;
    private String urlPath;
    
    public MessageNo getMessageCode() {
        return messageCode;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setMessageCode(MessageNo messageCode) {
        this.messageCode = messageCode;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

}
