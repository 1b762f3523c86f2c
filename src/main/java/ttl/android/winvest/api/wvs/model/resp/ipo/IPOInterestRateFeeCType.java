/*
 * Binds each interestRateFeeList element to the fields inherited from
 * IPOMarginFinancingDetailCType, under either the default namespace or the ns2 prefix, which share
 * one URI.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(strict = false, name = "interestRateFeeList")
public class IPOInterestRateFeeCType extends IPOMarginFinancingDetailCType {

    private static final long serialVersionUID = -5868830054436702525L;

}
