/*
 * Shows the current trading account for one account category as a label. When switching is
 * allowed, tapping the label opens a switch-account dialog that lists one derived account per
 * configured category. onClick checks login, rebuilds the list through refreshAccountList and
 * passes it, with the current selection, to the dialog. When the dialog closes, onAfterDismiss
 * relabels the view through setTradingAccount and notifies the registered listener. Clicks work
 * only after setSupportSwitchAccountEnable(true), and only when the company configuration also
 * allows switching.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsSwitchAccountDialog;
import ttl.android.winvest.ui.dialog.ApplicationDialogFactory;

public class ttlSwitchAccountView extends ttlLinearLayout implements View.OnClickListener, IDialogDismissListener{

    /**
     * Category whose account the label shows. It starts as Securities and changes through
     * setTradingAccount or when the dialog returns an account of another category.
     */
    private AccountCategory accountCategory;
    private OnSwitchAccountChangedListener switchAccountChangedListener;
    private boolean supportSwitchAccount;
    private boolean switchAccountEnable;
    private boolean showTradingAccBtnEnable;
    /**
     * Raw list that is cleared and refilled each time the dialog opens; it holds only
     * TradingAccInfoResp entries.
     */
    private List accountList;

    /**
     * Account marked as chosen in the dialog. It is set by refreshAccountList when a category
     * matches, or from the dialog result.
     */
    private TradingAccInfoResp selectedTradingAccount;
    private ttlTextView accNameView;

    public interface OnSwitchAccountChangedListener {
        void onSwitchAccountChanged(TradingAccInfoResp tradingAccount);
    }

    public ttlSwitchAccountView(Context context) {
        super(context);
        init(context);
    }

    public ttlSwitchAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ttlSwitchAccountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        supportSwitchAccount = false;
        switchAccountEnable = false;
        showTradingAccBtnEnable = true;
        selectedTradingAccount = null;
        accountCategory = AccountCategory.Securities;
        switchAccountChangedListener = null;
        accountList = new ArrayList();

        setBackgroundColorRscID("switch_account_bg");
        setGravity(Gravity.CENTER_VERTICAL);

        accNameView = new ttlTextView(context);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        accNameView.setLayoutParams(params);
        accNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(context, 14));
        accNameView.setTextColorRscID("sys_font_color");
        accNameView.setCompoundDrawablePadding(Utils.dip2px(context, 4));
        accNameView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        addView(accNameView);

        // Runs while switchAccountEnable is still false, so the label starts disabled, with no
        // click handler and no arrow. The config flags read next take effect only on a later
        // setSupportSwitchAccountEnable call.
        setSupportSwitchAccountEnable(false);
        // Both casts expect Boolean company properties; a null value would throw when unboxed.
        switchAccountEnable = (Boolean)WinvestConfig.getInstance().getCompanyProperty("TradingAccSwitchEnable");
        showTradingAccBtnEnable = (Boolean)WinvestConfig.getInstance().getCompanyProperty("ShowTradingAccBtnEnable");
    }

    // Builds one trading account entry per configured account category, based on the current trading account
    private void refreshAccountList() {
        accountList.clear();

        // With no configured category list, accountList stays empty and selectedTradingAccount
        // keeps its previous value.
        List<AccountCategoryInfo> list = (List)WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
        if (list != null) {
            TradingAccInfoResp defaultTradingAccount = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccount();
            for(AccountCategoryInfo categoryInfo : list) {
                if (defaultTradingAccount != null) {
                    TradingAccInfoResp tradingAccount = new TradingAccInfoResp();
                    TradingAccountType accountType = defaultTradingAccount.getAccountType();
                    // Stock keeps the logged-in account's type, StockOOP maps to STOptions and any
                    // other channel maps to IFutures. For example, categories Stock and StockOOP
                    // give two entries that differ only in account type.
                    if (categoryInfo.getChannel() != ServerChannel.Stock) {
                        accountType = categoryInfo.getChannel() == ServerChannel.StockOOP ? TradingAccountType.STOptions
                                : TradingAccountType.IFutures;
                    }
                    tradingAccount.setAccountType(accountType);
                    tradingAccount.setAccountSeq(defaultTradingAccount.getAccountSeq());
                    tradingAccount.setDefaultSubAccount(defaultTradingAccount.getDefaultSubAccount());
                    tradingAccount.setInvestortypeID(defaultTradingAccount.getInvestortypeID());
                    tradingAccount.setClientID(defaultTradingAccount.getClientID());
                    tradingAccount.setSubAccountID(defaultTradingAccount.getSubAccountID());
                    tradingAccount.setTradingAccSeq(defaultTradingAccount.getTradingAccSeq());
                    tradingAccount.setSubAccountName(defaultTradingAccount.getSubAccountName());
                    tradingAccount.setTradingAccStatus(defaultTradingAccount.getTradingAccStatus());

                    // If no category matches accountCategory, the earlier selection is left
                    // unchanged.
                    if (accountCategory == categoryInfo.getAccountCategory()) {
                        selectedTradingAccount = tradingAccount;
                    }

                    accountList.add(tradingAccount);
                }
            }

        }
    }

    // IDialogDismissListener
    @Override
    public void onAfterDismiss(DialogType dialogType, Object data) {
        // Handles only switch-account dialog results that carry a TradingAccInfoResp; other
        // dismissals are ignored.
        if(dialogType == DialogType.SWITCH_ACCOUNT_DIALOG && data != null && data instanceof TradingAccInfoResp) {
            selectedTradingAccount = (TradingAccInfoResp) data;
            // Relabels the view only when the chosen account belongs to a different category.
            // setTradingAccount already stores the category, so the next assignment writes the
            // same value again.
            if (accountCategory != selectedTradingAccount.getAccountType().getAccountCategory()) {
                setTradingAccount(selectedTradingAccount.getAccountType().getAccountCategory());
                accountCategory = selectedTradingAccount.getAccountType().getAccountCategory();
            }

            // The listener fires for every accepted result, including a choice within the same
            // category.
            if (switchAccountChangedListener != null && selectedTradingAccount != null) {
                switchAccountChangedListener.onSwitchAccountChanged(selectedTradingAccount);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The handler also requires a BaseNewActivity context, because the login alert and the
        // dialog both need that activity.
        if (FastClickUtil.isFastClick() && getContext() instanceof BaseNewActivity) {
            BaseNewActivity activity = (BaseNewActivity)getContext();
            if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
                activity.showLoginAlert(LanguageManager.getInstance().getLabel("SYSTEM0114"));
            } else {
                // The list is rebuilt just before the dialog is shown, so it reflects the account
                // that is logged in now.
                refreshAccountList();

                AbsSwitchAccountDialog dialog = ApplicationDialogFactory.getSwitchAccountDialog(activity);
                dialog.setAccountListData(accountList);
                dialog.setSelectTradingAccount(selectedTradingAccount);
                // Registering this view as the dismiss listener sends the user's choice back to
                // onAfterDismiss.
                dialog.setDismissListener(this);
                dialog.show();
            }
        }
    }

    public void setAccNameFontColor(int color) {
        if (accNameView != null) {
            accNameView.setTextColor(color);
        }
    }
    /**
     * Takes a size in pixels, unlike init, which converts 14sp to pixels.
     */
    public void setAccNameFontSize(int size) {
        if (accNameView != null) {
            accNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Replaces the end drawable, including any arrow; a later setSupportSwitchAccountEnable call
     * overwrites it again.
     */
    public void setSignDrawable(Drawable drawable) {
        if (accNameView != null) {
            accNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void setSupportSwitchAccountEnable(boolean enable) {
        supportSwitchAccount = enable;
        if (accNameView == null) {
            return;
        }

        // Clicks need both the caller's flag and TradingAccSwitchEnable; the down arrow also needs
        // ShowTradingAccBtnEnable.
        accNameView.setEnabled(enable && switchAccountEnable);
        accNameView.setOnClickListener(enable && switchAccountEnable ? this : null);
        accNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, (enable && switchAccountEnable && showTradingAccBtnEnable)
                ? SkinEngineManager.getInstance().getDrawable("icon_downarr")
                : null, null);
    }

    public void setSwitchAccountChangedListener(OnSwitchAccountChangedListener l) {
        switchAccountChangedListener = l;
    }

    public void setTradingAccount(AccountCategory category) {
        accountCategory = category;
        // The category selects the server channel, and that channel's LoginManager supplies both
        // the display text and the sub-account ID.
        ServerChannel channel = WinvestConfig.getInstance().getServerChannel(accountCategory);

        String tradingAcc = LoginManager.Instance(channel).getTradingAccDisplay();

        // The property name here is MultipleTradingAccountCategoryEnable. When it is true, the
        // localized category label is appended in brackets after the account text.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory" + "Enable")) {
            tradingAcc = String.format("%s(%s)", tradingAcc, LanguageManager.getInstance().getLabel(accountCategory.getLabelID()));
        }

        accNameView.setText(tradingAcc);
        String accountNo = LoginManager.Instance(channel).getCurrentSubTradingAccID(true);

        // Builds an accessibility description by splitting the text around the account number, so
        // the number is spoken in its formatted form. Text "Name 123(X)" with number "123" splits
        // into "Name " and "(X)", and the number is placed between them. If the number ends the
        // text, or does not occur at all, split yields one piece. Other counts leave the
        // description unchanged.
        if (!Utils.isNullOrEmpty(tradingAcc) && !Utils.isNullOrEmpty(accountNo)){
            String[] array = tradingAcc.split(Pattern.quote(accountNo));
            if (array.length == 1){
                accNameView.setContentDescription(String.format("%s %s",array[0], AccessibilityUtils.formatAccountNoDesc(accountNo)));
            } else if (array.length == 2) {
                accNameView.setContentDescription(String.format("%s %s %s",array[0], AccessibilityUtils.formatAccountNoDesc(accountNo), array[1]));
            }
        }
    }

}
