/*
 * Search response that splits its results into three sections: futures, options and securities.
 * Each section is an InstrumentInfoTmoModel with its own page, total and data list.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class SearchTmoRespCType extends CmsBaseResponseCType {
    @JsonProperty("instrument_futures")
    @Element(name = "instrument_futures", required = false)
    private InstrumentInfoTmoModel InstrumentFut;

    /**
     * instrument_options is exposed as getInstrumentOOF.
     */
    @JsonProperty("instrument_options")
    @Element(name = "instrument_options", required = false)
    private InstrumentInfoTmoModel InstrumentOOF;

    /**
     * instrument_securities is exposed as getInstrumentInfo. Any section missing from the response
     * stays null, so callers check each one.
     */
    @JsonProperty("instrument_securities")
    @Element(name = "instrument_securities", required = false)
    private InstrumentInfoTmoModel InstrumentInfo;

    public InstrumentInfoTmoModel getInstrumentFut() {
        return InstrumentFut;
    }

    public InstrumentInfoTmoModel getInstrumentInfo() {
        return InstrumentInfo;
    }

    public InstrumentInfoTmoModel getInstrumentOOF() {
        return InstrumentOOF;
    }
}
