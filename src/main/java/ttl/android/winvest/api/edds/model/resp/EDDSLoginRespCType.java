/*
 * Login reply holding the common EDDS status fields plus a "result" object with the session and
 * function list. That object is null until it is set.
 */
package ttl.android.winvest.api.edds.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

public class EDDSLoginRespCType extends EDDSBaseResponseCType{
    @Element(name = "result", required = false)
    @JsonProperty("result")
    private EDDSLoginResultCType LoginResult;

    public EDDSLoginRespCType() {}

    public EDDSLoginResultCType getLoginResult() {
        return LoginResult;
    }

    public void setLoginResult(EDDSLoginResultCType LoginResult) {
        this.LoginResult = LoginResult;
    }
}
