/*
 * Holds one email address that can be read either from JSON through Jackson or from XML through
 * Simple XML, both under the name emailAddress; in XML the element may be absent.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ContactEmailDataCType implements Serializable
{
	@Element(name="emailAddress", required=false)
	@JsonProperty("emailAddress")
	private String EmailAddress;

	public String getEmailAddress()
	{
		return EmailAddress;
	}

	public void setEmailAddress(String emailAddress)
	{
		EmailAddress = emailAddress;
	}
}
