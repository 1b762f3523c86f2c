/*
 * One dividend event row whose dates are stored as strings and offered both raw and as Date. Each
 * Date getter parses its string with DateUtility.strToDate using the pattern yyyy-MM-dd on every
 * call, so nothing is cached and the string stays the source of truth. The date setters are named
 * like the Date getters but take and store the string.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.DateUtility;

import java.io.Serializable;
import java.util.Date;

public class MdsDividendHistLoopResp implements Serializable {
	
	private static final long serialVersionUID = 7861564014624453958L;
	
	private String eventId;
	/**
	 * The five date strings share one expected form, yyyy-MM-dd: a four-digit year, then a
	 * two-digit month and day joined by hyphens.
	 */
	private String announceDateStr;
	private String yearEnd;
	private String event;
	private String particular;
	private String currency;
	private String option;
	private String exDateStr;
	private String bookCloseStartStr;
	private String bookCloseEndStr;
	private String payDateStr;
	
	/**
	 * Parses on every call; the result for a null or malformed string is whatever
	 * DateUtility.strToDate returns.
	 */
	public Date getAnnounceDate() {
		return DateUtility.strToDate(announceDateStr, "yyyy-MM-dd");
	}
	
	public String getAnnounceDateStr() {
		return announceDateStr;
	}
	
	public Date getBookCloseEnd() {
		return DateUtility.strToDate(bookCloseEndStr, "yyyy-MM-dd");
	}
	
	public String getBookCloseEndStr() {
		return bookCloseEndStr;
	}
	
	public Date getBookCloseStart() {
		return DateUtility.strToDate(bookCloseStartStr, "yyyy-MM-dd");
	}
	
	public String getBookCloseStartStr() {
		return bookCloseStartStr;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public String getEvent() {
		return event;
	}
	
	public String getEventId() {
		return eventId;
	}
	
	public Date getExDate() {
		return DateUtility.strToDate(exDateStr, "yyyy-MM-dd");
	}
	
	public String getExDateStr() {
		return exDateStr;
	}
	
	public String getOption() {
		return option;
	}
	
	public String getParticular() {
		return particular;
	}
	
	public Date getPayDate() {
		return DateUtility.strToDate(payDateStr, "yyyy-MM-dd");
	}
	
	public String getPayDateStr() {
		return payDateStr;
	}
	
	public String getYearEnd() {
		return yearEnd;
	}
	
	/**
	 * Takes the raw string despite its Date-style name, and getAnnounceDate parses it later.
	 */
	public void setAnnounceDate(String announceDateStr) {
		this.announceDateStr = announceDateStr;
	}
	
	public void setBookCloseEnd(String bookCloseEndStr) {
		this.bookCloseEndStr = bookCloseEndStr;
	}
	
	public void setBookCloseStart(String bookCloseStartStr) {
		this.bookCloseStartStr = bookCloseStartStr;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public void setEvent(String event) {
		this.event = event;
	}
	
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	/**
	 * Works like setAnnounceDate: the value is stored as exDateStr and parsed only when getExDate
	 * is called.
	 */
	public void setExDate(String exDateStr) {
		this.exDateStr = exDateStr;
	}
	
	public void setOption(String option) {
		this.option = option;
	}
	
	public void setParticular(String particular) {
		this.particular = particular;
	}
	
	/**
	 * Likewise stored raw as payDateStr, and getPayDate parses it on demand.
	 */
	public void setPayDate(String payDateStr) {
		this.payDateStr = payDateStr;
	}
	
	public void setYearEnd(String yearEnd) {
		this.yearEnd = yearEnd;
	}
	
}
