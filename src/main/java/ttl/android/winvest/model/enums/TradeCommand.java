/*
 * Order actions and their confirmation steps, with None for no command.
 */
package ttl.android.winvest.model.enums;

public enum TradeCommand {
	EnterOrder, ModifyOrder, CancelOrder, DETAIL, SwitchInactive, EnterComfirmOrder, ModifyComfirmOrder,CancelComfirmOrder,None
}
