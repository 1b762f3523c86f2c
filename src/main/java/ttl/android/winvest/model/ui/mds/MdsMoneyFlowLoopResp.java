/*
 * One timestamped money flow point holding bid and ask sums, with getValue giving ask minus bid as
 * a float.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.math.BigDecimal;

public class MdsMoneyFlowLoopResp implements Serializable {

    private String timestamp;
    private BigDecimal bidSum, askSum;

    public BigDecimal getAskSum() {
        return askSum;
    }

    public BigDecimal getBidSum() {
        return bidSum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        // 0 when either sum is missing
        if (getAskSum() == null || getBidSum() == null)
            return 0f;
        else {

            // Example: ask 1200.5 and bid 1000 give 200.5f. The subtraction is exact in
            // BigDecimal, and only the final floatValue can round large sums.
            return (getAskSum().subtract(getBidSum())).floatValue();
        }
    }

    public void setAskSum(BigDecimal askSum) {
        this.askSum = askSum;
    }

    public void setBidSum(BigDecimal bidSum) {
        this.bidSum = bidSum;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
