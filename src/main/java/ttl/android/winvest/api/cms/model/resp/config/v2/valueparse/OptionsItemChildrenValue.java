package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import java.io.Serializable;

/**
 * What an option item opens: a text and its link. It has no mapping annotations, so keys must
 * match the field names.
 */
public class OptionsItemChildrenValue implements Serializable {
    private String link;
    private String text;

    public String getLink() {
        return this.link;
    }

    public String getText() {
        return this.text;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setText(String text) {
        this.text = text;
    }
}
