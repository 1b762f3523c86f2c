/*
 * Shows a wheel picker anchored to the bottom of the screen, with its items supplied by a
 * WheelSelectedDialogAdapter. The constructors bind and theme every view, including the header's
 * cancel and sure texts and two separate confirm controls, and they wire a scroll listener.
 * Scrolling the wheel, or calling setWheelItemByItem, reports the item through onItemSelected. The
 * sure control and either confirm control pass the current item to onWheelDataSelected and close
 * the dialog, while cancel just closes it. setWheelAdapter must be called before the wheel is
 * scrolled or confirmed, because both paths read the adapter.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class WheelSelectedDialog extends BaseDialog implements View.OnClickListener {

    private ttlRelativeLayout headerLayout;
    private ttlTextView cancelView;
    private ttlTextView sureView;
    private ttlTextView dividerView;
    private ttlTextView confirmTextView;
    private View itemBgView;
    private ttlButton confirmButton;
    private ttlTextView overrideAmountView;
    private ttlConstraintLayout wheelContainer;

    private Context context;

    /**
     * onWheelDataSelected receives the value chosen on confirm. onItemSelected receives values as
     * the wheel moves or is set in code, and it does nothing unless overridden.
     */
    public interface OnWheelDataSelectedListener<T> {
        void onWheelDataSelected(T data);
        default void onItemSelected(T data) {
        }
    }
    private OnWheelDataSelectedListener selectedListener;
    private WheelView wheelView;
    private WheelSelectedDialogAdapter adapter;

    public WheelSelectedDialog(Context context) {
        // This uses the full width and 40% of the screen height, so a 2000 px tall screen gives an
        // 800 px dialog.
        super(context, R.style.MyDialogStyle, ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.4 * Utils.getScreenHeight(context)), Gravity.BOTTOM);
        this.context = context;
        findViewById();
    }

    public WheelSelectedDialog(Context context, int height) {
        super(context, R.style.MyDialogStyle, ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
        this.context = context;
        findViewById();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_wheel_selected_dialog_layout;
    }

    /**
     * Returns -1 when there is no adapter or no items, which getItemValue turns into null, so
     * confirming an empty wheel notifies nobody.
     */
    public int getCurrentIndex() {
        if (adapter == null || Utils.isNullOrEmpty(adapter.getItems())) {
            return -1;
        }
        return wheelView.getCurrentItem();
    }

    /**
     * Replaces the header and divider with one bottom confirm control: the text view in Mode2 and
     * the button in other theme modes.
     */
    public void hideLayoutHeader() {
        headerLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            confirmTextView.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is a private no-argument overload, distinct from the dialog's findViewById(int) used
     * inside it, and both constructors call it once.
     */
    private void findViewById() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        headerLayout = (ttlRelativeLayout) findViewById(R.id.layoutHeader);
        dividerView = (ttlTextView) findViewById(R.id.divider1);
        cancelView = (ttlTextView) findViewById(R.id.tv_cancel);
        sureView = (ttlTextView) findViewById(R.id.tv_sure);
        overrideAmountView = (ttlTextView) findViewById(R.id.txtOverrideAmount);
        overrideAmountView.setTextColorRscID("sys_font_color");
        overrideAmountView.onThemeChanged();
        wheelContainer = (ttlConstraintLayout) findViewById(R.id.layoutWheel);
        wheelView = (WheelView) findViewById(R.id.wheelview);
        // Mode2 uses 20 as the wheel text size and other theme modes use 18.
        wheelView.setTextSize(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? 20f : 18f);
        wheelView.setCyclic(false);
        wheelView.setDividerColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        wheelView.setTextColorCenter(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Out-of-range indexes give null, which is never forwarded to the listener.
                Object obj = adapter.getItemValue(index);
                if (selectedListener != null && obj !=null)
                    selectedListener.onItemSelected(obj);
            }
        });
        itemBgView = findViewById(R.id.vwItemBg);
        confirmButton = (ttlButton) findViewById(R.id.btnConfirm);
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        confirmButton.onThemeChanged();
        confirmButton.setText(getLabelString("label_confirm"));
        confirmButton.setOnClickListener(this);
        confirmTextView = (ttlTextView) findViewById(R.id.txtConfirm);
        confirmTextView.setBackgroundDrawableResID("bg_btn_radius_theme");
        confirmTextView.setTextColorRscID("sys_comment_btn_font_color");
        confirmTextView.onThemeChanged();
        confirmTextView.setText(getLabelString("label_confirm"));
        confirmTextView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        layoutRoot.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        dividerView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        cancelView.setText(mvLanguageManager.getLabel("label_cancel"));
        sureView.setText(mvLanguageManager.getLabel("label_confirm"));
        cancelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        sureView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

        if (ThemeMode.Mode2 == WinvestConfig.getInstance().getThemeMode()) {
            Typeface typeface = null;
            try {
                // The font asset is chosen by the language id: "en_US" loads the English bold font
                // and any other id loads the Chinese one. If loading throws, the system bold
                // typeface is used instead.
                typeface = Typeface.createFromAsset(context.getAssets(), LanguageManager.getInstance().getCurrentLanguageID().equals("en_US") ? "font-en-bold.ttf" : "font-zh-bold.ttf");
            } catch (Exception e) {
                typeface = Typeface.DEFAULT_BOLD;
            }
            wheelView.setTypeface(typeface);
            confirmTextView.setTypeface(typeface);
            TextStyleUtils.setTextViewBold(overrideAmountView);
            // getDimension returns pixels, so the unit is given as COMPLEX_UNIT_PX and the value
            // is truncated to an int.
            overrideAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.sp_16));
            overrideAmountView.onThemeChanged();
            confirmTextView.onThemeChanged();
        }
    }

    /**
     * 当点击确定按钮时，最终想要得到的转圈控件的选择index
     */
    @Override
    public void onClick(View v) {
        // The click is handled only when FastClickUtil.isFastClick() returns true; otherwise it is
        // ignored.
        if (FastClickUtil.isFastClick()) {
            int vId = v.getId();
            if (vId == R.id.tv_cancel) {
                dismiss();
            } else if (vId == R.id.tv_sure || vId == R.id.btnConfirm || vId == R.id.txtConfirm) {
                // If the adapter is empty, the index is -1 and the value is null, so the dialog
                // closes without calling onWheelDataSelected.
                int index = getCurrentIndex();
                Object obj = adapter.getItemValue(index);
                if (selectedListener != null && obj!=null)
                    selectedListener.onWheelDataSelected(obj);
                dismiss();
            }
        }
    }

    public void setLayoutWheelMargin(int left, int top, int right, int bottom) {
        if (wheelContainer != null) {
            // The wheel area gets a height of 0 with weight 1, so it fills whatever space its
            // LinearLayout parent has left. Only the margins come from the caller.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            params.setMargins(left, top, right, bottom);
            wheelContainer.setLayoutParams(params);
            wheelContainer.setPadding((int) (getContext().getResources().getDimension(R.dimen.dp12)), 0, (int) (getContext().getResources().getDimension(R.dimen.dp12)), 0);
        }
    }

    public void setOnWheelDataSelectedListener(OnWheelDataSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setOverrideAmount(String amount) {
        if (overrideAmountView != null) {
            // The amount view is made visible on the first call, and each call replaces its text.
            if (overrideAmountView.getVisibility() != View.VISIBLE) {
                overrideAmountView.setVisibility(View.VISIBLE);
            }

            overrideAmountView.setText(amount);
        }
    }

    public void setSelectedItemBg(Drawable drawable, int dividerColor) {
        if (itemBgView != null) {
            // The divider colour and the selected-item background are changed together, and only
            // when the background view exists.
            wheelView.setDividerColor(dividerColor);
            itemBgView.setBackground(drawable);
        }
    }

    public void setWheelAdapter(WheelSelectedDialogAdapter adapter) {
        this.adapter = adapter;
        // The adapter must be set before scrolling or confirming, because both handlers call it
        // without a null check.
        wheelView.setAdapter(this.adapter);
    }

    public void setWheelItemByItem(Object obj) {
        if (adapter!= null) {
            int position = adapter.indexOf(obj);
            // An item the adapter cannot find leaves the wheel where it is, but the listener is
            // still told about that item.
            if (position >= 0)
                wheelView.setCurrentItem(position);
            if (selectedListener != null && obj !=null)
                selectedListener.onItemSelected(obj);
        }
    }
}
