/*
 * Two IPO margin plan kinds, each holding the one-letter code that getCode returns.
 */
package ttl.android.winvest.model.enums;

public enum IpoMarginPlanType {
    FixedChargePlan("F"),InterestRatePlan("I");
    private String code;

    private IpoMarginPlanType(String code) {
        this.code = code;
    }
    public String getCode(){
        return code;
    }
}
