/*
 * Flat record of fifteen string values read from a JSON object whose keys are mostly upper case
 * with underscores; each field is named exactly like its key, and the accessors expose the fields
 * unchanged. Every value, rates and dates included, stays text, so parsing and number format are
 * up to callers. Any key missing from the JSON leaves its field null.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class HtCIInfoCType implements Serializable
{
	@JsonProperty("ADDRESS")
	private String ADDRESS;
	
	/**
	 * CIF_Key_ID and Document_issued_country use mixed case, and the JSON keys must match that
	 * case exactly, because Jackson matches property names case-sensitively by default.
	 */
	@JsonProperty("CIF_Key_ID")
	private String CIF_Key_ID;
	
	/**
	 * The rate stays a string, so binding does no rounding; parsing it with BigDecimal keeps its
	 * decimal digits exact, for example 0.1 stays 0.1, where a double would hold only an
	 * approximation.
	 */
	@JsonProperty("CNY_TT_BUY_RATE")
	private String CNY_TT_BUY_RATE;
	
	/**
	 * Input date that goes with CNY_TT_BUY_RATE, kept as text in whatever format the JSON carries.
	 */
	@JsonProperty("CNY_TT_BUY_RATE_INPUT_DATE")
	private String CNY_TT_BUY_RATE_INPUT_DATE;
	
	@JsonProperty("CUSTOMER_TYPE")
	private String CUSTOMER_TYPE;
	
	@JsonProperty("DATE_OF_BIRTH")
	private String DATE_OF_BIRTH;
	
	@JsonProperty("DOCUMENT_TYPE")
	private String DOCUMENT_TYPE;
	
	@JsonProperty("Document_issued_country")
	private String Document_issued_country;
	
	@JsonProperty("GENDER")
	private String GENDER;
	
	@JsonProperty("HKID_PASSPORT")
	private String HKID_PASSPORT;
	
	/**
	 * JOINT stays a string rather than a boolean, so callers compare its text.
	 */
	@JsonProperty("JOINT")
	private String JOINT;
	
	@JsonProperty("KLX01_REJ")
	private String KLX01_REJ;
	
	@JsonProperty("NAME")
	private String NAME;
	
	/**
	 * Goes with USD_BUY_RATE_INPUT_DATE the same way CNY_TT_BUY_RATE goes with its input date, and
	 * both are text.
	 */
	@JsonProperty("USD_BUY_RATE")
	private String USD_BUY_RATE;
	
	@JsonProperty("USD_BUY_RATE_INPUT_DATE")
	private String USD_BUY_RATE_INPUT_DATE;

	public String getADDRESS()
	{
		return ADDRESS;
	}

	public String getCIF_Key_ID()
	{
		return CIF_Key_ID;
	}

	public String getCNY_TT_BUY_RATE()
	{
		return CNY_TT_BUY_RATE;
	}

	public String getCNY_TT_BUY_RATE_INPUT_DATE()
	{
		return CNY_TT_BUY_RATE_INPUT_DATE;
	}

	public String getCUSTOMER_TYPE()
	{
		return CUSTOMER_TYPE;
	}

	public String getDATE_OF_BIRTH()
	{
		return DATE_OF_BIRTH;
	}

	public String getDOCUMENT_TYPE()
	{
		return DOCUMENT_TYPE;
	}

	public String getDocument_issued_country()
	{
		return Document_issued_country;
	}

	public String getGENDER()
	{
		return GENDER;
	}

	public String getHKID_PASSPORT()
	{
		return HKID_PASSPORT;
	}

	public String getJOINT()
	{
		return JOINT;
	}

	public String getKLX01_REJ()
	{
		return KLX01_REJ;
	}

	public String getNAME()
	{
		return NAME;
	}

	public String getUSD_BUY_RATE()
	{
		return USD_BUY_RATE;
	}

	public String getUSD_BUY_RATE_INPUT_DATE()
	{
		return USD_BUY_RATE_INPUT_DATE;
	}

	public void setADDRESS(String aDDRESS)
	{
		ADDRESS = aDDRESS;
	}

	public void setCIF_Key_ID(String cIF_Key_ID)
	{
		CIF_Key_ID = cIF_Key_ID;
	}

	public void setCNY_TT_BUY_RATE(String cNY_TT_BUY_RATE)
	{
		CNY_TT_BUY_RATE = cNY_TT_BUY_RATE;
	}

	public void setCNY_TT_BUY_RATE_INPUT_DATE(String cNY_TT_BUY_RATE_INPUT_DATE)
	{
		CNY_TT_BUY_RATE_INPUT_DATE = cNY_TT_BUY_RATE_INPUT_DATE;
	}

	public void setCUSTOMER_TYPE(String cUSTOMER_TYPE)
	{
		CUSTOMER_TYPE = cUSTOMER_TYPE;
	}

	public void setDATE_OF_BIRTH(String dATE_OF_BIRTH)
	{
		DATE_OF_BIRTH = dATE_OF_BIRTH;
	}

	public void setDOCUMENT_TYPE(String dOCUMENT_TYPE)
	{
		DOCUMENT_TYPE = dOCUMENT_TYPE;
	}

	public void setDocument_issued_country(String document_issued_country)
	{
		Document_issued_country = document_issued_country;
	}

	public void setGENDER(String gENDER)
	{
		GENDER = gENDER;
	}

	public void setHKID_PASSPORT(String hKID_PASSPORT)
	{
		HKID_PASSPORT = hKID_PASSPORT;
	}

	public void setJOINT(String jOINT)
	{
		JOINT = jOINT;
	}

	public void setKLX01_REJ(String kLX01_REJ)
	{
		KLX01_REJ = kLX01_REJ;
	}

	public void setNAME(String nAME)
	{
		NAME = nAME;
	}

	public void setUSD_BUY_RATE(String uSD_BUY_RATE)
	{
		USD_BUY_RATE = uSD_BUY_RATE;
	}

	public void setUSD_BUY_RATE_INPUT_DATE(String uSD_BUY_RATE_INPUT_DATE)
	{
		USD_BUY_RATE_INPUT_DATE = uSD_BUY_RATE_INPUT_DATE;
	}
}
