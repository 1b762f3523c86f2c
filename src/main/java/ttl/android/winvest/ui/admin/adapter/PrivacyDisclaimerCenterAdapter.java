/*
 * Lists privacy and disclaimer entries in a refreshable recycler list, one text row each, coloured
 * from the current skin.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.config.PrivacyDisclaimerInfo;

public class PrivacyDisclaimerCenterAdapter extends AbsRefreshRecyclerAdapter<PrivacyDisclaimerInfo> {
    public PrivacyDisclaimerCenterAdapter(Activity actv) {
        super(actv);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_privacy_disclaimer_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<PrivacyDisclaimerInfo> holder, int position, PrivacyDisclaimerInfo data) {
        ttlLinearLayout content = (ttlLinearLayout) holder.get(R.id.llyt_content);
        content.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        ttlTextView nameTV = (ttlTextView) holder.get(R.id.tv_name);
        nameTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // A null entry keeps whatever text the recycled row last had, though its colours are still
        // reapplied above.
        if (data != null) {
            // Literal text takes precedence: the label ID is resolved through LanguageManager only
            // when getTextStr is null or empty, so an entry with only a label ID shows that label
            // in the current language.
            if (!Utils.isNullOrEmpty(data.getTextStr())) {
                nameTV.setText(data.getTextStr());
            } else {
                nameTV.setText(LanguageManager.getInstance().getLabel(data.getLabelID()));
            }
        }
    }
}
