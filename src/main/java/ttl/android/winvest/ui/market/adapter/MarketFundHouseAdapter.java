/*
 * Lists fund houses as themed button-style rows, each showing the house name from getHoseName with
 * the skin's "icon_more" drawable at the end edge.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.fund.QueryFundHoseInfo;

public class MarketFundHouseAdapter extends AbsSimpleRecyclerAdapter<QueryFundHoseInfo> {

    public MarketFundHouseAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_fund_house;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<QueryFundHoseInfo> holder, int position, QueryFundHoseInfo objData) {
        // Background, text colour and end icon are applied on every bind, before the null check
        // and regardless of it, so a reused holder gets the current skin; the name is set only for
        // a non-null item.
        ttlTextView txtFundHouseName = (ttlTextView) holder.get(R.id.txtFundHouseName);
        txtFundHouseName.setBackgroundDrawableResID("bg_btn_default_theme");
        txtFundHouseName.onThemeChanged();
        txtFundHouseName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtFundHouseName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("icon_more"), null);

        if (objData != null) {
            txtFundHouseName.setText(objData.getHoseName());
        }
    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }
}
