/*
 * Holds a new comment's title, body and type, the cId and nId identifiers, and a list of
 * instrument IDs, each stored as given.
 */
package ttl.android.winvest.model.req.cms.community;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class PostCommentReq extends UIReqBaseModel {

    private String cId;

    private String nId;

    private String type;

    private String title;

    private String body;

    /**
     * Exposed as List<String> through the accessors; the setter keeps the caller's list reference,
     * so changes the caller makes later show through.
     */
    private List instrumentIDs;

    public String getBody() {
        return body;
    }

    public String getCId() {
        return cId;
    }

    public List<String> getInstrumentIDs() {
        return instrumentIDs;
    }

    public String getNId() {
        return nId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * The parameter names c_id and n_id map to the fields cId and nId, which are read through
     * getCId and getNId.
     */
    public void setCId(String c_id) {
        this.cId = c_id;
    }

    public void setInstrumentIDs(List<String> instrumentIDs) {
        this.instrumentIDs = instrumentIDs;
    }

    public void setNId(String n_id) {
        this.nId = n_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
