/*
 * Turns one JSON market-data message into the matching MDSMessageBaseResp subclass. deserialize
 * reads the whole message into a tree and picks a target class from its msgType text through a
 * fixed switch. It then converts the tree into that class with the same ObjectMapper. When msgType
 * is absent or not in the switch, it returns a plain MDSMessageBaseResp carrying only msgType and
 * reqId, so it never returns null and callers can check the type with getMDSMsgType.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public class MDSMessageDeserializer extends StdDeserializer<MDSMessageBaseResp> {

    /**
     * Passes a null value class to the StdDeserializer constructor; the handled type comes from
     * the generic parameter.
     */
    public MDSMessageDeserializer() {
        this(null);
    }

    protected MDSMessageDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public MDSMessageBaseResp deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

        // The cast requires a parser created by an ObjectMapper. readTree consumes the whole
        // object, so every later step works from rootNode rather than the parser.
        ObjectMapper mapper = (ObjectMapper) jp.getCodec();
        JsonNode rootNode = mapper.readTree(jp);
        // A null targetClass means no subclass was chosen. msgType starts as "" so the fallback
        // response gets an empty type when the key is missing.
        Class<? extends MDSMessageBaseResp> targetClass = null;
        String msgType = "";

        if (null != rootNode.get("msgType")) {
            // asText gives the node's text form, so a non-string msgType is compared as text and
            // normally matches no case.
            msgType = rootNode.get("msgType").asText();

            // Matching is exact and case-sensitive; for example, "login" matches nothing and takes
            // the fallback path. Several wire names share one class: MDS_RESP and MDS_RESPONSE,
            // both DETAIL_PRICE names, both SIMPLE_PRICE names, TRADE_TICKER, TRADE_LOG and TRADE,
            // and DATA_REQUEST and QUOTE_METER. A new message type gets its own subclass only once
            // it is added here.
            switch (msgType) {
                case "LOGIN":
                    targetClass = MDSMessageLoginResp.class;
                    break;
                case "LOGOUT":
                    targetClass = MDSMessageLogoutResp.class;
                    break;
                case "MDS_RESP":
                case "MDS_RESPONSE":
                    targetClass = MDSSessionMessageResp.class;
                    break;
                case "DETAIL_PRICE_INFO":
                case "DETAIL_PRICE_LV2":
                    targetClass = MDSPriceInfoDetailResp.class;
                    break;
                case "INDEX_DATA":
                    targetClass = MDSMessageIndexResp.class;
                    break;
                case "TRADING_SESSION_STATUS":
                    targetClass = MDSTradingSessionStatusResp.class;
                    break;
                case "SECURITY_STATUS":
                    targetClass = MDSSecurityStatusResp.class;
                    break;
                case "EQUILIBRIUM_PRICE":
                    targetClass = MDSMsgEquilibriumPriceResp.class;
                    break;
                case "NOMINAL_PRICE":
                    targetClass = MDSNominalPriceResp.class;
                    break;
                case "ORDER_IMBALANCE":
                    targetClass = MDSMsgOrderImBalanceResp.class;
                    break;
                case "VCM_TRIGGER":
                    targetClass = MDSMsgVCMTriggerResp.class;
                    break;
                case "BEST_BID_ASK":
                    targetClass = MDSBestBidAskResp.class;
                    break;
                case "AGGREGATE_ORDER_BOOK":
                    targetClass = MDSAggregateOrderBookResp.class;
                    break;
                case "SIMPLE_PRICE_INFO":
                case "SIMPLE_PRICE_DELAY":
                    targetClass = MDSSimplePriceInfoResp.class;
                    break;
                case "SECURITY_DEFINITION":
                    targetClass = MDSMsgDefinitionInfoResp.class;
                    break;
                case "STATISTICS":
                    targetClass = MDSStatisticsResp.class;
                    break;
                case "REFERENCE_PRICE":
                    targetClass = MDSMsgReferencePriceResp.class;
                    break;
                case "BROKER_QUEUE":
                    targetClass = MDSBrokerQueueResp.class;
                    break;
                case "TRADE_TICKER":
                case "TRADE_LOG":
                case "TRADE":
                    targetClass = MDSTradeTickerResp.class;
                    break;
                case "MDS_CONNECTION_STATUS":
                    targetClass = MDSConnectionStatusResp.class;
                    break;
                case "TOP_RANK":
                    targetClass = MDSTopRankResp.class;
                    break;
                case "CURRENCY_RATE":
                    targetClass = MDSMsgCurrencyRateResp.class;
                    break;
                case "DATA_REQUEST":
                case "QUOTE_METER":
                    targetClass = MDSMsgQuoteMeterResp.class;
                    break;
                case "NEWS":
                    targetClass = MDSMessageNewsResp.class;
                    break;
                case "HISTORICAL_DATA":
                    targetClass = MDSChartHistoryResp.class;
                    break;
                case "PRODUCT_LIST":
                    targetClass = MDSMsgProductListResp.class;
                    break;
                case "SECURITY_COMPANY_INFO":
                    targetClass = MDSMsgCompanyInfoResp.class;
                    break;
                case "SECURITY_FINANCIAL_DATA":
                    targetClass = MDSMsgFinancialResp.class;
                    break;
                case "SECURITY_FINANCIAL_REPORT":
                    targetClass = MDSMsgFinancialReportResp.class;
                    break;
                case "SECURITY_SHARE_CHANGE":
                    targetClass = MDSMsgShareChangeResp.class;
                    break;
                case "SECURITY_DIVIDEND_RECORD":
                    targetClass = MDSMsgDividendResp.class;
                    break;
                case "TRADE_DISTRIBUTION":
                    targetClass = MDSTradeDistributionResp.class;
                    break;
                case "MARKET_SENTIMENT":
                    targetClass = MDSMarketSentimentResp.class;
                    break;
                case "MONEY_FLOW":
                    targetClass = MDSMsgMoneyFlowResp.class;
                    break;
                case "DETAIL_INDUSTRY_RANK":
                    targetClass = MDSMsgDetailIndustryRankResp.class;
                    break;
                case "WARRANT_BULLBEAR":
                    targetClass = MDSMsgWarrantBullBearResp.class;
                    break;
                case "PRICE_ALERT":
                    targetClass = MDSMsgPriceAlertListResp.class;
                    break;
                case "OPEN_INTEREST":
                    targetClass = MDSOpenInterestResp.class;
                    break;
                case "GREEK_OPTIONS":
                    targetClass = MDSGreekOptionsResp.class;
                    break;
                case "SHARE_HOLDING":
                    targetClass = MDSShareHoldingResp.class;
                    break;
                case "HEARTBEAT":
                    targetClass = MDSHeartBeatResp.class;
                    break;
                case "SECURITY_DOCUMENT":
                    targetClass = MDSSecurityDocumentResp.class;
                    break;
                case "SECURITY_EXECUTIVE":
                    targetClass = MDSSecurityExecutiveResp.class;
                    break;
                case "CLOSING_PRICE":
                    targetClass = MDSClosingPriceResp.class;
                    break;
            }
        }

        // Binding uses the same mapper, so the chosen subclass's JsonProperty names apply. Binding
        // errors from treeToValue are not caught here; they leave this method as IOExceptions.
        if (null != targetClass)
            return mapper.treeToValue(rootNode, targetClass);

        // Fallback path: only msgType and reqId are copied and every other key is dropped. For
        // example, {"msgType":"FOO","reqId":"7","code":"1"} yields a base object with msgType
        // "FOO", reqId "7" and a null code.
        String reqId = "";
        if (null != rootNode.get("reqId"))
            reqId = rootNode.get("reqId").asText();

        // Built through the setters because the base class offers no other way to set these fields
        // outside JSON binding.
        MDSMessageBaseResp resp = new MDSMessageBaseResp();
        resp.setMsgType(msgType);
        resp.setReqId(reqId);

        return resp;
    }
}
