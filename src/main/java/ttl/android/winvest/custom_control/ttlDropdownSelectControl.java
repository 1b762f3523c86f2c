/*
 * Builds a horizontal input row with an edit field (plain or security-keypad) at index 0 and a
 * clickable arrow text at index 1, plus an optional notice icon at index 2. The two-argument
 * constructor reads XML attributes into fields before init builds the children from them. When
 * input is not allowed the field only acts as a tap target, and arrow clicks are forwarded to a
 * DropViewClickListener. Options are shown in a dialog or a popup window built from one list
 * layout: initDialog or initPopupWindow must come before the matching setOptionData method, and
 * items are drawn through InitOptionView callbacks wrapped in OptionAdapter. Open windows are
 * dismissed when the view is detached.
 */
package ttl.android.winvest.custom_control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.IDUtils;
import com.welnerix.utility.Utils;

import java.util.List;
import java.util.regex.Pattern;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.custom_control.safeKeyboard.ISecurityEditText;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.ui.baseui.baseDialog.SysDialog;
import ttl.android.winvest.ui.baseui.baseDialog.SysPopupWindow;

public class ttlDropdownSelectControl extends ttlLinearLayout {
    private Context context;
    /**
     * When not none, init attaches a RegExpWather that strips disallowed characters after every
     * change.
     */
    private InputMode inputMode = InputMode.none;
    /**
     * When false, init makes the field unfocusable with no cursor, so it cannot be typed into.
     */
    private boolean dropAllowInput = false;
    /**
     * Read by init to choose the security keypad layout over a plain edit field.
     */
    private boolean securityKeypad = false;
    private PopupWindow popupWindow;
    private Activity activity;
    private EditText inputEdit;
    private ttlTextView arrowView;
    /**
     * textSize has no default in the one-argument constructor, so there it stays 0 and is applied
     * as 0 px.
     */
    private int textColor = 0, textSize, hintTextColor = 0, dropPadding = 0;
    /**
     * -1 means no length filter; any other value installs a LengthFilter of that many characters.
     */
    private int maxLength = 30;
    private String hintText;
    private ttlRecyclerView recyclerView;
    private DropViewClickListener dropClickListener;
    /**
     * The dialog and the popup are each built once and reused; recyclerView points at the list in
     * whichever was built last.
     */
    private Dialog dialog;

    /**
     * With no attributes, hintText stays null and inputMode stays none; the skin colors are
     * skipped in the layout editor.
     */
    public ttlDropdownSelectControl(Context context) {
        super(context);
        if (!isInEditMode()) {
            textColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
            hintTextColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color");
        }
        init(context);
    }

    public ttlDropdownSelectControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All attributes are read before init because init consumes these fields.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ttlDropdownSelectControl);
        if (typedArray != null) {
            textSize = (int) typedArray.getDimension(R.styleable.ttlDropdownSelectControl_textFontSize,
                    context.getResources().getDimension(R.dimen.sp_14));
            hintText = typedArray.getString(R.styleable.ttlDropdownSelectControl_hintText);
            if (!isInEditMode()) {
                hintTextColor = typedArray.getColor(R.styleable.ttlDropdownSelectControl_hintTextColor,
                        SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
                textColor = typedArray.getColor(R.styleable.ttlDropdownSelectControl_textFontColor,
                        SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            }
            maxLength = typedArray.getInteger(R.styleable.ttlDropdownSelectControl_textMaxLength, 30);

            int mode = typedArray.getInt(R.styleable.ttlDropdownSelectControl_inputMode, 0);
            inputMode = toInputMode(mode);
            dropAllowInput = typedArray.getBoolean(R.styleable.ttlDropdownSelectControl_dropAllowInput, false);

            // Defaults to 2 dp, converted to pixels.
            dropPadding = (int) typedArray.getDimension(R.styleable.ttlDropdownSelectControl_dropDrawablePadding, Utils.dip2px(context, 2));

            securityKeypad = typedArray.getBoolean(R.styleable.ttlDropdownSelectControl_securityKeypad, false);
            typedArray.recycle();
        }
        init(context);
    }

    /**
     * Maps the XML int: 1 is both, 2 is alphabet, 3 is number, and any other value, such as 0 or
     * 7, is none.
     */
    private InputMode toInputMode(int mode) {
        InputMode value;
        switch (mode) {
            case 1:
                value = InputMode.both;
                break;
            case 2:
                value = InputMode.alphabet;
                break;
            case 3:
                value = InputMode.number;
                break;
            default:
                value = InputMode.none;
                break;
        }
        return value;
    }

    /**
     * security keypad editor or normal editor
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The security layout is what gets added to the row, while inputEdit refers to the edit
        // text inside it.
        if (securityKeypad) {
            SecurityEditTextLayout securityEditTextLayout = new SecurityEditTextLayout(this.context);
            securityEditTextLayout.setId(IDUtils.generateId());
            String tag = "SecurityKeypadEnable".concat("OnlyPswEnable");
            // When the company property under the concatenated key is true, keyboard model 0 is
            // selected.
            if ((boolean) WinvestConfig.getInstance().getCompanyProperty(tag)) {
                securityEditTextLayout.setKeyboardModel(0);
            }
            // Weight 1 lets the field take all the width the arrow leaves.
            LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            securityEditTextLayout.setLayoutParams(editLayoutParams);
            inputEdit = securityEditTextLayout.getSecurityEditText();
            securityEditTextLayout.setRandom(false);
            addView(securityEditTextLayout, 0);
        } else {
            inputEdit = new ttlEditText(this.context);
            inputEdit.setId(IDUtils.generateId());
            LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            inputEdit.setLayoutParams(editLayoutParams);
            addView(inputEdit, 0);
        }
        // config edit
        inputEdit.setSingleLine(true);
        inputEdit.setBackgroundColor(Color.TRANSPARENT);
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        inputEdit.setTextColor(textColor);
        inputEdit.setHint(hintText);
        inputEdit.setHintTextColor(hintTextColor);
        inputEdit.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);

        // For example, the default of 30 rejects input past the 30th character.
        if (maxLength != -1) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            inputEdit.setFilters(filters);
        }
        // The watcher keeps its own reference to the field and mode, so changing inputMode later
        // does not affect it.
        if (this.inputMode != InputMode.none) {
            EditText editText = this.inputEdit;
            InputMode mode = this.inputMode;
            RegExpWather regExpWather = new RegExpWather(editText, mode);
            this.inputEdit.addTextChangedListener(regExpWather);
        }
        inputEdit.setCompoundDrawablePadding(dropPadding);
        // The field stays clickable, so a listener set through getEtInput() can still react to
        // taps.
        if (!dropAllowInput) {
            inputEdit.setCursorVisible(false);
            inputEdit.setFocusable(false);
            inputEdit.setFocusableInTouchMode(false);
            inputEdit.setClickable(true);
        }

        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        // add arrows and deco
        arrowView = new ttlTextView(this.context);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowView.setLayoutParams(textLayoutParams);
        arrowView.setGravity(Gravity.CENTER_VERTICAL);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // 8 dp of left padding separates the arrow from the field; the other sides get 4 dp.
        arrowView.setPadding(Utils.dip2px(context, 8), Utils.dip2px(context, 4), Utils.dip2px(context, 4), Utils.dip2px(context, 4));
        arrowView.setCompoundDrawablePadding(Utils.dip2px(context, 2));
        // add drawable in right
        arrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        // Only taps on the arrow reach dropClickListener; taps on the field do not.
        arrowView.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (dropClickListener != null) dropClickListener.onClick(v);
            }
        });
        // add right margin
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
        marginLayoutParams.rightMargin = Utils.dip2px(context, 4);
        arrowView.setLayoutParams(marginLayoutParams);
        // Index 1 puts the arrow right after the field; it is hidden right after this, so callers
        // must call hideDropImageView(false) to show it.
        addView(arrowView, 1);
        // hide image view
        hideDropImageView(true);
    }

    /**
     * Strips characters outside the allowed set from the whole text after each change.
     */
    public static class RegExpWather implements TextWatcher {
        private InputMode mode;
        private EditText editText;

        public RegExpWather(EditText editText, InputMode mode) {
            this.editText = editText;
            this.mode = mode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * For example, number mode turns "a1 b2" into "12", and alphabet mode turns "ab-12" into
         * "ab".
         */
        public static String stringFilter(String str, InputMode mode) {
            String regEx = "";
            if (mode == InputMode.alphabet) regEx = "[^a-zA-Z]";
            else if (mode == InputMode.number) regEx = "[^0-9]";
            else if (mode == InputMode.both) regEx = "[^a-zA-Z0-9]";
            // remove characters outside the allowed set
            return Pattern.compile(regEx).matcher(str).replaceAll("").trim();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field's whole text, not just the changed range. setText below calls this
            // watcher again, but the second pass finds nothing to strip, so it stops there; the
            // cursor is then moved to the end.
            String value = Utils.trim(editText.getText());
            String regText = stringFilter(value.toString(), mode);
            if (!value.equals(regText)) {
                editText.setText(regText);
                editText.setSelection(regText.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * both allows letters and digits, alphabet only A to Z in either case, and number only 0 to 9.
     */
    public enum InputMode {
        none, both, alphabet, number
    }

    public interface DropViewClickListener {
        void onClick(View v);
    }

    /**
     * Clears focus from the inner field rather than from this row.
     */
    public void clearFocus() {
        if (inputEdit != null) {
            inputEdit.clearFocus();
        }
    }

    public EditText getEtInput() {
        return inputEdit;
    }

    /**
     * GONE frees the arrow's width for the field.
     */
    public void hideDropImageView(boolean bHide) {
        if (arrowView != null) {
            arrowView.setVisibility(bHide ? GONE : VISIBLE);
        }
    }

    /**
     * Only the first call builds the dialog; later calls update the activity and return the same
     * dialog, ignoring the new sizes. A width of -1 becomes 3/4 of the screen width (1080 px gives
     * 810), and a height of -1 becomes 180 dp. Other values are used as pixels.
     */
    public Dialog initDialog(Activity activity, int width, int height) {
        this.activity = activity;
        if (dialog == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.wv_dialog_list_template, null);
            dialog = new SysDialog(context, R.style.MyDialogStyle);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            final Window window = dialog.getWindow();
            // With zero decor padding, the content fills the exact window size set below.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wLayoutParams = window.getAttributes();
            if (width == -1) {
                width = Utils.getScreenWidth(context) * 3 / 4;
            }
            wLayoutParams.width = width;
            if (height == -1) {
                height = Utils.dip2px(context, 180);
            }
            wLayoutParams.height = height;
            window.setAttributes(wLayoutParams);
            window.setGravity(Gravity.CENTER);
            ttlLinearLayout ttlLinearLayout = view.findViewById(R.id.layoutDialog);
            GradientDrawable contentDrawble = new GradientDrawable();
            contentDrawble.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            // The frame gets a 1 dp stroke in the skin's popup stroke color.
            contentDrawble.setStroke(Utils.dip2px(AppContext.getInstance().getContext(), 1), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
            ttlLinearLayout.setBackground(contentDrawble);
            recyclerView = view.findViewById(R.id.rvListView);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            int color = SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color");
            // Passes the skin's separator color to the list's item decoration.
            recyclerView.addItemDecoration(color);
        }
        return dialog;
    }

    /**
     * Built once, like initDialog; a width or height of 0 or less becomes WRAP_CONTENT. It
     * reassigns recyclerView, so the option setters then act on this list.
     */
    public PopupWindow initPopupWindow(Activity activity, int width, int height) {
        this.activity = activity;
        if (popupWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.wv_dialog_list_template, null);
            if (width <= 0) width = LayoutParams.WRAP_CONTENT;
            if (height <= 0) height = LayoutParams.WRAP_CONTENT;
            popupWindow = new SysPopupWindow(view, width, height);
            popupWindow.setOutsideTouchable(true);
            ttlLinearLayout ttlLinearLayout = view.findViewById(R.id.layoutDialog);
            GradientDrawable contentDrawble = new GradientDrawable();
            contentDrawble.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            contentDrawble.setStroke(Utils.dip2px(AppContext.getInstance().getContext(), 1), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
            ttlLinearLayout.setBackground(contentDrawble);
            recyclerView = view.findViewById(R.id.rvListView);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Separators are added only when the theme mode is not Mode2.
            if(WinvestConfig.getInstance().getThemeMode() != ThemeMode.Mode2) {
                int color = SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color");
                recyclerView.addItemDecoration(color);
            }
        }
        return popupWindow;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses first so neither window outlives this view.
        dismiss();
        super.onDetachedFromWindow();
    }

    /**
     * Delegates layout choice and binding to the caller's InitOptionView; a null one gives layout
     * id 0 and binds nothing.
     */
    static class OptionAdapter extends AbsSimpleRecyclerAdapter {
        private InitOptionView optionView;

        public OptionAdapter(List mAdapter, Activity activity, InitOptionView optionView) {
            super(mAdapter, activity);
            this.optionView = optionView;
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return optionView != null ? optionView.getLayoutId(parent, viewType) : 0;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object item) {
            if (optionView != null) {
                optionView.onBindData(holder, position, item);
            }
        }
    }

    public void addTextChangedListener(TextWatcher watcher){
        inputEdit.addTextChangedListener(watcher);
    }

    /**
     * Dismisses both windows, if they exist, since either may be showing.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns null when no adapter is set; any exception, including one from a null recyclerView,
     * is printed and also yields null.
     */
    public AbsRecyclerAdapter getAdapter() {
        AbsRecyclerAdapter recyclerAdapter = null;
        try {
            recyclerAdapter = (AbsRecyclerAdapter) recyclerView.getAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recyclerAdapter;
    }

    public ttlTextView getArrView() {
        return arrowView;
    }

    /**
     * A security field returns getTextValue() instead of its displayed text; a null field gives
     * "".
     */
    public String getContent() {
        return inputEdit != null ? inputEdit instanceof ISecurityEditText ?
                ((ISecurityEditText) inputEdit).getTextValue() : "" + inputEdit.getText() : "";
    }

    /**
     * Throws if initDialog has not run. A null or empty list leaves the current adapter; otherwise
     * a new adapter replaces it each time.
     */
    public <T> void setOptionDataToDialog(List<T> list, InitOptionView<T> view) {
        if (dialog == null) {
            throw new NullPointerException("must be call initDialog() method first");
        }
        if (Utils.isNullOrEmpty(list)) return;
        OptionAdapter adapter = new OptionAdapter(list, activity, view);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Throws if initPopupWindow has not run. A new adapter is created only when none exists and
     * the list is non-empty; otherwise the list, even an empty one, goes to updateData.
     */
    public <T> void setOptionDataToPopupWindow(List<T> list, InitOptionView<T> view) {
        if (popupWindow == null) {
            throw new NullPointerException("must be call initPopupWindow() method first");
        }
        OptionAdapter adapter = (OptionAdapter) getAdapter();
        if (adapter == null) {
            if (Utils.isNullOrEmpty(list)) return;
            adapter = new OptionAdapter(list, activity, view);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(list);
        }

    }

    public void setClickDrawable(Drawable drawable) {
        if (arrowView != null) {
            arrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void setClickText(String text) {
        if (this.arrowView != null) {
            arrowView.setText(text);
        }
    }

    public void setClickTextColor(int color) {
        if (arrowView != null) {
            arrowView.setTextColor(color);
        }
    }

    /**
     * setTextSize(int) uses scaled-pixel units, whereas init sized the arrow in raw pixels.
     */
    public void setClickTextSize(int size) {
        if (arrowView != null) {
            arrowView.setTextSize(size);
        }
    }

    /**
     * @param listener if user to set view click listener
     */
    public void setDropClickListener(DropViewClickListener listener) {
        this.dropClickListener = listener;
    }

    public void setHintText(String text) {
        if (inputEdit != null) {
            inputEdit.setHint(text);
        }
    }

    public void setHintTextColor(int color) {
        if (inputEdit != null) {
            inputEdit.setHintTextColor(color);
        }
    }

    public void setInputBold(String style) {
        TextStyleUtils.setTextViewBold(inputEdit);
    }

    public void setInputType(int type) {
        if (inputEdit != null) {
            inputEdit.setInputType(type);
        }
    }

    public void setInputTypefaceStyle(String typeface) {
        if (inputEdit != null) {
            TextStyleUtils.setTextViewTypefaceStyle(inputEdit, typeface);
        }
    }

    /**
     * Nothing is added unless the company property is true; each call adds another icon at index
     * 2, after the arrow, with 6 dp left and 4 dp right margins.
     */
    public void setNoticeClickListener(OnMultiClickListener clickListener){
        // has notice
        if((Boolean) WinvestConfig.getInstance().getCompanyProperty("LoginAccNoticeEnable")){
            ttlImageView imageView = new ttlImageView(context);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(Utils.dip2px(context, 4), Utils.dip2px(context, 4), Utils.dip2px(context, 4), Utils.dip2px(context, 4));
            Drawable drawable = SkinEngineManager.getInstance().getDrawable("login_acc_tip");
            imageView.setImageDrawable(drawable);
            imageView.setOnClickListener(clickListener);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            marginLayoutParams.leftMargin = Utils.dip2px(context, 6);
            marginLayoutParams.rightMargin = Utils.dip2px(context, 4);
            imageView.setLayoutParams(marginLayoutParams);
            this.addView(imageView, 2);
        }
    }

    /**
     * Lets callers of the option setters supply the row layout and bind each item.
     */
    public interface InitOptionView<T> {
        int getLayoutId(ViewGroup parent, int viewType);

        void onBindData(AbsRecyclerViewHolder<T> holder, int pos, T item);
    }

    public void setSignDrawable(Drawable drawable) {
        if (inputEdit != null) {
            // The drawable goes at the start of the field, separated from the text by dropPadding.
            inputEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Empty or null text clears a security field through clearTextValue and a plain field through
     * setText. Other text is set, and the cursor moves to the trimmed text's length.
     */
    public void setText(String text) {
        if (this.inputEdit != null) {
            if (Utils.isNullOrEmpty(text)) {
                if (inputEdit instanceof ISecurityEditText) {
                    ISecurityEditText securityEditText = (ISecurityEditText) inputEdit;
                    securityEditText.clearTextValue();
                } else {
                    inputEdit.setText(text);
                }
            } else {
                this.inputEdit.setText(text);
                this.inputEdit.setSelection(Utils.trim(this.inputEdit.getText()).length());
            }
        }
    }

    public void setTextColor(int color) {
        // The color is stored as well as applied to the field.
        textColor = color;
        if (this.inputEdit != null) this.inputEdit.setTextColor(color);
    }

    public void setTextMaxLength(int length) {
        if (this.inputEdit != null) {
            // Limits the width in ems and replaces the character limit; -1 removes it, as in init.
            this.inputEdit.setMaxEms(length);
            maxLength = length;
            this.inputEdit.setFilters(length != -1 ? new InputFilter[]{new InputFilter.LengthFilter(length)} : new InputFilter[0]);
        }
    }

    public void setTextSize(int unit) {
        if (this.inputEdit != null) {
            // The argument is applied as a size in pixels.
            this.inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit);
        }
    }
}
