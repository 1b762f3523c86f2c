/*
 * Minimal page that only inflates the trading order layout into its container without attaching
 * it, leaving attachment to the fragment manager.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseFragment;

@SuppressLint("ValidFragment")
public class TradingOrderFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wv_fragment_trading_order, container, false);
	}

}
