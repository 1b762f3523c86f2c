/*
 * Final step: a read-only summary of the alert service settings that step two stored on
 * ChangeEServiceEmailActivity, with a confirm button that closes the activity. lazyData fills an
 * AlertServiceTypeItemAdapter from the activity's list and hides the settings section when that
 * list is empty, and applyTheme styles the success message with an icon above it.
 */
package ttl.android.winvest.ui.admin.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.admin.NotificationTypeLoopItem;
import ttl.android.winvest.ui.admin.ChangeEServiceEmailActivity;
import ttl.android.winvest.ui.admin.adapter.AlertServiceTypeItemAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class ChangeEServiceEmailStep3Fragment extends BaseLazyInitFragment {

    private ttlLinearLayout settingsLayout;
    private ttlRecyclerView settingsRecyclerView;
    private ttlTextView confirmButton;
    private AlertServiceTypeItemAdapter settingsAdapter;

    @Override
    public int layout() {
        return R.layout.wv_fragment_change_e_service_email_step3;
    }

    @Override
    protected void lazyData() {
        // Relies on findViewById having assigned settingsRecyclerView and settingsLayout before
        // this runs.
        settingsAdapter = new AlertServiceTypeItemAdapter(mActivity);
        settingsRecyclerView.setAdapter(settingsAdapter);

        // Starts empty, so under any other host the section is hidden and the adapter gets no
        // rows.
        List<NotificationTypeLoopItem> settingsList = new ArrayList<>();
        if (mActivity != null && mActivity instanceof ChangeEServiceEmailActivity) {
            ChangeEServiceEmailActivity activity = (ChangeEServiceEmailActivity) mActivity;
            settingsList = activity.getNotificationTypeSettingsList();
        }
        settingsLayout.setVisibility(Utils.isNullOrEmpty(settingsList) ? View.GONE : View.VISIBLE);
        settingsAdapter.updateData(settingsList);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        settingsLayout = (ttlLinearLayout) findViewById(R.id.layoutAlertServiceSetting);
        settingsRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvAlertService);
        settingsRecyclerView.setNestedScrollingEnabled(false);
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);
        applyTheme();
    }

    @Override
    public void setListener() {
        super.setListener();
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtConfirm) {
            // Confirm only closes the host activity; no further request is made.
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    private void applyTheme() {
        ttlLinearLayout layoutContent = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtSuccess = (ttlTextView) findViewById(R.id.txtSuccessTips);
        txtSuccess.setTextColorRscID("sys_font_apply_result_color");
        Drawable successDrawable = SkinEngineManager.getInstance().getDrawable("pic_succeed");
        // Puts the success drawable above the text at its intrinsic size, using start/end
        // positions that follow the layout direction.
        txtSuccess.setCompoundDrawablesRelativeWithIntrinsicBounds(null, successDrawable, null, null);
        ttlTextView txtSettingType = (ttlTextView) findViewById(R.id.txtSettingType);
        txtSettingType.setTextColorRscID("sys_font_color");
        ttlTextView txtDividend = (ttlTextView)findViewById(R.id.txtDividend);
        txtDividend.setBackgroundColorRscID("sys_separate_bg_color");
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();
    }

}
