/*
 * Maps two-digit geographic focus codes "01" to "18" to constants whose second value is an English
 * region name, falling back to UnKnow.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum FundGeoFocusType {

	/**
	 * The stored value is display text, not a translation key, yet getLabelID returns it the same
	 * way the key-based fund enums return their keys.
	 */
	GeoFocus01("01", "Global"), 
	GeoFocus02("02", "Asia (excl Japan)"), 
	GeoFocus03("03", "Asia Pacific"), 
	GeoFocus04("04", "China"), 
	GeoFocus05("05", "Hong Kong"), 
	GeoFocus06("06", "Japan"), 
	GeoFocus07("07", "Other Single Countries"), 
	GeoFocus08("08", "Emerging Market"), 
	GeoFocus09("09", "Europe"), 
	GeoFocus10("10", "UK"), 
	GeoFocus11("11", "North America"), 
	GeoFocus12("12", "Other Asian Countries"), 
	GeoFocus13("13", "Other European Countries"), 
	GeoFocus14("14", "BRIC"), 
	GeoFocus15("15", "India"), 
	GeoFocus16("16", "Korea"), 
	GeoFocus17("17", "Global Emerging Market"), 
	GeoFocus18("18", "Regional Emerging Market"), 
	UnKnow ("UnKnow","UnKnow");

	private String code;
	private String labelId;

	private FundGeoFocusType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}
	
	/**
	 * Codes compare as text, so "5" gives UnKnow while "05" gives GeoFocus05 (Hong Kong); null or
	 * empty input gives UnKnow.
	 */
	public static FundGeoFocusType getFundGeoFocusType(String code){
		if(Utils.isNullOrEmpty(code))
			return UnKnow;
		for(FundGeoFocusType fundGeoFocusType : FundGeoFocusType.values()){
			if(fundGeoFocusType.getCode().equalsIgnoreCase(code)){
				return fundGeoFocusType;
			}
		}
		return UnKnow;
	}
	

	public String getCode() {
		return code;
	}

	public String getLabelID() {
		return labelId;
	}

}
