/*
 * Keeps runtime entries in RuntimeTable, each keyed by TYPEID, SYMBOL, MARKET and the ACCNO from
 * getKey(). Reads build RuntimeStoreInfo objects with RuntimeEntryBuilder, and addStoreInfo
 * replaces a row by deleting the old key and inserting in one transaction. addStoreInfos first
 * loads the rows already stored, drops the new entries that excludeStoreInfos finds among them and
 * adds only the rest.
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import ttl.android.winvest.db.DataBaseDAO;
import ttl.android.winvest.model.ui.db.RuntimeStoreInfo;

public class RuntimeStoreDao extends DataBaseDAO<RuntimeEntryBuilder> {

	public final static String PA="PA";
	public final static String MSP="MSP";

	/***
	 * Construct
	 * 
	 * @param context
	 */
	public RuntimeStoreDao(Context context) {
		super(context);
	}

	@Override
	public RuntimeEntryBuilder createEntryBuilder() {
		return new RuntimeEntryBuilder();
	}  
	
	/**
	 * Only rows of the getKey() account with this TYPEID are returned; an empty result gives an
	 * empty list.
	 */
	public synchronized List<RuntimeStoreInfo> getStoreInfos(String typeID) {
		List<RuntimeStoreInfo> retList = new ArrayList<RuntimeStoreInfo>();
		Cursor pCursor  = getSQLiteDatabase().rawQuery(
				"SELECT * FROM RuntimeTable WHERE ACCNO = ? and TYPEID = ? ",
				new String[] { getKey(), typeID });
		if (pCursor != null) {
			pCursor.moveToFirst();
			while (!pCursor.isAfterLast()) {
				RuntimeStoreInfo info = getEntryBuilder().build(pCursor);
				retList.add(info);
				pCursor.moveToNext();
			}
			pCursor.close();
		}
		close();
		return retList;
	}

	public RuntimeStoreInfo queryStoreInfoBy(String typeID, String symbol, String marketCode) {
		Cursor pCursor = getSQLiteDatabase().rawQuery(
						"SELECT * FROM RuntimeTable WHERE ACCNO = ? and TYPEID = ?  and SYMBOL = ? and MARKET = ? ",
						new String[] { getKey(), typeID, symbol, marketCode });
		if (pCursor == null) {
			close();
			return null;
		}  else {
			RuntimeStoreInfo info = null;
			// Only the first matching row is built; null is returned when none match.
			if (pCursor.moveToNext()) {
				info = getEntryBuilder().build(pCursor);
			}
			closeCursor(pCursor);
			close();
			return info;
		}
	}
	
	public synchronized void addStoreInfo(RuntimeStoreInfo storeInfo) {
		if (storeInfo == null)
			return;
		try {
			getSQLiteDatabase().beginTransaction();
			String sqlStr = "delete from RuntimeTable  where TYPEID = ? and SYMBOL = ? and MARKET = ? and ACCNO = ?";
			// Deleting the old row for the same TYPEID, SYMBOL, MARKET and getKey() before the
			// insert keeps a repeated call from adding a second copy.
			getSQLiteDatabase().execSQL(
					sqlStr,
					new String[] { storeInfo.getTypeID(),
							storeInfo.getSymbol(), storeInfo.getMarketCode(),
							getKey() });
			ContentValues contentValues = getEntryBuilder().deConstruct(
					storeInfo);
			contentValues.put(RuntimeEntryBuilder.Key.ACCNO, getKey());
			getSQLiteDatabase().insert(
					"RuntimeTable", null,
					contentValues);
			getSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}
	
	public synchronized void addStoreInfos(String key, List<RuntimeStoreInfo> storeInfos) {
		if(Utils.isNullOrEmpty(storeInfos))
			return;
		
		// key is used as the TYPEID filter, so only stored rows of that type count as present;
		// calling the synchronized getStoreInfos and addStoreInfo from here works because Java
		// monitors are reentrant.
		List<RuntimeStoreInfo> listOldData = getStoreInfos(key);
		// The cast is needed because excludeStoreInfos works on raw lists; each remaining entry is
		// written by its own addStoreInfo call and transaction.
		for (RuntimeStoreInfo runtimeStoreInfo : (List<RuntimeStoreInfo>) excludeStoreInfos(storeInfos, listOldData)) {
			addStoreInfo(runtimeStoreInfo);
		}
		
	}

	/*
	 * Returns a copy of storeInfos without the entries whose type, symbol and flag
	 * match an entry in excludeStoreInfos.
	 */
	private static List excludeStoreInfos(List storeInfos,
			List excludeStoreInfos) {
		// A null input gives null, and a null exclude list returns the input list itself, not a
		// copy.
		if(storeInfos == null)
			return null;
		
		if(excludeStoreInfos == null)
			return storeInfos;
		
		// Removing from a LinkedList copy leaves the caller's list untouched.
		List retList = new LinkedList(storeInfos);
		Set excludeSet = new HashSet();
		for (Iterator iterator = excludeStoreInfos.iterator(); iterator.hasNext();) {
			RuntimeStoreInfo storeInfo = (RuntimeStoreInfo) iterator.next();
			// The match key joins type ID, symbol and flag but not the market code, e.g. type "Q",
			// symbol "0005" and flag true give "Q0005true", so the same symbol under another
			// market still counts as present.
			excludeSet.add(storeInfo.getTypeID()+storeInfo.getSymbol()+storeInfo.isFlag());
		}
		for (Iterator iterator = retList.iterator(); iterator.hasNext();) {
			RuntimeStoreInfo storeInfo = (RuntimeStoreInfo) iterator.next();
			if(excludeSet.contains(storeInfo.getTypeID()+storeInfo.getSymbol()+storeInfo.isFlag())) {
				iterator.remove();
			}
		}
		
		return retList;
	}

}
