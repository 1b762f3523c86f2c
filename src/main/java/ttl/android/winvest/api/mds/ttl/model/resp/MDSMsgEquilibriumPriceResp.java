/*
 * Carries one security's equilibrium figures, namely price, quantity, period and period price, as
 * strings. Public setters let code build or edit an instance with or without JSON, and each field
 * keeps whatever was set last.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgEquilibriumPriceResp extends MDSMessageBaseResp {

    @JsonProperty(value = "period", required = false)
    private String Period;

    @JsonProperty(value = "periodPrice", required = false)
    private String PeriodPrice;

    @JsonProperty(value = "price", required = false)
    private String Price;

    @JsonProperty(value = "quantity", required = false)
    private String Quantity;

    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;


    public String getPeriod() {
        return Period;
    }

    public String getPeriodPrice() {
        return PeriodPrice;
    }

    public String getPrice() {
        return Price;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    
    /**
     * Each setter stores its value as given with no checks, so null or non-numeric text is
     * accepted and passed on to readers.
     */
    public void setPeriod(String Period) {
        this.Period = Period;
    }

    public void setPeriodPrice(String PeriodPrice) {
        this.PeriodPrice = PeriodPrice;
    }
   
    public void setPrice(String Price) {
        this.Price = Price;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public void setSecurityCode(String SecurityCode) {
        this.SecurityCode = SecurityCode;
    }

}
