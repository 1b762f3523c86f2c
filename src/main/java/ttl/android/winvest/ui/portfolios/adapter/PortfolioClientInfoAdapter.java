/*
 * Shows client information as rows holding a title and up to three value columns, using the
 * sub-comment row layout. Each bind sets every column's visibility from whether its string is null
 * or empty, so reused holders never keep a column from an earlier row. ClientInfoData carries the
 * row text plus a type and a live-data flag that this adapter's bind does not read.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;

public class PortfolioClientInfoAdapter extends AbsSimpleRecyclerAdapter<PortfolioClientInfoAdapter.ClientInfoData>{
    public PortfolioClientInfoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_item_sub_comment;
    }

    /**
     * Returns false for every type passed in.
     */
    @Override
    public boolean isPosition(int type) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<ClientInfoData> holder, int position, ClientInfoData item) {
        final ttlTextView tvTitle = holder.get(R.id.tvTitle);
        final ttlTextView itemLeft = holder.get(R.id.tvSubItem);
        final ttlTextView itemMiddle = holder.get(R.id.tvSubItem1);
        final ttlTextView itemRight = holder.get(R.id.tvSubItem2);
        // These early hides are overridden by the checks below, which decide the final visibility
        // of every column.
        itemLeft.setVisibility(View.GONE);
        itemMiddle.setVisibility(View.GONE);

        // The item is dereferenced without a null check, so the list must not hold null entries.
        tvTitle.setText(item.title);
        // Example: sub "A", sub1 "", sub2 null shows the title and the left column only; each
        // branch sets both VISIBLE and GONE because holders are reused.
        if(!Utils.isNullOrEmpty(item.sub)){
            itemLeft.setVisibility(View.VISIBLE);
            itemLeft.setText(item.sub);
        }else{
            itemLeft.setVisibility(View.GONE);
        }
        if(!Utils.isNullOrEmpty(item.sub1)){
            itemMiddle.setVisibility(View.VISIBLE);
            itemMiddle.setText(item.sub1);
        }else{
            itemMiddle.setVisibility(View.GONE);
        }
        if(!Utils.isNullOrEmpty(item.sub2)){
            itemRight.setVisibility(View.VISIBLE);
            itemRight.setText(item.sub2);
        }else{
            itemRight.setVisibility(View.GONE);
        }
    }

    /**
     * Plain row model with public fields, filled through one of three constructors.
     */
    public static class ClientInfoData {
        public String title;
        public String sub;
        public String sub1;
        public String sub2;
        public boolean mvLiveDataEnable;
        /**
         * The field and all constructors use AccountSummaryAdapter.ClientInfoData.Type, not the
         * nested Type enum declared just below.
         */
        public AccountSummaryAdapter.ClientInfoData.Type type;

        public enum Type {
            TITLE,
            ITEM,
            SELECTOR,
            DIVIDER
        }

        /**
         * Leaves every string and the type null and the live-data flag false.
         */
        public ClientInfoData(){

        }

        public ClientInfoData( AccountSummaryAdapter.ClientInfoData.Type type, String title, String sub, String sub1, String sub2) {
            this.title = title;
            this.sub = sub;
            this.sub1 = sub1;
            this.sub2 = sub2;
            // A null type falls back to ITEM, so the type is never null after this constructor.
            if (type == null){
                this.type = AccountSummaryAdapter.ClientInfoData.Type.ITEM;
            } else {
                this.type = type;
            }
        }

        /**
         * Always sets the type to ITEM.
         */
        public ClientInfoData(String title, String sub, String sub1, String sub2) {
            this.title = title;
            this.sub = sub;
            this.sub1 = sub1;
            this.sub2 = sub2;
            this.type = AccountSummaryAdapter.ClientInfoData.Type.ITEM;

        }

        public boolean isLiveDataEnable() {
            return mvLiveDataEnable;
        }

        public void setLiveDataEnable(boolean mvLiveDataEnable) {
            this.mvLiveDataEnable = mvLiveDataEnable;
        }
    }
}
