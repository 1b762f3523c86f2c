/*
 * Holds one interest rate tier, a rate and its basis that apply below a loan amount bound, and
 * orders tiers by that bound.
 */
package ttl.android.winvest.model.ui.ipo;

import java.io.Serializable;
import java.math.BigDecimal;

public class IPOInterestRateFeeLoopResp implements Serializable,Comparable<IPOInterestRateFeeLoopResp> {

	private static final long serialVersionUID = 1416017955085553217L;
	
	private BigDecimal interestRateBasis;
	private BigDecimal interestRate;
	private BigDecimal loanAmtLessThan;
	
	/**
	 * Orders by loanAmtLessThan ascending through BigDecimal.compareTo, which ignores scale:
	 * 100000 against 500000 is negative, and 1.0 against 1.00 is zero. A null argument, or a null
	 * bound on either side, yields zero, so such tiers tie with everything.
	 */
	@Override
	public int compareTo(IPOInterestRateFeeLoopResp another) {
		if(another == null){
			return 0;
		}
		if( ( ( this.loanAmtLessThan != null ) && ( another.getLoanAmtLessThan() != null ) ) ) {
            return this.loanAmtLessThan.compareTo(another.getLoanAmtLessThan());
        } 
		return 0;
	}
	
	public BigDecimal getInterestRate() {
		return interestRate;
	}
	public BigDecimal getInterestRateBasis() {
		return interestRateBasis;
	}
	
	public BigDecimal getLoanAmtLessThan() {
		return loanAmtLessThan;
	}
	
	public void setInterestRate(BigDecimal interestRate) {
		this.interestRate = interestRate;
	}
	
	public void setInterestRateBasis(BigDecimal interestRateBasis) {
		this.interestRateBasis = interestRateBasis;
	}
	
	public void setLoanAmtLessThan(BigDecimal loanAmtLessThan) {
		this.loanAmtLessThan = loanAmtLessThan;
	}
}
