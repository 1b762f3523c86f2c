/*
 * Lets the user set price alerts for a stock and shows a dismissible tip that leads to the system
 * notification settings. findViewById binds every widget and then styles it from skin resource
 * ids. setListener connects each of the four threshold switches to its input box, and routes the
 * close icon and the start link to onClickEvent. initData sets up the header and syncs each
 * input's enabled state with its switch. The isRising flag is read by both styling methods to pick
 * green or red colours and the matching rise or fall icon.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.utility.NotificationSettingUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * 通知:提醒功能说明 , 点击关闭该区域会直接隐藏
 */
public class RemindSettingActivity extends BaseNewActivity {
    // Widgets
    private ttlLinearLayout rootLayout;
    /**
     * Tip banner holding tipsText, startText and closeImage; onClickEvent sets it to GONE when the
     * close icon is tapped.
     */
    private ttlRelativeLayout notifyLayout;
    private ttlTextView tipsText;
    private ttlTextView startText;
    private ttlImageView closeImage;
    private ttlTextView stockCodeText;
    private ttlTextView stockNameText;
    private ttlTextView currentPriceLabel;
    private ttlTextView currentPriceText;
    private ttlTextView upDownLabel;
    private ttlTextView upDownValueText;
    private ttlLinearLayout stockSettingLayout;
    private ttlTextView riseToLabel;
    /**
     * Each of the four threshold rows (rise, down, gain, fall) pairs an input box with a switch;
     * the input is only editable while its switch is on.
     */
    private ttlEditText riseInput;
    private ttlCheckBox riseCheckBox;
    private ttlTextView riseDivider;
    private ttlTextView downToLabel;
    private ttlEditText downInput;
    private ttlCheckBox downCheckBox;
    private ttlTextView downDivider;
    private ttlTextView gainLabel;
    private ttlEditText gainInput;
    private ttlCheckBox gainCheckBox;
    private ttlTextView gainDivider;
    private ttlTextView fallLabel;
    private ttlEditText fallInput;
    private ttlCheckBox fallCheckBox;
    private ttlLinearLayout remindSettingLayout;
    private ttlTextView frequencyLabel;
    private ttlTextView frequencyText;
    private ttlImageView frequencyArrow;
    private ttlTextView wayDivider;
    private ttlTextView wayLabel;
    private ttlTextView wayText;
    private ttlImageView wayArrow;
    private ttlTextView delayTipText;

    /**
     * Chooses the green colour resources and the quote_rise_green icon when true, and the red ones
     * when false. Nothing in this class reassigns it, so it stays true.
     */
    private boolean isRising = true;

    public RemindSettingActivity() {
        super(true);
    }

    /**
     * Looks up every widget, then styles them; the style calls dereference these fields, so they
     * must run after all lookups.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        rootLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);
        notifyLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_notify);
        tipsText = (ttlTextView) findViewById(R.id.tv_tips_content);
        startText = (ttlTextView) findViewById(R.id.tv_to_start);
        closeImage = (ttlImageView) findViewById(R.id.iv_close);
        stockCodeText = (ttlTextView) findViewById(R.id.tv_stock_code);
        stockNameText = (ttlTextView) findViewById(R.id.tv_stock_name);
        currentPriceLabel = (ttlTextView) findViewById(R.id.tv_label_current_price);
        currentPriceText = (ttlTextView) findViewById(R.id.tv_current_price_value);
        upDownLabel = (ttlTextView) findViewById(R.id.tv_label_up_down);
        upDownValueText = (ttlTextView) findViewById(R.id.tv_up_down_value);
        stockSettingLayout = (ttlLinearLayout) findViewById(R.id.llyt_stock_setting);
        riseToLabel = (ttlTextView) findViewById(R.id.tv_label_stock_rise_to);
        riseInput = (ttlEditText) findViewById(R.id.et_up_input);
        riseCheckBox = (ttlCheckBox) findViewById(R.id.cb_rise);
        riseDivider = (ttlTextView) findViewById(R.id.divider);
        downToLabel = (ttlTextView) findViewById(R.id.tv_label_stock_down_to);
        downInput = (ttlEditText) findViewById(R.id.et_down_input);
        downCheckBox = (ttlCheckBox) findViewById(R.id.cb_down);
        downDivider = (ttlTextView) findViewById(R.id.divider1);
        gainLabel = (ttlTextView) findViewById(R.id.tv_label_excessive_daily_gain);
        gainInput = (ttlEditText) findViewById(R.id.et_gain_input);
        gainCheckBox = (ttlCheckBox) findViewById(R.id.cb_gain);
        gainDivider = (ttlTextView) findViewById(R.id.divider2);
        fallLabel = (ttlTextView) findViewById(R.id.tv_label_daily_decline_exceeded);
        fallInput = (ttlEditText) findViewById(R.id.et_fall_input);
        fallCheckBox = (ttlCheckBox) findViewById(R.id.cb_fall);
        remindSettingLayout = (ttlLinearLayout) findViewById(R.id.llyt_remind_setting);
        frequencyLabel = (ttlTextView) findViewById(R.id.tv_label_remind_frequency);
        frequencyText = (ttlTextView) findViewById(R.id.tv_frequency_content);
        frequencyArrow = (ttlImageView) findViewById(R.id.iv_frequency_down);
        wayDivider = (ttlTextView) findViewById(R.id.divider3);
        wayLabel = (ttlTextView) findViewById(R.id.tv_label_remind_way);
        wayText = (ttlTextView) findViewById(R.id.tv_way_content);
        wayArrow = (ttlImageView) findViewById(R.id.iv_way_down);
        delayTipText = (ttlTextView) findViewById(R.id.tv_remind_delay_tip);

        applyTextStyles();
        applyBackgroundColors();
        // Runs after the colour and text resource ids are set on the children, so the root layout
        // re-applies the current theme with those ids in place.
        rootLayout.onThemeChanged();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_remind_setting;
    }

    /**
     * Each switch listener ties its input to the switch state; turning a switch off both disables
     * its input and empties it, so a switched-off alert never keeps an old threshold value.
     */
    @Override
    public void setListener() {
        super.setListener();
        riseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton setting, boolean isChecked) {
                // Echoes the new state back onto the same box; the enable and clear steps that
                // follow are the part that changes the input.
                riseCheckBox.setChecked(isChecked);
                riseInput.setEnabled(isChecked);
                if (!isChecked) {
                    riseInput.setText("");
                }
            }
        });

        downCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                downCheckBox.setChecked(isChecked);
                downInput.setEnabled(isChecked);
                if (!isChecked) {
                    downInput.setText("");
                }
            }
        });

        gainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                gainCheckBox.setChecked(isChecked);
                gainInput.setEnabled(isChecked);
                if (!isChecked) {
                    gainInput.setText("");
                }
            }
        });

        fallCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                fallCheckBox.setChecked(isChecked);
                fallInput.setEnabled(isChecked);
                if (!isChecked) {
                    fallInput.setText("");
                }
            }
        });


        // Both views pass the activity itself as the click listener, so taps reach onClickEvent,
        // which branches on the view id.
        closeImage.setOnClickListener(this);

        startText.setOnClickListener(this);
    }

    /**
     * Sets the header title and a right-side label from the save label string; tapping the right
     * side calls finish(), which leaves the screen.
     */
    @Override
    public void initData() {
        super.initData();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("alerts_setting_title"));
            mvHeaderControl.setRightTV(getLabelString("label_save"));
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    finish();
                }
            });
        }
        // The switch listeners only fire when a switch changes, so the starting enabled state of
        // each input has to be copied from its switch here, for example an unchecked switch leaves
        // its box disabled from the first frame.
        riseInput.setEnabled(riseCheckBox.isChecked());
        downInput.setEnabled(downCheckBox.isChecked());
        gainInput.setEnabled(gainCheckBox.isChecked());
        fallInput.setEnabled(fallCheckBox.isChecked());
    }

    /**
     * Sets label texts and input hints from localized label keys, then text colours by skin
     * resource id; all four inputs share the same hint text.
     */
    private void applyTextStyles() {
        currentPriceLabel.setText(getLabelString("label_lastPrice"));
        upDownLabel.setText(getLabelString("label_up_down"));
        tipsText.setText(getLabelString("label_remind_setting_tips"));
        startText.setText(getLabelString("label_to_start"));
        riseToLabel.setText(getLabelString("label_stock_rise_to"));
        downToLabel.setText(getLabelString("label_stock_down_to"));
        gainLabel.setText(getLabelString("label_excessive_daily_gain"));
        fallLabel.setText(getLabelString("label_daily_decline_exceeded"));
        frequencyLabel.setText(getLabelString("label_remind_frequency"));
        wayLabel.setText(getLabelString("label_remind_way"));
        delayTipText.setText(getLabelString("label_remind_delay_tips"));
        riseInput.setHint(getLabelString("label_remind_input"));
        downInput.setHint(getLabelString("label_remind_input"));
        gainInput.setHint(getLabelString("label_remind_input"));
        fallInput.setHint(getLabelString("label_remind_input"));

        tipsText.setTextColorRscID("remind_system_tips_text_color");
        startText.setTextColorRscID("remind_to_open_text_color");
        stockCodeText.setTextColorRscID("stock_code_font_color");
        stockNameText.setTextColorRscID("sys_font_color");
        currentPriceLabel.setTextColorRscID("sys_font_color");
        // The price and the up/down value share one colour choice, so they always show the same
        // direction; with isRising true both use market_rise_fall_green_color.
        currentPriceText.setTextColorRscID(isRising ? "market_rise_fall_green_color" : "market_rise_fall_red_color");
        upDownLabel.setTextColorRscID("sys_font_color");
        upDownValueText.setTextColorRscID(isRising ? "market_rise_fall_green_color" : "market_rise_fall_red_color");
        riseToLabel.setTextColorRscID("sys_font_color");
        // Hint colours are set as resolved colour values from the skin engine, while text colours
        // are set by resource id on the widget itself.
        riseInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        riseInput.setTextColorRscID("sys_font_color");
        downToLabel.setTextColorRscID("sys_font_color");
        downInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        downInput.setTextColorRscID("sys_font_color");
        gainLabel.setTextColorRscID("sys_font_color");
        gainInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        gainInput.setTextColorRscID("sys_font_color");
        fallLabel.setTextColorRscID("sys_font_color");
        fallInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        fallInput.setTextColorRscID("sys_font_color");
        frequencyLabel.setTextColorRscID("sys_font_color");
        frequencyText.setTextColorRscID("sys_font_thin_color");
        wayLabel.setTextColorRscID("sys_font_color");
        wayText.setTextColorRscID("sys_font_thin_color");
        delayTipText.setTextColorRscID("sys_font_sub_color");
    }

    /**
     * Sets section, divider and root backgrounds from skin colour ids, the direction icon beside
     * the current price, the close icon, and the switch drawable for all four switches.
     */
    private void applyBackgroundColors() {
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        notifyLayout.setBackgroundColorRscID("remind_system_tips_bg_color");
        stockSettingLayout.setBackgroundColorRscID("sys_section_bg_color");

        remindSettingLayout.setBackgroundColorRscID("sys_section_bg_color");

        riseDivider.setBackgroundColorRscID("sys_separate_bg_color");

        downDivider.setBackgroundColorRscID("sys_separate_bg_color");

        gainDivider.setBackgroundColorRscID("sys_separate_bg_color");

        wayDivider.setBackgroundColorRscID("sys_separate_bg_color");

        // The icon is placed at the start side, so in a right-to-left layout it moves to the right
        // of the price; isRising picks quote_rise_green over quote_fall_red.
        currentPriceText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(isRising ? "quote_rise_green" : "quote_fall_red"), null, null, null);
        closeImage.setDrawableRscID("remind_icon_close");
        riseCheckBox.setDrawableRscID("bg_switch");
        downCheckBox.setDrawableRscID("bg_switch");
        gainCheckBox.setDrawableRscID("bg_switch");
        fallCheckBox.setDrawableRscID("bg_switch");
    }

    /**
     * The base handler runs first, then the view id decides the action; ids other than these two
     * do nothing further here.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        int id = view.getId();
        if (id == R.id.iv_close) {
            // GONE rather than INVISIBLE, so the banner stops taking up layout space and the rest
            // of the page moves up.
            notifyLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_to_start) {
            // Opens the system notification settings for this app through
            // NotificationSettingUtils, using the activity context.
            NotificationSettingUtils.gotoSet(this.context);
        }
    }

    /**
     * Instead of closing the screen directly, this override shows a confirm dialog with the
     * give-up prompt and confirm and cancel buttons.
     */
    @Override
    public void finishActivity() {
        CustomDialog.confirm(activity, getLabelString("label_give_up_tip"), getLabelString("label_confirm"), getLabelString("label_cancel"), new OnConfirmListener() {
            @Override
            public void onConfirmListener() {
            }
        }, new OnCancelsListener() {
            @Override
            public void onCancelListener() {

            }
        });
    }

}
