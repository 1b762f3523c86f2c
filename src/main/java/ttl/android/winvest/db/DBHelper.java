/*
 * Creates and upgrades the app's SQLite database of message, runtime, preference, account and
 * watchlist tables. SQLiteOpenHelper calls onCreate on a fresh database and onUpgrade when the
 * stored version is below DB_VERSION. Both go through createTables, whose IF NOT EXISTS statements
 * hold the current full schema. onUpgrade then runs, in order, each version-gated block whose
 * threshold is above the old version. Its last block copies registration flags from
 * PreferenceTable into AccountTable.
 */
package ttl.android.winvest.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.Utils;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "AWinvest_db";
    public static final String TABLE_NAME_MESSAGE = "MessageTable";
    public static final String TABLE_NAME_MESSAGE_FO = "MessageTableFO";
    public static final String TABLE_NAME_CMSMESSAGE = "CMSMessageTable";
    public static final String TABLE_NAME_MDSMESSAGE = "MDSMessageTable";
    public static final String TABLE_NAME_WSMESSAGE = "WSMessageTable";
    public static final String TABLE_NAME_RUNTIMESTORE = "RuntimeTable";
    public static final String TABLE_NAME_WATCHLISTTABLE = "WatchlistTable";
    public static final String TABLE_NAME_PREFERENCESTORE = "PreferenceTable";
    public static final String TABLE_NAME_ACCOUNT = "AccountTable";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs. A schema change
     * needs both the column in createTables and a matching oldVersion gate in onUpgrade that is at
     * or below this number.
     */
    public static final int DB_VERSION = 18;

    public DBHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs first so that any table absent from the old database exists with the current schema
        // before the ALTER and UPDATE statements below touch it.
        createTables(db);
        // The gates are cumulative, not else-if. Upgrading from version 13 skips the blocks for 9
        // to 12 and runs those for 14, 15, 16, 17 and 18 in that order.
        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE MessageTable  ADD COLUMN LANG TEXT;");
            db.execSQL("ALTER TABLE MessageTableFO ADD COLUMN LANG TEXT;");
            db.execSQL("ALTER TABLE CMSMessageTable ADD COLUMN LANG TEXT;");
            db.execSQL("ALTER TABLE MDSMessageTable ADD COLUMN LANG TEXT;");
        }
        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE MessageTable  ADD COLUMN APPLINK TEXT;");
            db.execSQL("ALTER TABLE MessageTableFO ADD COLUMN APPLINK TEXT;");
        }
        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE CMSMessageTable ADD COLUMN APPLINK TEXT;");
        }
        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE AccountTable ADD COLUMN LOGINID TEXT;");
        }
        if (oldVersion < 14) {
            db.execSQL("ALTER TABLE WatchlistTable ADD COLUMN ENTITY TEXT;");
            db.execSQL("ALTER TABLE AccountTable ADD COLUMN DeviceID TEXT;");
        }
        if (oldVersion < 15) {
            // With a DEFAULT clause, SQLite reports '1', 'N' and 'N' for rows that existed before
            // the column was added.
            db.execSQL("ALTER TABLE AccountTable ADD COLUMN TradingAccSeq TEXT DEFAULT '1';");
            db.execSQL("ALTER TABLE AccountTable ADD COLUMN BIO TEXT DEFAULT 'N';");
            db.execSQL("ALTER TABLE AccountTable ADD COLUMN TFA TEXT DEFAULT 'N';");

        }
        if (oldVersion < 16) {
            db.execSQL("ALTER TABLE PreferenceTable ADD COLUMN STATUS TEXT DEFAULT 'Y';");
            db.execSQL("UPDATE PreferenceTable SET STATUS = 'Y' WHERE STATUS IS NULL");
        }
        // Also runs for upgrades that just passed through the 15 and 16 blocks. Those backfills
        // then find no nulls, because they touch only null values.
        if (oldVersion < 17) {
            // Ensure default values for existing data
            db.execSQL("UPDATE PreferenceTable SET STATUS = 'Y' WHERE STATUS IS NULL");
            db.execSQL("UPDATE AccountTable SET TradingAccSeq = '1' WHERE TradingAccSeq IS NULL");
            db.execSQL("UPDATE AccountTable SET BIO = 'N' WHERE BIO IS NULL");
            db.execSQL("UPDATE AccountTable SET TFA = 'N' WHERE TFA IS NULL");
        }
        if (oldVersion < 18) {
            // Adds the column only, so existing PreferenceTable rows keep a null TradingAccSeq.
            // The migration after it relies on AccountTable already having the LOGINID, TFA and
            // BIO columns added by earlier gates.
            db.execSQL("ALTER TABLE PreferenceTable ADD COLUMN TradingAccSeq TEXT;");

            // Call migration method to move TFA/BIO flags for v17 to v18
            migrateRegistrationFlags(db);
        }
    }

    /**
     * Every statement uses IF NOT EXISTS, so on an existing database this leaves tables and data
     * untouched and adds no columns. New columns must therefore also be added in onUpgrade.
     */
    private void createTables(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS MessageTable(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TYPEID TEXT," +
                "MESSAGEID TEXT," +
                "MESSAGE TEXT," +
                "TITLE TEXT," +
                "ISREAD TEXT," +
                "MSGDATETIME TEXT," +
                "ACCNO TEXT," +
                "LANG TEXT," +
                "APPLINK TEXT)"
        );

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS MessageTableFO(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TYPEID TEXT," +
                "MESSAGEID TEXT," +
                "MESSAGE TEXT," +
                "TITLE TEXT," +
                "ISREAD TEXT," +
                "MSGDATETIME TEXT," +
                "ACCNO TEXT," +
                "LANG TEXT," +
                "APPLINK TEXT)"
        );

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS CMSMessageTable(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TYPEID TEXT," +
                "MESSAGEID TEXT," +
                "MESSAGE TEXT," +
                "TITLE TEXT," +
                "ISREAD TEXT," +
                "MSGDATETIME TEXT," +
                "ACCNO TEXT," +
                "LANG TEXT," +
                "APPLINK TEXT)"
        );

        // Unlike the other message tables, this one has no APPLINK column.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS MDSMessageTable(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TYPEID TEXT," +
                "MESSAGEID TEXT," +
                "MESSAGE TEXT," +
                "TITLE TEXT," +
                "ISREAD TEXT," +
                "MSGDATETIME TEXT," +
                "ACCNO TEXT," +
                "LANG TEXT)"
        );

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS WSMessageTable(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TYPEID TEXT," +
                "MESSAGEID TEXT," +
                "MESSAGE TEXT," +
                "TITLE TEXT," +
                "ISREAD TEXT," +
                "MSGDATETIME TEXT," +
                "ACCNO TEXT," +
                "LANG TEXT," +
                "APPLINK TEXT)"
        );

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS RuntimeTable(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TYPEID TEXT," +
                "SYMBOL TEXT," +
                "MARKET TEXT," +
                "STOREVALUE TEXT," +
                "FLAG TEXT," +
                "ACCNO TEXT)"
        );

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS PreferenceTable(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TYPEID TEXT," +
                "PARAMID TEXT," +
                "PARAMVALUE TEXT," +
                "STATUS TEXT DEFAULT 'Y'," +
                "ACCNO TEXT," +
                "TradingAccSeq TEXT)"
        );

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS AccountTable(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ACCID TEXT," +
                "SEED TEXT," +
                "AIF TEXT," +
                "IV TEXT," +
                "PIN TEXT," +
                "LOGINID TEXT," +
                "DeviceID TEXT," +
                "TradingAccSeq TEXT DEFAULT '1'," +  // Default '1' for TradingAccSeq
                "BIO TEXT DEFAULT 'N'," +            // Default 'N' for BIO
                "TFA TEXT DEFAULT 'N')"              // Default 'N' for TFA
        );
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS WatchlistTable(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TYPEID TEXT," +
                "SYMBOL TEXT," +
                "MARKET TEXT," +
                "SEQUENCE TEXT," +
                "FOLDERNAME TEXT," +
                "ACCNO TEXT," +
                "RESERVE1 TEXT," +
                "RESERVE2 TEXT," +
                "ENTITY TEXT)"
        );
    }

    /**
     * Copies registration flags into AccountTable inside its own transaction. Rows are selected by
     * TYPEID 'TFA' and PARAMVALUE 'Y', so the status written is always 'Y'. A PARAMID of TFAReg
     * sets the TFA column, BIOREG sets BIO, and any other PARAMID is skipped.
     */
    private void migrateRegistrationFlags(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("SELECT * FROM PreferenceTable WHERE TYPEID = ? and PARAMVALUE ='Y' ", new String[]{"TFA"});
            // An empty result makes moveToFirst return false, so nothing is updated and the
            // transaction still commits.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String paramsID = cursor.getString(cursor.getColumnIndex("PARAMID"));
                    if ("TFAReg".equals(paramsID) || "BIOREG".equals(paramsID)) {
                        int columnIndex = cursor.getColumnIndex("PARAMVALUE");
                        int accColumnIndex = cursor.getColumnIndex("ACCNO");
                        String status = cursor.getString(columnIndex);
                        // ACCNO is Base32-decoded, turned into a string with the platform default
                        // charset, upper-cased and SHA-256 hashed. That hash is the LOGINID the
                        // update matches.
                        byte[] decodedBytes = Base32String.decode(cursor.getString(accColumnIndex));
                        String loginId = Utils.getSHA256String(new String(decodedBytes).toUpperCase());

                        // The column name comes from a fixed pair, not from the row, so only TFA
                        // or BIO can be set. No matching LOGINID means no change, and every row
                        // sharing that hash gets the value.
                        db.execSQL("update AccountTable  set " + ("TFAReg".equals(paramsID) ? "TFA" : "BIO") + " = ? where LOGINID = ? ", new String[]{status, loginId});
                    }

                } while (cursor.moveToNext());
            }

            db.setTransactionSuccessful();
        } catch (Exception exception) {
            // Any failure, such as a decode error on one row, ends the loop. Updates already run
            // before it are kept, because the transaction is still marked successful before
            // endTransaction.
            exception.printStackTrace();
            Logr.d("#####deleteStoreInfo exception:" + exception.getMessage());
            // Marked successful so the enclosing upgrade transaction is still committed.
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }
    }
}
