/*
 * Shows a fund manager's name and biography from an MdsExecutiveInfoResp launch argument.
 * findViewById sets the header title, binds the two text views and themes the layout. initData
 * then fills those views with trimmed text.
 */
package ttl.android.winvest.ui.market.activity;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.mds.MdsExecutiveInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class MarketFundsManagerDetailActivity extends BaseNewActivity {

    private ttlTextView nameText;
    private ttlTextView bioText;

    public MarketFundsManagerDetailActivity() {
        super(true);
    }
    
    private void applyTheme() {

        // <-------------------------- apply theme ----------------------->
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById( R.id.layoutRoot );
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView sectionTitle = findViewById(R.id.txtFundsManagerBioLabel);
        // The section label is built as the localized biography label followed by a colon.
        sectionTitle.setText(String.format("%s:", getLabelString("label_fund_manager_biography")));

        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
    }


    @Override
    public void findViewById() {
        super.findViewById();

        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("label_fund_manager"));
        }
        nameText = (ttlTextView) findViewById(R.id.txtFundsManagerName);
        bioText = (ttlTextView) findViewById(R.id.txtFundsManagerBio);

        // Runs after the lookups above; applyTheme itself only looks up layoutRoot and the section
        // label.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        MdsExecutiveInfoResp item = null;
        // A missing argument, or one of another type, leaves item null, so both text views keep
        // their layout contents.
        if(mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null
                && mvArgumentValue.getArgumentValue() instanceof MdsExecutiveInfoResp){
            item = (MdsExecutiveInfoResp)mvArgumentValue.getArgumentValue();
        }

        if(item != null){
            // Name and bio are trimmed through Utils.trim before display.
            nameText.setText(Utils.trim(item.getName()));
            bioText.setText(Utils.trim(item.getBio()));
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_funds_manager_detail;
    }
}
