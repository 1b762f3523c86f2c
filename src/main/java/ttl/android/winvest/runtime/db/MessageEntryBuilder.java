/*
 * Converts between message rows and MessageInfo objects. build reads the cursor's current row and
 * turns the read flag, the time and the type code back into typed values with the Utils and
 * EDDSMessageType helpers. deConstruct writes the same columns, storing read as "Y" or "N" and the
 * time as Date.getTime().
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.welnerix.utility.Utils;

import ttl.android.winvest.db.DBEntryBuilder;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.ui.db.MessageInfo;

public class MessageEntryBuilder extends DBEntryBuilder<MessageInfo> {

	@Override
	public MessageInfo build(Cursor cursor) {
		int typePos = cursor.getColumnIndex("TYPEID");
		int messagePos = cursor.getColumnIndex("MESSAGEID");
		int contentPos = cursor.getColumnIndex("MESSAGE");
		int titlePos = cursor.getColumnIndex("TITLE");
		int isReadPos = cursor.getColumnIndex("ISREAD");
		// Stored as the millisecond value from Date.getTime() in deConstruct. It is read back as
		// text, then parsed to a long and then to a date.
		int msgTimePos = cursor.getColumnIndex("MSGDATETIME");
		int langPos = cursor.getColumnIndex("LANG");
		int applinkPos = cursor.getColumnIndex("APPLINK");

		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setMessage(cursor.getString(contentPos));
		messageInfo.setTitle(cursor.getString(titlePos));
		messageInfo.setMsgId(cursor.getString(messagePos));
		messageInfo.setRead(Utils.parseBoolean(cursor.getString(isReadPos)));
		messageInfo.setMsgDateTime(Utils.parseDate(Utils.parseLong(cursor.getString(msgTimePos))));
		messageInfo.setMsgType(EDDSMessageType.getMessageType(cursor.getString(typePos)));
		messageInfo.setLang(cursor.getString(langPos));

		// The APPLINK column may be missing in older tables
		if(applinkPos != -1) messageInfo.setAppLink(cursor.getString(applinkPos));
		return messageInfo;

	}

	@Override
	public ContentValues deConstruct(MessageInfo messageInfo) {
		ContentValues cv = new ContentValues();
		// getMsgType() and getMsgDateTime() must be non-null here. ACCNO is not written;
		// MessageDAO adds it.
		cv.put("TYPEID", messageInfo.getMsgType().getCode());
		cv.put("MESSAGEID", messageInfo.getMsgId());
		cv.put("MESSAGE", messageInfo.getMessage());
		cv.put("TITLE", messageInfo.getTitle());
		cv.put("ISREAD", messageInfo.isRead() ? "Y" : "N");
		cv.put("MSGDATETIME", messageInfo.getMsgDateTime().getTime());
		cv.put("LANG", messageInfo.getLang());
		cv.put("APPLINK",messageInfo.getAppLink());
		return cv;
	}
}
