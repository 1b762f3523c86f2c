/*
 * Holds one stored runtime entry as a serializable record: type ID, symbol, market code, a boolean
 * flag and a stored value. The strings start null and the flag starts false, and each member
 * stores or returns its field unchanged.
 */
package ttl.android.winvest.model.ui.db;

import java.io.Serializable;

/**
 * RuntimeStoreInfo<br>
 * Stores runtime information.
 */
public class RuntimeStoreInfo implements Serializable {

	private String typeID;
	private String symbol;
	private String marketCode;
	private boolean flag;
	/**
	 * The value is kept only as a string, so callers must convert it to and from any other type.
	 */
	private String storeValue;

	public String getMarketCode() {
		return marketCode;
	}

	public String getStoreValue() {
		return storeValue;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getTypeID() {
		return typeID;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public void setStoreValue(String storeValue) {
		this.storeValue = storeValue;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

}
