/*
 * Stores messages in one SQLite table whose name each subclass sets in mvTableName, and converts
 * rows with MessageEntryBuilder. Rows are scoped by the ACCNO column, which is filled from
 * getKey(), or with an empty string when login is not required. A message is replaced by its type
 * and ID. Incoming lists are either merged with what is stored, dropping same-language duplicates,
 * or, for CMS, swapped in as a whole set. All public methods synchronize on the DAO, and most end
 * with close().
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ttl.android.winvest.db.DataBaseDAO;
import ttl.android.winvest.model.ui.db.MessageInfo;

public class MessageDAO extends DataBaseDAO<MessageEntryBuilder> {

    /**
     * Used verbatim in every SQL string, so a subclass must set it in its constructor before any
     * query runs.
     */
    protected String mvTableName;

    public MessageDAO(Context context) {
        super(context);
    }

    @Override
    public MessageEntryBuilder createEntryBuilder() {
        return new MessageEntryBuilder();
    }

    /**
     * Defaults to non-CMS input with rows keyed by the current account key.
     */
    public synchronized void addMessages(List<MessageInfo> messageInfos) {
        addMessages(messageInfos,false);
    }

    public synchronized void addMessages(List<MessageInfo> messageInfos, boolean isCMS) {
        addMessages(messageInfos,isCMS,true);
    }

    /**
     * A null or empty list does nothing. Non-CMS input is merged against the rows already stored
     * under the same key. Each remaining message is then written in its own transaction through
     * addMessage, so a failure on one message does not undo the earlier ones.
     */
    public synchronized void addMessages(List<MessageInfo> messageInfos, boolean isCMS, boolean isLoginRequire) {
        if (Utils.isNullOrEmpty(messageInfos)) return;

        if (isCMS) {
            // Replace all stored messages with the given ones
            deleteAllMessageAfterAdd(messageInfos);
            return;
        }
        // The cast is needed because mergeMessages returns an untyped List. The result is not null
        // here, since messageInfos was checked non-empty above.
        for (MessageInfo messageInfo : (List<MessageInfo>) mergeMessages(messageInfos, getMessages(isLoginRequire))) {
            addMessage(messageInfo, isLoginRequire);
        }
    }

    /**
     * Returns the new messages minus those already stored in the same language. A stored message
     * with the same type and id in another language is kept and inherits the stored read flag, so saving it
     * again keeps that flag. Example: with "7" stored as "en==true", an incoming "7" in "en" is
     * dropped, and one in "fr" is kept with read set to true.
     */
    private static List mergeMessages(List objects, List objects2) {
        if(objects == null) return null;

        // With no stored list, the caller's own list is returned as is, not a copy.
        if(objects2 == null) return objects;

        // Works on a copy of the list so removals leave the caller's list alone. The MessageInfo
        // objects themselves are shared, so setRead below changes them in place.
        List mergeMessages = new LinkedList(objects);
        // Stored messages by type and id, each valued "lang==read". For duplicate keys the last one wins.
        HashMap mergeMessagesMap = new HashMap();
        Iterator it = objects2.iterator();
        while(it.hasNext()) {
            MessageInfo messageInfo = (MessageInfo) it.next();  //type|msgId -> lang==read
            // Example: type code "A" with ID "7", stored in "en" and unread, gives key "A|7"
            // mapped to "en==false".
            mergeMessagesMap.put(messageInfo.getMsgType().getCode() + "|" + messageInfo.getMsgId(),String.format("%s==%s",Utils.trim(messageInfo.getLang()),String.valueOf(messageInfo.isRead())));
        }

        Iterator it2 = mergeMessages.iterator();
        while(it2.hasNext()) {
           MessageInfo messageInfo = (MessageInfo) it2.next();
            String msgId = messageInfo.getMsgType().getCode() + "|" + messageInfo.getMsgId();
            String langAndRead = messageInfo.getLang();
            if(mergeMessagesMap.containsKey(msgId)) {
                String tempStr = (String) mergeMessagesMap.get(msgId);
                String[] parts = tempStr.split("==");
                String lang = parts[0];
                String read = parts[1];
                if(Utils.trim(langAndRead).equals(lang)) {
                    it2.remove();
                }else {
                    // lang not equals (change language)
                    messageInfo.setRead(Utils.parseBoolean(read));
                }
            }
        }
        return mergeMessages;
    }

    /**
     * Builds the placeholder list for an IN clause, sized exactly. For amount 3 it returns
     * "?,?,?", which is five characters, or 3*2-1. Zero or a negative amount gives an empty
     * string.
     */
    private String buildPlaceholders(int amount) {
        if (amount > 0) {
            StringBuilder builder = new StringBuilder(amount * 2 - 1);
            builder.append("?");
            for (int i = 1; i < amount; i++) {
                builder.append(",?");
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * The delete and insert share one transaction, so a message is replaced rather than duplicated
     * for each type, ID and key. When login is not required the key is the empty string, so those
     * rows stay apart from any account's rows. A thrown exception is logged and the transaction is
     * not marked successful.
     */
    public synchronized void addMessage(MessageInfo messageInfo, boolean isLoginRequireForTableName) {
        if (messageInfo == null) return;
        try {
            getSQLiteDatabase().beginTransaction();
            String key = isLoginRequireForTableName?getKey():"";
            // Before adding to the database, remove the previous message
            getSQLiteDatabase().execSQL(
                    "delete from " + mvTableName
                            + "  where TYPEID =? and MESSAGEID =? and ACCNO =?",
                    new String[] { messageInfo.getMsgType().getCode(), messageInfo.getMsgId() ,key});

            ContentValues cv = getEntryBuilder().deConstruct(messageInfo);
            // ACCNO is added here because MessageEntryBuilder does not write it.
            cv.put("ACCNO", key);
            getSQLiteDatabase().insert(mvTableName, null, cv);
            getSQLiteDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Logr.d(e.getMessage());
        } finally {
            getSQLiteDatabase().endTransaction();
            close();
        }
    }

    /**
     * Removes only the current account's rows; rows stored under the empty key are kept.
     */
    public synchronized void deleteAllMessage() {
        try {
            getSQLiteDatabase().execSQL("delete from " + mvTableName + " where ACCNO = ?", new String[] { getKey() });
        } catch (Exception e) {
            Logr.d(e.getMessage());
        } finally {
            close();
        }
    }

    /**
     * Deletes the current account's rows and inserts the given list in one transaction, so a
     * thrown exception rolls back both the delete and the inserts. Null entries are skipped.
     * Unlike addMessage, the key here is always getKey().
     */
    public synchronized void deleteAllMessageAfterAdd(List<MessageInfo> messageInfos) {
        try {
            getSQLiteDatabase().beginTransaction();

            getSQLiteDatabase().execSQL("delete from " + mvTableName + " where ACCNO = ?", new String[] { getKey() });
            for (MessageInfo messageInfo : messageInfos) {
                if (messageInfo == null) {
                    continue;
                }
                ContentValues cv = getEntryBuilder().deConstruct(messageInfo);
                cv.put("ACCNO", getKey());
                getSQLiteDatabase().insert(mvTableName, null, cv);
            }
            getSQLiteDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Logr.d(e.getMessage());
        } finally {
            getSQLiteDatabase().endTransaction();
            close();
        }
    }

    /**
     * Returns the rows of one type for the current key, or for the empty key when login is not
     * required. Gives an empty list, not null, when nothing matches or the cursor is null.
     */
    public synchronized List<MessageInfo> getMessages(String typeID, boolean isLoginRequireFortableName) {
        List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
        String key = isLoginRequireFortableName?getKey():"";
        Cursor cursor = getSQLiteDatabase().rawQuery("SELECT * FROM " + mvTableName + " WHERE ACCNO =? and TYPEID =?", new String[] { key, typeID });
        if (cursor != null) {
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MessageInfo messageInfo = getEntryBuilder().build(cursor);
                messageInfos.add(messageInfo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        close();
        return messageInfos;
    }

    /**
     * Works like the typed overload but across all types. addMessages uses it as the stored side
     * of the merge.
     */
    public synchronized List<MessageInfo> getMessages(boolean isLoginRequireFortableName) {
        List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
        String key = isLoginRequireFortableName?getKey():"";
        Cursor cursor = getSQLiteDatabase().rawQuery("SELECT * FROM " + mvTableName + " WHERE ACCNO =?", new String[] { key });
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MessageInfo messageInfo = getEntryBuilder().build(cursor);
                messageInfos.add(messageInfo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        close();
        return messageInfos;
    }

    /**
     * isRead must be in the stored form, "Y" or "N", as MessageEntryBuilder writes it. typeID
     * fills a single placeholder, so a comma-joined string is compared as one literal value.
     */
    public int getCountBy(String typeID, String isRead) {
        synchronized (this) {
            Cursor cursor = getSQLiteDatabase().rawQuery(
                    "select count(1) from " + mvTableName
                            + "  where ACCNO =? and ISREAD =? and TYPEID in(?)",
                    new String[] { getKey(), isRead, typeID });
            if (null != cursor) {
                // The query yields a single row holding the count
                int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                cursor.close();
                close();
                return count;
            }
            return 0;

        }
    }

    /**
     * Counts unread rows of any listed type for the current account. The key and the types become
     * one argument array, key first. Example: with types ["A","B"] the SQL ends in IN (?,?) and
     * the arguments are [key,"A","B"].
     */
    public synchronized int getUnReadCount(List<String> types) {
        String placeholders = buildPlaceholders(types.size());
        String key = getKey();
        List<String> args = new ArrayList<String>();
        args.add(0, key);
        args.addAll(types);
        String join = TextUtils.join(",", args);
        String[] split = join.split(",");

        Cursor cursor = getSQLiteDatabase().rawQuery(
                "SELECT * FROM " + mvTableName + " WHERE ISREAD ='N' and ACCNO =? and TYPEID in ("
                        + placeholders + ") ", split);
        if (null == cursor) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        close();

        return count;
    }

    /**
     * Uses the same filter and argument layout as getUnReadCount, but returns the rows instead of
     * their number.
     */
    public synchronized List<MessageInfo> getUnReadMessages(List<String> types) {
        String placeholders = buildPlaceholders(types.size());
        String key = getKey();
        List<String> args = new ArrayList<String>();
        args.add(0, key);
        args.addAll(types);
        String join = TextUtils.join(",", args);
        String[] split = join.split(",");
        List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
        Cursor cursor = getSQLiteDatabase().rawQuery(
                "SELECT * FROM " + mvTableName + " WHERE ISREAD ='N' and ACCNO =? and TYPEID in ("
                        + placeholders + ") ", split);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MessageInfo messageInfo = getEntryBuilder().build(cursor);
                messageInfos.add(messageInfo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        close();
        return messageInfos;
    }

    /**
     * Sets the read flag of one message for the current account. isReadStatus should be "Y" or
     * "N", to match what deConstruct writes and the 'N' filter of the unread queries.
     */
    public synchronized void updateStateBy(String isReadStatus, String category, String messageID) {
        try {

            getSQLiteDatabase().execSQL(
                    "update " + mvTableName
                    + "  set ISREAD = ? where TYPEID = ? and MESSAGEID = ? and ACCNO = ?",
                    new String[] { isReadStatus, category, messageID, getKey() });

        } catch (Exception e) {
            Logr.d(e.getMessage());
        } finally {
            close();
        }

    }

    /**
     * Applies the read flag to every message of one type for the current account; rows under the
     * empty key are not touched.
     */
    public synchronized void updateStatesBy(String isReadStatus, String category) {
        try {
            getSQLiteDatabase().execSQL(
                    "update " + mvTableName
                    + "  set ISREAD = ? where TYPEID =? and ACCNO =?",
                    new String[] { isReadStatus, category, getKey() });
        } catch (Exception e) {
            Logr.d(e.getMessage());
        } finally {
            close();
        }
    }

}
