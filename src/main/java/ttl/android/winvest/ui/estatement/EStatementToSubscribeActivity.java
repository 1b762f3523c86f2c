/*
 * Shows a screen whose single button sends the user on to function 470002 with the subscription
 * argument set to Enable, then closes itself. findViewById sets the header title from the active
 * function's label, caches the description text and the button, then styles them through
 * applyTheme. setListener wires the button and onClickEvent reacts to it. Both view fields are
 * assigned in findViewById, so that call must run before applyTheme or setListener touch them.
 */
package ttl.android.winvest.ui.estatement;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.EStmSubcribeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class EStatementToSubscribeActivity extends BaseNewActivity {

    private ttlTextView subscribeButton;
    private ttlTextView descText;

    public EStatementToSubscribeActivity() {
        super(true);
    }

    /**
     * Builds the button shape: fill and border colours come from skin resource IDs, with a 105 dp
     * corner radius and a 1 dp border, both passed through Utils.dip2px with this activity as
     * context. Each call returns a new drawable, so no two views share one instance.
     */
    private GradientDrawable createButtonBackground(String solidColorRscId, String strokeColorRscId) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId(solidColorRscId));
        drawable.setCornerRadius(Utils.dip2px(this, 105.0F));
        drawable.setStroke(Utils.dip2px(this, 1.0F), SkinEngineManager.getInstance().getColorByRscId(strokeColorRscId));
        return drawable;
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRootStatement);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        descText.setTextColorRscID("sys_font_color");
        // The same resource ID is passed for fill and border, so the border takes the fill colour.
        subscribeButton.setBackground(createButtonBackground("sys_comment_btn_bg_color", "sys_comment_btn_bg_color"));
        subscribeButton.setTextColorRscID("sys_comment_btn_font_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_estatement_tosubscribe;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (null != mvHeaderControl) {
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(mvFunctionCode);
            // Falls back to an empty label ID when no function info is active for mvFunctionCode
            // or its label ID is null or empty; the title then comes from getLabelString("").
            String lblId = functionInfo != null
                    && Utils.isNullOrEmpty(functionInfo.getLabelID()) == false ? functionInfo
                    .getLabelID() : "";
            mvHeaderControl.setTitle(getLabelString(lblId));
        }
        descText = (ttlTextView) findViewById(R.id.txtDesc);
        subscribeButton = (ttlTextView) findViewById(R.id.btnSubscribe);
        // Must run after the two assignments above because it dereferences descText and
        // subscribeButton.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The activity itself is the listener; clicks are told apart by view ID in onClickEvent.
        subscribeButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int id = v.getId();
        if (id == R.id.btnSubscribe) {
            // Start function 470002 with the subscription enabled
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(EStmSubcribeType.Enable);

            startActivity("470002", argument);
            // finish removes this screen, so going back from function 470002 does not return here.
            finish();
        }
    }
}
