/*
 * Holds a request's action name and a cancel tag of any type, through plain getters and setters.
 */
package ttl.android.winvest.api;

public class RequestInfo {
    private String action;
    private Object cancelTag;

    public String getAction() {
        return action;
    }

    public Object getCancelTag() {
        return cancelTag;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCancelTag(Object cancelTag) {
        this.cancelTag = cancelTag;
    }

}
