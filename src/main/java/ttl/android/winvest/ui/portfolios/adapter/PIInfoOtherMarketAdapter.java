/*
 * Styles rows for other-market product entries made of five label/value pairs: investment items,
 * product, market, effective date and expiry date. Every label gets the label color key and every
 * value gets the value color key, then language and theme are refreshed on the root. The item
 * argument is never read, so this bind sets no text.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.admin.MarketProductResp;

public class PIInfoOtherMarketAdapter extends AbsRefreshRecyclerAdapter<MarketProductResp> {
    public PIInfoOtherMarketAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_pi_information_other_market;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MarketProductResp> holder, int position, MarketProductResp item) {
        ttlLinearLayout layoutContent = holder.get(R.id.layoutContent);
        ttlTextView  txtInvestItems = holder.get(R.id.txtInvestItems);
        ttlTextView  txtProduct = holder.get(R.id.txtProduct);
        ttlTextView  txtMarket = holder.get(R.id.txtMarket);
        ttlTextView  txtEffectiveDate = holder.get(R.id.txtEffectiveDate);
        ttlTextView  txtExpiryDate = holder.get(R.id.txtExpiryDate);
        // Each label is fetched next to the value it describes and colored as a pair, so adding a
        // field means adding both ids with their two keys.
        ttlTextView  txtInvestItemsLabel = holder.get(R.id.txtInvestItemsLabel);
        txtInvestItemsLabel.setTextColorRscID("sys_label_text_font_color");
        txtInvestItems.setTextColorRscID("sys_value_text_font_color");
        ttlTextView  txtProductLabel = holder.get(R.id.txtProductLabel);
        txtProductLabel.setTextColorRscID("sys_label_text_font_color");
        txtProduct.setTextColorRscID("sys_value_text_font_color");
        ttlTextView  txtMarketLabel = holder.get(R.id.txtMarketLabel);
        txtMarketLabel.setTextColorRscID("sys_label_text_font_color");
        txtMarket.setTextColorRscID("sys_value_text_font_color");
        ttlTextView  txtEffectiveDateLabel = holder.get(R.id.txtEffectiveDateLabel);
        txtEffectiveDateLabel.setTextColorRscID("sys_label_text_font_color");
        txtEffectiveDate.setTextColorRscID("sys_value_text_font_color");
        ttlTextView  txtExpiryDateLabel = holder.get(R.id.txtExpiryDateLabel);
        txtExpiryDateLabel.setTextColorRscID("sys_label_text_font_color");
        txtExpiryDate.setTextColorRscID("sys_value_text_font_color");

        // Placed after every key is assigned so the refresh applies the colors set above.
        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();
    }
}
