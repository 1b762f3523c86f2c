/*
 * Binds each fixedChargeList element to the fields inherited from IPOMarginFinancingDetailCType,
 * under the default namespace or the ns2 prefix, which share one URI.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(strict = false, name = "fixedChargeList")
public class IPOFixedChargeDetailCType extends IPOMarginFinancingDetailCType {

    private static final long serialVersionUID = 4199870667270887150L;

}
