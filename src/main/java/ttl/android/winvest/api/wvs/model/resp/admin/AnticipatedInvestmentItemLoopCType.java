/*
 * Describes one anticipated investment item as a pair of strings. The same element names are
 * declared for Simple XML, Gson and Jackson, so the type can be read from XML or from JSON.
 * Missing elements leave the fields null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "ws", reference = "http://ws.itrade.com/")
@Root(name = "anticipatedInvestmentItemList", strict=false)
public class AnticipatedInvestmentItemLoopCType implements Serializable {
    /**
     * A fixed version ID, so that serialized instances still match this class after rebuilds that
     * leave the fields unchanged.
     */
    private static final long serialVersionUID = 16614562953433L;
    @Element(name = "investmentItem", required = false)
    @SerializedName("investmentItem")
    @JsonProperty(value = "investmentItem", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InvestmentItem;
    @Element(name = "mode", required = false)
    @SerializedName("mode")
    @JsonProperty(value = "mode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Mode;

    public String getInvestmentItem() {
        return this.InvestmentItem;
    }

    public String getMode() {
        return this.Mode;
    }

    public void setInvestmentItem(String investmentItem) {
        this.InvestmentItem = investmentItem;
    }

    public void setMode(String mode) {
        this.Mode = mode;
    }
}
