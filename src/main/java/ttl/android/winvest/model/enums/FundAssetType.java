/*
 * Maps fund asset type codes, the two-digit strings "01" to "17" plus "All", to constants with
 * label keys, and resolves unknown codes to UnKnow.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

/**
 * Fund asset types enumeration
 */
public enum FundAssetType {

    /**
     * All is the one entry whose code is a word rather than digits, so getFundAssetType("all")
     * also returns it.
     */
    All("All", "all_title"), 
    Allocation("01", "label_fund_asset_type_allocation"), 
    Alternative("02", "label_fund_asset_type_alternative"), 
    Commodities("03", "label_fund_asset_type_commodities"), 
    Convertibles("04", "label_fund_asset_type_convertibles"), 
    Equity("05", "label_fund_asset_type_equity"), 
    FixedIncome("06", "label_fund_asset_type_fixed_income"), 
    Miscellaneous("07", "label_fund_asset_type_miscellaneous"),
    MoneyMarket("08", "label_fund_asset_type_money_market"), 
    Property("09", "label_fund_asset_type_property"), 
    TaxPreferred("10", "label_fund_asset_type_tax_preferred"),
    MixedMultiAsset("11", "label_fund_asset_type_mixed_multi_asset"), 
    AsianBridge("12", "label_fund_asset_type_asian_bridge"), 
    FundOfFund("13", "label_fund_asset_type_fund_of_fund"),
    Bond("14", "label_fund_asset_type_bond"), 
    CloseEndFund("15", "label_fund_asset_type_close_end_fund"), 
    HashFund("16", "label_fund_asset_type_hash_fund"),
    OpenEndFund("17", "label_fund_asset_type_open_end_fund"), 
    UnKnow ("UnKnow","");
	
	private String code;
	private String labelId;

	private FundAssetType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}
	
	/**
	 * Codes compare as strings, not numbers, so "1" matches nothing and gives UnKnow while "01"
	 * gives Allocation; null or empty input also gives UnKnow.
	 */
	public static FundAssetType getFundAssetType(String code){
		if(Utils.isNullOrEmpty(code))
			return UnKnow;
		for(FundAssetType fundAssetType : FundAssetType.values()){
			// Ignoring case only changes the outcome for "All" and "UnKnow", since the other codes
			// are digits.
			if(fundAssetType.getCode().equalsIgnoreCase(code)){
				return fundAssetType;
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
