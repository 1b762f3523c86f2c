/*
 * Holds one set of asset figures, used by WFAccountBalanceInfoModel for both its ExchangeAssets
 * and InternalAssets slots, so the same six text fields describe either source. Each field is
 * mapped under its own name by Jackson and Simple XML, is optional, and stays null if the response
 * leaves it out; nothing is parsed or derived here.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFAssetsInfoModel implements Serializable {

    @JsonProperty(required = false, value = "Cash")
    @Element(required = false, name = "Cash")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Cash;

    @JsonProperty(required = false, value = "CashWithdrawable")
    @Element(required = false, name = "CashWithdrawable")
    @Namespace(reference = "http://ws.itrade.com/")
    private String CashWithdrawable;

    @JsonProperty(required = false, value = "EE")
    @Element(required = false, name = "EE")
    @Namespace(reference = "http://ws.itrade.com/")
    private String EE;

    /**
     * MaxValidNonCash and ValidNonCash are stored side by side but never compared, so nothing here
     * keeps one within the other.
     */
    @JsonProperty(required = false, value = "MaxValidNonCash")
    @Element(required = false, name = "MaxValidNonCash")
    @Namespace(reference = "http://ws.itrade.com/")
    private String MaxValidNonCash;

    @JsonProperty(required = false, value = "TotalValue")
    @Element(required = false, name = "TotalValue")
    @Namespace(reference = "http://ws.itrade.com/")
    private String TotalValue;

    @JsonProperty(required = false, value = "ValidNonCash")
    @Element(required = false, name = "ValidNonCash")
    @Namespace(reference = "http://ws.itrade.com/")
    private String ValidNonCash;

    /**
     * Getters hand back the stored text or null, so a caller summing Cash and other fields must
     * handle both missing and non-numeric values itself.
     */
    public String getCash() {
        return Cash;
    }

    public String getCashWithdrawable() {
        return CashWithdrawable;
    }

    public String getEE() {
        return EE;
    }

    public String getMaxValidNonCash() {
        return MaxValidNonCash;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public String getValidNonCash() {
        return ValidNonCash;
    }

    public void setCash(String cash) {
        Cash = cash;
    }

    public void setCashWithdrawable(String cashWithdrawable) {
        CashWithdrawable = cashWithdrawable;
    }

    /**
     * The parameter shadows the field, so this is what makes the assignment reach the field;
     * without it the parameter would be assigned to itself and the stored value would not change.
     */
    public void setEE(String EE) {
        this.EE = EE;
    }

    public void setMaxValidNonCash(String maxValidNonCash) {
        MaxValidNonCash = maxValidNonCash;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }

    public void setValidNonCash(String validNonCash) {
        ValidNonCash = validNonCash;
    }
}
