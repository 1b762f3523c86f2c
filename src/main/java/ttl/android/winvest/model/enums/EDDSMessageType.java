/*
 * Describes each message type: its MessageChannel, a code, a label id for the title, an image id
 * and an optional WS message type. Two lookups map incoming strings back to a constant, one by
 * code and one by WS message type. Both fall back to UnKnow rather than null.
 */
package ttl.android.winvest.model.enums;

/**
 * Enum TAG for message type
 */
public enum EDDSMessageType {
	Bulletin(MessageChannel.CMS, "Bulletin", "bulletin_title", "", ""),
	Important(MessageChannel.EDDS, "IN", "message_important_title", "message_icon_notice", ""),
	IPO(MessageChannel.FOEDDS, "IP", "ipo_title", "message_icon_ipo", ""),
	AINews(MessageChannel.WS, "AI", "news_select_title", "message_icon_info", ""),
	PriceAlert(MessageChannel.EDDS, "PA", "arrival_price_notice_title", "message_icon_remind", ""),
	BOCMInvest(MessageChannel.EDDS, "IF", "lable_setting_bocinvest", "message_icon_boc", ""),
	/**
	 * Order is the only constant with a non-empty WS message type, so getMessageTypeByWS can pick
	 * it out by that string.
	 */
	Order(MessageChannel.FOEDDS, "OE", "lable_message_notic", "message_icon_succeed", "Order execution"),
	MarginCall(MessageChannel.FOEDDS, "MC", "label_margin_call", "message_icon_add", ""),
	CorAction(MessageChannel.FOEDDS, "CA", "ca_title", "message_icon_company", ""),
	PositionChange(MessageChannel.FOEDDS, "PF", "label_position_change", "message_icon_change", ""),
	MonthAlert(MessageChannel.FOEDDS, "MS", "monthly_title", "message_icon_monthly", ""),
	InstrumentTransfer(MessageChannel.FOEDDS, "IT", "label_instrument_transfer", "message_icon_transferstock", ""),
	AWS(MessageChannel.WS, "AWS", "label_inbox", "message_icon_aws", ""),

	UnKnow(MessageChannel.CMS, "UnKnow", "UnKnow", "", "");


	private String code;
	private String labelId;
	private MessageChannel messageChannel;
	private String imageId;
	private String wsMsgType;

	private EDDSMessageType(MessageChannel type, String code, String labelId, String imageId, String wsMsgType) {
		this.code = code;
		this.labelId = labelId;
		this.messageChannel = type;
		this.imageId = imageId;
		this.wsMsgType = wsMsgType;
	}

	/**
	 * Scans in declaration order and ignores case, e.g. 'oe' gives Order. Null or unknown input
	 * gives UnKnow.
	 */
	public static EDDSMessageType getMessageType(String label) {
		for (EDDSMessageType status : values()) {
			if (status.getCode().equalsIgnoreCase(label)) {
				return status;
			}
		}

		return UnKnow;
	}

	/**
	 * Compares against wsMsgType ignoring case, so 'order execution' gives Order. Null input gives
	 * UnKnow.
	 */
	public static EDDSMessageType getMessageTypeByWS(String label) {
		for (EDDSMessageType status : values()) {
			if (status.getWSMsgType().equalsIgnoreCase(label)) {
				return status;
			}
		}
		return UnKnow;
	}

	public String getCode() {
		return code;
	}

	public String getImageID() {
		return imageId;
	}

	public String getLabelID() {
		return labelId;
	}

	public MessageChannel getMessageChannel(){
		return this.messageChannel;
	}

	public String getWSMsgType(){
		return this.wsMsgType;
	}
}
