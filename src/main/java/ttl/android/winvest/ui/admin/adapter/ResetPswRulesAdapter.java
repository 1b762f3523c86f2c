/*
 * Lists password rules, each with its text and an icon chosen by the rule's isMatcher flag.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.ui.config.PasswordRuleInfo;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class ResetPswRulesAdapter extends BaseRecyclerViewAdapter<PasswordRuleInfo> {
    /**
     * Both icons are fetched once in the constructor and reused by every row.
     */
    private Drawable failDrawable = null;
    private Drawable successDrawable = null;

    @Override
    protected void bindData(BaseViewHolder holder, PasswordRuleInfo data, int position) {
        ttlLinearLayout llRoot = (ttlLinearLayout) holder.getView(R.id.llRoot);
        ttlTextView txtPattern = (ttlTextView) holder.getView(R.id.txtPattern);
        ttlImageView imgPattern = (ttlImageView) holder.getView(R.id.imgPattern);
        txtPattern.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // data must be non-null here. Rule text comes from the rule's items, looked up by the
        // current language's code, when those items exist; otherwise the label ID is resolved by
        // getLabelString.
        if (data.getRule() != null && data.getRule().getItems() != null) {
            LanguageManager languageManager = LanguageManager.getInstance();
            Language lang = Language.getLanguageBy(languageManager.getCurrentLanguageID());
            txtPattern.setText((CharSequence) data.getRule().getItems().get(lang.getAAStockLangCode()));
        } else {
            txtPattern.setText(getLabelString(data.getLabelID()));
        }
        // true shows the success icon and false the fail icon.
        imgPattern.setImageDrawable(data.isMatcher() ? successDrawable : failDrawable);
    }

    public ResetPswRulesAdapter(Context context, @Nullable List<PasswordRuleInfo> data) {
        super(context, data, R.layout.wv_reset_psw_rules);
        failDrawable = SkinEngineManager.getInstance().getDrawable("login_icon_fail");
        successDrawable = SkinEngineManager.getInstance().getDrawable("login_icon_success");
    }
}
