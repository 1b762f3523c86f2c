/*
 * Holds the parameters of a CMS search. toUrlString turns them into a query string: keywords pass
 * through encodeUrlValue, while page, size and realm are appended as they are. Any filters text is
 * added after an extra ampersand, and the base class's part comes last.
 */
package ttl.android.winvest.api.cms.model.req.admin;


import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class SearchCmsReqCType extends CmsBaseRequsetCType {
    @Element(name = "keywords", required = false)
    @JsonProperty(value = "keywords", required = false)
    private String        Keywords;
    @Element(name = "fields", required = false)
    @JsonProperty(value = "fields", required = false)
    private String        Fields;
    @Element(name = "elastic", required = false)
    @JsonProperty(value = "elastic", required = false)
    private String        Elastic;
    @Element(name = "filters", required = false)
    @JsonProperty(value = "filters", required = false)
    private String        Filters;
    @Element(name = "realm", required = false)
    @JsonProperty(value = "realm", required = false)
    private String        Realm;
    /**
     * Page and Size are ints, so if their setters are never called they are sent as page=0 and
     * size=0.
     */
    @Element(name = "page", required = false)
    @JsonProperty(value = "page", required = false)
    private int           Page;
    @Element(name = "size", required = false)
    @JsonProperty(value = "size", required = false)
    private int           Size;

    public void setElastic(String aElastic) {
        Elastic = aElastic;
    }

    public void setFields(String aFields) {
        Fields = aFields;
    }

    public void setFilters(String aFilters) {
        Filters = aFilters;
    }

    public void setKeywords(String aKeywords) {
        Keywords = aKeywords;
    }

    public void setPage(int aPage) {
        Page = aPage;
    }

    public void setRealm(String aRealm) {
        Realm = aRealm;
    }

    public void setSize(int aSize) {
        Size = aSize;
    }

    /**
     * Filters is appended raw, and only when it is non-null and non-empty, so it must already be
     * in key=value form. For example, keywords "x", page 2, size 10, realm "r" and filters "a=1"
     * give keywords=<encoded x>&page=2&size=10&realm=r&a=1, then the base part.
     */
    public String toUrlString() {
        return "keywords=" + encodeUrlValue(Keywords) + "&page=" + Page + "&size=" + Size + "&realm=" + Realm
                + ((Filters != null && !Filters.isEmpty()) ? ("&" + Filters) : "") + super.toUrlString();
    }
}
