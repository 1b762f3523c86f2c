/*
 * Switch listener that also receives its FlowView and every scroll change.
 */
package com.welnerix.android.view.flow;

public interface OnIndicatorSwitchListener extends OnViewSwitchListener {
	void setFlowView(FlowView v);
	void onScrolled(int deltaX, int deltaY, int scrollX, int scrollY);
}
