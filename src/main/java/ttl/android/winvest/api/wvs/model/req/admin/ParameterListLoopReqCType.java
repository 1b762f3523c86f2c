/*
 * One parameter entry made of a mode, an ID and a value, written by Simple XML as a parameterList
 * element. It does not extend the base request type, so it carries only these three optional
 * string elements.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Unlike the request roots, this class declares the namespace with the ws prefix at class level,
 * so the element itself is qualified with that prefix.
 */
@Root(name = "parameterList", strict = false)
@Namespace(reference = "http://ws.itrade.com/", prefix = "ws")
public class ParameterListLoopReqCType implements Serializable {
	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMode;
	
	@Element(name = "parameterID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvParameterID;
	
	@Element(name = "parameterValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvParameterValue;

	public String getMode() {
		return mvMode;
	}

	public String getParameterID() {
		return mvParameterID;
	}

	public String getParameterValue() {
		return mvParameterValue;
	}

	public void setMode(String mvMode) {
		this.mvMode = mvMode;
	}

	public void setParameterID(String mvParameterID) {
		this.mvParameterID = mvParameterID;
	}

	public void setParameterValue(String mvParameterValue) {
		this.mvParameterValue = mvParameterValue;
	}

}
