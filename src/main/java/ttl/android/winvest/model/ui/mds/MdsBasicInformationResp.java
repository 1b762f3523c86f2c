/*
 * Holds a report's announcement date as a raw string and its currency code, and converts both on
 * read: the date string is turned into a Date, which can then be formatted as a year, and the
 * currency is looked up through MarketIDExchange.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Date;

import ttl.android.winvest.model.MarketIDExchange;

public class MdsBasicInformationResp implements Serializable {

	private static final long serialVersionUID = -2198543566524387L;
	private String reportAnnouncedDateStr;
	private String reportCurrency;

	/**
	 * @return the reportAnnouncedDate
	 */
	public Date getReportAnnouncedDate() {
		// The string is parsed to a number first and only then made into a Date by Utils, so null
		// or non-numeric text is handled there, on every call.
		return Utils.parseDate(Utils.parseLong(reportAnnouncedDateStr));
	}

	public String getReportAnnouncedDateFormat() {
		// Keeps only the four-digit year, so two dates in the same year give the same text.
		return DateUtility.formatDate(getReportAnnouncedDate(), "yyyy");
	}

	/**
	 * @return the reportAnnouncedDateStr
	 */
	public String getReportAnnouncedDateStr() {
		return reportAnnouncedDateStr;
	}

	/**
	 * @return the reportCurrency
	 */
	public String getReportCurrency() {
		// Returns the looked-up value rather than the stored code.
		return MarketIDExchange.getCurrencyBy(reportCurrency, false);
	}

	/**
	 * @param reportAnnouncedDateStr
	 *            the reportAnnouncedDate to set
	 */
	public void setReportAnnouncedDate(String reportAnnouncedDateStr) {
		// Stores the text unparsed; parsing waits until a getter runs.
		this.reportAnnouncedDateStr = reportAnnouncedDateStr;
	}

	/**
	 * @param reportCurrency
	 *            the reportCurrency to set
	 */
	public void setReportCurrency(String reportCurrency) {
		this.reportCurrency = reportCurrency;
	}

}
