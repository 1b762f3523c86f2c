/*
 * A small JSON object of three optional strings (instanceId, tokenId and tokenType) that Jackson
 * writes from the annotated fields. The @JsonIgnore setters only fill it in, and there are no
 * getters.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TokenDependencyCType implements Serializable {

    @JsonProperty(required = false, value = "instanceId")
    private String InstanceId;
    @JsonProperty(required = false, value = "tokenId")
    private String TokenId;
    @JsonProperty(required = false, value = "tokenType")
    private String TokenType;

    @JsonIgnore
    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    @JsonIgnore
    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }

    @JsonIgnore
    public void setTokenType(String tokenType) {
        TokenType = tokenType;
    }

}
