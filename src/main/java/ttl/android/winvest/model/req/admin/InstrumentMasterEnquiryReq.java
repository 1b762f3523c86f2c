/*
 * Holds every search criterion of an instrument master query beside the base settings: market and
 * instrument lists, a single instrument ID, sorting, paging, a collateral filter and two date
 * ranges. All are plain properties with no defaults beyond Java's own, and the list setters keep
 * the caller's lists rather than copies.
 */
package ttl.android.winvest.model.req.admin;

import java.util.List;

import ttl.android.winvest.api.wvs.model.req.admin.MarketIDType;
import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Searches the instrument master by market, codes, dates and paging.
 */
public class InstrumentMasterEnquiryReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private List<MarketIDType> marketIDList;
	private List<String> instrumentIDList;
	/**
	 * Kept separate from instrumentIDList; nothing here keeps the two consistent, so a caller can
	 * set either one or both.
	 */
	private String instrumentID;
	private String sortField;
	/**
	 * Both sort values are free text, and no allowed values are enforced here.
	 */
	private String sortOrder;
	/**
	 * page and countLimit are primitives and read 0 until they are set, so an unset value cannot
	 * be told apart from an explicit 0.
	 */
	private int page;
	private int countLimit;
	private String eligibleCollateral;
	/**
	 * The four date bounds are plain strings, so neither their format nor the order of the from
	 * and to dates is checked here.
	 */
	private String fromCreationDate;
	private String toCreationDate;
	private String fromLastModifiedDate;
	private String toLastModifiedDate;

	public List<MarketIDType> getMarketIDList() {
		return marketIDList;
	}

	public void setMarketIDList(List<MarketIDType> marketIDList) {
		this.marketIDList = marketIDList;
	}

	public List<String> getInstrumentIDList() {
		return instrumentIDList;
	}

	public void setInstrumentIDList(List<String> instrumentIDList) {
		this.instrumentIDList = instrumentIDList;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getCountLimit() {
		return countLimit;
	}

	public void setCountLimit(int countLimit) {
		this.countLimit = countLimit;
	}

	public String getEligibleCollateral() {
		return eligibleCollateral;
	}

	public void setEligibleCollateral(String eligibleCollateral) {
		this.eligibleCollateral = eligibleCollateral;
	}

	public String getFromCreationDate() {
		return fromCreationDate;
	}

	public void setFromCreationDate(String fromCreationDate) {
		this.fromCreationDate = fromCreationDate;
	}

	public String getToCreationDate() {
		return toCreationDate;
	}

	public void setToCreationDate(String toCreationDate) {
		this.toCreationDate = toCreationDate;
	}

	public String getFromLastModifiedDate() {
		return fromLastModifiedDate;
	}

	public void setFromLastModifiedDate(String fromLastModifiedDate) {
		this.fromLastModifiedDate = fromLastModifiedDate;
	}

	public String getToLastModifiedDate() {
		return toLastModifiedDate;
	}

	public void setToLastModifiedDate(String toLastModifiedDate) {
		this.toLastModifiedDate = toLastModifiedDate;
	}
}
