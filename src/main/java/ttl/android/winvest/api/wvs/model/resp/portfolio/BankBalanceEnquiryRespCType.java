/*
 * Holds the parsed bank balance enquiry reply for one client. Simple XML fills the client ID and a
 * list of BankBalanceLoopCType rows, and the getters hand both to callers. Unknown elements are
 * skipped because the root is not strict.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "BankBalanceEnquiryResp_CType", strict = false)
public class BankBalanceEnquiryRespCType extends BaseResponseCType {
	private static final long serialVersionUID = 7332286354975387332L;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvClientID;
	/**
	 * Inline means the rows sit directly under the root as repeated elements with no wrapper
	 * element. When none arrive, the field stays null rather than becoming an empty list.
	 */
	@ElementList(inline = true, name = "bankBalanceList", required = false, type = BankBalanceLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<BankBalanceLoopCType> mvList;

	/**
	 * @return the mvClientID
	 */
	public String getClientID() {
		return mvClientID;
	}

	/**
	 * @return the mvList
	 */
	public List<BankBalanceLoopCType> getList() {
		return mvList;
	}

	/**
	 * @param pvClientID
	 *            the clientID to set
	 */
	public void setClientID(String pvClientID) {
		this.mvClientID = pvClientID;
	}

	/**
	 * @param pvList
	 *            the list to set
	 */
	public void setList(List<BankBalanceLoopCType> pvList) {
		this.mvList = pvList;
	}

}
