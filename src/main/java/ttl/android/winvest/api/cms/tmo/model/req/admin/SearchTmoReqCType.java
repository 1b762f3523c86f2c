/*
 * Search request whose URL string carries the keywords, page, size, topics and an optional raw
 * filters fragment, followed by the base class's parameters.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class SearchTmoReqCType extends CmsBaseRequsetCType {

    @Element(name = "topics", required = false)
    @JsonProperty(value = "topics", required = false)
    private String Topics;

    @Element(name = "keywords", required = false)
    @JsonProperty(value = "keywords", required = false)
    private String Keywords;

    /**
     * Page and size are ints, so when never set they are written as 0.
     */
    @Element(name = "page", required = false)
    @JsonProperty(value = "page", required = false)
    private int Page;

    @Element(name = "filters", required = false)
    @JsonProperty(value = "filters", required = false)
    private String Filters;

    @Element(name = "size", required = false)
    @JsonProperty(value = "size", required = false)
    private int Size;


    public void setFilters(String filters) {
        Filters = filters;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public void setPage(int page) {
        Page = page;
    }

    public void setSize(int size) {
        Size = size;
    }

    public void setTopics(String topics) {
        Topics = topics;
    }

    /**
     * Only keywords are URL-encoded; topics is inserted as given and filters is treated as a
     * ready-made query fragment joined with &. For example keywords a b, page 1, size 20, topics x
     * and filters type=1 give keywords=a+b&page=1&size=20&topics=x&type=1, then the base string.
     */
    @Override
    public String toUrlString() {
        return "keywords=" + encodeParam(Keywords) + "&page=" + Page + "&size=" + Size + "&topics=" + Topics + (Filters == null || Filters.isEmpty() ? "" : ("&" + Filters)) + super.toUrlString();
    }

    /**
     * Null becomes the empty string, so keywords= goes out with no value. UTF-8 is a charset every
     * Java platform supports, so the checked exception is rethrown unchecked and is not expected
     * in practice.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
