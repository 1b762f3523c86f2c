/*
 * Provides a pick-one-item dialog: one centred, clickable text row per list item, separated by
 * thin dividers, with a cancel button below. createItemViewBy looks up the layout views on its
 * first call and rebuilds the rows on every call. Each row is tagged with its item, so
 * setCurrentItem can highlight the selected row by comparing tags. Clicking a row marks it
 * selected, reports the item to the inherited listener along with the dialog type, and dismisses
 * the dialog. Subclasses supply the label id for each item.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public abstract class AbsSimpleDialog<T> extends BaseDialog {

    private ttlLinearLayout rootLayout;
    private ttlLinearLayout itemContainer;
    /**
     * Matched against row tags by reference (==), so an equal but distinct object is not
     * highlighted.
     */
    protected T mvCurrentSelectedItem;
    /**
     * Both colours are read once, when the dialog is constructed.
     */
    protected int mvNormalFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color");
    protected int mvSelectFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color");

    protected abstract String getItemLabel(T t, int position);

    public AbsSimpleDialog(Context context) {
        super(context);
    }

    public AbsSimpleDialog(Context context, int theme) {
        super(context, theme);
    }

    public AbsSimpleDialog(Context context, int theme, int width, int height, int gravity) {
        super(context, theme, width, height, gravity);
    }

    public AbsSimpleDialog(Context context, int width, int height) {
        super(context, width, height);
    }

    public void setCurrentItem(List<T> itemList, T curSelectItem) {
        // The rows must be built first, because the highlighting step walks the rows that already
        // exist.
        createItemViewBy(itemList);
        setCurrentItem(curSelectItem);
    }

    public void setCurrentItem(T curSelectItem) {
        this.mvCurrentSelectedItem = curSelectItem;

        // Before the first build only the field is stored; no row is coloured.
        if (itemContainer != null) {
            int childCount = itemContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = itemContainer.getChildAt(i);
                if (childView instanceof TextView) {
                    Object tag = childView.getTag();
                    // Divider views carry no tag, so this check skips them and only item rows are
                    // recoloured.
                    if (tag != null) {
                        if (curSelectItem == tag) {
                            ((TextView) childView).setTextColor(mvSelectFontColor);
                        } else {
                            ((TextView) childView).setTextColor(mvNormalFontColor);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_simple;
    }

    public void createItemViewBy(List<T> itemList) {
        // Only the first call looks up the layout views and wires the cancel button; later calls
        // reuse them.
        if (rootLayout == null) {
            rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
            rootLayout.setBackgroundColorRscID("sys_section_bg_color");
            itemContainer = (ttlLinearLayout) findViewById(R.id.layoutItemContainer);
            ttlTextView mvTxtCancel = (ttlTextView) findViewById(R.id.txtCancel);
            mvTxtCancel.setTextColorRscID("sys_font_color");
            mvTxtCancel.setContentDescription(mvTxtCancel.getText() + mvLanguageManager.getLabel("talkback_button"));
            ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
            divider.setBackgroundColorRscID("sys_bg_color");
            mvTxtCancel.setOnClickListener(this);
        }

        // The rows are rebuilt from scratch on each call. A null or empty list leaves the
        // container empty.
        itemContainer.removeAllViews();
        if (!Utils.isNullOrEmpty(itemList)) {
            Context context = getContext();
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                final T item = itemList.get(i);
                // Null entries get no row, but the original index i is still passed to
                // getItemLabel.
                if (item == null)
                    continue;

                ttlTextView mvTextView = new ttlTextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mvTextView.setLayoutParams(lp);
                mvTextView.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp10), 0, (int) context.getResources().getDimension(R.dimen.dp10));
                mvTextView.setGravity(Gravity.CENTER);
                mvTextView.setBackgroundDrawableResID("bg_btn_default_theme");
                mvTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.sp_14));
                mvTextView.setTextColor(mvNormalFontColor);
                // The value from getItemLabel is used as a label id for the text, and it is also
                // resolved through mvLanguageManager for the accessibility description.
                mvTextView.setLabelID(getItemLabel(item, i));
                // The item itself is the tag that setCurrentItem later compares against.
                mvTextView.setTag(item);
                mvTextView.setContentDescription(mvLanguageManager.getLabel(getItemLabel(item, i)) + mvLanguageManager.getLabel("talkback_button"));
                itemContainer.addView(mvTextView);

                // A divider follows every index except the last. For example, 3 items produce 2
                // dividers.
                if (i < size - 1) {
                    ttlTextView divide = new ttlTextView(context);
                    LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dp1));
                    divide.setLayoutParams(dp);
                    divide.setBackgroundColorRscID("sys_separate_bg_color");
                    itemContainer.addView(divide);
                }

                mvTextView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    protected void onMulticlick(View v) {
                        // The row is highlighted before the listener receives the item and the
                        // dialog closes.
                        setCurrentItem(item);
                        if (mvListener != null)
                            mvListener.onAfterDismiss(mvDialogType, item);
                        dismiss();
                    }
                });
            }
        }

        // Runs after all rows are added, so the new rows also get the current language and theme.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    public void onClickEvent(View v) {
        // Only the cancel id is handled here; each item row has its own click listener.
        int id = v.getId();
        if (id == R.id.txtCancel) {
            dismiss();
        }
    }
}
