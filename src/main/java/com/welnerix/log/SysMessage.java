/*
 * Mutable message envelope carried by MsgQueue: an integer type, an arbitrary payload, an optional
 * sender and message id, and a creation time. The shorter constructors chain to the four-argument
 * one with null sender and id. createTime is stamped with the current time at construction but can
 * be overwritten.
 */
package com.welnerix.log;

import java.util.Date;

public class SysMessage {
    private Object data;
    private int type;
    private Date createTime = null;
    private String sender;
    private String messageId;

    public SysMessage(int type, Object data) {
        this(type, data, null);
    }

    public SysMessage(int type, Object data, String sender) {
        this(type, data, sender, null);
    }

    public SysMessage(int type, Object data, String sender, String messageId) {
        this.type = type;
        this.data = data;
        this.sender = sender;
        this.messageId = messageId;
        this.createTime = new Date();
    }

    /**
     * Returns the stored Date object itself, so changing it changes this message's time.
     */
    public Date getCreateTime() {
        return this.createTime;
    }

    public Object getData() {
        return this.data;
    }

    public String getMessageID() {
        return this.messageId;
    }

    public String getSender() {
        return this.sender;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Replaces the construction timestamp with the given Date reference, which is stored without
     * copying.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessageID(String messageId) {
        this.messageId = messageId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setType(int type) {
        this.type = type;
    }
}
