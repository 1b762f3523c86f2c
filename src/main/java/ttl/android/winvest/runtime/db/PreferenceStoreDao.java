/*
 * Reads and writes rows of PreferenceTable through the SQLite database supplied by DataBaseDAO,
 * with PreferenceEntryBuilder turning cursor rows into PreferenceStoreInfo objects and objects
 * back into ContentValues. Rows are picked by TYPEID and PARAMID, then narrowed by ACCNO and
 * sometimes by TradingAccSeq or PARAMVALUE. Several methods fill or filter ACCNO themselves with
 * getKey(), the Base32 form of the client identity from WinvestConfig. Each write runs in one
 * transaction that is marked successful only after all its statements ran; an exception is logged
 * and endTransaction then rolls the work back. Most methods finish by calling the inherited
 * close().
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.db.DataBaseDAO;
import ttl.android.winvest.model.ui.db.PreferenceStoreInfo;

public class PreferenceStoreDao extends DataBaseDAO<PreferenceEntryBuilder> {

	/***
	 * Construct
	 *
	 * @param context
	 */
	public PreferenceStoreDao(Context context) {
		super(context);
	}

	@Override
	public PreferenceEntryBuilder createEntryBuilder() {
		return new PreferenceEntryBuilder();
	}

	@Override
	public String getKey() {
		// ACCNO value for the methods that take no account argument; the same client identity
		// string always encodes to the same key, and getBytes() uses the platform default charset.
		return Base32String.encode(WinvestConfig.getInstance().getClientIdentify()
				.getBytes());
	}

	public synchronized List<PreferenceStoreInfo> getStoreInfos(String typeID,
			String paramID) {
		List<PreferenceStoreInfo> retList = new ArrayList<PreferenceStoreInfo>();
		// Matches on TYPEID and PARAMID only, so rows of every ACCNO are returned; rawQuery binds
		// its String[] arguments as strings, so a null argument makes it throw.
		Cursor pCursor = getSQLiteDatabase().rawQuery(
				"SELECT * FROM PreferenceTable WHERE TYPEID = ? and PARAMID = ? ",
				new String[] { typeID, paramID });
		if (pCursor != null) {
			// For an empty result moveToFirst fails and isAfterLast is already true, so the loop
			// is skipped and an empty list is returned.
			pCursor.moveToFirst();
			while (!pCursor.isAfterLast()) {
				PreferenceStoreInfo info = getEntryBuilder().build(pCursor);
				retList.add(info);
				pCursor.moveToNext();
			}
			pCursor.close();
		}
		close();
		return retList;
	}

	public synchronized List<PreferenceStoreInfo> queryStoreInfosBy(String typeID,
			String paramID, String accno) {
		List<PreferenceStoreInfo> retList = new ArrayList<PreferenceStoreInfo>();
		// Same walk as getStoreInfos, but also restricted to the ACCNO the caller gives rather
		// than getKey().
		Cursor pCursor = getSQLiteDatabase()
				.rawQuery(
						"SELECT * FROM PreferenceTable WHERE TYPEID = ? and PARAMID = ? and ACCNO = ? ",
						new String[] { typeID, paramID, accno });
		if (pCursor != null) {
			pCursor.moveToFirst();
			while (!pCursor.isAfterLast()) {
				PreferenceStoreInfo info = getEntryBuilder().build(pCursor);
				retList.add(info);
				pCursor.moveToNext();
			}
			pCursor.close();
		}
		close();
		return retList;
	}

	public boolean isExist(String typeID, String paramID, String value) {
		// Looks for a row of the getKey() account holding exactly this PARAMVALUE; only the row
		// count is read and no object is built.
		Cursor pCursor = getSQLiteDatabase()
				.rawQuery(
						"SELECT * FROM PreferenceTable WHERE ACCNO = ? and TYPEID = ?  and PARAMID = ? and PARAMVALUE = ?",
						new String[] { getKey(), typeID, paramID, value });
		if (pCursor == null) {
			return false;
		} else {
			boolean isExists = false;
			if (pCursor.getCount() > 0) {
				isExists = true;
			}
			closeCursor(pCursor);
			return isExists;
		}
	}

	public synchronized void removeStoreInfoBy(String accno, String tradingAccSeq,
			String typeID, String paramID) {
		// Returns before touching the database when accno, typeID or paramID is null or empty;
		// tradingAccSeq is passed through as given.
		if (Utils.isNullOrEmpty(accno) || Utils.isNullOrEmpty(typeID)
				|| Utils.isNullOrEmpty(paramID)) {
			return;
		}
		try {
			getSQLiteDatabase().beginTransaction();
			String sqlStr = "delete from PreferenceTable  where TYPEID = ? and PARAMID = ? and ACCNO = ? and TradingAccSeq = ?";
			getSQLiteDatabase().execSQL(sqlStr,
					new String[] { typeID, paramID, accno, tradingAccSeq });

			// Reached only if execSQL did not throw; without this mark endTransaction in the
			// finally block discards the delete.
			getSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}

	public PreferenceStoreInfo queryStoreInfoBy(String typeID, String paramID) {
		// Defaults the account to getKey().
		return queryStoreInfoBy(typeID, paramID, getKey());
	}

	public PreferenceStoreInfo queryStoreInfoBy(String typeID, String paramID,
			String accno) {
		Cursor pCursor = null;
		// A null or empty accno drops the ACCNO condition, so the first row matching TYPEID and
		// PARAMID in any account is returned.
		if (Utils.isNullOrEmpty(accno)) {
			pCursor = getSQLiteDatabase()
					.rawQuery(
							"SELECT * FROM PreferenceTable WHERE TYPEID = ?  and PARAMID = ? ",
							new String[] { typeID, paramID });
		} else {
			pCursor = getSQLiteDatabase()
					.rawQuery(
							"SELECT * FROM PreferenceTable WHERE ACCNO = ? and TYPEID = ?  and PARAMID = ? ",
							new String[] { accno, typeID, paramID });
		}
		if (pCursor == null) {
			return null;
		} else {
			PreferenceStoreInfo info = null;
			// From the initial position moveToNext lands on the first row; further matches are
			// ignored, and null is returned when none match.
			if (pCursor.moveToNext()) {
				info = getEntryBuilder().build(pCursor);
			}
			closeCursor(pCursor);
			close();
			return info;
		}
	}

	public PreferenceStoreInfo queryStoreInfoBy(String typeID, String paramID,
			String accno, String secondAccno) {
		// Both accno and secondAccno are compared with the one ACCNO column, so a row can match
		// only when the two are equal, e.g. ("A", "A") may match while ("A", "B") never does.
		Cursor pCursor = getSQLiteDatabase()
				.rawQuery(
						"SELECT * FROM PreferenceTable WHERE ACCNO = ? and ACCNO = ?  and TYPEID = ?  and PARAMID = ? ",
						new String[] { accno, secondAccno, typeID, paramID });
		if (pCursor == null) {
			return null;
		} else {
			PreferenceStoreInfo info = null;
			if (pCursor.moveToNext()) {
				info = getEntryBuilder().build(pCursor);
			}
			closeCursor(pCursor);
			close();
			return info;
		}
	}

	/**
	 * Inserts without deleting first, so repeated calls can leave several rows with the same
	 * TYPEID, PARAMID and ACCNO.
	 */
	public synchronized void addStoreInfoOne(PreferenceStoreInfo storeInfo) {
		if (storeInfo == null)
			return;
		try {
			getSQLiteDatabase().beginTransaction();
			ContentValues contentValues = getEntryBuilder().deConstruct(
					storeInfo);
			// Sets ACCNO to getKey(), replacing any ACCNO value that deConstruct may have
			// produced.
			contentValues.put("ACCNO", getKey());
			getSQLiteDatabase().insert(
					"PreferenceTable", null,
					contentValues);
			getSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}

	public synchronized void addStoreInfo(PreferenceStoreInfo storeInfo) {
		if (storeInfo == null)
			return;
		try {
			getSQLiteDatabase().beginTransaction();
			// Deleting the rows for this TYPEID, PARAMID and getKey() in the same transaction
			// before inserting makes a repeated call replace the entry rather than add another.
			String sqlStr = "delete from PreferenceTable  where TYPEID = ? and PARAMID = ? and ACCNO = ?";
			getSQLiteDatabase().execSQL(
					sqlStr,
					new String[] { storeInfo.getTypeID(),
							storeInfo.getParamID(), getKey() });
			ContentValues contentValues = getEntryBuilder().deConstruct(
					storeInfo);
			contentValues.put("ACCNO", getKey());
			getSQLiteDatabase().insert(
					"PreferenceTable", null,
					contentValues);
			getSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}

	/**
	 * Add new StoreInfo for other ACCNO
	 *
	 * @param storeInfo
	 */
	public synchronized void addStoreInfo(String accNo, String tradingAccSeq,
			PreferenceStoreInfo storeInfo) {
		if (storeInfo == null)
			return;
		try {
			getSQLiteDatabase().beginTransaction();
			// The delete is keyed by the caller's accNo and tradingAccSeq, while the inserted
			// values come from deConstruct alone, with no ACCNO put here.
			String sqlStr = "delete from PreferenceTable  where TYPEID = ? and PARAMID = ? and ACCNO = ? and TradingAccSeq=? ";
			getSQLiteDatabase().execSQL(
					sqlStr,
					new String[] { storeInfo.getTypeID(),
							storeInfo.getParamID(), accNo, tradingAccSeq });
			ContentValues contentValues = getEntryBuilder().deConstruct(
					storeInfo);
			getSQLiteDatabase().insert(
					"PreferenceTable", null,
					contentValues);
			getSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}

	/**
	 * Returns early if any argument is null or empty; the delete has no ACCNO condition, so
	 * matching rows of every account go.
	 */
	public synchronized void removeStoreInfo(String paramValue, String typeID,
			String paramID) {
		if (Utils.isNullOrEmpty(paramValue) || Utils.isNullOrEmpty(typeID)
				|| Utils.isNullOrEmpty(paramID)) {
			return;
		}
		try {
			getSQLiteDatabase().beginTransaction();
			String sqlStr = "delete from PreferenceTable  where TYPEID = ? and PARAMID = ? and PARAMVALUE = ?";
			getSQLiteDatabase().execSQL(sqlStr,
					new String[] { typeID, paramID, paramValue });
			getSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}

	public synchronized void updateStoreInfo(String accno, String tradingAccSeq, String typeID,
			String paramID, String paramValue) {
		try {
			getSQLiteDatabase().beginTransaction();
			// Changes PARAMVALUE only on rows where all four key columns match; zero matches is
			// not an error and nothing is logged.
			String sqlStr = "update PreferenceTable set PARAMVALUE = ? where TYPEID =? and PARAMID = ? and ACCNO =? and TradingAccSeq=? ";
			getSQLiteDatabase().execSQL(sqlStr, new String[] { paramValue, typeID, paramID, accno, tradingAccSeq });

			getSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}

	/*
	 * update the STATUS column of the matching entry
	 */
	public synchronized void updateStoreInfoStatus(String accNo,String tradingAccSeq,String typeId,String paramId,String status){

        try {
            getSQLiteDatabase().beginTransaction();
            // Same row key as updateStoreInfo, but writes STATUS instead of PARAMVALUE.
            String sqlStr = "update PreferenceTable set STATUS = ? where TYPEID =? and PARAMID = ? and ACCNO =? and TradingAccSeq=? ";
            getSQLiteDatabase().execSQL(sqlStr, new String[] { status, typeId, paramId, accNo,tradingAccSeq });

            getSQLiteDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Logr.d(e.getMessage());
        } finally {
            getSQLiteDatabase().endTransaction();
            close();
        }
	}


}
