/*
 * Binds one saved-account row in the login dropdown by filling the flag, the account text and the
 * remove icon of a recycler item, and wiring their click listeners. Every setting is read through
 * the AccountDropdownClickListener that created it: the activity, anchorAbove and displayMode. It
 * keeps the same accounts list that was handed to the dropdown, and RemoveAccountClickListener
 * later checks that list to decide when to close the popup. The dropdown calls onBindData for each
 * item, and getLayoutId supplies the row layout.
 */
package ttl.android.winvest.ui.home;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.ttlDropdownSelectControl;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.ui.config.LastUserInfo;

class AccountOptionView implements ttlDropdownSelectControl.InitOptionView {
    /**
     * The list instance passed to setOptionDataToPopupWindow; RemoveAccountClickListener checks
     * its size after a removal.
     */
    final List accounts;
    final AccountDropdownClickListener listener;

    @Override // ttl.android.winvest.custom_control.ttlDropdownSelectControl.InitOptionView
    public void onBindData(AbsRecyclerViewHolder holder, int position, Object object) {
        // Each item object is cast to LastUserInfo, so the dropdown data must hold only that type.
        bindAccountItem(holder, position, (LastUserInfo) object);
    }

    AccountOptionView(AccountDropdownClickListener dropViewClickListener, List accounts) {
        this.listener = dropViewClickListener;
        this.accounts =accounts;
    }

    public void bindAccountItem(AbsRecyclerViewHolder helper, final int position, final LastUserInfo item) {
        ttlLinearLayout rootLayout = (ttlLinearLayout) helper.get(R.id.rootLayout);
        ttlTextView flagLabel = (ttlTextView) helper.get(R.id.txtFlag);
        ttlLinearLayout flagLayout = (ttlLinearLayout) helper.get(R.id.flagLayout);
        ttlTextView accountId = (ttlTextView) helper.get(R.id.txtAccount);
        ttlImageView imgRemove = (ttlImageView) helper.get(R.id.imgRemove);
        // Load Icon Delete Account
        Drawable iconRemoveAcc = SkinEngineManager.getInstance().getDrawable("login_icon_delete");
        // Uses the bundled stock drawable when the current skin has no login_icon_delete.
        if (iconRemoveAcc == null) {
            iconRemoveAcc = this.listener.activity.getDrawable(R.drawable.stock_icon_delete);
        }

        // The flag column is visible only when the app allows switching login mode; the same check
        // below decides whether the flag is styled at all.
        flagLayout.setVisibility((this.listener.activity.mvAppInstance.canSwitchLoginMode()) ? View.VISIBLE : View.GONE);

        // The above-anchored layout uses wider row padding, a Medium 16sp account text and the
        // icon_del_acc drawable.
        if (this.listener.anchorAbove) {
            int spaceLeft = (int) this.listener.activity.getResources().getDimension(R.dimen.dp12);
            int spaceTop = (int) this.listener.activity.getResources().getDimension(R.dimen.dp10);
            rootLayout.setPadding(spaceLeft, spaceTop, spaceLeft, spaceTop);
            accountId.setPadding(0, 0, 0, 0);
            accountId.setTypefaceStyle("Medium");
            iconRemoveAcc = SkinEngineManager.getInstance().getDrawable("icon_del_acc");
            TextStyleUtils.setTextSize(accountId, R.dimen.sp_16);
            // Theme and language are applied again after the style change so the text view
            // reflects the new settings.
            accountId.onThemeChanged();
            accountId.changeLanguage();
        }

        imgRemove.setImageDrawable(iconRemoveAcc);
        if (this.listener.activity.mvAppInstance.canSwitchLoginMode()) {
            // Agent-login entries get the agent label and colour with a 2dp rounded, 1dp outline;
            // every other category is marked as client with the same shape.
            if (item.getLoginAction().getCategory() == AuthLoginCategory.AgentLogin) {
                GradientDrawable agBackground = new GradientDrawable();
                agBackground.setCornerRadius(Utils.dip2px(this.listener.activity.context, 2));
                agBackground.setStroke(Utils.dip2px(this.listener.activity.context, 1), SkinEngineManager.getInstance().getColorByRscId("bg_login_sp_flag_color"));
                flagLabel.setBackground(agBackground);
                flagLabel.setLabelID("label_ap");
                flagLabel.setTextColorRscID("bg_login_sp_flag_color");
            } else {
                GradientDrawable clientBackground = new GradientDrawable();
                clientBackground.setCornerRadius(Utils.dip2px(this.listener.activity.context, 2));
                clientBackground.setStroke(Utils.dip2px(this.listener.activity.context, 1), SkinEngineManager.getInstance().getColorByRscId("bg_login_client_flag_color"));
                flagLabel.setBackground(clientBackground);
                flagLabel.setLabelID("label_client");
                flagLabel.setTextColorRscID("bg_login_client_flag_color");
            }
            flagLabel.changeLanguage();
            flagLabel.onThemeChanged();
        }

        // The flag area and the account text both select this item, and their two listeners run
        // the same steps.
        flagLayout.setOnClickListener(new SelectAccountClickListener(this, item));

        accountId.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // displayMode "0" shows the client ID and any other value shows the login ID; displayMode
        // must not be null here.
        accountId.setText((this.listener.displayMode.equals("0")) ? item.getClientID() : item.getLoginID());
        accountId.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        accountId.setOnClickListener(new SelectAccountTextClickListener(this, item));

        // Removal updates the open list and also clears the stored data for this account.
        imgRemove.setOnClickListener(new RemoveAccountClickListener(this, item));
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int layoutType) {
        return R.layout.wv_list_item_account;
    }
}
