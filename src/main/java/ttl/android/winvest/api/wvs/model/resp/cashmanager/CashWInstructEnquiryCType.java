/*
 * One cash withdrawal instruction record, named cashWithdrawInstructionList in XML, whose fields
 * and accessors are all inherited from BaseCashInstructEnquiryCType.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "cashWithdrawInstructionList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(reference = "http://ws.itrade.com/", prefix = "ns2") })
public class CashWInstructEnquiryCType extends BaseCashInstructEnquiryCType {
}
