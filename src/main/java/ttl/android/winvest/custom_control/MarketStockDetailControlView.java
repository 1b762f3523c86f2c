/*
 * Renders a quote detail panel: an optional header with last price, change, high, low, open, close
 * and two extra figures, above a collapsible detail area. The detail area is built one of two
 * ways. When the company property table has entries for the current type, rows are built into
 * GridLayouts, each tagged with a MarketQuoteDetailTableInfo, and filled by bindTableAndRange.
 * Otherwise a fixed layout per detail type (or a code-built grid from getDetailLabelMap) is filled
 * by a per-type bind method. Layout work waits in runAfterMeasure until the view has a width, and
 * setMarketStockDetail parks its model in pendingModel until dataReady is set. Callers set formats
 * and currency, then a setView method, then push models.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.FieldInfoMapping;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketQuoteDetailTableInfo;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

/**
 * 個股詳細信息
 */
public class MarketStockDetailControlView extends ttlLinearLayout {
    /**
     * Maps a view id to a view found under contentView, filled lazily by findCachedView.
     * inflateDetailLayout clears it whenever contentView is replaced, so no lookup returns a view
     * from the previous layout.
     */
    private SparseArray viewCache;
    /**
     * Starts as Stock. The table-driven setView methods fold USIndex and SHSZIndex into Index
     * before choosing a config key. setF10MainIndicators sets NONE, which bindDetailRow treats
     * like the USEX market when it recomputes PE and PB.
     */
    private SymbolType symbolType = SymbolType.Stock;
    private MarketID marketId;
    /**
     * Set only by setAccountCategory. When it is ETNet, the USEX stock path and bindDetailRow read
     * the plain PE and PB getters instead of the calculated ones.
     */
    private MarketDataCategory dataCategory = MarketDataCategory.Unknown;
    /**
     * Detail type codes stored in detailType. Only their distinctness matters. As final fields
     * with constant initialisers they are compile-time constants, which is what lets
     * getDetailLabelMap use them as switch case labels.
     */
    private final int typeStock = 0;
    private final int typeSgexStock = 12;
    private final int typeUsStock = 13;
    private final int typeIndex = 1;
    private final int typeUsIndex = 11;
    private final int typeReport = 2;
    private final int typeCbbc = 3;
    private final int typeShszIndex = 4;
    private final int typeWarrant = 5;
    private final int typeDw = 6;
    private final int typeEtf = 7;
    private final int typeFutures = 8;
    private final int typeOptions = 9;
    private final int typeToken = 10;
    /**
     * -1 means no layout has been chosen. inflateDetailLayout returns at once for -1, and
     * setMarketStockDetail's fixed-layout branch binds nothing because no type code matches.
     */
    private int detailType = -1; // 0-stock,1-index,2-index report,3-cbbc,4-shszindex,5-Warrant
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Header value views, found in bindViews only when showHeader is true. They stay null
     * otherwise, which is why every write to them sits behind a showHeader check.
     */
    private ttlTextView lastPriceView, priceChangeView, maxPriceView,
            minPriceView, openPriceView, closePriceView, detailItem1View,
            detailItem2View;
    /**
     * Header label views. inflateDetailLayout relabels them per type; for tokens, the open and
     * close slots are renamed.
     */
    private ttlTextView maxPriceLabel, minPriceLabel, openPriceLabel,
            closePriceLabel, detail1Label, detail2Label;
    /**
     * detailContainer is the collapsible area toggled by the more click listener. showPath1Layout
     * holds the always-visible first rows. showPath2Layout hosts detailGrid1 in the table-driven
     * header path.
     */
    private ttlLinearLayout detailContainer, showPath1Layout, showPath2Layout;
    private ttlImageView moreImageView;
    /**
     * Root of the current per-type detail content: an inflated layout, or detailGrid2 when rows
     * are built in code. findCachedView searches only under it.
     */
    private View contentView;
    /**
     * detailGrid1 holds the rows shown without expanding; detailGrid2 holds overflow rows, or
     * every row in the dynamic and F10 paths. Each is created once and then cleared and refilled
     * by populateGrid or buildExtraGrid.
     */
    private GridLayout detailGrid1;
    private GridLayout detailGrid2;
    /**
     * Latest model received while dataReady was false. A newer call overwrites an older one, so
     * only the last model is replayed once the layout callback finishes.
     */
    private MarketStockDetailModel pendingModel;

    /**
     * Written only by the BigDecimal overload of setLastPriceInfo. refreshLastPrice reads it, so
     * setCurrency can redraw the price with a currency suffix.
     */
    private BigDecimal lastPrice;
    /**
     * Always stored trimmed by setCurrency. Empty means no currency suffix on the price and no
     * currency in table labels or values.
     */
    private String currency = "";
    /**
     * The constructor seeds priceFormat and amountFormat from company properties, and
     * setAccountCategory replaces them per market. qtyFormat stays null until setAccountCategory
     * or setQtyFormat runs; bindTableAndRange passes it to the model.
     */
    private String priceFormat, amountFormat, qtyFormat;
    /**
     * Grouped whole-number pattern used for conversion ratios, so 12000 shows as 12,000 with no
     * decimals.
     */
    private final String integerPattern = "#,##0";
    /**
     * Decimal places for the CBBC recovery ratio percentage. A configured 0 is replaced with 2 in
     * the constructor.
     */
    private int decimalPrecision;
    /**
     * Collapsed or expanded state of detailContainer. Only the more click listener flips it; the
     * arrow icon and its talkback text follow it.
     */
    private boolean expanded = false;
    private boolean showHeader = true;
    /**
     * When true, detail rows are created in code by buildExtraGrid and found by their string tag,
     * not by resource id. That changes how findValueView and findLabelView search.
     */
    private boolean dynamicCreateEnabled = false;
    /**
     * True when the config table has at least one entry for the current type and market. It
     * decides whether setMarketStockDetail uses bindTableAndRange or a per-type binder.
     */
    private boolean hasData = false;
    private boolean weiBiEnabled = true;
    private boolean riseFallColorEnabled = true;
    private int priceQuotePrecision;
    /**
     * When set, street-ratio rows whose value equals BigDecimal.ZERO are hidden instead of shown
     * as zero.
     */
    private boolean hideEmptyData = false;
    /**
     * Hides the HK market value and HK total capital rows in every path: the table filter, the
     * fixed layouts and the code-built label map.
     */
    private boolean hkHideMarketValue = false;
    /**
     * Enables the day and 52-week range bars in the header. They are filled only for stock types.
     */
    private boolean priceRangeEnabled = false;
    private boolean boldFontEnabled = false;
    private ttlLinearLayout maxLayout;
    private ttlLinearLayout rangeLayout;
    private ttlTextView week52HighView, week52LowView, dayHighView, dayLowView;
    private ttlRangeView dayRangeView, weeksRangeView;
    /**
     * Both are computed in runAfterMeasure and are 0 until the first measure. firstColumnWidth is
     * the width of the header row strip; gridColumnWidth is one grid cell's width, used for the
     * label/value split test.
     */
    private int firstColumnWidth = 0, gridColumnWidth = 0;
    /**
     * Config map keyed by SymbolType name, or by "MainIndicators". Each value is a list of
     * MarketQuoteDetailTableInfo entries that getTableInfos filters by market.
     */
    private Map quoteDetailTable = null;
    /**
     * The filtered entry list for the current view. bindTableAndRange hands it to each model
     * before binding.
     */
    private List tableInfoList = null;
    /**
     * Columns per grid row. runAfterMeasure divides by it, so it must be at least 1.
     */
    private int columnCount = 2;
    /**
     * Number of rows that stay visible below the header strip. With 2 columns and 2 rows, 4
     * entries go to detailGrid1.
     */
    private int showLowCount = 2;
    /**
     * Counts every entry populateGrid visits, across all grids and calls. Nothing in this class
     * resets it, so divider positions continue from the previous grid's count.
     */
    private int itemCounter = 0;
    /**
     * Rows between dividers; populateGrid multiplies it by the column count to get items per
     * divider.
     */
    private int dividerInterval = 3;
    private boolean showDivider = false;
    /**
     * External expand control for the headerless layout. It is shown only when overflow rows
     * exist.
     */
    private View moreView = null;
    /**
     * Divider placed after the last item of detailGrid1 when that item lands on a divider
     * boundary. It starts hidden and showMore toggles it together with detailGrid2.
     */
    private View lowDividerView = null;
    /**
     * Pixel margins applied in populateGrid: top margin on every cell, and left margin on cells
     * not in the first column.
     */
    private float itemMarginTop = 0;
    private float itemMarginLeft = 0;
    /**
     * Layout inflated for each table-driven cell. Its root must be a ttlLinearLayout containing
     * txtInfoLabel and txtInfoValue, and bindDetailRow reads child 0 as the label and child 1 as
     * the value.
     */
    private int baseInfoLayoutId = R.layout.wv_view_list_item_quote_base_info_horizontal;
    /**
     * False from the start of a setView call until its deferred callback has built the rows. The
     * volatile flag keeps a model arriving in between from binding into a half-built layout.
     */
    private volatile boolean dataReady = false;


    /**
     * Reads feature flags and formats from company properties, then the XML attributes, then
     * inflates the header. The header is inflated only when the have_header attribute is true.
     */
    public MarketStockDetailControlView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // Defaults only; setAccountCategory later replaces these with market- and account-specific
        // formats.
        priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty(
                "PriceFormat");
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty(
                "AmountFormat");
        dynamicCreateEnabled = (boolean) WinvestConfig.getInstance()
                .getCompanyProperty("DynamicsCreateBaseQuoteInfoEnable");

        weiBiEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty(
                "WeibiEnable");
        riseFallColorEnabled = (boolean) WinvestConfig.getInstance()
                .getCompanyProperty("PriceQuoteRiseFallColorEnable");
        priceQuotePrecision = (int) WinvestConfig.getInstance()
                .getCompanyProperty("PriceQuotePrecision");
        hideEmptyData = (boolean) WinvestConfig.getInstance().getCompanyProperty(
                "HideEmptyDataView");
        hkHideMarketValue = (boolean) WinvestConfig.getInstance()
                .getCompanyProperty("HKHideMarketValueCapitalEnable");
        priceRangeEnabled = (boolean) WinvestConfig.getInstance()
                .getCompanyProperty("PriceRangeDisplayEnable");
        boldFontEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty(
                "BoldFontEnable");

        quoteDetailTable = (Map) WinvestConfig.getInstance().getCompanyProperty(
                "MarketQuoteDetailTable");
        // Assigns and tests in one step: a configured precision of 0 falls back to 2 decimal
        // places.
        if ((decimalPrecision = (int) WinvestConfig.getInstance()
                .getCompanyProperty("Precision3")) == 0) {
            decimalPrecision = 2;
        }

        // In the layout editor the method stops here, so no attributes are read and the header
        // views stay null.
        if (isInEditMode())
            return;

        TypedArray arr = context.obtainStyledAttributes(attr,
                R.styleable.MarketStockDetailControlView);
        if (null != arr) {
            // Defaults to true when the attribute is absent, which makes the header the normal
            // case.
            showHeader = arr.getBoolean(
                    R.styleable.MarketStockDetailControlView_have_header,
                    true);

            // Values come back in pixels from getDimension, with dp5 as the default top gap for
            // each grid cell.
            itemMarginTop=arr.getDimension(
                    R.styleable.MarketStockDetailControlView_item_margin_top,
                    getResources().getDimension(R.dimen.dp5));

            // Horizontal gap before each cell that is not in the first column, with dp10 as the
            // default.
            itemMarginLeft=arr.getDimension(
                    R.styleable.MarketStockDetailControlView_item_margin_top,
                    getResources().getDimension(R.dimen.dp10));

            // Lets a screen swap the per-cell layout, which must keep the label and value ids that
            // populateGrid looks up.
            baseInfoLayoutId= arr.getResourceId(
                    R.styleable.MarketStockDetailControlView_base_info_item_layout
                    ,R.layout.wv_view_list_item_quote_base_info_horizontal);

            // Column and visible-row counts together set how many entries are shown before the
            // more control is needed.
            columnCount=arr.getInt(R.styleable.MarketStockDetailControlView_column_number, 2);

            showLowCount=arr.getInt(R.styleable.MarketStockDetailControlView_show_lows, 2);

            // TypedArray must be recycled after reading so the platform can reuse it.
            arr.recycle();
        }
        if (showHeader) {
            // Inflated without attaching and then added explicitly, so layout params come from
            // this LinearLayout; bindViews then caches every header child.
            View view = inflater.inflate(
                    R.layout.wv_fno_view_market_detail_display, this, false);
            this.addView(view);
            bindViews(view);
        }
    }

    /**
     * Builds the header-mode detail area from the config table, falling back to a fixed per-type
     * layout when the table has no entries. It resets dataReady so models arriving before the
     * deferred build are parked.
     */
    public void setViewByStockType(SymbolType symbolType, MarketID marketId) {
        dataReady = false;
        this.marketId = marketId;
        this.symbolType = symbolType;
        // USIndex and SHSZIndex share the Index config key. The original parameter is still used
        // in the fallback branch below.
        if (symbolType == SymbolType.USIndex
                || symbolType == SymbolType.SHSZIndex)
            this.symbolType = SymbolType.Index;

        // tableInfoList is what bindTableAndRange later gives the model; the final local copy is
        // what the callback splits into rows.
        tableInfoList = this.getTableInfos(this.symbolType.name());
        final List tableInfos =  this.getTableInfos(this.symbolType.name());
        hasData = !Utils.isNullOrEmpty (tableInfos);
        // Deferred until the view has a width, because the grids and bindDetailRow need
        // firstColumnWidth and gridColumnWidth.
        runAfterMeasure(columnCount, new ReadyCallback() {
            @Override
            public void onReady() {
                if (hasData) {
                    List expandList       = new ArrayList();
                    List extraList        = new ArrayList();
                    List extraList2       = new ArrayList();
                    // Splits entries by their index in the unfiltered list. With 2 columns and 2
                    // visible rows: indexes 0–1 go to the header strip, 2–5 to detailGrid1, and 6
                    // onward to the collapsible detailGrid2. A hidden or null entry still uses up
                    // its index, so a slot can end up empty.
                    int expandedCount     = columnCount * showLowCount;
                    for (int i = 0; i < tableInfos.size(); i++) {
                        MarketQuoteDetailTableInfo info = (MarketQuoteDetailTableInfo)tableInfos.get(i);
                        if (info == null || isFieldHidden(info.getFieldInfo())){ continue;}
                        if (i < 2){
                            expandList.add(info);
                        } else if (i < (2  + expandedCount)){
                            extraList.add(info);
                        } else{
                            extraList2.add(info);
                        }
                    }
                    // The header strip reuses the children already in the inflated layout and only
                    // tags them and sets their labels.
                    bindLabelIds(expandList, showPath1Layout);
                    if (!Utils.isNullOrEmpty(extraList)) {
                        // The first time, a grid is created and replaces whatever showPath2Layout
                        // held. Later calls reuse it, and populateGrid clears it before refilling.
                        if (showPath2Layout != null && detailGrid1 == null) {
                            detailGrid1 = new GridLayout(context);
                            detailGrid1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            detailGrid1.setUseDefaultMargins(false);
                            detailGrid1.setOrientation(GridLayout.HORIZONTAL);
                            showPath2Layout.removeAllViews();
                            showPath2Layout.addView(detailGrid1);
                        }
                        // true lets the last row of detailGrid1 carry a hidden divider that
                        // showMore reveals with the overflow area.
                        populateGrid(extraList, detailGrid1, true);
                    }
                    boolean empty = Utils.isNullOrEmpty(extraList2);
                    if (!empty) {
                        // Overflow rows live inside detailContainer, which the more click listener
                        // expands and collapses.
                        if (detailContainer != null && detailGrid2 == null) {
                            detailGrid2 = new GridLayout(context);
                            detailGrid2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            detailGrid2.setUseDefaultMargins(false);
                            detailGrid2.setOrientation(GridLayout.HORIZONTAL);
                            detailContainer.removeAllViews();
                            detailContainer.addView(detailGrid2);
                        }
                        populateGrid(extraList2, detailGrid2, false);
                    }
                    // The arrow appears only when there is overflow to expand.
                    if (moreImageView != null) {
                        moreImageView.setVisibility(empty ? View.GONE : View.VISIBLE);
                    }
                } else {
                    // Here symbolType is the captured method parameter, not the folded field, so
                    // USIndex and SHSZIndex still reach their own layout types. marketId was
                    // already stored, so the SGEX check in the one-argument overload sees it.
                    setViewByStockType(symbolType);
                }
                // Only after the rows exist is binding allowed; a model parked meanwhile is
                // replayed once here.
                dataReady = true;
                if (pendingModel != null) {
                    MarketStockDetailControlView.this.setMarketStockDetail(pendingModel);
                }
            }
        });
    }

    /**
     * Maps a SymbolType to a fixed-layout detail type and builds that layout. A type with no
     * branch leaves detailType and the current layout unchanged. Stock picks the SGEX variant from
     * the stored marketId, so marketId must be set first.
     */
    public void setViewByStockType(SymbolType symbolType) {
        this.symbolType = symbolType;
        if (symbolType == SymbolType.FNOFuture) {
            inflateDetailLayout(this.typeFutures);
        } else if (symbolType == SymbolType.SOption || symbolType == SymbolType.FNOOption) {
            inflateDetailLayout(this.typeOptions);
        } else if (symbolType == SymbolType.Stock) {
            inflateDetailLayout(marketId == MarketID.SGEX ? typeSgexStock : typeStock);
        } else if (symbolType == SymbolType.Index) {
            inflateDetailLayout(this.typeIndex);
        } else if (symbolType == SymbolType.USIndex) {
            inflateDetailLayout(this.typeUsIndex);
        } else if (symbolType == SymbolType.CBBC) {
            inflateDetailLayout(this.typeCbbc);
        } else if (symbolType == SymbolType.SHSZIndex) {
            inflateDetailLayout(this.typeShszIndex);
        }else if (symbolType == SymbolType.Warrant) {
            inflateDetailLayout(this.typeWarrant);
        }else if (symbolType == SymbolType.DW) {
            inflateDetailLayout(this.typeDw);
        }else if (symbolType == SymbolType.ETF) {
            inflateDetailLayout(this.typeEtf);
        }else if (symbolType == SymbolType.Token) {
            inflateDetailLayout(this.typeToken);
        }
    }

    /**
     * Same as the three-argument form with the quantity-unit flag false.
     */
    public void setAccountCategory(AccountCategory ac, MarketID marketID) {
        setAccountCategory(ac,marketID, false);
    }

    /**
     * Looks up the market data source for the account category and market, and takes the price,
     * amount and quantity formats for them. Call it before models are bound so every binder uses
     * the right formats.
     */
    public void setAccountCategory(AccountCategory ac, MarketID marketID, boolean qtyUnit) {
        final MarketDataInfo info = WinvestConfig.getInstance()
                .getMarketDataInfo(ac, marketID);
        // With no config entry, dataCategory keeps its previous value, Unknown by default.
        if (null != info) {
            dataCategory = MarketDataCategory.getMarketCategory(info.getMarketDataName());
        }
        priceFormat = WinvestConfig.getInstance().getPriceFormat(marketID,
                ac, qtyUnit);
        amountFormat = WinvestConfig.getInstance().getAmountFormat(marketID,
                ac, qtyUnit);
        qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID, ac, qtyUnit);
    }

    /**
     * Entry point for every data update. A null model is ignored. Before the layout callback has
     * run, the model is parked and replayed later. Afterwards, table-driven views go through
     * bindTableAndRange and fixed layouts through the binder matching detailType.
     */
    public void setMarketStockDetail(MarketStockDetailModel model) {
        if (null != model) {
            // Binding before the callback would hit grids or views not yet created, so the model
            // waits in pendingModel.
            if (dataReady) {
                if(hasData){
                    bindTableAndRange(model);
                    // Clearing the parked model once it has been bound keeps a later layout
                    // callback from replaying stale data.
                    if (pendingModel != null) {
                        pendingModel = null;
                    }
                    return;
                }
                // Binder chosen by detailType. With -1, or a type without a branch, nothing is
                // bound.
                if (this.detailType == this.typeFutures) {
                    bindFuturesDetails(model);
                } else if (this.detailType == this.typeOptions) {
                    bindOptionsDetails(model);
                } else if (this.detailType == this.typeStock
                        || detailType == typeSgexStock
                        || detailType == typeUsStock) {
                    bindStockDetails(model);
                } else if (this.detailType == this.typeIndex
                        || this.detailType == this.typeUsIndex
                        || this.detailType == this.typeShszIndex) {
                    bindIndexDetails(model);
                } else if (this.detailType == this.typeReport) {
                    bindIndexReportDetails(model);
                } else if (this.detailType == this.typeCbbc) {
                    bindCbbcDetails(model);
                }else if (this.detailType == this.typeWarrant) {
                    bindWarrantDetails(model);
                }else if (this.detailType == this.typeDw) {
                    bindDwDetails(model);
                }else if (this.detailType == this.typeEtf) {
                    bindEtfDetails(model);
                }else if (this.detailType == this.typeToken) {
                    bindHighLowVolume(model);
                }
                if (pendingModel != null) {
                    pendingModel = null;
                }
            } else {
                // Only the newest parked model survives; earlier ones are dropped.
                pendingModel = model;
            }
        }
    }

    /**
     * Token header: the close-price slot shows volume, matching the 24h volume label
     * inflateDetailLayout gives closePriceLabel for tokens.
     */
    private void bindHighLowVolume(MarketStockDetailModel model) {
        if (null != model && showHeader) {
            this.maxPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getHighestPrice(), this.priceFormat));
            this.minPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getLowestPrice(), this.priceFormat));
            this.openPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getOpenPrice(), this.priceFormat));
            this.closePriceView.setText(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3));
        }
    }

    /**
     * The caller has already checked the model for null. The header is filled only when it exists;
     * the detail rows below are written in both cases.
     */
    private void bindFuturesDetails(MarketStockDetailModel model) {
        if (showHeader) {
            this.maxPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getHighestPrice(), this.priceFormat));
            this.minPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getLowestPrice(), this.priceFormat));
            this.openPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getOpenPrice(), this.priceFormat));
            this.closePriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getPreClosePrice(), this.priceFormat));
            // Volume and pre-settlement use the long-number pattern. The same formatted text goes
            // into the accessibility description.
            this.detailItem1View.setText(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3));
            this.detailItem1View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3)));
            this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model.getPreSettle(), FormatterUtils.PATTERN_PRICE3));
            this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getPreSettle(), FormatterUtils.PATTERN_PRICE3)));
            // Colours open against previous close, and high and low against open.
            this.applyPriceColors(model.getPreClosePrice(),
                    model.getOpenPrice(), model.getHighestPrice(),
                    model.getLowestPrice());
        }
        // findValueView returns null when the current layout lacks the row, and setValueText then
        // does nothing, so missing rows are skipped silently.
        this.setValueText(this.findValueView("txtOpenInterest", R.id.txtOpenInterest),
                FormatManager.PriceQtyFormatter.formatQty(model.getPosition()), "");
        this.setValueText(this.findValueView("txtPositionChange", R.id.txtPositionChange),
                FormatManager.PriceQtyFormatter.formatQty(model.getPositionChange()), "");
        this.setValueText(this.findValueView("txtLastTradeDate", R.id.txtLastTradeDate),
                FormatManager.DateFormatter.DateToStringFormat(model.getLastTradingDate(), "yyyy-MM-dd"), "");
        // Days to last date come as display text and are shown unformatted.
        this.setValueText(this.findValueView("txtToLastDate", R.id.txtToLastDate), model.getDayToLastDate(), "");
        this.setValueText(this.findValueView("txtContractMultiplier", R.id.txtContractMultiplier),
                FormatManager.PriceQtyFormatter.formatQty(model.getContractMulti()), "");
        this.setValueText(this.findValueView("txtAtPremium", R.id.txtAtPremium),
                FormatManager.PriceQtyFormatter.formatQty(model.getAtPremium()), "");
    }

    /**
     * Detail rows for the DW type: premium, street ratio, leverage, conversion, volatility,
     * breakeven, in/out ratio and delta. Header figures are written only when the header exists.
     */
    private void bindDwDetails(MarketStockDetailModel model) {
        if (null != model) {
            if (showHeader) {
                this.maxPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getHighestPrice(), this.priceFormat));
                this.minPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getLowestPrice(), this.priceFormat));
                this.openPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getOpenPrice(), this.priceFormat));
                this.closePriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getPreClosePrice(), this.priceFormat));
                this.detailItem1View.setText(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3));
                this.detailItem1View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3)));
                this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3));
                this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3)));
                this.applyPriceColors(model.getPreClosePrice(), model.getOpenPrice(),
                        model.getHighestPrice(), model.getLowestPrice());
            }
            String premium = FormatManager.PriceQtyFormatter.formatPercentage(model.getPremiumRatio(), 2);
            // Premium gets a spoken price description as well as its display text.
            setValueText(findValueView("txtPremium", R.id.txtPremium), premium, AccessibilityUtils.formatPriceContentDesc(premium));
            // BigDecimal.equals compares scale as well as value, so only a zero with scale 0 hides
            // the row; a value like 0.00 is still shown.
            if (hideEmptyData && model.getStreetRatio().equals(BigDecimal.ZERO)) {
                setRowVisibility(findValueView("txtStreetRatio", R.id.txtStreetRatio), false);
            } else {
                setValueText(findValueView("txtStreetRatio", R.id.txtStreetRatio),
                        FormatManager.PriceQtyFormatter.formatPercentage(model.getStreetRatio(), 2), "");
            }
            setValueText(findValueView("txtExercisePrice", R.id.txtExercisePrice), FormatManager.PriceQtyFormatter.formatPrice(model.getExercisePrice(), priceFormat),"");
            ttlTextView leverageView = findValueView("txtLeverageRatio", R.id.txtLeverageRatio);
            BigDecimal leverageRatio = model.getLeverageRatio();
            Language language = WinvestPreferenceManager.getInstance().getLanguage();
            // The times suffix passed to formatTimes is on for every language except en_US.
            setValueText(leverageView, AppUtils.formatTimes(leverageRatio, language != Language.en_US), "");
            setValueText(findValueView("txtExpiryDate", R.id.txtExpiryDate),
                    FormatManager.DateFormatter.DateToStringFormat(model.getExpiryDate(), "yyyy-MM-dd"),"");
            setValueText(findValueView("txtConversionPrice", R.id.txtConversionPrice), FormatManager.PriceQtyFormatter.formatPrice(model.getConversionPrice(), priceFormat),"");
            String effectiveLeverage = FormatManager.PriceQtyFormatter.formatPrice(model.getEffectiveLeverage(), priceFormat);
            // For non-English languages, the times unit label is appended to the spoken text only;
            // the display text relies on formatTimes.
            String timesUnit = WinvestPreferenceManager.getInstance().getLanguage() != Language.en_US ? getLabel3("label_unit_times") : "";
            setValueText(findValueView("txtEffectiveLeverage", R.id.txtEffectiveLeverage),
                    AppUtils.formatTimes(effectiveLeverage, WinvestPreferenceManager.getInstance().getLanguage() != Language.en_US),
                    AccessibilityUtils.formatPriceContentDesc(effectiveLeverage) + timesUnit);
            setValueText(findValueView("txtLastTradeDate", R.id.txtLastTradeDate),
                    FormatManager.DateFormatter.DateToStringFormat(model.getLastTradingDate(), "yyyy-MM-dd"),"");
            // Conversion ratio uses the integer pattern, not the price format, so it shows no
            // decimals.
            setValueText(findValueView("txtConversionRatio", R.id.txtConversionRatio), FormatManager.PriceQtyFormatter.formatPrice(model.getConversionRatio(), integerPattern),"");
            setValueText(findValueView("txtImpliedVolatility", R.id.txtImpliedVolatility), FormatManager.PriceQtyFormatter.formatPercentage(model.getImpliedVolatility(), 2),"");
            setValueText(findValueView("txtLotSize", R.id.txtLotSize), FormatManager.PriceQtyFormatter.formatQty(model.getLotSize()),"");
            setValueText(findValueView("txtBreakevenPoint", R.id.txtBreakevenPoint), FormatManager.PriceQtyFormatter.formatPrice(model.getBreakevenPoint(), priceFormat),"");
            // Shows the absolute ratio with an in or out label, depending on the sign.
            setPriceInOutText(model.getPriceInOutRatio(), findValueView("txtPriceInOut", R.id.txtPriceInOut));
            String delta = FormatManager.PriceQtyFormatter.formatPrice(model.getDelta(), priceFormat);
            setValueText(findValueView("txtDelta", R.id.txtDelta), delta, AccessibilityUtils.formatPriceContentDesc(delta));
        }
    }

    /**
     * Fills the F10 report layout. Negative PE or PB shows the no-profit label instead of a
     * number. Money figures are prefixed with the trimmed report currency, and market value labels
     * carry the quote currency.
     */
    private void bindIndexReportDetails(MarketStockDetailModel model) {
        if (null != model) {
            BigDecimal peRatio = model.getPERatio();
            BigDecimal pbRatio = model.getPBRatio();
            // compareTo > 0 against ZERO means the ratio is negative. A null ratio falls through
            // to formatPrice.
            if (peRatio != null && BigDecimal.ZERO.compareTo(peRatio) > 0) {
                setValueText(findValueView("txtPERate", R.id.txtPERate), getLabel3("label_no_profit"), "");
            } else {
                setValueText(findValueView("txtPERate", R.id.txtPERate), FormatManager.PriceQtyFormatter.formatPrice(peRatio, priceFormat), "");
            }
            if (pbRatio != null && BigDecimal.ZERO.compareTo(pbRatio) > 0) {
                setValueText(findValueView("txtPBRate", R.id.txtPBRate), getLabel3("label_no_profit"), "");
            } else {
                setValueText(findValueView("txtPBRate", R.id.txtPBRate), FormatManager.PriceQtyFormatter.formatPrice(pbRatio, priceFormat), "");
            }
            setValueText(findValueView("txtDividendYield", R.id.txtDividendYield),
                    FormatManager.PriceQtyFormatter.formatPercentage(model.getCalcuDividendYield(), 2), "");
            String reportCurrency = Utils.trim(model.getReportCurrency());
            // Text such as "USD 1.2B" depends on formatLongBigDecimal. An empty report currency
            // leaves a leading space.
            setValueText(findValueView("txtOPL", R.id.txtOPL),
                    String.format("%s %s", reportCurrency,
                            AppUtils.formatLongBigDecimal(model.getOperatingProfitLoss(), FormatterUtils.PATTERN_PRICE3)),
                    AccessibilityUtils.formatUnitContentDesc(String.format("%s %s", reportCurrency,
                            AppUtils.formatLongBigDecimal(model.getOperatingProfitLoss(), FormatterUtils.PATTERN_PRICE3))));
            setValueText(findValueView("txtNetProfit", R.id.txtNetProfit),
                    String.format("%s %s", reportCurrency,
                            AppUtils.formatLongBigDecimal(model.getNetProfit(), FormatterUtils.PATTERN_PRICE3)),
                    AccessibilityUtils.formatUnitContentDesc(String.format("%s %s", reportCurrency,
                            AppUtils.formatLongBigDecimal(model.getNetProfit(), FormatterUtils.PATTERN_PRICE3))));
            setValueText(findValueView("txtEPS", R.id.txtEPS),
                    String.format("%s %s", reportCurrency,
                            FormatManager.PriceQtyFormatter.formatPrice(model.getEarnPerShare(), priceFormat)), "");
            setValueText(findValueView("txtNetAPS", R.id.txtNetAPS),
                    String.format("%s %s", reportCurrency,
                            FormatManager.PriceQtyFormatter.formatPrice(model.getNetAssetPerShare(), priceFormat)), "");
            // The label itself is rewritten to "total market value(currency)", so the currency set
            // by setCurrency must be in place before binding.
            setValueText(findLabelView("txtMarketValue", R.id.txtMarketValueLabel),
                    String.format("%s(%s)", getLabel3("total_market_value"), Utils.trim(currency)), "");
            setValueText(findValueView("txtMarketValue", R.id.txtMarketValue),
                    AppUtils.formatLongBigDecimal(model.getMarketValue(), FormatterUtils.PATTERN_PRICE3),
                    AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getMarketValue(),
                            FormatterUtils.PATTERN_PRICE3)));
            String revenueLabel = LanguageManager.getInstance().getLabel("label_revenue_compare");
            // Commas are removed from the visible label but kept in the spoken text.
            setValueText(findLabelView("txtRevenueYield", R.id.txtRevenueYieldLabel), revenueLabel.replace(",", ""), revenueLabel);
            setValueText(findValueView("txtRevenueYield", R.id.txtRevenueYield),
                    FormatManager.PriceQtyFormatter.formatPercentage(model.getRevenueYield(), 2), "");
            setValueText(findLabelView("txtHkMarketValue", R.id.txtHkMarketValueLabel),
                    String.format("%s(%s)", getLabel3("total_hk_market_value"), Utils.trim(currency)), "");
            setValueText(findValueView("txtHkMarketValue", R.id.txtHkMarketValue),
                    AppUtils.formatLongBigDecimal(model.getHKMarketValue(), FormatterUtils.PATTERN_PRICE3),
                    AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getHKMarketValue(),
                            FormatterUtils.PATTERN_PRICE3)));
            setValueText(findValueView("txtHKTotalCapital", R.id.txtHKTotalCapital),
                    AppUtils.formatLongBigDecimal(model.getHKTotalCapital(), FormatterUtils.PATTERN_PRICE3),
                    AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getHKTotalCapital(),
                            FormatterUtils.PATTERN_PRICE3)));
            setValueText(findValueView("txtTotalCapital", R.id.txtTotalCapital),
                    AppUtils.formatLongBigDecimal(model.getTotalCapital(), FormatterUtils.PATTERN_PRICE3),
                    AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getTotalCapital(),
                            FormatterUtils.PATTERN_PRICE3)));
        }
    }

    /**
     * Warrant detail rows: exercise price limits, in- and out-of-the-money profit, distance to
     * both limits, street ratio, lot size and dates.
     */
    private void bindWarrantDetails(MarketStockDetailModel model) {
        if (null != model) {
            if (showHeader) {
                this.maxPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getHighestPrice(), this.priceFormat));
                this.minPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getLowestPrice(), this.priceFormat));
                this.openPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getOpenPrice(), this.priceFormat));
                this.closePriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getPreClosePrice(), this.priceFormat));
                this.detailItem1View.setText(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3));
                this.detailItem1View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3)));
                this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3));
                this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3)));
                this.applyPriceColors(model.getPreClosePrice(), model.getOpenPrice(),
                        model.getHighestPrice(), model.getLowestPrice());
            }
            this
                    .setValueText(
                            this.findValueView("txtExercisePriceUpperLimit",
                                    R.id.txtExercisePriceUpperLimit),
                            FormatManager.PriceQtyFormatter.formatPrice(
                                    model.getExercisePriceUpperLimit(),
                                    this.priceFormat), "");
            this
                    .setValueText(
                            this.findValueView("txtExercisePriceLowerLimit",
                                    R.id.txtExercisePriceLowerLimit),
                            FormatManager.PriceQtyFormatter.formatPrice(
                                    model.getExercisePriceLowerLimit(),
                                    this.priceFormat), "");
            setValueText(this.findValueView("txtInlineProfit",R.id.txtInlineProfit),
                    FormatManager.PriceQtyFormatter.formatPrice(model.getInlineProfit(), this.priceFormat),"");
            setValueText(this.findValueView("txtOutlineProfit",R.id.txtOutlineProfit),
                    FormatManager.PriceQtyFormatter.formatPrice(model.getOutlineProfit(), this.priceFormat),"");
            setValueText(this.findValueView("txtDistanceUpperLimit",R.id.txtDistanceUpperLimit),
                    FormatManager.PriceQtyFormatter.formatPercentage(model.getDistanceUpperLimit(), 2) ,"");
            setValueText(this.findValueView("txtDistanceLowerLimit",R.id.txtDistanceLowerLimit),
                    FormatManager.PriceQtyFormatter.formatPercentage(model.getDistanceLowerLimit(), 2) ,"");
            // Same scale-sensitive zero test as the DW binder; a matching value hides the whole
            // row through its parent.
            if (hideEmptyData && model.getStreetRatio().equals(BigDecimal.ZERO)) {
                setRowVisibility(this.findValueView("txtStreetRatio", R.id.txtStreetRatio), false);
            } else {
                this.setValueText(
                        this.findValueView("txtStreetRatio", R.id.txtStreetRatio),
                        FormatManager.PriceQtyFormatter.formatPercentage(model.getStreetRatio(), 2), "");
            }
            this.setValueText(this.findValueView("txtLotSize",
                    R.id.txtLotSize), FormatManager.PriceQtyFormatter
                    .formatQty(model.getLotSize()), "");
            this.setValueText(this.findValueView("txtExpiryDate",
                    R.id.txtExpiryDate), FormatManager.DateFormatter.DateToStringFormat(model.getExpiryDate(), "yyyy-MM-dd"), "");
            this.setValueText(this.findValueView("txtLastTradeDate",
                    R.id.txtLastTradeDate), FormatManager.DateFormatter.DateToStringFormat(model.getLastTradingDate(), "yyyy-MM-dd"), "");
        }
    }

    /**
     * CBBC detail rows. These add recovery price, distance to recovery and recovery ratio to the
     * DW-like set.
     */
    private void bindCbbcDetails(MarketStockDetailModel model) {
        if (null != model) {
            if (showHeader) {
                this.maxPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getHighestPrice(), this.priceFormat));
                this.minPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getLowestPrice(), this.priceFormat));
                this.openPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getOpenPrice(), this.priceFormat));
                this.closePriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getPreClosePrice(), this.priceFormat));
                this.detailItem1View.setText(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3));
                this.detailItem1View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3)));
                this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3));
                this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3)));
                this.applyPriceColors(model.getPreClosePrice(), model.getOpenPrice(),
                        model.getHighestPrice(), model.getLowestPrice());
            }
            String premium = FormatManager.PriceQtyFormatter.formatPercentage(model.getPremiumRatio(), 2);
            this.setValueText(this.findValueView("txtPremium", R.id.txtPremium), premium,
                    AccessibilityUtils.formatPriceContentDesc(premium));
            if (hideEmptyData && model.getStreetRatio().equals(BigDecimal.ZERO)) {
                setRowVisibility(this.findValueView("txtStreetRatio", R.id.txtStreetRatio), false);
            } else {
                this.setValueText(
                        this.findValueView("txtStreetRatio", R.id.txtStreetRatio),
                        FormatManager.PriceQtyFormatter.formatPercentage(model.getStreetRatio(), 2), "");
            }
            this.setValueText(this.findValueView("txtExercisePrice", R.id.txtExercisePrice),
                    FormatManager.PriceQtyFormatter.formatPrice(model.getExercisePrice(), this.priceFormat), "");
            // Leverage gets the times suffix except in en_US.
            this.setValueText(this.findValueView("txtLeverageRatio", R.id.txtLeverageRatio),
                    AppUtils.formatTimes(model.getLeverageRatio(),
                            WinvestPreferenceManager.getInstance().getLanguage() != Language.en_US), "");
            this.setValueText(this.findValueView("txtExpiryDate", R.id.txtExpiryDate),
                    FormatManager.DateFormatter.DateToStringFormat(model.getExpiryDate(), "yyyy-MM-dd"), "");
            this.setValueText(this.findValueView("txtLastTradeDate", R.id.txtLastTradeDate),
                    FormatManager.DateFormatter.DateToStringFormat(model.getLastTradingDate(), "yyyy-MM-dd"), "");
            this.setValueText(this.findValueView("txtConversionPrice", R.id.txtConversionPrice),
                    FormatManager.PriceQtyFormatter.formatPrice(model.getConversionPrice(), this.priceFormat), "");
            this.setValueText(this.findValueView("txtConversionRatio", R.id.txtConversionRatio),
                    FormatManager.PriceQtyFormatter.formatPrice(model.getConversionRatio(), integerPattern), "");
            this.setValueText(this.findValueView("txtRecoveryPrice", R.id.txtRecoveryPrice),
                    FormatManager.PriceQtyFormatter.formatPrice(model.getRecoveryPrice(), this.priceFormat), "");
            this.setValueText(this.findValueView("txtToRecovery", R.id.txtToRecovery),
                    FormatManager.PriceQtyFormatter.formatPrice(model.getToRecoveryPrice(), this.priceFormat), "");
            // Recovery ratio uses decimalPrecision from Precision3 (2 when unset) instead of the
            // fixed 2 used for the other percentages.
            this.setValueText(this.findValueView("txtRecoveryRatio", R.id.txtRecoveryRatio),
                    FormatManager.PriceQtyFormatter.formatPercentage(model.getRecoveryPriceRatio(), this.decimalPrecision), "");
            this.setValueText(this.findValueView("txtLotSize",
                    R.id.txtLotSize), FormatManager.PriceQtyFormatter
                    .formatQty(model.getLotSize()), "");
            this.setValueText(this.findValueView("txtBreakevenPoint", R.id.txtBreakevenPoint),
                    FormatManager.PriceQtyFormatter.formatPrice(model.getBreakevenPoint(), this.priceFormat), "");
            setPriceInOutText(model.getPriceInOutRatio(), this.findValueView("txtPriceInOut", R.id.txtPriceInOut));
        }
    }

    /**
     * ETF detail rows: premium, net value per unit, WeiBi, volume ratio, lot size, 52-week range
     * and amplitude.
     */
    private void bindEtfDetails(MarketStockDetailModel model) {
        if (null != model) {
            if (showHeader) {
                this.maxPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getHighestPrice(), this.priceFormat));
                this.minPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getLowestPrice(), this.priceFormat));
                this.openPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getOpenPrice(), this.priceFormat));
                this.closePriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getPreClosePrice(), this.priceFormat));
                this.detailItem1View.setText(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3));
                this.detailItem1View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3)));
                this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3));
                this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3)));
                this.applyPriceColors(model.getPreClosePrice(), model
                        .getOpenPrice(), model.getHighestPrice(), model
                        .getLowestPrice());
            }
            String premium = FormatManager.PriceQtyFormatter.formatPercentage(model.getPremiumRatio(), 2);
            this.setValueText(this.findValueView("txtPremium",
                    R.id.txtPremium), premium, AccessibilityUtils.formatPriceContentDesc(premium));

            this.setValueText(this.findValueView("txtPerNetValue",
                    R.id.txtPerNetValue), FormatManager.PriceQtyFormatter
                    .formatPrice(model.getPerNetValue(), this.priceFormat), "");

            this.setValueText(this.findValueView("txtWeiBi",
                    R.id.txtWeiBi), FormatManager.PriceQtyFormatter.formatPercentage(model.getWeiBi(), 2),"");

            this.setValueText(
                    this.findValueView("txtVolumeRatio", R.id.txtVolumeRatio),
                    FormatManager.PriceQtyFormatter.formatPrice(model.getVolumeRatio(), this.priceFormat),"");

            this.setValueText(this.findValueView("txtLotSize",
                    R.id.txtLotSize), FormatManager.PriceQtyFormatter
                    .formatQty(model.getLotSize()), "");

            this.setValueText(this.findValueView("txt52Height",
                    R.id.txt52Height), FormatManager.PriceQtyFormatter
                    .formatPrice(model.getW52Hight(), this.priceFormat), "");
            this.setValueText(this.findValueView("txt52Low", R.id.txt52Low),
                    FormatManager.PriceQtyFormatter.formatPrice(model
                            .getW52Low(), this.priceFormat), "");

            // Amplitude arrives as ready-made text and is not reformatted.
            this.setValueText(
                    this.findValueView("txtAmplitude", R.id.txtAmplitude),
                    model.getAmplitude(), "");
        }
    }

    /**
     * Index detail rows plus header figures. The two header detail slots default to amplitude and
     * turnover and are rewritten for the US index and SHSZ index types to match the labels
     * inflateDetailLayout set.
     */
    private void bindIndexDetails(MarketStockDetailModel model) {
        if (null != model) {
            if (showHeader) {
                this.maxPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getHighestPrice(), this.priceFormat));
                this.minPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getLowestPrice(), this.priceFormat));
                this.openPriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getOpenPrice(), this.priceFormat));
                this.closePriceView.setText(FormatManager.PriceQtyFormatter
                        .formatPrice(model.getPreClosePrice(), this.priceFormat));
                this.detailItem1View.setText(model.getAmplitude());
                this.detailItem1View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(model.getAmplitude()));
                this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3));
                this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3)));
                // US index: the second slot shows volume, matching its label_volume label.
                if (this.detailType == this.typeUsIndex) {
                    this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3));
                    this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3)));
                }
                // SHSZ index: volume first, turnover second.
                if (this.detailType == this.typeShszIndex) {
                    this.detailItem1View.setText(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3));
                    this.detailItem1View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3)));
                    this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3));
                    this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3)));
                }
                this.applyPriceColors(model.getPreClosePrice(), model.getOpenPrice(),
                        model.getHighestPrice(), model.getLowestPrice());
            }
            this.setValueText(this.findValueView("txt52Height",
                    R.id.txt52Height), FormatManager.PriceQtyFormatter
                    .formatPrice(model.getW52Hight(), this.priceFormat), "");
            this.setValueText(this.findValueView("txt52Low", R.id.txt52Low),
                    FormatManager.PriceQtyFormatter.formatPrice(model
                            .getW52Low(), this.priceFormat), "");
            // Advancing, unchanged and declining counts are boxed before formatQty formats them.
            this.setValueText(this.findValueView("txtRise", R.id.txtRise),
                    FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(model.getRise())), "");
            this.setValueText(this.findValueView("txtNoRiseFall", R.id.txtNoRiseFall),
                    FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(model.getNoRiseFall())), "");
            this.setValueText(this.findValueView("txtFall", R.id.txtFall),
                    FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(model.getFall())), "");
            this.setValueText(this.findValueView("txtAmplitude", R.id.txtAmplitude), model.getAmplitude(), "");
        }
    }

    /**
     * Stock detail rows, header figures and the range bars. PE and PB come from the calculated
     * getters unless the market is USEX with ETNet data; a negative result shows the no-profit
     * label.
     */
    private void bindStockDetails(MarketStockDetailModel model) {
        BigDecimal lastPrice = model.getLastPrice();
        BigDecimal dayLow = model.getLowestPrice();
        BigDecimal dayHigh = model.getHighestPrice();
        BigDecimal week52High = model.getW52Hight();
        BigDecimal week52Low = model.getW52Low();
        if (showHeader) {
            this.maxPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(dayHigh, this.priceFormat));
            this.minPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(dayLow, this.priceFormat));
            this.openPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getOpenPrice(), this.priceFormat));
            this.closePriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getPreClosePrice(), this.priceFormat));
            this.detailItem1View.setText(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3));
            this.detailItem1View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getVolume(), FormatterUtils.PATTERN_PRICE3)));
            this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3));
            this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getTurnover(), FormatterUtils.PATTERN_PRICE3)));
            this.applyPriceColors(model.getPreClosePrice(), model.getOpenPrice(), dayHigh, dayLow);
        }
        String reportCurrency = Utils.trim(model.getReportCurrency());
        this.setValueText(this.findValueView("txtTurnOverRate",
                R.id.txtTurnOverRate),
                FormatManager.PriceQtyFormatter.formatPercentage(model.getTurnOverRate(), 2), "");
        this.setValueText(
                this.findValueView("txtAmplitude", R.id.txtAmplitude),
                model.getAmplitude(), "");
        // Display text puts the raw currency code before the value. The spoken text uses the
        // currency's description from MarketIDExchange instead.
        this.setValueText(this.findValueView("txtHkMarketValue", R.id.txtHkMarketValue),
                String.format("%s %s", Utils.trim(currency),
                        AppUtils.formatLongBigDecimal(model.getHKMarketValue(), FormatterUtils.PATTERN_PRICE3)),
                AccessibilityUtils.formatUnitContentDesc(String.format("%s %s",
                        MarketIDExchange.getContentDescriptionByCurrency(Utils.trim(currency)),
                        AppUtils.formatLongBigDecimal(model.getHKMarketValue(), FormatterUtils.PATTERN_PRICE3))));
        this.setValueText(this.findValueView("txtHKTotalCapital", R.id.txtHKTotalCapital),
                AppUtils.formatLongBigDecimal(model.getHKTotalCapital(), FormatterUtils.PATTERN_PRICE3),
                AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getHKTotalCapital(),
                        FormatterUtils.PATTERN_PRICE3)));
        this.setValueText(this.findValueView("txtMarketValue", R.id.txtMarketValue),
                String.format("%s %s", Utils.trim(currency),
                        AppUtils.formatLongBigDecimal(model.getMarketValue(), FormatterUtils.PATTERN_PRICE3)),
                AccessibilityUtils.formatUnitContentDesc(String.format("%s %s",
                        MarketIDExchange.getContentDescriptionByCurrency(Utils.trim(currency)),
                        AppUtils.formatLongBigDecimal(model.getMarketValue(), FormatterUtils.PATTERN_PRICE3))));
        this.setValueText(this.findValueView("txtTotalCapital", R.id.txtTotalCapital),
                AppUtils.formatLongBigDecimal(model.getTotalCapital(), FormatterUtils.PATTERN_PRICE3),
                AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getTotalCapital(),
                        FormatterUtils.PATTERN_PRICE3)));
        BigDecimal perateNumber = model.getCalcuPERatio();
        BigDecimal pberateNumber = model.getCalcuPBRatio();
        // Only USEX with an ETNet source uses the plain PE and PB getters. Every other case keeps
        // the calculated ones.
        if (marketId != null && marketId == MarketID.USEX) {
            if (dataCategory != null && dataCategory == MarketDataCategory.ETNet) {
                perateNumber = model.getPERatio();
                pberateNumber = model.getPBRatio();
            }
        }
        // A negative PE shows the no-profit label. Zero and null still go through formatPrice.
        if(null != perateNumber && BigDecimal.ZERO.compareTo(perateNumber) > 0){
            this.setValueText(this.findValueView("txtPERate", R.id.txtPERate), getLabel3("label_no_profit"), "");
        }else{
            this.setValueText(this.findValueView("txtPERate", R.id.txtPERate), FormatManager.PriceQtyFormatter
                    .formatPrice(perateNumber, this.priceFormat), "");
        }
        if(null != pberateNumber && BigDecimal.ZERO.compareTo(pberateNumber) > 0){
            this.setValueText(this.findValueView("txtPBRate", R.id.txtPBRate), getLabel3("label_no_profit"), "");
        }else{
            this.setValueText(this.findValueView("txtPBRate", R.id.txtPBRate), FormatManager.PriceQtyFormatter
                    .formatPrice(pberateNumber, this.priceFormat), "");
        }
        this.setValueText(this.findValueView("txt52Height",
                R.id.txt52Height), FormatManager.PriceQtyFormatter
                .formatPrice(week52High, this.priceFormat), "");
        this.setValueText(this.findValueView("txt52Low", R.id.txt52Low),
                FormatManager.PriceQtyFormatter.formatPrice(week52Low, this.priceFormat), "");
        this.setValueText(this.findValueView("txtLotSize",
                R.id.txtLotSize), FormatManager.PriceQtyFormatter
                .formatQty(model.getLotSize()), "");
        this.setValueText(this.findValueView("txtMinPriceDiff",
                R.id.txtMinPriceDiff), FormatManager.PriceQtyFormatter
                .formatPrice(model.getMinPriceDiff(), this.priceFormat), "");
        // Dividend and EPS use the report currency, which can differ from the quote currency used
        // for market value.
        this.setValueText(this.findValueView("txtDividend", R.id.txtDividend),
                String.format("%s %s", reportCurrency,
                        FormatManager.PriceQtyFormatter.formatPrice(model.getDividend(), this.priceFormat)),
                String.format("%s %s", MarketIDExchange.getContentDescriptionByCurrency(reportCurrency),
                        FormatManager.PriceQtyFormatter.formatPrice(model.getDividend(), this.priceFormat)));
        this.setValueText(this.findValueView("txtDividendYield",
                        R.id.txtDividendYield),
                FormatManager.PriceQtyFormatter.formatPercentage(model.getCalcuDividendYield(), 2),
                "");
        this.setValueText(this.findValueView("txtEPS", R.id.txtEPS),
                String.format("%s %s", reportCurrency,
                        FormatManager.PriceQtyFormatter.formatPrice(model.getEarnPerShare(), this.priceFormat)),
                String.format("%s %s", MarketIDExchange.getContentDescriptionByCurrency(reportCurrency),
                        FormatManager.PriceQtyFormatter.formatPrice(model.getEarnPerShare(), this.priceFormat)));
        this.setValueText(this.findValueView("txtVolumeRatio",
                R.id.txtVolumeRatio), FormatManager.PriceQtyFormatter.formatPrice(
                model.getVolumeRatio(), this.priceFormat), "");
        // WeiBi uses the configured PriceQuotePrecision instead of the fixed 2.
        this.setValueText(this.findValueView("txtWeiBi", R.id.txtWeiBi),
                FormatManager.PriceQtyFormatter.formatPercentage(model.getWeiBi(), priceQuotePrecision), "");
        this.setValueText(this.findValueView("txt1MthHigh", R.id.txt1MthHigh),
                FormatManager.PriceQtyFormatter.formatPrice(model.get1MthHigh(), this.priceFormat), "");
        this.setValueText(this.findValueView("txt1MthLow", R.id.txt1MthLow),
                FormatManager.PriceQtyFormatter.formatPrice(model.get1MthLow(), this.priceFormat), "");
        this.setValueText(this.findValueView("txtSMA10", R.id.txtSMA10),
                FormatManager.PriceQtyFormatter.formatPrice(model.getSMA10(), this.priceFormat), "");
        this.setValueText(this.findValueView("txtSMA20", R.id.txtSMA20),
                FormatManager.PriceQtyFormatter.formatPrice(model.getSMA20(), this.priceFormat), "");
        this.setValueText(this.findValueView("txtSMA50", R.id.txtSMA50),
                FormatManager.PriceQtyFormatter.formatPrice(model.getSMA50(), this.priceFormat), "");
        // The range views exist only with the header, so both conditions are required.
        if (priceRangeEnabled && showHeader) {
            dayLowView.setText(FormatManager.PriceQtyFormatter.formatPrice(dayLow, priceFormat));
            dayHighView.setText(FormatManager.PriceQtyFormatter.formatPrice(dayHigh, priceFormat));

            dayRangeView.setDefaultBg(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            dayRangeView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            dayRangeView.setTriangleColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            // The day bar spans day low to day high and is fed open and last price as its markers.
            dayRangeView.setLowAndHigh(dayLow, dayHigh);
            dayRangeView.setDayRange(model.getOpenPrice(), lastPrice);

            week52LowView.setText(FormatManager.PriceQtyFormatter.formatPrice(week52Low, priceFormat));
            week52HighView.setText(FormatManager.PriceQtyFormatter.formatPrice(week52High, priceFormat));
            weeksRangeView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            weeksRangeView.setDefaultBg(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            weeksRangeView.setTriangleColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            weeksRangeView.setLowAndHigh(week52Low, week52High);
            // The 52-week bar spans the 52-week low to high and is fed today's high and low as its
            // markers.
            weeksRangeView.set52WeeksRange(dayHigh, dayLow);
        }
    }

    /**
     * Options detail rows, including the Greeks. The caller guarantees a non-null model.
     */
    private void bindOptionsDetails(MarketStockDetailModel model) {
        if (showHeader) {
            this.maxPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getHighestPrice(), this.priceFormat));
            this.minPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getLowestPrice(), this.priceFormat));
            this.openPriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getOpenPrice(), this.priceFormat));
            this.closePriceView.setText(FormatManager.PriceQtyFormatter
                    .formatPrice(model.getPreClosePrice(), this.priceFormat));
            this.detailItem1View.setText(AppUtils.formatLongBigDecimal(model.getVolume(),
                    FormatterUtils.PATTERN_PRICE3));
            this.detailItem1View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(
                    model.getVolume(), FormatterUtils.PATTERN_PRICE3)));
            this.detailItem2View.setText(AppUtils.formatLongBigDecimal(model
                    .getTurnover(), FormatterUtils.PATTERN_PRICE3));
            this.detailItem2View.setContentDescription(AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(
                    model.getTurnover(), FormatterUtils.PATTERN_PRICE3)));
            this.applyPriceColors(model.getPreClosePrice(), model
                    .getOpenPrice(), model.getHighestPrice(), model
                    .getLowestPrice());
        }
        // Strike uses formatPrice's default format, not priceFormat.
        this.setValueText(this.findValueView("txtStrike", R.id.txtStrike),
                FormatManager.PriceQtyFormatter.formatPrice(model.getStrikePrice()), "");
        this.setValueText(this.findValueView("txtContractMultiplier", R.id.txtContractMultiplier),
                FormatManager.PriceQtyFormatter.formatQty(model.getContractMulti()), "");
        this.setValueText(this.findValueView("txtExpiryDate", R.id.txtExpiryDate),
                FormatManager.DateFormatter.DateToStringFormat(model.getExpiryDate(), "yyyy-MM-dd"), "");
        // For example, 12 days becomes "12 " followed by the localized day label.
        String toDueDate = String.format("%s %s", model.getDayToExpireDate(), getLabel3("label_daytime"));
        this.setValueText(this.findValueView("txtToDueDate", R.id.txtToDueDate), toDueDate, "");
        // Open interest values carry the localized unit label through formatWithUnit.
        this.setValueText(this.findValueView("txtNetOpenInterest", R.id.txtNetOpenInterest),
                AppUtils.formatWithUnit(model.getNetOpenInterest(), getLabel3("label_unit_zhang")), "");
        this.setValueText(this.findValueView("txtGrossOpenInterest", R.id.txtGrossOpenInterest),
                AppUtils.formatWithUnit(model.getGrossOpenInterest(), getLabel3("label_unit_zhang")), "");
        String premium = FormatManager.PriceQtyFormatter.formatPercentage(model.getPremiumRatio(), 2);
        this.setValueText(this.findValueView("txtPremium", R.id.txtPremium), premium,
                AccessibilityUtils.formatPriceContentDesc(premium));
        this.setValueText(this.findValueView("txtContractValue", R.id.txtContractValue),
                AppUtils.formatLongBigDecimal(model.getContractValue(), FormatterUtils.PATTERN_PRICE3),
                AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(model.getContractValue(),
                        FormatterUtils.PATTERN_PRICE3)));
        this.setValueText(this.findValueView("txtImpliedVolatility", R.id.txtImpliedVolatility),
                FormatManager.PriceQtyFormatter.formatPercentage(model.getImpliedVolatility(), 2), "");
        this.setValueText(this.findValueView("txtOptionType", R.id.txtOptionType), model.getOptionType(), "");
        String delta = FormatManager.PriceQtyFormatter.formatPrice(model.getDelta(), this.priceFormat);
        this.setValueText(this.findValueView("txtDelta", R.id.txtDelta), delta,
                AccessibilityUtils.formatPriceContentDesc(delta));
        this.setValueText(this.findValueView("txtVega", R.id.txtVega),
                FormatManager.PriceQtyFormatter.formatPrice(model.getVega(), this.priceFormat), "");
        this.setValueText(this.findValueView("txtTheta", R.id.txtTheta),
                FormatManager.PriceQtyFormatter.formatPrice(model.getTheta(), this.priceFormat), "");
        this.setValueText(this.findValueView("txtGamma", R.id.txtGamma),
                FormatManager.PriceQtyFormatter.formatPrice(model.getGamma(), this.priceFormat), "");
        this.setValueText(this.findValueView("txtRho", R.id.txtRho),
                FormatManager.PriceQtyFormatter.formatPrice(model.getRho(), this.priceFormat), "");
    }

    /**
     * Binds a model into the table-driven rows. The model gets the entry list and formats first,
     * then every tagged row in the header strip and both grids is filled. Header-strip rows use
     * firstColumnWidth for the width test; grid rows use gridColumnWidth.
     */
    private void bindTableAndRange(MarketStockDetailModel model) {
        // These setters run before any row asks the model for text, so getTableFieldText sees the
        // current entries and formats.
        model.setCurrentTableInfoList(tableInfoList);
        model.setPriceFormat(priceFormat);
        model.setQtyFormat(qtyFormat);

        if (showPath1Layout != null) {
            for (int i = 0, count = showPath1Layout.getChildCount(); i < count; i ++) {
                View view = showPath1Layout.getChildAt(i);
                // Only ttlLinearLayout rows are bound, so dividers added by addDivider, which are
                // ttlTextViews, are skipped.
                if (view != null && view instanceof ttlLinearLayout) {
                    bindDetailRow(model, (ttlLinearLayout)view, firstColumnWidth);
                }
            }
        }
        if (detailGrid1 != null) {
            for (int i = 0, count = detailGrid1.getChildCount(); i < count; i ++) {
                View view = detailGrid1.getChildAt(i);
                if (view != null && view instanceof ttlLinearLayout) {
                    bindDetailRow(model, (ttlLinearLayout)view, gridColumnWidth);
                }
            }
        }
        if (detailGrid2 != null) {
            for (int i = 0, count = detailGrid2.getChildCount(); i < count; i ++) {
                View view = detailGrid2.getChildAt(i);
                if (view != null && view instanceof ttlLinearLayout) {
                    bindDetailRow(model, (ttlLinearLayout) view, gridColumnWidth);
                }
            }
        }
        // Range bars are filled only for plain stocks, as in bindStockDetails.
        if(priceRangeEnabled && showHeader && symbolType == SymbolType.Stock){
            BigDecimal lastPrice = model.getLastPrice();
            BigDecimal dayLow = model.getLowestPrice();
            BigDecimal dayHigh = model.getHighestPrice();
            BigDecimal week52High = model.getW52Hight();
            BigDecimal week52Low = model.getW52Low();
            dayLowView.setText(FormatManager.PriceQtyFormatter.formatPrice(dayLow, priceFormat));
            dayHighView.setText(FormatManager.PriceQtyFormatter.formatPrice(dayHigh,priceFormat));

            dayRangeView.setDefaultBg(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            dayRangeView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            dayRangeView.setTriangleColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            dayRangeView.setLowAndHigh(dayLow, dayHigh);
            dayRangeView.setDayRange(model.getOpenPrice(), lastPrice);

            week52LowView.setText(FormatManager.PriceQtyFormatter.formatPrice(week52Low, priceFormat));
            week52HighView.setText(FormatManager.PriceQtyFormatter.formatPrice(week52High, priceFormat));
            weeksRangeView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            weeksRangeView.setDefaultBg(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            weeksRangeView.setTriangleColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            weeksRangeView.setLowAndHigh(week52Low, week52High);
            weeksRangeView.set52WeeksRange(dayHigh, dayLow);
        }
    }

    /**
     * Fills one label/value row from its tagged MarketQuoteDetailTableInfo. It handles visibility,
     * PE/PB overrides, currency placement, rise/fall colour and a 50/50 width split when the text
     * does not fit.
     */
    private void bindDetailRow(MarketStockDetailModel model, ttlLinearLayout view, int width) {
        // The row needs a label at child 0 and a value at child 1; anything shorter is left alone.
        if (null == view || view.getChildCount() < 2) {
            return;
        }
        MarketQuoteDetailTableInfo info = null;
        if (null != view.getTag()) {
            if (view.getTag() instanceof MarketQuoteDetailTableInfo) {
                info = (MarketQuoteDetailTableInfo)view.getTag();
            }
        }
        // Rows without an entry tag, such as untagged header children, are not bound.
        if (null == info) {
            return;
        }

        String key = info.getFieldInfo().getCode();
        // A hidden row is set to GONE and not filled; a later model can make it visible again.
        boolean isVisible = isFieldVisible(key, model);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!isVisible) {
            return;
        }
        // Default text comes from the model's own per-field formatting.
        String value = model.getTableFieldText(key);

        // The F10 view (NONE) and the USEX market replace PE and PB text with the same rule
        // bindStockDetails uses: ETNet uses the plain getter, and a negative value shows the
        // no-profit label.
        if(symbolType == SymbolType.NONE||(null != marketId && marketId == MarketID.USEX)) {
            if (FieldInfoMapping.PERatio.getCode().equals(key)) {
                BigDecimal generalValue = model.getCalcuPERatio();
                if (dataCategory != null && dataCategory == MarketDataCategory.ETNet) {
                    generalValue = model.getPERatio();
                }
                if (null != generalValue && BigDecimal.ZERO.compareTo(generalValue) > 0) {
                    value = getLabel3("label_no_profit");
                } else {
                    value = FormatManager.PriceQtyFormatter.formatPrice(generalValue, priceFormat);
                }
            } else if (FieldInfoMapping.PBRatio.getCode().equals(key)) {
                BigDecimal generalValue = model.getCalcuPBRatio();
                if (dataCategory != null && dataCategory == MarketDataCategory.ETNet) {
                    generalValue = model.getPBRatio();
                }
                if (null != generalValue && BigDecimal.ZERO.compareTo(generalValue) > 0) {
                    value = getLabel3("label_no_profit");
                } else {
                    value = FormatManager.PriceQtyFormatter.formatPrice(generalValue, priceFormat);
                }
            }
        }

        int color = 0;
        TextView infoLabel  = (TextView) view.getChildAt(0);
        TextView infoValue  = (TextView) view.getChildAt(1);
        // Layout params are reset on every bind so a 50/50 split from earlier data does not stay
        // when the new text fits.
        infoLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        infoValue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        boolean enable = info.checkRiseFallColorEnable();

        MarketQuoteDetailTableInfo.WithCurrencyStyle withCurrency = info.getWithCurrency();
        String label   = getLabel3(info.getLabelID());
        String displayValue = value;
        String labelDesc = label;
        String valueDesc = value;
        String curValue = Utils.trim(this.currency);
        // Entries flagged for report currency use the model's report currency instead of the quote
        // currency.
        if(info.checkReportCcy()){
            curValue = Utils.trim(model.getReportCurrency());
        }
        if (!Utils.isNullOrEmpty(curValue)) {
            String currencyText = curValue;
            // When the entry asks for it, the currency code is converted through MarketIDExchange
            // before display. The spoken text always uses the unconverted code's description.
            if(info.checkFormatCurrency()){
                currencyText = MarketIDExchange.getCurrencyBy(curValue);
            }
            // L puts the currency on the label, for example "Market value(USD)". V prefixes the
            // value, for example "USD 1.2B". Any other style leaves both unchanged.
            if (withCurrency == MarketQuoteDetailTableInfo.WithCurrencyStyle.L) {
                labelDesc = String.format("%s(%s)", label, MarketIDExchange.getContentDescriptionByCurrency(curValue));
                label = String.format("%s(%s)", label, currencyText);
            }else if (withCurrency == MarketQuoteDetailTableInfo.WithCurrencyStyle.V) {
                displayValue = String.format("%s %s", currencyText, value);
                valueDesc = String.format("%s %s", MarketIDExchange.getContentDescriptionByCurrency(curValue), value);
            }
        }
        infoLabel.setText(label);
        infoLabel.setContentDescription(labelDesc);
        // Colour is neutral unless the entry enables rise/fall colouring and the field is open,
        // high or low.
        color = getChangeColor(key, model, enable);
        infoValue.setTextColor(color);
        infoValue.setText(displayValue);
        infoValue.setContentDescription(valueDesc);
        float labelWidth = measureTextWidth(infoLabel.getPaint(), Utils.trim(infoLabel.getText()));
        // The split applies only when label plus value text are wider than the cell and the label
        // alone takes more than half. Example: width 300, label 180 px: 180 > 150, so both get
        // weight 0.5.
        if(exceedsTextWidth(view, width)){
            if(labelWidth > width / 2.0f){
                infoLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
                infoValue.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
            }
        }
    }

    /**
     * Refills a grid with one inflated cell per entry. Cells have equal weights across columnCount
     * columns, a top margin, and a left margin after the first column; a divider optionally
     * follows every dividerInterval rows. It does nothing on an empty list or null grid.
     */
    private void populateGrid(List tableInfos, GridLayout target, boolean addLastDivider) {
        if(Utils.isNullOrEmpty(tableInfos) || null ==target){ return;}
        int columns   = columnCount;
        target.setColumnCount(columns);
        // Rows are left undefined so the grid grows with the item count.
        target.setRowCount(GridLayout.UNDEFINED);
        // Clearing first makes each call a full rebuild, so repeated setView calls do not
        // duplicate cells.
        target.removeAllViews();
        // Items per divider. With 3 rows and 2 columns, a divider follows every 6th item.
        int dividerSpace  = this.dividerInterval * columns;
        MarketQuoteDetailTableInfo info;
        String headerString;
        // Pre-increment form starting at -1: i runs from 0 to count-1.
        for (int i=-1, count = tableInfos.size(); ++i < count; ) {
            // Counted before the null check, so null entries still advance the divider position.
            itemCounter ++;
            info = (MarketQuoteDetailTableInfo) tableInfos.get(i);
            if(info == null){continue;}
            headerString = info.getLabelID();
            // Column position decides only which margins the cell gets.
            int column = i %columns;
            View view = inflater.inflate(baseInfoLayoutId,target,false);
            if(view!= null) {
                if (view instanceof ttlLinearLayout) {
                    ttlLinearLayout linearLayout = (ttlLinearLayout) view;
                    // The entry tag is what bindDetailRow later reads to know which field the cell
                    // shows.
                    linearLayout.setTag(info);
                    ttlTextView txtTitle = (ttlTextView) linearLayout.
                            findViewById(R.id.txtInfoLabel);
                    txtTitle.setLabelID(headerString);
                    txtTitle.setTextColorRscID("sys_label_text_font_color");
                    ttlTextView txtInfo = (ttlTextView) linearLayout.
                            findViewById(R.id.txtInfoValue);
                    txtInfo.setTextColorRscID("sys_value_text_font_color");
                    setTextBold(txtInfo);
                    // Language and theme are applied at once so the label resolves and colours
                    // take effect without waiting for a global change.
                    linearLayout.changeLanguage();
                    linearLayout.onThemeChanged();
                }
                GridLayout.LayoutParams pm = new GridLayout.LayoutParams();
                pm.width=0;
                // Width 0 with weight 1 on an undefined column spec makes the columns share the
                // width equally.
                pm.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                if ( column== 0){
                    pm.setMargins(0,(int)itemMarginTop,0,0);
                }else{
                    pm.setMargins((int) itemMarginLeft,(int)itemMarginTop,0,0);
                }
                view.setLayoutParams(pm);
                target.addView(view);
                if (showDivider) {
                    // Example: 6 items in 2 columns with interval 3. The counter reaches 6 on the
                    // last item, so with addLastDivider a hidden lowDividerView is added, and
                    // showMore can reveal it.
                    if (itemCounter % dividerSpace == 0) {
                        // A divider inside the list is always shown. One after the last item is
                        // added only for detailGrid1 and starts hidden.
                        if(i!= (count-1)){
                            this.addDivider(target);
                        }else if (addLastDivider) {
                            lowDividerView =  this.addDivider(target);
                            lowDividerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a 1dp line that spans all columns, with a 12dp gap above it, coloured with the theme's
     * separator colour, and returns it so the caller can hide it.
     */
    private View addDivider(GridLayout target) {
        ttlTextView divider = new ttlTextView(context);
        GridLayout.LayoutParams pm = new GridLayout.LayoutParams();
        pm.columnSpec = GridLayout.spec(0,columnCount);
        pm.width = GridLayout.LayoutParams.MATCH_PARENT;
        pm.height = (int)context.getResources().getDimension(R.dimen.dp1);
        pm.topMargin = (int)context.getResources().getDimension(R.dimen.dp12);
        pm.bottomMargin = 0;
        divider.setLayoutParams(pm);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        divider.onThemeChanged();
        target.addView(divider);
        return divider;
    }

    /**
     * Builds the detail grid in code when dynamic creation is on. Each entry of the ordered map
     * becomes one row, in map order, with a label from the label id, a "-" placeholder value, and
     * the key as tag. findValueView and findLabelView find rows by that tag.
     */
    private void buildExtraGrid(LinkedHashMap model) {
        // Without a map or a grid, the existing content is kept.
        if (Utils.isNullOrEmpty(model) || null == this.detailGrid2) { return; }

        int linedCount = columnCount;
        // Fixed cell width from runAfterMeasure, so this must run after the width is known.
        int cellWidth  = gridColumnWidth;

        this.detailGrid2.setColumnCount(linedCount);
        this.detailGrid2.setRowCount(GridLayout.UNDEFINED);
        this.detailGrid2.removeAllViews();

        String key, labelID;
        Map.Entry entry = null;
        ttlLinearLayout layoutContainer = null;// GridLayout's column element

        int counter = -1;

        for (Iterator iterator = model.entrySet().iterator(); iterator
                .hasNext(); ) {
            counter++;

            entry = (Map.Entry) iterator.next();
            key = (String) entry.getKey();
            labelID = (String) entry.getValue();

            layoutContainer = new ttlLinearLayout(context);
            layoutContainer.setOrientation(LinearLayout.HORIZONTAL);
            layoutContainer.setFocusable(true);
            // First-column cells get only a top margin; the others also get a dp10 left gap,
            // matching the gap subtracted in runAfterMeasure.
            if (0 == (counter % linedCount)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, (int) context.getResources()
                        .getDimension(R.dimen.dp5), 0, 0);
                layoutContainer.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) context.getResources()
                        .getDimension(R.dimen.dp10), (int) context
                        .getResources().getDimension(R.dimen.dp5), 0, 0);
                layoutContainer.setLayoutParams(layoutParams);
            }

            // Tag is the string key, for example "txtLotSize", which the lookups compare after
            // trimming.
            layoutContainer.setTag(key);

            ttlTextView label = new ttlTextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimension(R.dimen.sp_12));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, (int) context.getResources()
                    .getDimension(R.dimen.dp2), 0);
            label.setLayoutParams(layoutParams);
            label.setLabelID(labelID);
            label.setTextColorRscID("sys_label_text_font_color");
            // Labels wrap to at most two lines and end with an ellipsis beyond that.
            label.setMaxLines(2);
            label.setEllipsize(TextUtils.TruncateAt.END);
            layoutContainer.addView(label);

            ttlTextView value = new ttlTextView(context);
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimension(R.dimen.sp_12));
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            value.setLayoutParams(layoutParams);
            value.setGravity(Gravity.RIGHT);
            // Placeholder shown until a binder writes a value.
            value.setText("-");
            value.setTextColorRscID("sys_value_text_font_color");
            setTextBold(value);
            layoutContainer.addView(value);

            layoutContainer.changeLanguage();
            layoutContainer.onThemeChanged();
            this.detailGrid2.addView(layoutContainer);
        }
    }

    /**
     * Looks up a view under contentView by id and caches hits. Misses are not cached, and it
     * returns null when contentView is null or lacks the id.
     */
    private View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new SparseArray();
        }
        View result = (View) this.viewCache.get(id);
        if (result == null && null != this.contentView) {
            result = this.contentView.findViewById(id);
            if (result != null) {
                this.viewCache.put(id, result);
            }
        }
        return result;
    }

    /**
     * Resolves a label id to localized text through LanguageManager.
     */
    private String getLabel3(String id) {
        return LanguageManager.getInstance().getLabel(id);
    }

    /**
     * Returns a new list of the config entries for a key that support the current marketId. The
     * list is empty when the table, the key or every match is missing, so marketId must be set
     * before calling.
     */
    private List getTableInfos(String stockType) {
        List list = new ArrayList();
        if (!Utils.isNullOrEmpty(quoteDetailTable)) {
            List tableInfos = (List) quoteDetailTable.get(stockType);
            if (!Utils.isNullOrEmpty(tableInfos)) {
                for (MarketQuoteDetailTableInfo info : (List<MarketQuoteDetailTableInfo>) tableInfos) {
                    if (info.isSupportMarket(marketId)) {
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    /**
     * True for the HK market value and HK total capital fields when those are configured hidden,
     * and for WeiBi when it is disabled.
     */
    private boolean isFieldHidden(FieldInfoMapping fieldInfo) {
        boolean hkHidden = hkHideMarketValue && (fieldInfo == FieldInfoMapping.HKMarketValue ||
                fieldInfo == FieldInfoMapping.HKTotalCapital);
        return hkHidden || (!weiBiEnabled && fieldInfo == FieldInfoMapping.WeiBi);
    }

    /**
     * Only the street-ratio field can be hidden here: when hideEmptyData is set and its value
     * equals zero with scale 0.
     */
    private boolean isFieldVisible(String fieldCode, MarketStockDetailModel model) {
        return !(FieldInfoMapping.StreetRatio.getCode().equalsIgnoreCase(fieldCode) && hideEmptyData && model.getStreetRatio().equals(BigDecimal.ZERO));
    }

    /**
     * Switches the view to the F10 main-indicator table. Its entries fill a single grid that
     * replaces every child of this view, header included. With no entries, the fixed report layout
     * is used instead. Parked models replay after the rebuild.
     */
    public void setF10MainIndicators(MarketID marketId){
        dataReady = false;
        // NONE makes bindDetailRow apply its PE/PB rules, and keeps the stock range bars from
        // being filled.
        symbolType = SymbolType.NONE;
        this.marketId = marketId;
        tableInfoList = this.getTableInfos("MainIndicators");
        final List tableInfos =  this.getTableInfos("MainIndicators");
        hasData = !Utils.isNullOrEmpty (tableInfos);
        runAfterMeasure(columnCount, new ReadyCallback() {
            @Override
            public void onReady() {
                if (hasData) {
                    if (null == detailGrid2) {
                        detailGrid2         = new GridLayout(context);
                        detailGrid2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        detailGrid2.setUseDefaultMargins(false);
                        detailGrid2.setOrientation(GridLayout.HORIZONTAL);
                        // removeAllViews clears the header as well, so this view becomes just the
                        // grid.
                        if (getChildCount()> 0){removeAllViews();}
                        addView(detailGrid2);
                    }
                    List expandList       = new ArrayList();
                    for (int i = 0; i < tableInfos.size(); i++) {
                        MarketQuoteDetailTableInfo info = (MarketQuoteDetailTableInfo)tableInfos.get(i);
                        if (info != null && !isFieldHidden(info.getFieldInfo())){
                            expandList.add(info);
                        }
                    }
                    // No divider after the last item here, since there is no overflow area to
                    // reveal.
                    populateGrid(expandList, detailGrid2, false);
                } else {
                    inflateDetailLayout(typeReport);
                }
                dataReady = true;
                if (pendingModel != null) {
                    MarketStockDetailControlView.this.setMarketStockDetail(pendingModel);
                }
            }
        });
    }

    /**
     * Registers the external control whose visibility follows whether overflow rows exist.
     */
    public void setMoreView(View view) {
        this.moreView = view;
    }
    /**
     * Sets rows between dividers and turns dividers on or off. Takes effect on the next
     * populateGrid call.
     */
    public void setLowDivider(int itemLines, boolean showDivider) {
        this.dividerInterval = itemLines;
        this.showDivider = showDivider;
    }

    /**
     * Headerless form of the table-driven setup. There is no header strip, so the first
     * columnCount*showLowCount usable entries go to detailGrid1, added straight to this view, and
     * the rest go to a hidden detailGrid2. Without entries, it falls back to the fixed per-type
     * layout.
     */
    public void setViewByStockTypeWithoutHeader(SymbolType symbolType, MarketID marketId) {
        dataReady = false;
        this.marketId = marketId;
        this.symbolType = symbolType;
        if (symbolType == SymbolType.USIndex || symbolType == SymbolType.SHSZIndex)
            this.symbolType = SymbolType.Index;
        tableInfoList = this.getTableInfos(this.symbolType.name());
        final List tableInfos =  this.getTableInfos(this.symbolType.name());
        hasData = !Utils.isNullOrEmpty (tableInfos);
        runAfterMeasure(columnCount, new ReadyCallback() {
            @Override
            public void onReady() {
                if (hasData) {
                    List expandList       = new ArrayList();
                    List extraList        = new ArrayList();
                    int expandedCount     = columnCount * showLowCount;
                    for (int i = 0; i < tableInfos.size(); i++) {
                        MarketQuoteDetailTableInfo info = (MarketQuoteDetailTableInfo)tableInfos.get(i);
                        if (info == null || isFieldHidden(info.getFieldInfo())){continue;}
                        // Example: with 2 columns and 2 rows, indexes 0–3 stay visible and 4
                        // onward are overflow. Indexes count from the unfiltered list.
                        if (i < expandedCount){
                            expandList.add(info);
                        } else{
                            extraList.add(info);
                        }
                    }
                    if (!Utils.isNullOrEmpty(expandList)) {
                        if (null == detailGrid1) {
                            detailGrid1 = new GridLayout(context);
                            detailGrid1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            detailGrid1.setUseDefaultMargins(false);
                            detailGrid1.setOrientation(GridLayout.HORIZONTAL);
                            addView(detailGrid1);
                        }
                        populateGrid(expandList, detailGrid1, true);
                    }
                    boolean empty = Utils.isNullOrEmpty(extraList);
                    if (!empty) {
                        if (null == detailGrid2) {
                            detailGrid2 = new GridLayout(context);
                            detailGrid2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            detailGrid2.setUseDefaultMargins(false);
                            detailGrid2.setOrientation(GridLayout.HORIZONTAL);
                            addView(detailGrid2);
                        }
                        populateGrid(extraList, detailGrid2, false);
                        // Overflow starts collapsed; showMore(true) reveals it.
                        detailGrid2.setVisibility(View.GONE);
                    }
                    if (moreView != null) {
                        moreView.setVisibility(empty ? View.GONE : View.VISIBLE);
                    }
                } else {
                    // As in the header variant, this is the unfolded parameter, so USIndex and
                    // SHSZIndex keep their own layouts.
                    setViewByStockType(symbolType);
                }
                dataReady = true;
                if (pendingModel != null) {
                    MarketStockDetailControlView.this.setMarketStockDetail(pendingModel);
                }
            }
        });
    }

    /**
     * Overrides the price format used by every later bind, for example after setAccountCategory.
     */
    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }

    public void setQtyFormat(String qtyFormat) {
        this.qtyFormat = qtyFormat;
    }

    /**
     * Chooses and attaches the fixed detail layout for a type after measuring. It sets header
     * labels per type, builds content either by inflating the type's layout or by building
     * detailGrid2 in code, attaches it, applies colours and hidden rows, then re-applies theme and
     * language.
     */
    private void inflateDetailLayout(int type) {
        this.detailType = type;
        if (this.detailType == -1) {
            return;
        }
        // The cache still points into the old content, so it is emptied before the content
        // changes.
        if (null != this.viewCache) {
            this.viewCache.clear();
        }
        runAfterMeasure(columnCount, new ReadyCallback() {
            @Override
            public void onReady() {
                // Default layout for any type without its own branch.
                int id = R.layout.wv_view_market_positive_stock;
                if (detailType == typeStock || detailType == typeSgexStock || detailType == typeUsStock) {
                    if (showHeader) {
                        detail1Label.setLabelID("label_volume");
                        detail2Label.setLabelID("label_turnover");
                    }
                    // The range strip is shown only for stock types, and only when range display
                    // is enabled.
                    if (rangeLayout != null) {
                        rangeLayout.setVisibility(priceRangeEnabled ? View.VISIBLE : View.GONE);
                    }

                    if (detailType == typeStock) {
                        id = R.layout.wv_view_market_positive_stock;
                    } else if (detailType == typeUsStock) {
                        id = R.layout.wv_view_market_stock_us;
                    } else if (detailType == typeSgexStock) {
                        id = R.layout.wv_view_market_positive_stock_for_sgex;
                    }
                } else if (detailType == typeIndex || detailType == typeUsIndex || detailType == typeShszIndex) {
                    if (showHeader) {
                        detail1Label.setLabelID("label_amplitude");
                        detail2Label.setLabelID("label_turnover");
                        // US index shows volume in the second slot, and SHSZ index shows volume in
                        // the first, matching bindIndexDetails.
                        if (detailType == typeUsIndex) {
                            detail2Label.setLabelID("label_volume");
                        }
                        if (detailType == typeShszIndex) {
                            detail1Label.setLabelID("label_volume");
                        }
                    }
                    id = R.layout.wv_view_market_index_stock;
                } else if (detailType == typeReport) {
                    id = R.layout.wv_view_market_index_report;
                } else if (detailType == typeCbbc) {
                    if (showHeader) {
                        detail1Label.setLabelID("label_volume");
                        detail2Label.setLabelID("label_turnover");
                    }
                    id = R.layout.wv_view_market_cbbc_stock;
                } else if (detailType == typeWarrant) {
                    if (showHeader) {
                        detail1Label.setLabelID("label_volume");
                        detail2Label.setLabelID("label_turnover");
                    }
                    id = R.layout.wv_view_market_inline_warrant_stock;
                } else if (detailType == typeDw) {
                    if (showHeader) {
                        detail1Label.setLabelID("label_volume");
                        detail2Label.setLabelID("label_turnover");
                    }
                    id = R.layout.wv_view_market_bullish_cbbc_stock;
                } else if (detailType == typeEtf) {
                    if (showHeader) {
                        detail1Label.setLabelID("label_volume");
                        detail2Label.setLabelID("label_turnover");
                    }
                    id = R.layout.wv_view_market_etf_stock;
                } else if (detailType == typeFutures) {
                    if (showHeader) {
                        detail1Label.setLabelID("label_volume");
                        detail2Label.setLabelID("label_pre_settle");
                    }
                    id = R.layout.wv_fno_view_martket_detail_type_futures;
                } else if (detailType == typeOptions) {
                    if (showHeader) {
                        detail1Label.setLabelID("label_volume");
                        detail2Label.setLabelID("label_turnover");
                    }
                    id = R.layout.wv_fno_view_martket_detail_type_options;
                } else if (detailType == typeToken) {
                    if (showHeader) {
                        maxPriceLabel.setLabelID("label_24h_high");
                        minPriceLabel.setLabelID("label_24h_low");
                        openPriceLabel.setLabelID("label_va_open_price");
                        closePriceLabel.setLabelID("label_24h_volume");
                        detail1Label.setVisibility(View.GONE);
                        detailItem1View.setVisibility(View.GONE);
                        detail2Label.setVisibility(View.GONE);
                        detailItem2View.setVisibility(View.GONE);
                        moreImageView.setVisibility(View.GONE);
                    }
                    // Disabling the header rows keeps them from being used to expand the detail
                    // area for tokens.
                    showPath1Layout.setEnabled(false);
                    showPath2Layout.setEnabled(false);
                }
                // build the rows dynamically into the grid
                if (dynamicCreateEnabled) {
                    if (null == MarketStockDetailControlView.this.detailGrid2) {
                        MarketStockDetailControlView.this.detailGrid2 = new GridLayout(context);
                        MarketStockDetailControlView.this.detailGrid2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        MarketStockDetailControlView.this.detailGrid2.setUseDefaultMargins(false);
                        MarketStockDetailControlView.this.detailGrid2.setOrientation(GridLayout.HORIZONTAL);
                    }
                    // In dynamic mode the grid itself is the content, so findCachedView and the
                    // tag lookups both search it.
                    MarketStockDetailControlView.this.contentView = MarketStockDetailControlView.this.detailGrid2;
                    // Rebuilds rows from the label map for the type just chosen.
                    buildExtraGrid(getDetailLabelMap());
                } else {
                    // 静态写死
                    MarketStockDetailControlView.this.contentView = MarketStockDetailControlView.this.inflater
                            .inflate(id, MarketStockDetailControlView.this, false);
                }
                if (null != MarketStockDetailControlView.this.contentView) {
                    // With a header, content goes inside the collapsible container. Without one,
                    // it replaces all of this view's children.
                    if (showHeader) {
                        if (null != detailContainer) {
                            detailContainer.removeAllViews();
                            detailContainer.addView(contentView);
                        }
                    } else {
                        if (getChildCount() > 0) {
                            removeAllViews();
                        }
                        addView(contentView);
                    }
                    // Colour and hide steps use resource ids and so apply only to inflated
                    // layouts. In dynamic mode, getDetailLabelMap has already dropped the hidden
                    // keys.
                    if (!dynamicCreateEnabled) {
                        // 获取颜色並配置
                        applyTextColors();
                        // 港股股本权益
                        if (hkHideMarketValue) {
                            setRowVisibility(MarketStockDetailControlView.this.findValueView("txtHkMarketValue", R.id.txtHkMarketValue), false);
                            setRowVisibility(MarketStockDetailControlView.this.findValueView("txtHKTotalCapital", R.id.txtHKTotalCapital), false);
                        }
                        // 是否显示委比
                        if (!weiBiEnabled) {
                            setRowVisibility(MarketStockDetailControlView.this.findValueView("txtWeiBi", R.id.txtWeiBi), false);
                        }
                    }
                }
                // Newly attached views pick up the current theme colours and language texts.
                onThemeChanged();
                changeLanguage();
            }
        });
    }
    /**
     * Returns 0 for a null paint, so width checks treat missing text as fitting.
     */
    private float measureTextWidth(Paint paint, String text) {
        return null == paint?0:paint.measureText(text);
    }

    /**
     * Toggles the value view's parent, the whole label/value row, not just the value.
     */
    private void setRowVisibility(ttlTextView tv, boolean visible) {
        if(null != tv){
            ViewParent parent = tv.getParent();
            if(null != parent && (parent instanceof ViewGroup)){
                ((ViewGroup)parent).setVisibility(visible?View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Colours open against previous close, and high and low against open. It does nothing when
     * colouring is off or the open price is missing, and skips each comparison whose other value
     * is null.
     */
    private void applyPriceColors(BigDecimal previous, BigDecimal openPrice, BigDecimal high, BigDecimal low) {
        if(riseFallColorEnabled && null != openPrice){
            if (null != previous) {
                this.openPriceView.setTextColor(this.getCompareColor(openPrice, previous));
            }
            if (null != high) {
                this.maxPriceView.setTextColor(this.getCompareColor(high, openPrice));
            }
            if (null != low) {
                this.minPriceView.setTextColor(this.getCompareColor(low, openPrice));
            }
        }
    }

    /**
     * compareTo gives -1, 0 or 1. A null operand leaves 0, which maps to the neutral colour. The
     * result is passed as a BigDecimal to getRiseFallColor.
     */
    private int getCompareColor(BigDecimal bigDecimal1, BigDecimal bigDecimal2) {
        int result = 0;
        if (bigDecimal1 != null && bigDecimal2 != null) {
            result = bigDecimal1.compareTo(bigDecimal2);
        }
        return WinvestPreferenceManager.getInstance().getRiseFallColor(Utils.parseBigDecimal(Integer.valueOf(result)));
    }

    /**
     * Static layouts are searched by resource id through the cache. Code-built grids are searched
     * by tag key, and the second child of the matching row, the value, is returned. It returns
     * null when nothing matches.
     */
    private ttlTextView findValueView(String key, int id){
        if(!dynamicCreateEnabled){
            return (ttlTextView) this.findCachedView(id);
        }
        if(null != detailGrid2) {
            ttlLinearLayout container = null;
            for (int i = 0, count = detailGrid2.getChildCount(); i < count; i++) {
                View view = detailGrid2.getChildAt(i);
                if(null != view && (view instanceof ttlLinearLayout)){
                    container = (ttlLinearLayout) view;
                    // Both sides are trimmed before comparing, so a padded key still matches.
                    if(Utils.trim(key).equals(Utils.trim(container.getTag()))){
                        if(container.getChildCount()>1){
                            return (ttlTextView) container.getChildAt(1);
                        }
                        // A matching row with fewer than two children ends the search with null.
                        break;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Same search as findValueView, returning the row's first child, its label.
     */
    private ttlTextView findLabelView(String key, int id){
        if(!dynamicCreateEnabled){
            return (ttlTextView) this.findCachedView(id);
        }
        if(null != detailGrid2) {
            ttlLinearLayout container = null;
            for (int i = 0, count = detailGrid2.getChildCount(); i < count; i++) {
                View view = detailGrid2.getChildAt(i);
                if(null != view && (view instanceof ttlLinearLayout)){
                    container = (ttlLinearLayout) view;
                    if(Utils.trim(key).equals(Utils.trim(container.getTag()))){
                        if(container.getChildCount()>1){
                            return (ttlTextView) container.getChildAt(0);
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Ordered map of view key to label id for code-built rows of the current detail type.
     * Insertion order is display order. A type without a case yields an empty map, and hidden HK
     * and WeiBi keys are removed at the end.
     */
    private LinkedHashMap getDetailLabelMap() {
        LinkedHashMap labelMap = new LinkedHashMap();
        switch (this.detailType) {
            case typeFutures://期货
                labelMap.put("txtOpenInterest", "label_position");
                labelMap.put("txtPositionChange", "label_position_change");
                labelMap.put("txtLastTradeDate", "label_lastTradingDay");
                labelMap.put("txtToLastDate", "label_distance_due");
                labelMap.put("txtContractMultiplier", "label_contract_multiplier");
                labelMap.put("txtAtPremium", "LabelPremiumHigh");
                break;
            case typeOptions://期权
                labelMap.put("txtStrike", "label_strike_option");
                labelMap.put("txtContractMultiplier", "label_contract_multiplier");
                labelMap.put("txtExpiryDate", "label_maturity");
                labelMap.put("txtToDueDate", "label_to_due_date");
                labelMap.put("txtNetOpenInterest", "label_net_open_interest");
                labelMap.put("txtGrossOpenInterest", "label_gross_open_interest");
                labelMap.put("txtPremium", "label_premium");
                labelMap.put("txtContractValue", "label_contract_amount");
                labelMap.put("txtImpliedVolatility", "label_impliedVolatility");
                labelMap.put("txtOptionType", "label_option_type");
                labelMap.put("txtDelta", "label_delta");
                labelMap.put("txtVega", "label_vega");
                labelMap.put("txtTheta", "label_theta");
                labelMap.put("txtGamma", "label_gamma");
                labelMap.put("txtRho", "label_rho");
                break;

            case typeCbbc://牛熊证
                labelMap.put("txtPremium", "label_premium");
                labelMap.put("txtStreetRatio", "label_streetRatio");
                labelMap.put("txtExercisePrice", "label_exercisePrice");
                labelMap.put("txtLeverageRatio", "label_leverageRatio");
                labelMap.put("txtExpiryDate", "label_maturity");
                labelMap.put("txtLastTradeDate", "label_lastTradingDay");
                labelMap.put("txtConversionPrice", "label_conversion_price");
                labelMap.put("txtConversionRatio", "label_conversion_ratio");
                labelMap.put("txtRecoveryPrice","label_recovery_price");
                labelMap.put("txtToRecovery","label_to_recovery");
                labelMap.put("txtLotSize", "label_lot_size");
                labelMap.put("txtRecoveryRatio", "label_recovery_ratio");
                labelMap.put("txtPriceInOut", "label_price_in_out");
                labelMap.put("txtBreakevenPoint", "label_breakeven_point");

                break;

            case typeDw://认购证
                labelMap.put("txtPremium", "label_premium");
                labelMap.put("txtStreetRatio", "label_streetRatio");
                labelMap.put("txtExercisePrice", "label_exercisePrice");
                labelMap.put("txtLeverageRatio", "label_leverageRatio");
                labelMap.put("txtExpiryDate", "label_maturity");
                labelMap.put("txtConversionPrice", "label_conversion_price");
                labelMap.put("txtEffectiveLeverage", "label_effectiveLeverage");
                labelMap.put("txtLastTradeDate", "label_lastTradingDay");
                labelMap.put("txtConversionRatio", "label_conversion_ratio");
                labelMap.put("txtImpliedVolatility", "label_impliedVolatility");
                labelMap.put("txtLotSize", "label_lot_size");
                labelMap.put("txtBreakevenPoint", "label_breakeven_point");
                labelMap.put("txtPriceInOut", "label_price_in_out");
                labelMap.put("txtDelta", "label_delta");
                break;

            case typeWarrant://一级权证
                labelMap.put("txtExercisePriceUpperLimit", "label_exercisePriceUpperLimit");
                labelMap.put("txtExercisePriceLowerLimit", "label_exercisePriceLowerLimit");
                labelMap.put("txtInlineProfit", "label_inlineProfit");
                labelMap.put("txtOutlineProfit", "label_outlineProfit");
                labelMap.put("txtDistanceUpperLimit", "label_distanceUpperLimit");
                labelMap.put("txtDistanceLowerLimit", "label_distanceLowerLimit");
                labelMap.put("txtLotSize", "label_lot_size");
                labelMap.put("txtExpiryDate", "label_maturity");
                labelMap.put("txtLastTradeDate", "label_lastTradingDay");
                labelMap.put("txtStreetRatio", "label_streetRatio");
                break;

            case typeEtf://ETF
                labelMap.put("txt52Height", "label_high52");
                labelMap.put("txt52Low", "label_low52");
                labelMap.put("txtWeiBi", "label_comparison");
                labelMap.put("txtVolumeRatio", "label_volumeRatio");
                labelMap.put("txtLotSize", "label_lot_size");
                labelMap.put("txtAmplitude", "label_amplitude");
                break;
            // The three index types share rows. The US index omits the 52-week pair, and only the
            // SHSZ index adds amplitude.
            case typeIndex://指数
            case typeUsIndex://美股指数
            case typeShszIndex:
                if (this.detailType != typeUsIndex) {
                    labelMap.put("txt52Height", "label_high52");
                    labelMap.put("txt52Low", "label_low52");
                }
                labelMap.put("txtRise", "label_rise");
                labelMap.put("txtNoRiseFall", "label_no_rise_fall");
                labelMap.put("txtFall", "label_fall");
                if(this.detailType == typeShszIndex){
                    labelMap.put("txtAmplitude", "label_amplitude");
                }
                break;

            case typeStock:
                labelMap.put("txtTurnOverRate", "label_turnoverRate");
                labelMap.put("txtAmplitude", "label_amplitude");
                labelMap.put("txtMarketValue", "total_market_value");
                labelMap.put("txtHkMarketValue", "total_hk_market_value");
                labelMap.put("txtPERate", "label_p_e_ratio");
                labelMap.put("txtPBRate", "label_market_rate");
                labelMap.put("txt52Height", "label_high52");
                labelMap.put("txt52Low", "label_low52");
                labelMap.put("txtTotalCapital", "label_capital_stock");
                labelMap.put("txtHKTotalCapital", "label_hk_capital_stock");
                labelMap.put("txtLotSize", "label_lot_size");
                labelMap.put("txtMinPriceDiff", "label_min_difference");
                labelMap.put("txtDividend", "label_market_dividend");
                labelMap.put("txtDividendYield", "label_dividend_yield");
                labelMap.put("txtWeiBi", "label_comparison"); //委比
                labelMap.put("txtVolumeRatio", "label_volumeRatio");
                labelMap.put("txtEPS", "label_EPS");
                break;
            case typeSgexStock:
                labelMap.put("txtAmplitude", "label_amplitude");
                break;
            case typeReport:
                labelMap.put("txtPERate", "label_p_e_ratio");
                labelMap.put("txtPBRate", "label_market_rate");
                labelMap.put("txtEPS", "label_EPS");
                labelMap.put("txtNetAPS", "label_net_assets");
                labelMap.put("txtOPL", "label_operating_income_stockdetail");
                labelMap.put("txtDividendYield", "label_dividend_yield");
                labelMap.put("txtNetProfit", "label_net_profit");
                // "-" stands in for the label id. bindIndexReportDetails overwrites the label text
                // with the localized revenue label.
                labelMap.put("txtRevenueYield", "-");
                labelMap.put("txtTotalCapital", "label_capital_stock");
                labelMap.put("txtMarketValue", "total_market_value");
                labelMap.put("txtHKTotalCapital", "label_hk_capital_stock");
                labelMap.put("txtHkMarketValue", "total_hk_market_value");
                break;
        }
        // Removing keys here keeps hidden rows from being built at all in dynamic mode.
        if(hkHideMarketValue){
            if(labelMap.containsKey("txtHkMarketValue")){
                labelMap.remove("txtHkMarketValue");
            }
            if(labelMap.containsKey("txtHKTotalCapital")){
                labelMap.remove("txtHKTotalCapital");
            }
        }
        if(!weiBiEnabled && labelMap.containsKey("txtWeiBi")){
            labelMap.remove("txtWeiBi");
        }
        return labelMap;
    }

    /**
     * Sums the measured text widths of every TextView child and reports whether the total exceeds
     * the width. Only horizontal LinearLayouts and non-LinearLayout groups are measured; vertical
     * ones and null always report false.
     */
    private boolean exceedsTextWidth(ViewGroup lastLayout, int width) {
        int textWidth = 0;
        if(null != lastLayout && (!(lastLayout instanceof LinearLayout) || LinearLayout.HORIZONTAL == ((LinearLayout)lastLayout).getOrientation())){
            TextView tv    = null;
            for (int i = 0, count = lastLayout.getChildCount(); i < count; i++) {
                View view = lastLayout.getChildAt(i);
                if(null != view && view instanceof TextView){
                    tv= (TextView) view;
                    textWidth += (int)measureTextWidth(tv.getPaint(), Utils.trim(tv.getText()));
                }
            }
            if(textWidth > width){
                return true;
            }
        }
        return false;
    }
    /**
     * 获取涨跌颜色
     *
     * @return
     */
    private int getChangeColor(String key, MarketStockDetailModel model, boolean flag) {

        // Both stay null unless colouring is enabled for the entry and the field is open, high or
        // low. Nulls give the neutral colour.
        BigDecimal compare1 = null;
        BigDecimal compare2 = null;

        if(flag) {
            // Same pairs as applyPriceColors: open vs previous close, high vs open, low vs open.
            if (FieldInfoMapping.OpenPrice.getCode().equalsIgnoreCase(key)) {
                compare1 = model.getOpenPrice();
                compare2 = model.getPreClosePrice();
            } else if (FieldInfoMapping.HighestPrice.getCode().equalsIgnoreCase(key)) {
                compare1 = model.getHighestPrice();
                compare2 = model.getOpenPrice();
            } else if (FieldInfoMapping.LowestPrice.getCode().equalsIgnoreCase(key)) {
                compare1 = model.getLowestPrice();
                compare2 = model.getOpenPrice();
            }
        }
        
        return getCompareColor(compare1, compare2);
    }

    /**
     * Tags existing header-strip children with entries by position and sets their labels. Extra
     * children or extra entries are left as they are, and untagged children are skipped by
     * bindTableAndRange.
     */
    private void bindLabelIds(List infoList, ttlLinearLayout group) {
        if (Utils.isNullOrEmpty(infoList) || group == null) {
            return;
        }
        int length = group.getChildCount();
        for (int index = 0; index < length && index < infoList.size(); index ++) {
            View infoView = group.getChildAt(index);
            if (infoView != null && infoView instanceof ttlLinearLayout) {
                MarketQuoteDetailTableInfo info = (MarketQuoteDetailTableInfo) infoList.get(index);
                String labelID = info.getLabelID();
                ttlLinearLayout infoGroup = (ttlLinearLayout) infoView;
                infoGroup.setTag(info);
                int titleLen = infoGroup.getChildCount();
                if (titleLen > 0) {
                    View touchTitleView = infoGroup.getChildAt(0);
                    if (touchTitleView != null && touchTitleView instanceof ttlTextView) {
                        ((ttlTextView) touchTitleView).setLabelID(labelID);
                    }
                }
            }
        }
    }

    /**
     * Runs the callback once widths can be computed. Before the first layout, getWidth() is 0, so
     * the work is posted to run after layout. Example: width 720, no padding, dp10 = 20 px, 2
     * columns: (720 - 20) / 2 = 350 px per cell.
     */
    private void runAfterMeasure(final int columnCount, final ReadyCallback readyCallback) {
        if (getWidth() <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (showPath1Layout != null) {
                        // Strip width minus this view's horizontal padding.
                        firstColumnWidth = showPath1Layout.getWidth() - getPaddingLeft() - getPaddingRight();
                    }

                    // One dp10 gap is taken out between each pair of columns before dividing the
                    // remaining width evenly.
                    gridColumnWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (int) context.getResources()
                            .getDimension(R.dimen.dp10) * (columnCount - 1)) / columnCount;
                    if (readyCallback != null) {
                        readyCallback.onReady();
                    }
                }
            });
        } else {
            if (showPath1Layout != null) {
                firstColumnWidth = showPath1Layout.getWidth() - getPaddingLeft() - getPaddingRight();
            }

            gridColumnWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (int) context.getResources()
                    .getDimension(R.dimen.dp10) * (columnCount - 1)) / columnCount;
            if (readyCallback != null) {
                readyCallback.onReady();
            }
        }
    }

    /**
     * Applies the Medium typeface style; subclasses may override it.
     */
    protected void setTextBold(ttlTextView txt) {
        txt.setTypefaceStyle("Medium");
    }
    /**
     * Header price and change from a quote response. The colour follows the sign of the price
     * change. Change and percent come from WinvestConfig's fractional-price calculations. This
     * overload writes the price text directly and leaves lastPrice untouched, so the price shows
     * no currency suffix.
     */
    public void setLastPriceInfo(AccountCategory ac, MdsQuoteInfoResp quoteInfo) {
        if (null == quoteInfo) {
            return;
        }
        if (showHeader) {
            WinvestConfig winvestConfig = WinvestConfig.getInstance();
            BigDecimal priceChange = quoteInfo.getPriceChange();
            int color = WinvestPreferenceManager.getInstance().getRiseFallColor(
                    priceChange);
            boolean alwaysShowPlus = (boolean) winvestConfig
                    .getCompanyProperty("PercentPlus");
            int precision = (int) winvestConfig
                    .getCompanyProperty("Precision");

            this.lastPriceView.setTextColor(color);
            this.priceChangeView.setTextColor(color);

            String price = FormatManager.PriceQtyFormatter.formatPrice(quoteInfo.getLastPrice(), this.priceFormat);
            this.lastPriceView.setText(price);
            this.lastPriceView.setContentDescription(getLabel3("label_price")
                    + "," + price);
            String changePercent = winvestConfig.getCalcuFractionalPricePctChange(ac, quoteInfo, alwaysShowPlus, precision);
            String change = FormatManager.PriceQtyFormatter
                    .formatPrice(Utils.trim(winvestConfig.getCalcuFractionalPriceChange(ac, quoteInfo)),
                            this.priceFormat, false, false, alwaysShowPlus);
            // An ideographic space (U+3000) separates change and percentage, in both the display
            // and the spoken text.
            this.priceChangeView.setText(change + "\u3000" + changePercent);
            this.priceChangeView
                    .setContentDescription(AccessibilityUtils.formatPriceContentDesc(change)
                            + "\u3000"
                            + AccessibilityUtils.formatPriceContentDesc(changePercent));
        }
    }

    /**
     * Header price and change from plain values. lastPrice is stored first, so refreshLastPrice
     * and later setCurrency calls draw this price.
     */
    public void setLastPriceInfo(BigDecimal lastPrice, BigDecimal priceChange, String percentageChange) {
        if (showHeader) {
            this.lastPrice = lastPrice;
            int differenceIndicatorColor = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
            boolean alwaysShowPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");

            this.lastPriceView.setTextColor(differenceIndicatorColor);
            this.priceChangeView.setTextColor(differenceIndicatorColor);

            refreshLastPrice();
            String ch = FormatManager.PriceQtyFormatter
                    .formatPrice(priceChange, this.priceFormat, false, false, alwaysShowPlus);
            this.priceChangeView.setText(ch + "\u3000" + percentageChange);
            this.priceChangeView
                    .setContentDescription(AccessibilityUtils.formatPriceContentDesc(ch)
                            + "\u3000"
                            + AccessibilityUtils.formatPriceContentDesc(percentageChange));
        }
    }

    /**
     * Writes text only into a visible view and sets the spoken text only when tips is non-empty,
     * so an empty tips keeps the previous description. It then resets the row to label wrap /
     * value fill, and splits it 50/50 when the text overflows gridColumnWidth and the label takes
     * more than half.
     */
    private void setValueText(ttlTextView tv, String value, String tips) {
        if(null != tv && tv.getVisibility() == View.VISIBLE){
            tv.setText(value);
            if(!Utils.isNullOrEmpty(tips)){
                tv.setContentDescription(tips);
            }
            //modify width of label and value
            ViewParent parent = tv.getParent();
            if (null != parent && (parent instanceof ViewGroup)) {
                ViewGroup parentView = (ViewGroup) parent;
                // Rows without both a label and a value keep their layout params.
                if(parentView.getChildCount() <2){return;}
                TextView sibling = (TextView) parentView.getChildAt(0);
                TextView another = (TextView) parentView.getChildAt(1);
                sibling.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                another.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                float labelWidth = measureTextWidth(sibling.getPaint(), Utils.trim(sibling.getText()));
                if(exceedsTextWidth(parentView, gridColumnWidth)){
                    if(labelWidth>gridColumnWidth / 2.0f){
                        sibling.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
                        another.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
                    }
                }
            }
        }
    }

    /**
     * Shows lastPrice with the currency appended at 40% size and aligned to the opposite side.
     * Example: "12.34" + "USD" gives spans over indexes 5 to 8. The spoken text carries only the
     * price.
     */
    private void refreshLastPrice(){
        if(null == lastPriceView){ return; }
        String lastPriceStr = FormatManager.PriceQtyFormatter.formatPrice(lastPrice, this.priceFormat);
        if(!Utils.isNullOrEmpty(currency)){
            String priceWithCurrency = String.format("%s%s", lastPriceStr, Utils.trim(currency));
            SpannableString ss = new SpannableString(priceWithCurrency);
            ss.setSpan(new RelativeSizeSpan(0.4f),
                    lastPriceStr.length(),
                    priceWithCurrency.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
                    priceWithCurrency.indexOf(Utils.trim(currency)),
                    priceWithCurrency.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            lastPriceView.setText(ss);
        }else{
            lastPriceView.setText(lastPriceStr);
        }
        lastPriceView.setContentDescription(LanguageManager.getInstance()
                .getLabel("label_price") + "," + lastPriceStr);
    }

    /**
     * Null or zero shows the plain percentage. Otherwise the absolute value with 2 decimals is
     * followed by the in label in parentheses for a positive value and the out label for a
     * negative one.
     */
    private void setPriceInOutText(BigDecimal value, ttlTextView view){
        if(null== view){ return;}
        if(null==value || value.compareTo(BigDecimal.ZERO)==0) {
            view.setText(FormatManager.PriceQtyFormatter.formatPercentage(value, 2));
        }else {
            view.setText(String.format("%s(%s)",
                    FormatManager.PriceQtyFormatter.formatPercentage(value.abs(), 2),
                    getLabel3(value.compareTo(BigDecimal.ZERO)>0?"label_price_in":"label_price_out")));
        }
    }

    /**
     * Stores the trimmed currency and redraws the price when the header exists. Table rows pick up
     * the currency on the next bind.
     */
    public void setCurrency(String value) {
        this.currency = Utils.trim(value);
        if (showHeader) {
            this.refreshLastPrice();
        }
    }

    /**
     * Shows or hides the overflow grid and the hidden last divider together.
     */
    public void showMore(boolean show){
        if (detailGrid2 != null) {
            detailGrid2.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if(null != lowDividerView){
            lowDividerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Work run by runAfterMeasure once column widths are known.
     */
    interface ReadyCallback {
        void onReady();
    }

    /**
     * Caches header views from the inflated header and sets their theme colour ids, focusability
     * and the more-click handlers. It hides the range strip until inflateDetailLayout shows it,
     * and applies the Medium style to values when bold fonts are enabled. The casts assume the
     * header layout holds these ids with these types.
     */
    private void bindViews(View view) {
        this.lastPriceView = (ttlTextView)view.findViewById(R.id.txtLastPrice);
        this.priceChangeView = (ttlTextView)view.findViewById(R.id.txtPriceChangeAndPercent);
        this.maxLayout = (ttlLinearLayout)view.findViewById(R.id.layoutMax);
        this.maxPriceView = (ttlTextView)view.findViewById(R.id.txtMaxPrice);
        this.minPriceView = (ttlTextView)view.findViewById(R.id.txtMinPrice);
        this.openPriceView = (ttlTextView)view.findViewById(R.id.txtOpenPrice);
        this.closePriceView = (ttlTextView)view.findViewById(R.id.txtClosePrice);
        this.detail1Label = (ttlTextView)view.findViewById(R.id.txtDetail_1_Label);
        this.detailItem1View = (ttlTextView)view.findViewById(R.id.txtDetailItem_1);
        ttlRelativeLayout relativeLayout = (ttlRelativeLayout)view.findViewById(R.id.layoutInfo2);
        // Focusable groups let accessibility read a label and its value as one item.
        relativeLayout.setFocusable(true);

        this.detail2Label = (ttlTextView)view.findViewById(R.id.txtDetail_2_label);
        this.detailItem2View = (ttlTextView)view.findViewById(R.id.txtDetailItem_2);
        this.detailContainer = (ttlLinearLayout)view.findViewById(R.id.layoutDetailContainer);
        this.showPath1Layout = (ttlLinearLayout)view.findViewById(R.id.layoutDetailShowPath1);
        this.showPath2Layout = (ttlLinearLayout)view.findViewById(R.id.layoutDetailShowPath2);
        this.moreImageView = (ttlImageView)view.findViewById(R.id.imgDetailMore);

        view.findViewById(R.id.layoutMin).setFocusable(true);
        this.maxLayout.setFocusable(true);
        view.findViewById(R.id.openPriceLayout).setFocusable(true);
        view.findViewById(R.id.closePriceLayout).setFocusable(true);
        view.findViewById(R.id.Detail_1_LabelLayout).setFocusable(true);

        this.maxPriceLabel = (ttlTextView)view.findViewById(R.id.txtMaxPriceLabel);
        this.maxPriceLabel.setTextColorRscID("sys_label_text_font_color");
        this.maxPriceView.setTextColorRscID("sys_value_text_font_color");

        this.minPriceLabel = (ttlTextView)view.findViewById(R.id.txtMinPriceLabel);
        this.minPriceLabel.setTextColorRscID("sys_label_text_font_color");
        this.minPriceView.setTextColorRscID("sys_value_text_font_color");

        this.openPriceLabel = (ttlTextView)view.findViewById(R.id.txtOpenPriceLabel);
        this.openPriceLabel.setTextColorRscID("sys_label_text_font_color");
        this.openPriceView.setTextColorRscID("sys_value_text_font_color");

        this.closePriceLabel = (ttlTextView)view.findViewById(R.id.txtClosePriceLabel);
        this.closePriceLabel.setTextColorRscID("sys_label_text_font_color");
        this.closePriceView.setTextColorRscID("sys_value_text_font_color");

        this.detail1Label.setTextColorRscID("sys_label_text_font_color");
        this.detailItem1View.setTextColorRscID("sys_value_text_font_color");
        this.detail2Label.setTextColorRscID("sys_label_text_font_color");
        this.detailItem2View.setTextColorRscID("sys_value_text_font_color");
        this.moreImageView.setDrawableRscID("icon_downarr");
        this.moreImageView.setContentDescription(getLabel3("talkback_collapsed_button"));

        // Both header strips and the arrow share one handler that expands or collapses the detail
        // area.
        this.showPath1Layout.setOnClickListener(this.moreClickListener);
        this.showPath2Layout.setOnClickListener(this.moreClickListener);
        this.moreImageView.setOnClickListener(this.moreClickListener);

        this.rangeLayout = (ttlLinearLayout)view.findViewById(R.id.layoutRange);
        // Hidden by default; only stock types with range display enabled turn it on.
        this.rangeLayout.setVisibility(View.GONE);
        this.dayRangeView = (ttlRangeView)view.findViewById(R.id.dayRangeView);
        ttlTextView dayRangeLabel = (ttlTextView)view.findViewById(R.id.txtDayRangeLabel);
        dayRangeLabel.setTextColorRscID("sys_font_sub_color");
        this.dayLowView = (ttlTextView)view.findViewById(R.id.txtDayLow);
        this.dayLowView.setTextColorRscID("sys_font_color");
        this.dayHighView = (ttlTextView)view.findViewById(R.id.txtDayHigh);
        this.dayHighView.setTextColorRscID("sys_font_color");
        this.weeksRangeView = (ttlRangeView)view.findViewById(R.id.weeksRangeView);
        ttlTextView txt52WeeksLabel = (ttlTextView)view.findViewById(R.id.txt52WeeksRangeLabel);
        txt52WeeksLabel.setTextColorRscID("sys_font_sub_color");
        this.week52LowView = (ttlTextView)view.findViewById(R.id.txt52WeeksLow);
        this.week52LowView.setTextColorRscID("sys_font_color");
        this.week52HighView = (ttlTextView)view.findViewById(R.id.txt52WeeksHigh);
        this.week52HighView.setTextColorRscID("sys_font_color");

        if(boldFontEnabled) {
            setTextBold(this.maxPriceView);
            setTextBold(this.minPriceView);
            setTextBold(this.minPriceView);
            setTextBold(this.openPriceView);
            setTextBold(this.closePriceView);
            setTextBold(this.detailItem1View);
            setTextBold(this.detailItem2View);
            setTextBold(this.dayLowView);
            setTextBold(this.dayHighView);
            setTextBold(this.week52LowView);
            setTextBold(this.week52HighView);
        }
    }

    /**
     * Sets theme colour ids on the label and value views of the current static layout, and the
     * Medium style where enabled. Each branch's casts assume the inflated layout has those ids.
     * The index branch also picks which 52-week and amplitude rows are visible.
     */
    private void applyTextColors() {
        if (this.detailType == this.typeFutures) {
            ((ttlTextView) this.findCachedView(R.id.txtOpenInterestLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtOpenInterest)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPositionChangeLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPositionChange)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLastTradeDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLastTradeDate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtToLastDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtToLastDate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtContractMultiplierLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtContractMultiplier)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtAtPremiumLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtAtPremium)).setTextColorRscID("sys_value_text_font_color");
        } else if (this.detailType == this.typeOptions) {
            ((ttlTextView) this.findCachedView(R.id.txtStrikeLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtStrike)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtContractMultiplierLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtContractMultiplier)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExpiryDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExpiryDate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtToDueDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtToDueDate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtNetOpenInterestLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtNetOpenInterest)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtGrossOpenInterestLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtGrossOpenInterest)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPremiumLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPremium)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtContractValueLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtContractValue)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtImpliedVolatilityLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtImpliedVolatility)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtOptionTypeLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtOptionType)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDeltaLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDelta)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtVegaLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtVega)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtThetaLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtTheta)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtGammaLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtGamma)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtRhoLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtRho)).setTextColorRscID("sys_value_text_font_color");

        } else if (this.detailType == this.typeStock) {
            ((ttlTextView) this.findCachedView(R.id.txtTurnOverRateLabel)).setTextColorRscID("sys_label_text_font_color");
            // Value views are kept in locals so the bold step below can reuse them without another
            // lookup.
            ttlTextView txtTurnOverRate = ((ttlTextView) this.findCachedView(R.id.txtTurnOverRate));
            txtTurnOverRate.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtAmplitudeLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtAmplitude = ((ttlTextView) this.findCachedView(R.id.txtAmplitude));
            txtAmplitude.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtMarketValueLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtMarketValue = ((ttlTextView) this.findCachedView(R.id.txtMarketValue));
            txtMarketValue.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtHkMarketValueLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtHkMarketValue = ((ttlTextView) this.findCachedView(R.id.txtHkMarketValue));
            txtHkMarketValue.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPERateLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtPERate = ((ttlTextView) this.findCachedView(R.id.txtPERate));
            txtPERate.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPBRateLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtPBRate = ((ttlTextView) this.findCachedView(R.id.txtPBRate));
            txtPBRate.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52HightLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txt52Hight = ((ttlTextView) this.findCachedView(R.id.txt52Height));
            txt52Hight.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52LowLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txt52Low = ((ttlTextView) this.findCachedView(R.id.txt52Low));
            txt52Low.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtTotalCapitalLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtTotalCapital = ((ttlTextView) this.findCachedView(R.id.txtTotalCapital));
            txtTotalCapital.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtHKTotalCapitalLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtHKTotalCapital = ((ttlTextView) this.findCachedView(R.id.txtHKTotalCapital));
            txtHKTotalCapital.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLotSizeLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtLotSize = ((ttlTextView) this.findCachedView(R.id.txtLotSize));
            txtLotSize.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtMinPriceDiffLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtMinPriceDiff = ((ttlTextView) this.findCachedView(R.id.txtMinPriceDiff));
            txtMinPriceDiff.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDividendLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtDividend = ((ttlTextView) this.findCachedView(R.id.txtDividend));
            txtDividend.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDividendYieldLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtDividendYield = ((ttlTextView) this.findCachedView(R.id.txtDividendYield));
            txtDividendYield.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtEPSLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtEPS = ((ttlTextView) this.findCachedView(R.id.txtEPS));
            txtEPS.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtVolumeRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtVolumeRatio = ((ttlTextView) this.findCachedView(R.id.txtVolumeRatio));
            txtVolumeRatio.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtWeiBiLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtWeiBi = ((ttlTextView) this.findCachedView(R.id.txtWeiBi));
            txtWeiBi.setTextColorRscID("sys_value_text_font_color");
            if(boldFontEnabled){
                setTextBold(txtTurnOverRate);
                setTextBold(txtAmplitude);
                setTextBold(txtMarketValue);
                setTextBold(txtHkMarketValue);
                setTextBold(txtPERate);
                setTextBold(txtPBRate);
                setTextBold(txt52Hight);
                setTextBold(txt52Low);
                setTextBold(txtTotalCapital);
                setTextBold(txtHKTotalCapital);
                setTextBold(txtLotSize);
                setTextBold(txtMinPriceDiff);
                setTextBold(txtDividend);
                setTextBold(txtDividendYield);
                setTextBold(txtEPS);
                setTextBold(txtVolumeRatio);
                setTextBold(txtWeiBi);
            }
        } else if (detailType == typeSgexStock) {
            ((ttlTextView) this.findCachedView(R.id.txtAmplitudeLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtAmplitude = ((ttlTextView) this.findCachedView(R.id.txtAmplitude));
            txtAmplitude.setTextColorRscID("sys_value_text_font_color");
            if(boldFontEnabled) {
                setTextBold(txtAmplitude);
            }

        } else if (detailType == typeUsStock) {
            ((ttlTextView) this.findCachedView(R.id.txtMarketValueLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtMarketValue)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtTurnOverRateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtTurnOverRate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52HightLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52Height)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPERateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPERate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52LowLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52Low)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDividendYieldLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDividendYield)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPBRateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPBRate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtEPSLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtEPS)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtSMA10Label)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtSMA10)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt1MthHighLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt1MthHigh)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtSMA20Label)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtSMA20)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt1MthLowLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt1MthLow)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtSMA50Label)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtSMA50)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtAmplitudeLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtAmplitude)).setTextColorRscID("sys_value_text_font_color");
        }else if (detailType == typeEtf) {
            //Premium
            ((ttlTextView) this.findCachedView(R.id.txtPremiumLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPremium)).setTextColorRscID("sys_value_text_font_color");
            //净值
            ((ttlTextView) this.findCachedView(R.id.txtPerNetValueLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPerNetValue)).setTextColorRscID("sys_value_text_font_color");
            //委比
            ((ttlTextView) this.findCachedView(R.id.txtWeiBiLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtWeiBi)).setTextColorRscID("sys_value_text_font_color");
            //VolumeRatio
            ((ttlTextView) this.findCachedView(R.id.txtVolumeRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtVolumeRatio)).setTextColorRscID("sys_value_text_font_color");
            //LotSize
            ((ttlTextView) this.findCachedView(R.id.txtLotSizeLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLotSize)).setTextColorRscID("sys_value_text_font_color");
            //52周高
            ((ttlTextView) this.findCachedView(R.id.txt52HightLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52Height)).setTextColorRscID("sys_value_text_font_color");
            //52周低
            ((ttlTextView) this.findCachedView(R.id.txt52LowLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52Low)).setTextColorRscID("sys_value_text_font_color");
            //振幅
            ((ttlTextView) this.findCachedView(R.id.txtAmplitudeLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtAmplitude)).setTextColorRscID("sys_value_text_font_color");

        } else if (this.detailType == this.typeIndex|| this.detailType == this.typeUsIndex|| this.detailType == this.typeShszIndex) {
            ((ttlTextView) this.findCachedView(R.id.txt52HightLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52Height)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52LowLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txt52Low)).setTextColorRscID("sys_value_text_font_color");

            ((ttlTextView) this.findCachedView(R.id.txtRiseLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtRise)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtNoRiseFallLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtNoRiseFall)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtFallLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtFall)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtAmplitudeLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtAmplitude)).setTextColorRscID("sys_value_text_font_color");
            // Row visibility mirrors getDetailLabelMap: the index shows the 52-week rows, the US
            // index hides all three, and the SHSZ index shows all three.
            if(this.detailType == this.typeIndex){
                ((ttlLinearLayout) this.findCachedView(R.id.ll52Height)).setVisibility(VISIBLE);
                ((ttlLinearLayout) this.findCachedView(R.id.ll52Low)).setVisibility(VISIBLE);
                ((ttlLinearLayout) this.findCachedView(R.id.llAmplitude)).setVisibility(GONE);
            }else if(this.detailType == this.typeUsIndex){
                ((ttlLinearLayout) this.findCachedView(R.id.ll52Height)).setVisibility(GONE);
                ((ttlLinearLayout) this.findCachedView(R.id.ll52Low)).setVisibility(GONE);
                ((ttlLinearLayout) this.findCachedView(R.id.llAmplitude)).setVisibility(GONE);
            }else if(this.detailType == this.typeShszIndex){
                ((ttlLinearLayout) this.findCachedView(R.id.ll52Height)).setVisibility(VISIBLE);
                ((ttlLinearLayout) this.findCachedView(R.id.ll52Low)).setVisibility(VISIBLE);
                ((ttlLinearLayout) this.findCachedView(R.id.llAmplitude)).setVisibility(VISIBLE);
            }
        } else if (detailType == typeReport) {
            ((ttlTextView) this.findCachedView(R.id.txtPERateLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtPERate = ((ttlTextView) this.findCachedView(R.id.txtPERate));
            txtPERate.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPBRateLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtPBRate = ((ttlTextView) this.findCachedView(R.id.txtPBRate));
            txtPBRate.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtEPSLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtEPS = ((ttlTextView) this.findCachedView(R.id.txtEPS));
            txtEPS.setTextColorRscID("sys_value_text_font_color");
            ttlTextView txtNetAPSLabel = (ttlTextView) this.findCachedView(R.id.txtNetAPSLabel);
            txtNetAPSLabel.setTextColorRscID("sys_label_text_font_color");
            // Enables setNumSpaceEnable on the net-asset label.
            txtNetAPSLabel.setNumSpaceEnable(true);
            ttlTextView txtNetAPS = ((ttlTextView) this.findCachedView(R.id.txtNetAPS));
            txtNetAPS.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtOPLLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtOPL = ((ttlTextView) this.findCachedView(R.id.txtOPL));
            txtOPL.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDividendYieldLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtDividendYield = ((ttlTextView) this.findCachedView(R.id.txtDividendYield));
            txtDividendYield.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtNetProfitLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtNetProfit = ((ttlTextView) this.findCachedView(R.id.txtNetProfit));
            txtNetProfit.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtRevenueYieldLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtRevenueYield = ((ttlTextView) this.findCachedView(R.id.txtRevenueYield));
            txtRevenueYield.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtTotalCapitalLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtTotalCapital = ((ttlTextView) this.findCachedView(R.id.txtTotalCapital));
            txtTotalCapital.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtMarketValueLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtMarketValue = ((ttlTextView) this.findCachedView(R.id.txtMarketValue));
            txtMarketValue.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtHKTotalCapitalLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtHKTotalCapital = ((ttlTextView) this.findCachedView(R.id.txtHKTotalCapital));
            txtHKTotalCapital.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtHkMarketValueLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtHKMarketValue = ((ttlTextView) this.findCachedView(R.id.txtHkMarketValue));
            txtHKMarketValue.setTextColorRscID("sys_value_text_font_color");
            if(boldFontEnabled){
                setTextBold(txtPERate);
                setTextBold(txtPBRate);
                setTextBold(txtEPS);
                setTextBold(txtNetAPS);
                setTextBold(txtOPL);
                setTextBold(txtDividendYield);
                setTextBold(txtNetProfit);
                setTextBold(txtRevenueYield);
                setTextBold(txtTotalCapital);
                setTextBold(txtMarketValue);
                setTextBold(txtHKTotalCapital);
                setTextBold(txtHKMarketValue);
            }
        }else if(detailType == typeCbbc){
            ((ttlTextView) this.findCachedView(R.id.txtPremiumLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtPremium = ((ttlTextView) this.findCachedView(R.id.txtPremium));

            txtPremium.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtStreetRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtStreetRatio = ((ttlTextView) this.findCachedView(R.id.txtStreetRatio));
            txtStreetRatio.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExercisePriceLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtExercisePrice = ((ttlTextView) this.findCachedView(R.id.txtExercisePrice));
            txtExercisePrice.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLeverageRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtLeverageRatio = ((ttlTextView) this.findCachedView(R.id.txtLeverageRatio));
            txtLeverageRatio.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExpiryDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtExpiryDate = ((ttlTextView) this.findCachedView(R.id.txtExpiryDate));
            txtExpiryDate.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLastTradeDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtLastTradeDate = ((ttlTextView) this.findCachedView(R.id.txtLastTradeDate));
            txtLastTradeDate.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtConversionPriceLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtConversionPrice = ((ttlTextView) this.findCachedView(R.id.txtConversionPrice));
            txtConversionPrice.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtConversionRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtConversionRatio = ((ttlTextView) this.findCachedView(R.id.txtConversionRatio));
            txtConversionRatio.setTextColorRscID("sys_value_text_font_color");

            ((ttlTextView) this.findCachedView(R.id.txtRecoveryPriceLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtRecoveryPrice = ((ttlTextView) this.findCachedView(R.id.txtRecoveryPrice));
            txtRecoveryPrice.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtToRecoveryLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtToRecovery = ((ttlTextView) this.findCachedView(R.id.txtToRecovery));
            txtToRecovery.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtRecoveryRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtRecoveryRatio = ((ttlTextView) this.findCachedView(R.id.txtRecoveryRatio));
            txtRecoveryRatio.setTextColorRscID("sys_value_text_font_color");


            ((ttlTextView) this.findCachedView(R.id.txtLotSizeLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtLotSize = ((ttlTextView) this.findCachedView(R.id.txtLotSize));
            txtLotSize.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtBreakevenPointLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtBreakevenPoint = ((ttlTextView) this.findCachedView(R.id.txtBreakevenPoint));
            txtBreakevenPoint.setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPriceInOutLabel)).setTextColorRscID("sys_label_text_font_color");
            ttlTextView txtPriceInOut = ((ttlTextView) this.findCachedView(R.id.txtPriceInOut));
            txtPriceInOut.setTextColorRscID("sys_value_text_font_color");

            if (boldFontEnabled) {
                setTextBold(txtPremium);
                setTextBold(txtStreetRatio);
                setTextBold(txtExercisePrice);
                setTextBold(txtLeverageRatio);
                setTextBold(txtExpiryDate);
                setTextBold(txtLastTradeDate);
                setTextBold(txtConversionPrice);
                setTextBold(txtConversionRatio);
                setTextBold(txtRecoveryPrice);
                setTextBold(txtToRecovery);
                setTextBold(txtRecoveryRatio);
                setTextBold(txtLotSize);
                setTextBold(txtBreakevenPoint);
                setTextBold(txtPriceInOut);
            }

        }else if(detailType == typeWarrant){
            ((ttlTextView) this.findCachedView(R.id.txtExercisePriceUpperLimitLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExercisePriceUpperLimit)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExercisePriceLowerLimitLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExercisePriceLowerLimit)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtInlineProfitLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtInlineProfit)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtOutlineProfitLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtOutlineProfit)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDistanceUpperLimitLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDistanceUpperLimit)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDistanceLowerLimitLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDistanceLowerLimit)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLotSizeLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLotSize)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExpiryDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExpiryDate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLastTradeDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLastTradeDate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtStreetRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtStreetRatio)).setTextColorRscID("sys_value_text_font_color");

        }else if(detailType == typeDw){
            ((ttlTextView) this.findCachedView(R.id.txtPremiumLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPremium)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtStreetRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtStreetRatio)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExercisePriceLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExercisePrice)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLeverageRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLeverageRatio)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExpiryDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtExpiryDate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtConversionPriceLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtConversionPrice)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtEffectiveLeverageLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtEffectiveLeverage)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLastTradeDateLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLastTradeDate)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtConversionRatioLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtConversionRatio)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtImpliedVolatilityLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtImpliedVolatility)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLotSizeLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtLotSize)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtBreakevenPointLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtBreakevenPoint)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPriceInOutLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtPriceInOut)).setTextColorRscID("sys_value_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDeltaLabel)).setTextColorRscID("sys_label_text_font_color");
            ((ttlTextView) this.findCachedView(R.id.txtDelta)).setTextColorRscID("sys_value_text_font_color");
        }

    }

    /**
     * Toggles the detail area when the arrow or either header strip is clicked. It acts only when
     * FastClickUtil.isFastClick() returns true, and updates the arrow icon and its talkback text
     * to match.
     */
    private final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (FastClickUtil.isFastClick()) {
                int id = view.getId();
                // Filters by id because the same listener is attached to all three views.
                if (id == R.id.imgDetailMore || id == R.id.layoutDetailShowPath1 || id == R.id.layoutDetailShowPath2) {
                    expanded = !expanded;
                    moreImageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable(expanded ? "icon_uparr" : "icon_downarr"));
                    moreImageView.setContentDescription(getLabel3(expanded ? "talkback_expanded_button" : "talkback_collapsed_button"));
                    // The container may be missing in layouts without a header, so it is checked
                    // before use.
                    if (null != detailContainer) {
                        detailContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    };
}
