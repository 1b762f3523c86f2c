/*
 * Collects the CMS messages returned by an enquiry as a list of CMSMessageLoopCType entries, on
 * top of the fields of BaseResponseCType.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "CMSEnquiryResp_CType", strict = false)
public class CMSEnquiryRespCType extends BaseResponseCType {
	private static final long serialVersionUID = 2044177970579634986L;

	/**
	 * inline = true means the CMSMessageList entries repeat directly inside the response, with no
	 * wrapping element. When no entry appears, the list stays null rather than empty.
	 */
	@ElementList(inline = true, name = "CMSMessageList", required = false, type = CMSMessageLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<CMSMessageLoopCType> mvMessages;

	public List<CMSMessageLoopCType> getMessages() {
		return mvMessages;
	}

	public void setMessages(List<CMSMessageLoopCType> messages) {
		this.mvMessages = messages;
	}

	
}
