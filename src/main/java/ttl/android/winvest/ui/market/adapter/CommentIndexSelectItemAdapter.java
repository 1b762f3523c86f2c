/*
 * Shows a row of selectable text tabs. Each item string is a label ID, and exactly one position is
 * marked selected at a time. onBindData styles each tab from selectedIndex and sets its spoken
 * description. setSelectItemIndex moves the selection and rebinds only the old and new rows. The
 * background drawable comes from the skin, and a second constructor can replace it when its
 * resource resolves.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;

public class CommentIndexSelectItemAdapter extends AbsSimpleRecyclerAdapter<String>{
    private int selectedIndex = 0;
    private int indexFontSize;
    private boolean contrastFontColor = false;
    /**
     * Resolved during field initialisation, before either constructor body runs, from the skin's
     * default select-item background.
     */
    private int backgroundResId = resolveDrawableId("bg_btn_select_item_theme");
    private String selectedNumFormat;
    private String selectedLabel;
    private String unselectedLabel;

    public CommentIndexSelectItemAdapter(Activity activity) {
        super(activity);
        indexFontSize = activity.getResources().getDimensionPixelSize(R.dimen.sp_12);
        LanguageManager lm = LanguageManager.getInstance();
        selectedNumFormat = lm.getLabel("talkback_selected_NumOfNum");
        selectedLabel = lm.getLabel("talkback_selected");
        unselectedLabel = lm.getLabel("talkback_unselected");
        contrastFontColor = (boolean) WinvestConfig.getInstance().getCompanyProperty("ContrastFontColor");
    }

    public CommentIndexSelectItemAdapter(Activity activity, String backgroundRscID) {
        this(activity);
        int backgroundResIdLocal = resolveDrawableId(backgroundRscID);
        // Only a non-zero result replaces the default, so an unknown resource ID keeps the
        // standard background.
        if(backgroundResIdLocal != 0){
            backgroundResId = backgroundResIdLocal;
        }
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_comment_index_select_recycler_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<String> holder, final int position, String item) {
        // Empty labels are skipped entirely, so their recycled view keeps its previous state.
        if(!Utils.isNullOrEmpty(item)){

            ttlTextView itemIndex = holder.get(R.id.tv_pointer);
            itemIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, indexFontSize);
            itemIndex.setTextColorStateRscID("text_font_color_comment_item_theme");
            itemIndex.setBackgroundResource(backgroundResId);
            boolean isSelected = selectedIndex == position;
            String selectedStr = isSelected?selectedLabel:unselectedLabel;
            // The selected tab is made unclickable, so tapping it again does nothing.
            itemIndex.setClickable(!isSelected);
            itemIndex.setLongClickable(false);
            itemIndex.setSelected(isSelected);
            itemIndex.setLabelID(item);
            // A 2dp black shadow is drawn only on the selected tab when contrast colouring is on;
            // every other case sets radius 0 to clear any shadow left by recycling.
            if (contrastFontColor) {
                if (isSelected) {
                    itemIndex.setShadowLayer(Utils.dip2px(getActivity(), 2f), 0f, 0f, Color.BLACK);
                } else {
                    itemIndex.setShadowLayer(Utils.dip2px(getActivity(), 0f), 0f, 0f, Color.BLACK);
                }
            } else {
                itemIndex.setShadowLayer(Utils.dip2px(getActivity(), 0f), 0f, 0f, Color.BLACK);
            }
            itemIndex.changeLanguage();
            itemIndex.onThemeChanged();
            // The format receives the selected or unselected word, the 1-based position and the
            // item count, so the first of three tabs gets 1 and 3.
            itemIndex.setContentDescription(itemIndex.getText()+" "+ String.format(selectedNumFormat, selectedStr
                    ,(position+1), getDataCount()) );
        }
    }

    /**
     * @param index the item to select
     * @return true if the index was already selected
     */
    public boolean setSelectItemIndex(int index) {
        // Re-selecting the current index notifies nothing and returns true.
        if(selectedIndex == index){
            return true;
        }else{
            // Both the previous and the new position are rebound, so the old tab loses its
            // selected style and the new one gains it.
            notifyItemRangeChanged(selectedIndex,1);
            selectedIndex = index;
            notifyItemRangeChanged(selectedIndex,1);
            return false;
        }
    }

    public int getSelectItemIndex() {
        return selectedIndex;
    }

    /**
     * Does not notify the adapter, so the new size appears only as rows are next bound.
     */
    public void setIndexFontSize(int size){
        this.indexFontSize = size;
    }

    /**
     * Maps the ID to a skin constant and then to a drawable resource; the constructor above treats
     * a result of 0 as not found.
     */
    private int resolveDrawableId(String rscID){
        return ResourcesUtils.getIdentifierDrawable(SkinEngineManager.getInstance().getConstantByRscId(rscID));
    }
}
