/*
 * Plain holder for one teaching-center row: an int icon value and the content string that
 * TeachCenterAdapter shows as the row text.
 */
package ttl.android.winvest.ui.admin.adapter;

public class TeachCenterBean {
    private int icon;
    private String content;

    public int getIcon() {
        return this.icon;
    }

    public void setIcon(final int icon) {
        this.icon = icon;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(final String content) {
        this.content = content;
    }
}
