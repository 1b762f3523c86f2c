/*
 * Adds no fields or methods; everything it carries comes from UIReqBaseModel.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class NotificationRegInstructionEnqReq extends UIReqBaseModel {

}
