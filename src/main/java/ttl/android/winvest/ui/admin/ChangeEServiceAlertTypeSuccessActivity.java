/*
 * Confirmation screen shown after a change of alert types. It reads a List from the launch
 * argument and shows it through an AlertServiceTypeItemAdapter. The settings section is hidden
 * when that list is empty, and the confirm button just closes the screen.
 */
package ttl.android.winvest.ui.admin;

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
import ttl.android.winvest.ui.admin.adapter.AlertServiceTypeItemAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ChangeEServiceAlertTypeSuccessActivity extends BaseNewActivity{
    private ttlLinearLayout settingLayout;
    private ttlRecyclerView alertList;
    private AlertServiceTypeItemAdapter alertTypeAdapter;
    private ttlTextView confirmButton;

    public ChangeEServiceAlertTypeSuccessActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_success_arlet_type_changed;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_setting_EService_title"));
        }
        settingLayout = (ttlLinearLayout) findViewById(R.id.layoutAlertServiceSetting);
        alertList = (ttlRecyclerView) findViewById(R.id.rlvAlertService);
        alertList.setNestedScrollingEnabled(false);
        alertList.setLayoutManager(new LinearLayoutManager(this));
        confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);
        applyTheme();
    }

    private void applyTheme(){
        ttlLinearLayout root  = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        root.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView descText = (ttlTextView) findViewById(R.id.txtSuccessTips);
        descText.setTextColorRscID("sys_font_apply_result_color");
        // Puts the themed success image in the top slot, above the tip text.
        descText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("pic_succeed"), null, null);

        ttlTextView settingType = (ttlTextView) findViewById(R.id.txtSettingType);
        settingType.setTextColorRscID("sys_font_color");

        ttlTextView separator = (ttlTextView) findViewById(R.id.txtDividend);
        separator.setBackgroundColorRscID("sys_separate_bg_color");

        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        root.changeLanguage();
        root.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        alertTypeAdapter = new AlertServiceTypeItemAdapter(this);
        alertList.setAdapter(alertTypeAdapter);
        // Defaults to an empty list, so a missing or non-List argument hides the section and gives
        // the adapter nothing to show.
        List changmoItems = new ArrayList();
        // The list's element type is not checked here; the list is handed to the adapter as it is.
        if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof List){
            changmoItems = (List) mvArgumentValue.getArgumentValue();
        }
        // Example: an empty or null list gives GONE, and a list with one item gives VISIBLE.
        settingLayout.setVisibility(Utils.isNullOrEmpty(changmoItems) ? View.GONE : View.VISIBLE);
        alertTypeAdapter.updateData(changmoItems);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtConfirm){
            // Confirm only closes this screen and passes nothing back.
            finish();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        confirmButton.setOnClickListener(this);
    }
}
