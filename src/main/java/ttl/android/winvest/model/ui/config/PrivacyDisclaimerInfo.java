package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

import ttl.android.winvest.model.enums.TmoNodeType;

/**
 * One entry of the privacy disclaimer centre: a text (or label) that opens a link or a content node.
 */
public class PrivacyDisclaimerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String labelID;
	private String textStr;
	private String link;
	private TmoNodeType tmoNodeType;

	public String getLabelID() {
		return labelID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public String getTextStr() {
		return textStr;
	}

	public void setTextStr(String textStr) {
		this.textStr = textStr;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public TmoNodeType getTmoNodeType() {
		return tmoNodeType;
	}

	public void setTmoNodeType(TmoNodeType tmoNodeType) {
		this.tmoNodeType = tmoNodeType;
	}
}
