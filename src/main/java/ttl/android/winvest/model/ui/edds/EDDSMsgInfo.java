/*
 * Serializable message record whose two time fields are stored as text and turned into Date
 * objects on read. compareTo orders messages by input time, newest first, and EDDSMsgBoxResp
 * relies on that order when it sorts its list.
 */
package ttl.android.winvest.model.ui.edds;

import androidx.annotation.NonNull;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Date;

import ttl.android.winvest.model.enums.EDDSMessageType;

public class EDDSMsgInfo implements Serializable, Comparable<EDDSMsgInfo> {

    private String id;
    private String msgId;
    private EDDSMessageType msgType;
    private String message;
    private String title;
    private String subTitle;
    /**
     * Held as text and read through getInputTime; compareTo calls Date.compareTo on the other
     * message's result with this one's as argument, so both values must convert to a Date.
     */
    private String inputTime;
    private String status;
    private boolean read;
    private String deliveryTime;
    private String appLink;

    @Override
    public int compareTo(@NonNull EDDSMsgInfo o) {
        // When Utils.isNullOrEmpty accepts the other message, the two rank equal.
        if (Utils.isNullOrEmpty(o))
            return 0;
        // Compares the other message's time to this one's, which reverses natural order: if this
        // message is at 1000 and the other at 2000, the result is positive, so the later message
        // sorts first.
        return o.getInputTime().compareTo(this.getInputTime());
    }

    //region Getters & Setters
    public String getAppLink() {
        return appLink;
    }

    /**
     * Parses the stored string to a long through Utils.parseLong, then to a Date through
     * Utils.parseDate; getInputTime below does the same.
     */
    public Date getDeliveryTime() {
        return Utils.parseDate(Utils.parseLong(deliveryTime));
    }

    public String getId() {
        return id;
    }

    public Date getInputTime() {
        return Utils.parseDate(Utils.parseLong(inputTime));
    }

    public String getMessage() {
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public EDDSMessageType getMsgType() {
        return msgType;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        // Falls back to the message text only when title is null; an empty title is returned as
        // is.
        if (title == null) {
            return getMessage();
        }

        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(EDDSMessageType msgType) {
        this.msgType = msgType;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
//endregion
}
