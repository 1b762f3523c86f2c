/*
 * Drives an options table with three side-by-side lists: strike prices, calls and puts, each
 * backed by its own adapter. setBaseActivity must run first, because it creates the adapters that
 * the set*Adapter, data and streaming methods use. The series type has to be set before that,
 * since each adapter receives it when it is created. setOptionData stops streaming and pushes
 * fresh per-column items built from each series, recording whether streaming is allowed. Streamed
 * quotes go to the call and put lists only. A tap on a call or put row opens the quote detail
 * page, while strike taps do nothing.
 */
package ttl.android.winvest.ui.market.fnoTFormViewControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatterUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.adapter.MarketOptionsCallAdapter;
import ttl.android.winvest.ui.market.adapter.MarketOptionsPutAdapter;
import ttl.android.winvest.ui.market.adapter.MarketOptionsStrikeAdapter;

public class AbsOptionsDetailViewControl extends AbsTFormViewControl {

    private MarketOptionsCallAdapter callAdapter;
    private MarketOptionsPutAdapter putAdapter;
    private MarketOptionsStrikeAdapter strikeAdapter;

    public AbsOptionsDetailViewControl(Context context) {
        super(context);
    }

    public AbsOptionsDetailViewControl(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public AbsOptionsDetailViewControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view is inflated without attaching it to this layout, leaving placement to the caller.
     * The three header labels get the list-header colour. The container's theme and language are
     * then refreshed so the new view matches the current settings.
     */
    private View inflateHeaderView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        ttlLinearLayout layoutContent = (ttlLinearLayout) view.findViewById(ttl.android.winvest.R.id.layoutContent);

        final ttlTextView txtLastPriceLabel = (ttlTextView) view.findViewById(ttl.android.winvest.R.id.txtLastPriceLabel);
        txtLastPriceLabel.setTextColorRscID("sys_list_header_font_color");

        final ttlTextView txtAskLabel = (ttlTextView) view.findViewById(ttl.android.winvest.R.id.txtAskLabel);
        txtAskLabel.setTextColorRscID("sys_list_header_font_color");

        final ttlTextView txtBidLabel = (ttlTextView) view.findViewById(ttl.android.winvest.R.id.txtBidLabel);
        txtBidLabel.setTextColorRscID("sys_list_header_font_color");
        layoutContent.onThemeChanged();
        layoutContent.changeLanguage();
        return view;
    }

    @Override
    protected View initCallHeaderView() {
        // Only theme Mode3 uses the alternate call header layout. Puts have a single header
        // layout.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode3) {

            return inflateHeaderView(ttl.android.winvest.R.layout.wv_list_item_options_call_ii_header);
        } else {

            return inflateHeaderView(ttl.android.winvest.R.layout.wv_list_item_options_call_header);
        }
    }

    @Override
    protected View initPutHeaderView() {
        return inflateHeaderView(ttl.android.winvest.R.layout.wv_list_item_options_put_header);
    }

    /**
     * Each adapter that exists is refreshed after the base theme change, so rows rebind with the
     * new colours.
     */
    @Override
    public void onThemeChanged() {
        super.onThemeChanged();

        if (strikeAdapter != null) {
            strikeAdapter.notifyDataSetChanged();
        }
        if (callAdapter != null) {
            callAdapter.notifyDataSetChanged();
        }
        if (putAdapter != null) {
            putAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The same quote is offered to both the put and call adapters. The strike list never receives
     * streamed quotes.
     */
    @Override
    protected void receiveStreamingQuote(MdsQuoteInfoResp quoteObj) {

        if (putAdapter != null) {
            putAdapter.onRefreshStreamingQuote(quoteObj);
        }
        if (callAdapter != null) {
            callAdapter.onRefreshStreamingQuote(quoteObj);
        }
    }

    /**
     * The adapters copy seriesType when they are created, so a later setSeriesType does not reach
     * them. The click callbacks, however, read seriesType, commodityCode and underlying at tap
     * time, so those values may still be set after this call.
     */
    @Override
    public void setBaseActivity(final BaseNewActivity activity) {

        callAdapter = new MarketOptionsCallAdapter(activity, this.seriesType);
        putAdapter = new MarketOptionsPutAdapter(activity, this.seriesType);
        strikeAdapter = new MarketOptionsStrikeAdapter(activity, this.seriesType);
        strikeAdapter.setStrikeFormatter(FormatterUtils.PATTERN_PRICE);
        strikeAdapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int position, Object item, View v) {
                onStrikeClicked(position, (OptionStrikeItemModel) item, v);
            }

            public void onStrikeClicked(int position, OptionStrikeItemModel item, View v) {
                // clicks on the strike column are ignored
            }
        });

        callAdapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int position, Object item, View v) {
                onStrikeClicked(position, (OptionStrikeItemModel) item, v);
            }

            public void onStrikeClicked(int position, OptionStrikeItemModel item, View v) {
                if (item != null) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(item.getMarketID());
                    argument.setArgumentValue2(item.getSeriesIDCall());

                    SymbolType symbolType;
                    // Only SeriesType.OOF maps to FNOOption. Every other type, including the
                    // default UnKnow, opens as SOption.
                    if (seriesType == SeriesType.OOF) {
                        symbolType = SymbolType.FNOOption;
                    } else {
                        symbolType = SymbolType.SOption;
                    }
                    argument.setArgumentValue3(symbolType);
                    argument.setArgumentValue4(commodityCode);
                    argument.setArgumentValue5(underlying);
                    argument.setArgumentType(seriesType.getCode());
                    OpenQuoteDetailManager.openQuoteDetailPage(activity, argument, symbolType);

                }
            }
        });
        putAdapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int position, Object item, View v) {
                onStrikeClicked(position, (OptionStrikeItemModel) item, v);
            }

            public void onStrikeClicked(int position, OptionStrikeItemModel item, View v) {

                if (item != null) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(item.getMarketID());

                    // When mvCurrentType is 580, the call series ID is passed even from the put
                    // callback. In that mode setPutAdapter also places the call adapter in the put
                    // list.
                    if (mvCurrentType == 580) {
                        argument.setArgumentValue2(item.getSeriesIDCall());
                    } else {

                        argument.setArgumentValue2(item.getSeriesIDPut());
                    }
                    SymbolType symbolType;
                    if (seriesType == SeriesType.OOF) {
                        symbolType = SymbolType.FNOOption;
                    } else {
                        symbolType = SymbolType.SOption;

                    }
                    argument.setArgumentValue3(symbolType);
                    argument.setArgumentValue4(commodityCode);
                    argument.setArgumentValue5(underlying);
                    argument.setArgumentType(seriesType.getCode());
                    OpenQuoteDetailManager.openQuoteDetailPage(activity, argument, symbolType);
                }

            }
        });
    }

    @Override
    protected void setCallAdapter(ttlRecyclerView rvData) {
        if (rvData != null) {
            // The call and put lists can share one call adapter, whose layout flag is a single
            // value. Whichever of setCallAdapter or setPutAdapter runs last decides that adapter's
            // layout.
            callAdapter.usePutTypeLayout(false);
            callAdapter.setRecyclerScrollListener(rvData);
            rvData.setAdapter(callAdapter);
            callAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Passed as argument value 4 when a row opens the detail page, and read at tap time.
     */
    private String commodityCode;

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    @Override
    protected void setPutAdapter(ttlRecyclerView rvData) {
        if (rvData != null) {

            // When mvCurrentType is 580, the put list shows the call adapter with the put layout
            // instead of the put adapter.
            if (mvCurrentType == 580) {
                callAdapter.usePutTypeLayout(true);
                callAdapter.setRecyclerScrollListener(rvData);
                rvData.setAdapter(callAdapter);
                callAdapter.notifyDataSetChanged();
            } else {
                putAdapter.setRecyclerScrollListener(rvData);
                rvData.setAdapter(putAdapter);
            }

        }
    }

    /**
     * This stays UnKnow unless setSeriesType is called. In that case taps open SOption details,
     * and the adapters are created with UnKnow.
     */
    private SeriesType seriesType = SeriesType.UnKnow;

    public void setSeriesType(SeriesType seriesType) {
        this.seriesType = seriesType;
    }

    @Override
    protected void setStrikeAdapter(ttlRecyclerView rvData) {
        if (rvData != null) {
            rvData.setAdapter(strikeAdapter);
        }
    }

    @Override
    public void setOptionData(List<SeriesInfo> optionData) {
        setOptionData(optionData, false);
    }

    /**
     * Streaming is stopped before new data arrives, and isSigned decides whether a later
     * startStreaming may run. The one-argument overload passes false. Null data stops streaming
     * but leaves all three lists unchanged. genOptionStrikeItem is called once per column for each
     * series, so all three lists stay index-aligned: row i in each describes series i.
     */
    public void setOptionData(List<SeriesInfo> optionData, boolean isSigned) {
        this.mvSigned = isSigned;
        stopStreaming();

        if (optionData != null) {
            List<OptionStrikeItemModel> strikeData = new ArrayList<>();
            List<OptionStrikeItemModel> callData = new ArrayList<>();
            List<OptionStrikeItemModel> putData = new ArrayList<>();

            for (int i = 0; i < optionData.size(); i++) {
                SeriesInfo info = optionData.get(i);
                OptionStrikeItemModel strike = genOptionStrikeItem(info);
                OptionStrikeItemModel call = genOptionStrikeItem(info);
                OptionStrikeItemModel put = genOptionStrikeItem(info);

                strikeData.add(strike);
                callData.add(call);
                putData.add(put);
            }

            if (strikeAdapter != null) {
                strikeAdapter.updateData(strikeData);
            }

            if (callAdapter != null) {
                List<OptionStrikeItemModel> arrayCall = new ArrayList<>(callData);
                callAdapter.updateData(arrayCall, mvSigned);
                syncCallScrollTo();
            }

            if (putAdapter != null) {
                List<OptionStrikeItemModel> arrayPut = new ArrayList<>(putData);
                putAdapter.updateData(arrayPut, mvSigned);
                syncPutScrollTo();
            }

        }
    }

    /**
     * Passed as argument value 5 when a row opens the detail page. It defaults to "" rather than
     * null.
     */
    private String underlying = "";

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    /**
     * Nothing starts until setOptionData has been called with isSigned true. The guard logs and
     * returns otherwise.
     */
    @Override
    public void startStreaming() {
        if(!mvSigned){
            Logr.d("######oop start streaming do not signed");
            return;
        }
        if (putAdapter != null) {
            putAdapter.startStreamingQuotes();
        }

        if (callAdapter != null) {
            callAdapter.startStreamingQuotes();
        }
    }

    /**
     * Both adapters are stopped with no signed check, which lets setOptionData call this before
     * every data change.
     */
    @Override
    public void stopStreaming() {
        if (putAdapter != null) {
            putAdapter.stopStreamingQuotes();
        }

        if (callAdapter != null) {
            callAdapter.stopStreamingQuotes();
        }
    }

}
