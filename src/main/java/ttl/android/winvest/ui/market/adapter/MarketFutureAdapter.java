/*
 * Binds index-futures quote rows and keeps them in step with streamed quotes. Rows can arrive
 * without a symbol: sendReqAndFill asks RuntimeData for each row's product months, takes the
 * earliest month's symbol, and once every counted reply for the current market is in, either
 * replaces the list (refresh) or appends to it (load more) and records the market and symbols. A
 * row that still has no symbol when bound triggers a single lookup through ContractMonthCallback.
 * handleQuoteData copies streamed values into the matching row, onBindData formats the row from
 * cached quote data, and scrolling limits streaming to the visible rows grouped by market.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlRiseFallFlashLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * 股指期货行情列表Adapter
 */
public class MarketFutureAdapter extends AbsNewQuotesRecyclerAdapter<MdsWatchListQuoteInfoResp> {
    /**
     * Replies from sendReqAndFill are counted only while this equals the market they were
     * requested for; it is set through setCurMarketID.
     */
    public MarketID mvCurMarketID;

    public MarketFutureAdapter(Activity context) {
        super(context);
        setReqInstrumentInfoFlag(true);
        setSort(true);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // The row layout follows the list quote style read from config when the adapter is built.
        return quoteStyle.getListItemLayout();
    }

    /**
     * Groups symbols by market, keeping list order and duplicates; a null list gives an empty map.
     * Example: rows (M1,A), (M1,B), (M2,C) become {M1:[A,B], M2:[C]}.
     */
    public HashMap<MarketID, List<String>> extractToMap(List<MdsWatchListQuoteInfoResp> subList) {
        HashMap<MarketID, List<String>> filterMap = new HashMap<>();
        if (subList != null) {
            for (MdsWatchListQuoteInfoResp resp : subList) {
                MarketID marketID = resp.getMarketID();
                String symbol = resp.getSymbol();
                if (filterMap.containsKey(marketID)) {
                    List<String> symbols = filterMap.get(marketID);
                    symbols.add(symbol);
                } else {
                    List<String> symbols = new ArrayList<>();
                    symbols.add(symbol);
                    filterMap.put(marketID, symbols);
                }
            }
        }
        return filterMap;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsWatchListQuoteInfoResp> holder, int position, MdsWatchListQuoteInfoResp resp) {
        ttlTextView txtStockCode = holder.get(R.id.txtSymbolCode);
        txtStockCode.setTextColorRscID("stock_code_font_color");
        txtStockCode.setNumSpaceEnable(true);

        ttlTextView txtStockName = holder.get(R.id.txtSymbolName);
        txtStockName.setTextColorRscID("sys_font_color");

        ttlTextView txtLastPrice = holder.get(R.id.txtLastPrice);
        ttlTextView txtPriceChange = holder.get(R.id.txtPriceChange);
        ttlTextView txtChangePercent = holder.get(R.id.txtChangePercent);

        ttlRiseFallFlashLayout contentLayout = holder.get(R.id.layoutContent);
        contentLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        contentLayout.onThemeChanged();
        contentLayout.setVisibility(View.VISIBLE);
        ttlDynamicImgView imgTagState = holder.get(R.id.imgMarks);
        imgTagState.setVisibility(View.GONE);
        // Stays empty unless a cached quote supplies a contract month, in which case it is
        // appended to the code text.
        String contractMonth = "";

        // Holders are reused, so the code text and its market icon are cleared before this row
        // fills them.
        txtStockCode.setText("");
        txtStockCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        if (resp != null) {
            MarketID marketID = resp.getMarketID();
            String symbol = resp.getSymbol();
            AccountCategory accountCategory = AccountCategory.IndexFutures;
            // The market icon is shown only when isCanShowMarketIcon allows it; otherwise the left
            // drawable is set to null.
            Drawable marketDrawable = isCanShowMarketIcon() ? MarketIDExchange.getMarketDrawable4List(marketID) : null;

            txtStockCode.setCompoundDrawablesRelativeWithIntrinsicBounds(marketDrawable, null, null, null);
            boolean realQuotes = false;
            // With no symbol yet, the code text stays blank and the state tag hidden, and a month
            // lookup is fired; its callback later sets the symbol or removes the row.
            if (Utils.isNullOrEmpty(symbol)) {
                loadContractMonths(resp);
            } else {
                // Quote data cached under market and symbol, if any, overrides the row's stored
                // description, prices and change values before display.
                MdsQuoteInfoResp quoteResp = getQuoteInfoByKey(marketID, symbol);
                if (quoteResp != null) {
                    //从行情中获取动态数据
                    resp.setDesp(quoteResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                    // The quote's trade-suspend flag is passed as the second argument to
                    // setStateTagImg below.
                    realQuotes = quoteResp.getIsTradeSuspend();
                    resp.setChange(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(accountCategory, quoteResp)));
                    resp.setLastPrice(Utils.trim(quoteResp.getLastPriceStr()));
                    resp.setChangePct(mvAppInstance.getCalcuFractionalPricePctChange(accountCategory, quoteResp, percentPlus, precision));
                    resp.setPrevClosePrice(Utils.trim(quoteResp.getPrevClosePriceStr()));
                    resp.setReal(quoteResp.getReal());
                    contractMonth = quoteResp.getContractMonth();
                }

                // An empty month or "-" shows the bare symbol; otherwise symbol X with month M
                // shows as "X-M".
                if (Utils.isNullOrEmpty(contractMonth) || "-".equals(contractMonth)) {
                    txtStockCode.setText(symbol);
                } else {
                    txtStockCode.setText(String.format("%s-%s", symbol, contractMonth));
                }
                imgTagState.setVisibility(View.VISIBLE);
                imgTagState.setStateTagImg(resp.getReal(), realQuotes);
            }
            txtStockName.setText(Utils.trim(resp.getDesp()));

            BigDecimal priceChange = resp.getPriceChange();
            // A missing percent change shows as "-" inside the percent format.
            String changePct = Utils.isNullOrEmpty(resp.getChangePct()) ? "-" : resp.getChangePct();
            String strChangePct = String.format(mvAppInstance.getPercentPlusFormat(), changePct);
            String changePercent4ContentDes = String.format(mvAppInstance.getPercentPlusFormat(), AccessibilityUtils.formatPriceContentDesc(changePct));

            // One rise/fall color is derived from the sign of the price change and shared by the
            // change, percent and (in most styles) last price texts.
            int riseFallColor = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
            txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(resp.getLastPrice(), mvPriceFormat));
            txtPriceChange.setTextColor(riseFallColor);

            String strPriceChange = FormatManager.PriceQtyFormatter.formatPrice(priceChange, mvPriceFormat, false, false, percentPlus);
            // The Single style joins change and percent into one text view; the other styles put
            // them in two views with separate accessibility descriptions.
            if (quoteStyle == SimpleQuoteStyleType.Single) {
                String txt = strPriceChange + strChangePct;
                txtPriceChange.setText(txt);
                txtPriceChange.setContentDescription(AccessibilityUtils.formatPriceContentDesc(strPriceChange) + changePercent4ContentDes);
            } else {
                txtPriceChange.setText(strPriceChange);
                txtPriceChange.setContentDescription(strPriceChange);
                txtChangePercent.setTextColor(riseFallColor);
                txtChangePercent.setText(strChangePct);
                txtChangePercent.setContentDescription(changePercent4ContentDes);
            }

            //区分几个item样式
            if (quoteStyle == SimpleQuoteStyleType.MultipleS) {
                setTextBold(txtLastPrice);
                txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            } else {
                txtLastPrice.setTextColor(riseFallColor);
            }

        }
    }


    /**
     * Called once a refresh batch has been applied to the list; load-more batches do not call it.
     */
    public interface LoadMonthReqListener {
        void onFinish();
    }

    /**
     * Replaced with a fresh counter on every sendReqAndFill call.
     */
    private AtomicInteger completedCount = new AtomicInteger(0);

    public void sendReqAndFill(final List<MdsWatchListQuoteInfoResp> data, final boolean isRefresh, final LoadMonthReqListener finishListener) {
        final List<MdsWatchListQuoteInfoResp> listQuotes = new ArrayList<>();
        // Each batch's callbacks capture their own counter through callCount, so replies from an
        // earlier batch do not count toward a newer one.
        completedCount = new AtomicInteger(0);
        final AtomicInteger callCount = completedCount;
        // With no input, a refresh clears the list and notifies the listener, while a load-more
        // does nothing.
        if (Utils.isNullOrEmpty(data)) {
            if (isRefresh) {
                reset();
                updateData(listQuotes);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
            return;
        }


        // Null entries get no request, so they are left out of the expected reply count; five
        // entries with one null expect four replies.
        final int size = data.size() - Collections.frequency(data, null);
        final List<String> listSymbols = new ArrayList<>();
        for (MdsWatchListQuoteInfoResp resp : data) {
            if (resp == null) {
                continue;
            }
            final String commodityCode = resp.getCommodityCode();
            final MarketID marketID = resp.getMarketID();
            SeriesType seriesType = resp.getProductType();
            RuntimeData.getInstance().getFnOProductMonths(marketID, seriesType, commodityCode, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase respModel) {
                    /* 只有与请求的marketID一致时才执行*/
                    if (mvCurMarketID != null && mvCurMarketID == marketID) {
                        callCount.getAndIncrement();
                        SeriesSearchResp response = (SeriesSearchResp) respModel;
                        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                            List<CommodityMonthInfo> months = response.getMonthList();

                            if (!Utils.isNullOrEmpty(months)) {
                                // Only the earliest month after sorting is used; its trimmed
                                // symbol becomes the row's symbol.
                                Collections.sort(months);
                                CommodityMonthInfo firstMonth = months.get(0);
                                String symbol = Utils.trim(firstMonth.getSymbol());
                                if (!Utils.isNullOrEmpty(symbol)) {
                                    // The first row in this batch's input with the same commodity
                                    // code is updated, and rows are added to listQuotes in reply
                                    // order, not input order.
                                    MdsWatchListQuoteInfoResp newResp = findQuoteByCommodityCode(commodityCode, data);
                                    if (newResp != null) {
                                        // Rows whose reply fails or has no symbol are left out of
                                        // listQuotes, so they vanish from the list when it is
                                        // applied.
                                        listSymbols.add(symbol);
                                        newResp.setSymbol(symbol);
                                        listQuotes.add(newResp);
                                    }
                                }
                            }
                        }

                        // Only the reply that brings the count up to size applies the batch, so
                        // the list is updated once per batch.
                        if (callCount.get() == size) {
                            if (isRefresh) {
                                //刷新的时候全部获取完成之后再刷新列表
                                reset();
                                updateData(listQuotes);
                                if (finishListener != null) {
                                    finishListener.onFinish();
                                }
                                // start list quotes subscribe
                                if (!Utils.isNullOrEmpty(listSymbols)) {
                                    /* 保存当前列表中所显示的所有item的 MarketID + Symbol Code*/
                                    setMarketIDAndSymbolCodes(marketID, listSymbols);
                                    // The market of this last reply is used for all symbols; every
                                    // counted reply matched mvCurMarketID, so they share one
                                    // market.
                                    MDSManager.getInstance().startStreamQuotes(marketID, listSymbols);
                                }
                            } else {
                                //加载更多的时候全部获取完成才更新列表
                                appendData(listQuotes);
                                //保存当前MarketID 和 所有的symbol数据
                                if (!Utils.isNullOrEmpty(listSymbols)) {
                                    setMarketIDAndSymbolCodes(marketID, listSymbols);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Precision and the percent-plus flag feed the percent-change calculation in both onBindData
     * and handleQuoteData.
     */
    final private int precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    final private boolean percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    private SimpleQuoteStyleType quoteStyle = WinvestConfig.getInstance().getSimpleListQuoteStyle();

    @Override
    public void handleQuoteData(String marketIdSymbol, MdsQuoteInfoResp resp) {
        List<MdsWatchListQuoteInfoResp> listQuotes = getData();
        for (int i = 0; i < listQuotes.size(); i++) {
            MdsWatchListQuoteInfoResp quoteInfoResp = listQuotes.get(i);
            String key = quoteInfoResp.getMarketID().getCode().concat(Utils.trim(quoteInfoResp.getSymbol()));
            if (key.equals(marketIdSymbol)) {
                AccountCategory accountCategory = AccountCategory.IndexFutures;
                //从行情中获取动态数据
                quoteInfoResp.setChange(Utils.trim(mvAppInstance.getCalcuFractionalPriceChange(accountCategory, resp)));
                quoteInfoResp.setLastPrice(Utils.trim(resp.getLastPriceStr()));
                quoteInfoResp.setChangePct(mvAppInstance.getCalcuFractionalPricePctChange(accountCategory, resp, percentPlus, precision));
                quoteInfoResp.setPrevClosePrice(Utils.trim(resp.getPrevClosePriceStr()));
                quoteInfoResp.setDesp(resp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                quoteInfoResp.setReal(resp.getReal());
                break;
            }
        }
    }

    /**
     * Linear search that skips null rows and returns the first row with the given commodity code,
     * or null when data is null or nothing matches.
     */
    final MdsWatchListQuoteInfoResp findQuoteByCommodityCode(String commodityCode, List<MdsWatchListQuoteInfoResp> data) {
        MdsWatchListQuoteInfoResp findResp = null;
        if (data != null) {
            for (MdsWatchListQuoteInfoResp resp : data) {
                if (resp != null) {
                    String code = resp.getCommodityCode();
                    if (code.equals(commodityCode)) {
                        findResp = resp;
                        break;
                    }
                }
            }
        }
        return findResp;
    }

    /**
     * Called from onBindData for rows without a symbol; the reply goes to ContractMonthCallback,
     * which sets the symbol or removes this row.
     */
    private void loadContractMonths(MdsWatchListQuoteInfoResp resp) {
        if (resp == null) {
            return;
        }

        // 获取合约月份
        String commodityCode = resp.getCommodityCode();
        final MarketID marketID = resp.getMarketID();
        SeriesType seriesType = resp.getProductType();
        RuntimeData.getInstance().getFnOProductMonths(marketID, seriesType, commodityCode,
                new ContractMonthCallback(this, commodityCode, resp));
    }


    public void setCurMarketID(MarketID curMarketID) {
        this.mvCurMarketID = curMarketID;
    }

    @Override
    protected boolean handleStreamingQuotesWhenScrolled(int startIndex, int lastItemPosition, boolean isReset) {
        if (isReset) {
            stopStreamingQuotes();
        }

        if ((startIndex >= 0) && (lastItemPosition >= 0)) {
            List<MdsWatchListQuoteInfoResp> listQuotes = getData();
            if (Utils.isNullOrEmpty(listQuotes)) {
                return false;
            }
            List<MdsWatchListQuoteInfoResp> subList = listQuotes.subList(startIndex, lastItemPosition + 1);
            if (subList != null) {
                HashMap<MarketID, List<String>> filterMap = extractToMap(subList);
                startStreamingQuotes(filterMap);
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
