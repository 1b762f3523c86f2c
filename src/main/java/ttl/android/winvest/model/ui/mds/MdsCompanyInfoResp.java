package ttl.android.winvest.model.ui.mds;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

/**
 * Company information for one symbol and market. It bundles the basic details, the total
 * capitalization and the director and shareholder lists, any of which stays null until set.
 */
public class MdsCompanyInfoResp extends UIModelBase {
	private static final long serialVersionUID = -4589735625489214L;

	private MdsCompanyBasicInfoResp basicInfoResp;
	private BigDecimal totalCapitalization;
	private String marketCode;
	private String symbolCode;
	/**
	 * Both lists are raw, and their accessors give the element types. An element of another type
	 * fails only when it is read as that type.
	 */
	private List directorInfos;
	private List shareholderInfos;

	/**
	 * @return the basicInfoResp
	 */
	public MdsCompanyBasicInfoResp getBasicInfoResp() {
		return basicInfoResp;
	}

	/**
	 * @return the directorInfos
	 */
	public List<MdsCompanyDirectorInfoLoopResp> getDirectorInfos() {
		return directorInfos;
	}

	/**
	 * @return the marketID
	 */
	public MarketID getMarketID() {
		// marketCode is kept as the raw name and converted on every call.
		return MarketID.getMarketIDbyName(marketCode);
	}

	/**
	 * @return the shareholderInfos
	 */
	public List<MdsCompanyShareholderInfoLoopResp> getShareholderInfos() {
		return shareholderInfos;
	}

	/**
	 * @return the symbolCode
	 */
	public String getSymbolCode() {
		return symbolCode;
	}

	/**
	 * @return the totalCapitalization
	 */
	public BigDecimal getTotalCapitalization() {
		return totalCapitalization;
	}

	/**
	 * @param basicInfoResp
	 *            the basicInfoResp to set
	 */
	public void setBasicInfoResp(MdsCompanyBasicInfoResp basicInfoResp) {
		this.basicInfoResp = basicInfoResp;
	}

	/**
	 * @param directorInfos
	 *            the directorInfos to set
	 */
	public void setDirectorInfos(List<MdsCompanyDirectorInfoLoopResp> directorInfos) {
		this.directorInfos = directorInfos;
	}

	/**
	 * @param marketCode
	 *            the marketCode to set
	 */
	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	/**
	 * @param shareholderInfos
	 *            the shareholderInfos to set
	 */
	public void setShareholderInfos(List<MdsCompanyShareholderInfoLoopResp> shareholderInfos) {
		this.shareholderInfos = shareholderInfos;
	}

	/**
	 * @param symbolCode
	 *            the symbolCode to set
	 */
	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

	/**
	 * @param totalCapitalization
	 *            the totalCapitalization to set
	 */
	public void setTotalCapitalization(BigDecimal totalCapitalization) {
		this.totalCapitalization = totalCapitalization;
	}

}
