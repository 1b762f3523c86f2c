/*
 * Holds one pending request with its channel, action code, request ID and request body, plus the
 * time after which it counts as expired.
 */
package ttl.android.winvest.api.mds;

import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;

public class MdsCacheMessage {
	private MdsCnnChannel channel;
	private int action = 0;
	private String reqID;
	private MDSMessageBaseReq reqMessage;
	/**
	 * Four-second lifetime in milliseconds.
	 */
	private final long timeoutMillis = 4 * 1000;
	/**
	 * Set when the object is created, e.g. created at t ms it expires at t + 4000, unless
	 * setExpireTimestamp replaces it.
	 */
	private long expireTimestamp = System.currentTimeMillis() + timeoutMillis;


	public int getAction() {
		return action;
	}

	public MdsCnnChannel getChannel() {
		return channel;
	}

	public long getExpireTimestamp() {
		return expireTimestamp;
	}

	public String getReqID() {
		return reqID;
	}

	public MDSMessageBaseReq getReqMessage() {
		return reqMessage;
	}


	public void setAction(int action) {
		this.action = action;
	}

	public void setChannel(MdsCnnChannel channel) {
		this.channel = channel;
	}

	public void setExpireTimestamp(long expireTimestamp) {
		this.expireTimestamp = expireTimestamp;
	}

	public void setReqID(String reqID) {
		this.reqID = reqID;
	}

	public void setReqMessage(MDSMessageBaseReq reqMessage) {
		this.reqMessage = reqMessage;
	}


}
