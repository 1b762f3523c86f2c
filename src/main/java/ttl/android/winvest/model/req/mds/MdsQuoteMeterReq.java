package ttl.android.winvest.model.req.mds;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS module request for query quote meter
 */
public class MdsQuoteMeterReq extends UIReqBaseModel {

}
