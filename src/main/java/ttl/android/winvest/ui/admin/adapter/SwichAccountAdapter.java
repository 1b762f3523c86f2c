/*
 * Binds trading accounts into recycler rows for picking an account. A row is marked selected only
 * when its client ID and account sequence both equal the current values held by the login manager
 * for the default channel. A display preference decides whether the sub-account ID shows in full
 * or masked through the login manager. Skin colors and the selection icon are reapplied on every
 * bind, including for null items.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.runtime.LoginManager;

public class SwichAccountAdapter extends AbsSimpleRecyclerAdapter<TradingAccInfoResp> {


    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_admin_swich_account_item_layout;
    }

    public SwichAccountAdapter(Activity ctx) {
        super(ctx);
    }


    @Override
    public void onBindData(AbsRecyclerViewHolder<TradingAccInfoResp> holder, final int position, final TradingAccInfoResp data) {
        final View accountLinearLayout=(ttlRelativeLayout)holder.get(R.id.linAccount);
        final TextView swichAccount=(ttlTextView)holder.get(R.id.tv_swichAccount);
        final TextView accountId=(ttlTextView)holder.get(R.id.tv_accountId);
        final TextView accountType=(ttlTextView)holder.get(R.id.tv_accountType);
        final ImageView swichSelect=(ttlImageView)holder.get(R.id.iv_swichSelect);
        // Starts false, so a null item or any mismatch gets the default icon.
        boolean selected=false;
        if(data!=null){
             // The current sequence and client ID are fetched from the login manager on each bind
             // rather than cached, so rows reflect the session at bind time.
             String curAccSeq=LoginManager.Instance(
                    WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq();

            String  curClientID = LoginManager.Instance(
                    WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false);
              // Both values must match. For example, the same client ID with a different account
              // sequence stays unselected. curClientID must be non-null for the equals call.
              if(curClientID.equals(data.getClientID()) && curAccSeq.equals(data.getTradingAccSeq()) ){
                  selected=true;
              }
            swichAccount.setText(data.getSubAccountName());
            // With the display preference off, the ID is masked through doMaskAccountID with true
            // as its first argument; with it on, the raw sub-account ID is shown.
            if(!WinvestPreferenceManager.getInstance().getDisplayAccID()){
                accountId.setText(LoginManager.Instance(
                        WinvestConfig.getInstance().getDefaultChannel()).doMaskAccountID(true,data.getSubAccountID()));
            }else{
                accountId.setText(data.getSubAccountID());
            }
            // The type text comes from the investor type ID together with the account type's label
            // ID, so getAccountType must be non-null.
            accountType.setText(WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(data.getInvestortypeID(), data.getAccountType().getLabelID()));
        }
        // Set on every bind so a recycled row never keeps the previous item's selection icon.
        if (selected) {

            swichSelect.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_select"));
        } else {
            swichSelect.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_default"));
        }
        swichAccount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        accountType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        accountId.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        accountLinearLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

    }


}
