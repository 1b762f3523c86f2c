/*
 * Holds search results for the stored keywords. It has an account part of type ClientAccountInfo
 * and an instrument part of type InstrumentDataResp. It also has a map that groups further
 * instrument results by SymbolType.
 */
package ttl.android.winvest.model.ui.comm;

import java.util.HashMap;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.SymbolType;

public class SearchResp extends UIModelBase {

    private ClientAccountInfo clientAccountInfo;
    private InstrumentDataResp instrumentInfo;
    private String keywords;
    /**
     * A raw HashMap, which the typed getter and setter present as HashMap<SymbolType,
     * InstrumentDataResp>.
     */
    private HashMap seriesInstrumentMap;

    public ClientAccountInfo getClientAccountInfo() {
        return clientAccountInfo;
    }

    public InstrumentDataResp getInstrumentInfo() {
        return instrumentInfo;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * Returns the stored map itself, so entries added or removed through it change this response.
     */
    public HashMap<SymbolType, InstrumentDataResp> getSeriesInstrumentMap() {
        return seriesInstrumentMap;
    }

    public void setClientAccountInfo(ClientAccountInfo clientAccountInfo) {
        this.clientAccountInfo = clientAccountInfo;
    }

    public void setInstrumentInfo(InstrumentDataResp instrumentInfo) {
        this.instrumentInfo = instrumentInfo;
    }

    public void setKeywords(String word) {
        keywords = word;
    }

    public void setSeriesInstrumentMap(HashMap<SymbolType, InstrumentDataResp> map) {
        seriesInstrumentMap = map;
    }
}
