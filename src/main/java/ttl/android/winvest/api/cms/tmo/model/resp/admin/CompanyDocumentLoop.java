/*
 * Holds one piece of text in three language variants, keyed en, zh-hans and zh-hant. It is used
 * for both the title and the URL of a company document.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CompanyDocumentLoop implements Serializable {

    @JsonProperty(value = "en", required = false)
    @Element(name = "en", required = false)
    private String en;

    /**
     * The hyphenated keys cannot be Java identifiers, so the annotations map zh-hans to zhHans and
     * zh-hant to zhHant. Each variant is optional and stays null when its key is missing.
     */
    @JsonProperty(value = "zh-hans", required = false)
    @Element(name = "zh-hans", required = false)
    private String zhHans;

    @JsonProperty(value = "zh-hant", required = false)
    @Element(name = "zh-hant", required = false)
    private String zhHant;

    public String getEn() {
        return en;
    }

    public String getZhHans() {
        return zhHans;
    }

    public String getZhHant() {
        return zhHant;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setZhHans(String zhHans) {
        this.zhHans = zhHans;
    }

    public void setZhHant(String zhHant) {
        this.zhHant = zhHant;
    }
}
