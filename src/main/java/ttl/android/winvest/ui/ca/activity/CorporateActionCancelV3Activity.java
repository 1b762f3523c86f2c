/*
 * Reuses the confirm screen to cancel a corporate action instruction. initData sets the detail
 * action to "DELETE_ENQUIRE" and requests details for the inherited mvCorporateActionLoop. A
 * pull-to-refresh through putUploadData repeats that request. The complete button sends a
 * "DELETE_CONFIRM" request. The controller reports back through the CorporateActionView methods.
 * getCorporateDetaiView fills the preview with the returned details. getCorporateConfirmView
 * copies loop and response fields into actionInfo, marks it as a cancel, and opens function
 * "700018" with both.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionInfo;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.ui.ca.CorporateActionViewManager;

public class CorporateActionCancelV3Activity extends CorporateActionConfirmV3Activity implements CorporateActionView {

    /**
     * Built at field initialisation with this activity as the view that receives the controller
     * callbacks.
     */
    private CorporateActionController controller = new CorporateActionController(this);

    /**
     * One instance is reused on every confirm callback. Subscription fields are set only when a
     * subscription is present, so values from an earlier response stay otherwise.
     */
    private CorporateActionInfo actionInfo = new CorporateActionInfo();

    /**
     * The input view is not used on the cancel screen.
     */
    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp resp) {

    }

    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp resp) {

        // Event and issue terms come from the response, while the identity of the entitlement
        // comes from the loop the screen was opened with.
        actionInfo.setMvIssueRatioPer(resp.getIssueRatioPer());
        actionInfo.setMvIssueRatioDelivery(resp.getIssueRatioDelivery());
        actionInfo.setMvExpiryDate(resp.getExpiryDate());
        actionInfo.setMvFinalTradedate(resp.getFinalTradedate());
        actionInfo.setEntitlementID(mvCorporateActionLoop.getEntitlementID());
        actionInfo.setRefID(mvCorporateActionLoop.getRefID());
        actionInfo.setEventType(mvCorporateActionLoop.getEventType());
        actionInfo.setEventStatus(mvCorporateActionLoop.getEventStatus());
        actionInfo.setMvInstrumentID(mvCorporateActionLoop.getInstrumentID());
        actionInfo.setInstrumentShortName(mvCorporateActionLoop.getInstrumentName());
        actionInfo.setInstrumentChineseShortName(mvCorporateActionLoop.getCShortName());
        actionInfo.setIssueInstrumentID(resp.getIssueInstrumentID());
        actionInfo.setIssueInstrumentShortName(resp.getIssueInstrumentShortName());
        actionInfo.setIssueInstrumentChineseShortName(resp.getIssueInstrumentChineseShortName());
        // Requires the loop's market ID to be non-null, since getCode is called on it directly.
        actionInfo.setMvMarketID(mvCorporateActionLoop.getMarketID().getCode());
        actionInfo.setWebRemark(resp.getWebRemark());

        // A cancel carries fixed values here: flag "N" and an empty book-close-in-scrip quantity.
        actionInfo.setWollyinStockFlag("N");
        actionInfo.setBookcloseQtyInscrip("");
        actionInfo.setExerciseQty(resp.getExercisableQty());
        actionInfo.setMvChannelCutoffdate(resp.getChannelCutoffdate());
        actionInfo.setMvChannelCutofftime(resp.getChannelCutofftime());
        actionInfo.setBookCloseQty(resp.getBookCloseQty());
        actionInfo.setDividendCurrencyID(resp.getDividendCurrencyID());
        actionInfo.setMvDividendDelivery(resp.getDividendDelivery());
        actionInfo.setMvOfferContent(resp.getOfferContent());
        actionInfo.setMvBookClosedate(resp.getBookClosedate());

        // Subscription details exist only for applied instructions; without them these fields are
        // left as they were.
        CorporateActionSubscription mvsubscription = resp.getSubscription();
        if (mvsubscription != null) {
            actionInfo.setContactNo(mvsubscription.getContactNo());
            actionInfo.setExcessQty(mvsubscription.getExcessQty());
            actionInfo.setHandlingFee(mvsubscription.getHandlingFee());
            actionInfo.setApplicationAmount(mvsubscription.getApplicationAmount());
            actionInfo.setTransactionTime(mvsubscription.getTransactionTime());
            actionInfo.setOrigReinvestQty(mvsubscription.getReinvestQty());
            actionInfo.setCertifiedQty(mvsubscription.getCertifiedQty());
        }
        // Marks the info as a cancel so the next screen can tell it apart from a new instruction.
        actionInfo.setMvCancel(true);

        // The loop goes in the first argument slot and the filled info in the second, the same
        // pair the completion screen reads back.
        ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
        activityLaunchArgument.setArgumentValue(mvCorporateActionLoop);
        activityLaunchArgument.setArgumentValue2(actionInfo);
        startActivity("700018", activityLaunchArgument);
    }

    @Override
    protected void putUploadData() {
        // The parent's upload step runs first, then the details are requested again with the
        // current detailAction.
        super.putUploadData();

        controller.getCorporateActionDetails(mvCorporateActionLoop.getEntitlementID(), mvCorporateActionLoop.getEventType().getCode(),
                mvCorporateActionLoop.getRefID(), detailAction, mvCorporateActionLoop.getMarketID());

        // The refresh indicator is stopped right after the request is issued, not in a response
        // callback.
        finishSwipeRefresh();
    }

    @Override
    public void initData() {
        super.initData();

        // Assigned after super.initData, so this value is the one used here and by later
        // putUploadData calls.
        detailAction = "DELETE_ENQUIRE";
        controller.getCorporateActionDetails(mvCorporateActionLoop.getEntitlementID(), mvCorporateActionLoop.getEventType().getCode(),
                mvCorporateActionLoop.getRefID(), detailAction, mvCorporateActionLoop.getMarketID());

    }

    @Override
    public void findViewById() {
        super.findViewById();

        // Relabels the inherited complete button; changeLanguage refreshes its displayed text from
        // the new label ID.
        mvCompleteButton.setLabelID("label_confirm_cancel");
        mvCompleteButton.changeLanguage();
    }

    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> mycorporateActionList) {


    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void beforeSubmit() {
        // The loading dialog shows during any controller request. afterSubmit hides it whatever
        // the response status.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase mvbase) {
        hideDialog();

    }

    @Override
    public void onClickEvent(View view) {
        // Only the complete button acts here; super.onClickEvent is not called. The confirm call
        // sends "DELETE_CONFIRM" with empty strings and "N" for the fields a cancel does not use.
        if (view.getId() == R.id.btn_complete) {
            controller.getCorporateActionConfirm(mvCorporateActionLoop.getEntitlementID(),
                    mvCorporateActionLoop.getMarketID(),
                    mvCorporateActionLoop.getEventType().getCode(),
                    mvCorporateActionLoop.getRefID(),
                    "", "DELETE_CONFIRM",
                    "", "N", "", "", "");
        }

    }


    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp resp) {

        // The transaction time is shown only when the response has a subscription. The preview is
        // still filled through the view manager, even for a null response.
        if (resp != null) {
            CorporateActionSubscription CorSub = resp.getSubscription();
            if (CorSub != null) {
                mvTxtDate.setText(CorSub.getTransactionTime());
            }
        }
        CorporateActionViewManager.getInstance().fetchItemData(mvFunctionCode, mvOrderPreview, resp);
    }
}
