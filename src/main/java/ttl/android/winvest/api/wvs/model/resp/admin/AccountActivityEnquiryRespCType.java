/*
 * Response for an account activity enquiry that collects every activityRecord element into one
 * list. The list is inline, so the records sit directly under the response root with no wrapper
 * element.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "AccountActivityEnquiryResp_CType", strict = false)
public class AccountActivityEnquiryRespCType extends BaseResponseCType {

	private static final long serialVersionUID = 7624734466954184L;

	/**
	 * When the response has no activityRecord elements, the list can stay null instead of empty,
	 * so callers should check for null before iterating.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@ElementList(name = "activityRecord", type = AccountActivityEnquiryRecordCType.class, inline = true, required = false)
	private List<AccountActivityEnquiryRecordCType> AccountActivityEnquiryRecordList;

	public List<AccountActivityEnquiryRecordCType> getAccountActivityEnquiryRecordList() {
		return AccountActivityEnquiryRecordList;
	}

	public void setAccountActivityEnquiryRecordList(
			List<AccountActivityEnquiryRecordCType> accountActivityEnquiryRecordList) {
		AccountActivityEnquiryRecordList = accountActivityEnquiryRecordList;
	}
}
