/*
 * Binds SecurityPricacyInfo items into recycler rows that show a title and a fixed more-arrow
 * icon. Every bind reapplies skin styling: the title color and icon by resource ID, and a
 * background built by BtnClickStateChange from the section background color, followed by
 * onThemeChanged.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.admin.SecurityPricacyInfo;

public class SecurityPricacyAdapter extends AbsSimpleRecyclerAdapter<SecurityPricacyInfo> {


    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override public int getLayoutId(ViewGroup parent, int viewType) {
        // Every row uses this one layout, whatever the view type.
        return R.layout.wv_item_security_pricacy;
    }

    public SecurityPricacyAdapter(Activity ctx) {
        super(ctx);
    }


    @Override
    public void onBindData(AbsRecyclerViewHolder<SecurityPricacyInfo> holder, final int position, final SecurityPricacyInfo data) {
        ttlLinearLayout ll=(ttlLinearLayout)holder.get(R.id.layoutContent);
        ttlTextView text=(ttlTextView)holder.get(R.id.txtTitle);
        text.setTextColorRscID("sys_value_text_font_color");
        ttlImageView imageView=(ttlImageView)holder.get(R.id.imgDetail);
        imageView.setDrawableRscID("icon_more");
        // Null data skips only the title text; the icon and background styling still apply.
        if(data!=null){
             text.setText(data.getTitle());
        }
        // The background is rebuilt from the current section color on each bind, so a theme switch
        // takes effect when rows rebind.
        ll.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        ll.onThemeChanged();
    }


}
