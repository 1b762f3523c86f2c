/*
 * Subclasses the platform PopupWindow. Every show and dismiss override passes its arguments
 * straight to PopupWindow, so a SysPopupWindow behaves as a plain PopupWindow.
 */
package ttl.android.winvest.ui.baseui.baseDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class SysPopupWindow extends PopupWindow {

	public SysPopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SysPopupWindow(View contentView, int width, int height) {
		// The false last argument makes the popup non-focusable, so it does not take focus or key
		// input from the window beneath it.
		super(contentView, width, height, false);
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	public SysPopupWindow(Context context) {
		super(context, null);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}
}
