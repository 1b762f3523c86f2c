/*
 * Manages notification registration on the stock channel through two servlets.
 * changeNotificationRegInstruction and getActivationCode both send a registration instruction with
 * contact type "E". They differ in reg type, "E" versus "A", and in whether an activation code and
 * a notification list are included. getNotificationRegInstruction queries current registrations
 * and keeps only items of contact type "E". All three call beforeSubmit first and end with
 * afterSubmit on the raw response, passing results to the view only on a success status.
 */
package ttl.android.winvest.controller.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.EServiceView;
import ttl.android.winvest.model.req.admin.NotificationRegInstructionEnqReq;
import ttl.android.winvest.model.req.admin.NotificationRegInstructionReq;
import ttl.android.winvest.model.req.admin.NotificationTypeListLoopReq;
import ttl.android.winvest.model.ui.admin.NotificationLoopItem;
import ttl.android.winvest.model.ui.admin.NotificationRegInstructionEnqResp;
import ttl.android.winvest.model.ui.admin.NotificationRegInstructionResp;

public class EServiceController extends ViewController<EServiceView>
{
    public EServiceController(EServiceView view)
    {
        super(view);
    }

    /**
     * NotificationRegInstructionReq
     * @param notificationList 
     */
    public void changeNotificationRegInstruction(String contactDetail, String activeteCode, List<NotificationTypeListLoopReq> notificationList)
    {
        // Sends reg type "E" with the contact detail, activation code and notification list. The
        // list is passed as given, so its entries decide which notification types the request
        // carries.
        mvView.beforeSubmit();
        NotificationRegInstructionReq req = new NotificationRegInstructionReq();
        req.setContactTypeID("E");
        req.setContactDetail(contactDetail);
        req.setActivationCode(activeteCode);
        req.setRegType("E");
        req.setNotificationTypeList(notificationList);
        
        ServerChannel serverChannel = ServerChannel.Stock;
        ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobileNotificationRegInstructionServlet", req,
                new RequestCallback()
                {
                    @Override
                    protected void onSuccess(UIModelBase uiModelBase)
                    {
                        NotificationRegInstructionResp notificationRegInstructionResp = (NotificationRegInstructionResp) onResponseHandle(uiModelBase);

                        if(WinvestServicesValidatorManager.isSuccessStatus(notificationRegInstructionResp)) {
                            // The view gets the result only on a success status; afterSubmit
                            // receives the raw uiModelBase in every case.
                            mvView.setNotificationSettingResult(notificationRegInstructionResp);
                        }

                        mvView.afterSubmit(uiModelBase);
                    }
                });
    }

    /**
     * NotificationRegInstructionReq
     */
    public void getActivationCode(String contactDetail)
    {
        // Uses the same servlet and contact type as changeNotificationRegInstruction, but with reg
        // type "A" and no activation code or notification list set.
        mvView.beforeSubmit();
        NotificationRegInstructionReq req = new NotificationRegInstructionReq();
        req.setContactTypeID("E");
        req.setContactDetail(contactDetail);
        req.setRegType("A");

        ServerChannel serverChannel = ServerChannel.Stock;
        ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobileNotificationRegInstructionServlet", req,
                new RequestCallback()
                {
                    @Override
                    protected void onSuccess(UIModelBase uiModelBase)
                    {
                        NotificationRegInstructionResp notificationRegInstructionResp = (NotificationRegInstructionResp) onResponseHandle(uiModelBase);

                        if(WinvestServicesValidatorManager.isSuccessStatus(notificationRegInstructionResp)) {
                            mvView.setNotificationSettingResult(notificationRegInstructionResp);
                        }

                        mvView.afterSubmit(uiModelBase);
                    }
                });
    }

    /**
     * NotificationRegInstructionEnqReq
     */
    public void getNotificationRegInstruction()
    {
        mvView.beforeSubmit();
        // No fields are set on the enquiry request before it is queued.
        NotificationRegInstructionEnqReq req = new NotificationRegInstructionEnqReq();

        ServerChannel serverChannel = ServerChannel.Stock;
        ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobileNotificationRegInstructionEnqServlet", req,
                new RequestCallback()
                {
                    @Override
                    protected void onSuccess(UIModelBase uiModelBase)
                    {
                        NotificationRegInstructionEnqResp notificationRegInstructionEnqResp = (NotificationRegInstructionEnqResp) onResponseHandle(uiModelBase);

                        if(WinvestServicesValidatorManager.isSuccessStatus(notificationRegInstructionEnqResp)) {
                            // A null list yields an empty filtered list, and null items or items
                            // with any other contact type ID are dropped. For items typed "E",
                            // "X", "E", the view receives the two "E" items in their original
                            // order.
                            List<NotificationLoopItem> itemList =  notificationRegInstructionEnqResp.getNotificationList();
                            List<NotificationLoopItem> emailItemList = new ArrayList<>();

                            if (itemList != null) {
                                for (NotificationLoopItem item : itemList) {
                                    if (item != null && "E".equals(item.getContactTypeID()))
                                        emailItemList.add(item);
                                }
                            }

                            // The filtered list is set even when empty. On a failed status the
                            // view is not updated, and only afterSubmit runs.
                            mvView.setNotificationRegInstructionEnq(emailItemList);
                        }

                        mvView.afterSubmit(uiModelBase);
                    }
                });
    }

}
