/*
 * Serializable holder for cooling-off start and end times and VCM lower, reference and upper
 * prices. All five are plain strings kept as given, with no parsing or range checks.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

public class VCMInfoResp implements Serializable {
    /**
     * Fixed version id: instances serialized under this value deserialize while it stays
     * unchanged; changing it makes stored instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1993331089821737693L;
    private String coolingOffEndTime;
    private String coolingOffStartTime;
    /**
     * The VCM fields start with a capital letter, while their setter parameters use a lower-case
     * vCM prefix; each setter assigns the matching field.
     */
    private String VCMLowerPrice;
    private String VCMReferencePrice;
    private String VCMUpperPrice;

    public String getCoolingOffEndTime() {
        return this.coolingOffEndTime;
    }

    public String getCoolingOffStartTime() {
        return this.coolingOffStartTime;
    }

    public String getVCMLowerPrice() {
        return this.VCMLowerPrice;
    }

    public String getVCMReferencePrice() {
        return this.VCMReferencePrice;
    }

    public String getVCMUpperPrice() {
        return this.VCMUpperPrice;
    }

    public void setCoolingOffEndTime(String coolingOffEndTime) {
        this.coolingOffEndTime = coolingOffEndTime;
    }

    public void setCoolingOffStartTime(String coolingOffStartTime) {
        this.coolingOffStartTime = coolingOffStartTime;
    }

    public void setVCMLowerPrice(String vCMLowerPrice) {
        this.VCMLowerPrice = vCMLowerPrice;
    }

    public void setVCMReferencePrice(String vCMReferencePrice) {
        this.VCMReferencePrice = vCMReferencePrice;
    }

    public void setVCMUpperPrice(String vCMUpperPrice) {
        this.VCMUpperPrice = vCMUpperPrice;
    }

}
