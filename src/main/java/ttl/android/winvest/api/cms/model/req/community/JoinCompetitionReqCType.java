/*
 * Holds the type, hacifno and trading account display of a competition join and writes all three
 * into the query string.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class JoinCompetitionReqCType extends CmsBaseRequsetCType {
    @JsonProperty(value = "type", required = false)
    @Element(name = "type", required = false)
    private String JoinType;
    @JsonProperty(value = "hacifno", required = false)
    @Element(name = "hacifno", required = false)
    private String Hacifno;
    @JsonProperty(value = "trading_account_display", required = false)
    @Element(name = "trading_account_display", required = false)
    private String TradingAccount;

    public void setJoinType(String aJoinType) {
        JoinType = aJoinType;
    }

    public void setHacifno(String aHacifno) {
        Hacifno = aHacifno;
    }

    public void setTradingAccount(String aTradingAccount) {
        TradingAccount = aTradingAccount;
    }

    public String toUrlString() {
        // Values are concatenated in fixed order without encodeUrlValue. For example, type "A",
        // hacifno "123" and account "X-1" give type=A&hacifno=123&trading_account_display=X-1,
        // before the base part.
        return "type=" + JoinType + "&hacifno=" + Hacifno + "&trading_account_display=" + TradingAccount + super.toUrlString();
    }
}
