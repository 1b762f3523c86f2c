/*
 * Represents one row of a share-change history: a holder name, change amount, holding count,
 * holding rate, change type and date. The numeric values stay as strings while the date is a
 * java.util.Date.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.util.Date;

public class MdsShareChangeRecordLoopResp implements Serializable {

	private static final long	serialVersionUID	= -48721548245873L;

	private String name;

	/**
	 * Amounts and rates are strings, so sorting or summing them requires parsing by the caller.
	 */
	private String changeNum; // Change Number
	/**
	 * The setter stores the given Date reference and the getter hands back that same object, so
	 * changing it outside changes this record.
	 */
	private Date date;
    private String holdNum;
	private String holdRate; // Hold Rate
	private String type; // Change Type

	public String getChangeNum() {
		return changeNum;
	}

	public Date getDate() {
		return date;
	}

	public String getHoldNum() {
		return holdNum;
	}

	public String getHoldRate() {
		return holdRate;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setChangeNum(String changeNum) {
		this.changeNum = changeNum;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setHoldNum(String holdNum) {
		this.holdNum = holdNum;
	}

	public void setHoldRate(String holdRate) {
		this.holdRate = holdRate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

}
