/*
 * Base for data access objects. Each subclass supplies its own builder, and every database call
 * goes through the shared DBManager, so each getSQLiteDatabase call should be balanced by close to
 * keep its reference count right.
 */
package ttl.android.winvest.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.runtime.LoginManager;

public abstract class DataBaseDAO<T> {
    protected Context mvContext;
    private Object entryBuilder;

    public DataBaseDAO(Context context) {
        mvContext = context;
        // This runs inside the superclass constructor, before subclass field initializers, so
        // createEntryBuilder cannot rely on subclass fields.
        entryBuilder = createEntryBuilder();
    }

    public abstract T createEntryBuilder();

    @SuppressWarnings("unchecked")
    public T getEntryBuilder() {
        return (T) entryBuilder;
    }

    public void close() {
        DBManager.getInstance(mvContext).close();
    }

    public void closeCursor(Cursor cursor) {
        DBManager.getInstance(mvContext).closeCursor(cursor);
    }

    protected SQLiteDatabase getSQLiteDatabase() {
        return DBManager.getInstance(mvContext).open();
    }

    /**
     * Falls back to an empty string when the default channel has no API ID.
     */
    public String getKey() {
        String apiID = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getApiID();
        if (apiID == null)
            apiID = "";
        return apiID;
    }
}
