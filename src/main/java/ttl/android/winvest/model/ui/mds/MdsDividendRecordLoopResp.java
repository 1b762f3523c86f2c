/*
 * A dividend record row with type and content text and three dates kept as java.util.Date, each
 * set and returned as is. No string parsing happens here, so callers supply ready Date values.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.util.Date;

public class MdsDividendRecordLoopResp implements Serializable {
	private static final long serialVersionUID = -635812454853328L;

	private String type;
	private String content;
	/**
	 * Date is mutable and the reference is stored and returned directly, so changing a returned
	 * Date changes this record.
	 */
	private Date announceDate;
	private Date clearDate;
	private Date dividendDate;

	public Date getAnnounceDate() {
		return announceDate;
	}

	public Date getClearDate() {
		return clearDate;
	}

	public String getContent() {
		return content;
	}

	public Date getDividendDate() {
		return dividendDate;
	}

	public String getType() {
		return type;
	}

	public void setAnnounceDate(Date announceDate) {
		this.announceDate = announceDate;
	}

	public void setClearDate(Date clearDate) {
		this.clearDate = clearDate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDividendDate(Date dividendDate) {
		this.dividendDate = dividendDate;
	}

	public void setType(String type) {
		this.type = type;
	}

}
