package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * All filters are optional strings or lists; fields left unset are passed to the mapper as null.
 */
public class MDSMessageNewsReq extends MDSMessageBaseReq{
	//Data Members
	@JsonProperty(value="id", required=false)
	private String ID;
	
	/**
	 * "id" picks one item and "ids" several; both can be set on the same request.
	 */
	@JsonProperty(value="ids", required=false)
	private List<String> IDs;
	
	@JsonProperty(value="symbols", required=false)
	private List<MDSMsgSymbolsReq> Symbols;
	
	@JsonProperty(value="category", required=false)
	private String Category;
	
	@JsonProperty(value="subcategory", required=false)
	private String SubCategory;
	
	@JsonProperty(value="entity", required=false)
	private String Entity;
	
	@JsonProperty(value="datetime", required=false)
	private String Datetime;
	
	/**
	 * Count is sent as a string, e.g. "20", not a number.
	 */
	@JsonProperty(value="count", required=false)
	private String Count;
	
	//Constructor
	public MDSMessageNewsReq(){
	}
	
	//Public Methods
	
	/**
	 * Entity
	 * @return Entity
	 */
	public String getEntity() {
		return Entity;
	}
	
	/**
	 * Category
	 * @param category Category
	 */
	public void setCategory(String category) {
		Category = category;
	}
	
	/**
	 * Count
	 * @param count Count
	 */
	public void setCount(String count) {
		Count = count;
	}
	
	/**
	 * Datetime
	 * @param datetime Datetime
	 */
	public void setDatetime(String datetime) {
		Datetime = datetime;
	}
	
	/**
	 * Entity
	 * @param entity Entity
	 */
	public void setEntity(String entity) {
		Entity = entity;
	}
	
	/**
	 * Fills this class's own ID, serialized as "id".
	 */
	@Override
	public void setID(String id) {
		ID = id;
	}

	/**
	 * IDs
	 * @param iDs IDs
	 */
	public void setIDs(List<String> iDs) {
		IDs = iDs;
	}

	/**
	 * SubCategory
	 * @param subCategory SubCategory
	 */
	public void setSubCategory(String subCategory) {
		SubCategory = subCategory;
	}

	/**
	 * Symbols
	 * @param symbols Symbols
	 */
	public void setSymbols(List<MDSMsgSymbolsReq> symbols) {
		Symbols = symbols;
	}
}
