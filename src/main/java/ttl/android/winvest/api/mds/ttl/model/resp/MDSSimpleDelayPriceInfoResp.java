/*
 * Adds no fields; it exists only to carry the Jackson type name below.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("SIMPLE_PRICE_DELAY")
public class MDSSimpleDelayPriceInfoResp extends MDSSimplePriceInfoResp {
}
