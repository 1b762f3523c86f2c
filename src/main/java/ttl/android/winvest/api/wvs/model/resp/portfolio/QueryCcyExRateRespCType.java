/*
 * Carries the reply to a currency exchange rate query: a general rate, buy and sell rates, a web
 * rate, a reference and a valid period, all held as text. Each field is annotated for both Simple
 * XML and Jackson under the same name, so XML and JSON replies fill it the same way.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "queryCcyExRateResp_CType", strict = false)
public class QueryCcyExRateRespCType extends BaseResponseCType {
	@JsonProperty(value = "exchangeRate", required = false)
	@Element(name = "exchangeRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ExchangeRate;

	@JsonProperty(value = "exchangeRateWeBuy", required = false)
	@Element(name = "exchangeRateWeBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ExchangeRateWeBuy;

	@JsonProperty(value = "exchangeRateWeSell", required = false)
	@Element(name = "exchangeRateWeSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ExchangeRateWeSell;

	/**
	 * The explicit JSON name keeps the leading capitals; Jackson's default naming for the
	 * getFXRateRef accessor would otherwise produce a lowercased key that the reply would not
	 * match.
	 */
	@JsonProperty(value = "FXRateRef", required = false)
	@Element(name = "FXRateRef", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FXRateRef;

	/**
	 * Stored verbatim; no format or unit for the period is assumed or checked here.
	 */
	@JsonProperty(value = "validPeriod", required = false)
	@Element(name = "validPeriod", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ValidPeriod;

	@JsonProperty(value = "exchangeRateWeb", required = false)
	@Element(name = "exchangeRateWeb", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ExchangeRateWeb;

	public String getExchangeRate() {
		return ExchangeRate;
	}

	public String getExchangeRateWeBuy() {
		return ExchangeRateWeBuy;
	}

	public String getExchangeRateWeSell() {
		return ExchangeRateWeSell;
	}

	public String getExchangeRateWeb() {
		return ExchangeRateWeb;
	}

	public String getFXRateRef() {
		return FXRateRef;
	}

	public String getValidPeriod() {
		return ValidPeriod;
	}

}
