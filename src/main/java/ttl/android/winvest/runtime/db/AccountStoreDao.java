/*
 * Saves, removes and looks up account records in AccountTable, keyed by the pair of login ID and
 * trading account sequence. A write replaces any existing row for that pair. Each method calls
 * close() when it finishes, after getting the database again through getSQLiteDatabase.
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnerix.log.Logr;

import ttl.android.winvest.db.DataBaseDAO;
import ttl.android.winvest.model.ui.db.AccountStoreInfo;

public class AccountStoreDao extends DataBaseDAO<AccountEntryBuilder> {

	@Override
	public AccountEntryBuilder createEntryBuilder() {
		return new AccountEntryBuilder();
	}

	public AccountStoreDao(Context aoContext) {
		super(aoContext);
	}

	/**
	 * The delete and the insert run in one transaction, which keeps at most one row per login ID
	 * and trading sequence. If a step throws, the exception is only logged and endTransaction runs
	 * without the success mark, so the earlier state stays.
	 */
	public synchronized void addStoreInfo(AccountStoreInfo accountStoreInfo) {
		if (accountStoreInfo == null)
			return;
		try {
			getSQLiteDatabase().beginTransaction();
			// Before adding to the database, remove previous accounts
			getSQLiteDatabase().execSQL("delete from AccountTable  where LOGINID =? and TradingAccSeq =?",
					new String[]{accountStoreInfo.getLoginID(), accountStoreInfo.getTradingAccSeq()});
			ContentValues cv = getEntryBuilder().deConstruct(accountStoreInfo);
			getSQLiteDatabase().insert("AccountTable", null, cv);
			getSQLiteDatabase().setTransactionSuccessful();

		} catch (Exception e) {
			Logr.d(e.getMessage());

		} finally {
			getSQLiteDatabase().endTransaction();
			close();
		}
	}

	public synchronized void deleteStoreInfo(AccountStoreInfo accountStoreInfo) {
		if (accountStoreInfo == null)
			return;
		try {
			Logr.d("#####deleteStoreInfo:" + accountStoreInfo.getLoginID());
			getSQLiteDatabase().execSQL("delete from AccountTable where LOGINID =? and TradingAccSeq =?",
					new String[]{accountStoreInfo.getLoginID(), accountStoreInfo.getTradingAccSeq()});
		} catch (Exception e) {
			Logr.d("#####deleteStoreInfo exception:" + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Returns the first matching row, or null when nothing matches or the cursor is null. Unlike
	 * the two writers it is not synchronized, and it closes the cursor before calling close().
	 */
	public AccountStoreInfo queryStoreInfoBy(String loginID, String tradingAccSeq) {
		Cursor cursor = getSQLiteDatabase().rawQuery(
				"SELECT * FROM AccountTable WHERE LOGINID = ? and TradingAccSeq =?",
				new String[] { loginID , tradingAccSeq });
		if (cursor == null)
			return null;
		AccountStoreInfo accountStoreInfo = null;
		if (cursor.moveToNext())
			accountStoreInfo = getEntryBuilder().build(cursor);

		closeCursor(cursor);
		close();
		return accountStoreInfo;
	}

}
