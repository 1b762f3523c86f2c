/*
 * Shows stock option series for a chosen underlying commodity as a month tab bar above a call/put
 * strike form. The constructor binds a watchlist controller to this fragment, and lazyData asks it
 * whether the options document is signed. The controller's answer comes back through
 * setStockOptionsDocSigned, which starts the chain: load months for the selected commodity, sort
 * them and pick the month nearest today, then load that month's strike prices into the form and
 * start streaming. Picking another commodity in the popup, another month tab, or reload on the
 * state view re-enters this chain at the months or strikes step. The selected commodity value,
 * month value, signed flag and last months result are fields shared across these callbacks.
 */
package ttl.android.winvest.ui.market;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommodityTypeSelectedPopup;
import ttl.android.winvest.ui.market.fnoTFormViewControl.AbsOptionsDetailViewControl;
import ttl.android.winvest.ui.market.fnoTFormViewControl.StockOptionsDetailFormViewControl;

public class MarketStockOptionsFragment extends BaseLazyInitFragment implements MarketWatchlistView
{

    private ttlLinearLayout commodityLayout;

    private ttlTextView commodityTypeView;

    private ttlRadioGroup optionTypeGroup;

    private ttlTextView contractValueView;

    private ttlSimpleNavTabViewControl monthNavTab;

    private ttlStateView stateView;

    private AbsOptionsDetailViewControl optionsFormView;

    private ttlTextView txtCallLabel;

    private ttlTextView txtPutLabel;

    private ttlTextView tipsView;

    /**
     * Raw list that holds only CommodityInfo entries; it is filled in initData and handed to the
     * selector popup, which reads and marks the current selection.
     */
    private List commodityList; // commodity info, such as HSI,HHI,7222 etc.

    /**
     * Value string of the selected commodity; the label shown is cut from the text after its last
     * "|", and an empty value makes loadOptionMonths show the empty view without a request.
     */
    private String selectedValues;

    /**
     * Month value of the selected tab; null until a month is chosen, and reused by reload to query
     * strikes again.
     */
    private String selectedMonthValue;

    private MarketWatchlistController watchlistController;

    // Passed through arguments
    private MarketID marketId;

    private String seriesId;

    private SymbolType symbolType;

    private String underlying = "";

    /**
     * Set only from the months response; tells the reload handler whether to repeat the months
     * query or only the strikes query.
     */
    private boolean monthsLoadFailed = false;
    
    /**
     * Starts true and is replaced by the controller's answer; it is passed with every
     * setOptionData call so the form can show data by signed state.
     */
    private boolean optionsDocSigned = true;

    /**
     * The controller receives this fragment as its view, so its results come back through the
     * MarketWatchlistView callbacks below.
     */
    public MarketStockOptionsFragment()
    {
        watchlistController = new MarketWatchlistController(this);
    }

    @Override
    public int layout()
    {
        return R.layout.wv_fragment_market_stock_options;
    }

    /**
     * Of the controller callbacks, this fragment acts only on setStockOptionsDocSigned; the
     * watchlist, index, quote and group callbacks are empty.
     */
    @Override
    public void setWatchlist(MarketWatchlistType a_watchListType,
        List<MdsWatchListQuoteInfoResp> a_watchListData)
    {
    //do nothing
    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> indexs)
    {
    //do nothing
    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory a_accountCategory, boolean isDocumentSigned)
    {
        // The flag is stored before the load because loadOptionMonths and loadStrikePrices pass it
        // to the form.
        this.optionsDocSigned = isDocumentSigned;
        // Each answer reloads the months from the start, so the first load waits for the signed
        // state.
        loadOptionMonths();
    }

    @Override
    protected void lazyData()
    {
        // The answer arrives asynchronously through setStockOptionsDocSigned, which then starts
        // the months load.
        watchlistController.queryStockOptionsDocSigned(AccountCategory.SecuritiesOptions);
        
        this.getBottomMessage(tipsView, MessageNo.MsgOOPNOTE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAfterDismiss(DialogType command, Object obj)
    {
        super.onAfterDismiss(command, obj);
        // Only a CommodityInfo chosen in the commodity selector is handled; other dialogs and a
        // null result leave the selection unchanged.
        if (command == DialogType.TYPE_SELECTOR_DIALOG && obj != null && obj instanceof CommodityInfo)
        {
            CommodityInfo commodityInfo = (CommodityInfo) obj;
            selectedValues = commodityInfo.getValues();
            commodityTypeView.setText(parseCommodityLabel(Utils.trim(selectedValues)));
            loadOptionMonths();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (optionsFormView != null)
        {
            // Stops the quote stream that loadStrikePrices starts once strike data is shown.
            optionsFormView.stopStreaming();
        }
    }

    /**
     * return up to three characters following the last "|" of the text
     */
    private String parseCommodityLabel(String text)
    {
        // Null or empty text gives an empty label.
        if (Utils.isNullOrEmpty(text))
        {
            return "";
        }
        // Example: "A|B|HSIX" has its last "|" at 3, so start is 4 and end is 8; 4 + 3 < 8, so
        // "HSI" is returned. "A|HS" gives start 2, end 4, and returns "HS"; a trailing "|" returns
        // an empty string.
        int index = text.lastIndexOf("|");
        if (index != -1)
        {
            int endIndex = text.length();
            int startIndex = index + 1;
            if (startIndex + 3 < endIndex)
            {
                return text.substring(startIndex, startIndex + 3);
            }
            else
            {
                return text.substring(startIndex, endIndex);
            }
        }
        else
        {
            // Text without any "|" gives an empty label.
            return "";
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void findViewById()
    {
        super.findViewById();
        commodityLayout = (ttlLinearLayout) findViewById(R.id.layoutCommodity);
        commodityTypeView = (ttlTextView) findViewById(R.id.txtCommodityType);
        optionTypeGroup = (ttlRadioGroup) findViewById(R.id.rgpOptionType);
        contractValueView = (ttlTextView) findViewById(R.id.txtContractValue);
        monthNavTab = (ttlSimpleNavTabViewControl) findViewById(R.id.navTabControl);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        optionsFormView = (StockOptionsDetailFormViewControl) findViewById(R.id.optionsFormView);
        tipsView = (ttlTextView) findViewById(R.id.txtTips);
        // applyTheme reads monthNavTab, commodityTypeView, contractValueView and tipsView, so it
        // must run after they are looked up here.
        applyTheme();

        monthNavTab.setCanScroll(true);
        monthNavTab.setItemViewPadding(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 3), Utils.dip2px(mContext, 5), Utils.dip2px(
            mContext, 3));
        monthNavTab.setTypefaceStyle("Medium");
        // The form is given the hosting activity, so this fragment must be attached to a
        // BaseNewActivity.
        optionsFormView.setBaseActivity((BaseNewActivity) mActivity);
        // 579: all option types, 580: call, 581: put
        optionsFormView.setOptionsType(579);
    }

    @Override
    public void initData()
    {
        super.initData();
        // The list is created before the argument checks so that later add and size calls work
        // even when no commodity is found.
        commodityList = new ArrayList();
        if (mvArgumentValue != null)
        {
            // Each argument is taken only when it has the expected type; otherwise the field keeps
            // its default (null, or "" for underlying).
            if ((mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID))
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
            if ((mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String))
                seriesId = (String) mvArgumentValue.getArgumentValue2();
            if ((mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType))
                symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
            if ((mvArgumentValue.getArgumentValue5() != null && mvArgumentValue.getArgumentValue5() instanceof String))
                underlying = (String) mvArgumentValue.getArgumentValue5();
        }
        // Without a symbol type, every stock option commodity for the series is offered and the
        // selector is visible; with one, the selector is hidden and only the series' own commodity
        // is used.
        if (symbolType == null)
        {
            commodityTypeView.setVisibility(View.VISIBLE);
            List<CommodityInfo> list = RuntimeData.getInstance().getStockOptions(seriesId);
            if (list != null)
            {
                commodityList.clear();
                commodityList.addAll(list);
            }

        }
        else
        {
            commodityTypeView.setVisibility(View.GONE);
            CommodityInfo commodityInfo = RuntimeData.getInstance().getCommodityInfoBySeriesID(seriesId);
            if (commodityInfo != null)
            {
                commodityList.clear();
                commodityList.add(commodityInfo);
            }
        }

        // The first commodity is preselected, and the down arrow shows that the label opens a
        // selector.
        if (commodityList.size() > 0)
        {
            selectedValues = ((CommodityInfo) commodityList.get(0)).getValues();
            commodityTypeView.setText(parseCommodityLabel(Utils.trim(selectedValues)));
            commodityTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(
                "icon_downarr"), null);
        }
        else
        {
            // With no commodity the form is hidden and the empty view shown; selectedValues stays
            // null, so later months loads end at the empty view too.
            optionsFormView.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            stateView.showEmptyView();
        }
        // Underlying is passed even when no commodity was found; it is never null here because the
        // field defaults to "".
        optionsFormView.setUnderlying(underlying);
    }

    @Override
    public void setListener()
    {
        super.setListener();
        commodityTypeView.setOnClickListener(this);
        // Changing the radio choice only refilters the form by option type; it does not query
        // again.
        optionTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (checkedId == R.id.rbnOptionAllType)
                {
                    optionsFormView.setOptionsType(579);
                }
                else if (checkedId == R.id.rbnOptionCall)
                {
                    optionsFormView.setOptionsType(580);
                }
                else if (checkedId == R.id.rbnOptionPut)
                {
                    optionsFormView.setOptionsType(581);
                }
            }
        });
        monthNavTab.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener()
        {
            // A tab click stores the month and loads its strikes; the month list itself is not
            // reloaded.
            public void selectMonth(CommodityMonthInfo item, int clickPos)
            {
                selectedMonthValue = item.getMonthValue();
                loadStrikePrices(selectedMonthValue);
            }

            @Override
            public void onSelectedNav(Object item, int clickPos)
            {
                selectMonth((CommodityMonthInfo) item, clickPos);
            }
        });
        // Returning true marks every touch on the form view as consumed, so the view's own
        // onTouchEvent handling does not run for it.
        optionsFormView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener()
        {
            @Override
            public void onReLoad()
            {
                // After a failed months query the whole chain is repeated; otherwise only the
                // strikes for the stored month are queried again.
                if (monthsLoadFailed)
                {
                    loadOptionMonths();
                }
                else
                {
                    loadStrikePrices(selectedMonthValue);
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v)
    {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtCommodityType)
        {
            // The popup gets the commodity list and current value, and this fragment as dismiss
            // listener, so a choice comes back through onAfterDismiss.
            CommodityTypeSelectedPopup pop = new CommodityTypeSelectedPopup(mContext);
            pop.setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pop.setDismissListener(this);
            pop.setItems(commodityList, selectedValues);
            // Shown below the commodity row, shifted horizontally to the x position of the
            // commodity label.
            pop.showAsDropDown(commodityLayout, ViewUtils.getViewLocation(commodityTypeView)[0], 0, Gravity.START);
        }
    }

    /**
     * return the index of currently month item
     * 
     * @param datas
     * @return int index
     */
    private int findCurrentMonthIndex(List datas)
    {
        // Returns -1 for a null or empty list.
        if (Utils.isNullOrEmpty(datas))
        {
            return -1;
        }
        int dataSize = datas.size();

        // Today becomes a yyyyMMdd string, and each month name has its dashes removed, so months
        // are compared as plain strings.
        String currDate = Utils.trim(DateUtility.getCurrentDate("yyyy-MM-dd")).replaceAll("-", "");
        // first round at mid
        int mid = (int) Math.ceil(dataSize / 2.0f);
        int maxInt = dataSize - 1;
        if (mid > maxInt)
        {
            return maxInt;
        }
        CommodityMonthInfo midDateObj = (CommodityMonthInfo) datas.get(mid);
        String midDate = "";
        // A null month at mid leaves midDate empty, which sorts before any date, so the search
        // goes forward.
        if (!Utils.isNullOrEmpty(midDateObj))
        {
            midDate = Utils.trim(midDateObj.getMonthName()).replaceAll("-", "");

        }
        // -- if date is equal current date,this index is current index
        if (currDate.compareTo(midDate) == 0)
        {
            return mid;
        }
        // in first part
        else if (currDate.compareTo(midDate) < 0)
        {
            // Walks back from mid towards 0 and returns the first index whose month is not later
            // than today; if none is found, index 0 is returned. Null entries are skipped.
            while (mid >= 0)
            {
                CommodityMonthInfo nextDateObj = (CommodityMonthInfo) datas.get(mid);
                String nextDate = "";
                if (!Utils.isNullOrEmpty(nextDateObj))
                {
                    nextDate = Utils.trim(nextDateObj.getMonthName()).replaceAll("-", "");
                    // stop at the first month not later than the current date
                    if (currDate.compareTo(nextDate) >= 0)
                    {
                        return mid;
                    }
                }
                mid--;
            }
            return 0;
        }
        // in second part
        else
        {
            // Walks forward from mid, stopping before the last index, and returns the first month
            // not earlier than today; if none is found, maxInt is returned. With 2 months, mid and
            // maxInt are both 1, so the loop does not run and 1 is returned.
            while (mid < maxInt)
            {
                CommodityMonthInfo nextDateObj = (CommodityMonthInfo) datas.get(mid);
                String nextDate = "";
                if (!Utils.isNullOrEmpty(nextDateObj))
                {
                    nextDate = Utils.trim(nextDateObj.getMonthName()).replaceAll("-", "");
                    // stop at the first month not earlier than the current date
                    if (currDate.compareTo(nextDate) <= 0)
                    {
                        return mid;
                    }
                }
                mid++;
            }
            return maxInt;
        }
    }

    private void applyTheme()
    {
        // Tab items get no background; their font switches between the sub color and the main
        // color according to the item's state.
        monthNavTab.setItemBackground(null, null);
        monthNavTab.setItemFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager
            .getInstance().getColorByRscId("sys_font_color"));

        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        commodityTypeView.setTextColorRscID("sys_font_color");
        commodityTypeView.setBackgroundColorRscID("sys_bg_color");

        // One color state list is shared by the three option type buttons, so they change color
        // together with their checked state.
        ColorStateList colorStateList = BtnClickStateChange.setRadioButtonColorsStateLists(SkinEngineManager.getInstance().getColorByRscId(
            "sys_font_sub_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlRadioButton rdbAll = (ttlRadioButton) findViewById(R.id.rbnOptionAllType);
        rdbAll.setTextColor(colorStateList);
        ttlRadioButton rdbCall = (ttlRadioButton) findViewById(R.id.rbnOptionCall);
        rdbCall.setTextColor(colorStateList);
        ttlRadioButton rdbPut = (ttlRadioButton) findViewById(R.id.rbnOptionPut);
        rdbPut.setTextColor(colorStateList);

        txtCallLabel = (ttlTextView) findViewById(R.id.txtCallLabel);
        // Call and put labels use the side colors from preferences: BUY colors for calls and SELL
        // colors for puts.
        txtCallLabel.setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.BUY));
        txtCallLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY));

        txtPutLabel = (ttlTextView) findViewById(R.id.txtPutLabel);
        txtPutLabel.setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.SELL));
        txtPutLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");

        ttlLinearLayout layoutContractValue = (ttlLinearLayout) findViewById(R.id.layoutContractValue);
        layoutContractValue.setBackgroundColorRscID("sys_bg_color");

        contractValueView.setBackgroundColorRscID("sys_section_bg_color");
        contractValueView.setTextColorRscID("sys_font_sub_color");
        tipsView.setTextColorRscID("sys_font_sub_color");

        // The theme and language changes are applied to the whole root layout after each view is
        // set.
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * load option months of the selected commodity
     */
    private void loadOptionMonths()
    {

        // The form is hidden and cleared, and the nav tabs reset, before the request, so no data
        // from the previous commodity or month stays visible while loading.
        optionsFormView.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        stateView.showSimpleTextTipsView(getLabelString("pull_to_refresh_refreshing_label"));

        monthNavTab.reset();
        optionsFormView.setOptionData(new ArrayList(), optionsDocSigned);
        if (Utils.isNullOrEmpty(selectedValues))
        {
            stateView.showEmptyView();
            return;
        }

        showLoadingDialog();
        // The month list is looked up by the selected commodity value; the response is handled on
        // the callback.
        RuntimeData.getInstance().getStockOptionMonths(selectedValues, new RequestCallback()
        {
            @Override
            protected void onSuccess(UIModelBase base)
            {
                SeriesSearchResp resp = (SeriesSearchResp) base;
                boolean isSuccess = WinvestServicesValidatorManager.isSuccessStatus(resp);
                // Recorded on every response so the reload handler knows which step failed.
                monthsLoadFailed = !isSuccess;
                if (isSuccess)
                {
                    List monthList = resp.getMonthList();
                    if (!Utils.isNullOrEmpty(monthList))
                    {
                        // Sorted by the elements' natural ordering before the current month is
                        // chosen, because findCurrentMonthIndex expects ascending months.
                        Collections.sort(monthList);

                        // The list is not empty here, so the index is at least 0 and is valid for
                        // the get call below.
                        int currentTabIndex = findCurrentMonthIndex(monthList);
                        monthNavTab.setNavList(monthList, currentTabIndex, new ttlSimpleNavTabViewControl.IOnBindItemViewData()
                        {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void onBind(ttlTextView itemView, Object data)
                            {
                                bindMonthItem(itemView, (CommodityMonthInfo) data);
                            }

                            public void bindMonthItem(ttlTextView itemView, CommodityMonthInfo monthInfo)
                            {
                                itemView.setText(Utils.trim(monthInfo.getMonthName()));
                            }
                        });
                        // The chosen tab's month value is stored and its strikes are loaded at
                        // once, as a tab click would.
                        selectedMonthValue = ((CommodityMonthInfo) monthList.get(currentTabIndex)).getMonthValue();
                        loadStrikePrices(selectedMonthValue);
                    }
                    else
                    {
                        stateView.showEmptyView();
                    }
                }
                else
                {
                    stateView.showErrorView(resp);
                }
                // The loading dialog is closed on each response path handled here.
                hideDialog();
            }
        });
    }

    /**
     * load strike prices by selected commodity and month
     * 
     * @param rnd selected month value
     */
    private void loadStrikePrices(String rnd)
    {
        // A null month, for example reload before any month was chosen, returns at once without
        // showing the loading state.
        if (rnd == null)
        {
            return;
        }
        showLoadingDialog();
        optionsFormView.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        stateView.showSimpleTextTipsView(getLabelString("pull_to_refresh_refreshing_label"));
        // Old strike data is cleared before the request so the previous month is not shown while
        // loading.
        optionsFormView.setOptionData(new ArrayList(), optionsDocSigned);
        RuntimeData.getInstance().getStockOptionStrikeByMonth(rnd, new RequestCallback()
        {
            @Override
            protected void onSuccess(UIModelBase base)
            {
                SeriesSearchResp resp = (SeriesSearchResp) base;
                boolean isSuccess = WinvestServicesValidatorManager.isSuccessStatus(resp);
                if (isSuccess)
                {
                    @SuppressWarnings("unchecked")
                    List<SeriesInfo> datas = resp.getStrikePriceList();
                    // The form is shown and streaming starts only when strike data is present;
                    // empty and failed responses leave the state view visible.
                    if (!Utils.isNullOrEmpty(datas))
                    {
                        optionsFormView.setVisibility(View.VISIBLE);
                        stateView.setVisibility(View.GONE);
                        optionsFormView.setOptionData(datas,optionsDocSigned);
                        optionsFormView.startStreaming();
                    }
                    else
                    {
                        stateView.showEmptyView();
                    }
                }
                else
                {
                    stateView.showErrorView(resp);
                }
                // The loading dialog is closed on each response path handled here.
                hideDialog();
            }
        });
    }

    /**
     * Quote, market status, submit, price alert and ranking callbacks are not used by this screen
     * and are empty.
     */
    @Override
    public void setQuoteInfo(MdsQuoteResp resp)
    {
    //do nothing
    }

    @Override
    public void updateWatchlist()
    {
    //do nothing
    }

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp info)
    {
    //do nothing
    }

    @Override
    public void deleteCustomGroup(boolean success)
    {
    //do nothing
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo)
    {
    //do nothing
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list)
    {
    //do nothing
    }

    @Override
    public void beforeSubmit()
    {
    //do nothing
    }

    @Override
    public void afterSubmit(UIModelBase resp)
    {
    //do nothing
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlerts)
    {
    //do nothing
    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String marketCode, boolean hasSuspendedShowed)
    {
    //do nothing
    }

    @Override
    public void setRandoms(TopRankType rankType, List<MarketRandomStockInfo> marketRandomStockList)
    {
    //do nothing
    }

}
