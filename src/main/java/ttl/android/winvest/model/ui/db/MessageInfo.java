/*
 * Holds one message as a serializable record: type, ID, timestamp, title, body, app link,
 * language, read flag and count. The natural order compares timestamps in reverse, so sorting a
 * list of these puts newer messages before older ones. Every other member stores or returns its
 * field unchanged.
 */
package ttl.android.winvest.model.ui.db;

import androidx.annotation.NonNull;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Date;

import ttl.android.winvest.model.enums.EDDSMessageType;

/**
 * MessageInfo<br>
 * Stores message information, ordered by newest date first.
 */
public class MessageInfo implements Serializable, Comparable<MessageInfo> {

	private EDDSMessageType msgType;
	private String msgId;
	private Date msgDateTime;
	private String title;
	private String message;
	private String appLink;
	/**
	 * lang starts empty, while the other object fields start null, read starts false and count
	 * starts 0.
	 */
	private String lang = "";
	private boolean read;
	private int count;

	@Override
	public int compareTo(@NonNull MessageInfo compareMsgInfo) {

		// When Utils.isNullOrEmpty flags the argument, the two messages count as equal.
		if (Utils.isNullOrEmpty(compareMsgInfo))
			return 0;

		Date compDateTime = compareMsgInfo.getMsgDateTime();

		// The argument's date is compared with this message's date, which reverses date order. If
		// this message is newer than the other, the result is negative and this message sorts
		// first. A null msgDateTime on either side throws NullPointerException.
		return compDateTime.compareTo(this.getMsgDateTime());
	}
	
	// Getters
	public String getAppLink() {
		return appLink;
	}

	public int getCount() {
		return count;
	}

	public String getLang() {
		return lang;
	}

	public String getMessage() {
		return message;
	}

	public Date getMsgDateTime() {
		return msgDateTime;
	}

	public String getMsgId() {
		return msgId;
	}

	public EDDSMessageType getMsgType() {
		return msgType;
	}

	public String getTitle() {
		return title;
	}

	public boolean isRead() {
		return read;
	}

	// Setters
	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMsgDateTime(Date msgDateTime) {
		this.msgDateTime = msgDateTime;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgType(EDDSMessageType msgType) {
		this.msgType = msgType;
	}

	public void setRead(boolean read) {		this.read = read;	}

	public void setTitle(String title) {
		this.title = title;
	}
}
