package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Login payload sent as the nested "data" object. JSON names are case-sensitive: "Agreement" is
 * capitalised unlike the rest, so keep it as is. Every value, including isDummy, is a string.
 */
public class MDSMsgLoginDataReq implements Serializable{
	
	//Data Members
	@JsonProperty(value="Agreement", required=false)
	private String Agreement;
	
	@JsonProperty(value="device", required=false)
	private String Device;
	
	@JsonProperty(value="email", required=false)
	private String Email;
	
	@JsonProperty(value="entity", required=false)
	private String Entity;
	
	@JsonProperty(value="extSess", required=false)
	private String ExtSess;
	
	@JsonProperty(value="isDummy", required=false)
	private String IsDummy;
	
	@JsonProperty(value="language", required=false)
	private String Language;
	
	/**
	 * Passcode goes out under the wire name "password"; renaming the field leaves the JSON key
	 * unchanged.
	 */
	@JsonProperty(value="password", required=false)
	private String Passcode;
	
	@JsonProperty(value="pushId", required=false)
	private String PushId;
	
	@JsonProperty(value="pushRefId", required=false)
	private String PushRefId;
	
	@JsonProperty(value="token", required=false)
	private String Token;
	
	public MDSMsgLoginDataReq(){
	}
	
	//Public Methods
	
	/**
	 * Agreement
	 * @param agreement Agreement
	 */
	public void setAgreement(String agreement) {
		Agreement = agreement;
	}
	
	/**
	 * Device
	 * @param deivce Device
	 */
	public void setDevice(String deivce) {
		Device = deivce;
	}
	
	/**
	 * Email
	 * @param email Email
	 */
	public void setEmail(String email) {
		Email = email;
	}
	
	/**
	 * Entity
	 * @param entity Entity
	 */
	public void setEntity(String entity) {
		Entity = entity;
	}
	
	/**
	 * ExtSess
	 * @param extSess ExtSess
	 */
	public void setExtSess(String extSess) {
		ExtSess = extSess;
	}
	
	/**
	 * IsDummy
	 * @param isDummy IsDummy
	 */
	public void setIsDummy(String isDummy) {
		IsDummy = isDummy;
	}
	
	/**
	 * Language
	 * @param language Language
	 */
	public void setLanguage(String language) {
		Language = language;
	}
	
	/**
	 * Passcode
	 * @param passcode Passcode
	 */
	public void setPasscode(String passcode) {
		Passcode = passcode;
	}
	
	/**
	 * PushId
	 * @param pushId PushId
	 */
	public void setPushId(String pushId) {
		PushId = pushId;
	}
	
	/**
	 * PushRefId
	 * @param pushRefId PushRefId
	 */
	public void setPushRefId(String pushRefId) {
		PushRefId = pushRefId;
	}
	
	/**
	 * Token
	 * @param token Token
	 */
	public void setToken(String token) {
		Token = token;
	}

}
