/*
 * Binds client search results into a refreshable recycler list. Each row is a two-line text: the
 * client ID, name and CName on the first line, and the ID number and localized investor-type label
 * on the second. A trailing arrow icon comes from the current skin.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.InvestorTypeID;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;

public class SearchClientItemAdapter extends AbsRefreshRecyclerAdapter<SearchResultMapResp> {

    public SearchClientItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup p_oParent, int p_iViewType) {
        return R.layout.wv_list_item_search_client;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<SearchResultMapResp> p_oHolder, int p_iPosition, SearchResultMapResp p_oData) {
        ttlLinearLayout layoutContent = p_oHolder.get(R.id.layoutContent);
        // Background, text colour and arrow icon are applied on every bind, before the data is
        // checked.
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        ttlTextView txtClientInfo = p_oHolder.get(R.id.txtClientInfo);
        txtClientInfo.setTextColorRscID("sys_font_color");
        layoutContent.onThemeChanged();
        Drawable searchIconArrows = SkinEngineManager.getInstance().getDrawable("search_icon_arrows");
        txtClientInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,searchIconArrows,null);
        // For null data the text is not set, so a recycled row keeps the text it was last given.
        if (p_oData != null) {
            // The investor type code is mapped to an InvestorTypeID, whose label key is then
            // localized.
            InvestorTypeID investorTypeID = InvestorTypeID.getInvestorTypeID(p_oData.getInvestorTypeID());
            String investorTypeIDLabel = LanguageManager.getInstance().getLabel(investorTypeID.getLabel());
            // For example, ID "C1", name "N", CName "M", ID number "X" and type label "L" give "C1
            // N M" on the first line and "X L" on the second.
            String clientInfoString = String.format("%s %s %s\n%s %s",
                    Utils.trim(p_oData.getClientID()),
                    Utils.trim(p_oData.getName()),
                    Utils.trim(p_oData.getCName()),
                    Utils.trim(p_oData.getIDNumber()),
                    investorTypeIDLabel
            );
            txtClientInfo.setText(clientInfoString);
        }
    }

    @Override
    public boolean isPosition(int p_iPosition) {
        return false;
    }
}
