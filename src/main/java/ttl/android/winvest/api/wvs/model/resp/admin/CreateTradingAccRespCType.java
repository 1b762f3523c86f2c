/*
 * Extends BaseResponseCType with three optional fields from a CreateTradingAccResp_CType reply:
 * the account open date, an instruction ID and a sub-account ID. Each field stays null when its
 * element is absent. The date is kept as the raw string that was sent and is never parsed. There
 * are no setters, so the public methods only read these values after deserialization.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="CreateTradingAccResp_CType", strict=false)
public class CreateTradingAccRespCType extends BaseResponseCType {

	@Element(name="acOpenDate", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvAcOpenDate;
	
	@Element(name="instructionID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvInstructionID;
	
	@Element(name="subAccountID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvSubAccountID;

	/**
	 * @return the mvAcOpenDate
	 */
	public String getAcOpenDate() {
		return mvAcOpenDate;
	}
	/**
	 * @return the mvInstructionID
	 */
	public String getInstructionID() {
		return mvInstructionID;
	}
	/**
	 * @return the mvSubAccountID
	 */
	public String getSubAccountID() {
		return mvSubAccountID;
	}	
}
