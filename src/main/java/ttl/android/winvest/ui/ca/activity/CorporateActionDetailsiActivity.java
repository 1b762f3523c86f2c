/*
 * Shows a corporate action with the logged-in account's name and ID, a detail view chosen for that
 * action, and one apply button. initData reads the passed action, builds the detail view, picks
 * the enquiry type from the command and the cancel/amend company property, and requests the
 * details. The controller answers through getCorporateDetaiView, which hands the response to the
 * detail view. The apply button's label, visibility and target screen all follow the same command
 * and property, and tapping the detail row opens a separate detail activity.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ca.details.AbsCorporateActionView;

public class CorporateActionDetailsiActivity extends BaseNewActivity implements CorporateActionView {

    private ttlTextView accountNameText;
    private ttlTextView accountText;

    private AbsCorporateActionView detailView;
    private ttlLinearLayout detailLayout;
    private ttlRelativeLayout actionDetailLayout;
    private ttlButton applyButton;
    private CorporateActionLoop actionLoop;
    /**
     * Stays "ENQUIRE" when initData finds no action; swipe refresh reuses whatever value initData
     * left here.
     */
    private String enquiryType = "ENQUIRE";
    private CorporateActionDetailsResp detailsResp = null;
    private CorporateActionController controller;
    /**
     * The default true is always replaced in the constructor by the company property.
     */
    private boolean cancelAmendEnable = true;

    public CorporateActionDetailsiActivity() {
        super( true );

        this.mvRootLayoutID = R.id.rootLayout;
        this.controller = new CorporateActionController(this);
        cancelAmendEnable = (Boolean)WinvestConfig.getInstance().getCompanyProperty("CorporateCancelAmendEnable");
    }

    /**
     * Removing all views first means a second call replaces the detail view instead of stacking
     * another one. If creating the view throws, the error is logged and detailView keeps its
     * earlier value, null on the first call, so later responses are then not shown.
     */
    private void addDetailView(){
        if(this.actionLoop == null){
            return ;
        }
        try{
            detailLayout.removeAllViews();
            detailView =  AbsCorporateActionView.getDetailView(this,this.actionLoop);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            detailView.setLayoutParams(params);
            detailLayout.addView(detailView);
        }catch (Exception e){
            e.printStackTrace();
            Logr.e("#####corporate action detail create view error:" + e.getMessage());
        }
    }

    private void applyTheme(){
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById( R.id.rootLayout );
        rootLayout.setBackgroundColorRscID( "sys_section_bg_color" );

        ((ttlTextView)findViewById( R.id.txtAccountNameLabel)).setTextColorRscID("sys_font_color");
        this.accountNameText.setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById( R.id.txtAccountLabel)).setTextColorRscID("sys_font_color");
        this.accountText.setTextColorRscID("sys_font_color");

        ((ttlTextView)findViewById( R.id.divider1 )).setBackgroundColorRscID( "sys_separate_bg_color" );
        ((ttlTextView)findViewById( R.id.divier2)).setBackgroundColorRscID("sys_separate_bg_color" );

        ((ttlTextView)findViewById( R.id.txtDetails)).setTextColorRscID("sys_font_color");
        ((ttlImageView) findViewById( R.id.imgDetails)).setDrawableRscID("icon_more");

        applyButton.setTextColorRscID("sys_comment_btn_font_color" );
        applyButton.setBackgroundDrawableResID( "bg_btn_radius_theme" );
        applyButton.setText(getLabelString("label_submit"));

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Hides the dialog only on a non-success status; on success it stays up until
     * getCorporateDetaiView hides it.
     */
    @Override
    public void afterSubmit(UIModelBase response) {
        if(response != null){
            if(response.getResponseStatus() != ResponseStatus.Success){
                hideDialog();
            }
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        this.mvHeaderControl.setTitle(getLabelString( "label_ca_detail" ));

        this.accountNameText = (ttlTextView)findViewById( R.id.txtAccountName);
        this.accountText     = (ttlTextView)findViewById( R.id.txtAccount);
        this.detailLayout =  (ttlLinearLayout)findViewById( R.id.detailLayout);
        this.actionDetailLayout = (ttlRelativeLayout)findViewById( R.id.corporateActionDetailLayout );
        this.applyButton = (ttlButton)findViewById( R.id.btnApply );

        initSwipeRefreshLayout();
        applyTheme();
    }

    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp resp) {

    }

    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp resp) {

    }

    /**
     * Keeps the response, which may be null, and passes it on only if a detail view was built.
     */
    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp resp) {
        hideDialog();
        detailsResp = resp;
        if(detailView != null){
            detailView.setDataDetailView(this.actionLoop,this.detailsResp);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Assumes a launch argument is present; the loop itself may be null, and addDetailView and
        // the early return below handle that.
        this.actionLoop = (CorporateActionLoop)this.mvArgumentValue.getArgumentValue();
        String accountName = LoginManager.Instance(this.mvAppInstance.getDefaultChannel()).getClientName();
        String account     = LoginManager.Instance(this.mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true);
        this.accountNameText.setText(accountName);
        this.accountText.setText(account);

        addDetailView();
        if(actionLoop == null){
            return ;
        }

        // Example: command B with the property off gives "ENQUIRE" and hides the apply button
        // below; with it on, "AMEND_ENQUIRE" and the button is relabelled "change".
        if(actionLoop.getCommand() == EventCommand.A){
            enquiryType = "CREATE_ENQUIRE";
        }else if (actionLoop.getCommand() == EventCommand.B){
            enquiryType = cancelAmendEnable ? "AMEND_ENQUIRE" : "ENQUIRE";
        }else{
            enquiryType = "ENQUIRE";
        }

        controller.getCorporateActionDetails(actionLoop.getEntitlementID(), actionLoop.getEventType().getCode(),
                actionLoop.getRefID(), enquiryType, actionLoop.getMarketID());
        // NL and DB events hide the apply button whatever the command.
        if (actionLoop.getEventType() == EventType.NL
                || actionLoop.getEventType() == EventType.DB){
            this.applyButton.setVisibility(View.GONE);
        }

        if(String.valueOf(actionLoop.getCommand()).equals("B")){
            if(cancelAmendEnable){
                this.applyButton.setText(getLabelString("change"));
            }else{
                this.applyButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_iactivity_corporate_action_details;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // Command A opens "700017". Command B opens "700016" only when cancel/amend is enabled.
        // Every other case returns through finishAllExceptMainPage to "700001" with an empty
        // argument.
        if(v.getId() == R.id.btnApply){
            //Proceed according to the event command
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
            launchArgument.setArgumentValue(actionLoop);
            if(this.actionLoop.getCommand() == EventCommand.A){
                startActivity("700017", launchArgument);
            }else if(this.actionLoop.getCommand() == EventCommand.B){
                if(cancelAmendEnable){
                    startActivity("700016", launchArgument);
                }else{
                    finishAllExceptMainPage("700001", new ActivityLaunchArgument());
                }
            }else{
                finishAllExceptMainPage("700001", new ActivityLaunchArgument());
            }
        }else if(v.getId() == R.id.corporateActionDetailLayout){
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(actionLoop);
            argument.setArgumentValue2(getLabelString("label_corporate_action_detail"));
            startActivity("700023",argument);
        }
    }

    /**
     * Repeats the details request with the enquiry type set in initData and ends the refresh
     * spinner right after sending it.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();
        if(actionLoop != null)
            controller.getCorporateActionDetails(actionLoop.getEntitlementID(), actionLoop.getEventType().getCode(),
                    actionLoop.getRefID(), enquiryType, actionLoop.getMarketID());
        finishSwipeRefresh();
    }

    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> corporateActionLoopList) {

    }

    @Override
    public void setListener() {
        super.setListener();
        this.actionDetailLayout.setOnClickListener(this);
        this.applyButton.setOnClickListener(this);
    }
}
