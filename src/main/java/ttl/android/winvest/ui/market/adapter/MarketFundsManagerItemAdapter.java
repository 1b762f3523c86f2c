/*
 * Lists fund managers, showing each trimmed name and a biography cell that only signals whether a
 * biography exists.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.mds.MdsExecutiveInfoResp;

public class MarketFundsManagerItemAdapter extends AbsRefreshRecyclerAdapter<MdsExecutiveInfoResp> {

    public MarketFundsManagerItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_list_item_funds_manager;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsExecutiveInfoResp> holder, int position, MdsExecutiveInfoResp objData) {
        ttlTextView txtManagerName = (ttlTextView) holder.get(R.id.txtManagerName);
        // Text colours are set by skin resource ID and refreshed with onThemeChanged on every
        // bind, so reused rows pick up the current skin.
        txtManagerName.setTextColorRscID("sys_font_color");
        txtManagerName.onThemeChanged();

        ttlTextView txtManagerBio = (ttlTextView) holder.get(R.id.txtManagerBio);
        txtManagerBio.setTextColorRscID("sys_font_sub_color");
        txtManagerBio.onThemeChanged();

        if (objData != null) {
            txtManagerName.setText(Utils.trim(objData.getName()));
            String bio = "-";
            Drawable drawableRight = null;
            // The bio text itself is not displayed here: a non-empty bio gives the localised
            // "label_biography_detail" text plus the "icon_more" end drawable, otherwise "-" with
            // no drawable.
            if(!Utils.isNullOrEmpty(objData.getBio())){
                drawableRight = SkinEngineManager.getInstance().getDrawable("icon_more");
                bio = LanguageManager.getInstance().getLabel("label_biography_detail");
            }
            // Passing null when there is no bio clears an icon left by an earlier row in a reused
            // holder.
            txtManagerBio.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableRight, null);

            txtManagerBio.setText(bio);
        }
    }
}
