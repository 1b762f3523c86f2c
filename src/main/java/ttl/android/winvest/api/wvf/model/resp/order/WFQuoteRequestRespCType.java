/*
 * Quote-request reply adding nothing to the base response fields it inherits.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFQuoteRequestRespCType extends WFBaseResponseCType {
}
