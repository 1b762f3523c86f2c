/*
 * Holds one fixed charge row with the applyShare, lendingPercentage, depositRate and feeAmt
 * values, each parsed by Simple XML as a BigDecimal. The constructor sets all four to zero.
 * Because every element is optional, the parser leaves those zeros in place for any absent
 * element. Getters therefore return zero rather than null, unless a setter was given null.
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
@Root(strict = false, name = "IPOFixedChargeList")
public class IPOFixedChargeLoopCType implements Serializable {

    private static final long serialVersionUID = -2043956174011562554L;

    @Element(name = "applyShare", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal ApplyShare;

    @Element(name = "lendingPercentage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal LendingPercentage;

    @Element(name = "depositRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal DepositRate;

    @Element(name = "feeAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal FeeAmt;

    // Simple XML creates instances through this no-argument constructor before setting the
    // elements it finds, so these zero defaults survive for any element the response omits.
    public IPOFixedChargeLoopCType() {
        ApplyShare = BigDecimal.ZERO;
        LendingPercentage = BigDecimal.ZERO;
        DepositRate = BigDecimal.ZERO;
        FeeAmt = BigDecimal.ZERO;
    }

    public BigDecimal getApplyShare() {
        return ApplyShare;
    }

    public BigDecimal getDepositRate() {
        return DepositRate;
    }

    public BigDecimal getFeeAmt() {
        return FeeAmt;
    }

    public BigDecimal getLendingPercentage() {
        return LendingPercentage;
    }

    // Setters accept null without checks, which makes the matching getter return null and breaks
    // any arithmetic that relies on the zero default.
    public void setApplyShare(BigDecimal pvApplyShare) {
        ApplyShare = pvApplyShare;
    }

    public void setDepositRate(BigDecimal pvDepositRate) {
        DepositRate = pvDepositRate;
    }

    public void setFeeAmt(BigDecimal pvFeeAmt) {
        FeeAmt = pvFeeAmt;
    }

    public void setLendingPercentage(BigDecimal pvLendingPercentage) {
        LendingPercentage = pvLendingPercentage;
    }

}
