/*
 * Holds one report-spam option with id, name and spamText strings, mapped from JSON or XML under
 * those keys. Each is optional and stays null when missing; the getters only return the stored
 * values.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class RetrieveReportSpamInfoCType implements Serializable{

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getSpamText() {
		return SpamText;
	}

	@JsonProperty("id")
	@Element(name = "id", required = false)
    private String ID; 
	
	@JsonProperty("name")
	@Element(name = "name", required = false)
    private String Name;
	
	@JsonProperty("spamText")
	@Element(name = "spamText", required = false)
    private String SpamText;
	
}
