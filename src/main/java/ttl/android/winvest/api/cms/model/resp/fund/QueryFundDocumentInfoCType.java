/*
 * Holds one fund document entry read from JSON or XML: a link, a type, a title and a last-updated
 * value, all kept as plain strings. The document list response builds one of these for each array
 * element using the shared Jackson mapper, and callers read it back through the getters.
 */
package ttl.android.winvest.api.cms.model.resp.fund;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class QueryFundDocumentInfoCType extends CmsBaseResponseCType {

    /**
     * Every field is optional under both mappings, so a key missing from the payload leaves its
     * field null.
     */
    @Element(name = "doc_link", required = false)
    @JsonProperty(value = "doc_link", required = false)
    private String DocLink;

    @Element(name = "doc_type", required = false)
    @JsonProperty(value = "doc_type", required = false)
    private String DocType;

    /**
     * Kept as the raw text the server sends; nothing here parses or checks its date format.
     */
    @Element(name = "last_updated", required = false)
    @JsonProperty(value = "last_updated", required = false)
    private String LastUpdated;

    @Element(name = "type_title", required = false)
    @JsonProperty(value = "type_title", required = false)
    private String TypeTitle;

    public String getDocLink() {
        return DocLink;
    }

    public String getDocType() {
        return DocType;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public String getTypeTitle() {
        return TypeTitle;
    }

    public void setDocLink(String docLink) {
        DocLink = docLink;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public void setLastUpdated(String lastUpdated) {
        LastUpdated = lastUpdated;
    }

    public void setTypeTitle(String typeTitle) {
        TypeTitle = typeTitle;
    }

}
