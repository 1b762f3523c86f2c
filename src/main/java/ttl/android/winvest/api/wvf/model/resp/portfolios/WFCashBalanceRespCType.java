/*
 * Represents the cash balance response: it extends WFBaseResponseCType and adds two name strings
 * plus a list of WFAccountBalanceInfoModel entries mapped under AccountBalanceInfo.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFCashBalanceRespCType extends WFBaseResponseCType {
    @JsonProperty(required = false, value = "AccountBalanceInfo")
    @Element(required = false, name = "AccountBalanceInfo")
    @Namespace(reference = "http://ws.itrade.com/")
    private List<WFAccountBalanceInfoModel> AccountBalanceInfoList;

    /**
     * Wire names are lower-case fullname and name while the fields are capitalized; matching
     * follows the annotation values.
     */
    @JsonProperty(required = false, value = "fullname")
    @Element(required = false, name = "fullname")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Fullname;

    @JsonProperty(required = false, value = "name")
    @Element(required = false, name = "name")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Name;

    /**
     * The list is returned by reference, not copied, so changes a caller makes alter this
     * response; it is null when the response had no such element.
     */
    public List<WFAccountBalanceInfoModel> getAccountBalanceInfoList() {
        return AccountBalanceInfoList;
    }

    public String getFullname() {
        return Fullname;
    }

    public String getName() {
        return Name;
    }

    public void setAccountBalanceInfoList(List<WFAccountBalanceInfoModel> accountBalanceInfoList) {
        AccountBalanceInfoList = accountBalanceInfoList;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public void setName(String name) {
        Name = name;
    }
}
