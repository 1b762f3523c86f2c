/*
 * Callback receiving the view switched to and its index.
 */
package com.welnerix.android.view.flow;

import android.view.View;

public interface OnViewSwitchListener {
	void onSwitched(View v, int index);
}
