package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.Utils;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

/**
 * Ranking query. The fields are protected and carry only JSON names, with no XML element mapping.
 */
public class TopRankingReqCType extends CmsBaseRequsetCType {
	
	@JsonProperty(value="event", required=false) 
	protected String mvEvent;
	@JsonProperty(value="duration", required=false)
	protected String mvDuration;
	@JsonProperty(value="page", required=false)
	protected String mvPage;
	@JsonProperty(value="size", required=false)
	protected String mvSize;
	@JsonProperty(value="order", required=false)
	protected String mvOrder;
    
    /**
    * Returns the mvDuration
    * @return mvDuration
    */
    public String getDuration() {
        return mvDuration;
    }
    
    /**
     * Returns the mvEvent
     * @return mvEvent
     */
    public String getEvent() {
        return mvEvent;
    }
    
    /**
     * Returns the mvOrder
     * @return mvOrder
     */
    public String getOrder() {
        return mvOrder;
    }
    
    /**
     * Returns the mvPage
     * @return mvPage
     */
    public String getPage() {
        return mvPage;
    }
    
    /**
     * Returns the mvSize
     * @return mvSize
     */
    public String getSize() {
        return mvSize;
    }
    
    /**
	 * @param mvDuration the mvDuration to set
	 */
	public void setDuration(String mvDuration) {
		this.mvDuration = mvDuration;
	}
	
	/**
	 * @param mvEvent the mvEvent to set
	 */
	public void setEvent(String mvEvent) {
		this.mvEvent = mvEvent;
	}
	
	/**
	 * @param mvOrder the mvOrder to set
	 */
	public void setOrder(String mvOrder) {
		this.mvOrder = mvOrder;
	}
	
	/**
	 * @param mvPage the mvPage to set
	 */
	public void setPage(String mvPage) {
		this.mvPage = mvPage;
	}
	
	/**
	 * @param mvSize the mvSize to set
	 */
	public void setSize(String mvSize) {
		this.mvSize = mvSize;
	}
	
    @Override
    public String toUrlString() {
        // event is always written, even when unset, and its value goes through Utils.trim first.
        String lvReturn = "event=" + Utils.trim(mvEvent);
        // Each optional key is added only when Utils.isNullOrEmpty returns false, so a skipped
        // value leaves no key behind. For example, with duration and order set and page and size
        // empty, the result is event=...&duration=...&order=... followed by the base class part.
        lvReturn = (!Utils.isNullOrEmpty(mvDuration)) ? lvReturn + "&duration=" + Utils.trim(mvDuration) : lvReturn;        
        lvReturn = (!Utils.isNullOrEmpty(mvPage)) ? lvReturn + "&page=" + Utils.trim(mvPage) : lvReturn;    
        lvReturn = (!Utils.isNullOrEmpty(mvSize)) ? lvReturn + "&size=" + Utils.trim(mvSize) : lvReturn;    
        lvReturn = (!Utils.isNullOrEmpty(mvOrder)) ? lvReturn + "&order=" + Utils.trim(mvOrder) : lvReturn;    
        return lvReturn + super.toUrlString();
    }
}
