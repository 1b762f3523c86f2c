/*
 * Wraps one message ID entry from the msgIDList elements of an e-message notification reply.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
@Root(name = "msgIDList", strict = false)
public class MsgIDLoopCType implements Serializable {
	private static final long serialVersionUID = 130170207875338453L;
	// messageID is the only field, so each list item carries a single optional ID string. The
	// field is null when the tag is missing.
	@Element(name = "messageID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMessageID;

	public String getMessageID() {
		return mvMessageID;
	}

	public void setMessageID(String messageID) {
		this.mvMessageID = messageID;
	}
}
