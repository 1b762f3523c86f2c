/*
 * Serializable config entry that stores a channel and an account-category name as raw strings and
 * turns them into typed values on each read: getChannel passes the channel through
 * ServerChannel.getChannel, and getAccountCategory passes the name through
 * AccountCategory.getAccountCategory. Nothing is cached, so a setter change shows up on the very
 * next get.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.enums.AccountCategory;

public class AccountCategoryInfo implements Serializable {
	// ===========================================================
	// Fields
	// ===========================================================
	private String channel;
	private String name;
	/**
	 * MDS checking is on by default and turns off only after setSupportMDSChecking(false).
	 */
	private boolean supportMDSChecking = true;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public AccountCategory getAccountCategory() {
		return AccountCategory.getAccountCategory(name);
	}

	public ServerChannel getChannel() {
		return ServerChannel.getChannel(channel);
	}

	public boolean isSupportMDSChecking() {
		return supportMDSChecking;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSupportMDSChecking(boolean supportMDSChecking) {
		this.supportMDSChecking = supportMDSChecking;
	}

}
