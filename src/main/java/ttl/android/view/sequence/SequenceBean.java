package ttl.android.view.sequence;

import java.io.Serializable;

/**
 * One step of a sequence shown by TextSequenceRecyclerControlView: its title (e.g. the day) and
 * what happens then.
 */
public class SequenceBean implements Serializable {

    private String title;
    private String content;

    public SequenceBean() {
    }

    public SequenceBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
