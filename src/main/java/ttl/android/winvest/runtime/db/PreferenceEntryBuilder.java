/*
 * Maps preference rows to PreferenceStoreInfo and back over six columns: type, parameter ID,
 * value, status, trading account sequence and the ACCNO key. build and deConstruct use the same
 * column names, so those six fields read back as they were stored.
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.database.Cursor;

import ttl.android.winvest.db.DBEntryBuilder;
import ttl.android.winvest.model.ui.db.PreferenceStoreInfo;

public class PreferenceEntryBuilder extends DBEntryBuilder<PreferenceStoreInfo> {

	@Override
	public PreferenceStoreInfo build(Cursor cursor) {

		// Indexes are looked up by name and not checked, so each of the six columns must exist in
		// the cursor, and the cursor must already be on a row.
		int typePos = cursor.getColumnIndex("TYPEID");
		int paramIDPos = cursor.getColumnIndex("PARAMID");
		int paramValPos = cursor.getColumnIndex("PARAMVALUE");
		int statusPos = cursor.getColumnIndex("STATUS");
		int tradingAccSeqPos = cursor.getColumnIndex("TradingAccSeq");
		int keyPos = cursor.getColumnIndex("ACCNO");

		PreferenceStoreInfo preferenceStoreInfo = new PreferenceStoreInfo();
		preferenceStoreInfo.setTypeID(cursor.getString(typePos));
		preferenceStoreInfo.setParamID(cursor.getString(paramIDPos));
		preferenceStoreInfo.setParamValue(cursor.getString(paramValPos));
		preferenceStoreInfo.setStatus(cursor.getString(statusPos));
		preferenceStoreInfo.setTradingAccSeq(cursor.getString(tradingAccSeqPos));
		preferenceStoreInfo.setKey(cursor.getString(keyPos));
		return preferenceStoreInfo;

	}

	@Override
	public ContentValues deConstruct(PreferenceStoreInfo info) {
		ContentValues cv = new ContentValues();
		cv.put("TYPEID", info.getTypeID());
		cv.put("PARAMID", info.getParamID());
		cv.put("PARAMVALUE", info.getParamValue());
		cv.put("STATUS", info.getStatus());
		cv.put("ACCNO", info.getKey());
		cv.put("TradingAccSeq", info.getTradingAccSeq());

		return cv;
	}

}
