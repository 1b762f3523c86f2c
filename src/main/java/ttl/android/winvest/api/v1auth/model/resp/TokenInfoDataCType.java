/*
 * Wraps the single JSON key tokenInstanceRecordList, whose array Jackson binds to a list of
 * TokenInstanceRecordInfoCType.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class TokenInfoDataCType implements Serializable {
    @JsonProperty("tokenInstanceRecordList")
    private List<TokenInstanceRecordInfoCType> TokenInstanceRecordList;

    /**
     * JsonIgnore on both accessors leaves the annotated field as Jackson's binding for the key;
     * this getter returns the stored list itself.
     */
    @JsonIgnore
    public List<TokenInstanceRecordInfoCType> getTokenInstanceRecordList() {
        return TokenInstanceRecordList;
    }

    @JsonIgnore
    public void setTokenInstanceRecordList(List<TokenInstanceRecordInfoCType> tokenInstanceRecordList) {
        TokenInstanceRecordList = tokenInstanceRecordList;
    }
}
