/*
 * Shows a market's price alerts in a recycler list, switching to an empty-state view when there
 * are none. The constructor creates a PriceAlertController with this fragment as its view.
 * lazyData then takes the market from the fragment argument, attaches a fresh adapter and asks the
 * controller for the list. Results come back through setPriceAlerts, while beforeSubmit and
 * afterSubmit start and stop the swipe-refresh indicator around a request.
 */
package ttl.android.winvest.ui.priceAlert.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.pricealert.PriceAlertController;
import ttl.android.winvest.controller.view.pricealert.PriceAlertView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.priceAlert.Adapter.PriceAlertAdapter;

@SuppressLint("ValidFragment")
public class PriceAlertFragment extends BaseLazyInitFragment implements PriceAlertView {

    private ttlRecyclerView remindRecycler;
    private PriceAlertAdapter adapter;
    /**
     * Stays HKEX unless lazyData finds an argument; that argument must hold a MarketID or the cast
     * throws.
     */
    private MarketID marketID = MarketID.HKEX;
    private PriceAlertController controller;
    private ttlStateView stateView;


    public PriceAlertFragment() {
        controller = new PriceAlertController(this);
    }


    @Override
    protected void lazyData() {
        if (mvArgumentValue != null) {
            marketID = (MarketID) mvArgumentValue.getArgumentValue();
        }
        // Needs remindRecycler, so findViewById must have run first. setPriceAlerts also needs the
        // adapter created here, so the alerts are asked for after it.
        adapter = new PriceAlertAdapter(mActivity);
        remindRecycler.setAdapter(adapter);
        controller.getPriceAlertList();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        stateView = (ttlStateView) findViewById(R.id.stateView);
        remindRecycler = (ttlRecyclerView) findViewById(R.id.rlv_remind);
        remindRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        initTipView();
        // Set up after the views are bound; the refresh spinner is then driven by beforeSubmit and
        // afterSubmit.
        initSwipeRefreshLayout();
    }

    private void initTipView() {
        ttlTextView tip = (ttlTextView) findViewById(R.id.tv_remind_tip);
        // Text comes from the label table and color from the active skin, so both follow the
        // current language and theme.
        tip.setText(getLabelString("PRICEALERT_WARNING_MESSAGE"));
        tip.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_pricealert;
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlertList) {
        // A null or empty list leaves the adapter untouched, so rows from an earlier load stay in
        // it, hidden behind the empty view; a non-empty list replaces the data and shows the
        // recycler.
        if(!Utils.isNullOrEmpty(priceAlertList)){
            adapter.updateData(priceAlertList);
            stateView.setVisibility(View.GONE);
            remindRecycler.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            remindRecycler.setVisibility(View.GONE);
            stateView.showEmptyView();
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteInfoResp quote) {

    }

    @Override
    public void amendPriceAlert(boolean isAmend, MdsPriceAlertAmendResp priceAlert) {

    }

    @Override
    public void removePriceAlert(boolean isRemove) {
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        // Stops the spinner started in beforeSubmit; the response itself is not inspected here.
        finishSwipeRefresh();
    }

}
