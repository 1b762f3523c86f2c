/*
 * Request that submits client identity details for validation, written by Simple XML under the
 * root ClientIdentityNumberValidationReq_CType in the service namespace. Besides the client ID it
 * carries an ID number and type, an input index and a joint-account ID number. All are optional
 * strings, and any left null are omitted from the XML.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "ClientIdentityNumberValidationReq_CType", strict = false)
public class ValidateClientIdentityNumberReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 8546058838151553901L;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "IDNumber", required = false)
	protected String IDNumber;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "IDType", required = false)
	protected String IDType;

	/**
	 * The Java name InputIndex differs from the XML element name index. The accessors follow the
	 * Java name, so renaming the field leaves the XML unchanged as long as the annotation stays.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "index", required = false)
	protected String InputIndex;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "jointAccIDNumber", required = false)
	protected String JointAccIDNumber;

	/**
	 * The element clientID is stored in mvClientID and exposed through getClientID and
	 * setClientID.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	protected String mvClientID;

	public String getClientID() {
		return mvClientID;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public String getIDType() {
		return IDType;
	}

	public String getInputIndex() {
		return InputIndex;
	}

	public String getJointAccIDNumber() {
		return JointAccIDNumber;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public void setIDType(String IDType) {
		this.IDType = IDType;
	}

	public void setInputIndex(String inputIndex) {
		InputIndex = inputIndex;
	}

	public void setJointAccIDNumber(String jointAccIDNumber) {
		JointAccIDNumber = jointAccIDNumber;
	}

}
