/*
 * Result screen shown when a token change finishes. It shows a success image, the completion time
 * and the matching texts, and switches to deactivation texts when the launch argument is
 * "iToken_deactivated". findViewById binds the button and image, then applies the theme, which
 * also binds the three text views, so initData depends on findViewById having run first. After a
 * deactivation, the button returns to the main page with function 110001. Otherwise it logs out,
 * opens function 000002 and finishes every other screen.
 */
package ttl.android.winvest.ui.otp;

import android.view.View;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;

import java.util.Date;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;

public class ITokenChangeFinishActivity extends ITokenBaseActivity {

    private ttlButtonMaskView completeButton;
    private ttlImageView successImage;
    private ttlTextView biometricText;
    private ttlTextView completeTimeText;
    private ttlTextView tipText;
    /**
     * Read from the launch argument in initData and left empty when there is no argument. It
     * selects both the texts and the button action.
     */
    private String actionType = "";

    public ITokenChangeFinishActivity() {
        super(false);
    }

    /**
     * Returns "-" when DateUtility rejects the date, otherwise the date formatted with the given
     * pattern.
     */
    private String formatDateOrDash(java.util.Date pvDate, String pvFormat) {
        if (DateUtility.valDate(pvDate)) {
            return DateUtility.formatDate(pvDate, pvFormat);
        }
        return "-";
    }

    private void applyTheme() {
        ttlLinearLayout mainLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        mainLayout.setBackgroundColorRscID("sys_bg_color");

        completeButton.setText(getLabelString("label_log_against"));
        completeButton.setEnabled(true);

        successImage.setDrawableRscID("itoken_pic_success");

        // The text views are bound here rather than in findViewById, so if the theme step were
        // skipped, initData would dereference null fields.
        biometricText = (ttlTextView) findViewById(R.id.txtBiometri);
        biometricText.setTextColorRscID("sys_font_color");

        completeTimeText = (ttlTextView) findViewById(R.id.txtLabelCompleteTime);
        completeTimeText.setTextColorRscID("sys_font_color");

        tipText = (ttlTextView) findViewById(R.id.txtTip);
        tipText.setTextColorRscID("sys_font_color");

        mainLayout.onThemeChanged();
        mainLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        completeButton = (ttlButtonMaskView) findViewById(R.id.btnComplete);
        successImage = (ttlImageView) findViewById(R.id.imgSuccess);

        applyTheme();
    }

    @Override
    public void setListener() {
        super.setListener();

        completeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Sets the completion time for the normal case. The deactivated branch overwrites it with
        // the same pattern through formatDateOrDash.
        completeTimeText.setText(String.format(getLabelString("label_complete_time"), DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss")));

        if (mvArgumentValue != null) {
            // The argument value must be a String or null for this cast to succeed.
            actionType = (String)mvArgumentValue.getArgumentValue();
            if ("iToken_deactivated".equals(actionType)) {
                biometricText.setText(getLabelString("label_deactivated_success"));
                tipText.setText(getLabelString("label_deactivated_success_tip"));
                completeButton.setText(getLabelString("label_done"));
                completeTimeText.setText(String.format(getLabelString("label_complete_time"), formatDateOrDash(new Date(), "yyyy-MM-dd HH:mm:ss")));
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_itoken_change_finsh;
    }

    @Override
    public void onClickEvent(View pvView) {
        super.onClickEvent(pvView);

        int vwId = pvView.getId();
        if (vwId == R.id.btnComplete) {
            if ("iToken_deactivated".equals(actionType)) {
                finishAllExceptMainPage("110001", new ActivityLaunchArgument());
            } else {
                // logout target function
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                // Function 000002 is started with TRUE after logout, and every other activity is
                // then finished so it is the only screen left.
                startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
                Class cls = mvAppInstance.getTargetFunctionClass("000002");
                //finish all screen except target function screen
                ActivityManager.getInstance().finishAllActivityExcept(cls);
            }
        }
    }

}
