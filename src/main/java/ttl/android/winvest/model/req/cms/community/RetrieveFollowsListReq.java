/*
 * Holds an id, page and size strings, and a CmsReqOrRespArgType message type for a follows list
 * request.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class RetrieveFollowsListReq extends UIReqBaseModel {
	
	private String id;
	/**
	 * page and size are Strings, not ints as in AllCommentReq, so they default to null and are
	 * never parsed here; e.g. setPage("1") simply stores the text 1.
	 */
	private String page;
	private String size;
	private CmsReqOrRespArgType messageType;
	
	
	public String getID(){
		return id;
	}
	
	public CmsReqOrRespArgType getMessageType() {
        return messageType;
    }
	
	public String getPage(){
		return page;
	}
	
	public String getSize(){
		return size;
	}
	
	public void setID(String id){
		this.id = id;
	}
	
	public void setMessageType(CmsReqOrRespArgType messageType) {
        this.messageType = messageType;
    }
	
	public void setPage(String page){
		this.page = page;
	}
	
	public void setSize(String size){
		this.size = size;
	}

}
