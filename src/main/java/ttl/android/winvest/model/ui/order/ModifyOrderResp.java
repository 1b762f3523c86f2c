/*
 * Carries modify-order response data on top of OrderInfoResp, overriding its input-time,
 * instrument-name and new-price accessors so that they use fields declared here. Each setter
 * stores its value as given and each getter reads it back. The input time is parsed into a Date
 * only when it is asked for.
 */
package ttl.android.winvest.model.ui.order;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.model.enums.Language;

public class ModifyOrderResp extends OrderInfoResp {

	private static final long serialVersionUID = 9100686157860029903L;
	private BigDecimal grossAmt2;
	private String inputTime3;
	private String instrumentShortName3;
	private String instrumentChineseShortName3;
	private String newStopPrice;
	private String newLowestLimitPrice2;

	@Override
	public Date getInputDateTime() {
		// Parses the stored string on every call. getInputTime below does the same parse, so both
		// return equal dates for the same inputTime3.
		return FormatManager.DateFormatter.WinvestServletStringToDate(inputTime3);
	}


	public Date getInputTime() {
		return FormatManager.DateFormatter.WinvestServletStringToDate(inputTime3);
	}

	@Override
	public String getInputTimeString() {
		return inputTime3;
	}

	@Override
	public String getInstrumentChineseShortName() {
		return instrumentChineseShortName3;
	}

	@Override
	public String getInstrumentNameBy(Language language) {
		// English and any unlisted language get the short name as stored. Both Chinese variants
		// get the Chinese name with trailing whitespace trimmed. A null language throws
		// NullPointerException at the switch.
		switch (language) {
		case en_US:
			return instrumentShortName3;
		case zh_TW:
			return Utils.rightTrim(instrumentChineseShortName3);
		case zh_CN:
			return Utils.rightTrim(instrumentChineseShortName3);
		default:
			return instrumentShortName3;
		}
	}

	@Override
	public String getInstrumentShortName() {
		return instrumentShortName3;
	}

	@Override
	public String getNewLowestLimitPrice() {
		return newLowestLimitPrice2;
	}

	@Override
	public String getNewStopPrice() {
		return newStopPrice;
	}
	public void setGrossAmt(BigDecimal in) {
		this.grossAmt2 = in;
	}

	@Override
	public void setInputTime(String in) {
		this.inputTime3 = in;
	}

	@Override
	public void setInstrumentChineseShortName(String in) {
		this.instrumentChineseShortName3 = in;
	}

	@Override
	public void setInstrumentShortName(String in) {
		this.instrumentShortName3 = in;
	}

	@Override
	public void setNewLowestLimitPrice(String in) {
		this.newLowestLimitPrice2 = in;
	}

	@Override
	public void setNewStopPrice(String in) {
		this.newStopPrice = in;
	}

}
