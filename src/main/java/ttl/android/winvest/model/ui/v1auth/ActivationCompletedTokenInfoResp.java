/*
 * Holds the server's record of a finished token activation: three identifiers stored as text, and
 * an activation time that is also stored as text. The time becomes a Date only when it is read. A
 * malformed time is therefore accepted on write and only shows up as a null on read.
 */
package ttl.android.winvest.model.ui.v1auth;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.time.ZonedDateTime;
import java.util.Date;

import ttl.android.winvest.api.UIModelBase;

public class ActivationCompletedTokenInfoResp extends UIModelBase {
    private String activatedTokenType;
    private String activatedTokenId;
    private String activatedInstanceId;
    private String activatedDateTime;

    /**
     * Parses the stored text with ZonedDateTime.parse on every call, which expects ISO zoned form
     * with an offset. It converts the resulting instant to a Date, so each call returns a new
     * Date.
     */
    public Date getActivatedDateTime() {
        Date date = null;
        // Null or empty text short-circuits to null before any parsing is tried.
        if (Utils.isNullOrEmpty(activatedDateTime)) return null;
        try {
            date = Date.from(ZonedDateTime.parse(activatedDateTime).toInstant());
        } catch (Exception e) {
            Logr.d("##getActivatedDateTime ex:" + e.getMessage());
        }
        return date;
    }

    public String getActivatedInstanceId() {
        return activatedInstanceId;
    }

    public String getActivatedTokenId() {
        return activatedTokenId;
    }

    public String getActivatedTokenType() {
        return activatedTokenType;
    }

    public void setActivatedDateTime(String activatedDateTime) {
        this.activatedDateTime = activatedDateTime;
    }

    public void setActivatedInstanceId(String activatedInstanceId) {
        this.activatedInstanceId = activatedInstanceId;
    }

    public void setActivatedTokenId(String activatedTokenId) {
        this.activatedTokenId = activatedTokenId;
    }

    public void setActivatedTokenType(String activatedTokenType) {
        this.activatedTokenType = activatedTokenType;
    }

}
