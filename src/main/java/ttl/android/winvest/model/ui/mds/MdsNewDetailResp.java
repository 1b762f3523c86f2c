package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.util.Date;

import ttl.android.winvest.api.UIModelBase;

/**
 * Detail of one news article.
 */
public class MdsNewDetailResp extends UIModelBase {

    private static final long serialVersionUID = 4288977104990653692L;
    private String newsId;
    private String title;
    private Date datetime;
    private String source;
    private String content;

    /**
     * @return the content
     */
    public String getContent() {
        // Setters store raw text, and the getters for content, source and title trim through
        // Utils.trim on each read. datetime and newsId are returned as stored.
        return Utils.trim(content);
    }

    /**
     * @return the datetime
     */
    public Date getDatetime() {
        return datetime;
    }

    /**
     * @return the newsId
     */
    public String getNewsid() {
        return newsId;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return Utils.trim(source);
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return Utils.trim(title);
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param datetime the datetime to set
     */
    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    /**
     * @param newsId the newsId to set
     */
    public void setNewsid(String newsId) {
        this.newsId = newsId;
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
