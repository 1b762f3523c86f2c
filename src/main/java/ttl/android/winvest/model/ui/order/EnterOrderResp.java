/*
 * Keeps the input time and extended-hour values in its own fields, overriding OrderInfoResp's
 * accessors so that both the string and Date views read from them.
 */
package ttl.android.winvest.model.ui.order;

import com.welnerix.utility.FormatManager;

import java.util.Date;

public class EnterOrderResp extends OrderInfoResp {

	private static final long serialVersionUID = 1799326550411995510L;

	private String inputTime2;
	private String extendedHour2;

	@Override
	public String getExtendedHour() {
		return extendedHour2;
	}

	/**
	 * inputDate, inputTime
	 */
	@Override
	public Date getInputDateTime() {
		// Parses the stored input-time string on every call, so the Date follows whatever
		// setInputTime last stored.
		return FormatManager.DateFormatter.WinvestServletStringToDate(inputTime2);
	}

	@Override
	public String getInputTimeString() {
		return inputTime2;
	}

	@Override
	public void setExtendedHour(String extendedHour) {
		this.extendedHour2 = extendedHour;
	}

	@Override
	public void setInputTime(String inputTime) {
		this.inputTime2 = inputTime;
	}

}
