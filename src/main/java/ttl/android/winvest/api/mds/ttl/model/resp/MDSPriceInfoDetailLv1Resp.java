package ttl.android.winvest.api.mds.ttl.model.resp;

/**
 * Response Object for LV1 Real time
 */
public class MDSPriceInfoDetailLv1Resp extends MDSPriceInfoDetailResp
{
}
