/*
 * Keeps the instrument names and modified time in fields of its own, not in OrderInfoResp. Each
 * overridden setter writes one of these fields, and the matching getter reads it back.
 */
package ttl.android.winvest.model.ui.order;

import com.welnerix.utility.Utils;

import ttl.android.winvest.model.enums.Language;

/**
 * Canceled order resp
 */
public class CancelOrderResp extends OrderInfoResp {

	private static final long serialVersionUID = -8999980589431035982L;

	private String instrumentShortName2;
	private String instrumentChineseShortName2;
	private String modifiedTime2;

	@Override
	public String getInstrumentChineseShortName() {
		return instrumentChineseShortName2;
	}

	@Override
	public String getInstrumentNameBy(Language language) {
		// Both Chinese locales get the Chinese short name with trailing spaces trimmed. English
		// and any other language get the short name as stored, untrimmed.
		switch (language) {
		case zh_CN:
		case zh_TW:
			return Utils.rightTrim(instrumentChineseShortName2);
		case en_US:
		default:
			return instrumentShortName2;
		}// End switch
	}

	@Override
	public String getInstrumentShortName() {
		return instrumentShortName2;
	}

	@Override
	public String getModifiedTimeString() {
		return modifiedTime2;
	}

	@Override
	public void setInstrumentChineseShortName(String instrumentChineseShortName) {
		this.instrumentChineseShortName2 = instrumentChineseShortName;
	}

	@Override
	public void setInstrumentShortName(String instrumentShortName) {
		this.instrumentShortName2 = instrumentShortName;
	}

	/**
	 * Stores the raw string, which getModifiedTimeString returns unchanged.
	 */
	@Override
	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime2 = modifiedTime;
	}

}
