/*
 * Holds one entry of a riskDocumentTableList as three optional text fields, which Simple XML,
 * Jackson or Gson can fill. Each field carries the same key for all three mappers, so one instance
 * reads alike from XML or JSON. Values stay as the raw strings received and no date parsing
 * happens here, so callers must interpret expiryDate and signupDate themselves.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="riskDocumentTableList", strict=false)
@Namespace(prefix="ws", reference="http://ws.itrade.com/")
public class RiskDocumentTableLoopCType implements Serializable{
	
	/**
	 * Changing this number makes instances stored earlier with Java serialization fail to load.
	 */
	private static final long serialVersionUID = 1486979624863243L;
	
	@Element(name="documentID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "documentID")
	@SerializedName("documentID")
	private String DocumentID;
	@Element(name="expiryDate", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "expiryDate")
	@SerializedName("expiryDate")
	private String ExpiryDate;
	@Element(name="signupDate", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "signupDate")
	@SerializedName("signupDate")
	private String SignupDate;
	
	public String getDocumentID() {
		return DocumentID;
	}
	public String getExpiryDate() {
		return ExpiryDate;
	}
	public String getSignupDate() {
		return SignupDate;
	}
	public void setDocumentID(String documentID) {
		DocumentID = documentID;
	}
	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}
	public void setSignupDate(String signupDate) {
		SignupDate = signupDate;
	}

}
