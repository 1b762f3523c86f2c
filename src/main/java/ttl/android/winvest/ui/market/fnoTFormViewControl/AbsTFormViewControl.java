/*
 * Lays out an option chain as a table: call rows on the left, strike rows in the middle and put
 * rows on the right, each a RecyclerView with a header whose horizontal scrolling is kept in step
 * with its rows. Nothing is inflated until setOptionsType is called. TYPE_ALL builds all three
 * columns; any other value builds only the strike and put columns. Subclasses supply the header
 * views, the adapters and the per-quote handling. Attaching to a window subscribes a streaming
 * callback that passes each non-null quote to receiveStreamingQuote, and detaching stops streaming
 * and unsubscribes.
 */
package ttl.android.winvest.ui.market.fnoTFormViewControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.formTable.ObservableScrollView;
import ttl.android.winvest.custom_control.formTable.SyncScrollHelper;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public abstract class AbsTFormViewControl extends ttlLinearLayout {

    /**
     * Values stored in mvCurrentType. setOptionsType only tests for TYPE_ALL, so TYPE_CALL and
     * TYPE_PUT both get the layout built from the put header.
     */
    public static final int TYPE_ALL = 579;
    public static final int TYPE_CALL = 580;
    public static final int TYPE_PUT = 581;

    private Context context;

    /**
     * Only the setup methods assign these views, and the call-side ones only in the full form. The
     * null checks in the sync, theme and language methods cover a control whose form has not been
     * built yet.
     */
    private ObservableScrollView callHeaderScroll;
    private ObservableScrollView putHeaderScroll;
    private ObservableScrollView callScroll;
    private ObservableScrollView putScroll;
    private ttlRecyclerView callRecycler;
    private ttlRecyclerView strikeRecycler;
    private ttlRecyclerView putRecycler;

    protected int mvCurrentType = TYPE_ALL;
    protected boolean mvSigned = true;

    /**
     * Each constructor calls init to keep the context, which inflation and the dp-to-pixel
     * conversion need later.
     */
    public AbsTFormViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsTFormViewControl(Context context) {
        super(context);
        init(context);
    }

    public AbsTFormViewControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Removing all views first lets repeated setOptionsType calls replace the form instead of
     * stacking layouts. Inflating with attachToRoot false and then calling addView attaches the
     * inflated root exactly once.
     */
    private void setupFullForm() {
        removeAllViews();
        View contentView = LayoutInflater.from(context).inflate(R.layout.wv_view_options_form_th, this, false);
        addView(contentView);

        ttlLinearLayout layoutStrike = (ttlLinearLayout) contentView.findViewById(R.id.layoutStrike);
        layoutStrike.setBackgroundColorRscID("sys_bg_color");

        ttlTextView txtStrikeLabel = (ttlTextView) contentView.findViewById(R.id.txtStrikeLabel);
        txtStrikeLabel.setBackgroundColorRscID("sys_section_bg_color");
        txtStrikeLabel.setLabelID("label_strike_option");
        txtStrikeLabel.setTextColorRscID("sys_list_header_font_color");

        // Refreshing right after the resource IDs are set makes the strike label show its text and
        // colours immediately, not at the next global theme or language change.
        layoutStrike.changeLanguage();
        layoutStrike.onThemeChanged();

        ttlTextView divider = (ttlTextView) contentView.findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        divider.onThemeChanged();

        //call
        callHeaderScroll = (ObservableScrollView) contentView.findViewById(R.id.thLeftHeader);
        // The call side starts scrolled to its right end, next to the strike column. Exceptions
        // from positioning are only logged, so the rest of the form is still built.
        callHeaderScroll.setScrollToRightEnd(true);
        callHeaderScroll.addView(initCallHeaderView());
        try {
            // The offset comes from toRightEndEdge: eight 60dp columns. If dip2px gives 120 px on
            // a 2x screen, the offset is 960 px.
            callHeaderScroll.toRightEndEdge(toRightEndEdge());
        } catch (Exception e) {
            Logr.e("############## setTFormView ########## " + e.getMessage());
        }
        callScroll = (ObservableScrollView) contentView.findViewById(R.id.thLeft);
        callScroll.setScrollToRightEnd(true);
        try {
            callScroll.toRightEndEdge(toRightEndEdge());
        } catch (Exception e) {
            Logr.e("############## setTFormView ########## " + e.getMessage());
        }
        //put
        putHeaderScroll = (ObservableScrollView) contentView.findViewById(R.id.thRightHeader);
        putHeaderScroll.addView(initPutHeaderView());
        putScroll = (ObservableScrollView) contentView.findViewById(R.id.thRight);

        callRecycler = (ttlRecyclerView) contentView.findViewById(R.id.listLeft);
        // All three lists get separator decorations in the same theme colour, and onThemeChanged
        // refreshes them all.
        callRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        callRecycler.setLayoutManager(new LinearLayoutManager(context));
        strikeRecycler = (ttlRecyclerView) contentView.findViewById(R.id.listMiddle);
        strikeRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        strikeRecycler.setLayoutManager(new LinearLayoutManager(context));
        putRecycler = (ttlRecyclerView) contentView.findViewById(R.id.listRight);
        putRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        putRecycler.setLayoutManager(new LinearLayoutManager(context));

        // The four horizontal scroll views are grouped so that scrolling any one header or body
        // moves the others. Each recycler is then connected under its own index: strike 0, call 1,
        // put 2.
        SyncScrollHelper syncScrollHelper = new SyncScrollHelper();
        syncScrollHelper.addSlideView(callHeaderScroll);
        syncScrollHelper.addSlideView(callScroll);
        syncScrollHelper.addSlideView(putHeaderScroll);
        syncScrollHelper.addSlideView(putScroll);

        syncScrollHelper.connectSlideView(callRecycler, 1);
        syncScrollHelper.connectSlideView(strikeRecycler, 0);
        syncScrollHelper.connectSlideView(putRecycler, 2);

        // Adapters are attached last, after each recycler has its layout manager and decoration.
        setCallAdapter(callRecycler);
        setStrikeAdapter(strikeRecycler);
        setPutAdapter(putRecycler);
    }

    /**
     * Builds the same form as setupFullForm but without the call column. The strike label is
     * themed on its own, since this layout has no strike container.
     */
    private void setupPartialForm() {
        removeAllViews();
        View contentView = LayoutInflater.from(context).inflate(R.layout.wv_view_options_form_vh, this, false);
        addView(contentView);

        ttlTextView txtStrikeLabel = (ttlTextView) contentView.findViewById(R.id.txtStrikeLabel);
        txtStrikeLabel.setBackgroundColorRscID("sys_section_bg_color");
        txtStrikeLabel.setLabelID("label_strike_option");
        txtStrikeLabel.setTextColorRscID("sys_list_header_font_color");
        txtStrikeLabel.changeLanguage();
        txtStrikeLabel.onThemeChanged();

        ttlTextView divider = (ttlTextView) contentView.findViewById(R.id.divider);
        // These dividers get a colour resolved now, not a resource ID.
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ttlTextView divider1 = (ttlTextView) contentView.findViewById(R.id.divider1);
        divider1.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        //put
        putHeaderScroll = (ObservableScrollView) contentView.findViewById(R.id.thRightHeader);
        putHeaderScroll.addView(initPutHeaderView());
        putScroll = (ObservableScrollView) contentView.findViewById(R.id.thRight);

        strikeRecycler = (ttlRecyclerView) contentView.findViewById(R.id.listMiddle);
        strikeRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        strikeRecycler.setLayoutManager(new LinearLayoutManager(context));
        putRecycler = (ttlRecyclerView) contentView.findViewById(R.id.listRight);
        putRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        putRecycler.setLayoutManager(new LinearLayoutManager(context));

        // The put-side index 2 and strike index 0 match those used in the full form.
        SyncScrollHelper syncScrollHelper = new SyncScrollHelper();
        syncScrollHelper.addSlideView(putHeaderScroll);
        syncScrollHelper.addSlideView(putScroll);

        syncScrollHelper.connectSlideView(strikeRecycler, 0);
        syncScrollHelper.connectSlideView(putRecycler, 2);

        setStrikeAdapter(strikeRecycler);
        setPutAdapter(putRecycler);
    }

    private void init(Context context) {
        this.context = context;
    }

    protected abstract View initCallHeaderView();

    protected abstract View initPutHeaderView();

    /**
     * Builds one strike-row model from a series, taking the call and put series IDs from it. The
     * strike is parsed from the strike-price name string into a BigDecimal.
     */
    protected OptionStrikeItemModel genOptionStrikeItem(SeriesInfo seriesInfo) {
        OptionStrikeItemModel model = new OptionStrikeItemModel();
        model.setMarketID(MarketID.getMarketIDbyName(seriesInfo.getMarketID()));
        model.setSymbol(seriesInfo.getSymbol());
        model.setSeriesIDCall(seriesInfo.getCall());
        model.setSeriesIDPut(seriesInfo.getPut());
        model.setStrike(Utils.parseBigDecimal(seriesInfo.getStrikePriceName()));
        return model;
    }

    /**
     * Quotes are forwarded only when the response has a success status, this view is still
     * attached and the quote list is non-empty. Null entries are skipped one by one.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && AbsTFormViewControl.this.isAttachedToWindow() && !Utils.isNullOrEmpty(resp.getQuotes())) {
                for (MdsQuoteInfoResp quoteInfo : resp.getQuotes()) {
                    if (quoteInfo == null)
                        continue;
                    AbsTFormViewControl.this.receiveStreamingQuote(quoteInfo);
                }
            }
        }
    };

    /**
     * Called once per non-null quote in each accepted streaming batch.
     */
    protected abstract void receiveStreamingQuote(MdsQuoteInfoResp quoteInfo);

    /**
     * Called only from setupFullForm, so a partial form never gets a call adapter.
     */
    protected abstract void setCallAdapter(ttlRecyclerView callRecycler);

    protected abstract void setStrikeAdapter(ttlRecyclerView strikeRecycler);

    protected abstract void setPutAdapter(ttlRecyclerView putRecycler);

    public abstract void setBaseActivity(BaseNewActivity activity);

    /**
     * Public entry points the subclasses implement. onDetachedFromWindow calls stopStreaming
     * before the callback is unsubscribed.
     */
    public abstract void setOptionData(List<SeriesInfo> seriesInfos);

    public abstract void startStreaming();

    public abstract void stopStreaming();

    /**
     * Moves the call rows to the header's current horizontal offset. This does nothing until the
     * full form has been built.
     */
    protected void syncCallScrollTo() {
        if (callScroll != null && callHeaderScroll != null) {
            callScroll.syncScrollTo(callHeaderScroll.getCurrentXOffset());
        }
    }

    /**
     * Same as syncCallScrollTo for the put side, which exists in both layouts.
     */
    protected void syncPutScrollTo() {
        if (putScroll != null && putHeaderScroll != null) {
            putScroll.syncScrollTo(putHeaderScroll.getCurrentXOffset());
        }
    }

    /**
     * Protected so subclasses can change how far the call side is pre-scrolled. The default is
     * eight 60dp columns converted to pixels.
     */
    protected int toRightEndEdge() {
        return Utils.dip2px(context, 60.0F) * 8;
    }

    /**
     * Language changes reach the header views because each one is the first child added to its
     * header scroll view. They are forwarded only if that child implements ILanguage.
     */
    @Override
    public void changeLanguage() {
        super.changeLanguage();
        if (callHeaderScroll != null && callHeaderScroll.getChildCount() > 0) {
            View child = callHeaderScroll.getChildAt(0);

            if (child != null && child instanceof ILanguage) {
                ((ILanguage) child).changeLanguage();
            }
        }
        if (putHeaderScroll != null && putHeaderScroll.getChildCount() > 0) {
            View child = putHeaderScroll.getChildAt(0);

            if (child != null && child instanceof ILanguage) {
                ((ILanguage) child).changeLanguage();
            }
        }
    }

    /**
     * The header children are re-themed the same way as in changeLanguage. The separator colour is
     * looked up again so every list built so far follows the new theme.
     */
    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (callHeaderScroll != null && callHeaderScroll.getChildCount() > 0) {
            View child = callHeaderScroll.getChildAt(0);

            if (child != null && child instanceof IChangeTheme) {
                ((IChangeTheme) child).onThemeChanged();
            }
        }
        if (putHeaderScroll != null && putHeaderScroll.getChildCount() > 0) {
            View child = putHeaderScroll.getChildAt(0);

            if (child != null && child instanceof IChangeTheme) {
                ((IChangeTheme) child).onThemeChanged();
            }
        }
        if (strikeRecycler != null) {
            strikeRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
        if (callRecycler != null) {
            callRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
        if (putRecycler != null) {
            putRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
    }

    /**
     * Each call rebuilds the whole form and recreates the adapters through the abstract setters.
     * It must come before any scroll syncing for the new views to exist.
     */
    public void setOptionsType(int currentType) {
        this.mvCurrentType = currentType;

        if (currentType == TYPE_ALL) {
            setupFullForm();
        } else {
            setupPartialForm();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscription is skipped in the layout editor preview, where the market data manager
        // should not run.
        if (!isInEditMode()) {
            MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Streaming stops before the callback is removed, so the subclass tears down its own
        // stream while still subscribed.
        stopStreaming();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }
}
