/*
 * Combines an advertisement banner pager with a vertical, page-snapping news list that scrolls
 * itself one item at a time. refreshSubNew fetches the news list. A non-empty reply fills the
 * list, sets hasBanners and starts playing, which posts message 592 to mHandler; each handled
 * message advances currentPosition, scrolls, and posts itself again. setPlaying is the single
 * switch for that loop: attach, detach, window visibility, touches and user scrolls all call it,
 * and it acts only while autoPlay and hasBanners are both true. setActivity must supply a
 * BaseNewActivity before news loads, because it creates the adapter the reply is written into.
 */
package ttl.android.winvest.ui.news;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;
import java.util.Map;

import ttl.android.view.banner.CustomViewPager;
import ttl.android.view.banner.ScrollLinearLayoutManager;
import ttl.android.view.banner.imp.OnPageClickListener;
import ttl.android.view.banner.imp.ViewCreator;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.NewDetailsType;
import ttl.android.winvest.model.req.cms.news.RetrieveNewsListReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.cms.news.NewsListInfoResp;
import ttl.android.winvest.model.ui.cms.news.RetrieveNewsListResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.news.adapter.NewSubItemAdapter;

public class NewBannerPageLayout extends ttlLinearLayout  {

    private Context context;
    /**
     * Host used to open web views and screens. Set only by setActivity; while it is null, banner
     * clicks are ignored.
     */
    private BaseNewActivity activity;

    private CustomViewPager viewPager;
    private ttlLinearLayout subNewLayout;
    private ttlRecyclerView subNewListView;
    /**
     * Kept so the idle-scroll listener can read which item is visible.
     */
    private ScrollLinearLayoutManager layoutManager;

    private NewSubItemAdapter subNewAdapter;

    /**
     * True only after a load returned at least one news item; while it is false, setPlaying does
     * nothing.
     */
    private boolean hasBanners = false;
    /**
     * Delay in milliseconds between auto-scroll steps of the news list.
     */
    private int autoPlayInterval = 5000;
    /**
     * Adapter index of the news item last scrolled to. The handler advances it, and it is resynced
     * from the layout manager whenever scrolling stops.
     */
    private int currentPosition = 0;
    /**
     * Master switch set by setAutoPlay; while it is false, setPlaying ignores every call.
     */
    private boolean autoPlay = true;
    private boolean playing = false;          // Whether the auto-scroll message is scheduled
    private int orientation = RecyclerView.VERTICAL;

    /**
     * Company PromotionPlat property, read as a map in init. applyBannerConfig reads it without a
     * null check, so it must be present.
     */
    private Map promotionConfig = null;

    // Message 592 scrolls the sub news list to the next item
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each step wraps to the start after the last item: with 3 items and currentPosition
            // 2, it becomes -1 and then 0. Position 0 is reached with a jump via scrollToPosition
            // instead of animating back over every item; later positions use
            // smoothScrollToPosition.
            switch (msg.what) {
                case 592:
                    // A message still queued after playing was switched off is dropped and not
                    // posted again, which ends the loop.
                    if(!playing) {
                        return false;
                    }

                    // With one item or none there is nothing to advance to, so the loop ends
                    // without posting again.
                    if(subNewAdapter == null || subNewListView == null || subNewAdapter.getDataCount() <= 1) {
                        return false;
                    }

                    if (currentPosition == subNewAdapter.getItemCount() - 1) {
                        currentPosition = -1;
                    }
                    currentPosition++;

                    if(currentPosition == 0) {
                        subNewListView.scrollToPosition(currentPosition);
                    } else {
                        subNewListView.smoothScrollToPosition(currentPosition);
                    }
                    // Posts the next step, which keeps the loop running.
                    mHandler.sendEmptyMessageDelayed(592, autoPlayInterval);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public NewBannerPageLayout(Context context) {
        super(context);
        init(context);
    }

    public NewBannerPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewBannerPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all constructors. It reads the promotion config first because initViews applies
     * it, then inflates the layout into this view and wires the listeners.
     */
    private void init(Context context) {
        this.context = context;
        this.promotionConfig = (Map) WinvestConfig.getInstance().getCompanyProperty("PromotionPlat");

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.wv_fragment_new_select_banner_layout, this, false);
        addView(rootView);

        initViews(rootView);
        setListener();
    }

    private void applyBannerConfig() {
        // When TitleEnable is true, the indicator uses the title-and-ordinary style aligned right;
        // otherwise the ordinary style, centered.
        if (Utils.parseBoolean(promotionConfig.get("TitleEnable"))) {
            viewPager.setIndicatorStyle(CustomViewPager.IndicatorStyle.TITLEANDORDINARY);
            viewPager.setIndicatorGravity(CustomViewPager.IndicatorGravity.RIGHT);
        } else {
            viewPager.setIndicatorStyle(CustomViewPager.IndicatorStyle.ORDINARY);
            viewPager.setIndicatorGravity(CustomViewPager.IndicatorGravity.CENTER);
        }

        String ratio = (String) promotionConfig.get("PlatNewsRatio");
        // Loop speed is read from the key PlatNewsRatio plus LoopSpeed, in seconds. A value of 3
        // gives a 3000 ms interval, and 0 or less turns automatic page turning off.
        int loopSpeed = Utils.parseInt((String) promotionConfig.get("PlatNewsRatio".concat("LoopSpeed")));
        viewPager.setIntervalTime(loopSpeed * 1000);
        viewPager.setAutoTurning(loopSpeed > 0);

        // Without a ratio the pager keeps the height from its layout.
        if (Utils.isNullOrEmpty(ratio)) {
            return;
        }

        // Posted so the pager has been measured. The ratio is width over height: a measured width
        // of 1080 and a ratio of 2.5 give a height of 432. An unparsable ratio leaves value at 0,
        // which sets the height to 0.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                float value = 0;
                try {
                    if (!Utils.isNullOrEmpty(ratio)) {
                        value = Float.parseFloat(ratio);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                int height = 0;
                if (value > 0) {
                    height = Math.round(viewPager.getMeasuredWidth() / value);
                }
                viewPager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
        });
    }

    private void initViews(View rootView) {
        subNewLayout = (ttlLinearLayout) rootView.findViewById(R.id.layoutSubNew);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.cv_banner);

        subNewListView = (ttlRecyclerView) rootView.findViewById(R.id.subNewListView);
        // A vertical list with a PagerSnapHelper, so each scroll settles on a single news item.
        layoutManager = new ScrollLinearLayoutManager(context, orientation, false);
        subNewListView.setLayoutManager(layoutManager);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(subNewListView);

        ttlTextView textDivider = (ttlTextView) rootView.findViewById(R.id.divider);
        textDivider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlLinearLayout layoutRoot = (ttlLinearLayout) rootView.findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");
        layoutRoot.onThemeChanged();

        // Indicator colors come from the current skin: the selected color first, then the normal
        // one.
        viewPager.setIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("page_indicator_selected_color"),
                SkinEngineManager.getInstance().getColorByRscId("page_indicator_normal_color"));
        applyBannerConfig();
    }

    private void loadBannerNews() {
        RetrieveNewsListReq req = new RetrieveNewsListReq();
        req.setNewsType("");
        req.setBodySummary("");
        // Only a successful RetrieveNewsListResp is handled. Any other reply leaves the list and
        // the playing state unchanged.
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSRetrieveNewsListServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase data) {
                if (data instanceof RetrieveNewsListResp) {
                    RetrieveNewsListResp resp = (RetrieveNewsListResp) data;
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        List<NewsListInfoResp> newsInfos = resp.getNewsListInfos();
                        if (Utils.isNullOrEmpty(newsInfos)) {
                            // setPlaying(false) runs before hasBanners is cleared, because
                            // setPlaying ignores calls once hasBanners is false. This order is
                            // what stops a running loop.
                            setPlaying(false);
                            hasBanners = false;
                            subNewLayout.setVisibility(View.GONE);
                        } else {
                            subNewLayout.setVisibility(View.VISIBLE);
                            subNewAdapter.updateData(newsInfos);
                            // The list restarts at its first item. hasBanners is set before
                            // setPlaying(true) so that the loop can start.
                            currentPosition = 0;
                            hasBanners = true;
                            setPlaying(true);
                        }
                    }
                }
            }
        });
    }

    private void setListener() {
        viewPager.setOnPageClickListener(new OnPageClickListener() {
            @Override
            public void onPageClick(int position, Object item) {
                AdvertisementInfo advertisementInfo = (AdvertisementInfo) item;
                if (activity == null || advertisementInfo == null) {
                    return;
                }

                // A banner opens only if it has a click URL, in a shareable web view titled with
                // its subtitle and using its own certificate pinning flag.
                if (!Utils.isNullOrEmpty(advertisementInfo.getClickUrl())) {
                    WebViewDataBean webViewDataBean = new WebViewDataBean();
                    webViewDataBean.setTitle(advertisementInfo.getSubTitle());
                    webViewDataBean.setUrl(advertisementInfo.getClickUrl());
                    webViewDataBean.setCertPinning(advertisementInfo.isCertPinning());
                    webViewDataBean.setShare(true);
                    activity.openWebView(webViewDataBean);
                }
            }
        });

        subNewListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, currentPosition follows what is left on screen: the last
                // fully visible item, or, if none is fully visible (-1), the adapter position of
                // the first child. The next auto step continues from there.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(layoutManager != null) {
                        try {
                            if(recyclerView != null && recyclerView.getChildCount() > 0) {
                                int lastCurrentPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                                if(lastCurrentPosition == -1) {
                                    View firstChildView = recyclerView.getChildAt(0);
                                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) firstChildView.getLayoutParams();
                                    int adapterPosition = params.getViewAdapterPosition();
                                    currentPosition = adapterPosition;
                                } else {
                                    currentPosition = lastCurrentPosition;
                                }
                            }
                        } finally {
                            // In a finally block, so playing resumes even if reading the position
                            // throws.
                            setPlaying(true);
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only horizontal movement pauses; vertical scrolling, including the auto-scroll
                // itself, leaves playing as it is.
                if(dx != 0) {
                    setPlaying(false);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Asks ancestors not to intercept, keeping gestures inside this layout. A press pauses
        // auto-scroll, and release or cancel resumes it. Returning the superclass result still
        // lets children get the events.
        requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPlaying(true);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onThemeChanged() {
        // Rebinds the list items for the new theme before the base class reapplies its own.
        if(subNewAdapter != null) {
            subNewAdapter.notifyDataSetChanged();
        }
        super.onThemeChanged();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Auto-scroll runs only while the window is visible.
        setPlaying(visibility == View.VISIBLE);
    }

    public void refreshSubNew() {
        loadBannerNews();
    }

    public void setActivity(Activity activity) {
        // Any other Activity type is ignored and the list gets no adapter. Each call creates and
        // installs a new adapter.
        if(activity instanceof BaseNewActivity) {
            this.activity = (BaseNewActivity) activity;
            subNewAdapter = new NewSubItemAdapter(this.activity);
            subNewListView.setAdapter(subNewAdapter);
            subNewAdapter.setItemClickCallback(new ItemClickCallback<NewsListInfoResp>() {
                @Override
                public void onItemClick(int position, NewsListInfoResp data, View target) {
                    if(data != null) {
                        // Internal news opens the detail screen with the news id and the Banner
                        // type; other news opens its link in a shareable web view.
                        if(data.checkInternal()) {
                            ActivityLaunchArgument argument = new ActivityLaunchArgument();
                            argument.setArgumentValue(data.getId());
                            argument.setArgumentType(NewDetailsType.Banner.name());
                            NewBannerPageLayout.this.activity.startActivity("800006", argument);
                        } else {
                            WebViewDataBean webViewDataBean = new WebViewDataBean();
                            webViewDataBean.setTitle(data.getTitle());
                            webViewDataBean.setUrl(data.getLink());
                            webViewDataBean.setShare(true);
                            NewBannerPageLayout.this.activity.openWebView(webViewDataBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops first while autoPlay is still true, because setPlaying returns early once it is false.
     * Enabling then starts playing if news is already loaded.
     */
    public void setAutoPlay(boolean autoPlay){
        if (!autoPlay) setPlaying(false);
        this.autoPlay = autoPlay;
        setPlaying(autoPlay);
    }

    /**
     * Each page is an ImageView stretched to fill it. bindView sets the pager's title, description
     * and title position from the item and loads its image with Glide. reset restores the bottom
     * position with empty texts. Items must be AdvertisementInfo, because updateView casts them.
     */
    public void setBannerData(List<AdvertisementInfo> advertisementList) {
        viewPager.setPages(new ViewCreator() {
            @Override
            public View createView(Context context, int position) {
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                return view;
            }

            public void bindView(Context context, View view, int position, AdvertisementInfo item) {
                if (item != null) {
                    viewPager.convertConstraint(item.getSubPosition());
                    viewPager.setTitle(item.getSubTitle());
                    viewPager.setDescription(item.getDescription());
                    try {
                        Glide.with(context).load(item.getImageUrl()).into((ImageView) view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void reset() {
                viewPager.convertConstraint(AdvertisementInfo.SubTitlePosition.Bottom);
                viewPager.setTitle("");
                viewPager.setDescription("");
            }

            @Override
            public void updateView(Context context, View view, int position, Object item) {
                bindView(context, view, position, (AdvertisementInfo) item);
            }
        }, advertisementList);
    }

    /**
     * Acts only on a change of state. Off to on schedules the first step after autoPlayInterval,
     * on to off removes pending steps, and a repeated call with the same value does nothing.
     * Synchronized on this view.
     */
    protected synchronized void setPlaying(boolean playing) {
        if(!autoPlay) return;
        if(!hasBanners) return;
        if(!this.playing && playing) {
            mHandler.sendEmptyMessageDelayed(592, autoPlayInterval);
            this.playing = true;
        } else if(this.playing && !playing) {
            mHandler.removeMessages(592);
            this.playing = false;
        }
    }
}
