/*
 * Shares one writable database handle across the app through a process-wide singleton with
 * reference counting. Each open increments openCount and each close decrements it, and the handle
 * is closed only when the count returns to zero. destroy closes the handle at once without
 * touching the count.
 */
package ttl.android.winvest.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DBManager {

    private static final Object lock = new Object();
    private static volatile DBManager instance = null;
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;
    private DBHelper helper;

    private DBManager(Context context) {
        if (helper == null) {
            helper = new DBHelper(context, DBHelper.DB_NAME);
        }
    }

    /**
     * Only the first call's context builds the helper. Later calls return the same instance
     * whatever context they pass.
     */
    public static DBManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new DBManager(context);
            }
            return instance;
        }
    }

    public synchronized void close() {
        // Two opens then one close leave the count at 1 and the handle open. The second close
        // reaches 0 and closes it.
        if (openCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
                database = null;
            }
        }
    }

    public synchronized void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * After this, the next open finds a null handle and fetches a new one, even though openCount
     * was not reset.
     */
    public synchronized void destroy() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * The call that brings openCount to 1, or finds no open handle, fetches the writable database.
     * Other calls return the cached handle.
     */
    public synchronized SQLiteDatabase open() {
        if (openCount.incrementAndGet() == 1 || database == null) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

}
