/*
 * Groups a security's financial reports into five lists keyed by report code (S1, S2, S3, Q4, S4),
 * each holding MdsFinancialReportSInfoLoopResp entries. Each getter sorts its list in place with
 * Collections.sort before returning it. The order a caller sees therefore comes from
 * MdsFinancialReportSInfoLoopResp.compareTo, not from the order the setter received.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class MdsFinancialReportMapResp implements Serializable {

	private static final long serialVersionUID = -88574125262054126L;

	/**
	 * Lists are stored by reference as raw types; the typed setters supply
	 * MdsFinancialReportSInfoLoopResp elements, which are Comparable and so can be sorted.
	 */
	private List s1InfoList;
	private List s2InfoList;
	private List s3InfoList;
	private List q4InfoList;
	private List s4InfoList; 
	
	/**
	 * A null list is returned as null without sorting; a non-null one is reordered in place, so
	 * whoever passed it to the setter sees the new order too.
	 */
	public List<MdsFinancialReportSInfoLoopResp> getQ4InfoList() {
		if(q4InfoList!= null){
			Collections.sort(q4InfoList);
		}
		return q4InfoList;
	}
	public List<MdsFinancialReportSInfoLoopResp> getS1InfoList() {
		if(s1InfoList!= null){
			Collections.sort(s1InfoList);
		}
		return s1InfoList;
	}
	public List<MdsFinancialReportSInfoLoopResp> getS2InfoList() {
		if(s2InfoList!= null){
			Collections.sort(s2InfoList);
		}
		return s2InfoList;
	}
	public List<MdsFinancialReportSInfoLoopResp> getS3InfoList() {
		if(s3InfoList!= null){
			Collections.sort(s3InfoList);
		}
		return s3InfoList;
	}
	public List<MdsFinancialReportSInfoLoopResp> getS4InfoList() {
		if(s4InfoList!= null){
			Collections.sort(s4InfoList);
		}
		return s4InfoList;
	}
	public void setQ4InfoList(List<MdsFinancialReportSInfoLoopResp> q4InfoList) {
		this.q4InfoList = q4InfoList;
	}
	public void setS1InfoList(List<MdsFinancialReportSInfoLoopResp> s1InfoList) {
		this.s1InfoList = s1InfoList;
	}
	public void setS2InfoList(List<MdsFinancialReportSInfoLoopResp> s2InfoList) {
		this.s2InfoList = s2InfoList;
	}
	public void setS3InfoList(List<MdsFinancialReportSInfoLoopResp> s3InfoList) {
		this.s3InfoList = s3InfoList;
	}
	public void setS4InfoList(List<MdsFinancialReportSInfoLoopResp> s4InfoList) {
		this.s4InfoList = s4InfoList;
	}
	
	
}
