/*
 * Shows a bottom-sheet dialog fragment that lists BaseBean rows and reports the one the user
 * picks. Builder collects the data, height and cancel visibility into a serializable DialogParam,
 * which newInstance puts in the argument bundle. onCreateDialog reads the param back to size the
 * window and fill the list. The list uses DailogItemAdapter unless an adapter listener, set before
 * the dialog is built, supplies its own adapter. A row tap calls the item listener only for rows
 * not already marked selected, and every row tap closes the fragment; the cancel text, when shown,
 * just closes it.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;
import ttl.android.winvest.ui.baseui.baseDialog.SysDialog;
import ttl.android.winvest.ui.dialog.dialogfragment.BaseDialogFragment;

public class ChooseCommonListDialogFragment<T extends ChooseCommonListDialogFragment.BaseBean> extends BaseDialogFragment {

    /**
     * Set through the chaining setters; neither listener is part of the argument bundle.
     */
    private OnItemSelectListener itemSelectListener;
    private OnCAdapterSelectListener adapterSelectListener;

    private ttlRecyclerView recyclerView;
    private ttlTextView cancelButton;
    private BaseRecyclerViewAdapter adapter;
    private DialogParam param;

    /**
     * The param is stored under the key "param", the same key onCreateDialog reads.
     */
    public static ChooseCommonListDialogFragment newInstance(DialogParam builder2) {
        ChooseCommonListDialogFragment fragment = new ChooseCommonListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", builder2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.txtCancel) {
            // Allowing state loss lets the dismiss go through after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SysDialog dialog = new SysDialog(getActivity(), R.style.MyDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_choose_common_list);
        dialog.setCanceledOnTouchOutside(true);

        // The arguments must have been set by newInstance, so the param always comes from the
        // bundle when the dialog is built.
        param = (DialogParam) getArguments().getSerializable("param");

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT. A height of 0, the default, becomes -2 (WRAP_CONTENT), and any other
        // value is used as pixels; for example, setHeight(600) gives a sheet 600 px tall.
        params.width = -1;
        params.height = param.height == 0 ? -2 : param.height;

        window.setAttributes(params);
        // The window background is transparent, so only the layout's own color shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelButton = (ttlTextView) dialog.findViewById(R.id.txtCancel);
        recyclerView = (ttlRecyclerView) dialog.findViewById(R.id.rcv_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A custom adapter is used only when the listener exists and returns non-null.
        // onGetAdapter can be called twice here, so it should return the same adapter each time.
        if (adapterSelectListener != null) {
            if (adapterSelectListener.onGetAdapter() == null) {
                adapter = new DailogItemAdapter(getContext(), param.datas);
            } else {
                adapter = adapterSelectListener.onGetAdapter();
            }
        } else {
            adapter = new DailogItemAdapter(getContext(), param.datas);
        }

        recyclerView.setAdapter(adapter);

        // Cancel clicks reach onClickEvent through the fragment.
        cancelButton.setOnClickListener(this);


        ttlLinearLayout rootLayout = (ttlLinearLayout) dialog.findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ttlTextView divider = (ttlTextView) dialog.findViewById(R.id.divider);
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        cancelButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color2"));
        cancelButton.setBackgroundDrawableResID("bg_btn_default_theme2");

        cancelButton.setText(mvLanguageManager.getLabel("label_cancel"));
        // Hidden when the param turns the bottom cancel off; touching outside still closes the
        // dialog.
        cancelButton.setVisibility(param.showBottomCancel ? View.VISIBLE : View.GONE);

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        return dialog;
    }

    /**
     * Must be called before the dialog is created, because the adapter is chosen in
     * onCreateDialog.
     */
    public ChooseCommonListDialogFragment<T> setOnCAdapterSelectListener(OnCAdapterSelectListener<T> adapterSelectListener) {
        this.adapterSelectListener = adapterSelectListener;
        return this;
    }

    public ChooseCommonListDialogFragment<T> setOnItemSelectListener(OnItemSelectListener<T> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
        return this;
    }

    public interface OnCAdapterSelectListener<T> {
        BaseRecyclerViewAdapter onGetAdapter();

        void onSelected(List<T> datas);
    }

    public interface OnItemSelectListener<T> {
        String onItemImpl(T data);

        void onSelected(T selectBean);
    }


    /**
     * Collects options into a DialogParam. show() creates the fragment, attaches the item listener
     * and shows it under the tag "common_dialog".
     */
    public static class Builder<T extends BaseBean> {

        DialogParam param;
        FragmentManager fragmentManager;

        OnItemSelectListener listener;

        public Builder(FragmentManager fragmentManager, OnItemSelectListener listener) {
            this.fragmentManager = fragmentManager;
            this.listener = listener;
            param = new DialogParam();
        }

        public Builder setDatas(List<T> value) {
            param.datas = value;
            return this;
        }

        public Builder setGravity(int value) {
            param.gravity = value;
            return this;
        }

        public Builder setHeight(int value) {
            param.height = value;
            return this;
        }

        public Builder setShowBottomCancelEnable(boolean value) {
            param.showBottomCancel = value;
            return this;
        }

        public Builder setTitle(String value) {
            param.title = value;
            return this;
        }

        public ChooseCommonListDialogFragment show() {
            ChooseCommonListDialogFragment dialogFragment = ChooseCommonListDialogFragment.newInstance(param);
            dialogFragment.setOnItemSelectListener(listener);
            dialogFragment.show(fragmentManager, "common_dialog");
            return dialogFragment;
        }

    }

    /**
     * Serializable so it can travel in the argument bundle; the list held in datas and its
     * BaseBean rows must be serializable as well.
     */
    protected static class DialogParam<T extends BaseBean> implements Serializable {
        private int gravity = Gravity.BOTTOM;
        private int height = 0;
        private boolean showBottomCancel = true;
        private List<T> datas;
        private String title;

        protected DialogParam() {
        }

        protected DialogParam(String title, List<T> datas) {
            this.title = title;
            this.datas = datas;
        }

    }

    /**
     * One row: display text, an optional right-icon skin ID, a selection flag, a free tag object
     * and whether the tick area is shown.
     */
    public static class BaseBean implements Serializable {
        private String text;
        /**
         * Empty by default, which bindData treats as no right icon.
         */
        private String rightDrawableRscID = "";
        private boolean selected;
        private Object tag;
        /**
         * True by default, so the tick area is shown unless a caller turns it off.
         */
        private boolean showSelected = true;

        public String getRightDrawableRscID() {
            return rightDrawableRscID;
        }

        public Object getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isShowSelected() {
            return showSelected;
        }

        public void setRightDrawableRscID(String value) {
            rightDrawableRscID = value;
        }

        public void setSelected(boolean value) {
            selected = value;
        }

        public void setShowSelected(boolean value) {
            showSelected = value;
        }

        public void setTag(Object value) {
            tag = value;
        }

        public void setText(String value) {
            text = value;
        }
    }

    public class DailogItemAdapter extends BaseRecyclerViewAdapter<T> {

        @Override
        protected void bindData(BaseViewHolder holder, T item, int position) {
            ttlTextView textView = (ttlTextView) holder.getView(R.id.txtItem);
            textView.setTextColorRscID("sys_font_color");
            textView.onThemeChanged();
            textView.setText(item.getText());
            // The drawable is cleared explicitly when none is set, so a recycled row does not keep
            // another row's icon.
            if (!Utils.isNullOrEmpty(item.getRightDrawableRscID())) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(item.getRightDrawableRscID()), null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            ttlImageView imgSelected = (ttlImageView) holder.getView(R.id.imgSelected);

            // When showSelected is true, the tick view stays visible and only its image is cleared
            // for unselected rows, which keeps the space; otherwise the view is GONE.
            if (item.isShowSelected()) {
                imgSelected.setVisibility(View.VISIBLE);
                imgSelected.setImageDrawable(item.isSelected() ? SkinEngineManager.getInstance().getDrawable("icon_switchacc_select") : null);
            } else {
                imgSelected.setVisibility(View.GONE);
            }
            ttlTextView dividerView = (ttlTextView) holder.getView(R.id.divider);
            dividerView.setBackgroundColorRscID("sys_separate_bg_color");
            dividerView.onThemeChanged();

            // The last row has no divider; with 3 items, position 2 hides it while positions 0 and
            // 1 show it.
            if (position == getItemCount() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            ttlConstraintLayout layoutItem = (ttlConstraintLayout) holder.getView(R.id.layoutItem);
            layoutItem.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    // Tapping the row that is already selected skips the callback but still closes
                    // the dialog.
                    if (itemSelectListener != null && !item.isSelected()) {
                        itemSelectListener.onSelected(item);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        public DailogItemAdapter(Context context, @Nullable List<T> datas) {
            super(context, datas, R.layout.wv_view_list_item_to_choose_common);
        }
    }
}
