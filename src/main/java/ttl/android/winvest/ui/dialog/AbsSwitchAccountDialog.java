/*
 * Serves as the base for account-switch dialogs: it holds the currently selected trading account,
 * and subclasses supply the account list.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public abstract class AbsSwitchAccountDialog extends BaseDialog {

    /**
     * Set only through setSelectTradingAccount and stays null until then.
     */
    protected TradingAccInfoResp mvCurrentSelectedAccInfo;

    public AbsSwitchAccountDialog(Activity context) {
        super(context);
    }

    public AbsSwitchAccountDialog(Context context, int theme, int width, int height, int gravity) {
        super(context, theme, width, height, gravity);
    }

    /**
     * Stores the account only; it does not refresh any view.
     */
    public void setSelectTradingAccount(TradingAccInfoResp acc) {
        this.mvCurrentSelectedAccInfo = acc;
    }

    public abstract void setAccountListData(List<TradingAccInfoResp> accountListData);

}
