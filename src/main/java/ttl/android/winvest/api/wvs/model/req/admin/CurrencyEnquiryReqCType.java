/*
 * Maps a CurrencyEnquiryReq_CType XML request: a currency ID plus a set of deposit and withdrawal
 * channel flags, each an optional String element in the service namespace. The class declares no
 * getters, setters or constructor, and its fields are private. They can therefore only be filled
 * or read through reflection, which is how Simple XML reads and writes the element.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "CurrencyEnquiryReq_CType", strict = false)
public class CurrencyEnquiryReqCType extends BaseRequsetCType {

    private static final long serialVersionUID = -1463314541224862L;

    /**
     * Each XML name is the Java field name with a lowercase first letter, spelling included, as in
     * clientDepositeDDiFlag and the clientWithdrwal prefix. The element name, not the field name,
     * is what goes on the wire, so renaming a field alone leaves the XML unchanged. The flags are
     * plain Strings, and no value format is enforced here.
     */
    @Element(name = "clientDepositNorthBoundFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientDepositNorthBoundFlag;

    @Element(name = "clientDepositOtherDepositMethodsFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientDepositOtherDepositMethodsFlag;

    @Element(name = "clientDepositSameBankTransferFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientDepositSameBankTransferFlag;

    @Element(name = "clientDepositSouthBoundFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientDepositSouthBoundFlag;

    @Element(name = "clientDepositeDDiFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientDepositeDDiFlag;

    @Element(name = "clientWithdrwalChequeBookFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientWithdrwalChequeBookFlag;

    @Element(name = "clientWithdrwalNorthBoundFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientWithdrwalNorthBoundFlag;

    @Element(name = "clientWithdrwalOvernightCrossLocalBankTransferFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientWithdrwalOvernightCrossLocalBankTransferFlag;

    @Element(name = "clientWithdrwalRealTimeCrossLocalBankTransferFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientWithdrwalRealTimeCrossLocalBankTransferFlag;

    @Element(name = "clientWithdrwalSameBankTransferFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientWithdrwalSameBankTransferFlag;

    @Element(name = "clientWithdrwalSouthBoundFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientWithdrwalSouthBoundFlag;

    @Element(name = "clientWithdrwalTTFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientWithdrwalTTFlag;

    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;
}
