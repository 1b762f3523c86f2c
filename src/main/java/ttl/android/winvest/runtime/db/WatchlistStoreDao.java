/*
 * Stores watchlist entries in the SQLite table WatchlistTable, keyed by symbol, market, account
 * number and folder name, and turns rows into MdsWatchListQuoteInfoResp objects and back through
 * the WatchlistEntryBuilder. Every public method gets the database from the base DAO, runs its
 * statements and calls close() before it returns, so no cursor or connection stays open between
 * calls. resolveAccno picks the account column: folders whose name contains "Custom_Watchlist_"
 * are stored under an empty account, and all other folders under the client identity from
 * WinvestConfig. Writes that touch several rows share one transaction, and the write methods catch
 * and log any exception, so callers get no error back.
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.db.DataBaseDAO;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;

public class WatchlistStoreDao extends DataBaseDAO<WatchlistEntryBuilder> {

	public WatchlistStoreDao(Context context) {
		super(context);
	}
	
	/**
	 * The arguments bind as SYMBOL = symbol and MARKET = code, so the market code is first in the
	 * signature but second in the query. The account is always getKey(), never resolveAccno, so
	 * matching rows are removed from every folder of that account.
	 */
	public void deleteWatchlistInfo(String code, String symbol){
		try {
			getSQLiteDatabase().execSQL(
					"delete from WatchlistTable" + 
							" where SYMBOL = ?"+
							" and MARKET = ?"+			
							" and ACCNO = ?", new String[]{symbol, code,getKey()});
			
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			close();
		}	
	}
	
	/**
	 * Limits the delete to one folder. The account comes from the folder name, so rows of a custom
	 * watchlist folder, stored with an empty account, are matched too.
	 */
	public void deleteWatchlistInfo(String code, String symbol, String nameFolder){
		try {
			getSQLiteDatabase().execSQL(
					"delete from WatchlistTable" + 
							" where SYMBOL = ?"+
							" and MARKET = ?"+			
							" and ACCNO = ?" +
							" and FOLDERNAME = ?", new String[]{symbol, code, resolveAccno(nameFolder), nameFolder});
			
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			close();
		}	
	}
	
	/**
	 * Clears every entry of one folder under the account that resolveAccno gives for that folder.
	 */
	public void deleteWatchlistInfo(String nameFolder){
		try {
			getSQLiteDatabase().execSQL(
					"delete from WatchlistTable" + 
							" where ACCNO = ?"+
							" and FOLDERNAME = ?", new String[]{resolveAccno(nameFolder), nameFolder});
			
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			close();
		}	
	}
	

	/**
	 * Removes every row whose account equals getKey(), whatever its folder.
	 */
	public void deleteWatchlistInfo(){
		try {
			getSQLiteDatabase().execSQL(
						"delete from WatchlistTable" + 
						" where ACCNO = ?", new String[]{getKey()});
			
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			close();
		}
	}	

	/**
	 * Same as passing isAddFantacy = false, so custom watchlist folders are not added to the
	 * all-folders query.
	 */
	public synchronized List<MdsWatchListQuoteInfoResp> getWatchlistInfos(String nameFolder) {
		return getWatchlistInfos(nameFolder, false);
	}
	
	public synchronized List<MdsWatchListQuoteInfoResp> getWatchlistInfos(String nameFolder, String market) {
		ArrayList<MdsWatchListQuoteInfoResp> list = new ArrayList<MdsWatchListQuoteInfoResp>();
		// An empty market returns an empty list before any query runs. On this path close() is not
		// called.
		if(Utils.isNullOrEmpty(market))	return list;
		// An empty folder name means all folders of the account. One symbol can sit in several
		// folders, so these results are de-duplicated by market and symbol in addEntry.
		boolean isCheckDuplicate = Utils.isNullOrEmpty(nameFolder);
		Cursor c = isCheckDuplicate ? 
				getSQLiteDatabase().rawQuery("SELECT * FROM WatchlistTable" 
						+ " WHERE ACCNO = ? and MARKET = ?", new String[] { resolveAccno(nameFolder), market }) :
				getSQLiteDatabase().rawQuery("SELECT * FROM WatchlistTable" 
						+ " WHERE ACCNO = ? and FOLDERNAME = ? and MARKET = ?",
						new String[] { resolveAccno(nameFolder), nameFolder, market });		
		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MdsWatchListQuoteInfoResp item = getEntryBuilder().build(c);
				addEntry(list, item, isCheckDuplicate);
				c.moveToNext();
			}
			closeCursor(c);
		}
		close();
		return list;
	}
	
	/**
	 * @param nameFolder
	 * @param isAddFantacy also returns the rows of custom watchlist folders
	 * @return
	 */
	public synchronized List<MdsWatchListQuoteInfoResp> getWatchlistInfos(String nameFolder, boolean isAddFantacy) {
		boolean isCheckDuplicate = Utils.isNullOrEmpty(nameFolder);
		ArrayList<MdsWatchListQuoteInfoResp> list = new ArrayList<MdsWatchListQuoteInfoResp>();
		
		String sQuery = "SELECT * FROM WatchlistTable" 
				+ " WHERE ACCNO = ?";
		// This only changes the all-folders query. String.format turns '%s' into
		// '%Custom_Watchlist_%', so the query also returns rows of every custom watchlist folder,
		// whatever their account. In SQL LIKE each underscore matches any single character, so
		// this pattern is slightly looser than the contains() test in resolveAccno. When a folder
		// name is given, isAddFantacy has no effect.
		if(isAddFantacy){
			sQuery += " or FOLDERNAME like '%s'";
			sQuery = String.format(sQuery, "%Custom_Watchlist_%");
		}

		Cursor c = isCheckDuplicate ? getSQLiteDatabase().rawQuery(sQuery, new String[] { resolveAccno(nameFolder) }) :
				getSQLiteDatabase().rawQuery("SELECT * FROM WatchlistTable" 
						+ " WHERE ACCNO = ? and " 
						+ "FOLDERNAME = ?", new String[] { resolveAccno(nameFolder), nameFolder });		
		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MdsWatchListQuoteInfoResp item = getEntryBuilder().build(c);
				addEntry(list, item, isCheckDuplicate);
				c.moveToNext();
			}
			closeCursor(c);
		}
		close();
		return list;
	}
	
	public synchronized void addWatchlistInfo(MdsWatchListQuoteInfoResp item, String nameFolder) {
		if(item == null)	return;
		try {
			// Sets the item's own folder id before the row is written, so the caller's object
			// reflects the target folder.
			item.setSelfFolderNameID(nameFolder);
			// The delete and the insert share one transaction, so repeated adds replace a row
			// instead of duplicating it. If either statement throws, setTransactionSuccessful is
			// skipped and endTransaction in finally rolls both back.
			getSQLiteDatabase().beginTransaction();
			getSQLiteDatabase().execSQL(
					"delete from WatchlistTable" + 
							" where SYMBOL = ?"+
							" and MARKET = ?"+			
							" and ACCNO = ?" +
							" and FOLDERNAME = ?", new String[]{item.getSymbol(), item.getMarketID().getCode(), resolveAccno(nameFolder), nameFolder});
			
			// ACCNO and FOLDERNAME are put after deConstruct, so they replace any values the
			// builder set for those columns.
			ContentValues value = getEntryBuilder().deConstruct(item);
			value.put("ACCNO", resolveAccno(nameFolder));
			value.put("FOLDERNAME", nameFolder);
			getSQLiteDatabase().insert("WatchlistTable", null, value);
			getSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}
	
	/**
	 * Luu thong tin watchlist va folder
	 * @param list
	 * @param folerName
	 */
	public synchronized void addWatchlistInfos(List<MdsWatchListQuoteInfoResp> list, String folerName) {
		if(list == null)	return;
		try {
			MdsWatchListQuoteInfoResp item = null;
			// One transaction covers the whole list. An exception on any item, for example
			// getMarketID() returning null, discards the deletes and inserts already done for
			// earlier items. Null items are skipped.
			getSQLiteDatabase().beginTransaction();
			for (int i = 0; i < list.size(); i++) {
				item = list.get(i);
				if(item == null)	continue;
				getSQLiteDatabase().execSQL(
						"delete from WatchlistTable" + 
								" where SYMBOL = ?"+
								" and MARKET = ?"+			
								" and ACCNO = ?" +
								" and FOLDERNAME = ?", new String[]{item.getSymbol(), item.getMarketID().getCode(), resolveAccno(folerName), folerName});
				ContentValues value = getEntryBuilder().deConstruct(item);
				value.put("ACCNO", resolveAccno(folerName));
				value.put("FOLDERNAME", folerName);
				getSQLiteDatabase().insert("WatchlistTable", null, value);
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
	 * Kiem tra ma nay co ton tai khong
	 * @param marketCode
	 * @param compCode
	 * @param nameFolder
	 * @return
	 */
	public synchronized boolean checkExitInSelfFolder(String marketCode, String compCode, String nameFolder){
		// An empty market or symbol returns false without running a query. With no folder name,
		// the check covers all folders of the account. Only the row count is read.
		if(Utils.isNullOrEmpty(marketCode) || Utils.isNullOrEmpty(compCode))	return false;
		boolean isCheck = false;
		Cursor c = Utils.isNullOrEmpty(nameFolder) ? 
							getSQLiteDatabase().rawQuery("SELECT * FROM WatchlistTable" 
									+ " WHERE SYMBOL = ? and " +
									"MARKET = ? and " +
									"ACCNO = ?", new String[] {compCode,marketCode, resolveAccno(nameFolder) }) :
							getSQLiteDatabase().rawQuery("SELECT * FROM WatchlistTable" 
									+ " WHERE SYMBOL = ? and " +
									"MARKET = ? and " +
									"ACCNO = ? and FOLDERNAME = ?", 
									new String[] {compCode,marketCode, resolveAccno(nameFolder), nameFolder});
		if(c != null){
			isCheck = c.getCount() > 0;
			closeCursor(c);
		}
		close();
		return isCheck;
	}
	
	/**
	 * Xoa di het ma cu xong update lai cac ma moi
	 * @param list
	 * @param nameFolder
	 */
	public synchronized void deleteAfterUpdateWatchlist(List<MdsWatchListQuoteInfoResp> list, String nameFolder) {
		if(list == null)	return;
		try {
			getSQLiteDatabase().beginTransaction();
			// Deletes the whole folder first, then inserts each non-null item, all inside one
			// transaction. The folder ends up holding exactly the list, and a failure leaves the
			// old contents in place. An empty list clears the folder, while a null list returns
			// before anything is deleted.
			getSQLiteDatabase().execSQL(
					"delete from WatchlistTable" + 
							" where ACCNO = ?"+
							" and FOLDERNAME = ?", new String[]{resolveAccno(nameFolder), nameFolder});
			MdsWatchListQuoteInfoResp item = null;
			for (int i = 0; i < list.size(); i++) {
				item = list.get(i);
				if(item == null)	continue;
				ContentValues value = getEntryBuilder().deConstruct(item);
				value.put("ACCNO", resolveAccno(nameFolder));
				value.put("FOLDERNAME", nameFolder);
				getSQLiteDatabase().insert("WatchlistTable", null, value);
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
	 * Deletes rows stored with an empty account. resolveAccno stores custom watchlist folders that
	 * way, so those folders are removed along with any other entries saved without an account.
	 */
	public void deleteWatchlistInfoEmptyAccno(){
		try {
			getSQLiteDatabase().execSQL(
						"delete from WatchlistTable" + 
						" where ACCNO = ?", new String[]{""});
			
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			close();
		}
	}
	
	/**
	 * For each non-null item, rows with an empty ACCNO and the item's symbol and market get ACCNO
	 * set to getKey(). FOLDERNAME is not part of the match, so a custom watchlist row with the
	 * same symbol and market is reassigned too. Other columns stay unchanged.
	 */
	public synchronized void updateWatchlistInfo(List<MdsWatchListQuoteInfoResp> list) {
		if(list == null)	return;
		try {
			getSQLiteDatabase().beginTransaction();
			MdsWatchListQuoteInfoResp item = null;
			for (int i = 0; i < list.size(); i++) {
				item = list.get(i);
				if(item == null)	continue;
				ContentValues value = new ContentValues();
				value.put("ACCNO", getKey());
				getSQLiteDatabase().update("WatchlistTable", value,
						"SYMBOL = ? and MARKET = ? and ACCNO = ?",
						new String[] { item.getSymbol(), item.getMarketID().getCode(), "" });
			}
			getSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logr.d(e.getMessage());
		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}
	
	public int getMinLastSeq(String nameFolder) {
    	// 10000001 is returned when the account has no rows or only null SEQUENCE values.
    	// Otherwise the smallest sequence wins: sequences 7, null and 4 give 4. The folder name
    	// only chooses the account through resolveAccno, so rows of every folder under that
    	// account are compared.
    	int iMarketNum = 10000001;
    	Cursor c = getSQLiteDatabase().rawQuery("SELECT SEQUENCE" 
    			+ " FROM WatchlistTable"
    			+ " WHERE ACCNO = ?", new String[] { resolveAccno(nameFolder) });
    	if(c != null) {
    		c.moveToFirst();
    		int curSeq = 0;
    		while (!c.isAfterLast()) {
    			if(!c.isNull(0)) {
    				curSeq = c.getInt(0);
        			if(iMarketNum > curSeq)	iMarketNum = curSeq; 
    			}
    			c.moveToNext();
    		}
			closeCursor(c);
    	}
    	close();
		return iMarketNum;
	}
	
	/**
	 * Uses the account number exactly as given, without resolveAccno. Duplicates are kept, so a
	 * symbol saved in several folders appears once per folder.
	 */
	public synchronized List<MdsWatchListQuoteInfoResp> getWatchlistInfosAccno(String sAccno) {
		ArrayList<MdsWatchListQuoteInfoResp> list = new ArrayList<MdsWatchListQuoteInfoResp>();
		Cursor c = getSQLiteDatabase().rawQuery("SELECT * FROM WatchlistTable" 
						+ " WHERE ACCNO = ?", new String[] { sAccno });		
		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MdsWatchListQuoteInfoResp item = getEntryBuilder().build(c);
				addEntry(list, item, false);
				c.moveToNext();
			}
			closeCursor(c);
		}
		close();
		return list;
	}
	
	public synchronized List<MdsWatchListQuoteInfoResp> getWatchlistInfosFolder() {
		ArrayList<MdsWatchListQuoteInfoResp> list = new ArrayList<MdsWatchListQuoteInfoResp>();
		
		// Reads every row of the table across all accounts and folders, without de-duplication.
		// The query has no placeholders, hence the empty argument array.
		Cursor c = getSQLiteDatabase().rawQuery("SELECT * FROM WatchlistTable", new String[0]);		
		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MdsWatchListQuoteInfoResp item = getEntryBuilder().build(c);
				addEntry(list, item, false);
				c.moveToNext();
			}
			closeCursor(c);
		}
		close();
		return list;
	}
	
	/**
	 * Null items are never added, whatever the value of check. With check set, the key is the
	 * market code plus "_" plus the symbol: market "M" and symbol "S" give "M_S". An item is
	 * dropped when an earlier entry has the same key, so the first row in cursor order wins. Each
	 * item costs a linear scan of the list.
	 */
	private void addEntry(ArrayList<MdsWatchListQuoteInfoResp> list, MdsWatchListQuoteInfoResp item, boolean check){
		if(item == null || list == null)	return;
		if(check){
			// skip items whose market and symbol are already in the list
			boolean isAdd = true;
			String sIdItem = item.getMarketID().getCode() + "_" + item.getSymbol(); 
			for (MdsWatchListQuoteInfoResp object : list) {
				if(object == null)	continue;
				String sId = object.getMarketID().getCode() + "_" + object.getSymbol();
				if(sIdItem.equals(sId)){
					isAdd = false;	break;
				}
			}
			if(isAdd)	list.add(item);
		} else {
			list.add(item);
		}
	}

	/**
	 * The argument is used as the folder name. It picks the account through resolveAccno and is
	 * matched against FOLDERNAME, so the result is that folder's row count, or 0 if the cursor is
	 * null.
	 */
	public synchronized int getWatchlistSetSum(String accno){
		int setSum = 0;
		// Get all items of the folder from Watchlist table
		Cursor c = getSQLiteDatabase().rawQuery("SELECT * FROM WatchlistTable" 
								+ " WHERE ACCNO = ?" + " and " 
								+ "FOLDERNAME = ?", 
								new String[] { resolveAccno(accno), accno });
		if(c != null){
			setSum = c.getCount();
			closeCursor(c);
		}
		close();
		return setSum;
	}

	/**
	 * The client identity from WinvestConfig is used as the account number for ordinary folders
	 * and for the account-wide deletes.
	 */
	@Override
	public String getKey() {
		return WinvestConfig.getInstance().getClientIdentify();
	}

	@Override
	public WatchlistEntryBuilder createEntryBuilder() {
		return new WatchlistEntryBuilder();
	}
	
	// custom watchlist folders are stored without an account number
	private String resolveAccno (String sNamefolder) {
		// The test is case-sensitive and matches anywhere in the trimmed name: "My
		// Custom_Watchlist_1" maps to an empty account, while "Watchlist A" maps to getKey().
		return Utils.trim(sNamefolder).contains("Custom_Watchlist_") ? "" : getKey();
	}

}
