/*
 * Shows a popup list of items of type T in a recycler view, drawn over a filled background with a
 * 1 dp border. The caller supplies the data through setItems, and supplies row text, highlighting
 * and selection handling through an OnItemSelectListener. The adapter asks that listener at bind
 * time for each row's label and whether the row is current. A tap forwards the item to onSelected,
 * notifies the adapter and dismisses the popup.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class BaseCommonListPopup<T> extends BasePopupWindow {
    private OnItemSelectListener itemSelectListener;

    private Context context3;

    private ttlRecyclerView recyclerView;

    public BaseCommonListPopup(Context context) {
        super(context);
        this.context3 = context;
        // The content view must be set before the lookups below, because both views are found
        // inside it.
        setContentView(R.layout.wv_comm_popup_layout);
        View contentView = getContentView();
        ttlLinearLayout llytPopState = (ttlLinearLayout) contentView.findViewById(R.id.llyt_pop_state);
        recyclerView = (ttlRecyclerView) contentView.findViewById(R.id.rlv_pup);
        final CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(context);
        recyclerView.setLayoutManager(customLinearLayoutManager);

        // Row separators use the sys_separate_bg_color theme colour through the recycler's item
        // decoration.
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // The background is built in code: the fill comes from sys_section_bg_color and a 1 dp
        // stroke from pop_stroke_bg_color, both resolved from the current skin.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        gradientDrawable.setStroke(Utils.dip2px(context,1),SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));

        llytPopState.setBackground(gradientDrawable);

    }

    @Override
    public void onClickEvent(View view) {

    }

    /**
     * Each call builds a fresh adapter and replaces the previous one on the recycler. The context
     * passed to the constructor must be an Activity, because it is cast here.
     */
    public void setItems(List<T> itemList,T selectedItem) {
        List<T> mList = itemList;
        PopupItemAdapter adapter  = new PopupItemAdapter(mList,selectedItem, (Activity) context3);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object object, View view) {
                if(itemSelectListener!=null){
                    // The clicked object is cast unchecked to T. The order is listener first, then
                    // the adapter's onItemSelected, then dismiss.
                    itemSelectListener.onSelected((T) object);
                }
                adapter.onItemSelected(position);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A new registration replaces any earlier listener. The listener is read at bind and click
     * time, so it must be set before rows bind for their text to appear.
     */
    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Row adapter over the caller's list, with every row inflated from one item layout.
     */
    class PopupItemAdapter extends AbsSimpleRecyclerAdapter {
        private List<T> items = new ArrayList<>();
        private Object  selectedItem;

        private ttlTextView textView;

        public PopupItemAdapter(List<T> list, Object obj, Activity activity) {
            super(list, activity);
            this.items = list;
            this.selectedItem = obj;
        }

        public void onItemSelected(int position){
        }
        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_comm_popup_item_layout;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int realPosition, Object item) {

            textView = (ttlTextView) holder.findViewById(R.id.txtDisplay);
            // With a non-null list, the row colour defaults to the normal text colour and switches
            // to the selected colour when onItemCurImpl returns true. The text comes from
            // onItemImpl, or is empty while no listener is registered.
            if(items!=null){
                int colorByRscId = SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color");
                if (itemSelectListener!=null){
                    boolean curItem = itemSelectListener.onItemCurImpl(item);
                    int colorByRscId1 ;
                    if ( curItem ){
                        //选中的颜色
                        colorByRscId1 = SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color");
                    }else {
                        //默认颜色
                        colorByRscId1 = SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color");
                    }
                    colorByRscId = colorByRscId1;
                }
                textView.setTextColor(colorByRscId);
                textView.setText( itemSelectListener!=null?itemSelectListener.onItemImpl(item):"");
            }else{
                // A null list only resets the colour and leaves the row's text untouched.
                textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }

        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }
    }

    /**
     * The callbacks a caller implements: onItemImpl supplies a row's text, onItemCurImpl marks the
     * highlighted row, and onSelected receives the tapped item.
     */
    public interface OnItemSelectListener<T>{
        String  onItemImpl(T t);
        boolean onItemCurImpl(T t);
        void onSelected(T t);
    }


}
