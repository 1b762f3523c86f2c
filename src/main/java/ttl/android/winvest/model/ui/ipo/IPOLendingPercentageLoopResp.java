/*
 * Wraps one lending percentage option, named leadingPercentage, and orders options by it.
 */
package ttl.android.winvest.model.ui.ipo;

import java.io.Serializable;
import java.math.BigDecimal;

public class IPOLendingPercentageLoopResp implements Serializable, Comparable<IPOLendingPercentageLoopResp> {

	private static final long serialVersionUID = 6857909882365966065L;
	
	private BigDecimal leadingPercentage;

	/**
	 * Null values sort first: null against 50 gives -1, 50 against null gives 1, and two nulls
	 * give 0. A null argument also gives 0. Otherwise BigDecimal.compareTo orders ascending.
	 */
	@Override
	public int compareTo(IPOLendingPercentageLoopResp another) {
		if(another == null){
			return 0;
		}
		BigDecimal mine = getLeadingPercentage();
		BigDecimal theirs = another.getLeadingPercentage();
		if(mine == null || theirs == null){
			return mine == theirs ? 0 : (mine == null ? -1 : 1);
		}
		return mine.compareTo(theirs);
	}
	
	public BigDecimal getLeadingPercentage() {
		return leadingPercentage;
	}

	public void setLeadingPercentage(BigDecimal leadingPercentage) {
		this.leadingPercentage = leadingPercentage;
	}
}
