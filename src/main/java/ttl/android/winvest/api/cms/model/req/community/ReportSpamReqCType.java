package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

/**
 * Fields for a spam report. Each field has a getter and a setter.
 */
public class ReportSpamReqCType extends CmsBaseRequsetCType {
	@Element(name = "type", required = false)
	@JsonProperty(value = "type", required = false)
	private String Type;
	
	@Element(name = "id", required = false)
	@JsonProperty(value = "id", required = false)
	private String ID;
	
	@Element(name = "spam_value", required = false)
	@JsonProperty(value = "spam_value", required = false)
	private String SpamValue ;
	
	@Element(name = "spam_text", required = false)
	@JsonProperty(value = "spam_text", required = false)
	private String SpamText;

	/**
	 * @return the type
	 */
	public String getType() {
		return Type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		Type = type;
	}

	/**
	 * @return the iD
	 */
	public String getID() {
		return ID;
	}

	/**
	 * @param iD the iD to set
	 */
	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * @return the spamValue
	 */
	public String getSpamValue() {
		return SpamValue;
	}

	/**
	 * @param spamValue the spamValue to set
	 */
	public void setSpamValue(String spamValue) {
		SpamValue = spamValue;
	}

	/**
	 * @return the spamText
	 */
	public String getSpamText() {
		return SpamText;
	}

	/**
	 * @param spamText the spamText to set
	 */
	public void setSpamText(String spamText) {
		SpamText = spamText;
	}
	
	@Override
	public String toUrlString() {
		// The keys always appear in the order type, id, spam_value, spam_text, followed by the
		// base class part. A field left unset is written as null rather than dropped.
		return "type="+Type+"&id="+ID+
               "&spam_value="+SpamValue+"&spam_text="+encodeUrlValue(SpamText)+super.toUrlString();
	}
}
