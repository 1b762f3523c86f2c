/*
 * Adds no fields; its role is the distinct Jackson type name below.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("SIMPLE_PRICE_INFO")
public class MDSSimpleSnapshotPriceInfoResp extends MDSSimplePriceInfoResp
{
}
