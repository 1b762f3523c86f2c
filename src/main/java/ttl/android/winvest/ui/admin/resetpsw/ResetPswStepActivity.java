/*
 * Runs a password reset as a series of steps, one fragment per page in a pager that can't be
 * swiped, with a row of four progress icons above it. The constructor subscribes the activity to
 * RuntimeData fragment messages and onDestroy unsubscribes it. initData creates only the first
 * step's fragment. After that, TO_RESETPSW_STEP messages move forward (request code 1) or back,
 * and so does the header back button. Later fragments are created the first time a step is reached
 * and reused when it is reached again. Email, activation code and notification type settings are
 * kept on the activity through public accessors.
 */
package ttl.android.winvest.ui.admin.resetpsw;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.NoScrollViewPager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.NotificationLoopItem;
import ttl.android.winvest.model.ui.admin.NotificationTypeLoopItem;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ResetPswStepActivity extends BaseNewActivity implements INotifiable<ActivityLaunchArgument> {

    private List notificationTypeSettingsList;
    private String email;
    /**
     * Zero-based index of the visible step; it indexes functionCodes, fragments and the pager
     * together, so all three must stay aligned.
     */
    private int currentStep = 0;
    /**
     * Filled in initData with four function codes, one per step, in step order.
     */
    private List functionCodes = new ArrayList();
    /**
     * Grows only when a step is reached for the first time, so its size is the number of distinct
     * steps created so far; going back never removes entries.
     */
    private List fragments = new ArrayList();
    private BaseFragmentPagerAdapter pagerAdapter;
    private String activationCode;
    /**
     * Argument from the latest forward message; setNexStep passes its value on to the next step's
     * fragment.
     */
    private ActivityLaunchArgument lastArgument = null;

    private NoScrollViewPager stepPager;
    private ttlConstraintLayout flowLayout;
    private ttlImageView step1Image;
    private ttlImageView line1Image;
    private ttlImageView step2Image;
    private ttlImageView line2Image;
    private ttlImageView step3Image;
    private ttlImageView line3Image;
    private ttlImageView step4Image;

    /**
     * Subscribing here rather than in a lifecycle callback means messages can reach the activity
     * as soon as it exists; onDestroy removes the subscription.
     */
    public ResetPswStepActivity() {
        super(true);
        RuntimeData.getInstance().addFragmentSubscriber(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("reset_password_title"));
        }
        flowLayout = findViewById(R.id.layoutFlow);
        // The company property is cast straight to Boolean and decides whether the progress row is
        // shown at all.
        flowLayout.setVisibility(((Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportResetPasswrodShowStepLayoutEnable")).booleanValue() ? View.VISIBLE : View.GONE);
        step1Image = findViewById(R.id.imgStep1);
        line1Image = findViewById(R.id.imgLine1);
        step2Image = findViewById(R.id.imgStep2);
        line2Image = findViewById(R.id.imgLine2);
        step3Image = findViewById(R.id.imgStep3);
        line3Image = findViewById(R.id.imgLine3);
        step4Image = findViewById(R.id.imgStep4);

        stepPager = (NoScrollViewPager) findViewById(R.id.vpResetPw);
        // Swiping is disabled, so the page changes only through setNexStep and setPreviousStep,
        // which keep currentStep and the icons in step.
        stepPager.setNoScroll(true);
        // The header back button steps back through the pages instead of closing the screen; on
        // the first page setPreviousStep falls through to onBackImp.
        mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
            @Override
            public void back() {
                setPreviousStep();
            }
        });
        applyTheme();
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        ttlTextView step1Text = (ttlTextView) findViewById(R.id.txtStep1);
        ttlTextView step2Text = (ttlTextView) findViewById(R.id.txtStep2);
        ttlTextView step3Text = (ttlTextView) findViewById(R.id.txtStep3);
        ttlTextView step4Text = (ttlTextView) findViewById(R.id.txtStep4);
        step1Text.setTextColorRscID("sys_font_color");
        step2Text.setTextColorRscID("sys_font_color");
        step3Text.setTextColorRscID("sys_font_color");
        step4Text.setTextColorRscID("sys_font_color");
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    /**
     * Shows steps 1 through currentStep+1 as reached. For example, currentStep 2 gives the active
     * icon to steps 1–3 and the default circle to step 4, and any value of 3 or more marks all
     * four.
     */
    private void updateStepIcons() {
        // get main color codes & icons
        Drawable icon = SkinEngineManager.getInstance().getDrawable("eservice_status_icon");
        int lineColor = SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color");
        int defColor = SkinEngineManager.getInstance().getColorByRscId("bg_step_unselect_color");
        Drawable defIcon = BtnClickStateChange.setCircleDrawable(defColor, (int) getResources().getDimension(R.dimen.dp4));

        int txtSelColor = SkinEngineManager.getInstance().getColorByRscId("sys_search_bg_color");

        // set up default icons & color
        step1Image.setImageDrawable(defIcon);
        // Every icon is reset to the default first, so stepping back also clears the icons of
        // later steps.
        line1Image.setBackgroundColor(lineColor);
        step2Image.setImageDrawable(defIcon);
        line2Image.setBackgroundColor(lineColor);
        step3Image.setImageDrawable(defIcon);
        line3Image.setBackgroundColor(lineColor);
        step4Image.setImageDrawable(defIcon);

        // update step icons based on the current step
        if (currentStep == 0) {
            step1Image.setImageDrawable(icon);
        } else if (currentStep == 1) {
            step1Image.setImageDrawable(icon);
            step2Image.setImageDrawable(icon);
        } else if (currentStep == 2) {
            step1Image.setImageDrawable(icon);
            step2Image.setImageDrawable(icon);
            step3Image.setImageDrawable(icon);
        } else {
            step1Image.setImageDrawable(icon);
            step2Image.setImageDrawable(icon);
            step3Image.setImageDrawable(icon);
            step4Image.setImageDrawable(icon);
        }
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getEmail() {
        return email;
    }

    public List<NotificationTypeLoopItem> getNotificationTypeSettingsList() {
        return notificationTypeSettingsList;
    }

    @Override
    public void initData() {
        super.initData();
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof NotificationLoopItem) {
            NotificationLoopItem resendItem = (NotificationLoopItem) mvArgumentValue.getArgumentValue();
        }

        // Draws the icons for step 0 before the first page is attached.
        updateStepIcons();

        functionCodes.add("110076");
        functionCodes.add("110077");
        functionCodes.add("110078");
        functionCodes.add("110079");

        // default fragment shown
        fragments.add(mvAppInstance.createFragmentFunction((String) functionCodes.get(0), new ActivityLaunchArgument()));

        // The adapter is given the same fragments list, so fragments added later in setNexStep
        // appear once notifyDataSetChanged is called.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        stepPager.setAdapter(pagerAdapter);
        stepPager.setCurrentItem(0);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_reset_psw_step;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeFragmentSubscriber(this);
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setMessage(IMessage<ActivityLaunchArgument> message) {
        // Only TO_RESETPSW_STEP messages with a non-null argument are handled; request code 1
        // advances and any other code goes back.
        if (message.getMessageType() == MessageType.TO_RESETPSW_STEP) {
            ActivityLaunchArgument argument = message.getMessageObject();
            if(argument != null){
                if( argument.getRequestCode() == 1){
                    lastArgument = argument;
                    setNexStep();
                }else{
                    setPreviousStep();
                }
            }
        }
    }

    /**
     * Moves forward one step. If that step's fragment already exists, for example on returning to
     * step 2 after going back, fragments.size() is 3 > 2, and the fragment gets the new argument
     * through a TO_FRAGMENT_ARGUMENT broadcast. Otherwise a new fragment is created with the
     * argument.
     */
    public void setNexStep() {
        currentStep += 1;

        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
        // Passes on the previous step's argument value, or an empty string when no forward message
        // has been received yet.
        launchArgument.setArgumentValue(lastArgument != null ? lastArgument.getArgumentValue() : "");
        if (fragments.size() > currentStep ) {
            launchArgument.setFunctionCode((String) functionCodes.get(currentStep));
            RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.TO_FRAGMENT_ARGUMENT, launchArgument);
        } else {
            fragments.add(mvAppInstance.createFragmentFunction((String) functionCodes.get(currentStep), launchArgument));
            // The adapter must learn about the added page before setCurrentItem below can move to
            // it.
            pagerAdapter.notifyDataSetChanged();
        }
        stepPager.setCurrentItem(currentStep);
        updateStepIcons();
    }

    public void setNotificationTypeSettingsList(List<NotificationTypeLoopItem> list) {
        notificationTypeSettingsList = list;
    }

    /**
     * Going back only moves the index; the fragment of the step being left stays in the list so it
     * can be reused by setNexStep. At step 0 it hands off to the base class's onBackImp.
     */
    public void setPreviousStep() {
        if (currentStep > 0) {
            currentStep -= 1;
            stepPager.setCurrentItem(currentStep);
            updateStepIcons();
        }else{
            onBackImp();
        }
    }
}
