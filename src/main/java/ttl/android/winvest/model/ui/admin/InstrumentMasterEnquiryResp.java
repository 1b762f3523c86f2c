/*
 * Carries one page of instrument search results: the search word, a total page count held as a
 * string, and the list of InstrumentMasterInfoResp items.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class InstrumentMasterEnquiryResp extends UIModelBase {

    /**
     * Starts non-null, so a response built without setSearchWord still returns a String here.
     */
    private String searchWord = "";
    private String totalPages;
    private List<InstrumentMasterInfoResp> instrumentList;

    public List<InstrumentMasterInfoResp> getInstrumentList() {
        return instrumentList;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setInstrumentList(List<InstrumentMasterInfoResp> instrumentList) {
        this.instrumentList = instrumentList;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

}
