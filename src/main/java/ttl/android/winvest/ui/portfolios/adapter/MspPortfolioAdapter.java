/*
 * Renders a two-level list where each group is one symbol header and its sub-items are title/value
 * rows, drawn together as one rounded card. The header rounds only its top corners, the group's
 * last sub-item rounds only its bottom corners, and middle rows stay square, so the card outline
 * depends on positions taken from getData(). Margins follow the same positions: 15 dp on both
 * sides, 10 dp above the first group only, and 10 dp below each group's last sub-item. Both click
 * callbacks are empty.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;
import ttl.android.winvest.ui.portfolios.MspPortfolioFragment;

public class MspPortfolioAdapter extends AbsSecondaryListViewAdapter<MspPortfolioFragment.MspDataInfo, MspPortfolioFragment.MspDataInfo.SubMspDataInfo> {
    /**
     * Pixel radius converted once from 8 dp at construction and shared by every header and
     * last-row background.
     */
    private final int cornerRadius;

    public MspPortfolioAdapter(Activity activity) {
        super(activity);
        cornerRadius = Utils.dip2px(getActivity(), 8);

    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_item_stock_group;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_item_sub_comment;
    }


    /**
     * Empty body, so a group tap adds no behaviour from this adapter.
     */
    @Override
    public void onGroupItemClick(Boolean isExpand, AbsRecyclerViewHolder<DataTree<MspPortfolioFragment.MspDataInfo, MspPortfolioFragment.MspDataInfo.SubMspDataInfo>> holder, MspPortfolioFragment.MspDataInfo groupData, int groupPosition) {

    }

    /**
     * Empty body, so a sub-item tap adds no behaviour from this adapter.
     */
    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<MspPortfolioFragment.MspDataInfo, MspPortfolioFragment.MspDataInfo.SubMspDataInfo>> holder, MspPortfolioFragment.MspDataInfo.SubMspDataInfo mspDataInfo, int groupPosition, int subPosition) {

    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<MspPortfolioFragment.MspDataInfo, MspPortfolioFragment.MspDataInfo.SubMspDataInfo>> holder, MspPortfolioFragment.MspDataInfo groupData, int groupPosition) {

        final ttlLinearLayout rootLayout = holder.get(R.id.rootLayout);

        // The cast requires the root view to be a direct child of a RecyclerView. Margins are
        // reset on every bind because holders are reused: groupPosition 0 gets a 10 dp top margin
        // and every other group gets 0.
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.setMargins(Utils.dip2px(getActivity(), 15), groupPosition == 0 ? Utils.dip2px(getActivity(), 10) : 0, Utils.dip2px(getActivity(), 15), 0);

        final ttlTextView tvTitle = holder.get(R.id.tvTitle);
        final ttlImageView imArr = holder.get(R.id.imArr);
        final ttlTextView divider = holder.get(R.id.divider);
        divider.setVisibility(View.VISIBLE);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        final ttlTextView tvSymbolCode = holder.get(R.id.tvSymbolCode);
        final ttlTextView tvSymbolName = holder.get(R.id.tvSymbolName);
        final ttlTextView tvCurrency = holder.get(R.id.tvCurrency);

        // The title is the fixed literal "Symbol", and the arrow is hidden, so headers show no
        // expand indicator.
        tvTitle.setText("Symbol");
        imArr.setVisibility(View.GONE);
        // The market icon from groupData.marketID sits at the start side of the symbol code.
        tvSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(groupData.marketID), null, null, null);
        tvSymbolCode.setText(groupData.symbolCode);
        tvSymbolName.setText(groupData.symbolName);
        tvCurrency.setText(groupData.currency);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the first two pairs get the radius, so the header rounds its top edge
        // and meets the first sub-item with a square bottom.
        float[] cornerRadii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        gradientDrawable.setCornerRadii(cornerRadii);
        rootLayout.setBackground(gradientDrawable);
        // Theme and language are refreshed after the new background is set.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<MspPortfolioFragment.MspDataInfo, MspPortfolioFragment.MspDataInfo.SubMspDataInfo>> holder, MspPortfolioFragment.MspDataInfo.SubMspDataInfo subItemData, int groupPosition, int subPosition) {
        final ttlConstraintLayout layoutSub = holder.get(R.id.layoutSub);

        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layoutSub.getLayoutParams();
        // Last means the final index of this group's sub-items in getData(); with 3 sub-items only
        // subPosition 2 qualifies. It relies on getData() matching the rows being bound.
        final boolean isLast = subPosition==getData().get(groupPosition).getSubItems().size()-1;
        layoutParams.setMargins(Utils.dip2px(getActivity(), 15), 0, Utils.dip2px(getActivity(), 15), isLast ? Utils.dip2px(getActivity(), 10) : 0);

        final ttlTextView tvTitle = holder.get(R.id.tvTitle);
        final ttlTextView divider = holder.get(R.id.divider);
        final ttlTextView itemLeft = holder.get(R.id.tvSubItem);
        final ttlTextView itemMiddle = holder.get(R.id.tvSubItem1);
        final ttlTextView itemRight = holder.get(R.id.tvSubItem2);

        // Only the title and the right column stay visible, so each sub-item reads as one
        // title/value pair.
        divider.setVisibility(View.GONE);
        itemLeft.setVisibility(View.GONE);
        itemMiddle.setVisibility(View.GONE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        // The last row rounds bottom-right and bottom-left to close the card; other rows get
        // radius 0 so they join square above and below.
        if(isLast){
            float[] cornerRadii = {0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            gradientDrawable.setCornerRadii(cornerRadii);
        }else{
            gradientDrawable.setCornerRadius(0);
        }

        // A null sub-item keeps the background and margins but sets no text.
        if(subItemData!=null){
            tvTitle.setText(subItemData.title);
            itemRight.setText(subItemData.value);
        }

        layoutSub.setBackground(gradientDrawable);
        layoutSub.onThemeChanged();
        layoutSub.changeLanguage();
    }

}
