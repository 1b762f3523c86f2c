/*
 * Serializable record of one draggable menu entry: a code string plus three integers for its page,
 * its slot on that page and a sequence number, all set and read through plain accessors with no
 * checks.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

public class DragMenuStoredInfo implements Serializable {

    /**
     * Fixed stream version so stored instances still deserialize after compatible edits to this
     * class.
     */
    private static final long serialVersionUID = -7370529357337103276L;
    private String code;
    private int pageIndex;
    private int position;
    private int sequence;

    public String getCode() {
        return code;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPosition() {
        return position;
    }

    public int getSequence() {
        return sequence;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
