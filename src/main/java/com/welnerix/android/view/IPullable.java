package com.welnerix.android.view;

/**
 * Interface of pullable view
 */
public interface IPullable {

	/**
	 * Each method returns true when a pull in that direction is allowed.
	 */
	boolean canPullDown();

	boolean canPullUp();

}
