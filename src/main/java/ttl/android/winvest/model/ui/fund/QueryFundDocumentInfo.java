/*
 * Holds one fund document entry as four plain strings (type, name, link and last update date),
 * each stored and returned unchanged by its setter and getter.
 */
package ttl.android.winvest.model.ui.fund;

import java.io.Serializable;

public class QueryFundDocumentInfo implements Serializable {
    private String docType;
    private String docName;
    private String docLink;
    /**
     * Kept as raw text; nothing here parses or checks the date.
     */
    private String lastUpdateDate;

    public String getDocLink() { return docLink; }
    public String getDocName() { return docName; }
    public String getDocType() { return docType; }
    public String getLastUpdateDate() { return lastUpdateDate; }
    public void setDocLink(String docLink) { this.docLink = docLink; }
    public void setDocName(String docName) { this.docName = docName; }
    public void setDocType(String docType) { this.docType = docType; }
    public void setLastUpdateDate(String lastUpdateDate) { this.lastUpdateDate = lastUpdateDate; }
}
