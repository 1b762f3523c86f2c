/*
 * Builds a version 17 database file by hand with raw SQL, then opens it through DBHelper so that
 * the helper's upgrade runs, and checks the result at version 18. The first test plants
 * per-account registration flags as PreferenceTable rows keyed by ACCNO. It expects them to end up
 * in the TFA and BIO columns of the matching AccountTable rows. The second checks that the upgrade
 * still finishes when a flag row has no ACCNO and there is no AccountTable at all.
 */
package ttl.android.winvest.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBHelperTest {

    // SHA-256 of the upper-case login IDs "USER1" and "USER2"
    private static final String USER1_LOGIN = "a7d75d3c224258f85b23ca47152b37545a0bfcce249066b4a30205086775dfa3";
    private static final String USER2_LOGIN = "aca10bc182a978763318dd9234de16140c75c8c5d1ea336889b8907e8f5b49f1";

    /**
     * Reads one column of the account row with the given login ID. With no such row, moveToFirst
     * fails and getString throws, so a missing account shows up as an error, not as null.
     */
    private static String flag(SQLiteDatabase db, String column, String loginId) {
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM AccountTable WHERE LOGINID = ?", new String[]{loginId});
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void upgradeFromVersion17MovesRegistrationFlagsOntoTheirAccounts() {
        Application context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("upgrade17_db");
        // The folder from getDatabasePath may not exist yet, so it is created before the file is
        // opened.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The tables are created in the version 17 layout, and AccountTable already has BIO and
        // TFA columns that default to N.
        old.execSQL("CREATE TABLE PreferenceTable(ID INTEGER PRIMARY KEY AUTOINCREMENT, TYPEID TEXT, PARAMID TEXT,"
                + " PARAMVALUE TEXT, STATUS TEXT DEFAULT 'Y', ACCNO TEXT)");
        old.execSQL("CREATE TABLE AccountTable(ID INTEGER PRIMARY KEY AUTOINCREMENT, ACCID TEXT, SEED TEXT, AIF TEXT,"
                + " IV TEXT, PIN TEXT, LOGINID TEXT, DeviceID TEXT, TradingAccSeq TEXT DEFAULT '1',"
                + " BIO TEXT DEFAULT 'N', TFA TEXT DEFAULT 'N')");
        // ACCNO holds the login ID in Base32: "OVZWK4RR" is "user1", "OVZWK4RS" is "user2"
        String pref = "INSERT INTO PreferenceTable(TYPEID, PARAMID, PARAMVALUE, ACCNO) VALUES (?, ?, ?, ?)";
        // The four rows hold a TFAReg flag, a BIOREG flag, a lower-case tfareg flag and a BIOREG
        // flag set to N.
        old.execSQL(pref, new Object[]{"TFA", "TFAReg", "Y", "OVZWK4RR"});
        old.execSQL(pref, new Object[]{"TFA", "BIOREG", "Y", "OVZWK4RS"});
        old.execSQL(pref, new Object[]{"TFA", "tfareg", "Y", "OVZWK4RS"});
        old.execSQL(pref, new Object[]{"TFA", "BIOREG", "N", "OVZWK4RR"});
        old.execSQL("INSERT INTO AccountTable(LOGINID) VALUES (?)", new Object[]{USER1_LOGIN});
        old.execSQL("INSERT INTO AccountTable(LOGINID) VALUES (?)", new Object[]{USER2_LOGIN});
        // Stamping the file as version 17 is what makes DBHelper's open run its upgrade from 17.
        old.setVersion(17);
        old.close();

        DBHelper helper = new DBHelper(context, "upgrade17_db");
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // Opening for writing runs the upgrade, which leaves the version at 18.
            assertEquals(18, db.getVersion());
            assertEquals("Y", flag(db, "TFA", USER1_LOGIN));
            assertEquals("N", flag(db, "BIO", USER1_LOGIN));
            assertEquals("Y", flag(db, "BIO", USER2_LOGIN));
            // USER2 stays N for TFA even though a lower-case tfareg row says Y, so the parameter
            // name is matched with its case.
            assertEquals("N", flag(db, "TFA", USER2_LOGIN));
            // All four preference rows are still there after the upgrade, and the query only
            // succeeds if the upgrade added a TradingAccSeq column to PreferenceTable.
            Cursor cursor = db.rawQuery("SELECT TradingAccSeq FROM PreferenceTable", null);
            assertEquals(4, cursor.getCount());
            cursor.close();
        } finally {
            helper.close();
        }
    }

    @Test
    public void upgradeFromVersion17WithAFlagRowWithoutAccountStillReachesVersion18() {
        Application context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("upgrade17noacc_db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE PreferenceTable(ID INTEGER PRIMARY KEY AUTOINCREMENT, TYPEID TEXT, PARAMID TEXT,"
                + " PARAMVALUE TEXT, STATUS TEXT DEFAULT 'Y', ACCNO TEXT)");
        // With no ACCNO and no AccountTable, the flag row has no account to move to.
        old.execSQL("INSERT INTO PreferenceTable(TYPEID, PARAMID, PARAMVALUE) VALUES ('TFA', 'TFAReg', 'Y')");
        old.setVersion(17);
        old.close();

        DBHelper helper = new DBHelper(context, "upgrade17noacc_db");
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            assertEquals(18, db.getVersion());
            // The query throws if TradingAccSeq is missing, so running it and closing it without
            // error is the check.
            db.rawQuery("SELECT TradingAccSeq FROM PreferenceTable", null).close();
        } finally {
            helper.close();
        }
    }
}
