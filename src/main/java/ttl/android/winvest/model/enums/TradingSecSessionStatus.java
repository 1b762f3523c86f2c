/*
 * Trading session states, from halted and pre-open through closing, plus unknown, user-defined and
 * unspecified.
 */
package ttl.android.winvest.model.enums;

public enum TradingSecSessionStatus
{

    UnKnown, 
    
    Halted, 
    
    ContinuousTrading, 

    PreOpen, 
    
    Open, 
    
    PreClose, 
    
    Closed, 
    
    DayClose,
    
    UserDefined,
    
    NotSpecified;
}
