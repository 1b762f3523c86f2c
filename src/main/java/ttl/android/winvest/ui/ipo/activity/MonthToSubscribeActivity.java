/*
 * Shows a subscribe prompt screen with one button, themed in code rather than by the layout. The
 * base activity's lifecycle hooks drive it: findViewById sets the header title, looks up the two
 * views and themes them, initData reads an optional Boolean launch argument into subscribable, and
 * setListener wires the button. A click then does one of two things. If subscribing is not
 * allowed, it shows a dialog that closes the screen. Otherwise it launches another function with a
 * SUB action and closes this one.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.MonthlyActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommentDialog;

public class MonthToSubscribeActivity extends BaseNewActivity {
    private ttlTextView descText;
    private ttlTextView subscribeButton;
    /**
     * Defaults to true, so the button goes straight to the launch unless the launch argument is a
     * Boolean false.
     */
    private boolean subscribable = true;

    public MonthToSubscribeActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_estatement_tosubscribe;
    }

    /**
     * Needs descText and subscribeButton to be looked up first, which is why it runs only at the
     * end of findViewById. The button background is a state list with one color pair while pressed
     * and another in the normal state.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.layoutRootStatement);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        descText.setTextColorRscID("sys_font_color");
        descText.setLabelID("label_msp_wap_not_applied_prompt");
        subscribeButton.setBackground(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StatePressed
                        .setBackGroundColor("bg_step_unselect_color")
                        .setStrokeColor("bg_step_unselect_color")
                ,
                TextViewUtils.ButtonState.StateNormal
                        .setBackGroundColor("sys_comment_btn_bg_color")
                        .setStrokeColor("sys_comment_btn_bg_color")));
        subscribeButton.setTextColorRscID("sys_comment_btn_font_color");
        // Runs after the color and label ids above are assigned, so the root layout re-applies
        // them along with the current language.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            // An empty label id is the fallback when there is no active function info for
            // mvFunctionCode or its label id is empty. The title is set from it anyway.
            String labelId = "";
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(mvFunctionCode);
            if (functionInfo != null && !Utils.isNullOrEmpty(functionInfo.getLabelID())) {
                labelId = functionInfo.getLabelID();
            }
            mvHeaderControl.setTitle(getLabelString(labelId));
        }
        descText = findViewById(R.id.txtDesc);
        subscribeButton = findViewById(R.id.btnSubscribe);

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // Any other argument type, or no argument at all, leaves subscribable at true.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof Boolean) {
            subscribable = (Boolean) mvArgumentValue.getArgumentValue();
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        subscribeButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btnSubscribe) {
            // When not subscribable, a notice dialog is shown and its confirm both dismisses it
            // and finishes the activity. The return keeps the launch below from running.
            if (!subscribable) {
                final CommentDialog commentDialog = new CommentDialog(this);
                commentDialog.setUseIosMode(false);
                commentDialog.setButtonClose(false);
                commentDialog.showDialog(getLabelString("label_msp_not_open_tip"),
                        getLabelString("label_msp_not_open_noted"),
                        SkinEngineManager.getInstance().getDrawable("comment_icon_uploadpicfail"));
                commentDialog.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        commentDialog.dismiss();
                        finish();
                    }
                });
                commentDialog.show();
                return;
            }
            // Passes the SUB action to function code 600029 as its launch argument, then finishes
            // this screen so it is not kept under the launched one.
            ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
            activityLaunchArgument.setArgumentValue(MonthlyActionType.SUB);
            startActivity("600029", activityLaunchArgument);
            finish();
        }
    }

}
