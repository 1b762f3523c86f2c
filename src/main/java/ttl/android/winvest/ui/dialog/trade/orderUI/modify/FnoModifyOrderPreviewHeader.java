/*
 * Builds the header for the modify-order preview on a separate layout, reusing the stock header's
 * view binding and hiding its trade amount row.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.modify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ttl.android.winvest.R;

public class FnoModifyOrderPreviewHeader extends StockModifyOrderPreviewHeader {

	public FnoModifyOrderPreviewHeader(Context context) {
		super(context);
	}

	public FnoModifyOrderPreviewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FnoModifyOrderPreviewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void findViewById(View view) {
		super.findViewById(view);

		// The row is hidden only if the parent binding found it, so a layout without it is
		// skipped.
		if (null != mvLayoutTradeAmount) {
			mvLayoutTradeAmount.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_trading_order_preview_modify_fno_header;
	}

}
