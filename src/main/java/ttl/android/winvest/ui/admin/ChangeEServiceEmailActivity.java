/*
 * Hosts a three-step flow for changing the e-service email, shown as three pages of a pager with
 * swiping turned off. Steps move only through setNexStep and setPreviousStep, which keep
 * currentStep, the visible page and the step indicator in line. initData builds the three pages
 * with createFragmentFunction; only the second page receives the notification type list and a Y/N
 * status flag. The activity also holds values for the flow to share through its getters and
 * setters: the original email, the new email, the activation code and a notification-type settings
 * list.
 */
package ttl.android.winvest.ui.admin;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.NoScrollViewPager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.NotificationLoopItem;
import ttl.android.winvest.model.ui.admin.NotificationTypeLoopItem;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ChangeEServiceEmailActivity extends BaseNewActivity{
    private ttlImageView step1Icon, line1Icon, step2Icon, line2Icon, step3Icon;
    private NoScrollViewPager stepViewPager;
    /**
     * Zero-based index of the visible page. It starts at 0 and decides how many indicator icons
     * are marked.
     */
    private int currentStep = 0;
    /**
     * Contact detail from the launch argument; it is null when no NotificationLoopItem was passed.
     */
    private String orgEmail;
    private String  email;
    private String activationCode;
    private List notificationTypeSettingsList;

    public ChangeEServiceEmailActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_change_e_service_email;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_setting_EService_title"));
        }
        step1Icon = (ttlImageView) findViewById(R.id.imgStep1);
        line1Icon = (ttlImageView) findViewById(R.id.imgLine1);
        step2Icon = (ttlImageView) findViewById(R.id.imgStep2);
        line2Icon = (ttlImageView) findViewById(R.id.imgLine2);
        step3Icon = (ttlImageView) findViewById(R.id.imgStep3);
        stepViewPager = (NoScrollViewPager) findViewById(R.id.vpChange_esevices);
        // Turns off swiping, so pages change only through setCurrentItem calls in this class.
        stepViewPager.setNoScroll(true);
        applyTheme();
    }

    private  void applyTheme(){
        ttlLinearLayout root = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        root.setBackgroundColorRscID("sys_bg_color");
        ttlTextView step1TV = (ttlTextView) findViewById(R.id.txtStep1);
        step1TV.setTextColorRscID("sys_font_color");
        ttlTextView step2TV = (ttlTextView) findViewById(R.id.txtStep2);
        step2TV.setTextColorRscID("sys_font_color");
        ttlTextView step3TV = (ttlTextView) findViewById(R.id.txtStep3);
        step3TV.setTextColorRscID("sys_font_color");

        root.changeLanguage();
        root.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        NotificationLoopItem emailObject = null;
        // instanceof is false for a null value, so a missing argument leaves emailObject null and
        // the defaults below are used.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof NotificationLoopItem) {
            emailObject = (NotificationLoopItem) mvArgumentValue.getArgumentValue();
        }
        // Draws the indicator for step 0 before the pages exist, matching the page selected at the
        // end of this method.
        updateStepIndicator();
        // The flag is "Y" only when the contact's status is "A". Any other status, or no argument
        // at all, gives "N".
        String type = "N";
        List<NotificationTypeLoopItem> typeList = new ArrayList<>();
        if (emailObject != null) {
            orgEmail = emailObject.getContactDetail();
            if ("A".equals(emailObject.getStatus())) {
                type = "Y";
            }
            typeList = emailObject.getNotificationTypeList();
        }
        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentType(type);
        launchArgument.setArgumentValue(typeList);
        List<Fragment> fragments = new ArrayList<>();
        // The first and third pages get empty arguments; only the second receives the type flag
        // and the type list.
        fragments.add(mvAppInstance.createFragmentFunction("110073", new ActivityLaunchArgument()));
        fragments.add(mvAppInstance.createFragmentFunction("110074", launchArgument));
        fragments.add(mvAppInstance.createFragmentFunction("110075", new ActivityLaunchArgument()));
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        stepViewPager.setAdapter(pagerAdapter);
        // Starts on page 0, in line with the initial currentStep of 0.
        stepViewPager.setCurrentItem(0);
    }

    private void updateStepIndicator(){
        String selectStyle = "eservice_status_icon";
        int selectUnLine = SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color");
        Drawable selectInDrawable =  BtnClickStateChange.setCircleDrawable(SkinEngineManager.getInstance().getColorByRscId("bg_step_unselect_color"), (int) getResources().getDimension(R.dimen.dp4));
        SkinEngineManager.getInstance().getColorByRscId("sys_search_bg_color");
        Drawable unSelectDrawable = SkinEngineManager.getInstance().getDrawable(selectStyle);
        // Every icon is first reset to the circle drawable and both lines to the same color; the
        // branches below then switch the icons up to the current step to the eservice_status_icon
        // drawable.
        step1Icon.setImageDrawable(selectInDrawable);
        line1Icon.setBackgroundColor(selectUnLine);
        step2Icon.setImageDrawable(selectInDrawable);
        line2Icon.setBackgroundColor(selectUnLine);
        step3Icon.setImageDrawable(selectInDrawable);

        // Example: currentStep 1 marks step1 and step2 and leaves step3 as a circle. Any value of
        // 2 or more marks all three.
        if (currentStep == 0){
            step1Icon.setImageDrawable(unSelectDrawable);
        }else if (currentStep == 1){
            step1Icon.setImageDrawable(unSelectDrawable);
            step2Icon.setImageDrawable(unSelectDrawable);
        }else{
            step1Icon.setImageDrawable(unSelectDrawable);
            step2Icon.setImageDrawable(unSelectDrawable);
            step3Icon.setImageDrawable(unSelectDrawable);
        }
    }

    public void setNexStep(){
        // The pre-increment updates currentStep before the pager receives it, so the page and the
        // indicator both use the new index.
        stepViewPager.setCurrentItem(++currentStep);
        updateStepIndicator();
    }

    public void setPreviousStep(){
        // Going back from the first step closes the activity instead of moving the pager.
        if (currentStep>0) {
            stepViewPager.setCurrentItem(--currentStep);
            updateStepIndicator();
        }else{
            finish();
        }
    }

    public String getOrgEmail() {
        return orgEmail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setNotificationTypeSettingsList(List<NotificationTypeLoopItem> notificationTypeSettingsList) {
        this.notificationTypeSettingsList = notificationTypeSettingsList;
    }

    public List<NotificationTypeLoopItem> getNotificationTypeSettingsList() {
        return notificationTypeSettingsList;
    }
}
