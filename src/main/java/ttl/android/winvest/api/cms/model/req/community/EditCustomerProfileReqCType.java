/*
 * Collects the optional fields of a profile edit and builds a query string from only those that
 * are set. Nick alone passes through encodeUrlValue. setTimezone replaces the base class's setter,
 * so the value lands in this class's own field.
 */
package ttl.android.winvest.api.cms.model.req.community;


import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class EditCustomerProfileReqCType extends CmsBaseRequsetCType {
	
	@JsonProperty(value = "id", required = false)
	@Element(name = "id", required = false)
	private String ID;
	public void setID(String aID){
		this.ID = aID;
	}
	
	/**
	 * Avatar, like every field here except nick, is concatenated without encodeUrlValue.
	 */
	@JsonProperty(value = "avatar", required = false)
	@Element(name = "avatar", required = false)
	private String Avatar;
	public void setAvatar(String aAvatar){
		this.Avatar = aAvatar;
	}
	
	@JsonProperty(value = "nick", required = false)
	@Element(name = "nick", required = false)
	private String Nick;
	public void setNick(String aNick){
		this.Nick = aNick;
	}
	
	@JsonProperty(value = "desc", required = false)
	@Element(name = "desc", required = false)
	private String Desc;
	public void setDesc(String aDesc){
		this.Desc = aDesc;
	}
	
	@JsonProperty(value = "gender", required = false)
	@Element(name = "gender", required = false)
	private String Gender;
	public void setGender(String aGender){
		this.Gender = aGender;
	}
	
	@JsonProperty(value = "birth", required = false)
	@Element(name = "birth", required = false)
	private String Birth;
	public void setBirth(String aBirth){
		this.Birth = aBirth;
	}
	
	@JsonProperty(value = "timezone", required = false)
	@Element(name = "timezone", required = false)
	private String Timezone;
	/**
	 * Overrides the base setter. The value is stored only in this class's Timezone field, which
	 * toUrlString writes.
	 */
	@Override
	public void setTimezone(String aTimezone){
		this.Timezone = aTimezone;
	}
	
	@JsonProperty(value = "region", required = false)
	@Element(name = "region", required = false)
	private String Region;
	public void setRegion(String aRegion){
		this.Region = aRegion;
	}
	
	@JsonProperty(value = "phone", required = false)
	@Element(name = "phone", required = false)
	private String Phone;
	public void setPhone(String aPhone){
		this.Phone = aPhone;
	}
	
	/**
	 * Pairs are written in a fixed order: avatar, nick, desc, gender, birth, region, timezone,
	 * phone, then the base part.
	 */
	public String toUrlString() {
		// Each non-null field adds "&key=value", so an empty string is still sent while null is
		// skipped. ID is not written here.
		String aResult = (Avatar == null ? "":"&avatar="+Avatar)
				+ (Nick == null ? "":"&nick="+encodeUrlValue(Nick))
				+ (Desc == null ? "":"&desc="+Desc)
				+ (Gender == null ? "":"&gender="+Gender)
				+ (Birth == null ? "":"&birth="+Birth)
				+ (Region == null ? "":"&region="+Region)
				+ (Timezone == null ? "":"&timezone="+Timezone)
				+ (Phone == null ? "":"&phone="+Phone)
				+ super.toUrlString();
		// Drops everything up to and including the first '&'. When at least one field is set, that
		// is the leading '&', so nick "Bo" and gender "M" with the rest null turn &nick=<encoded
		// Bo>&gender=M plus the base part into nick=<encoded Bo>&gender=M plus the base part.
		aResult = (aResult.contains("&") ? aResult.substring(aResult.indexOf("&") +1 , aResult.length()):aResult);
		return aResult;
	}

}
