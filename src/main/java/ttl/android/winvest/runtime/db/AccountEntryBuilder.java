/*
 * Maps rows of the account table to AccountStoreInfo objects and back. build reads ten named
 * columns from the cursor's current row into a new object. deConstruct writes the same ten values
 * under the same column names into ContentValues, so those ten values survive a save and reload
 * unchanged.
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.database.Cursor;

import ttl.android.winvest.db.DBEntryBuilder;
import ttl.android.winvest.model.ui.db.AccountStoreInfo;

public class AccountEntryBuilder extends DBEntryBuilder<AccountStoreInfo> {

	@Override
	public AccountStoreInfo build(Cursor cursor) {
		// Indexes are looked up by name, so column order in the table does not matter. Unlike the
		// message builder, no index is checked for -1, so each of these ten columns must exist in
		// the cursor.
		int securityAccNoPos = cursor.getColumnIndex("ACCID");
		int passwordPos = cursor.getColumnIndex("SEED");
		int aifPos = cursor.getColumnIndex("AIF");
		int ivPos = cursor.getColumnIndex("IV");
		int pinPos = cursor.getColumnIndex("PIN");
		int loginIDPos = cursor.getColumnIndex("LOGINID");
		int deviceIDPos = cursor.getColumnIndex("DeviceID");
		int tradingAccSeqPos = cursor.getColumnIndex("TradingAccSeq");

		int BIO = cursor.getColumnIndex("BIO");
		int TFA = cursor.getColumnIndex("TFA");

		// The cursor must already be positioned on a row, and build does not move it.
		AccountStoreInfo accountStoreInfo = new AccountStoreInfo();
		accountStoreInfo.setAccID(cursor.getString(securityAccNoPos));
		accountStoreInfo.setSeed(cursor.getString(passwordPos));
		accountStoreInfo.setAIF(cursor.getString(aifPos));
		accountStoreInfo.setIV(cursor.getString(ivPos));
		accountStoreInfo.setPin(cursor.getString(pinPos));
		accountStoreInfo.setLoginID(cursor.getString(loginIDPos));
		accountStoreInfo.setDeviceID(cursor.getString(deviceIDPos));
		accountStoreInfo.setTradingAccSeq(cursor.getString(tradingAccSeqPos));

		accountStoreInfo.setBIO(cursor.getString(BIO));
		accountStoreInfo.setTFA(cursor.getString(TFA));
		return accountStoreInfo;
	}

	@Override
	public ContentValues deConstruct(AccountStoreInfo accountStoreInfo) {
		// The keys match those read in build. The caller supplies the table name when inserting.
		ContentValues cv = new ContentValues();
		cv.put("ACCID", accountStoreInfo.getAccID());
		cv.put("SEED", accountStoreInfo.getSeed());
		cv.put("AIF", accountStoreInfo.getAIF());
		cv.put("IV", accountStoreInfo.getIV());
		cv.put("PIN", accountStoreInfo.getPin());
		cv.put("LOGINID", accountStoreInfo.getLoginID());
		cv.put("DeviceID", accountStoreInfo.getDeviceID());
		cv.put("TradingAccSeq", accountStoreInfo.getTradingAccSeq());
		cv.put("BIO", accountStoreInfo.getBIO());
		cv.put("TFA", accountStoreInfo.getTFA());
		return cv;
	}

}
