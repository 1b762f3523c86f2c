/*
 * Message-box response that adds a list of message entries to the base response fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="ClientMessageBoxResp_CType", strict=false)
public class ClientMsgBoxRespCType extends BaseResponseCType {

	/**
	 * Inline, so repeated clientMessageList elements sit directly under the response with no
	 * wrapper element; if none appear, the field stays null rather than empty.
	 */
	@JsonProperty("clientMessageList")
	@ElementList(inline=true, required=false, type=ClientMsgBoxResultCType.class, name="clientMessageList")
	@Namespace(reference="http://ws.itrade.com/")
	private List<ClientMsgBoxResultCType> MessageList;

	public List<ClientMsgBoxResultCType> getMessageList() {
		return MessageList;
	}
	
	
}
