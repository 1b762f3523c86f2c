/*
 * Wraps the list of price alerts returned by an enquiry.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MdsPriceAlertEnquiryResp extends UIModelBase {

    /**
     * Null until setPriceAlertList runs, and the getter returns it unchecked as typed alert
     * entries.
     */
    private List priceAlertList;

    public MdsPriceAlertEnquiryResp() {
    }

    @SuppressWarnings("unchecked")
    public List<MdsPriceAlertInfoResp> getPriceAlertList() {
        return priceAlertList;
    }

    public void setPriceAlertList(List<MdsPriceAlertInfoResp> pvPriceAlertList) {
        this.priceAlertList = pvPriceAlertList;
    }

}
