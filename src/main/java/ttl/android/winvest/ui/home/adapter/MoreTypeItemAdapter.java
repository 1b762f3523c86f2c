/*
 * Drives a two-level function list: each FunctionModel category is a title row, and each
 * MoreFunctionInfo inside it is an icon-and-name cell. The constructor makes every group expanded
 * and not collapsible. The showAddOrRemove flag switches cells into an edit mode that shows add
 * and remove badges. Clicks on a cell or either badge go to one OnItemEventClickListener with the
 * group and child positions. addData puts an item into its category in item-sequence order, and
 * removeData drops the first item that matches by code and name; both redraw the whole list.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.home.FunctionModel;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class MoreTypeItemAdapter extends AbsSecondaryListViewAdapter<FunctionModel, MoreFunctionInfo> {

    /**
     * This flag is read on every child bind. setShowAddOrRemove does not refresh by itself, so a
     * change shows only after rows are rebound, for example after notifyDataSetChanged.
     */
    private boolean showAddOrRemove = false;
    /**
     * While this is null, which it is until setOnItemEventClickListener is called, cell and badge
     * clicks are ignored.
     */
    private OnItemEventClickListener itemEventClickListener = null;

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_more_title_recycler_item_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_more_fun_recycler_item_layout;
    }

    public MoreTypeItemAdapter(Activity activity) {
        super(activity);
        //需求默认展开
        setAllExpendStutas(true);
        //限制关闭
        setNeedCanClose(false);
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<FunctionModel, MoreFunctionInfo>> p_oHolder, FunctionModel p_oGroupData, int p_iGroupPosition) {
        ttlLinearLayout layoutTitle = p_oHolder.get(R.id.layoutTitle);
        ttlTextView divider = p_oHolder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_bg_color");
        ttlTextView tv_fun_title = p_oHolder.get(R.id.tv_fun_title);
        tv_fun_title.setTextColorRscID("sys_font_color");
        if (p_oGroupData != null) {
            // A category with no functions keeps its row but hides the title and gives it zero
            // height, so it takes no space. Both branches set layout params because holders are
            // recycled: a row collapsed for an empty category must get WRAP_CONTENT back when it
            // is rebound to a non-empty one.
            if (!Utils.isNullOrEmpty(p_oGroupData.getMoreFunctions())) {
                layoutTitle.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_fun_title.setLayoutParams(params);
                String labelValue = LanguageManager.getInstance().getLabel(p_oGroupData.getClassificationMame());
                tv_fun_title.setText(labelValue);
            } else {
                layoutTitle.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                tv_fun_title.setLayoutParams(params);
            }
        }
        // The theme is re-applied even when the group data is null.
        layoutTitle.onThemeChanged();
    }

    /**
     * Group clicks do nothing. Together with the constructor's settings, this keeps every category
     * open.
     */
    @Override
    public void onGroupItemClick(Boolean p_bExpanded, AbsRecyclerViewHolder<DataTree<FunctionModel, MoreFunctionInfo>> p_oHolder, FunctionModel p_oGroupData, int p_iGroupPosition) {
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<FunctionModel, MoreFunctionInfo>> p_oHolder, MoreFunctionInfo p_oChildData, final int groupPosition, final int childPosition) {
        TextView tv_fun_name = (ttlTextView) p_oHolder.get(R.id.tv_fun_name);
        tv_fun_name.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        if (p_oChildData != null) {
            ImageView iv_fun_pic = (ttlImageView) p_oHolder.get(R.id.iv_fun_pic);
            ttlImageView iv_add_remove = p_oHolder.get(R.id.iv_add_remove);
            ttlImageView iv_delete = p_oHolder.get(R.id.iv_delete);
            FunctionInfo oFunctionInfo = WinvestConfig.getInstance().getActiveFunctionInfo(p_oChildData.getCode());
            String imagePath = TextUtils.isEmpty(p_oChildData.getOverrideIcon()) ? oFunctionInfo.getImgPath() : p_oChildData.getOverrideIcon();
            String funName = p_oChildData.getFunName();
            // The item's own funName wins. The configured function's localized label is used only
            // when funName is null or empty.
            if (Utils.isNullOrEmpty(funName)) {
                funName = LanguageManager.getInstance().getLabel(oFunctionInfo.getLabelID());
            }
            if (!TextUtils.isEmpty(imagePath)) {
                iv_fun_pic.setImageDrawable(SkinEngineManager.getInstance().getDrawable(imagePath));
            } else {
                iv_fun_pic.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.home_icon_all));
            }
            // In edit mode, a followed item shows "remove" on iv_add_remove and a blank iv_delete.
            // An item that is not followed shows "add", and iv_delete also shows "remove" when it
            // is a shortcut. For example, follow=false with shortcut=true shows both icons.
            if (showAddOrRemove) {
                iv_add_remove.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
                boolean bFollow = p_oChildData.isFollow();
                // The icon is cleared first because a recycled holder may still hold the icon from
                // an earlier item.
                iv_delete.setImageDrawable(null);
                if (!bFollow && p_oChildData.isShortCut()) {
                    iv_delete.setImageDrawable(SkinEngineManager.getInstance().getDrawable("all_icon_remove"));
                }
                iv_add_remove.setImageDrawable(SkinEngineManager.getInstance().getDrawable(bFollow ? "all_icon_remove" : "all_icon_add"));
            } else {
                iv_delete.setVisibility(View.GONE);
                iv_add_remove.setVisibility(View.GONE);
            }
            tv_fun_name.setText(funName);
            ttlLinearLayout llyt_fun = p_oHolder.get(R.id.llyt_fun);
            llyt_fun.setBackgroundDrawableResID("bg_btn_default_theme");
            llyt_fun.onThemeChanged();
        }
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<FunctionModel, MoreFunctionInfo>> p_oHolder, final MoreFunctionInfo p_oChildData, final int groupPosition, final int childPosition) {
        // One listener serves the cell and both badges; the callback receives the clicked view so
        // it can tell which was tapped. The positions are the ones captured when the listener was
        // set.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemEventClickListener != null) {
                    itemEventClickListener.onItemClick(v, groupPosition, childPosition, p_oChildData);
                }
            }
        };
        p_oHolder.get(R.id.llyt_fun).setOnClickListener(onClickListener);
        p_oHolder.get(R.id.iv_add_remove).setOnClickListener(onClickListener);
        p_oHolder.get(R.id.iv_delete).setOnClickListener(onClickListener);
    }

    public boolean isShowAddOrRemove() {
        return showAddOrRemove;
    }

    public void setShowAddOrRemove(boolean showAddOrRemove) {
        this.showAddOrRemove = showAddOrRemove;
    }

    /**
     * Nothing happens when data is null or the adapter is empty. Otherwise the first group whose
     * FunctionModel id equals data.getType() receives the item. It goes before the first entry
     * with a strictly larger sequence, or is appended if there is none. For example, sequences
     * [1,3,5] with 4 give [1,3,4,5], and inserting another 3 places it after the existing 3. If no
     * group matches, the list is left untouched and no refresh happens.
     */
    public void addData(MoreFunctionInfo data) {
        if (data == null) {
            return;
        }
        List<DataTree<FunctionModel, MoreFunctionInfo>> funDataTrees = getData();
        if(Utils.isNullOrEmpty(funDataTrees)){
            return;
        }
        for (int i = 0; i < funDataTrees.size(); i++) {
            FunctionModel functionModel = funDataTrees.get(i).getGroupItem();
            if (data.getType().equals(functionModel.getId())) {
                boolean isAdd = false;
                int itemSequence = data.getItemSequence();
                List<MoreFunctionInfo> functionInfoList = functionModel.getMoreFunctions();
                for (int j = 0; j < functionInfoList.size(); j++) {
                    if (itemSequence < functionInfoList.get(j).getItemSequence()) {
                        isAdd = true;
                        functionInfoList.add(j, data);
                        break;
                    }
                }
                if (!isAdd) {
                    functionInfoList.add(data);
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Searches each group's sub items for the first entry whose code and funName both equal the
     * argument's. It removes that entry and refreshes at once. The immediate return stops the
     * for-each loop from going on over a list it has just changed. When nothing matches, the list
     * is still refreshed.
     */
    public void removeData(MoreFunctionInfo data) {
        List<MoreFunctionInfo> functionInfoList;
        for (int i = 0; i < getData().size(); i++) {
            functionInfoList = getData().get(i).getSubItems();
            for (MoreFunctionInfo functionInfo : functionInfoList) {
                if (data.getCode().equals(functionInfo.getCode()) && data.getFunName().equals(functionInfo.getFunName())) {
                    functionInfoList.remove(functionInfo);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
        notifyDataSetChanged();
    }

    //设置动态占全Span
    public boolean setFullSpan(int position) {
        // Returns true only for view type 0, matching the full-span rule noted above.
        return getItemViewType(position) == 0;
    }

    public void setOnItemEventClickListener(OnItemEventClickListener itemEventClickListener) {
        this.itemEventClickListener = itemEventClickListener;
    }

    @Override
    public boolean isPosition(int p_iPosition) {
        return false;
    }

    /**
     * The clicked view is passed along so the listener can tell a tap on the cell from a tap on a
     * badge.
     */
    public interface OnItemEventClickListener {
        void onItemClick(View v, final int groupPosition, final int childPosition, MoreFunctionInfo p_oChildData);
    }
}
