/*
 * Changes the iToken PIN, or resets it when launched in forgot-PIN mode, using the PIN screen
 * inherited from ITokenPinActivity. The third launch argument picks the header title. Continue
 * submits the PIN typed in mvEdtPin for the current client and trading account sequence, but only
 * while the network is available. A successful response resets the stored PIN error count, opens
 * screen "160018" and closes this one.
 */
package ttl.android.winvest.ui.otp;

import android.view.View;

import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.v1auth.ChangeTokenPinInfoResp;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;

public class ChangeITokenPinActivity extends ITokenPinActivity{
    private String pinMode = "";

    public ChangeITokenPinActivity() {
        super(true);
    }

    @Override
    public void initData()
    {
        super.initData();
        // pinMode stays "" unless the third argument is a String, so any other launch shows the
        // change-PIN title.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue3() instanceof String) {
            pinMode = (String) mvArgumentValue.getArgumentValue3();
        }
        if (mvHeaderControl != null )
        {
            if(pinMode.equals("Forgot PIN"))
                mvHeaderControl.setTitle(getLabelString("label_forgot_token_pin"));
            else
                mvHeaderControl.setTitle(getLabelString("label_change_itoken_pin"));
            mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
                @Override
                public void back() {
                    ChangeITokenPinActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onClickEvent(View v)
    {
        super.onClickEvent(v);
        if(v.getId() == R.id.btnContinue)
        {
            // Without a network no request is sent; instead a retry dialog with a close button is
            // shown.
            if(!isNetworkAvailable())
            {
                AbsAttentionDialog dialog = new AbsAttentionDialog(context, DialogType.NETWORK_ERROR);
                dialog.setMessageContent(getLabelString("Label_Network_Unavailable"));
                dialog.setMessageTitle(getLabelString("label_network_error"));
                dialog.setButtonText(getLabelString("label_retry"));
                dialog.setImgCloseEnable(true);
                dialog.show();
                return;
            }
            mvController.changeITokenPin(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(),
                    Utils.trim(mvEdtPin.getText()));
        }
    }

    @Override
    public void setChangeTokenPinInfo(ChangeTokenPinInfoResp inChangeToken)
    {
        super.setChangeTokenPinInfo(inChangeToken);
        // A failed response leaves the error count and the screen unchanged.
        if(inChangeToken.isSuccess())
        {
            mvPreferenceInstance.setITokenPinErrorTimes(0);
            startActivity("160018", new ActivityLaunchArgument());
            finish();
        }
    }
}
