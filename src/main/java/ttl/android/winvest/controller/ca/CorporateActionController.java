/*
 * Builds corporate-action requests from the caller's arguments plus the logged-in CIF and trading
 * client ID, queues them through ServletFactoryManager under the WVSMobileCaAction services
 * (Enquiry, Details, Input, Confirm), and passes successful responses to CorporateActionView. Each
 * public method calls mvView.beforeSubmit() before building its request. Each success callback
 * runs onResponseHandle, checks the status with WinvestServicesValidatorManager, hands the typed
 * response to a view method and calls mvView.afterSubmit(result). The methods share no state of
 * their own beyond the view and the inherited channel and preference fields.
 */
package ttl.android.winvest.controller.ca;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.ca.CorporateActionEnquiryResp;
import ttl.android.winvest.model.req.ca.CorporateActionReq;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.runtime.LoginManager;

public class CorporateActionController extends ViewController<CorporateActionView> {
    public CorporateActionController(CorporateActionView mvView) {
        super(mvView);
    }

   /**
    * Requests the full details of one entitlement for the current client. marketID must be
    * non-null because getCode() is called on it. On a success status the response goes to
    * getCorporateDetaiView, and afterSubmit follows in every success callback.
    */
   public void getCorporateActionDetails(String entitlementId, String eventType, String refId,String action,MarketID marketID){
       String cif;
       String clientId;
       // Pairs with the afterSubmit call in the callback, so the view sees a start and an end for
       // this request.
       mvView.beforeSubmit();
       CorporateActionReq req = new CorporateActionReq();
       // The CIF and the trading client ID both come from the login session on mvDefaultChannel,
       // not from the caller.
       cif = LoginManager.Instance(mvDefaultChannel).getCIF();
       clientId = LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false);
       req.setCIF(cif);
       req.setClientID(clientId);
       req.setEntitlementID(entitlementId);
       req.setEventType(eventType);
       req.setRefID(refId);
       req.setAction(action);
       req.setMarketCode(marketID.getCode());
       req.setLanguage(mvWinvestPreferenceManager.getLanguage());
       // "N" is the only difference from getCorporateActionPDFDetails, which sends "Y" to the same
       // service.
       req.setShowcountOnly("N");

       ServletFactoryManager.getInstance().enqueue("WVSMobileCaActionDetails", req, new RequestCallback() {
           @Override
           protected void onSuccess(UIModelBase result) {
               CorporateActionDetailsResp response = (CorporateActionDetailsResp) onResponseHandle(result);
               if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                   mvView.getCorporateDetaiView(response);

               }
               mvView.afterSubmit(result);
           }
       });

    }

    /**
     * Same request as getCorporateActionDetails except ShowcountOnly is "Y". The response goes to
     * the same getCorporateDetaiView method, so the view cannot tell which of the two methods made
     * the call.
     */
    public void getCorporateActionPDFDetails(String entitlementId, String eventType, String refId,String action,MarketID marketID){
        String cif;
        String clientId;
        mvView.beforeSubmit();
        CorporateActionReq req = new CorporateActionReq();
        cif = LoginManager.Instance(mvDefaultChannel).getCIF();
        clientId = LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false);
        req.setCIF(cif);
        req.setClientID(clientId);
        req.setEntitlementID(entitlementId);
        req.setEventType(eventType);
        req.setRefID(refId);
        req.setAction(action);
        req.setMarketCode(marketID.getCode());
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setShowcountOnly("Y");
        ServletFactoryManager.getInstance().enqueue("WVSMobileCaActionDetails", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                CorporateActionDetailsResp response = (CorporateActionDetailsResp) onResponseHandle(result);
                            if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                    mvView.getCorporateDetaiView(response);

                }
                mvView.afterSubmit(result);
            }
        });

    }

  /**
   * Sends a caller-built request to the Input service after overwriting its CIF and client ID with
   * the session values, so any values the caller set there are replaced.
   */
  public void getCorporateActionProceed(CorporateActionReq request ){
      mvView.beforeSubmit();
      request.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
      request.setClientID(LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false));
      ServletFactoryManager.getInstance().enqueue("WVSMobileCaActionInput", request, new RequestCallback() {
          @Override
          protected void onSuccess(UIModelBase result) {
              onResponseHandle(result);
              // Here afterSubmit runs before the input view receives the response, unlike the
              // details and confirm callbacks, where it runs after.
              mvView.afterSubmit(result);
              if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
                  CorporateActionDetailsResp response = (CorporateActionDetailsResp) result;
                  mvView.getCorPorateInputView(response);
              }
          }
      });
  }

    /**
     * Convenience overload that passes a null currency, so the request carries no selected
     * dividend currency.
     */
    public void getCorporateActionConfirm(String entitlementId, MarketID marketCode, String eventType, String refId, String inputField, String action, String contact, String wholyHoldingFlag, String bookCloseShare, String excessAppli, String stockSelection) {
        getCorporateActionConfirm(entitlementId, marketCode, eventType, refId, inputField, action, contact
                , wholyHoldingFlag, bookCloseShare, excessAppli, stockSelection, null);
    }


    /**
     * Builds and sends the final confirmation. The client ID comes from the ServerChannel.Stock
     * session, while the CIF comes from mvDefaultChannel. inputField is sent as the request's
     * password and stockSelection as the exercise quantity.
     */
    public void getCorporateActionConfirm(String entitlementId, MarketID marketCode, String eventType, String refId, String inputField, String action, String contact, String wholyHoldingFlag, String bookCloseShare, String excessAppli, String stockSelection, CurrencyCategory requestedCurrency){

        mvView.beforeSubmit();
        CorporateActionReq req = new CorporateActionReq();
        req.setMarketCode(marketCode.getCode());
        req.setClientID(LoginManager.Instance(ServerChannel.Stock).getCurrentTradingClientID(false));
        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        req.setEntitlementID(entitlementId);
        req.setEventType(eventType);
        req.setRefID(refId);
        req.setAction(action);
        req.setPassword(inputField);
        req.setExerciseQty(stockSelection);
        req.setContactNumber(contact);
        req.setExcessQty(excessAppli);
        req.setWhollyInStockFlag(wholyHoldingFlag);
        req.setBookCloseQtyInScrip(bookCloseShare);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());

        // The currency is set only when given. For example, a call through the eleven-argument
        // overload passes null, so this branch is skipped.
        if(requestedCurrency!=null){
            req.setSelectedDividendCurrency(requestedCurrency.getCode());
        }

        ServletFactoryManager.getInstance().enqueue("WVSMobileCaActionConfirm", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                onResponseHandle(result);

                // The cast runs only after a success status, so a failed result of another type
                // never reaches it.
                if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
                    CorporateActionDetailsResp response = (CorporateActionDetailsResp) result;
                    mvView.getCorporateConfirmView(response);}
                mvView.afterSubmit(result);
            }
        });
    }

    /**
     * Confirm variant for a request the caller has already filled in. Only CIF and client ID are
     * overwritten here, both from mvDefaultChannel.
     */
    public void getCorporateActionConfirm(CorporateActionReq req  ){
        mvView.beforeSubmit();

        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        req.setClientID(LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false));

        ServletFactoryManager.getInstance().enqueue("WVSMobileCaActionConfirm", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                onResponseHandle(result);

                if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
                    CorporateActionDetailsResp response = (CorporateActionDetailsResp) result;
                    mvView.getCorporateConfirmView(response);
                }
                mvView.afterSubmit(result);
            }
        });
    }

    /**
     * Delegates with a null currency. In the full overload, action moves to the last position,
     * after the currency.
     */
    public void getCorporateActionInput(String entitlementId, MarketID marketCode, String eventType, String refId, String contact, String wholyHoldingFlag, String bookCloseShare, String excessAppli, String stockSelection, String action) {
        getCorporateActionInput( entitlementId,marketCode,  eventType,  refId,  contact,  wholyHoldingFlag,  bookCloseShare,  excessAppli,  stockSelection,  null,  action);
    }
    /**
     * Builds the Input-service request from separate fields, with the same field mapping as the
     * confirm builder minus password and language. Both the CIF and the client ID come from
     * mvDefaultChannel.
     */
    public void getCorporateActionInput(String entitlementId, MarketID marketCode, String eventType, String refId, String contact, String wholyHoldingFlag, String bookCloseShare, String excessAppli, String stockSelection, CurrencyCategory requestedCurrency, String action){
        mvView.beforeSubmit();
        CorporateActionReq req = new CorporateActionReq();
        req.setEntitlementID(entitlementId);
        req.setMarketCode(marketCode.getCode());
        req.setEventType(eventType);
        req.setRefID(refId);
        req.setClientID(LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false));
        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        req.setExerciseQty(stockSelection);
        req.setContactNumber(contact);
        req.setExcessQty(excessAppli);
        req.setWhollyInStockFlag(wholyHoldingFlag);
        req.setBookCloseQtyInScrip(bookCloseShare);
        req.setAction(action);

        if(requestedCurrency!=null){
            req.setSelectedDividendCurrency(requestedCurrency.getCode());
        }


        ServletFactoryManager.getInstance().enqueue("WVSMobileCaActionInput", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                onResponseHandle(result);
                // As in getCorporateActionProceed, afterSubmit is called before
                // getCorPorateInputView.
                mvView.afterSubmit(result);
                if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
                    CorporateActionDetailsResp response = (CorporateActionDetailsResp) result;
                    mvView.getCorPorateInputView(response);

                }
            }
        });


    }

    /**
     * Asks for the client's list of corporate actions with action "LIST". The request sets no
     * entitlement, market or language fields.
     */
    public void getCorporateListEnquiry(){
        mvView.beforeSubmit();
        CorporateActionReq req = new CorporateActionReq();
        req.setAction("LIST");
        req.setClientID(LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false));
        req.setShowcountOnly("N");
        req.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());

        ServletFactoryManager.getInstance().enqueue("WVSMobileCaActionEnquiry", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                onResponseHandle(result);
                if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
                    // Guards the cast and the getCorporateActionList() call against a null result
                    // that still passed the status check.
                    if(result!=null){
                        CorporateActionEnquiryResp response = (CorporateActionEnquiryResp) result;
                        mvView.setCorporateActionEnquiry(response.getCorporateActionList());
                        }
                }
                mvView.afterSubmit(result);
            }
        });

    }

}
