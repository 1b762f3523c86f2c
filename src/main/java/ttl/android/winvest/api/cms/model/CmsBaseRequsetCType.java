/*
 * Adds the consumer credentials and timezone shared by the CMS request types, mapped to the same
 * wire names for Jackson, Gson and Simple XML, and builds the common query-string tail for those
 * requests. Subclasses start their own fragment without a leading ampersand and then append
 * super.toUrlString(), which always begins with one.
 */
package ttl.android.winvest.api.cms.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.welnerix.utility.Utils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseRequsetCType;

public class CmsBaseRequsetCType extends BaseRequsetCType {

	@JsonProperty(value = "consumer_id", required = false)
	@SerializedName("consumer_id")
	@Element(name = "consumer_id", required = false)
	@Namespace(reference = "http://ws.broker.example/")
	private String ConsumerID;

	@JsonProperty(value = "consumer_secret", required = false)
	@SerializedName("consumer_secret")
	@Element(name = "consumer_secret", required = false)
	@Namespace(reference = "http://ws.broker.example/")
	private String ConsumerSecret;
	
	@JsonProperty(value = "timezone", required = false)
	@SerializedName("timezone")
	@Element(name = "timezone", required = false)
	@Namespace(reference = "http://ws.broker.example/")
	private String Timezone;

	@JsonIgnore
	public String getConsumerID() {
		return ConsumerID;
	}

	@JsonIgnore
	public String getConsumerSecret() {
		return ConsumerSecret;
	}

	@JsonIgnore
	public String getTimezone() {
		return Timezone;
	}
	
	@JsonIgnore
	public void setConsumerID(String pvConsumerID) {
		ConsumerID = pvConsumerID;
	}

	@JsonIgnore
	public void setConsumerSecret(String pvConsumerSecret) {
		ConsumerSecret = pvConsumerSecret;
	}

	@JsonIgnore
	public void setTimezone(String pvTimezone) {
		Timezone = pvTimezone;
	}
	
	@Override
	public String toUrlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("&deviceID=");
		sb.append(encodeUrlValue(getDeviceID()));
		sb.append("&language=");
		sb.append(encodeUrlValue(getLanguage()));
		sb.append(!Utils.isNullOrEmpty(ConsumerID) ? "&consumer_id=" + encodeUrlValue(ConsumerID) : "");
		sb.append(!Utils.isNullOrEmpty(ConsumerSecret) ? "&consumer_secret=" + encodeUrlValue(ConsumerSecret) : "");
		sb.append("&Version=");
		sb.append(encodeUrlValue(getVersion()));
		return sb.toString();
	}

}
