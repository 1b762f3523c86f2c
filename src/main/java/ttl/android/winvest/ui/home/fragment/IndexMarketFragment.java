/*
 * Shows a market's indices as swipeable pages with a dot indicator, and opens a detail screen when
 * an index is tapped. initData takes the market from the launch argument and fetches that market's
 * index list. lazyData then builds the indicator and the pager adapter from the list. Selecting a
 * page, or calling setViewPagerItemData, asks that page's view to start its data request. The
 * adapter is null until lazyData has run with a non-empty list, so the login, settings and detach
 * handlers check it before passing events on.
 */
package ttl.android.winvest.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.home.IndexInfoControl;
import ttl.android.winvest.ui.home.adapter.IndexMarketViewPagerAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

@SuppressLint("ValidFragment")
public class IndexMarketFragment extends BaseLazyInitFragment {
    private ttlViewPager viewPager;
    private PageIndicatorView pageIndicator;
    private IndexMarketViewPagerAdapter adapter;
    /**
     * Indices of the chosen market; stays null when no MarketID argument was given, and then
     * lazyData builds nothing.
     */
    private List indexList;
    private MarketID marketId;

    @Override
    public void findViewById() {
        super.findViewById();
        viewPager = (ttlViewPager) findViewById(R.id.indexMarketViewPager);
        pageIndicator = (PageIndicatorView) findViewById(R.id.piv_market_indicator);
        pageIndicator.setHasIndictor(true);
        // Keeps the indicator in step with the pager and starts the data request of each page as
        // it becomes selected; the scrolling callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicator.setSelectedPage(position);
                initChildRequest(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    @Override
    public void initData() {
        super.initData();
        if (mvArgumentValue != null) {
            // Any other argument type is ignored, leaving marketId and indexList null.
            if (mvArgumentValue.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
                indexList = MDSManager.getInstance().getIndexListBy(marketId, 0);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_indexmarket_fragment;
    }

    @Override
    protected void lazyData() {
        // With a null or empty list no indicator or adapter is set up, so the pager stays empty
        // and the page and login handlers below do nothing.
        if (indexList != null && indexList.size() > 0) {
            // One dot per index, e.g. 3 indices give 3 dots with the first marked, matching the
            // pager's starting page.
            pageIndicator.initIndicator(indexList.size());
            pageIndicator.setSelectedPage(0);
            adapter = new IndexMarketViewPagerAdapter(mContext, marketId, indexList);
            adapter.setItemClickEvent(new StockDetailSkipImp() {
                @Override
                public void onStockSkipPage(MarketID marketID, String symbol) {
                    Logr.d("####onStockSkipPage:" + symbol);
                    // A tap with a missing market or symbol is only logged.
                    if (!Utils.isNullOrEmpty(marketID) && !Utils.isNullOrEmpty(symbol)) {
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        argument.setArgumentValue(marketID);
                        argument.setArgumentValue2(symbol);
                        // The third launch value tells the detail screen how to treat the symbol:
                        // SZMK and MAMK map to SHSZIndex, USEX maps to USIndex, and every other
                        // market maps to Index.
                        if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
                            argument.setArgumentValue3(SymbolType.SHSZIndex);
                        } else if (marketID == MarketID.USEX) {
                            argument.setArgumentValue3(SymbolType.USIndex);
                        } else {
                            argument.setArgumentValue3(SymbolType.Index);
                        }
                        startActivity("140011", argument);
                    }
                }

                @Override
                public String getListenerKey() {
                    return mvFunctionCode;
                }
            });
            viewPager.setAdapter(adapter);
        }
    }

    private void initChildRequest(int position) {
        // The pager's children are in no set order, so the page is looked up by its position; a
        // page not created yet, or no adapter, is skipped.
        View childView = adapter != null ? adapter.getControl(position) : null;
        if (childView != null) {
            if (childView instanceof IndexInfoControl) {
                IndexInfoControl view = (IndexInfoControl) childView;
                view.initRequest();
            }
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        // A true TOPIC_LOGIN clears the adapter's data and a true TOPIC_LOGIN_MDS makes it reload;
        // false values and other topics change nothing.
        if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
            if (message.getMessageObject()) {
                if (adapter != null) {
                    adapter.clearData();
                }
            }
        } else if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (message.getMessageObject()) {
                if (adapter != null) {
                    adapter.notifyData();
                }
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        Logr.d("###IndexMarketFragment onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logr.d("###IndexMarketFragment onDetach");
        // Index streaming is stopped once the fragment leaves its activity; with no adapter there
        // is nothing to stop.
        if (adapter != null) {
            adapter.stopStreamingIndex();
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // super still receives a null type; only this fragment's own handling is skipped.
        if (messageType == null)
            return;
        if (messageType == MessageType.CHANGE_LANGUAGE) {
            if (adapter != null) {
                adapter.changeLanguage();
            }
        } else if (messageType == MessageType.CHANGE_THEME) {
            if (adapter != null) {
                adapter.onThemeChanged();
            }
        }
    }

    // 供外部调用，为当前页初始化请求
    public void setViewPagerItemData() {
        // Before findViewById has run there is no pager and the call does nothing; otherwise the
        // page currently shown is the one asked to load.
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            initChildRequest(position);
        }
    }

}
