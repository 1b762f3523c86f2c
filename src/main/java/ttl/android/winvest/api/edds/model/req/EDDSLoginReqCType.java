/*
 * Login request model holding a password and a username. The Simple XML and Jackson annotations
 * write them under the names "password" and "username".
 */
package ttl.android.winvest.api.edds.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

public class EDDSLoginReqCType extends EDDSBaseRequsetCType{

    @Element(name = "password", required = false)
    @JsonProperty(value = "password", required = false)
    private String Password;

    @Element(name = "username", required = false)
    @JsonProperty(value = "username", required = false)
    private String UserName;

    public EDDSLoginReqCType() {}

    /**
     * The accessors carry JsonIgnore, so the annotated fields, not these bean methods, give the
     * JSON key names.
     */
    @JsonIgnore
    public String getPassword() {
        return Password;
    }

    @JsonIgnore
    public String getUserName() {
        return UserName;
    }

    @JsonIgnore
    public void setPassword(String Password) {
        this.Password = Password;
    }

    @JsonIgnore
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
