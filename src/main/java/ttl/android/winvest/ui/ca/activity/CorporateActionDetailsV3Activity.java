/*
 * Shows one corporate action passed in from the previous screen and offers deal, modify or cancel
 * buttons depending on its command, its event type and two company properties. findViewById binds
 * and themes the views, initData picks the visible buttons and the enquiry type, fills the order
 * preview and requests the details. The controller answers through getCorporateDetaiView, which
 * fills the header fields and the preview. The enquiry type chosen in initData is held in a field
 * and reused by every later request, including swipe refresh. A button click forwards the same
 * corporate action to a follow-up activity with a mode string.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.custom_control.scrollItem.trade.TradeOrderPreview;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ca.CorporateActionViewManager;

public class CorporateActionDetailsV3Activity extends BaseNewActivity implements
        CorporateActionView {

    /**
     * Read once when the instance is created; for command B it decides whether the cancel button
     * may show at all.
     */
    private final boolean                 cancelAmendEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty( "CorporateCancelAmendEnable" );

    private final CorporateActionController controller        = new CorporateActionController(this);
    private CorporateActionLoop             corporateActionLoop;
    /**
     * One of "AMEND_ENQUIRE", "CREATE_ENQUIRE" or "ENQUIRE" once initData has run with a passed
     * corporate action, otherwise null.
     */
    private String                        enquiryType;

    private ttlTextView symbolNameText;
    private ttlTextView currencyText;
    private ttlTextView perShareText;
    private ttlTextView perShareTipText;
    private ttlTextView dealText;
    private ttlTextView modifyText;
    private ttlTextView cancelText;
    private ttlTextView divider;
    private ttlImageView marketIcon;

    private TradeOrderPreview orderPreview;

    public CorporateActionDetailsV3Activity() {
        super(true);
    }

    /**
     * Cancel and modify get the same three-state background, so pressed, normal and disabled look
     * alike on both buttons.
     */
    private void applyTheme() {
        symbolNameText.setTextColorRscID( "sys_value_text_font_color" );

        currencyText.setTextColorRscID( "sys_value_text_font_color" );
        perShareText.setTextColorRscID( "sys_value_text_font_color" );
        perShareTipText.setTextColorRscID( "sys_label_text_font_color" );
        cancelText.setText(getLabelString( "label_cancellation" ));
        cancelText.setTextColorRscID("sys_value_button_text_font_color");
        cancelText.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[]{
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_label_text_font_color").setRadius(12).setAlpha(10),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_value_button_bg_color").setStrokeColor("sys_value_button_bg_color").setRadius(12),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_value_text_font_color").setRadius(12).setAlpha(10)
                }));

        modifyText.setText(getLabelString("change"));
        modifyText.setTextColorRscID("sys_value_button_text_font_color");
        modifyText.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[]{
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_label_text_font_color").setRadius(12).setAlpha(10),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_value_button_bg_color").setStrokeColor("sys_value_button_bg_color").setRadius(12),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_value_text_font_color").setRadius(12).setAlpha(10)
        }));

        dealText.setBackgroundDrawableResID( "bg_btn_reply" );
        dealText.setTextColorRscID( "text_font_color_reply" );

        divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById( R.id.rootLayout );
        rootLayout.setBackgroundColorRscID( "sys_section_bg_color" );

        // Runs after all colours and labels are set so the root layout re-applies them to its
        // children.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    //Get CA details
    private void fetchDetails() {
        // Sends the current enquiryType, so it must not run before initData has settled that
        // value. Swipe refresh calls it again with whatever value is held then. Without a passed
        // corporate action there is nothing to ask for.
        if (corporateActionLoop != null) {
            controller.getCorporateActionDetails(corporateActionLoop.getEntitlementID(),
                    corporateActionLoop.getEventType().getCode(), corporateActionLoop.getRefID(),
                    enquiryType, corporateActionLoop.getMarketID());
        }
    }

    /**
     * Hides the loading dialog whatever the response status, pairing with the dialog shown in
     * beforeSubmit.
     */
    @Override
    public void afterSubmit(UIModelBase response) {
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    /**
     * Binds every view that initData, applyTheme and setListener use later, so it must run before
     * any of them.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        mvHeaderControl.setTitle("");

        symbolNameText = (ttlTextView)findViewById(R.id.txtSymbolName);
        orderPreview = (TradeOrderPreview)findViewById(R.id.orderPreview);

        this.modifyText = (ttlTextView) findViewById(R.id.txtModify);
        this.cancelText = (ttlTextView) findViewById(R.id.txtCancel);
        this.dealText = (ttlTextView) findViewById(R.id.txtDeal);

        this.currencyText = (ttlTextView) findViewById(R.id.txtCurrency);
        this.perShareText = (ttlTextView) findViewById(R.id.txtPerShare);
        this.perShareTipText = (ttlTextView) findViewById(R.id.txtPerShareTip);

        this.marketIcon = (ttlImageView) findViewById(R.id.lvIconMarket);
        this.divider = (ttlTextView)findViewById(R.id.divider);

        initSwipeRefreshLayout();
        applyTheme();
    }

    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp resp) {

    }

    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp detailsResp) {

    }

    /**
     * Does nothing for a null response. The view manager fills the order preview first, and only
     * then are currency, per-share content and tip tag read back from it. The tip tag is a label
     * key shown in parentheses, and when it is empty the tip text keeps whatever it held before.
     */
    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp response) {
        if(null != response){
            MarketID market = MarketID.getMarketIDbyName(response.getMarketID());
            this.marketIcon.setImageDrawable(MarketIDExchange.getMarketDrawable(market));
            this.symbolNameText.setText(String.format("%s %s", response.getInstrumentID(), response.getInstrumentName()));
            CorporateActionViewManager.getInstance().fetchItemData(this.enquiryType,this.orderPreview,response);
            this.currencyText.setText(CorporateActionViewManager.getInstance().getCurrency());
            this.perShareText.setText(CorporateActionViewManager.getInstance().getContent());
            if (!Utils.isNullOrEmpty(CorporateActionViewManager.getInstance().getTipTag())) {
                this.perShareTipText.setText(String.format("(%s)",getLabelString(CorporateActionViewManager.getInstance().getTipTag())));
            }
        }
    }

    /**
     * Needs the views bound in findViewById. Without a CorporateActionLoop argument no button
     * state changes and enquiryType stays null.
     */
    @Override
    public void initData() {
        super.initData();
        if (this.mvArgumentValue != null &&
                this.mvArgumentValue.getArgumentValue() instanceof CorporateActionLoop) {
            //The corporate action object got from the previous screen.
            this.corporateActionLoop = (CorporateActionLoop) this.mvArgumentValue.getArgumentValue();

            // Example: command B with cancelAmendEnabled true and a ScripOption event leaves
            // modify visible, hides cancel and deal, and sets "AMEND_ENQUIRE". Command A shows
            // only the deal button.
            switch (this.corporateActionLoop.getCommand()){
                case B:
                    dealText.setVisibility(View.GONE);
                    modifyText.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.VISIBLE);
                    //If cancelling or amending is enabled in the company properties.
                    if(cancelAmendEnabled){
                        if(EventType.ScripOption ==  this.corporateActionLoop.getEventType() ){
                            //Scrip Options only support amending, not cancelling.
                            cancelText.setVisibility(View.GONE);
                        }
                    }else{
                        cancelText.setVisibility(View.GONE);
                    }
                    this.enquiryType = "AMEND_ENQUIRE";
                    break;
                case A:
                    dealText.setText(getLabelString( "label_deal" ));
                    dealText.setVisibility(View.VISIBLE);
                    modifyText.setVisibility(View.GONE);
                    cancelText.setVisibility(View.GONE);
                    this.enquiryType = "CREATE_ENQUIRE";
                    break;
                default:
                    dealText.setText(getLabelString( "label_confirm" ));
                    dealText.setVisibility(View.GONE);
                    modifyText.setVisibility(View.GONE);
                    this.enquiryType = "ENQUIRE";
                    cancelText.setVisibility(View.GONE);
                    break;
            }

            //NL and DB events can't be dealt or modified here
            if (corporateActionLoop.getEventType() == EventType.NL
                    || corporateActionLoop.getEventType() == EventType.DB){
                dealText.setVisibility(View.GONE);
                modifyText.setVisibility(View.GONE);
            }

            //if the API is available.
            if((boolean)WinvestConfig.getInstance().getCompanyProperty("SupportCAShareholdersEquityListApiEnableToCancelAmend")){
                cancelText.setVisibility(corporateActionLoop.isEnableCancel() ?
                        View.VISIBLE : View.GONE);
                modifyText.setVisibility(corporateActionLoop.isEnableModify() ?
                        View.VISIBLE : View.GONE);
                this.enquiryType = corporateActionLoop.isEnableModify() ? "AMEND_ENQUIRE" : this.enquiryType;
            }

            // The preview rows are built from the final enquiry type, so this must follow every
            // step that can change it.
            CorporateActionViewManager.getInstance().generateView(this.enquiryType,this.orderPreview,this.corporateActionLoop);
            // Fills the rows from the passed loop at once, before the details response arrives;
            // the later response refills the preview through the view manager.
            orderPreview.fetchItemData("market_title", MarketIDExchange.getMarketStockName(corporateActionLoop.getMarketID()));
            orderPreview.fetchItemData("label_symbolName", String.format("%s %s",
                    corporateActionLoop.getInstrumentID(),corporateActionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
            orderPreview.fetchItemData("label_ca_matter",getLabelString(corporateActionLoop.getEventType().getLabelID()));
        }

        // Called outside the argument check, but fetchDetails itself skips the request when no
        // loop was passed.
        fetchDetails();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_corporate_action_details_v3;
    }

    /**
     * Deal and modify send their mode in the second argument value and open "700017". Cancel sends
     * "DELETE_INPUT" in the third argument value and opens "700020". If no loop was passed, the
     * argument carries null.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent( view );

        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentValue(this.corporateActionLoop);

        if (view.getId() == R.id.txtDeal) {
            launchArgument.setArgumentValue( this.corporateActionLoop );
            launchArgument.setArgumentValue2( "CREATE_INPUT" );
            startActivity( "700017", launchArgument );
        }
        if(view.getId() == R.id.txtModify){
            launchArgument.setArgumentValue( this.corporateActionLoop );
            launchArgument.setArgumentValue2( "AMEND_INPUT" );
            startActivity( "700017", launchArgument );
        }
        if (view.getId() == R.id.txtCancel) {
            launchArgument.setArgumentValue( this.corporateActionLoop );
            launchArgument.setArgumentValue3( "DELETE_INPUT" );
            startActivity( "700020" , launchArgument );
        }
    }

    /**
     * Swipe refresh re-sends the request with the held enquiry type and ends the spinner right
     * after sending, without waiting for the response.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();
        fetchDetails();
        finishSwipeRefresh();
    }

    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> loopList) {
    }

    /**
     * Only the three action buttons get click handling; the base class listeners are kept by
     * calling super first.
     */
    @Override
    public void setListener() {
        super.setListener();

        modifyText.setOnClickListener( this );
        cancelText.setOnClickListener( this );
        dealText.setOnClickListener( this );
    }
}
