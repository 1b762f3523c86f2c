/*
 * Declares Jackson polymorphic type information for the response classes: the JSON property
 * msgType names the subtype, and each listed name maps to one class. As a mixin interface it only
 * carries annotations and takes effect once registered for the base response type on an
 * ObjectMapper. Several mappings differ from MDSMessageDeserializer's switch. MDS_RESP and
 * MDS_RESPONSE, the two DETAIL_PRICE names, the two SIMPLE_PRICE names, and TRADE, TRADE_LOG and
 * TRADE_TICKER each map to separate classes here. DATA_REQUEST has its own class here, and
 * HEARTBEAT appears only in the switch.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * With Id.NAME and As.PROPERTY, Jackson reads msgType from the object itself and matches it
 * exactly against the names below. By default, an unlisted or missing msgType fails with a type-id
 * error. visible is left at its default, so Jackson consumes msgType as the type id and does not
 * pass it on to the MsgType field.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "msgType")
@JsonSubTypes({
        // Each name must be unique and must equal the wire value exactly; for example, msgType
        // "NEWS" becomes MDSMessageNewsResp and "TRADE" becomes MDSTradeResp.
        @JsonSubTypes.Type(value = MDSMessageLoginResp.class, name = "LOGIN"),
        @JsonSubTypes.Type(value = MDSResponseMessageResp.class, name = "MDS_RESPONSE"),
        @JsonSubTypes.Type(value = MDSRespMessageResp.class, name = "MDS_RESP"),
        @JsonSubTypes.Type(value = MDSMessageLogoutResp.class, name = "LOGOUT"),
        @JsonSubTypes.Type(value = MDSPriceInfoDetailLv2Resp.class, name = "DETAIL_PRICE_LV2"),
        @JsonSubTypes.Type(value = MDSPriceInfoDetailLv1Resp.class, name = "DETAIL_PRICE_INFO"),
        @JsonSubTypes.Type(value = MDSNominalPriceResp.class, name = "NOMINAL_PRICE"),
        @JsonSubTypes.Type(value = MDSMsgReferencePriceResp.class, name = "REFERENCE_PRICE"),
        @JsonSubTypes.Type(value = MDSStatisticsResp.class, name = "STATISTICS"),
        @JsonSubTypes.Type(value = MDSBestBidAskResp.class, name = "BEST_BID_ASK"),
        @JsonSubTypes.Type(value = MDSAggregateOrderBookResp.class, name = "AGGREGATE_ORDER_BOOK"),
        @JsonSubTypes.Type(value = MDSSimpleSnapshotPriceInfoResp.class, name = "SIMPLE_PRICE_INFO"),
        @JsonSubTypes.Type(value = MDSSimpleDelayPriceInfoResp.class, name = "SIMPLE_PRICE_DELAY"),
        @JsonSubTypes.Type(value = MDSSecurityStatusResp.class, name = "SECURITY_STATUS"),
        @JsonSubTypes.Type(value = MDSMsgEquilibriumPriceResp.class, name = "EQUILIBRIUM_PRICE"),
        @JsonSubTypes.Type(value = MDSMsgVCMTriggerResp.class, name = "VCM_TRIGGER"),
        @JsonSubTypes.Type(value = MDSMsgDefinitionInfoResp.class, name = "SECURITY_DEFINITION"),
        @JsonSubTypes.Type(value = MDSMsgOrderImBalanceResp.class, name = "ORDER_IMBALANCE"),
        @JsonSubTypes.Type(value = MDSMessageIndexResp.class, name = "INDEX_DATA"),
        @JsonSubTypes.Type(value = MDSBrokerQueueResp.class, name = "BROKER_QUEUE"),
        @JsonSubTypes.Type(value = MDSTradeTickerResp.class, name = "TRADE_TICKER"),
        @JsonSubTypes.Type(value = MDSTradeResp.class, name = "TRADE"),
        @JsonSubTypes.Type(value = MDSTradeLogResp.class, name = "TRADE_LOG"),
        @JsonSubTypes.Type(value = MDSTopRankResp.class, name = "TOP_RANK"),
        @JsonSubTypes.Type(value = MDSTradingSessionStatusResp.class, name = "TRADING_SESSION_STATUS"),
        @JsonSubTypes.Type(value = MDSMsgCurrencyRateResp.class, name = "CURRENCY_RATE"),
        @JsonSubTypes.Type(value = MDSMessageNewsResp.class, name = "NEWS"),
        @JsonSubTypes.Type(value = MDSMsgQuoteMeterResp.class, name = "QUOTE_METER"),
        @JsonSubTypes.Type(value = MDSMsgDataRequestResp.class, name = "DATA_REQUEST"),
        @JsonSubTypes.Type(value = MDSChartHistoryResp.class, name = "HISTORICAL_DATA"),
        @JsonSubTypes.Type(value = MDSConnectionStatusResp.class, name = "MDS_CONNECTION_STATUS"),
        @JsonSubTypes.Type(value = MDSMsgProductListResp.class, name = "PRODUCT_LIST"),
        @JsonSubTypes.Type(value = MDSMsgCompanyInfoResp.class, name = "SECURITY_COMPANY_INFO"),
        @JsonSubTypes.Type(value = MDSMsgFinancialResp.class, name = "SECURITY_FINANCIAL_DATA"),
        @JsonSubTypes.Type(value = MDSMsgFinancialReportResp.class, name = "SECURITY_FINANCIAL_REPORT"),
        @JsonSubTypes.Type(value = MDSMsgShareChangeResp.class, name = "SECURITY_SHARE_CHANGE"),
        @JsonSubTypes.Type(value = MDSMsgDividendResp.class, name = "SECURITY_DIVIDEND_RECORD"),
        @JsonSubTypes.Type(value = MDSTradeDistributionResp.class, name = "TRADE_DISTRIBUTION"),
        @JsonSubTypes.Type(value = MDSMarketSentimentResp.class, name = "MARKET_SENTIMENT"),
        @JsonSubTypes.Type(value = MDSMsgDetailIndustryRankResp.class, name = "DETAIL_INDUSTRY_RANK"),
        @JsonSubTypes.Type(value = MDSMsgMoneyFlowResp.class, name = "MONEY_FLOW"),
        @JsonSubTypes.Type(value = MDSMsgWarrantBullBearResp.class, name = "WARRANT_BULLBEAR"),
        @JsonSubTypes.Type(value = MDSMsgPriceAlertListResp.class, name = "PRICE_ALERT"),
        @JsonSubTypes.Type(value = MDSOpenInterestResp.class, name = "OPEN_INTEREST"),
        @JsonSubTypes.Type(value = MDSGreekOptionsResp.class, name = "GREEK_OPTIONS"),
        @JsonSubTypes.Type(value = MDSShareHoldingResp.class, name = "SHARE_HOLDING"),
        @JsonSubTypes.Type(value = MDSSecurityDocumentResp.class, name = "SECURITY_DOCUMENT"),
        @JsonSubTypes.Type(value = MDSSecurityExecutiveResp.class, name = "SECURITY_EXECUTIVE"),
        @JsonSubTypes.Type(value = MDSClosingPriceResp.class, name = "CLOSING_PRICE")
})
public interface MDSMessageRespMixin {
}
