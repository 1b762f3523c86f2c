/*
 * Enumerates market-data quote kinds, from snapshots and queues to trade tickers and chart
 * history, with None for no kind.
 */
package ttl.android.winvest.model.enums;

public enum MdsQuoteType {
    Snapshot,
    Statistics,
    BestBidAsk,
    SimplePrice,
    NominalPrice,
    SecurityStatus,
    ClosingPrice,
    Definition,
    VCMTrigger,
    EquilibriumPrice,
    OrderImBalance,
    ReferencePrice,
    Queue,
    BrokerQueue,
    Trade,
    TradeTicker,
    TradeTickerLog,
    ChartHistory,
    None
}
