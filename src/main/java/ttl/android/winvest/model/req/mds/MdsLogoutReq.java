package ttl.android.winvest.model.req.mds;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS module request to logout market data server
 */
public class MdsLogoutReq extends UIReqBaseModel {

}
