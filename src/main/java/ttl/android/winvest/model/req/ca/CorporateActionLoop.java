/*
 * Represents one corporate-action row: instrument names and market code, event type, status and
 * command codes, entitlement and reference IDs, start and end dates, for/against/abstain
 * quantities and modify/cancel flags. Codes and dates are kept as raw strings and converted on
 * every read, the codes through enum helpers and the dates through SimpleDateFormat. compareTo
 * orders rows by start date, with the direction taken from the receiver's downSort, and then by
 * trimmed instrument ID, so lists of rows can be sorted directly.
 */
package ttl.android.winvest.model.req.ca;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.EventStatus;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;

public class CorporateActionLoop implements Serializable, Comparable<CorporateActionLoop> {

	private static final long serialVersionUID = 4700347160360282038L;
	private String instrumentID;
	private String shortName;
	private String cShortName;
	private String marketCode;
	private String refID;
	private String eventType;
	private String entitlementID;
	private int flag;
	private String productID;
	
	/**
	 * Raw text from setStartDate and setEndDate; getStartDate and getEndDate parse it on demand
	 * rather than caching a Date.
	 */
	private String startDateStr;
	private String endDateStr;
	
	private String forQuantity;
	private String againstQuantity;
	private String abstainQuantity;

	private String eventStatus;

	private String command;
	
	/**
	 * Defaults to true. compareTo reads it on the object receiving the call to choose the
	 * start-date direction.
	 */
	private boolean downSort = true;

	/**
	 * Both start false and change only through their setters; nothing in this class derives them.
	 */
	private boolean enableModify = false;
	private boolean enableCancel = false;

	public String getAbstainQuantity() {
		return abstainQuantity;
	}

	public String getAgainstQuantity() {
		return againstQuantity;
	}

	public String getCShortName() {
		return cShortName;
	}

	public EventCommand getCommand() {
		// Enum.valueOf needs an exact constant name. A null command throws NullPointerException,
		// and any other unmatched text throws IllegalArgumentException.
		return EventCommand.valueOf(command);
	}

	public boolean getDownSort() {
		return downSort;
	}

	public Date getEndDate() {
		// Parses endDateStr as yyyy-MM-dd with a new SimpleDateFormat on each call. Null or empty
		// text returns null, and unparseable text also returns null after the stack trace is
		// printed.
		Date endDate = null;
		try {
			String pattern = "yyyy-MM-dd";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			if (endDateStr != null && endDateStr.length() != 0) {
				endDate = sdf.parse(endDateStr);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return endDate;
	}

	public String getEndDateStr() {
		return endDateStr;
	}

	public String getEntitlementID() {
		return entitlementID;
	}

	public EventStatus getEventStatus() {
		return EventStatus.getEventStatus(eventStatus);
	}

	public EventType getEventType() {
		return EventType.getEventType(eventType);
	}

	public int getFlag() {
		return flag;
	}

	public String getForQuantity() {
		return forQuantity;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public String getInstrumentName() {
		String name;
		// Only the en_US language value, matched ignoring case, selects shortName. Every other
		// current language gets cShortName untrimmed, unlike getInstrumentNameBy.
		if (LanguageManager.getInstance().getCurrentLanguageID().equalsIgnoreCase(Language.en_US.getValue()))
			name = shortName;
		else
			name = cShortName;

		return name;
	}

	public String getInstrumentNameBy(Language lang) {
		String name = null;
		// Both Chinese variants right-trim cShortName through Utils.rightTrim, while en_US and any
		// other constant return shortName as stored. A null lang throws NullPointerException at
		// the switch.
		switch (lang) {
		case en_US:
			name = shortName;
			break;
		case zh_CN:
			name = Utils.rightTrim(cShortName);
			break;
		case zh_TW:
			name = Utils.rightTrim(cShortName);
			break;
		default:
			name = shortName;
			break;
		}

		return name;
	}

	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public String getProductID() {
		return productID;
	}

	public String getRefID() {
		return refID;
	}

	public String getShortName() {
		return shortName;
	}

	public Date getStartDate() {
		// Same parsing as getEndDate: a missing or unparseable startDateStr gives null, which
		// compareTo then treats as the smallest date.
		Date startDate = null;
		try {
			String pattern = "yyyy-MM-dd";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			if (startDateStr != null && startDateStr.length() != 0) {
				startDate = sdf.parse(startDateStr);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}

	public String getStartDateStr() {
		return startDateStr;
	}

	public boolean isEnableCancel() {
		return enableCancel;
	}

	public boolean isEnableModify() {
		return enableModify;
	}

	public void setAbstainQuantity(String abstainQuantity) {
		this.abstainQuantity = abstainQuantity;
	}

	public void setAgainstQuantity(String againstQuantity) {
		this.againstQuantity = againstQuantity;
	}

	public void setCShortName(String cShortName) {
		this.cShortName = cShortName;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setDownSort(boolean downSort) {
		this.downSort = downSort;
	}

	public void setEnableCancel(boolean enableCancel) {
		this.enableCancel = enableCancel;
	}

	public void setEnableModify(boolean enableModify) {
		this.enableModify = enableModify;
	}

	/**
	 * Takes a string despite the date name and stores it unchanged; parsing waits until
	 * getEndDate.
	 */
	public void setEndDate(String endDate) {
		this.endDateStr = endDate;
	}

	public void setEntitlementID(String entitlementID) {
		this.entitlementID = entitlementID;
	}

	public void setEventStatus(String eventStatus) {
		this.eventStatus = eventStatus;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setForQuantity(String forQuantity) {
		this.forQuantity = forQuantity;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setRefID(String refID) {
		this.refID = refID;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setStartDate(String startDate) {
		this.startDateStr = startDate;
	}

	@Override
	public int compareTo(CorporateActionLoop another) {

		// Stays 0 when another is null or an exception is caught, so those pairs compare as equal.
		int result = 0;
		try {
			// order by start date (direction set by downSort), then by instrument ID
			int dateOk = 0;
			if (another != null) {
				if (downSort) {
					// A null start date sorts before any date; equal dates fall through to the
					// instrument ID.
					dateOk = compareNullsFirst(this.getStartDate(), another.getStartDate());
				} else {
					// Swapping the arguments reverses the order: later start dates come first, and
					// a missing date goes last.
					dateOk = compareNullsFirst(another.getStartDate(), this.getStartDate());
				}

				if (dateOk != 0) {
					return dateOk;
				}

				// Both sides are trimmed; a null instrument ID counts as empty.
				result = Utils.trim(this.getInstrumentID()).compareTo(Utils.trim(another.getInstrumentID()));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * For example, a null and b set gives 0 - 1 = -1, so null comes first; both null gives 0; a
	 * set and b null gives 1. Only when both are present does the natural order decide.
	 */
	private static <T extends Comparable<T>> int compareNullsFirst(T a, T b) {
		if (a == null || b == null) {
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		}
		return a.compareTo(b);
	}

}
