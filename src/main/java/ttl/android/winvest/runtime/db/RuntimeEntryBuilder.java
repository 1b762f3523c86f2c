/*
 * Maps RuntimeTable rows to RuntimeStoreInfo objects and back, using the column names held in Key.
 * build reads TYPEID, SYMBOL, MARKET, STOREVALUE and FLAG from the cursor's current row, and
 * deConstruct writes the same five columns, leaving ACCNO for RuntimeStoreDao to add.
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.welnerix.utility.Utils;

import ttl.android.winvest.db.DBEntryBuilder;
import ttl.android.winvest.model.ui.db.RuntimeStoreInfo;

public class RuntimeEntryBuilder extends
        DBEntryBuilder<RuntimeStoreInfo> {

    public class Key{
    	public static final String TYPEID = "TYPEID";
    	public static final String SYMBOL = "SYMBOL";
    	/**
    	 * The constant is named MARKETCODE but holds the column name MARKET.
    	 */
    	public static final String MARKETCODE = "MARKET";
    	public static final String ACCNO = "ACCNO";
    	public static final String STOREVALUE = "STOREVALUE";
    	public static final String FLAG = "FLAG";
    }

	@Override
	public RuntimeStoreInfo build(Cursor pCursor) {
		// getColumnIndex gives -1 for an absent column, so the cursor should come from a query
		// that selects all five columns.
		int indexTYPEID      = pCursor.getColumnIndex(Key.TYPEID);
        int indexSYMBOL      = pCursor.getColumnIndex(Key.SYMBOL);
        int indexMARKET      = pCursor.getColumnIndex(Key.MARKETCODE);
        int indexSTOREVALUE  = pCursor.getColumnIndex(Key.STOREVALUE);
        int indexFLAG        = pCursor.getColumnIndex(Key.FLAG);

        RuntimeStoreInfo info = new RuntimeStoreInfo();
        info.setTypeID(pCursor.getString(indexTYPEID));
        info.setSymbol(pCursor.getString(indexSYMBOL));
        info.setMarketCode(pCursor.getString(indexMARKET));
        info.setStoreValue(pCursor.getString(indexSTOREVALUE));
        info.setFlag(Utils.parseBoolean(pCursor.getString(indexFLAG)));

        return info;
	}

	@Override
	public ContentValues deConstruct(RuntimeStoreInfo tableEntity) {
		ContentValues cv = new ContentValues();
        cv.put(Key.TYPEID, tableEntity.getTypeID());
        cv.put(Key.SYMBOL, tableEntity.getSymbol());
        cv.put(Key.MARKETCODE, tableEntity.getMarketCode());
        cv.put(Key.STOREVALUE, tableEntity.getStoreValue());
        // FLAG is stored as the text Y or N; build reads it back through Utils.parseBoolean.
        cv.put(Key.FLAG, tableEntity.isFlag() ? "Y" : "N");
        return cv;
	}
}
