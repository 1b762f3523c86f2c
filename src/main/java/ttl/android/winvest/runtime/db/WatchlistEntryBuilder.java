/*
 * Converts between watchlist rows and MdsWatchListQuoteInfoResp objects, using the column names in
 * Key. build resolves every column with getColumnIndexOrThrow, so a cursor lacking any of the
 * eight columns, ENTITY included, throws IllegalArgumentException before an object is made.
 * deConstruct writes seven of those columns; ENTITY is neither read into the object nor written.
 */
package ttl.android.winvest.runtime.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.welnerix.utility.Utils;

import ttl.android.winvest.db.DBEntryBuilder;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;

public class WatchlistEntryBuilder extends DBEntryBuilder<MdsWatchListQuoteInfoResp>{

    public class Key{
    	public static final String TYPEID      	= "TYPEID";
    	public static final String SYMBOL      	= "SYMBOL";
    	public static final String MARKETCODE  	= "MARKET";
    	public static final String SEQUENCE     = "SEQUENCE";
    	public static final String FOLDERNAME   = "FOLDERNAME";
    	public static final String RESERVE1  	= "RESERVE1";
		public static final String RESERVE2	   = "RESERVE2";
		public static final String ENTITY	   = "ENTITY";
    	
    }//end inner class Key
	
	@Override
	public MdsWatchListQuoteInfoResp build(Cursor cursor) {
		int indexTYPEID      = cursor.getColumnIndexOrThrow(Key.TYPEID);
        int indexSYMBOL      = cursor.getColumnIndexOrThrow(Key.SYMBOL);
        int indexMARKET      = cursor.getColumnIndexOrThrow(Key.MARKETCODE);
        int indexSEQUENCE    = cursor.getColumnIndexOrThrow(Key.SEQUENCE);
        int indexFOLDERNAME  = cursor.getColumnIndexOrThrow(Key.FOLDERNAME);
        int indexRESERVE1    = cursor.getColumnIndexOrThrow(Key.RESERVE1);
		int indexRESERVE2    = cursor.getColumnIndexOrThrow(Key.RESERVE2);
		// The index is discarded; the lookup only makes a cursor without an ENTITY column throw.
		cursor.getColumnIndexOrThrow(Key.ENTITY);
        
        MdsWatchListQuoteInfoResp info = new MdsWatchListQuoteInfoResp();
        // TYPEID holds the enum name written by deConstruct, turned back into a SymbolType by
        // getSymbolTypeBy.
        info.setStockType(SymbolType.getSymbolTypeBy(cursor.getString(indexTYPEID)));
        info.setSymbol(cursor.getString(indexSYMBOL));
        info.setMarketID(cursor.getString(indexMARKET));
        // SEQUENCE is kept as text and parsed back to a number with Utils.parseInt.
        info.setSequence(Utils.parseInt(cursor.getString(indexSEQUENCE)));
        info.setSelfFolderNameID(cursor.getString(indexFOLDERNAME));
        info.setExtraDesp(cursor.getString(indexRESERVE1));
        info.setDesp(cursor.getString(indexRESERVE2));
        return info;
	}

	@Override
	public ContentValues deConstruct(MdsWatchListQuoteInfoResp tableEntity) {
		ContentValues cv = new ContentValues();
        // getStockType() and getMarketID() must not be null, or name() and getCode() throw
        // NullPointerException.
        cv.put(Key.TYPEID, tableEntity.getStockType().name());
        cv.put(Key.SYMBOL, tableEntity.getSymbol());
        cv.put(Key.MARKETCODE, tableEntity.getMarketID().getCode());
        cv.put(Key.SEQUENCE, Utils.trim(tableEntity.getSequence()));
        cv.put(Key.FOLDERNAME, tableEntity.getSelfFolderNameID());
        // RESERVE1 carries extraDesp and RESERVE2 carries desp, mirroring build.
        cv.put(Key.RESERVE1, tableEntity.getExtraDesp());
        cv.put(Key.RESERVE2, tableEntity.getDesp());
        return cv;
	}

}//end WatchlistEntryBuilder
