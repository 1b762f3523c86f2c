/*
 * One entry of a broker investor code list, written as a brokerInvestorCodeList element. It does
 * not extend the base request type; it implements Serializable directly, so it carries only its
 * own six fields and none of the base request data. It holds a broker ID, an internal key, a
 * status, a mode and a lowest and highest investor code, all as optional strings with plain
 * accessors.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The class level namespace adds the ws prefix to the element, and each field repeats the same
 * namespace reference.
 */
@Namespace(reference = "http://ws.itrade.com/", prefix = "ws")
@Root(name = "brokerInvestorCodeList", strict = false)
public class BrokerInvestorCodeLoopReqCType implements Serializable{

	
	@Element(name ="brokerID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvBrokerID;

	@Element(name ="internalKey", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvInternalKey;

	@Element(name ="investorCodeStatus", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvInvestorCodeStatus;	
	
	/**
	 * The lowest and highest codes are both strings, so nothing here compares them. A minimum
	 * greater than the maximum is sent unchanged.
	 */
	@Element(name ="maxInvestorCode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMaxInvestorCode;
	
	@Element(name ="minInvestorCode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMinInvestorCode;	
	
	/**
	 * The mode is free text. The class does not limit it to any set of values.
	 */
	@Element(name ="mode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMode;

	public String getBrokerID() {
		return mvBrokerID;
	}

	public String getInternalKey() {
		return mvInternalKey;
	}

	public String getInvestorCodeStatus() {
		return mvInvestorCodeStatus;
	}

	public String getMaxInvestorCode() {
		return mvMaxInvestorCode;
	}

	public String getMinInvestorCode() {
		return mvMinInvestorCode;
	}

	public String getMode() {
		return mvMode;
	}

	public void setBrokerID(String mvBrokerID) {
		this.mvBrokerID = mvBrokerID;
	}

	public void setInternalKey(String mvInternalKey) {
		this.mvInternalKey = mvInternalKey;
	}

	public void setInvestorCodeStatus(String mvInvestorCodeStatus) {
		this.mvInvestorCodeStatus = mvInvestorCodeStatus;
	}

	public void setMaxInvestorCode(String mvMaxInvestorCode) {
		this.mvMaxInvestorCode = mvMaxInvestorCode;
	}

	public void setMinInvestorCode(String mvMinInvestorCode) {
		this.mvMinInvestorCode = mvMinInvestorCode;
	}

	public void setMode(String mvMode) {
		this.mvMode = mvMode;
	}
}
