/*
 * Lists fund managers from shareholder info records. The name goes to the manager view, the hold
 * number to the tenure view and the hold rate to the return view, which is coloured by the sign of
 * that rate through the simulation rise/fall colours.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.mds.MdsCompanyShareholderInfoLoopResp;

public class ProfileFundsManagerAdapter extends AbsRefreshRecyclerAdapter<MdsCompanyShareholderInfoLoopResp> {

    public ProfileFundsManagerAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_summary_funds_manager_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsCompanyShareholderInfoLoopResp> holder, int position, MdsCompanyShareholderInfoLoopResp item) {
        ttlTextView txtFundName = holder.get(R.id.txtManagerName);
        txtFundName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtFundCurrency = holder.get(R.id.txtTenure);
        txtFundCurrency.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // Unlike the other two views, the return view gets its colour only when an item is
        // present.
        ttlTextView tvChange = holder.get(R.id.tvReturn);

        if (item != null) {
            txtFundName.setText(item.getName());
            txtFundCurrency.setText(item.getHoldNum());
            // The hold rate is trimmed before it is shown as the return text.
            tvChange.setText(Utils.trim(item.getHoldRate()));
            // The return colour follows the sign of the item's rate.
            tvChange.setTextColor(WinvestPreferenceManager.getInstance().getSimulationRiseFallColor(item.getHoldRate()));
        }
    }
}
