/*
 * Holds an id, a type, a follow ID and a subscribe flag for a follow request; the strings are
 * stored as given.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class FollowingCommentReq extends UIReqBaseModel {
	
	private String id;
	private String type;
	private String followID;
	/**
	 * A primitive boolean, so it is false until setSubscribe(true) is called.
	 */
	private boolean subscribe;
	
	public String getFollowID(){
		return followID;
	}
	
	public String getID(){
		return id;
	}
	
	public String getType(){
		return type;
	}
	
	public boolean isSubscribe(){
		return subscribe;
	}
	
	public void setFollowID(String followID){
		this.followID = followID;
	}
	
	public void setID(String id){
		this.id = id;
	}
	
	public void setSubscribe(boolean subscribe){
		this.subscribe = subscribe;
	}
	
	public void setType(String type){
		this.type = type;
	}

}
