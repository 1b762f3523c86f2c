/*
 * Holds one company document row: an identifier, plus a title and a URL. The title and the URL are
 * each a CompanyDocumentLoop with one text per language under the keys en, zh-hans and zh-hant.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CompanyDocumentInfoModel implements Serializable {
    /**
     * doc_id is held as text, with no numeric parsing here.
     */
    @JsonProperty(value = "doc_id", required = false)
    @Element(name = "doc_id", required = false)
    private String DocId;

    @JsonProperty(value = "title", required = false)
    @Element(name = "title", required = false)
    private CompanyDocumentLoop Title;

    /**
     * The url key maps to a nested object rather than a plain string, so each language variant can
     * hold its own address.
     */
    @JsonProperty(value = "url", required = false)
    @Element(name = "url", required = false)
    private CompanyDocumentLoop Url;

    public String getDocId() {
        return DocId;
    }

    public CompanyDocumentLoop getTitle() {
        return Title;
    }

    public CompanyDocumentLoop getUrl() {
        return Url;
    }

    public void setDocId(String docId) {
        DocId = docId;
    }

    public void setTitle(CompanyDocumentLoop title) {
        Title = title;
    }

    public void setUrl(CompanyDocumentLoop url) {
        Url = url;
    }
}
