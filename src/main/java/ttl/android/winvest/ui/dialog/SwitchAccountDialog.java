/*
 * Shows a bottom sheet listing the user's trading accounts from LoginManager. The user can mark
 * one and confirm it. Tapping a row calls setSelectTradingAccount, which passes the account to the
 * base class and flags the matching row so the adapter redraws it with the selected style. Nothing
 * reaches the listener until confirm, which sends the base class's current selection with
 * SWITCH_ACCOUNT_DIALOG and then closes. The nested AccountListAdapter renders each row from a
 * TradingAccInfoResp and config lookups.
 */
package ttl.android.winvest.ui.dialog;

import android.app.ActionBar;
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
import ttl.android.winvest.model.ui.config.AccountTypeIconStyle;
import ttl.android.winvest.runtime.LoginManager;

public class SwitchAccountDialog extends AbsSwitchAccountDialog {
    /**
     * Created in setupViews during construction; setAccountListData skips updates while it is
     * still null.
     */
    private AccountListAdapter accountAdapter;

    public SwitchAccountDialog(Activity context) {
        // The height is 60% of the screen, truncated to an int; for example, a screen 2000 pixels
        // high gives 1200.
        super(context, R.style.MyDialogStyle, ActionBar.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(context) * 0.6), Gravity.BOTTOM);
        setupViews(context);
    }

    private void setupViews(Activity context) {

        ttlImageView imgClose = (ttlImageView) this.findViewById(R.id.imgClose);
        imgClose.setDrawableRscID("icon_close");

        ttlRecyclerView rvAccountList = (ttlRecyclerView) this.findViewById(R.id.rvAccountList);
        rvAccountList.setLayoutManager(new CustomLinearLayoutManager(context));
        // The row dividers take the separator colour from the skin.
        rvAccountList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        ttlTextView btnConfirm = (ttlTextView) this.findViewById(R.id.btnConfirm);
        btnConfirm.setTextColorRscID("sys_comment_btn_font_color");
        btnConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");

        imgClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        initTheme();

        rvAccountList.setAdapter(accountAdapter = new AccountListAdapter(context));
        // A tap only updates the marked row and the base-class selection; the listener is told
        // only when confirm is pressed.
        accountAdapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int position, Object data, View v) {
                onAccountClick(position, (TradingAccInfoResp) data, v);
            }

            public void onAccountClick(int position, TradingAccInfoResp accInfoResp, View v) {
                setSelectTradingAccount(accInfoResp);
            }
        });

        // The initial rows come straight from LoginManager for the default channel;
        // setAccountListData can later replace them.
        accountAdapter.updateData(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getTradingAccountList(true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_switch_account;
    }

    /**
     * Init theme
     */
    private void initTheme() {
        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtSwitchAccount = (ttlTextView) findViewById(R.id.txtSwitchAccount);
        txtSwitchAccount.setTextColorRscID("sys_font_color");

        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Close dismisses without sending the selection to the listener.
        if (v.getId() == R.id.imgClose) { // Close
            dismiss();
        } else if (v.getId() == R.id.btnConfirm) {
            if (mvListener != null) {
                // The listener gets the selection held in the base class, and then the dialog
                // closes.
                mvListener.onAfterDismiss(DialogType.SWITCH_ACCOUNT_DIALOG, mvCurrentSelectedAccInfo);
            }
            dismiss();
        }
    }

    @Override
    public void setAccountListData(List<TradingAccInfoResp> accountList) {
        if (accountAdapter != null) {
            accountAdapter.updateData(accountList);
        }
    }

    @Override
    public void setSelectTradingAccount(TradingAccInfoResp accInfo) {
        super.setSelectTradingAccount(accInfo);
        // A null account is still passed to the base class, but the row flags are left as they
        // were.
        if (accInfo == null) return;
        if (accountAdapter.getData() != null) {
            // Use account category + Sub_Account_ID + trading account sequence to distinguish
            for (TradingAccInfoResp resp : (List<TradingAccInfoResp>) accountAdapter.getData()) {
                // A row counts as a match only when its account category, sub-account ID and
                // trading account sequence all equal those of the chosen account. Every row is
                // rewritten, so the previously marked row is cleared; two rows sharing a
                // sub-account ID but with different sequences are told apart.
                resp.setSelect(resp.getAccountType().getAccountCategory() == accInfo.getAccountType().getAccountCategory()
                        && resp.getSubAccountID().equals(accInfo.getSubAccountID())
                        && resp.getTradingAccSeq().equals(accInfo.getTradingAccSeq()));
            }
            // A full refresh redraws every row so the old and the new selection both update.
            accountAdapter.notifyDataSetChanged();
        }
    }

    static class AccountListAdapter extends AbsSimpleRecyclerAdapter {
        public AccountListAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_list_item_switch_account;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object data) {
            // Forwards to the typed overload below.
            onBindData(holder, position, (TradingAccInfoResp) data);
        }

        public void onBindData(AbsRecyclerViewHolder holder, int position, TradingAccInfoResp data) {
            ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
            ttlTextView txtAccType = (ttlTextView) holder.get(R.id.txtAccType);
            TextView txtAccountType = (ttlTextView) holder.get(R.id.txtAccountType);
            TextView txtAccountName = (ttlTextView) holder.get(R.id.txtAccountName);
            ttlImageView imgSelected = (ttlImageView) holder.get(R.id.imgSelected);

            // The colours are reset first because rows are reused; a null data item is drawn as an
            // unselected row with only these default colours.
            boolean isSelect = false;
            txtAccountType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            txtAccountName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
            if (data != null) {
                TradingAccountType accountType = data.getAccountType();
                isSelect = data.isSelect();

                // The account type text is looked up by investor type ID and the account type's
                // label ID.
                txtAccountType.setText(WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(data.getInvestortypeID(), accountType.getLabelID()));

                //show AccType label
                String stAccType = WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(data.getInvestortypeID(), accountType.getImgLabelID());
                // The badge appears only when config gives a non-empty name for the image label
                // ID. Its text colour and background come from the configured icon style.
                if (!Utils.isNullOrEmpty(stAccType)) {
                    txtAccType.setVisibility(View.VISIBLE);
                    txtAccType.setText(stAccType);
                    //Get icon style info from config
                    AccountTypeIconStyle iconStyle = WinvestConfig.getInstance().getAccountIconStyle();
                    txtAccType.setTextColor(iconStyle.getTextColor());
                    txtAccType.setBackground(iconStyle.getBackground());
                } else {
                    txtAccType.setVisibility(View.GONE);
                }
                // The name line starts as the masked sub-account ID. When the AccountNameDisplay
                // property is true it becomes the masked ID, a space and the sub-account name; the
                // cast expects that property to be a Boolean.
                String strMask = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).doMaskAccountID(true, data.getSubAccountID());
                txtAccountName.setText(strMask);

                if ((boolean) WinvestConfig.getInstance().getCompanyProperty("AccountNameDisplay")) {
                    txtAccountName.setText(String.format("%s %s",
                            strMask,
                            data.getSubAccountName()));

                }
            }
            // selected icon
            if (isSelect) {
                // A marked row shows the select icon and light text. Other rows clear the icon and
                // restore the default colours, so a reused row never keeps a stale mark.
                imgSelected.setVisibility(View.VISIBLE);
                imgSelected.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_switchacc_select"));
                txtAccountType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
                txtAccountName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
            } else {
                imgSelected.setVisibility(View.GONE);
                imgSelected.setImageDrawable(null);
                txtAccountType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                txtAccountName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
            }

            // The row background is set on every bind.
            layoutContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        }
    }
}
