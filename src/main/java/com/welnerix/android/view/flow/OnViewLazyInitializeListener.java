/*
 * Callback giving a view and its index for deferred setup.
 */
package com.welnerix.android.view.flow;

import android.view.View;

public interface OnViewLazyInitializeListener {
	void onViewLazyInitialize(View v, int index);
}
