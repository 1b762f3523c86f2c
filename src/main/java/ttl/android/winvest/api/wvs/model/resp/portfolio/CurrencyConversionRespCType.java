/*
 * Carries a currency conversion reply: the source and target currency IDs plus two rates. Each
 * value comes from an optional XML element and also has an explicit JSON name, and each getter
 * returns the raw text, or null when the element was absent.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * The warning is suppressed instead of declaring a serialVersionUID, so Java computes the id from
 * the class's structure.
 */
@SuppressWarnings("serial")
@Root(name = "CurrencyConversionResp_CType", strict = false)
public class CurrencyConversionRespCType extends BaseResponseCType {
	
	/**
	 * The rates stay as strings, so callers must parse them before doing any arithmetic.
	 */
	@Element(name = "conversionRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "conversionRate", required = false)
	private String ConversionRate;
	
	@Element(name = "evaluationRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "evaluationRate", required = false)
	private String EvaluationRate;
	
	@Element(name = "fromCurrencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "fromCurrencyID", required = false)
	private String FromCurrencyID;
	
	@Element(name = "toCurrencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "toCurrencyID", required = false)
	private String ToCurrencyID;

	/**
	 * @return the conversionRate
	 */
	public String getConversionRate() {
		return ConversionRate;
	}

	/**
	 * @return the evaluationRate
	 */
	public String getEvaluationRate() {
		return EvaluationRate;
	}

	/**
	 * @return the fromCurrencyID
	 */
	public String getFromCurrencyID() {
		return FromCurrencyID;
	}

	/**
	 * @return the toCurrencyID
	 */
	public String getToCurrencyID() {
		return ToCurrencyID;
	}

}
