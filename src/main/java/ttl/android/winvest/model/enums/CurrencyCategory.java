/*
 * Pairs each currency code with its label id. getCurrency turns a code string back into a constant
 * and falls back to Unkown instead of returning null, so callers can read getCode and getLabelID
 * on the result without a null check.
 */
package ttl.android.winvest.model.enums;

/**
 * Enum class for currency types
 */
public enum CurrencyCategory {
	All("All", "label_currency_category_all"), 
	HKD("HKD", "label_currency_hkd"), 
	USD("USD", "label_currency_usd"), 
	VND("VND", "label_currency_vnd"),
	CNY("CNY", "label_currency_cny"), 
	RMB("RMB", "label_currency_rmb"),
	CNH("CNH", "label_currency_cnh"), 
	USH("USH", "label_currency_ush"),
	AUD("AUD", "label_currency_aud"), 
	JPY("JPY", "label_currency_jpy"), 
    PHP("PHP", "label_currency_php"), 
	SGD("SGD", "label_currency_sgd"), 
	SGD_EQD("SGD_EQD", "label_currency_sgd_eqd"), 
	THD("THD","label_currency_thd"), 
	MYR("MYR","label_currency_myr"),
	CAD("CAD","label_currency_cad"), 
	CHF("CHF","label_currency_chf"), 
	EUR("EUR","label_currency_eur"), 
	IDR("IDR","label_currency_idr"),
	KRW("KRW","label_currency_krw"), 
	TWD("TWD","label_currency_twd"), 
	GBP("GBP","label_currency_gbp"), 
	NZD("NZD","label_currency_nzd"),
	Unkown("", "");

	private String code;
	private String labelId;

	private CurrencyCategory(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}

	public String getCode() {
		return code;
	}

	public String getLabelID() {
		return labelId;
	}

	/**
	 * Matching is exact and case-sensitive, so 'USD' gives USD but 'usd' gives Unkown, as does any
	 * code not in the list.
	 */
	public static CurrencyCategory getCurrency(String label) {
	    
	    // A null label returns Unkown at once, which is the same result the loop gives when
	    // nothing matches.
	    if(label == null)
	        return Unkown;
		for (CurrencyCategory currency : values())
			if (currency.getCode().equals(label))
				return currency;

		return Unkown;
	}
}
