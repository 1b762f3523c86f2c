/*
 * Represents one client message: a row ID, creation and execution times, an EDDSMessageType, a
 * destination, a status, remarks, a media type and the text. Instances are ordered by creationTime
 * so that ClientMsgBoxResp can sort its list; every other member is a plain accessor.
 */
package ttl.android.winvest.model.ui.admin;

import androidx.annotation.NonNull;

import com.welnerix.utility.Utils;

import java.io.Serializable;

import ttl.android.winvest.model.enums.EDDSMessageType;

public class ClientMsgInfo implements Serializable, Comparable<ClientMsgInfo> {
    private String rowID;

    /**
     * Compared as a String, so the ordering is textual; newest-first holds only when the text
     * sorts the same way the times do.
     */
    private String creationTime;

    private EDDSMessageType msgType;

    private String destination;

    private String executionTime;

    private String status;

    private String remarks;

    private String mediaType;

    private String message;

    // Newest creation time first
    @Override
    public int compareTo(@NonNull ClientMsgInfo info) {
        // When Utils.isNullOrEmpty reports the other message as empty, the two count as equal and
        // no times are read.
        if (Utils.isNullOrEmpty(info)) {
            return 0;
        }
        // Comparing the argument's time against this one reverses the natural order: with this at
        // "A" and info at "B", "B".compareTo("A") is positive, so this sorts after info and "B"
        // comes first.
        return info.getCreationTime().compareTo(this.getCreationTime());
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getDestination() {
        return destination;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMessage() {
        return message;
    }

    public EDDSMessageType getMsgType() {
        return msgType;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRowID() {
        return rowID;
    }

    public String getStatus() {
        return status;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgType(EDDSMessageType msgType) {
        this.msgType = msgType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRowID(String rowID) {
        this.rowID = rowID;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
