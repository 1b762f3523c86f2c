package ttl.android.winvest.api.mds.ttl.model;

import com.welnerix.log.Logr;

/**
 * Constant names double as the wire values; renaming one makes that exchange string resolve to
 * Unknown.
 */
public enum MDSExchangeID {
	Internal,
	HK,
	HKS,
	XHKF,
	XHKO,
	HM,
	HN,
	SH,
	SZ,
	OSL,
	HASHKEY,
	EXIO,
	FUND,
	BOND,
	//US
	XNYS,  
	XNAS,
	
	//Future
	HKFE, //Hong Kong Exchanges and Clearing Limited(HKEX), 香港期貨交易所(Future)
	CME,  //Chicago Mercantile Exchange Inc.(CME), 芝加哥商品交易所(Future)
	CBOT, //Chicago Board of Trade, 芝加哥期貨交易所(Future)
	NYMEX,//New York Mercantile Exchange(NYMEX), 紐約商業交易所(Future)
	COMEX,//Commodity Exchange Inc.(COMEX), 紐約金屬交易所(Future)
	BMD,  //Bursa Malaysia Derivatives Berhad(BMD)(Future)
	SGX,  //Singapore Exchange Derivatives Trading Limited(SGX), 新加坡交易所(Future)
	SG,
	
	//Option
	OPRA,
	
	//South Korea
	KR,
	Unknown;
	
	/**
	 * Exact, case-sensitive match on the name. "hk" or null gives Unknown rather than an
	 * exception, since the catch takes any Exception.
	 */
	public static MDSExchangeID getExchangeID(String value){
		MDSExchangeID exchangeId = Unknown;
		try {
			exchangeId = MDSExchangeID.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
			Logr.d("MDSExchangeID missing:"+value);
		}
		return exchangeId;
	}
	
}
