/*
 * Converts between a database cursor row and an entry object, in both directions.
 */
package ttl.android.winvest.db;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class DBEntryBuilder<T> {

    public abstract T build(Cursor cursor);

    public abstract ContentValues deConstruct(T t);
}
