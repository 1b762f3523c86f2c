/*
 * Maps two-digit sector codes "01" to "11" to constants carrying English sector names, with UnKnow
 * for anything else.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum FundSectorType {

	Biotechnology("01", "Biotechnology"),
	ConsumerGoods("02", "Consumer Goods"),
	ConsumerServices("03", "Consumer Services"),
	EnergyNaturalResources("04", "Energy & Natural Resources"),
	Financials("05", "Financials"),
	HealthCare("06", "Health Care"),
	IndustrialGoods("07", "Industrial Goods"),
	InformationTechnology("08", "Information Technology"),
	PropertyConstruction("09", "Property & Construction"),
	Telecommunications("10", "Telecommunications"),
	Utilities("11", "Utilities"),
	UnKnow ("UnKnow", "UnKnow");
	
	private String code;
	private String labelId;

	private FundSectorType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}
	
	/**
	 * Codes compare as strings, so "05" gives Financials but "5" gives UnKnow; null and empty
	 * input return UnKnow without scanning, and the literal code "unknow" matches UnKnow itself.
	 */
	public static FundSectorType getFundSectorType(String code){
		if(Utils.isNullOrEmpty(code))
			return UnKnow;
		for(FundSectorType fundSectorType : FundSectorType.values()){
			if(fundSectorType.getCode().equalsIgnoreCase(code)){
				return fundSectorType;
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
