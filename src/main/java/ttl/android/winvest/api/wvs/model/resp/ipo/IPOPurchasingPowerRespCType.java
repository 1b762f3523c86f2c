/*
 * Maps the IPO purchasing power response, exposing the buying power and its currency ID as raw
 * element text. There are no setters, the buying power is not parsed into a number, and an absent
 * element yields null.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "IPOPurchasingPowerResp_CType", strict = false)
public class IPOPurchasingPowerRespCType extends BaseResponseCType {

    private static final long serialVersionUID = -4674514368808511098L;

    @Element(name = "buyingPower", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String BuyingPower;

    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String CurrencyID;

    public String getBuyingPower() {
        return BuyingPower;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

}
