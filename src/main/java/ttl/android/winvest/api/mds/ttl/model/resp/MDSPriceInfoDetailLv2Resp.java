package ttl.android.winvest.api.mds.ttl.model.resp;

/**
 * Response Object for LV2 Real time
 */
public class MDSPriceInfoDetailLv2Resp extends MDSPriceInfoDetailResp
{
}
