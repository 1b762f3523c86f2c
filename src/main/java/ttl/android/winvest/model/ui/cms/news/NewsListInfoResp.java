/*
 * Models one news list entry: its id, title, body, type, update time and a jump mode and link. The
 * update time is stored as text but returned as a Date. checkInternal uses the mode and link to
 * decide whether the entry counts as internal.
 */
package ttl.android.winvest.model.ui.cms.news;

import com.welnerix.utility.Utils;

import java.util.Date;

import ttl.android.winvest.api.UIModelBase;

public class NewsListInfoResp extends UIModelBase {

    private String id;
    private String title;
    private String body;
    private String type; // 新闻类型
    private String updated; // 更新日期
    private String mode; // 跳转模式 内部：internal
    private String link; // 跳转链接

    public String getBody() {
        return body;
    }

    public String getId() {
        return id;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The stored text goes through Utils.parseLong and then Utils.parseDate, so the setter takes a
     * string while this getter returns a Date built from that number.
     */
    public Date getUpdated() {
        return Utils.parseDate(Utils.parseLong(updated));
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * With a mode present, the result is true only when it equals "internal" in any letter case,
     * so "INTERNAL" gives true and "external" gives false. With no mode, the entry counts as
     * internal only when the link is also empty; for example, a null mode with link "x" gives
     * false.
     */
    public boolean checkInternal() {
        if (Utils.isNullOrEmpty(getMode())) {
            return Utils.isNullOrEmpty(getLink());
        }

        return getMode().equalsIgnoreCase("internal");
    }

}
