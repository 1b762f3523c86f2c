/*
 * Builds a "queryAccountDetails" web-service call and turns the reply into a UI-side
 * QueryAccountDetailsResp. The constructor fills one QueryAccountDetailsReqCType with the channel
 * ID, client ID and trading account sequence. When the caller leaves the client ID or sequence
 * blank, it uses the current trading client and account instead. executeImpl sends that request
 * synchronously and enqueueImpl sends it asynchronously with a callback, and both reuse the same
 * request field. extract copies scalar fields and rebuilds each reply list as a list of matching
 * Resp objects, parsing some text values into int and BigDecimal.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.QueryAccountDetailsReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AccountRelationLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AddressLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AgentLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BeneficiaryLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BrokerInvestorCodeLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ContactLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CustodianLocationLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.DocumentLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketBoardLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketInstrumentLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.FATCACType;
import ttl.android.winvest.api.wvs.model.resp.admin.FATCADOCLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.JurisdictionListCType;
import ttl.android.winvest.api.wvs.model.resp.admin.JurisdictionLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.NotificationLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ParameterListLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.PropertyLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.QueryAccountDetailsRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradableProductLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.WMCLoopCType;
import ttl.android.winvest.model.req.admin.QueryAccountDetailsReq;
import ttl.android.winvest.model.ui.admin.AccountRelationLoopResp;
import ttl.android.winvest.model.ui.admin.AddressLoopResp;
import ttl.android.winvest.model.ui.admin.AgentLoopResp;
import ttl.android.winvest.model.ui.admin.BankAccountLoopResp;
import ttl.android.winvest.model.ui.admin.BeneficiaryLoopResp;
import ttl.android.winvest.model.ui.admin.BrokerInvestorCodeLoopResp;
import ttl.android.winvest.model.ui.admin.ContactLoopResp;
import ttl.android.winvest.model.ui.admin.CustodianLocationLoopResp;
import ttl.android.winvest.model.ui.admin.DocumentLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketBoardLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketInstrumentLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.FATCADOCLoopResp;
import ttl.android.winvest.model.ui.admin.FATCAResp;
import ttl.android.winvest.model.ui.admin.JurisdictionListResp;
import ttl.android.winvest.model.ui.admin.JurisdictionLoopResp;
import ttl.android.winvest.model.ui.admin.NotificationLoopResp;
import ttl.android.winvest.model.ui.admin.ParameterListLoopResp;
import ttl.android.winvest.model.ui.admin.PropertyLoopResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradableProductLoopResp;
import ttl.android.winvest.model.ui.admin.WMCLoopResp;

/**
 * The first type argument is the wire response type and the second the wire request type.
 * executeImpl, enqueueImpl and extract all work with QueryAccountDetailsRespCType as the response.
 * The inherited fields mvAction, mvRespHeader, mvParameter and mvChannelID are written or read in
 * the constructor.
 */
public class QueryAccountDetailsServlet extends WSService<QueryAccountDetailsRespCType, QueryAccountDetailsReqCType> {
    /**
     * Built once in the constructor and never replaced. Every executeImpl or enqueueImpl call on
     * one instance therefore sends the same client ID, trading account sequence and channel ID, so
     * querying another account takes a new instance.
     */
    private QueryAccountDetailsReqCType request;

    /**
     * Passes a fresh, empty QueryAccountDetailsRespCType and the prebuilt request to doSynSend,
     * then casts the result. extract always builds a QueryAccountDetailsResp. If doSynSend hands
     * back any other UIModelBase subtype, the cast throws ClassCastException here rather than
     * returning.
     */
    @Override
    public QueryAccountDetailsResp executeImpl() {
        return (QueryAccountDetailsResp)doSynSend(new QueryAccountDetailsRespCType(), request);
    }

    /**
     * Runs super(req) first, so inherited state such as mvChannelID holds whatever the base
     * constructor left there. It then sets the action, response header and parameter names this
     * call uses. The request object is complete when the constructor returns, and nothing in this
     * class changes it afterwards.
     */
    public QueryAccountDetailsServlet(QueryAccountDetailsReq req){
        super(req);
        mvAction = "queryAccountDetails";
        mvRespHeader = "QueryAccountDetailsResp_CType";
        mvParameter = "queryAccountDetails";
        request = new QueryAccountDetailsReqCType();

        // mvChannelID is read only after super(req) has run, so the channel ID comes from the base
        // object's state rather than from any value on req.
        request.setChannelID(mvChannelID);

        // The current trading client ID is fetched even when the caller supplied one. It is only
        // used as the fallback in the setClientID call that follows.
        String tradingClientID = getCurrentTradingClientID();
        // The caller's value wins, and the current trading client is used only when
        // Utils.isNullOrEmpty is true for it. Example: req.getClientID() returns "" and
        // getCurrentTradingClientID() returns "C001", so the request carries "C001". If req gives
        // "C002", then "C002" is sent and the current client is ignored.
        request.setClientID( Utils.isNullOrEmpty(req.getClientID()) ?  tradingClientID : req.getClientID()  );

        // Same fallback rule as the client ID, applied to the trading account sequence. The
        // sequence travels as text here, while extract stores the returned sequence as an int.
        String tradingAccSeq = getCurrentTradingAccSeq();
        // Client ID and account sequence fall back independently, so a caller can set just one of
        // them and the other comes from the current trading context. The pair sent may then
        // combine a caller-chosen client with the current account sequence.
        request.setTradingAccSeq( Utils.isNullOrEmpty(req.getTradingAccSeq()) ?  tradingAccSeq : req.getTradingAccSeq());
    }

    /**
     * Maps the wire reply into a new QueryAccountDetailsResp, one field or list at a time in a
     * fixed order. Everything sits in one try block. If any getter, parse or setter throws, the
     * stack trace is printed and the partly filled resp is returned. Fields mapped before the
     * failure keep their values and all later ones stay at their defaults. A null responseObj
     * fails at the first getter and yields an unfilled resp, so the method never returns null.
     */
    @Override
    public UIModelBase extract(QueryAccountDetailsRespCType responseObj) {
        // Created before the try so there is an object to return even when mapping stops on an
        // exception.
        QueryAccountDetailsResp resp = new QueryAccountDetailsResp();
        try {
            resp.setClientID(responseObj.getClientID());
            // The reply carries the sequence as text, and Utils.parseInt turns it into the int the
            // UI model holds. What a blank or non-numeric value becomes is up to Utils.parseInt.
            // If that call throws, nothing after this point is mapped.
            resp.setTradingAccSeq(Utils.parseInt(responseObj.getTradingAccSeq()));
            resp.setSubAccountID(responseObj.getSubAccountID());
            resp.setSubAccountName(responseObj.getSubAccountName());
            resp.setSubAccountCName(responseObj.getSubAccountCName());
            resp.setAEID(responseObj.getAEID());
            resp.setInvestorTypeID(responseObj.getInvestorTypeID());
            resp.setInvestorClassID(responseObj.getInvestorClassID());
            resp.setInterestID(responseObj.getInterestID());

            // The service flag, web user name, password, reference code, statement flag and
            // account flags are copied straight across; none is checked or parsed here.
            resp.setUseITradeService(responseObj.getUseITradeService());
            resp.setWwwUserName(responseObj.getWwwUserName());
            resp.setPassword(responseObj.getPassword());
            resp.setReferenceCode(responseObj.getReferenceCode());
            resp.setEStatementFlag(responseObj.getEStatementFlag());
            resp.setIsNonTradingAcc(responseObj.getIsNonTradingAcc());
            resp.setDefaultTradingAcc(responseObj.getDefaultTradingAcc());
            resp.setBCANUpdateDate(responseObj.getBCANUpdateDate());


            // Each list block below follows one rule. A null or empty reply list leaves the
            // matching setter uncalled, so the UI model keeps its default for that list instead of
            // receiving an empty list. Otherwise every element is copied, in order, into a new
            // Resp object. The new list is attached to resp only after its loop finishes, so a
            // throw inside the loop drops the whole list, not just one element.
            List<ContactLoopCType> contactLoop = responseObj.getContactList();
            if(contactLoop!=null && !contactLoop.isEmpty()){
                List<ContactLoopResp> contactLoopList = new ArrayList<ContactLoopResp>();
                for(ContactLoopCType contactLoopType : contactLoop){
                    ContactLoopResp contactLoopResp = new ContactLoopResp();
                    contactLoopResp.setMode(contactLoopType.getMode());
                    contactLoopResp.setContactType(contactLoopType.getContactType());
                    contactLoopResp.setNumber(contactLoopType.getNumber());
                    contactLoopResp.setDailyStatement(contactLoopType.getDailyStatement());
                    contactLoopResp.setMonthlyStatement(contactLoopType.getMonthlyStatement());
                    contactLoopResp.setCountry(contactLoopType.getCountry());
                    contactLoopResp.setNotificationEnable(contactLoopType.getNotificationEnable());
                    contactLoopResp.setNotificationLanguage(contactLoopType.getNotificationLanguage());
                    contactLoopResp.setAreaCode(contactLoopType.getAreaCode());
                    // Per-contact notification settings follow the same null-or-empty rule per
                    // contact. A contact without notifications is still added, just with no
                    // notification list set. Example: contact A with two notifications and contact
                    // B with none give two ContactLoopResp. A holds two NotificationLoopResp and B
                    // has no notification list.
                    List<NotificationLoopCType> notificationLoop = contactLoopType.getNotificationLoopCTypeList();
                    if(notificationLoop != null && !notificationLoop.isEmpty()){
                        List<NotificationLoopResp> notificationLoopList = new ArrayList<NotificationLoopResp>();
                        for(NotificationLoopCType notificationLoopType : notificationLoop){
                            NotificationLoopResp notificationLoopResp = new NotificationLoopResp();
                            notificationLoopResp.setNotificationCategory(notificationLoopType.getNotificationCategory());
                            notificationLoopResp.setNotificationLanguage(notificationLoopType.getNotificationLanguage());
                            notificationLoopResp.setNotificationEnable(notificationLoopType.getNotificationEnable());
                            notificationLoopList.add(notificationLoopResp);
                        }
                        contactLoopResp.setNotificationLoopList(notificationLoopList);
                    }
                    contactLoopList.add(contactLoopResp);
                }
                resp.setContactLoopRespList(contactLoopList);
            }

            // Addresses keep their five address lines as separate fields, and only the address
            // type is converted on the way across.
            List<AddressLoopCType> addressLoop = responseObj.getAddressList();
            if(addressLoop!=null && !addressLoop.isEmpty()){
                List<AddressLoopResp> addressLoopList = new ArrayList<AddressLoopResp>();
                for(AddressLoopCType addressLoopType : addressLoop){
                    AddressLoopResp addressLoopResp = new AddressLoopResp();
                    addressLoopResp.setMode(addressLoopType.getMode());
                    // The address type arrives as text and is parsed to int. If Utils.parseInt
                    // throws here, this address, the rest of the address list and every later
                    // field are left unmapped.
                    addressLoopResp.setAddressType(Utils.parseInt(addressLoopType.getAddressType()));
                    addressLoopResp.setAddress1(addressLoopType.getAddress1());
                    addressLoopResp.setAddress2(addressLoopType.getAddress2());
                    addressLoopResp.setAddress3(addressLoopType.getAddress3());
                    addressLoopResp.setAddress4(addressLoopType.getAddress4());
                    addressLoopResp.setAddress5(addressLoopType.getAddress5());
                    addressLoopResp.setCountry(addressLoopType.getCountry());
                    addressLoopResp.setStatementFlag(addressLoopType.getStatementFlag());
                    addressLoopResp.setDailyStatement(addressLoopType.getDailyStatement());
                    addressLoopResp.setMonthlyStatement(addressLoopType.getMonthlyStatement());
                    addressLoopResp.setAttention(addressLoopType.getAttention());
                    addressLoopResp.setCountryType(addressLoopType.getCountryType());
                    addressLoopList.add(addressLoopResp);
                }
                resp.setAddressLoopRespList(addressLoopList);
            }

            // Bank accounts are copied field for field with no conversion. That includes the
            // default and registered flags and the effective and expiry dates, which stay in the
            // form the reply gives them.
            List<BankAccountLoopCType> bankAccountLoop = responseObj.getBankAccountList();
            if(bankAccountLoop!=null && !bankAccountLoop.isEmpty()){
                List<BankAccountLoopResp> bankAccountLoopList = new ArrayList<BankAccountLoopResp>();
                for(BankAccountLoopCType bankloopType : bankAccountLoop){
                    BankAccountLoopResp bankLoopResp = new BankAccountLoopResp();
                    bankLoopResp.setMode(bankloopType.getMode());
                    bankLoopResp.setBankID(bankloopType.getBankID());
                    bankLoopResp.setBankName(bankloopType.getBankName());
                    bankLoopResp.setBankACID(bankloopType.getBankACID());
                    bankLoopResp.setBankAccountName(bankloopType.getBankAccountName());
                    bankLoopResp.setCurrencyID(bankloopType.getCurrencyID());
                    bankLoopResp.setBankAddress(bankloopType.getBankAddress());
                    bankLoopResp.setSwiftCode(bankloopType.getSwiftCode());
                    bankLoopResp.setIsDefault(bankloopType.getIsDefault());
                    bankLoopResp.setRegisteredFlag(bankloopType.getRegisteredFlag());
                    bankLoopResp.setChequeName(bankloopType.getChequeName());
                    bankLoopResp.setEffectiveDate(bankloopType.getEffectiveDate());
                    bankLoopResp.setExpiryDate(bankloopType.getExpiryDate());
                    bankLoopResp.setBankAccountStatus(bankloopType.getBankAccountStatus());
                    bankAccountLoopList.add(bankLoopResp);
                }
                resp.setBankAccountLoopRespList(bankAccountLoopList);
            }

            // Enabled markets carry the most structure. Each element holds three nested lists
            // (broker investor codes, market parameters, instruments) and several monetary limits
            // parsed to BigDecimal. Scalars and nested lists are set in the interleaved order
            // shown, and each nested list follows the same null-or-empty rule per market.
            List<EnableMarketLoopCType> enableMarketLoop = responseObj.getEnableMarketList();
            if(enableMarketLoop!=null && !enableMarketLoop.isEmpty()){
                List<EnableMarketLoopResp> enableMarketLoopList = new ArrayList<EnableMarketLoopResp>();
                for(EnableMarketLoopCType enableMarketLoopType : enableMarketLoop){
                    EnableMarketLoopResp enableMarketLoopResp = new EnableMarketLoopResp();
                    enableMarketLoopResp.setMode(enableMarketLoopType.getMode());
                    enableMarketLoopResp.setMarket(enableMarketLoopType.getMarket());
                    enableMarketLoopResp.setMarketID(enableMarketLoopType.getMarketID());
                    enableMarketLoopResp.setLocationID(enableMarketLoopType.getLocationID());
                    // Broker investor code ranges for this market. The minimum and maximum
                    // investor codes are copied as given, not parsed or checked against each
                    // other.
                    List<BrokerInvestorCodeLoopCType> brokerInvestorCodeLoop = enableMarketLoopType.getBrokerInvestorCodeLoopList();
                    if(brokerInvestorCodeLoop != null && !brokerInvestorCodeLoop.isEmpty()){
                        List<BrokerInvestorCodeLoopResp> brokerInvestorCodeLoopList = new ArrayList<BrokerInvestorCodeLoopResp>();
                        for(BrokerInvestorCodeLoopCType brokerInvestorCodeLoopType : brokerInvestorCodeLoop){
                            BrokerInvestorCodeLoopResp brokerInvestorCodeLoopResp = new BrokerInvestorCodeLoopResp();
                            brokerInvestorCodeLoopResp.setMode(brokerInvestorCodeLoopType.getMode());
                            brokerInvestorCodeLoopResp.setBrokerID(brokerInvestorCodeLoopType.getBrokerID());
                            brokerInvestorCodeLoopResp.setInternalKey(brokerInvestorCodeLoopType.getInternalKey());
                            brokerInvestorCodeLoopResp.setMinInvestorCode(brokerInvestorCodeLoopType.getMinInvestorCode());
                            brokerInvestorCodeLoopResp.setMaxInvestorCode(brokerInvestorCodeLoopType.getMaxInvestorCode());
                            brokerInvestorCodeLoopResp.setInvestorCodeStatus(brokerInvestorCodeLoopType.getInvestorCodeStatus());
                            brokerInvestorCodeLoopList.add(brokerInvestorCodeLoopResp);
                        }
                        enableMarketLoopResp.setBrokerInvestorCodeLoopList(brokerInvestorCodeLoopList);
                    }
                    // Market-level parameters; unlike the account-level parameter list mapped
                    // later, these entries also carry BCANUpdateDate. This local name goes out of
                    // scope at the end of the market loop, so the later declaration with the same
                    // name is a separate variable.
                    List<ParameterListLoopCType> parameterListLoop = enableMarketLoopType.getParameterList();
                    if(parameterListLoop != null && !parameterListLoop.isEmpty()){
                        List<ParameterListLoopResp> parameterListLoopList = new ArrayList<ParameterListLoopResp>();
                        for(ParameterListLoopCType parameterListLoopType : parameterListLoop){
                            ParameterListLoopResp parameterListLoopResp = new ParameterListLoopResp();
                            parameterListLoopResp.setMode(parameterListLoopType.getMode());
                            parameterListLoopResp.setParameterID(parameterListLoopType.getParameterID());
                            parameterListLoopResp.setParameterValue(parameterListLoopType.getParameterValue());
                            parameterListLoopResp.setBCANUpdateDate(parameterListLoopType.getBCANUpdateDate());
                            parameterListLoopList.add(parameterListLoopResp);
                        }
                        enableMarketLoopResp.setParameterListLoopResp(parameterListLoopList);
                    }
                    enableMarketLoopResp.setInvestorCodeClientCategory(enableMarketLoopType.getInvestorCodeClientCategory());
                    enableMarketLoopResp.setBcanClientType(enableMarketLoopType.getBcanClientType());
                    enableMarketLoopResp.setBcanClientConsent(enableMarketLoopType.getBcanClientConsent());
                    enableMarketLoopResp.setBcanTTEPFirmID(enableMarketLoopType.getBcanTTEPFirmID());
                    enableMarketLoopResp.setMarginExpiryDate(enableMarketLoopType.getMarginExpiryDate());
                    // The credit line, credit limit, per-order limit and margin percentage are
                    // text in the reply and become BigDecimal in the UI model. What a blank value
                    // becomes depends on Utils.parseBigDecimal.
                    enableMarketLoopResp.setCreditLine(Utils.parseBigDecimal(enableMarketLoopType.getCreditLine()));
                    enableMarketLoopResp.setCreditLimit(Utils.parseBigDecimal(enableMarketLoopType.getCreditLimit()));
                    enableMarketLoopResp.setPerOrderLimit(Utils.parseBigDecimal(enableMarketLoopType.getPerOrderLimit()));
                    enableMarketLoopResp.setMarginPercentage(Utils.parseBigDecimal(enableMarketLoopType.getMarginPercentage()));
                    // Per-instrument margin settings within the market. All four amounts go
                    // through Utils.parseBigDecimal, while the market and instrument IDs are
                    // copied unchanged.
                    List<EnableMarketInstrumentLoopCType> enableMarketInstrumentLoop = enableMarketLoopType.getEnableMarketInstrumentLoopList();
                    if(enableMarketInstrumentLoop != null && !enableMarketInstrumentLoop.isEmpty()){
                        List<EnableMarketInstrumentLoopResp> enableMarketInstrumentLoopList = new ArrayList<EnableMarketInstrumentLoopResp>();
                        for(EnableMarketInstrumentLoopCType enableMarketInstrumentLoopType : enableMarketInstrumentLoop){
                            EnableMarketInstrumentLoopResp enableMarketInstrumentLoopResp = new EnableMarketInstrumentLoopResp();
                            enableMarketInstrumentLoopResp.setMode(enableMarketInstrumentLoopType.getMode());
                            enableMarketInstrumentLoopResp.setMarketID(enableMarketInstrumentLoopType.getMarketID());
                            enableMarketInstrumentLoopResp.setInstrumentID(enableMarketInstrumentLoopType.getInstrumentID());
                            enableMarketInstrumentLoopResp.setMarginPercentage(Utils.parseBigDecimal(enableMarketInstrumentLoopType.getMarginPercentage()));
                            enableMarketInstrumentLoopResp.setMaintenancePercentage(Utils.parseBigDecimal(enableMarketInstrumentLoopType.getMaintenancePercentage()));
                            enableMarketInstrumentLoopResp.setPerStockLimit(Utils.parseBigDecimal(enableMarketInstrumentLoopType.getPerStockLimit()));
                            enableMarketInstrumentLoopResp.setMarginPriceCap(Utils.parseBigDecimal(enableMarketInstrumentLoopType.getMarginPriceCap()));
                            enableMarketInstrumentLoopList.add(enableMarketInstrumentLoopResp);
                        }
                        enableMarketLoopResp.setEnableMarketInstrumentLoopList(enableMarketInstrumentLoopList);
                    }
                    // After the instruments, the remaining market limits are parsed the same way,
                    // and the merge-trade flag is copied as is.
                    enableMarketLoopResp.setIsMergeTrade(enableMarketLoopType.getIsMergeTrade());
                    enableMarketLoopResp.setCreditLineForVRU(Utils.parseBigDecimal(enableMarketLoopType.getCreditLineForVRU()));
                    enableMarketLoopResp.setTradingLimit(Utils.parseBigDecimal(enableMarketLoopType.getTradingLimit()));
                    enableMarketLoopResp.setMaxOWEAmount(Utils.parseBigDecimal(enableMarketLoopType.getMaxOWEAmount()));
                    enableMarketLoopResp.setBuyDailyTradeLimit(Utils.parseBigDecimal(enableMarketLoopType.getBuyDailyTradeLimit()));
                    enableMarketLoopResp.setSellDailyTradeLimit(Utils.parseBigDecimal(enableMarketLoopType.getSellDailyTradeLimit()));

                    // The market element is added only after all its nested lists and limits are
                    // set. An exception anywhere above it leaves the element out and also leaves
                    // enableMarketLoopList unattached to resp.
                    enableMarketLoopList.add(enableMarketLoopResp);
                }
                resp.setEnableMarketLoopList(enableMarketLoopList);
            }

            // Beneficiaries copy identity, phone, address and role flags (beneficial owner,
            // director, shareholder, authorized signer) one to one, with no parsing.
            List<BeneficiaryLoopCType> beneficiaryLoop = responseObj.getBeneficiaryList();
            if(beneficiaryLoop!=null && !beneficiaryLoop.isEmpty()){
                List<BeneficiaryLoopResp> beneficiaryLoopList = new ArrayList<BeneficiaryLoopResp>();
                for(BeneficiaryLoopCType beneficiaryType : beneficiaryLoop){
                    BeneficiaryLoopResp beneficiaryLoopResp = new BeneficiaryLoopResp();
                    beneficiaryLoopResp.setMode(beneficiaryType.getMode());
                    beneficiaryLoopResp.setName(beneficiaryType.getName());
                    beneficiaryLoopResp.setIdType(beneficiaryType.getIdType());
                    beneficiaryLoopResp.setIdNumber(beneficiaryType.getIdNumber());
                    beneficiaryLoopResp.setPlaceOfIssue(beneficiaryType.getPlaceOfIssue());
                    beneficiaryLoopResp.setNationality(beneficiaryType.getNationality());
                    beneficiaryLoopResp.setTel(beneficiaryType.getTel());
                    beneficiaryLoopResp.setTelCountry(beneficiaryType.getTelCountry());
                    beneficiaryLoopResp.setAddress1(beneficiaryType.getAddress1());
                    beneficiaryLoopResp.setAddress2(beneficiaryType.getAddress2());
                    beneficiaryLoopResp.setAddress3(beneficiaryType.getAddress3());
                    beneficiaryLoopResp.setAddress4(beneficiaryType.getAddress4());
                    beneficiaryLoopResp.setAddress5(beneficiaryType.getAddress5());
                    beneficiaryLoopResp.setCountry(beneficiaryType.getCountry());
                    beneficiaryLoopResp.setUSIndicia(beneficiaryType.getUSIndicia());
                    beneficiaryLoopResp.setBeneficialOwner(beneficiaryType.getBeneficialOwner());
                    beneficiaryLoopResp.setDirector(beneficiaryType.getDirector());
                    beneficiaryLoopResp.setShareHolder(beneficiaryType.getShareHolder());
                    beneficiaryLoopResp.setAuthorizedSigner(beneficiaryType.getAuthorizedSigner());
                    beneficiaryLoopResp.setRemarks(beneficiaryType.getRemarks());
                    beneficiaryLoopResp.setCname(beneficiaryType.getCname());
                    beneficiaryLoopResp.setTelAreaCode(beneficiaryType.getTelAreaCode());
                    beneficiaryLoopList.add(beneficiaryLoopResp);
                }
                resp.setBeneficiaryLoopList(beneficiaryLoopList);
            }

            // Agents carry the widest record: identity, phone, second phone, fax and office
            // numbers, each with its country and area code. The record also holds permission
            // flags, validity dates and status, all copied without conversion.
            List<AgentLoopCType> agentLoop = responseObj.getAgentList();
            if(agentLoop!=null && !agentLoop.isEmpty()){
                List<AgentLoopResp> agentLoopList = new ArrayList<AgentLoopResp>();
                for(AgentLoopCType agentType : agentLoop){
                    AgentLoopResp agentLoopResp = new AgentLoopResp();
                    agentLoopResp.setMode(agentType.getMode());
                    agentLoopResp.setName(agentType.getName());
                    agentLoopResp.setIdType(agentType.getIdType());
                    agentLoopResp.setIdNumber(agentType.getIdNumber());
                    agentLoopResp.setPlaceOfIssue(agentType.getPlaceOfIssue());
                    agentLoopResp.setNationality(agentType.getNationality());
                    agentLoopResp.setTel(agentType.getTel());
                    agentLoopResp.setTelCountry(agentType.getTelCountry());
                    agentLoopResp.setAddress1(agentType.getAddress1());
                    agentLoopResp.setAddress2(agentType.getAddress2());
                    agentLoopResp.setAddress3(agentType.getAddress3());
                    agentLoopResp.setAddress4(agentType.getAddress4());
                    agentLoopResp.setAddress5(agentType.getAddress5());
                    agentLoopResp.setCountry(agentType.getCountry());
                    agentLoopResp.setRemarks(agentType.getRemarks());
                    agentLoopResp.setEmail(agentType.getEmail());
                    agentLoopResp.setCname(agentType.getCname());
                    agentLoopResp.setAllowBuy(agentType.getAllowBuy());
                    agentLoopResp.setAllowSell(agentType.getAllowSell());
                    agentLoopResp.setAllowDeposit(agentType.getAllowDeposit());
                    agentLoopResp.setAllowWithdraw(agentType.getAllowWithdraw());
                    agentLoopResp.setAllowTransfer(agentType.getAllowTransfer());
                    agentLoopResp.setDummy1(agentType.getDummy1());
                    agentLoopResp.setDummy2(agentType.getDummy2());
                    agentLoopResp.setDummy3(agentType.getDummy3());
                    agentLoopResp.setTelAreaCode(agentType.getTelAreaCode());
                    agentLoopResp.setCountryOfMobile(agentType.getCountryOfMobile());
                    agentLoopResp.setMobileAreaCode(agentType.getMobileAreaCode());
                    agentLoopResp.setMode(agentType.getMode());
                    agentLoopResp.setStartDate(agentType.getStartDate());
                    agentLoopResp.setExpiryDate(agentType.getExpiryDate());
                    agentLoopResp.setLicensed(agentType.getLicensed());
                    agentLoopResp.setIsStaff(agentType.getIsStaff());
                    agentLoopResp.setRelationship(agentType.getRelationship());
                    agentLoopResp.setClientAgentStatus(agentType.getClientAgentStatus());
                    agentLoopResp.setClientAgentType(agentType.getClientAgentType());
                    agentLoopResp.setCountryOfTel(agentType.getCountryOfTel());
                    agentLoopResp.setCountryOfTel2(agentType.getCountryOfTel2());
                    agentLoopResp.setTel2AreaCode(agentType.getTel2AreaCode());
                    agentLoopResp.setTel2(agentType.getTel2());
                    agentLoopResp.setCountryOfFax(agentType.getCountryOfFax());
                    agentLoopResp.setFaxAreaCode(agentType.getFaxAreaCode());
                    agentLoopResp.setFax(agentType.getFax());
                    agentLoopResp.setCountryOfOffice(agentType.getCountryOfOffice());
                    agentLoopResp.setOfficeAreaCode(agentType.getOfficeAreaCode());
                    agentLoopResp.setOffice(agentType.getOffice());
                    agentLoopList.add(agentLoopResp);
                }
                resp.setAgentLoopList(agentLoopList);
            }

            // Sub-statuses, with their modified and auto-remove dates copied as given.
            List<SubStatusLoopCType> subStatusLoop = responseObj.getSubStatusList();
            if(subStatusLoop!=null && !subStatusLoop.isEmpty()){
                List<SubStatusLoopResp> subStatusLoopList = new ArrayList<SubStatusLoopResp>();
                for(SubStatusLoopCType subStatusType : subStatusLoop){
                    SubStatusLoopResp subStatusLoopResp = new SubStatusLoopResp();
                    subStatusLoopResp.setMode(subStatusType.getMode());
                    subStatusLoopResp.setSubStatusID(subStatusType.getSubStatusID());
                    subStatusLoopResp.setRemark(subStatusType.getRemark());
                    subStatusLoopResp.setModifiedDate(subStatusType.getModifiedDate());
                    subStatusLoopResp.setAutoRemoveDate(subStatusType.getAutoRemoveDate());
                    subStatusLoopList.add(subStatusLoopResp);
                }
                resp.setSubStatusLoopList(subStatusLoopList);
            }

            // These two scalars sit between list blocks, so when an earlier block throws they are
            // skipped along with everything after them.
            resp.setAcOpenDate(responseObj.getAcOpenDate());
            resp.setInvestorGroupID(responseObj.getInvestorGroupID());

            // Signed documents, one entry per document ID with its sign-up date, expiry date and
            // signed flag.
            List<DocumentLoopCType> documentLoop = responseObj.getDocumentList();
            if(documentLoop!=null && !documentLoop.isEmpty()){
                List<DocumentLoopResp> documentLoopList = new ArrayList<DocumentLoopResp>();
                for(DocumentLoopCType documentType : documentLoop){
                    DocumentLoopResp documentLoopResp = new DocumentLoopResp();
                    documentLoopResp.setMode(documentType.getMode());
                    documentLoopResp.setDocumentID(documentType.getDocumentID());
                    documentLoopResp.setSignUpDate(documentType.getSignUpDate());
                    documentLoopResp.setExpiryDate(documentType.getExpiryDate());
                    documentLoopResp.setSigned(documentType.getSigned());
                    documentLoopList.add(documentLoopResp);
                }
                resp.setDocumentLoopList(documentLoopList);
            }

            // Account properties, copied as ID and value pairs.
            List<PropertyLoopCType> propertyLoop = responseObj.getPropertyList();
            if(propertyLoop!=null && !propertyLoop.isEmpty()){
                List<PropertyLoopResp> propertyLoopList = new ArrayList<PropertyLoopResp>();
                for(PropertyLoopCType propertyType : propertyLoop){
                    PropertyLoopResp propertyLoopResp = new PropertyLoopResp();
                    propertyLoopResp.setMode(propertyType.getMode());
                    propertyLoopResp.setPropertyID(propertyType.getPropertyID());
                    propertyLoopResp.setValue(propertyType.getValue());
                    propertyLoopList.add(propertyLoopResp);
                }
                resp.setPropertyLoopList(propertyLoopList);
            }

            // The CRS reply is a list of JurisdictionListCType wrappers, each holding its own
            // jurisdiction loop, and the Resp side mirrors that two-level shape.
            List<JurisdictionListCType> jurisdictionList = responseObj.getCRS();
            if(jurisdictionList!=null && !jurisdictionList.isEmpty()){
                List<JurisdictionListResp> jurisdictionListResp = new ArrayList<JurisdictionListResp>();
                // A wrapper Resp is added for every CRS entry, even when its inner loop is null or
                // empty, so the outer sizes match. Example: two CRS entries, the first with three
                // jurisdictions and the second with none, give two JurisdictionListResp. The first
                // holds three JurisdictionLoopResp and the second has no loop list set.
                for(JurisdictionListCType jurisdictionType : jurisdictionList){
                    JurisdictionListResp jurisdictionResp = new JurisdictionListResp();
                    List<JurisdictionLoopCType> jurisdictionLoop = jurisdictionType.getJurisdictionLoopList();
                    if(jurisdictionLoop != null && !jurisdictionLoop.isEmpty()){
                        List<JurisdictionLoopResp> jurisdictionLoopList = new ArrayList<JurisdictionLoopResp>();
                        for(JurisdictionLoopCType jurisdictionLoopType : jurisdictionLoop){
                            JurisdictionLoopResp jurisdictionLoopResp = new JurisdictionLoopResp();
                            jurisdictionLoopResp.setMode(jurisdictionLoopType.getMode());
                            jurisdictionLoopResp.setCountry(jurisdictionLoopType.getCountry());
                            jurisdictionLoopResp.setTin(jurisdictionLoopType.getTin());
                            jurisdictionLoopResp.setReasonOfNoTIN(jurisdictionLoopType.getReasonOfNoTIN());
                            jurisdictionLoopResp.setReasonDetailOfNoTIN(jurisdictionLoopType.getReasonDetailOfNoTIN());
                            jurisdictionLoopResp.setTaxResidenceStatus(jurisdictionLoopType.getTaxResidenceStatus());
                            jurisdictionLoopList.add(jurisdictionLoopResp);
                        }
                        jurisdictionResp.setJurisdictionLoopList(jurisdictionLoopList);
                    }
                    jurisdictionListResp.add(jurisdictionResp);
                }
                resp.setJurisdictionList(jurisdictionListResp);
            }

            // FATCA entries follow the same two-level pattern, each with its own document loop. An
            // entry is added even when it has no documents.
            List<FATCACType> fATCAList = responseObj.getFATCAList();
            if(fATCAList!=null && !fATCAList.isEmpty()){
                List<FATCAResp> fATCAListResp = new ArrayList<FATCAResp>();
                for(FATCACType fatcaType : fATCAList){
                    FATCAResp fatcaResp = new FATCAResp();
                    fatcaResp.setMode(fatcaType.getMode());
                    // The ID type is read through getIType and stored with setIdType. The getter
                    // and setter names differ, but they carry the same value across.
                    fatcaResp.setIdType(fatcaType.getIType());
                    fatcaResp.setIdNumber(fatcaType.getIdNumber());
                    fatcaResp.setFatcaStatus(fatcaType.getFatcaStatus());
                    List<FATCADOCLoopCType> fATCADOCLoop = fatcaType.getFATCADOCLoopList();
                    if(fATCADOCLoop != null && !fATCADOCLoop.isEmpty()){
                        List<FATCADOCLoopResp> fATCADOCLoopList = new ArrayList<FATCADOCLoopResp>();
                        for(FATCADOCLoopCType fatcaDocLoopType : fATCADOCLoop){
                            FATCADOCLoopResp fatcaDocLoopResp = new FATCADOCLoopResp();
                            fatcaDocLoopResp.setMode(fatcaDocLoopType.getMode());
                            fatcaDocLoopResp.setDocName(fatcaDocLoopType.getDocName());
                            fatcaDocLoopResp.setExpiryDate(fatcaDocLoopType.getExpiryDate());
                            // The request date is read with getRquestDate, spelled as it stands on
                            // the reply type, and stored with setRequestDate.
                            fatcaDocLoopResp.setRequestDate(fatcaDocLoopType.getRquestDate());
                            fatcaDocLoopResp.setReceiveDate(fatcaDocLoopType.getReceiveDate());
                            fatcaDocLoopResp.setSignUpDate(fatcaDocLoopType.getSignUpDate());
                            fATCADOCLoopList.add(fatcaDocLoopResp);
                        }
                        fatcaResp.setFATCADOCLoopList(fATCADOCLoopList);
                    }
                    fATCAListResp.add(fatcaResp);
                }
                resp.setFATCAList(fATCAListResp);
            }

            // Account-level flags and the counterparty ID are copied between the FATCA and market
            // board blocks.
            resp.setDefaultSubAccount(responseObj.getDefaultSubAccount());
            resp.setIsOmnibus(responseObj.getIsOmnibus());
            resp.setIsIndividual(responseObj.getIsIndividual());
            resp.setCounterPartyID(responseObj.getCounterPartyID());

            // Market boards, each with its market and board IDs, agreement flag, and sign-up and
            // expiry dates.
            List<EnableMarketBoardLoopCType> enableMarketBoardLoopList = responseObj.getEnableMarketBoardList();
            if(enableMarketBoardLoopList != null && !enableMarketBoardLoopList.isEmpty()){
                List<EnableMarketBoardLoopResp> enableMarketBoardLoopRespList = new ArrayList<EnableMarketBoardLoopResp>();
                for(EnableMarketBoardLoopCType enableMarketBoardLoopCType : enableMarketBoardLoopList){
                    EnableMarketBoardLoopResp enableMarketBoardLoopResp = new EnableMarketBoardLoopResp();
                    enableMarketBoardLoopResp.setMode(enableMarketBoardLoopCType.getMode());
                    enableMarketBoardLoopResp.setMarketID(enableMarketBoardLoopCType.getMarketID());
                    enableMarketBoardLoopResp.setBoardID(enableMarketBoardLoopCType.getBoardID());
                    enableMarketBoardLoopResp.setAgreementSigned(enableMarketBoardLoopCType.getAgreementSigned());
                    enableMarketBoardLoopResp.setSignupDate(enableMarketBoardLoopCType.getSignupDate());
                    enableMarketBoardLoopResp.setExpiryDate(enableMarketBoardLoopCType.getExpiryDate());
                    enableMarketBoardLoopRespList.add(enableMarketBoardLoopResp);
                }
                resp.setEnableMarketBoardLoopList(enableMarketBoardLoopRespList);
            }

            // Custodian locations per market, including the custodian bank, its account and the
            // payment type.
            List<CustodianLocationLoopCType> custodianLocationLoop = responseObj.getCustodianLocationList();
            if(custodianLocationLoop!=null && !custodianLocationLoop.isEmpty()){
                List<CustodianLocationLoopResp> custodianLocationLoopList = new ArrayList<CustodianLocationLoopResp>();
                for(CustodianLocationLoopCType custodianLocationType : custodianLocationLoop){
                    CustodianLocationLoopResp custodianLocationResp = new CustodianLocationLoopResp();
                    custodianLocationResp.setMode(custodianLocationType.getMode());
                    custodianLocationResp.setMarket(custodianLocationType.getMarket());
                    // The location type is read through getMvLocationType and stored with
                    // setLocationType.
                    custodianLocationResp.setLocationType(custodianLocationType.getMvLocationType());
                    custodianLocationResp.setInvestorID(custodianLocationType.getInvestorID());
                    custodianLocationResp.setIsDefault(custodianLocationType.getIsDefault());
                    custodianLocationResp.setLocationID(custodianLocationType.getLocationID());
                    custodianLocationResp.setCustodianBankID(custodianLocationType.getCustodianBankID());
                    custodianLocationResp.setCustodianBankACID(custodianLocationType.getCustodianBankACID());
                    custodianLocationResp.setPaymentType(custodianLocationType.getPaymentType());
                    custodianLocationLoopList.add(custodianLocationResp);
                }
                resp.setCustodianLocationLoopList(custodianLocationLoopList);
            }
            // Account status, margin flag, address language, remark and cheque name are plain
            // copies placed between the custodian and tradable product blocks.
            resp.setTradingAccStatus(responseObj.getTradingAccStatus());
            resp.setEnableMargin(responseObj.getEnableMargin());
            resp.setAddressLanguage(responseObj.getAddressLanguage());
            resp.setRemark(responseObj.getRemark());
            resp.setAccChequeName(responseObj.getAccChequeName());

            // Close date and PIN are copied as given, with no parsing.
            resp.setAcCloseDate(responseObj.getAcCloseDate());
            resp.setPIN(responseObj.getPIN());
            // Tradable products, each an instrument type with an enabled flag.
            List<TradableProductLoopCType> tradableProductLoop = responseObj.getTradableProductList();
            if(tradableProductLoop!=null && !tradableProductLoop.isEmpty()){
                List<TradableProductLoopResp> tradableProductLoopList = new ArrayList<TradableProductLoopResp>();
                for(TradableProductLoopCType tradableProductLoopCType : tradableProductLoop){
                    TradableProductLoopResp  tradableProductLoopResp= new TradableProductLoopResp();
                    tradableProductLoopResp.setMode(tradableProductLoopCType.getMode());
                    tradableProductLoopResp.setSystemInstrumentType(tradableProductLoopCType.getSystemInstrumentType());
                    tradableProductLoopResp.setEnabled(tradableProductLoopCType.getEnabled());
                    tradableProductLoopList.add(tradableProductLoopResp);
                }
                resp.setTradableProductLoopList(tradableProductLoopList);
            }

            // Account-level parameters copy only mode, ID and value. Unlike the market-level
            // parameter entries, they carry no BCANUpdateDate.
            List<ParameterListLoopCType> parameterListLoop = responseObj.getParameterList();
            if(parameterListLoop!=null && !parameterListLoop.isEmpty()){
                List<ParameterListLoopResp> parameterListLoopList = new ArrayList<ParameterListLoopResp>();
                for(ParameterListLoopCType parameterListLoopCType : parameterListLoop){
                    ParameterListLoopResp parameterListLoopResp = new ParameterListLoopResp();
                    parameterListLoopResp.setMode(parameterListLoopCType.getMode());
                    parameterListLoopResp.setParameterID(parameterListLoopCType.getParameterID());
                    parameterListLoopResp.setParameterValue(parameterListLoopCType.getParameterValue());
                    parameterListLoopList.add(parameterListLoopResp);
                }
                resp.setParameterListLoopList(parameterListLoopList);
            }

            // Related accounts, copying the related client and its trading account sequence as
            // given.
            List<AccountRelationLoopCType> accountRelationLoop = responseObj.getAccountRelationList();
            if(accountRelationLoop!=null && !accountRelationLoop.isEmpty()){
                List<AccountRelationLoopResp> accountRelationLoopList = new ArrayList<AccountRelationLoopResp>();
                for(AccountRelationLoopCType accountRelationLoopCType : accountRelationLoop){
                    AccountRelationLoopResp accountRelationLoopResp = new AccountRelationLoopResp();
                    accountRelationLoopResp.setMode(accountRelationLoopCType.getMode());
                    accountRelationLoopResp.setRelatedClient(accountRelationLoopCType.getRelatedClient());
                    accountRelationLoopResp.setRelatedTradingAccSeq(accountRelationLoopCType.getRelatedTradingAccSeq());
                    accountRelationLoopList.add(accountRelationLoopResp);
                }
                resp.setAccountRelationLoopList(accountRelationLoopList);
            }

            // Introducer, routing group and WMC type are scalar copies made just before the WMC
            // list.
            resp.setClientIntroducer(responseObj.getClientIntroducer());
            resp.setRoutingGroupID(responseObj.getRoutingGroupID());
            resp.setWMCType(responseObj.getWMCType());
            // WMC entries carry bank and referral details, remittance suspension flags and three
            // amounts parsed to BigDecimal.
            List<WMCLoopCType> wmcLoop = responseObj.getWMCList();
            if(wmcLoop!=null && !wmcLoop.isEmpty()){
                List<WMCLoopResp> wmcLoopList = new ArrayList<WMCLoopResp>();
                for(WMCLoopCType wmcLoopCType : wmcLoop){
                    WMCLoopResp wmcLoopResp = new WMCLoopResp();
                    wmcLoopResp.setMode(wmcLoopCType.getMode());
                    wmcLoopResp.setLastUpdateChannel(wmcLoopCType.getLastUpdateChannel());
                    wmcLoopResp.setBICCode(wmcLoopCType.getBICCode());
                    wmcLoopResp.setMainlandBankACID(wmcLoopCType.getMainlandBankACID());
                    wmcLoopResp.setDesignatedMTCBankACID(wmcLoopCType.getDesignatedMTCBankACID());
                    wmcLoopResp.setEligibleCust(wmcLoopCType.getEligibleCust());
                    wmcLoopResp.setRegulatoryRegistration(wmcLoopCType.getRegulatoryRegistration());
                    wmcLoopResp.setReferCTR(wmcLoopCType.getReferCTR());
                    wmcLoopResp.setReferBankOfficer(wmcLoopCType.getReferBankOfficer());
                    wmcLoopResp.setReferBankCode(wmcLoopCType.getReferBankCode());
                    wmcLoopResp.setSuspendRemitIn(wmcLoopCType.getSuspendRemitIn());
                    wmcLoopResp.setSuspendRemitOut(wmcLoopCType.getSuspendRemitOut());
                    // The remittance limit and the inward and outward totals are parsed with
                    // Utils.parseBigDecimal. The flags and IDs around them are copied unchanged.
                    wmcLoopResp.setRemittanceLimit(Utils.parseBigDecimal(wmcLoopCType.getRemittanceLimit()));
                    wmcLoopResp.setInwardTotal(Utils.parseBigDecimal(wmcLoopCType.getInwardTotal()));
                    wmcLoopResp.setOutwardTotal(Utils.parseBigDecimal(wmcLoopCType.getOutwardTotal()));
                    wmcLoopList.add(wmcLoopResp);
                }
                resp.setWMCLoopList(wmcLoopList);
            }
            // Last field mapped, so it is the first one lost when any earlier step throws.
            resp.setPledgeStatus(responseObj.getPledgeStatus());

        } catch (Exception e) {
            // Failures are only printed, not rethrown. Callers of extract therefore cannot tell a
            // complete resp from a partial one.
            e.printStackTrace();
        }
        // Returns the same resp object whether mapping finished or stopped early.
        return resp;
    }

    /**
     * Asynchronous counterpart of executeImpl. It hands the same prebuilt request, a fresh
     * QueryAccountDetailsRespCType and the caller's callback to doAsynSend, and returns nothing
     * itself.
     */
    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new QueryAccountDetailsRespCType(), request, callback);

    }
}
