/*
 * Lists market quote display options, each a row with a localized title, a description and an
 * on/off switch image. The switch state comes from the MarketQuoteDepthInfo entry. Tapping the
 * switch writes the inverted state to WinvestPreferenceManager under the entry's key. It then
 * reads the value back into the entry and binds that row again, so the image matches what was
 * stored.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.config.MarketQuoteDepthInfo;

public class MarketQuoteDisplaySettingsItemAdapter extends AbsSimpleRecyclerAdapter<MarketQuoteDepthInfo> {

    public MarketQuoteDisplaySettingsItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int position) {
        return R.layout.wv_market_quote_display_settings_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MarketQuoteDepthInfo> helper, final int position, final MarketQuoteDepthInfo info) {
        ttlLinearLayout root = (ttlLinearLayout)helper.get(R.id.llRootLayout);
        root.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        TextView txtTitle = (ttlTextView)helper.get(R.id.txtTitle);
        TextView txtDesc = (ttlTextView)helper.get(R.id.txtDesc);
        ttlImageView imgSwitch = (ttlImageView)helper.get(R.id.imgSwitch);
        ttlTextView divider1 = (ttlTextView) helper.findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        // 设置数据
        txtTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // info is used without a null check, so every item in the list must be non-null.
        txtTitle.setText(LanguageManager.getInstance().getLabel(info.getLabelID()));

        txtDesc.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        txtDesc.setText(LanguageManager.getInstance().getLabel(info.getDesc()));

        // Both the drawable resource id and the image itself are set for the current state, so the
        // shown image and the view's stored id agree.
        if (info.isSwitchOn()) {
            imgSwitch.setDrawableRscID("switch_on");
            imgSwitch.setImageDrawable(SkinEngineManager.getInstance().getDrawable("switch_on"));
        } else {
            imgSwitch.setDrawableRscID("switch_off");
            imgSwitch.setImageDrawable(SkinEngineManager.getInstance().getDrawable("switch_off"));
        }

        imgSwitch.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // The preference is written first and then read back, so the entry's flag always
                // matches what was stored. For example, a switch showing on stores false, the
                // entry becomes false, and the rebind shows switch_off.
                WinvestPreferenceManager.getInstance().putBoolean(info.getSpKey(), !info.isSwitchOn());
                info.setIsSwitchOn(WinvestPreferenceManager.getInstance().getBoolean(info.getSpKey()));
                // Uses the position captured when this row was bound, so only that row is redrawn.
                notifyItemChanged(position);
            }
        });
    }
}
