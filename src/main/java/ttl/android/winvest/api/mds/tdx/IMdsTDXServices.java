package ttl.android.winvest.api.mds.tdx;

import java.util.Date;
import java.util.List;

/**
 * Every call returns nothing and reports only through the MdsTDXCallback it is given, as a single
 * String message. Of the two getNews overloads, the first takes only codes; the second takes one
 * stockCode, a list of market types and a Date.
 */
public interface IMdsTDXServices {

	/**
	 * Get Historical chart
	 * 
	 * @param marketType
	 * @param stockCode
	 * @param period
	 * @param callback
	 */
	public void getSnapshotChart(String marketType, String stockCode, String period, MdsTDXCallback callback);

	/**
	 * Get the simple quotes
	 * 
	 * @param marketType
	 * @param stockCodes
	 * @param callback
	 */
	public void getSnapshotSimpleQuotes(String marketType, List<String> stockCodes, MdsTDXCallback callback);

	/**
	 * Get quote info
	 * 
	 * @param marketType
	 * @param stockCode
	 * @param needDetail
	 * @param callback
	 */
	public void getSnapshotQuote(String marketType, String stockCode, boolean needDetail, MdsTDXCallback callback);

	/**
	 * Get ranking list
	 * 
	 * @param marketType
	 * @param rankType
	 * @param sortType
	 * @param callback
	 */
	public void getSnapshotTopRank(String marketType, String rankType, String sortType, MdsTDXCallback callback);

	/**
	 * Get index data
	 * 
	 * @param marketType
	 * @param stockCode
	 * @param callback
	 */
	public void getSnapshotIndex(String marketType, String stockCode, MdsTDXCallback callback);

	/**
	 * Get index data
	 * 
	 * @param marketType
	 * @param codeList
	 * @param callback
	 */
	public void getSnapshotIndexs(String marketType, List<String> codeList, MdsTDXCallback callback);

	/**
	 * Get news
	 * 
	 * @param codeList
	 * @param callback
	 */
	public void getNews(List<String> codeList, MdsTDXCallback callback);

	/**
	 * Get news
	 * 
	 * @param stockCode
	 * @param marketType
	 * @param dateTime
	 * @param callback
	 */
	public void getNews(String stockCode, List<String> marketType, Date dateTime, MdsTDXCallback callback);

}
