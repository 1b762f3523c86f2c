/*
 * Holds one interest rate fee row with the loanAmtLessThan, interestRate and interestRateBasis
 * values, parsed by Simple XML as BigDecimal. All three start at zero in the constructor, and the
 * elements are optional, so a missing element reads as zero rather than null. Accessors read and
 * write the fields without checks.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(strict = false, name = "IPOInterestRateFeeList")
public class IPOInterestRateFeeLoopCType implements Serializable {

    private static final long serialVersionUID = -2043956174011562554L;

    @Element(name = "loanAmtLessThan", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal LoanAmtLessThan;

    @Element(name = "interestRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal InterestRate;

    @Element(name = "interestRateBasis", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal InterestRateBasis;

    // The parser calls this no-argument constructor first, so the zeros remain for any element the
    // response leaves out.
    public IPOInterestRateFeeLoopCType() {
        LoanAmtLessThan = BigDecimal.ZERO;
        InterestRate = BigDecimal.ZERO;
        InterestRateBasis = BigDecimal.ZERO;
    }

    public BigDecimal getInterestRate() {
        return InterestRate;
    }

    public BigDecimal getInterestRateBasis() {
        return InterestRateBasis;
    }

    public BigDecimal getLoanAmtLessThan() {
        return LoanAmtLessThan;
    }

    // Null is stored as given, replacing the zero default, and the same holds for the other two
    // setters.
    public void setInterestRate(BigDecimal interestRate) {
        InterestRate = interestRate;
    }

    public void setInterestRateBasis(BigDecimal interestRateBasis) {
        InterestRateBasis = interestRateBasis;
    }

    public void setLoanAmtLessThan(BigDecimal loanAmtLessThan) {
        LoanAmtLessThan = loanAmtLessThan;
    }

}
