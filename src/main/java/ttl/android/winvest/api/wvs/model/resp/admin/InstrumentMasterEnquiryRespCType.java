/*
 * Carries one page of an instrument master enquiry reply: paging counters and a list of
 * InstrumentMasterInfoCType records, on top of the fields inherited from BaseResponseCType. Simple
 * XML reads it from an InstrumentMasterEnqResp_CType root, and the paging fields also carry
 * Jackson and Gson names for JSON. Paging values stay strings, so a caller comparing currentPage
 * with totalPages to request the next page must parse both.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="InstrumentMasterEnqResp_CType", strict=false)
public class InstrumentMasterEnquiryRespCType extends BaseResponseCType
{
	@JsonProperty(value="currentPage", required=false)
	@SerializedName("currentPage")
	@Element(name="currentPage", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String CurrentPage;
	
	/**
	 * Each instrumentInfo element appears directly under the root with no wrapper. This field can
	 * stay null, so check it before iterating.
	 */
	@ElementList(name="instrumentInfo", inline=true, type=InstrumentMasterInfoCType.class, required=false )
	@Namespace(reference="http://ws.itrade.com/")
	private List<InstrumentMasterInfoCType> InstrumentList;
	
	/**
	 * Like the page fields, the record count is text and may be null when the element is absent.
	 */
	@JsonProperty(value="recordCounts", required=false)
	@SerializedName("recordCounts")
	@Element(name="recordCounts", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String RecordCounts;
	
	@JsonProperty(value="totalPages", required=false)
	@SerializedName("totalPages")
	@Element(name="totalPages", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String TotalPages;
	

	//================================//
	// Getters
	//================================//
	public String getCurrentPage(){
		return this.CurrentPage;
	}
	
	public List<InstrumentMasterInfoCType> getInstrumentList(){
		return this.InstrumentList;
	}
	
	public String getRecordCounts(){
		return this.RecordCounts;
	}
	
	public String getTotalPages(){
		return this.TotalPages;
	}
	
	//================================//
	// Setters
	//================================//
	public void setCurrentPage(String currentPage){
		this.CurrentPage = currentPage;
	}
	
	public void setInstrumentList(List<InstrumentMasterInfoCType> list){
		this.InstrumentList = list;
	}
	
	public void setRecordCounts(String record){
		this.RecordCounts = record;
	}
	
	public void setTotalPages(String totalPages){
		this.TotalPages = totalPages;
	}

}
