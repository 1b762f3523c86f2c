/*
 * Binds each MoreFunctionInfo entry to a recycler cell that shows only a function icon. The
 * entry's code is looked up in WinvestConfig's active function table to get the configured image.
 * The entry's own override icon wins over that image, and a bundled drawable is used when both are
 * empty. The cell background is then set by skin resource name and re-applied.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;

public class MoreCommentFunItemAdapter extends AbsSimpleRecyclerAdapter<MoreFunctionInfo> {

    public MoreCommentFunItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup p_oParent, int p_iViewType) {
        return R.layout.wv_more_comment_fun_recycler_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MoreFunctionInfo> p_oHolder, int p_iPosition, MoreFunctionInfo p_oData) {
        ImageView iv_fun_pic = (ttlImageView) p_oHolder.get(R.id.iv_fun_pic);
        if (p_oData != null) {
            FunctionInfo oFunctionInfo = WinvestConfig.getInstance().getActiveFunctionInfo(p_oData.getCode());
            String functionName = LanguageManager.getInstance().getLabel(oFunctionInfo.getLabelID());
            // An override icon that is not empty always wins. For example, an empty override and a
            // configured path "p" give "p"; if both are empty, the bundled home_icon_all drawable
            // is shown instead.
            String imagePath = TextUtils.isEmpty(p_oData.getOverrideIcon()) ? oFunctionInfo.getImgPath() : p_oData.getOverrideIcon();
            if (!TextUtils.isEmpty(imagePath)) {
                iv_fun_pic.setImageDrawable(SkinEngineManager.getInstance().getDrawable(imagePath));
            } else {
                iv_fun_pic.setImageResource(R.drawable.home_icon_all);
            }
            ttlLinearLayout linearLayout = p_oHolder.get(R.id.layoutFun);
            // The background is given as a skin resource name, and onThemeChanged runs right after
            // so the cell is redrawn with the current skin.
            linearLayout.setBackgroundDrawableResID("bg_btn_default_theme");
            linearLayout.onThemeChanged();
        }
    }

    @Override
    public boolean isPosition(int p_iPosition) {
        return false;
    }
}
