/*
 * Binds instrument search results into rows of a refreshable recycler list, one InstrumentInfoResp
 * per row. Each row shows the instrument code with an exchange marker drawable at its start, and a
 * short name chosen by the app language. Text colors and the row background are read from the skin
 * engine on every bind, so a recycled row always picks up the current theme.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

public class SearchPupItemAdapter extends AbsRefreshRecyclerAdapter<InstrumentInfoResp> {
    public SearchPupItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup group, int viewType) {
        return R.layout.wv_search_pup_recycler_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InstrumentInfoResp> holder, int position, final InstrumentInfoResp data) {

        // code
        ttlTextView txtCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtCode.setNumSpaceEnable(true);

        // name
        ttlTextView txtName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // When data is null the colors and background are still applied, but the code, drawable
        // and name keep whatever the recycled view last showed.
        if (data != null) {
            // 在代碼前方加入交易所標識
            txtCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(data.getMarketID()), null, null, null);
            txtCode.setText(data.getInstrumentCode());
            // Only zh_CN and zh_TW get the Chinese short name; every other language, including a
            // null language, falls to the plain short name.
            txtName.setText(WinvestPreferenceManager.getInstance().getLanguage() == Language.zh_CN
                    || WinvestPreferenceManager.getInstance().getLanguage() == Language.zh_TW ? data.getChineseShortName() : data.getShortName());
        }

        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        // The background is set by resource name first, and onThemeChanged then resolves it
        // against the active skin.
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
