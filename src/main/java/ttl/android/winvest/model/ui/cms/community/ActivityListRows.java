/*
 * One activity entry in a list: whether the user applied, begin and end dates, an id, link,
 * poster, privacy string, an ActivityProgressType progress value and a title. It is a plain
 * Serializable holder in which every setter stores its argument and every getter returns it, with
 * no checks or conversion.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;
import java.util.Date;

import ttl.android.winvest.model.enums.ActivityProgressType;

public class ActivityListRows implements Serializable {

    private boolean applied;
    private Date begin;
    private Date end;
    private String id;
    private String link;
    private String poster;
    private String privacy;
    private ActivityProgressType progress;
    private String title;

    /**
     * Uses a get prefix for a boolean, unlike the is accessors used elsewhere in this package.
     */
    public boolean getApplied() {
        return applied;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this row's
     * begin; the same holds for getEnd.
     */
    public Date getBegin() {
        return begin;
    }

    public Date getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPoster() {
        return poster;
    }

    public String getPrivacy() {
        return privacy;
    }

    public ActivityProgressType getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setBegin(Date begin) {
        this.begin = begin;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setProgress(ActivityProgressType progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
