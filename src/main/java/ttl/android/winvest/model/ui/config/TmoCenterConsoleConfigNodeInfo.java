/*
 * Holds the settings of one TmoNodeType node as a serializable record: enable, external, popup,
 * certificate bypass and certificate pinning flags. Each flag is stored and returned as given, and
 * the class checks nothing between them.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

import ttl.android.winvest.model.enums.TmoNodeType;

public class TmoCenterConsoleConfigNodeInfo implements Serializable {

	/**
	 * Stays null until setNode is called.
	 */
	private TmoNodeType node;
	private boolean enable;
	private boolean externalEnable;
	private boolean popupEnable;
	private boolean certBypass;
	/**
	 * Setting false here repeats the boolean default, so every flag in this class starts false.
	 */
	private boolean certPinning = false;

	public boolean getCertBypass() {
		return certBypass;
	}

	public boolean getEnable() {
		return enable;
	}

	public TmoNodeType getNode() {
		return node;
	}

	public boolean isCertPinning() {
		return certPinning;
	}

	public boolean isExternalEnable() {
		return externalEnable;
	}

	public boolean isPopupEnable() {
		return popupEnable;
	}

	public void setCertBypass(boolean certBypass) {
		this.certBypass = certBypass;
	}

	public void setCertPinning(boolean certPinning) {
		this.certPinning = certPinning;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setExternalEnable(boolean externalEnable) {
		this.externalEnable = externalEnable;
	}

	public void setNode(TmoNodeType node) {
		this.node = node;
	}

	public void setPopupEnable(boolean popupEnable) {
		this.popupEnable = popupEnable;
	}

}
