package ttl.android.winvest.api.wvs.model.resp.order;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Both declarations name the same URI, so child elements written with no prefix or with ns2
 * resolve to the same namespace.
 */
@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "reasonsList", strict = false)
public class ReasonsCType implements Serializable {

    private static final long serialVersionUID = -1955274003902791020L;

    // All three fields are optional and stay null when their element is absent.
    @Element(name = "action", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Action;

    @Element(name = "messageID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String MessageID;

    @Element(name = "reason", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Reason;

    /**
     * Gets the value of the action property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getAction() {
        return Action;
    }

    /**
     * Gets the value of the messageID property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getMessageID() {
        return MessageID;
    }

    /**
     * Gets the value of the reason property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getReason() {
        return Reason;
    }

}
