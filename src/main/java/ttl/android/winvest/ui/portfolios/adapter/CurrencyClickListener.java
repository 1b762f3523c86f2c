/*
 * Opens a currency dropdown under the selector row's title, but only when the adapter has currency
 * choices. It reads the adapter's package-private fields directly and passes itself to
 * CurrencyDismissListener, which uses the stored adapter, title view and row to apply the pick.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.ui.dialog.CommSelectPopup;

class CurrencyClickListener extends OnMultiClickListener {
    final AccountSummaryAdapter adapter;
    final ttlTextView view;
    final AccountSummaryAdapter.ClientInfoData data;

    CurrencyClickListener(AccountSummaryAdapter accountSummaryAdapter,
                          ttlTextView ttlTextView, AccountSummaryAdapter.ClientInfoData data) {
        super();
        adapter = accountSummaryAdapter;
        view = ttlTextView;
        this.data = data;
    }

    @Override
    protected void onMulticlick(View v) {
        if (!Utils.isNullOrEmpty(adapter.currencyItems)) {
            CommSelectPopup commSelectPopup = new CommSelectPopup(adapter.getActivity());
            commSelectPopup.setDismissListener(new CurrencyDismissListener(this));
            // The highlighted entry is the previous pick or else the first choice, which is why an
            // empty list is rejected above.
            commSelectPopup.setItems(adapter.currencyItems, adapter.selectedCurrency == null ? (CommFling) adapter.currencyItems.get(0) : adapter.selectedCurrency);
            // The popup is a quarter of the screen wide and as tall as its content.
            commSelectPopup.setWidthAndHeight(Utils.getScreenWidth(adapter.getActivity()) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            commSelectPopup.setBackgroundDrawable(new ColorDrawable(
                    SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
            commSelectPopup.setElevation(Utils.dip2px(adapter.getActivity(), 3));
            commSelectPopup.showAsDropDown(view, Utils.dip2px(adapter.getActivity(), adapter.itemMargin), 0, Gravity.START);
        }
    }
}
