/*
 * Builds the query for a paged comment list, in which type is optional and page and size are
 * always written.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.Utils;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class AllCommentReqCType extends CmsBaseRequsetCType {
    @JsonProperty(value = "type", required = false)
    @Element(name = "type", required = false)
    private String MessageType;

    public void setMessageType(String aMessageType) {
        MessageType = aMessageType;
    }

    /**
     * Page and size are ints, so values that are never set are sent as 0.
     */
    @JsonProperty(value = "page", required = false)
    @Element(name = "page", required = false)
    private int CommentPage;

    public void setCommentPage(int aCommentPage) {
        CommentPage = aCommentPage;
    }

    @JsonProperty(value = "size", required = false)
    @Element(name = "size", required = false)
    private int CommentSize;

    public void setCommentSize(int aSize) {
        CommentSize = aSize;
    }

    public String toUrlString() {
        // When Utils.isNullOrEmpty returns false for the type, the type leads: "news" with page 1
        // and size 20 gives type=news&page=1&size=20. Otherwise type is left out and the text
        // starts page=1&size=20. The base part follows in both cases.
        if (!Utils.isNullOrEmpty(MessageType))
            return "type=" + MessageType + "&page=" + CommentPage + "&size=" + CommentSize + super.toUrlString();
        else
            return "page=" + CommentPage + "&size=" + CommentSize + super.toUrlString();
    }
}
