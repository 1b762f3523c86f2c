/*
 * Holds one bulletin row: its ID, timestamp, title, body and read flag. The timestamp is stored as
 * text and returned as a Date.
 */
package ttl.android.winvest.model.ui.comm;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Date;

public class BulletinsRowsInfo implements Serializable {

    private String ID;
    private String timeStamp;
    private String title;
    private String body;
    /**
     * Starts false, because that is the Java default for boolean, until setRead is called.
     */
    private boolean read;

    public String getBody() {
        return body;
    }

    public String getID() {
        return ID;
    }

    /**
     * Converts the stored text with Utils.parseLong and then Utils.parseDate, so the setter takes
     * a String while the getter returns a Date.
     */
    public Date getTimeStamp() {
        return Utils.parseDate(Utils.parseLong(timeStamp));
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
