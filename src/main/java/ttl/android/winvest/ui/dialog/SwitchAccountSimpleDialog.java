/*
 * Shows the user's trading accounts in a bottom-anchored dialog and lets the user pick one. The
 * constructor builds the list, applies the theme and loads accounts from the login manager for the
 * default channel. Tapping a row calls setSelectTradingAccount, which flags the matching entries
 * in the adapter's data, then reports the pick to the dismiss listener and closes the dialog. The
 * nested adapter draws each row from those flags, with skin colours, a localized account-type
 * label, a masked account ID and a check mark.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.runtime.LoginManager;

public class SwitchAccountSimpleDialog extends AbsSwitchAccountDialog {
    private SimpleAccountAdapter adapter;

    public SwitchAccountSimpleDialog(Activity activity) {
        // Width is 90% of the screen, for example 0.9 × 1080 px = 972 px. Height wraps the
        // content, and the dialog sits at the bottom.
        super(activity, R.style.MyDialogStyle, (int) (0.9f * Utils.getScreenWidth(activity)), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        initView(activity);
    }

    private void initView(Activity activity) {
        ttlRecyclerView rvAccountList = findViewById(R.id.rvAccountList);
        rvAccountList.setLayoutManager(new CustomLinearLayoutManager(activity));
        initTheme();
        // The adapter field is assigned here, before the click callback and the first data load.
        // setSelectTradingAccount reads it without a null check.
        rvAccountList.setAdapter(adapter = new SimpleAccountAdapter(activity));
        adapter.setItemClickCallback(new ItemClickCallback<TradingAccInfoResp>() {
            @Override
            public void onItemClick(int position, TradingAccInfoResp data, View view) {
                // The listener gets the base class's mvCurrentSelectedAccInfo, read after the
                // selection call, rather than the tapped row object itself.
                setSelectTradingAccount(data);
                if(mvListener != null) {
                    mvListener.onAfterDismiss(DialogType.SWITCH_ACCOUNT_DIALOG, mvCurrentSelectedAccInfo);
                }
                dismiss();
            }
        });
        adapter.updateData(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getTradingAccountList(true));
    }

    /**
     * Gives the root layout the section background colour, then asks it to refresh its skin and
     * language.
     */
    private void initTheme() {
        ttlLinearLayout layoutDialog = findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");
        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_switch_account_simple;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public void setAccountListData(List<TradingAccInfoResp> list) {
        if (adapter != null) {
            adapter.updateData(list);
        }
    }

    @Override
    public void setSelectTradingAccount(TradingAccInfoResp tradingAccInfoResp) {
        super.setSelectTradingAccount(tradingAccInfoResp);

        // On a null account the base class still runs, but the row flags are left unchanged.
        if(tradingAccInfoResp == null) {
            return;
        }

        // A row is selected only when account category, sub-account ID and trading sequence all
        // match. Every other row is cleared, so the previous selection is dropped.
        if(adapter.getData() != null) {
            for (TradingAccInfoResp tradingAccInfo : adapter.getData()) {
                boolean isSelected = tradingAccInfo.getAccountType().getAccountCategory() == tradingAccInfoResp.getAccountType().getAccountCategory()
                                     && tradingAccInfo.getSubAccountID().equals(tradingAccInfoResp.getSubAccountID())
                                     && tradingAccInfo.getTradingAccSeq().equals(tradingAccInfoResp.getTradingAccSeq());
                tradingAccInfo.setSelect(isSelected);
            }
            // The whole list is refreshed because any row's flag may have changed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static nested adapter, so it holds no reference to the dialog. Selection state comes from
     * each item's own select flag.
     */
    static class SimpleAccountAdapter extends AbsSimpleRecyclerAdapter<TradingAccInfoResp> {
        public SimpleAccountAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId(ViewGroup parent, int position) {
            return R.layout.wv_list_item_switch_account_simple;
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder<TradingAccInfoResp> holder, int position, TradingAccInfoResp data) {
            ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
            TextView txtAccountType = (ttlTextView) holder.get(R.id.txtAccountType);
            TextView txtAccountName = (ttlTextView) holder.get(R.id.txtAccountName);
            ttlImageView imgSelected = (ttlImageView) holder.get(R.id.imgSelected);

            // Colours are set on every bind, so a recycled row always takes the current skin.
            txtAccountType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            txtAccountName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

            // A null item leaves both text views untouched and hides the check mark.
            boolean isSelected = false;
            if(data != null) {
                isSelected = data.isSelect();

                TradingAccountType accountType = data.getAccountType();
                String investTypeID = data.getInvestortypeID();
                String labelID = accountType.getLabelID();
                // The label comes from the config, looked up by the row's investor type ID and its
                // account type's label ID.
                txtAccountType.setText(WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(investTypeID, labelID));

                String maskedAccId = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).doMaskAccountID(true, data.getSubAccountID());
                txtAccountName.setText(maskedAccId);
                // When the company property AccountNameDisplay is true, the text becomes the
                // masked ID, a space, then the sub-account name.
                if((Boolean) WinvestConfig.getInstance().getCompanyProperty("AccountNameDisplay")) {
                    txtAccountName.setText(String.format("%s %s", maskedAccId, data.getSubAccountName()));
                }
            }

            // A selected row shows the skin's select icon. Any other row hides the image and
            // clears its drawable.
            if(isSelected) {
                imgSelected.setVisibility(View.VISIBLE);
                imgSelected.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_switchacc_select"));
            } else {
                imgSelected.setVisibility(View.GONE);
                imgSelected.setImageDrawable(null);
            }

            // Rows use the same section background colour that initTheme gives the dialog.
            layoutContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        }
    }
}
