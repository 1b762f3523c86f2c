/*
 * Wraps one optional Quote element and derives the response's error code, message and return
 * status from that quote rather than from the base class's own values. When no quote was parsed,
 * it falls back to the base class's return code.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import com.welnerix.utility.Utils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.ResponseStatus;

@Root(name = "Root", strict = false)
public class AAStockQuoteRespCType extends AAStockBaseRespCType {

	private static final long serialVersionUID = 2242447563338481204L;

	@Element(name = "Quote", required = false, type = AAStockQuoteCType.class)
	protected AAStockQuoteCType mvQuote;

	@Element(name = "TimeStamp", required = false)
	protected String mvTimeStamp;

	/**
	 * A primitive int, so an absent Real element leaves it at 0.
	 */
	@Element(name = "Real", required = false)
	protected int mvReal;

	private String capToken = "";

	public String getCapToken() {
		return capToken;
	}

	@Override
	public String getErrorCode() {
		// Returns "" instead of null when Utils.isNullOrEmpty reports the quote as missing, so
		// callers can compare without a null check.
		return (!Utils.isNullOrEmpty(mvQuote) ? mvQuote.getErrorCode() : "");
	}

	@Override
	public String getErrorMessage() {
		return (!Utils.isNullOrEmpty(mvQuote) ? mvQuote.getErrorMessage() : "");
	}

	public AAStockQuoteCType getQuote() {
		return mvQuote;
	}

	public int getReal() {
		return mvReal;
	}

	@Override
	public String getReturnCode() {
		String code = super.getReturnCode();
		if (!Utils.isNullOrEmpty(mvQuote)) {
			// Example: a quote whose error code is null or "" yields the Success status value, and
			// any non-empty code yields the Error value; with no quote, the base class's code
			// stands.
			code = (Utils.isNullOrEmpty(mvQuote.getErrorCode()) ? ResponseStatus.Success : ResponseStatus.Error).getResponseStatusValue();
		}
		return code;
	}

	public String getTimeStamp() {
		return mvTimeStamp;
	}

	public void setQuote(AAStockQuoteCType quote) {
		mvQuote = quote;
	}

	public void setReal(int real) {
		mvReal = real;
	}

	public void setTimeStamp(String timeStamp) {
		mvTimeStamp = timeStamp;
	}
}
