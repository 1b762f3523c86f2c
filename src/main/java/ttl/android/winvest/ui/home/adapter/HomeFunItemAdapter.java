/*
 * Binds the items of the more-functions list. Each item shows an icon, an add or remove edit
 * badge, and a name, and the adapter feeds drag permission to an item touch helper. The icon and
 * name fall back to the active function's config when the item has no override icon or name of its
 * own. Both the badge and drag permission come from MoreFunctionControl.checkEditEnable. The drag
 * flag is refreshed on every touch of the item, so it follows the current edit state rather than
 * the state at bind time.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.home.MoreFunctionControl;
import ttl.android.winvest.ui.baseui.baseAdapter.ItemDragHelperCallBack;

public class HomeFunItemAdapter extends AbsSimpleRecyclerAdapter<MoreFunctionInfo> {
    /**
     * Optional; while it is null, touches do not change drag permission.
     */
    private ItemDragHelperCallBack itemTouchHelper; // itemTouch 事件 回调

    public HomeFunItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MoreFunctionInfo> viewHolder, int i, final MoreFunctionInfo moreFunctionInfo) {
        ttlLinearLayout functionItem = viewHolder.get(R.id.llyt_fun);
        ttlImageView funPic = viewHolder.get(R.id.iv_fun_pic);
        ttlImageView funStatus = viewHolder.get(R.id.iv_add_remove);
        ttlTextView tvFunName = viewHolder.get(R.id.tv_fun_name);
        tvFunName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if (moreFunctionInfo != null) {
            // Looked up by code. It supplies the icon path when the override icon is empty, and
            // the label when the item's name is empty.
            FunctionInfo function = WinvestConfig.getInstance().getActiveFunctionInfo(moreFunctionInfo.getCode());
            String imgUrl;
            // 更多功能图标
            if (!TextUtils.isEmpty(moreFunctionInfo.getOverrideIcon())) {
                imgUrl = moreFunctionInfo.getOverrideIcon();
            } else {
                imgUrl = function.getImgPath();
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                funPic.setImageDrawable(SkinEngineManager.getInstance().getDrawable(imgUrl));
            } else {
                funPic.setImageResource(R.drawable.home_icon_all);
            }
            // 功能编辑图标
            if (MoreFunctionControl.getInstance().checkEditEnable(moreFunctionInfo)) {
                // 显示编辑图标
                funStatus.setVisibility(View.VISIBLE);
                // Followed items show the remove badge, others the add badge.
                String url = moreFunctionInfo.isFollow() ? "all_icon_remove" : "all_icon_add";
                funStatus.setImageDrawable(SkinEngineManager.getInstance().getDrawable(url));
            } else {
                // 不显示功能编辑
                funStatus.setVisibility(View.GONE);
            }
            // 功能名字
            String funName = moreFunctionInfo.getFunName();
            // The item's own name wins; otherwise the label is looked up from the function's label
            // ID.
            tvFunName.setText(Utils.isNullOrEmpty(funName) ? LanguageManager.getInstance().getLabel(function.getLabelID()) : funName);

            functionItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Checked again on each touch, before a drag can begin, so a row can be
                    // dragged only while editing is enabled for it.
                    if (itemTouchHelper != null) {
                        itemTouchHelper.setAllowDrag(MoreFunctionControl.getInstance().checkEditEnable(moreFunctionInfo));
                    }
                    // Returning false leaves the event unconsumed, so clicks and the drag helper
                    // still receive it.
                    return false;
                }
            });
            functionItem.setBackground(BtnClickStateChange.btnClickColor(0));
        }
    }

    @Override
    public boolean isPosition(int i) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int i) {
        return R.layout.wv_more_fun_recycler_item_layout;
    }

    /**
     * Drag gating applies only to touches after this is set.
     */
    public void setItemTouchHelper(ItemDragHelperCallBack itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

}
