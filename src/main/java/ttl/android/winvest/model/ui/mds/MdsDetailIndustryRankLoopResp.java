/*
 * Groups industry rank items for one reporting period, made of a year plus a type, in a map keyed
 * by FinanceReportType, and orders periods newest first. getSortKey and getYearType both branch on
 * type: one adds a month suffix for sorting, the other a localized label for display.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.android.view.i18n.LanguageManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.model.ui.market.FinanceReportType;

public class MdsDetailIndustryRankLoopResp implements Serializable, Comparable<MdsDetailIndustryRankLoopResp> {
	private static final long				serialVersionUID		= -1248755483325878L;

	private String							type;
	private String							year;

	private HashMap detailIndustryRankMap;

	/**
	 * Compares o's key against this one, which reverses natural order so later periods sort first.
	 * Any exception while building a key, such as from a null type, is printed and the pair is
	 * treated as equal.
	 */
	@Override
	public int compareTo(MdsDetailIndustryRankLoopResp o) {
		try {
			return o.getSortKey().compareTo(getSortKey());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Appends "06" for Interim and "12" for Final, ignoring case, so a year string Y gives "Y06"
	 * or "Y12" and Final sorts after Interim in time. Any other type leaves just "Y", which as a
	 * prefix sorts below both.
	 */
	private String getSortKey() {
		String temp = "";
		if (type.equalsIgnoreCase("Interim"))
			temp = "06";
		else if (type.equalsIgnoreCase("Final"))
			temp = "12";

		return year + temp;
	}

	public HashMap<FinanceReportType, List<MdsDetailIndustryRankItemResp>> getDetailIndustryRankMap() {
		return detailIndustryRankMap;
	}

	public String getType() {
		return type;
	}

	public String getYear() {
		return year;
	}

	/**
	 * Type must be non-null, since equalsIgnoreCase is called on it; the LanguageManager label is
	 * joined straight after year with no separator.
	 */
	public String getYearType() {
		String temp = "";
		if (type.equalsIgnoreCase("Interim")) {
			temp = LanguageManager.getInstance().getLabel("label_mid_year_report");
		} else if (type.equalsIgnoreCase("Final")) {
			temp = LanguageManager.getInstance().getLabel("label_annual_report");
		}
		return year + temp;
	}

	/**
	 * This is the only writer of the map: a null type or list is ignored, the map is created on
	 * first use, and a repeated key replaces the earlier list.
	 */
	public void setRankMapList(FinanceReportType financeReportType, List<MdsDetailIndustryRankItemResp> list) {
		if (financeReportType == null) {
			return;
		}

		if (list == null) {
			return;
		}

		if (detailIndustryRankMap == null)
			detailIndustryRankMap = new HashMap();

		detailIndustryRankMap.put(financeReportType, list);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setYear(String year) {
		this.year = year;
	}

}
