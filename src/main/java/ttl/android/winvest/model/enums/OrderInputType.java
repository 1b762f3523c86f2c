/*
 * Lists order-form inputs and calculation kinds, from order and trigger type to maximum quantity,
 * net amount and fee.
 */
package ttl.android.winvest.model.enums;

public enum OrderInputType {
    OrderType,//价格类型
    TriggerType,
    AuctionType,
    ValidityType,//GoodDate
    SideType,//BSType
    CalculateMaxQty,
    CalculateNetAmt,
    CalculateFee,
    InputPriceChanged
}
