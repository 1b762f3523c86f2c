/*
 * Wraps an inline list of Quote elements and, like the single-quote response, takes its error
 * code, message and return status from the list, but only from the first entry.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import com.welnerix.utility.Utils;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.ResponseStatus;

@Root(name = "Root", strict = false)
public class AAStockQuotesRespCType extends AAStockBaseRespCType {

	private static final long serialVersionUID = 2085708943297679963L;

	/**
	 * With inline set to true, the Quote elements sit directly under Root with no wrapping list
	 * element; because the list is not required, the field stays null when no quote appears.
	 */
	@ElementList(name = "Quote", type = AAStockQuoteCType.class, inline = true, required = false)
	protected List<AAStockQuoteCType> mvQuotes;

	@Element(name = "TimeStamp", required = false)
	protected String mvTimeStamp;

	@Element(name = "Real", required = false)
	protected int mvReal;

	@Override
	public String getErrorCode() {
		// Only element 0 is read, so an error on a later quote is not reported here; a null or
		// empty list gives "".
		return (!Utils.isNullOrEmpty(mvQuotes) ? mvQuotes.get(0).getErrorCode()
				: "");
	}

	@Override
	public String getErrorMessage() {
		return (!Utils.isNullOrEmpty(mvQuotes) ? mvQuotes.get(0)
				.getErrorMessage() : "");
	}

	public List<AAStockQuoteCType> getQuotes() {
		return mvQuotes;
	}

	public int getReal() {
		return mvReal;
	}

	@Override
	public String getReturnCode() {
		String code = super.getReturnCode();
		if (!Utils.isNullOrEmpty(mvQuotes)) {
			// Example: with three quotes where the first has no error code, the result is Success
			// even if the second carries one. A null or empty list keeps the base class's code.
			code = (Utils.isNullOrEmpty(mvQuotes.get(0).getErrorCode()) ? ResponseStatus.Success
					: ResponseStatus.Error).getResponseStatusValue();
		}
		return code;
	}

	public String getTimeStamp() {
		return mvTimeStamp;
	}

	/**
	 * Named setQuote, but it replaces the whole list reference; the list passed in is stored as
	 * is, not copied.
	 */
	public void setQuote(List<AAStockQuoteCType> quotes) {
		mvQuotes = quotes;
	}

	public void setReal(int real) {
		mvReal = real;
	}

	public void setTimeStamp(String timeStamp) {
		mvTimeStamp = timeStamp;
	}
}
