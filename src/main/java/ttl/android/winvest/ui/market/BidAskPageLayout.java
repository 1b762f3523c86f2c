/*
 * Shows a live bid and ask panel for one symbol: the two top prices, an expandable broker queue
 * list, a remaining quote-meter count, an enquiry button and optional links to other markets'
 * quote pages. The constructors inflate and bind the views, register this view with MDSManager as
 * a quote-meter listener and set visibility from the login state. The host then calls
 * setBaseActivity, setAccountCategory, setMarketID and setSymbolCode, and pushes each quote
 * through setBidAskQuote, which merges the queues into rows for the adapter. Taps run through one
 * shared click listener. Expansion state is kept in showQuoteDetail and queueExpanded, and most
 * toggles go through setQueueExpanded.
 */
package ttl.android.winvest.ui.market;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsQuoteMeterListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DataFeeClientLevel;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.OtherMarketInfo;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.MDSBaseQuoteMeterDetailDialog;
import ttl.android.winvest.ui.dialog.MDSQuoteMeterDetailDialog;
import ttl.android.winvest.ui.dialog.MDSQuotemeterDialog;
import ttl.android.winvest.ui.dialog.QuoteMeterDialog;
import ttl.android.winvest.ui.dialog.QuoteRequestDialog;
import ttl.android.winvest.ui.order.adapter.AbsBidAskQueueAdapter;
import ttl.android.winvest.ui.order.adapter.BidAskQueueAdapter;
import ttl.android.winvest.ui.order.adapter.BidAskQueueItem;
import ttl.android.winvest.ui.order.adapter.TokenBidAskQueueAdapter;

/**
 * Listens for quote-meter updates from MDSManager. The listener is added in findViewById(View) and
 * removed in onDetachedFromWindow.
 */
public class BidAskPageLayout extends ttlLinearLayout implements MdsQuoteMeterListener {
    private ttlLinearLayout marketQuoteLayout;
    private ttlLinearLayout quoteMeterLayout;
    private ttlLinearLayout otherMarketQuoteLayout;
    private ttlLinearLayout askBidLayout;
    private ttlRelativeLayout enquiryLayout;
    private ttlTextView enquiryText;
    private ttlTextView bidPriceText;
    private ttlTextView askPriceText;
    private ttlRecyclerView queueRecyclerView;
    private ttlTextView showQuoteDetailText;
    private ttlTextView quoteMeterCountText;
    private BaseNewActivity baseActivity;
    /**
     * Together with marketId, this is the key passed to every MDSManager and WinvestConfig lookup
     * in this class. Changing either one changes which quote type and market settings apply.
     */
    private AccountCategory accountCategory = AccountCategory.Securities;
    private MarketID marketId = MarketID.HKEX;
    private String symbolCode;
    /**
     * The detail (level 2) state the user has asked for. It is only loosely tied to queueExpanded:
     * the non-Lv2 branch of the click listener changes queueExpanded without updating this flag.
     */
    private boolean showQuoteDetail = false;
    private int priceDecimal;
    private int qtyDecimal;
    private WinvestConfig config;
    private SkinEngineManager skinEngine;
    private String priceFormat;
    private Context context;
    /**
     * Per-category, per-market settings, re-read by refreshMarketDataInfo. A null value disables
     * the detail toggle, queue-depth handling and the market quote section.
     */
    private MarketDataInfo marketDataInfo = null;
    private AbsBidAskQueueAdapter queueAdapter;
    /**
     * The last successful quote-meter response. It stays null until onQuoteMeterChanged receives
     * one, and until then the count shows a dash.
     */
    private MdsQuoteMeterResp quoteMeterResp;
    /**
     * Whether the ask/bid header and queue are shown expanded. Only setQueueExpanded and resetView
     * write it.
     */
    private boolean queueExpanded = false;
    private boolean otherMarketQuoteEnable = false;
    /**
     * Starts true and keeps its last value when no market data config is found. Read by the
     * quote-meter click handler and used to pick the count's trailing icon.
     */
    private boolean quoteMeterDetailEnable = true;
    private BidAskDetailQuoteLv2Listener detailQuoteLv2Listener;
    private BidAskQueueItemClickListener queueItemClickListener;

    /**
     * One listener for all five clickable views, dispatched by view id. Handlers that stop early
     * return without changing any state.
     */
    private View.OnClickListener clickListener = new OnMultiClickListener() {
        @Override
        protected void onMulticlick(View v) {
            // The detail toggle. Streaming quotes expand or collapse without a login check. Other
            // quote types need a login, then take either the Lv2-controlled path or the plain
            // queue toggle.
            if (v.getId() == R.id.txtShowQuoteDetail) {
                if (marketDataInfo == null || !marketDataInfo.isEnable()) return;
                if (Utils.isNullOrEmpty(symbolCode)) return;
                // Streaming quotes only flip the expansion. The Lv2 warning and arrears checks
                // below are skipped.
                if (MDSManager.getInstance().getQuoteType(accountCategory, marketId).getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
                    showQuoteDetail = !isQuoteDetailVisible();
                    setQueueExpanded(showQuoteDetail);
                    updateExpandIcon(showQuoteDetail);
                    if (detailQuoteLv2Listener != null) {
                        detailQuoteLv2Listener.onChangedQueueState(showQuoteDetail);
                    }
                    return;
                }

                if (!baseActivity.isLogin()) return;


                // Lv2-controlled markets gate only the opening tap. A delayed quote shows a
                // warning toast, and a client in arrears gets an alert whose confirm does nothing.
                // Closing is always allowed, resets the view, and the listener receives
                // onDetailQuoteRefresh instead of onChangedQueueState.
                if (MDSManager.getInstance().isQueueDetailControlLv2(accountCategory, marketId)) {
                    if (!showQuoteDetail) {
                        if (MDSManager.getInstance().getQuoteType(accountCategory, marketId).getQuoteServicesType() == QuoteServicesType.DelayedQuote) {
                            ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_quote_lv2_warning"));
                            return;
                        } else if (LoginManager.Instance(config.getDefaultChannel()).getDataFeeClientLevel() == DataFeeClientLevel.Arrears) {
                            CustomDialog.alert(baseActivity, LanguageManager.getInstance().getLabel("label_quote_arrearage"),
                                    LanguageManager.getInstance().getLabel("label_ok"), new OnConfirmListener() {
                                        @Override
                                        public void onConfirmListener() {

                                        }
                                    });
                            return;
                        }
                    }
                    // The new state is the inverse of what is actually on screen, so it stays
                    // correct even if showQuoteDetail drifted.
                    showQuoteDetail = !isQuoteDetailVisible();
                    setQueueExpanded(showQuoteDetail);

                    if (!showQuoteDetail) {
                        resetView();
                    }
                    if (detailQuoteLv2Listener != null) {
                        detailQuoteLv2Listener.onDetailQuoteRefresh(isShowQuetoDetail());
                    }
                } else {
                    // Without Lv2 control the delayed and arrears checks run on every tap, closing
                    // included, so a delayed-quote user cannot collapse the queue from here.
                    if (MDSManager.getInstance().getQuoteType(accountCategory, marketId).getQuoteServicesType() == QuoteServicesType.DelayedQuote) {
                        ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_quote_lv2_warning"));
                        return;
                    } else if (LoginManager.Instance(config.getDefaultChannel()).getDataFeeClientLevel() == DataFeeClientLevel.Arrears) {
                        CustomDialog.alert(baseActivity, LanguageManager.getInstance().getLabel("label_quote_arrearage"),
                                LanguageManager.getInstance().getLabel("label_ok"), new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {

                                    }
                                });
                        return;
                    }
                    // Toggles from queueExpanded and leaves showQuoteDetail unchanged.
                    final boolean expand = !queueExpanded;
                    setQueueExpanded(expand);
                    updateExpandIcon(expand);
                    if (detailQuoteLv2Listener != null) {
                        detailQuoteLv2Listener.onChangedQueueState(expand);
                    }
                }

            } else if (v.getId() == R.id.txtQuotemeterCount) {
                // The tap does nothing when the market config disables quote-meter detail. A
                // logged-out user gets a login prompt instead of the dialog.
                if (!quoteMeterDetailEnable) return;
                if (baseActivity != null) {
                    if (!LoginManager.Instance(config.getDefaultChannel()).isLogin()) {
                        baseActivity.showLoginAlert(LanguageManager.getInstance().getLabel("SYSTEM0114"));
                        return;
                    }
                    showQuoteMeterDialog();
                }

            } else if (v.getId() == R.id.txtEnquiry) {
                // A quote request needs both a market and a symbol, otherwise a toast is shown.
                if (marketId == null || Utils.isNullOrEmpty(symbolCode)) {
                    ToastUtils.showToast(LanguageManager.getInstance().getLabel("INPUTORDER005"));
                    return;
                }
                final QuoteRequestDialog quoteRequestDialog = new QuoteRequestDialog(getContext(), accountCategory);
                quoteRequestDialog.setMarketIDAndCode(accountCategory, marketId, symbolCode);
                quoteRequestDialog.show();
            } else if (v.getId() == R.id.txtBidPrice) {
                // Tapping the shown bid reports a BUY at that price, parsed back from the
                // formatted text. An empty label, such as after resetView, is ignored.
                String price = Utils.trim(bidPriceText.getText());
                if (Utils.isNullOrEmpty(price)) return;
                if (queueItemClickListener != null)
                    queueItemClickListener.onQueueItemClickListener(Side.BUY, Utils.parseBigDecimal(price));
            } else if (v.getId() == R.id.txtAskPrice) {
                // Same as the bid, but for the shown ask and the SELL side.
                String price = Utils.trim(askPriceText.getText());
                if (Utils.isNullOrEmpty(price)) return;
                if (queueItemClickListener != null)
                    queueItemClickListener.onQueueItemClickListener(Side.SELL, Utils.parseBigDecimal(price));
            }
        }
    };

    public BidAskPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Keeps the current adapter type choice and lets this class build a default adapter.
     */
    public void setMarketID(MarketID marketid) {
        setMarketID(marketid, null);
    }

    /**
     * Switches market and rebuilds queue state. The supplied adapter replaces the current one, and
     * null means the default for the market type. Any adapter built here receives baseActivity as
     * it is at call time, so setBaseActivity should come first. priceFormat is reset to the
     * market's configured format, which overrides any earlier setPriceDecimal.
     */
    public void setMarketID(MarketID marketid, AbsBidAskQueueAdapter adapter) {
        marketId = marketid;
        refreshMarketDataInfo();
        // Default expansion for the new market: on for streaming quotes, or for real-time snapshot
        // when Lv2 is the default. setQuoteDetailState is re-run only in that case.
        showQuoteDetail = isQueueStreamingEnabled();
        if (showQuoteDetail)
            setQuoteDetailState();

        enquiryLayout.setVisibility(VISIBLE);
        priceFormat = config.getPriceFormat(marketId, accountCategory);
        // The outgoing adapter is emptied before the field is replaced, so stale rows are not left
        // in it.
        if (queueAdapter != null) {
            queueAdapter.clearData();
        }
        if (marketId != null) {
            queueAdapter = adapter;
            // VA markets use the token queue adapter. In ThemeMode Mode1 the enquiry row is hidden
            // and the list is filled with blank placeholder rows (10, or the configured queue
            // count when that is positive).
            if (marketId.isVAMarket()) {
                if (queueAdapter == null) {
                    queueAdapter = new TokenBidAskQueueAdapter(baseActivity);
                }
                if (ThemeMode.Mode1 == WinvestConfig.getInstance().getThemeMode()) {
                    enquiryLayout.setVisibility(GONE);
                    queueAdapter.updateData(createEmptyQueue(10));
                }

            } else if (queueAdapter == null) {
                queueAdapter = new BidAskQueueAdapter(baseActivity);
            }
            queueAdapter.setMarketID(marketId, accountCategory);

            queueRecyclerView.setAdapter(queueAdapter);
            // The stored item listener is passed again because the adapter may be new.
            queueAdapter.setQueueItemClickListener(queueItemClickListener);
        }

        setQueueExpanded(showQuoteDetail);

        // Row limiting is off by default and turned back on only for streaming markets that have
        // queue depth and a positive limit. With limit 5 the adapter collapses to 5 rows, and the
        // toggle later expands it.
        if (queueAdapter != null) {
            queueAdapter.setLimitCountEnable(false);
        }
        showQuoteDetailText.setVisibility(VISIBLE);
        if (isStreamingQuote()) {
            if (marketDataInfo != null && marketDataInfo.checkStreamingBidAskQueueDepthEnable()) {
                int limitCount = marketDataInfo.getStreamingBidAskQueueLimitCount();
                if (limitCount > 0 && queueAdapter != null) {
                    queueAdapter.setLimitCountEnable(true);
                    queueAdapter.setLimitCount(limitCount);
                    queueAdapter.toggleExpand(false);
                }
            } else {
                // Streaming without queue depth hides the toggle with INVISIBLE rather than GONE,
                // so the row keeps its space.
                showQuoteDetailText.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * True only when the header is visible and the expanded flag is set. Either one alone counts
     * as collapsed.
     */
    private boolean isQuoteDetailVisible() {
        return askBidLayout.getVisibility() == View.VISIBLE && queueExpanded;
    }

    public BidAskPageLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BidAskPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Rebuilds the other-market link row from the "OtherMarketQuote" company property. With no
     * entries only the background is set and the section stays empty. Otherwise a description line
     * is added, followed by a horizontal row of equal-width labels.
     */
    private void buildOtherMarketViews() {
        otherMarketQuoteLayout.removeAllViews();
        otherMarketQuoteLayout.setBackgroundColorRscID("sys_section_bg_color");
        Map<String, OtherMarketInfo> data = (Map<String, OtherMarketInfo> ) config.getCompanyProperty("OtherMarketQuote");
        if (data == null || data.isEmpty()) return;

        ttlTextView descText = new ttlTextView(context);
        descText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descText.setGravity(Gravity.LEFT | Gravity.START);
        descText.setPadding((int) context.getResources().getDimension(R.dimen.dp15), (int) context.getResources().getDimension(R.dimen.dp5),
                (int) context.getResources().getDimension(R.dimen.dp15), (int) context.getResources().getDimension(R.dimen.dp5));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_12));
        descText.setTextColorRscID("sys_font_sub_color");
        descText.setLabelID("label_detail_quote_click");
        otherMarketQuoteLayout.addView(descText);

        ttlLinearLayout dynamicLayout = new ttlLinearLayout(context);
        dynamicLayout.setLayoutParams(new ttlLinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dynamicLayout.setPadding((int) context.getResources().getDimension(R.dimen.dp12), (int) context.getResources().getDimension(R.dimen.dp10),
                (int) context.getResources().getDimension(R.dimen.dp12), (int) context.getResources().getDimension(R.dimen.dp10));
        dynamicLayout.setOrientation(LinearLayout.HORIZONTAL);
        dynamicLayout.setGravity(Gravity.CENTER_VERTICAL);

        int index = 0;
        for (final OtherMarketInfo otherMarket : data.values()) {
            ttlTextView textView = new ttlTextView(context);
            // Width 0 with weight 1 splits the row evenly among the entries.
            textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(buildPriceTextColor());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_12));
            textView.setLabelID(otherMarket.getDesc());
            textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    // The URL template is resolved when tapped, with symbolCode as its only
                    // argument, so it uses the symbol current at that moment. An empty result
                    // opens nothing.
                    String url = Utils.resolveMsg(otherMarket.getMarketUrl(), new String[] {symbolCode});
                    if (Utils.isNullOrEmpty(url))
                        return;
                    if (baseActivity != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // NEW_TASK is added to the ACTION_VIEW intent, which is started from the
                        // activity that was set.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        baseActivity.startActivity(intent);
                    }
                }
            });
            dynamicLayout.addView(textView);

            // separator between entries
            if (index != data.size()-1) {
                ttlTextView line = new ttlTextView(context);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp1), (int) context.getResources().getDimension(R.dimen.dp5));
                llp.setMargins((int) context.getResources().getDimension(R.dimen.dp2), 0, (int) context.getResources().getDimension(R.dimen.dp2), 0);
                line.setLayoutParams(llp);
                line.setBackgroundColorRscID("btn_back_stroke_color");
                dynamicLayout.addView(line);
            }
            index++;
        }

        otherMarketQuoteLayout.addView(dynamicLayout);
        // The new children are created after the language and theme passes, so both are applied
        // again here to resolve their label ids and colours.
        otherMarketQuoteLayout.changeLanguage();
        otherMarketQuoteLayout.onThemeChanged();
    }

    /**
     * Link text colour: the thin colour while pressed, the light colour otherwise. The pressed
     * entry must come first because a ColorStateList uses the first matching state set, and the
     * empty set matches every state.
     */
    private ColorStateList buildPriceTextColor() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };

        int[] colors = new int[]{
                skinEngine.getColorByRscId("sys_font_thin_color"),
                skinEngine.getColorByRscId("sys_font_light_color")
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Sets the toggle's arrow (up when expanded) and its accessibility text. The state label is
     * appended to the current visible text, so this should run after the text's language is set.
     */
    private void updateExpandIcon(boolean isExpanded) {
        String iconName = isExpanded ? "icon_uparr" : "icon_downarr_red";
        showQuoteDetailText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, skinEngine.getDrawable(iconName), null);

        showQuoteDetailText.setContentDescription(showQuoteDetailText.getText() +
                LanguageManager.getInstance().getLabel(isExpanded ? "label_VoiceOver_expanded" : "label_VoiceOver_collapsed"));
        showQuoteDetailText.setHint(LanguageManager.getInstance().getLabel(isExpanded ? "label_VoiceOver_expanded_Hint" : "label_VoiceOver_collapsed_Hint"));
    }

    /**
     * Re-reads market config for the current category and market, then shows or hides the trailing
     * icon on the quote-meter count to match whether detail is enabled.
     */
    private void refreshMarketDataInfo() {
        marketDataInfo = config.getMarketDataInfo(accountCategory, marketId);
        if (marketDataInfo != null)
            quoteMeterDetailEnable = marketDataInfo.checkQuoteMeterDetailEnable();
        if (quoteMeterCountText != null) {
            Drawable drawable = quoteMeterDetailEnable ? skinEngine.getDrawable("trading_icon_check") : null;
            quoteMeterCountText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * The count is visible only for real-time snapshot quotes. A negative remaining value is shown
     * as an over-count in the highlight colour. For example, remaining "-12" shows the over-count
     * label followed by 12. Zero or more shows the remaining label, and with no response yet the
     * remaining label is followed by "-".
     */
    private void updateQuoteMeterText() {
        quoteMeterCountText.setVisibility(isRealTimeSnapshot() ? VISIBLE : GONE);
        if (quoteMeterResp != null) {
            if (Utils.parseInt(quoteMeterResp.getRemaining()) < 0) {
                quoteMeterCountText.setTextColor(skinEngine.getColorByRscId("sys_item_select_text_color"));
                quoteMeterCountText.setText(String.format("%s:%s", LanguageManager.getInstance().getLabel("label_over_count"), FormatManager.PriceQtyFormatter.formatQty(Math.abs(Utils.parseInt(quoteMeterResp.getRemaining())))));
            } else {
                quoteMeterCountText.setTextColor(skinEngine.getColorByRscId("sys_font_sub_color"));
                quoteMeterCountText.setText(String.format("%s:%s", LanguageManager.getInstance().getLabel("label_quote_remaining_count"), FormatManager.PriceQtyFormatter.formatQty(quoteMeterResp.getRemaining())));
            }
        } else {
            quoteMeterCountText.setTextColor(skinEngine.getColorByRscId("sys_font_sub_color"));
            quoteMeterCountText.setText(String.format("%s:-", LanguageManager.getInstance().getLabel("label_quote_remaining_count")));
        }
    }

    /**
     * The single place that applies an expansion state to the views. With a row-limited adapter
     * the list stays visible, and the adapter switches between limited and full rows. Otherwise
     * the whole list is shown or hidden with the header.
     */
    private void setQueueExpanded(boolean expanded) {
        queueExpanded = expanded;
        askBidLayout.setVisibility(queueExpanded ? View.VISIBLE : View.GONE);
        if (queueAdapter != null && queueAdapter.showLimitCount()) {
            queueRecyclerView.setVisibility(View.VISIBLE);
            queueAdapter.toggleExpand(queueExpanded);
        } else {

            queueRecyclerView.setVisibility(queueExpanded ? View.VISIBLE : View.GONE);
        }
        updateExpandIcon(queueExpanded);
    }

    /**
     * The "QuotemeterDialogStyle" property picks the dialog: "2", "3" or "4" select their dialogs,
     * and anything else, null included, gets the default MDSQuotemeterDialog. The comparisons call
     * equalsIgnoreCase on the literal, so a null property does not throw.
     */
    private void showQuoteMeterDialog() {
        String quoteTheme = (String) WinvestConfig.getInstance().getCompanyProperty("QuotemeterDialogStyle");
        if ("2".equalsIgnoreCase(quoteTheme)) {
            QuoteMeterDialog quoteMeterDialog = new QuoteMeterDialog(accountCategory, marketId, context);
            quoteMeterDialog.show();
        } else if ("3".equalsIgnoreCase(quoteTheme)) {
            MDSQuoteMeterDetailDialog quotemeterDialogNew = new MDSQuoteMeterDetailDialog(accountCategory, marketId, context);
            quotemeterDialogNew.show();
        } else if ("4".equalsIgnoreCase(quoteTheme)) {
            MDSBaseQuoteMeterDetailDialog quoteMeterDialog = new MDSBaseQuoteMeterDetailDialog(accountCategory, marketId, context);
            quoteMeterDialog.show();
        } else {
            MDSQuotemeterDialog quotemeterDialog = new MDSQuotemeterDialog(accountCategory, marketId, context);
            quotemeterDialog.show();
        }
    }

    /**
     * Binds views through this layout's own findViewById(int), which works because init has
     * already added the inflated view. applyStaticStyle must run after every field it touches is
     * assigned, since changeLanguage and onThemeChanged use the text views.
     */
    private void findViewById(View view) {
        marketQuoteLayout = findViewById(R.id.layoutMarketQuote);
        quoteMeterLayout = findViewById(R.id.layoutQuoteMeter);
        otherMarketQuoteLayout = findViewById(R.id.layoutOtherMarketQuote);
        enquiryLayout = findViewById(R.id.layoutEnquiry);
        askBidLayout = findViewById(R.id.layoutAskBid);
        askBidLayout.setFocusable(true);
        enquiryText = findViewById(R.id.txtEnquiry);
        bidPriceText = findViewById(R.id.txtBidPrice);
        askPriceText = findViewById(R.id.txtAskPrice);
        queueRecyclerView = findViewById(R.id.rlvQuoteDetail);
        queueRecyclerView.setHasFixedSize(true);
        queueRecyclerView.setNestedScrollingEnabled(false);
        queueRecyclerView.setFocusableInTouchMode(false);
        queueRecyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        showQuoteDetailText = findViewById(R.id.txtShowQuoteDetail);
        quoteMeterCountText = findViewById(R.id.txtQuotemeterCount);
        applyStaticStyle();
        enquiryText.setOnClickListener(clickListener);
        showQuoteDetailText.setOnClickListener(clickListener);
        quoteMeterCountText.setOnClickListener(clickListener);
        bidPriceText.setOnClickListener(clickListener);
        askPriceText.setOnClickListener(clickListener);
        // Registration happens once, at construction. onDetachedFromWindow removes it.
        MDSManager.getInstance().setQuoteMeterListener(this);
    }

    // Combines bid and ask queues row by row into queue items.
    private List mergeBidAskQueue(List<MdsBidAskQueueResp> bidQueue, List<MdsBidAskQueueResp> askQueue) {
        int size;
        BidAskQueueItem item;
        List<BidAskQueueItem> newData = new ArrayList<>();
        if (!Utils.isNullOrEmpty(bidQueue)) {
            for (MdsBidAskQueueResp itemResp : bidQueue) {
                item = new BidAskQueueItem();
                item.setBuyPrice(itemResp.getPrice());
                item.setBuyBrokerQueued(itemResp.getBrokerQueued());
                item.setBuyVolume(itemResp.getVolume());
                newData.add(item);
            }
        } else if (!Utils.isNullOrEmpty(askQueue)) {
            for (MdsBidAskQueueResp itemResp : askQueue) {
                item = new BidAskQueueItem();
                item.setSellPrice(itemResp.getPrice());
                item.setSellBrokerQueued(itemResp.getBrokerQueued());
                item.setSellVolume(itemResp.getVolume());
                newData.add(item);
            }
            return newData;
        }
        if (!Utils.isNullOrEmpty(askQueue)) {
            size = askQueue.size();
            for (int i = 0; i < size; i++) {
                MdsBidAskQueueResp resp = askQueue.get(i);
                if (i <= newData.size() - 1) {
                    item = newData.get(i);
                    item.setSellPrice(resp.getPrice());
                    item.setSellBrokerQueued(resp.getBrokerQueued());
                    item.setSellVolume(resp.getVolume());
                } else {
                    item = new BidAskQueueItem();
                    item.setSellPrice(resp.getPrice());
                    item.setSellBrokerQueued(resp.getBrokerQueued());
                    item.setSellVolume(resp.getVolume());
                    newData.add(item);
                }
            }
        }
        return newData;
    }


    /**
     * Returns null, and leaves the price labels as they are, when the response is null or the
     * market quote section is hidden. With queue depth enabled and no queue rows, it returns a
     * single row holding the top bid and ask with zero volume and zero broker count, so the list
     * is never blank.
     */
    private List updateBidAskFromQuote(MdsQuoteInfoResp quoteInfoResp) {
        List newData = null;
        if (quoteInfoResp != null && marketQuoteLayout.getVisibility() == View.VISIBLE) {
            if (!Utils.isNullOrEmpty(quoteInfoResp.getBidQueue()) || !Utils.isNullOrEmpty(quoteInfoResp.getAskQueue())) {
                newData = mergeBidAskQueue(quoteInfoResp.getBidQueue(), quoteInfoResp.getAskQueue());
            }

            BigDecimal bidPrice = quoteInfoResp.getBidPrice();
            BigDecimal askPrice = quoteInfoResp.getAskPrice();
            if (marketDataInfo != null && marketDataInfo.checkStreamingBidAskQueueDepthEnable()) {
                queueRecyclerView.setVisibility(View.VISIBLE);
                if (Utils.isNullOrEmpty(newData)) {
                    if (newData == null) newData = new ArrayList<BidAskQueueItem>();
                    BidAskQueueItem item = new BidAskQueueItem();
                    item.setBuyPrice(bidPrice);
                    item.setBuyBrokerQueued(BigDecimal.ZERO);
                    item.setBuyVolume(BigDecimal.ZERO);
                    item.setSellPrice(askPrice);
                    item.setSellBrokerQueued(BigDecimal.ZERO);
                    item.setSellVolume(BigDecimal.ZERO);
                    newData.add(item);
                }
            }

            bidPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(bidPrice, priceFormat));
            askPriceText.setText(FormatManager.PriceQtyFormatter.formatPrice(askPrice, priceFormat));
            // The label is a format string that takes the formatted bid and then the ask, used as
            // the content description for the whole price header.
            String desc = String.format(LanguageManager.getInstance().getLabel("label_VoiceOver_BidPriceAskPrice"),
                    FormatManager.PriceQtyFormatter.formatPrice(bidPrice, priceFormat),
                    FormatManager.PriceQtyFormatter.formatPrice(askPrice, priceFormat));
            askBidLayout.setContentDescription(desc);

            // When detail is already showing, expansion is applied again so a list hidden by the
            // depth branch above, or by an earlier reset, returns to its expanded layout.
            if (isQuoteDetailVisible()) {
                showQuoteDetailText.setTextColor(skinEngine.getColorByRscId("sys_font_color"));
                setQueueExpanded(true);
                updateExpandIcon(true);
            }
        }
        return newData;
    }

    private boolean isStreamingQuote() {
        return MDSManager.getInstance().getQuoteType(accountCategory, marketId).getQuoteServicesType() == QuoteServicesType.StreamingQuote;
    }

    /**
     * Blank rows used as placeholders. The requested size is replaced by the configured queue
     * count when that is positive. Every field is null, so the adapter has nothing to display in
     * them.
     */
    private List createEmptyQueue(int size) {
        List List = null;
        if (this.marketDataInfo != null && this.marketDataInfo.getQueueCount() > 0) {
            size = marketDataInfo.getQueueCount();
        }
        List = new ArrayList();
        for (int i = 0; i < size; i++) {
            BidAskQueueItem item = new BidAskQueueItem();
            item.setBuyPrice(null);
            item.setBuyBrokerQueued(null);
            item.setBuyVolume(null);
            item.setSellPrice(null);
            item.setSellBrokerQueued(null);
            item.setSellVolume(null);
            List.add(item);
        }
        return List;
    }

    /**
     * Uses the layout from the marketDepthLayout attribute when one is given, otherwise the
     * default. Errors while reading attributes are printed and the default is kept. In edit mode
     * it returns before adding or binding any views.
     */
    private void init(Context context, AttributeSet attrs) {
        int id = R.layout.wv_view_bid_ask_layout;
        try {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.bidAskPageLayout);
                id = a.getResourceId(R.styleable.bidAskPageLayout_marketDepthLayout, R.layout.wv_view_bid_ask_layout);
                a.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        skinEngine = SkinEngineManager.getInstance();
        config = WinvestConfig.getInstance();
        this.context = context;
        // The company-wide price format applies until setMarketID or setPriceDecimal replaces it.
        priceFormat = (String) config.getCompanyProperty("PriceFormat");

        // Inflated with attachToRoot false so this layout's LayoutParams are applied, then added
        // explicitly below.
        View view = LayoutInflater.from(context).inflate(id, this, false);
        if (isInEditMode()) {
            return;
        }
        addView(view);
        findViewById(view);
        refreshMarketDataInfo();
        // The property key is "OtherMarketQuote" followed by "Enable", parsed as a boolean. When
        // it is false the link section is never built.
        otherMarketQuoteEnable = Utils.parseBoolean((String) config.getCompanyProperty("OtherMarketQuote" + "Enable"));
        if (otherMarketQuoteEnable) {
            buildOtherMarketViews();
        }
        setQuoteDetailState();
    }

    private void applyStaticStyle() {
        enquiryText.setTextColorRscID("sys_font_sub_color");
        marketQuoteLayout.setBackgroundColorRscID("detail_quote_bg");
        // Calls this view's own changeLanguage and onThemeChanged overrides, so the quote-meter
        // text and side colours are set once at construction.
        changeLanguage();
        onThemeChanged();
    }

    /**
     * A new symbol returns expansion to the default for the quote type before the code is stored.
     */
    public void setSymbolCode(String symbolCode) {
        showQuoteDetail = isQueueStreamingEnabled();
        setQueueExpanded(showQuoteDetail);
        this.symbolCode = symbolCode;
    }

    /**
     * Re-reads market config for the new category and decides whether to show the enquiry button.
     * The boolean property is cast and unboxed, so it must be present. A non-empty "SupportAcc"
     * list restricts the button to those category codes. For example, "A,B" hides it for code "C".
     * Entries are split on commas without trimming.
     */
    public void setAccountCategory(AccountCategory accountCategory) {
        this.accountCategory = accountCategory;
        refreshMarketDataInfo();
        boolean enquireButtonDisplayEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("EnquireButtonDisplayEnable");
        if (enquireButtonDisplayEnable) {
            String supportAcc = (String) WinvestConfig.getInstance().getCompanyProperty("EnquireButtonDisplayEnable" + "SupportAcc");
            if (!Utils.isNullOrEmpty(supportAcc)) {
                List<String> accList = Arrays.asList(supportAcc.split(","));
                if (!accList.contains(accountCategory.getCode())) {
                    enquireButtonDisplayEnable = false;
                }
            }
        }
        enquiryText.setVisibility(enquireButtonDisplayEnable ? VISIBLE : GONE);
    }

    public void setBaseActivity(BaseNewActivity activity) {
        this.baseActivity = activity;
    }

    /**
     * Merges the quote into rows and hands them to the adapter, which may receive null. With queue
     * depth enabled, the toggle is shown unless row limiting is on and every row already fits.
     * With a limit of 5, 3 rows hide the toggle and 8 rows show it.
     */
    public void setBidAskQuote(MdsQuoteInfoResp resp) {
        List list = updateBidAskFromQuote(resp);
        if (queueAdapter != null) {
            if (marketDataInfo != null && marketDataInfo.checkStreamingBidAskQueueDepthEnable()) {
                showQuoteDetailText.setVisibility(VISIBLE);
                if (queueAdapter.showLimitCount()) {
                    int limitCount = queueAdapter.getLimitCount();
                    if (list != null && list.size() <= limitCount) {
                        showQuoteDetailText.setVisibility(INVISIBLE);
                    }
                }
            }
            queueAdapter.updateData(list);
        }
    }

    private boolean isRealTimeSnapshot() {
        return MDSManager.getInstance().getQuoteType(accountCategory, marketId).getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot;
    }

    /**
     * Queue detail defaults to open for streaming, or for real-time snapshot when Lv2 is the
     * default for this category and market.
     */
    private boolean isQueueStreamingEnabled() {
        return MDSManager.getInstance().getQuoteType(accountCategory, marketId).getQuoteServicesType() == QuoteServicesType.StreamingQuote ||
                (MDSManager.getInstance().getQuoteType(accountCategory, marketId).getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot &&
                        MDSManager.getInstance().isDefaultLv2(accountCategory, marketId));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the MDSManager registration so quote-meter updates no longer reach a detached
        // view.
        MDSManager.getInstance().removeQuoteMeterListener(this);
    }

    @Override
    public void changeLanguage() {
        // The quote-meter line is rebuilt from language labels before the base class refreshes the
        // other labels.
        updateQuoteMeterText();
        super.changeLanguage();
    }

    @Override
    public void onQuoteMeterChanged(MdsQuoteMeterResp response) {
        // Only successful responses are stored. A failed update keeps the last good count on
        // screen.
        if (WinvestServicesValidatorManager.isSuccessStatus(response) && response != null) {
            quoteMeterResp = response;
            updateQuoteMeterText();
        }
    }

    @Override
    public String getListenerKey() {
        // Reads config directly, so the key follows the current category and market. It is the
        // market data name, or an empty string when there is no config.
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, marketId);
        return marketDataInfo != null ? marketDataInfo.getMarketDataName() : "";
    }

    @Override
    public int getUniqueID() {
        return MDSUniqueID.getNextSequenceNumber();
    }

    @Override
    public boolean isDestroy() {
        // Always reports that this listener is alive.
        return false;
    }

    /**
     * Applies buy and sell colours from user preferences to the bid and ask blocks. It resets the
     * toggle icon to the collapsed arrow whatever the current expansion, restyles the enquiry
     * button and rebinds queue rows so they pick up the new colours.
     */
    @Override
    public void onThemeChanged() {
        ((ttlLinearLayout) findViewById(R.id.layoutBidPrice)).setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGColorBySide(Side.BUY));
        ((ttlTextView) findViewById(R.id.txtBidPriceLabel)).setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY));
        bidPriceText.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY));
        ((ttlLinearLayout) findViewById(R.id.layoutAskPrice)).setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGColorBySide(Side.SELL));
        ((ttlTextView) findViewById(R.id.txtAskPriceLabel)).setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));
        askPriceText.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));
        showQuoteDetailText.setTextColorRscID("sys_font_color");
        updateExpandIcon(false);
        super.onThemeChanged();

        enquiryText.setBackground(BtnClickStateChange.btnClickColor(skinEngine.getColorByRscId("detail_quote_bg"),
                skinEngine.getColorByRscId("sys_bg_color"), Utils.dip2px(getContext(), 2.0f), Utils.dip2px(getContext(), 0.5f), skinEngine.getColorByRscId("trade_search_stroke_bg_color")));
        enquiryText.setCompoundDrawablesRelativeWithIntrinsicBounds(skinEngine.getDrawable("icon_enquiry"), null, null, null);
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }
    }

    public ttlLinearLayout getMarketDepthLayout() {
        return marketQuoteLayout;
    }

    /**
     * Asks MDSManager to refresh the meter for the current category and market.
     */
    public void refreshQuoteMeter() {
        MDSManager.getInstance().refreshQuoteMeter(accountCategory, marketId);
    }

    /**
     * Clears both price labels. The VA market in Mode1 keeps its placeholder rows. Otherwise the
     * queue is hidden and marked collapsed without calling setQueueExpanded, so a row-limited
     * adapter is not told. The toggle is restyled only when the adapter held rows.
     */
    public void resetView() {
        bidPriceText.setText("");
        askPriceText.setText("");
        if (ThemeMode.Mode1 == WinvestConfig.getInstance().getThemeMode() && marketId != null && marketId.isVAMarket() && queueAdapter != null) {
            queueAdapter.updateData(createEmptyQueue(10));
        } else {
            askBidLayout.setVisibility(GONE);
            queueRecyclerView.setVisibility(GONE);
            queueExpanded = false;

            if (queueAdapter != null && queueAdapter.getDataCount() > 0) {
                queueAdapter.clearData();
                showQuoteDetailText.setTextColor(skinEngine.getColorByRscId("sys_font_color"));
                showQuoteDetailText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, skinEngine.getDrawable("icon_downarr_red"), null);
                showQuoteDetailText.setContentDescription(showQuoteDetailText.getText() +
                        LanguageManager.getInstance().getLabel("label_VoiceOver_collapsed"));
                showQuoteDetailText.setHint(LanguageManager.getInstance().getLabel("label_VoiceOver_collapsed_Hint"));
            }
        }
    }

    public boolean isShowQuetoDetail() {
        return showQuoteDetail;
    }

    /**
     * Returns to the default collapsed layout after detail is withdrawn. The VA market in Mode1
     * instead stays expanded with placeholder rows and builds a token adapter if none exists. Here
     * showQuoteDetail follows streaming alone, not the Lv2 default.
     */
    public void setHideQuoteDetail() {

        if (ThemeMode.Mode1 == WinvestConfig.getInstance().getThemeMode() && marketId != null && marketId.isVAMarket()) {
            showQuoteDetail = isStreamingQuote();
            enquiryLayout.setVisibility(GONE);
            setQueueExpanded(true);
            if (queueAdapter == null) {
                queueAdapter = new TokenBidAskQueueAdapter(baseActivity);
            }
            queueAdapter.updateData(createEmptyQueue(10));
        } else {
            showQuoteDetail = isStreamingQuote();
            resetView();
            setQueueExpanded(showQuoteDetail);
        }
    }

    /**
     * The price format comes from the decimal count and replaces the market format. The shown bid
     * and ask text are reformatted only when the next quote arrives.
     */
    public void setPriceDecimal(int decimal) {
        priceDecimal = decimal;
        priceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(decimal);
        if (queueAdapter != null) {
            queueAdapter.setPriceDecimal(decimal);
            queueAdapter.notifyDataSetChanged();
        }
    }

    public void setQtyDecimal(int decimal) {
        qtyDecimal = decimal;
        if (queueAdapter != null) {
            queueAdapter.setQtyDecimal(decimal);
            queueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored as well as forwarded, so adapters built later in setMarketID receive it too.
     */
    public void setQueueItemClickListener(BidAskQueueItemClickListener queueItemClickListener) {
        this.queueItemClickListener = queueItemClickListener;
        if (queueAdapter != null)
            queueAdapter.setQueueItemClickListener(queueItemClickListener);
    }

    /**
     * Logged in: the market quote section follows the config's enable flag, and the quote meter
     * row follows its own flag. With no config the section is hidden and the meter row is left as
     * it is. Logged out: the section shows only when the market supports streaming, and the meter
     * row is hidden.
     */
    public void setQuoteDetailState() {
        boolean isEnable = false;
        if (LoginManager.Instance(config.getDefaultChannel()).isLogin()) {
            if (marketDataInfo != null) {
                isEnable = marketDataInfo.isEnable();
                quoteMeterLayout.setVisibility(marketDataInfo.getQuoteMeterEnable() ? VISIBLE : GONE);
            }
        } else {
            isEnable = MDSManager.getInstance().isSupportStreaming(accountCategory, marketId);
            quoteMeterLayout.setVisibility(GONE);
        }
        marketQuoteLayout.setVisibility(isEnable ? VISIBLE : GONE);
    }

    /**
     * Returns the displayed, formatted ask, trimmed, and empty after resetView.
     */
    public String getAskPrice() {
        return Utils.trim(askPriceText.getText());
    }

    public String getBidPrice() {
        return Utils.trim(bidPriceText.getText());
    }

    /**
     * True only when an adapter exists and holds at least one row.
     */
    public boolean checkAdapterBidAskQueue() {
        return queueAdapter != null ? !Utils.isNullOrEmpty(queueAdapter.getData()) : false;
    }

    public void setDetailQuoteLv2Listener(BidAskDetailQuoteLv2Listener detailQuoteLv2Listener) {
        this.detailQuoteLv2Listener = detailQuoteLv2Listener;
    }

    public void setShowQuoteDetailVibrate(boolean vibrate) {
        if (showQuoteDetailText != null)
            showQuoteDetailText.setVibrate(vibrate);
    }

    /**
     * Only login-topic messages re-evaluate visibility. Other messages and null are ignored.
     */
    public void loginNotifiable(IMessage<Boolean> message) {
        if (message != null && message.getMessageType() == MessageType.TOPIC_LOGIN) {
            setQuoteDetailState();
        }
    }
}
