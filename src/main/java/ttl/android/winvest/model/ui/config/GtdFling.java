package ttl.android.winvest.model.ui.config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A good-till-date choice of the order pages. A null date stands for a day order.
 */
public class GtdFling extends BaseFling {

	private final Date date;

	public GtdFling(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	/** The date as "yyyy-MM-dd", the form the calendar and the order requests use; "" for none. */
	public String getDateString() {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}
}
