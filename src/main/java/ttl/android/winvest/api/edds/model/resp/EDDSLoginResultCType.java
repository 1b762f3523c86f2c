/*
 * Login payload holding a session identifier under "session" and a list of function entries under
 * "functions". Both are null until set.
 */
package ttl.android.winvest.api.edds.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class EDDSLoginResultCType implements Serializable {

    @Element(name = "functions", required = false)
    @JsonProperty("functions")
    private List<EDDSLoginFunctionModel> Functions;

    @Element(name = "session", required = false)
    @JsonProperty("session")
    private String SessionID;

    public EDDSLoginResultCType() {}

    public List<EDDSLoginFunctionModel> getFunctions() {
        return Functions;
    }

    public String getSessionID() {
        return SessionID;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getFunctions.
     */
    public void setFunctions(List<EDDSLoginFunctionModel> loginFunctionModels) {
        this.Functions = loginFunctionModels;
    }

    public void setSessionID(String SessionID) {
        this.SessionID = SessionID;
    }
}
