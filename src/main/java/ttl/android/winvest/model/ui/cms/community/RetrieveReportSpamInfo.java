/*
 * Holds one spam option as three strings, an ID, a name and a spam text, each returned exactly as
 * set and null until then.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;

public class RetrieveReportSpamInfo implements Serializable {
    private String id;
    private String name;
    private String spamText;

    
    /**
     * Uses the upper-case getID and setID names.
     */
    public String getID() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    public String getSpamText() {
        return spamText;
    }
    
    public void setID(String id) {
        this.id = id;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setSpamText(String spamText) {
        this.spamText = spamText;
    }
}
