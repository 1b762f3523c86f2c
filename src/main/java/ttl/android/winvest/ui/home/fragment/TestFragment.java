/*
 * Shows an advertisement banner carousel with a title line, acting as a HomeView whose other
 * callbacks are left empty. The constructor creates a HomeController bound to this fragment.
 * layout() and findViewById() set up the views, lazyData() asks the controller for banners, and
 * setBanner() fills the carousel with an adapter whose items also supply the title. The banner's
 * touch listener decides for each gesture whether the banner or its parent handles the scroll.
 */
package ttl.android.winvest.ui.home.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welnerix.android.view.flow.CircleFlowViewIndicator;
import com.welnerix.android.view.flow.FlowView;
import com.welnerix.android.view.flow.OnViewSwitchListener;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.home.HomeController;
import ttl.android.winvest.controller.view.home.HomeView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.home.adapter.BannerViewFlowAdapter;

public class TestFragment extends BaseLazyInitFragment implements HomeView {

    /**
     * Built once in the constructor with this fragment as its view, so lazyData can use it without
     * a null check.
     */
    private HomeController homeController = null;
    private FlowView bannerView;
    private CircleFlowViewIndicator bannerIndicator;
    private BannerViewFlowAdapter bannerAdapter;
    private TextView bannerTitle;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the banner, used to measure drag direction
     * on later ACTION_MOVE events.
     */
    private int touchDownX;
    private int touchDownY;

    public TestFragment() {
        homeController = new HomeController(this);
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase result) {

    }

    @Override
    public int layout() {
        return R.layout.wv_test;
    }

    @Override
    public void findViewById() {

        bannerView = (FlowView) findViewById(R.id.bannerView);
        bannerIndicator = (CircleFlowViewIndicator) findViewById(R.id.bannerIndicator);
        CardView cardView = (CardView) findViewById(R.id.cardView1);
        // Card height is screen width times 200/700, and multiplying first keeps integer division
        // from giving zero: a width of 1080 gives 216000 / 700 = 308.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                Utils.getScreenWidth(AppContext.getInstance().getContext()) * 200 / 700);

        cardView.setLayoutParams(layoutParams);
        bannerTitle = (TextView) findViewById(R.id.tv_banner_title);

        bannerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Every event first blocks the parent from taking the gesture, and only a move
                // that is mostly vertical hands it back below.
                bannerView.getParent().requestDisallowInterceptTouchEvent(true);
                int eventX = (int) ev.getRawX();
                int eventY = (int) ev.getRawY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = eventX;
                        touchDownY = eventY;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Compares horizontal and vertical travel since the down event: moving
                        // from (100,200) to (140,210) is 40 against 10, so the banner keeps the
                        // swipe, while moving to (105,260) is 5 against 60, so the parent may take
                        // over for vertical scrolling.
                        if (Math.abs(eventX - touchDownX) > Math.abs(eventY - touchDownY)) {
                            bannerView.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            bannerView.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so FlowView still gets it for its
                // own swiping and clicks.
                return false;
            }
        });

        bannerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        bannerView.setOnViewSwitchListener(new OnViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                // Guards switches that happen before setBanner has created an adapter.
                if (bannerAdapter != null) {
                    bannerTitle.setText(bannerAdapter.getItem(position).getTitle());
                }
            }
        });
    }

    @Override
    protected void lazyData() {
        homeController.getAdvertBanner("");
    }

    @Override
    public void setPortfolioOverview(PortfolioEnquiryResp result) {

    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp result) {

    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp result) {

    }

    @Override
    public void setBanner(List<AdvertisementInfo> bannerList) {
        // A null list keeps whatever adapter and title are already showing.
        if (bannerList == null) {
            return;
        }

        // A fresh adapter is built on each call, replacing any earlier one that onSwitched reads.
        bannerAdapter = new BannerViewFlowAdapter(mActivity);
        bannerAdapter.setItems(bannerList);
        bannerView.setAdapter(bannerAdapter);
        bannerView.setFlowIndicator(bannerIndicator);

        // Auto-scrolling is turned on only for two or more banners, so a single banner stays
        // still.
        if (bannerList.size() > 1) {
            bannerView.setAutoFlow(true);
        } else {
            bannerView.setAutoFlow(false);
        }

        // Sets the title for the first banner directly instead of waiting for onSwitched, and with
        // no items the title text is left unchanged.
        if (bannerAdapter.getCount() > 0) {
            bannerTitle.setText(bannerAdapter.getItem(0).getTitle());
        }

    }

    @Override
    public void setWatchList(List<MdsWatchListQuoteInfoResp> result) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> result) {

    }

    @Override
    public void setChangeWatchlistState(MarketID mvMarketID, String priceChange, boolean ignoreAutoSort) {

    }

    @Override
    public void setMarketStatus(MarketID mvMarketID, MarketStatusInfoResp result) {

    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo info) {

    }

    @Override
    public void deleteCustomGroup(boolean isSucess) {

    }
}
