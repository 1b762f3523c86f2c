/*
 * Renders broker queue rows for one side, buy or sell, fixed when the adapter is created. Each
 * bind first styles the divider by theme mode, then sets the broker label. It finishes by applying
 * the side's background and font colours. Whether broker names are shown next to IDs is read once
 * in the constructor from MDSManager.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsBrokerBidAskQueueResp;
import ttl.android.winvest.runtime.MDSManager;

/**
 * Broker queue list adapter inherit from AbsSimpleRecyclerAdapter
 */
public class BrokerQueueAdapter extends AbsSimpleRecyclerAdapter<MdsBrokerBidAskQueueResp> {

    /**
     * Selects the background and font colours; for spread rows it also picks the sign.
     */
    private Side side = Side.BUY;
    private boolean showBrokerName = false;

    public BrokerQueueAdapter(Activity activity, Side side) {
        super(activity);
        this.side = side;
        // init setting
        // either display broker ID only or both broker ID and name
        showBrokerName = MDSManager.getInstance().getBrokerQueueNameEnable();
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_bidask_broker_queue_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsBrokerBidAskQueueResp> holder, int position, MdsBrokerBidAskQueueResp item) {
        ttlLinearLayout layoutBidAsk = (ttlLinearLayout) holder.findViewById(R.id.layoutBidAsk);
        ttlTextView labelBrokerID = (ttlTextView) holder.findViewById(R.id.labelBrokerID);
        ttlTextView divider = holder.get(R.id.divider);
        ThemeMode themeMode = WinvestConfig.getInstance().getThemeMode();
        // Mode2 uses a fixed 14sp label and a 4dp-high divider; other modes keep the layout and
        // only recolour the divider.
        if (ThemeMode.Mode2 == themeMode) {
            labelBrokerID.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getActivity().getResources().getDimension(R.dimen.sp_14));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
            // When the divider has no layout params yet, new ones are made before the height is
            // set.
            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.dp4)));
            }
            params.height = (int) getActivity().getResources().getDimension(R.dimen.dp4);
            divider.setLayoutParams(params);
        } else {
            divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
        if (item != null) {
            // With names enabled, the text is the ID, two spaces and the broker's name looked up
            // by market, for example "1234  Name".
            labelBrokerID.setText(showBrokerName
                    ? String.format("%s  %s", item.getItem(), MDSManager.getInstance().getBrokerName(item.getMarketID(), item.getItem()))
                    : item.getItem());
            // Spread rows replace that text with a signed value: "-" on the buy side and "+" on
            // the sell side, so item "3" on BUY shows "-3".
            if ("Spread".equalsIgnoreCase(item.getType())) {
                labelBrokerID.setText(String.format("%s%s", side == Side.BUY ? "-" : "+", item.getItem()));
            }
        }
        // set the background as side layout
        int sideBgColor = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(side);
        // set the number text as side color
        int sideFontColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side);

        // Side colours are applied even when the item is null, so an empty row still matches its
        // side.
        layoutBidAsk.setBackgroundColor(sideBgColor);
        labelBrokerID.setTextColor(sideFontColor);
    }
}
