/*
 * Shows the fund market page: a row of navigation entries, a horizontal list of highlighted funds,
 * a vertical list of hot funds and a top-ranking list, all coloured through SkinEngineManager
 * resource keys. The constructor pairs the fragment with a MarketFundController that reports back
 * through the MarketFundView setters, which fill the adapters, and through afterSubmit, which ends
 * the refresh spinner and routes failures. Views are looked up in findViewById, adapters are
 * created in initData, and listeners are attached in setListener. setListener dereferences those
 * adapters, so initData must run before it. Both lazyData and putUploadData fetch data through
 * requestFundLists.
 */
package ttl.android.winvest.ui.market;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFundController;
import ttl.android.winvest.controller.view.market.MarketFundView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fund.QueryFundHoseInfo;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalInfo;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalListResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketFundsHotAdapter;
import ttl.android.winvest.ui.market.adapter.MarketFundsQualityAdapter;
import ttl.android.winvest.ui.market.adapter.MarketFundsTop3Adapter;

public class MarketFundsFragment extends BaseLazyInitFragment implements MarketFundView {
    private ttlRecyclerView rlvFundQualityList;
    private ttlRecyclerView rlvHotFundsList;
    private ttlRecyclerView rlvTopRankingList;

    private ttlTextView txtFundSearch;
    private ttlTextView txtFundRanking;
    private ttlTextView txtFundHouse;
    private ttlTextView txtFundQualityLabel;
    private ttlTextView txtHotFundsLabel;
    private ttlRadioGroup rgpRate;
    private MarketFundsQualityAdapter marketFundsQualityAdapter;
    private MarketFundsHotAdapter marketFundsHotAdapter;
    private MarketFundsTop3Adapter marketFundsTop3Adapter;
    private ttlTextView txtMore;
    private MarketFundController marketFundController;

    public MarketFundsFragment() {
        super();
        mvRootLayoutID = R.id.swipeRefresh;
        marketFundController = new MarketFundController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_funds;
    }

    @Override
    public void beforeSubmit() {

    }

    /**
     * Each controller response ends the swipe-refresh spinner first, whether it succeeded or not.
     * Only a failed QueryFundsConditionalListResp is routed, and its tag type picks the target:
     * "hot" goes to the hot adapter and "highlighted" to the highlighted one. Any other tag, or a
     * response of another type, leaves every list unchanged. The null checks cover a reply that
     * arrives before initData has built the adapters.
     */
    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        finishSwipeRefresh();
        // Example: a failed response tagged "hot" puts marketFundsHotAdapter into its error view.
        // The reload listener from setListener can then request the hot list again.
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase) && uiModelBase instanceof QueryFundsConditionalListResp) {
            String typeCode = ((QueryFundsConditionalListResp) uiModelBase).getTagType();
            if ("hot".equals(typeCode)
                    && marketFundsHotAdapter != null) {
                marketFundsHotAdapter.setErrorView(uiModelBase);
            } else if ("highlighted".equals(typeCode)
                    && marketFundsQualityAdapter != null) {
                marketFundsQualityAdapter.setErrorView(uiModelBase);
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        txtFundSearch = (ttlTextView) findViewById(R.id.txtFundSearch);
        txtFundRanking = (ttlTextView) findViewById(R.id.txtFundRanking);
        txtFundHouse = (ttlTextView) findViewById(R.id.txtFundHouse);
        rlvFundQualityList = (ttlRecyclerView) findViewById(R.id.rlvFundQualityList);
        // Highlighted funds scroll sideways, while the hot and top-ranking lists use a plain
        // vertical LinearLayoutManager.
        rlvFundQualityList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlvHotFundsList = (ttlRecyclerView) findViewById(R.id.rlvHotFundsList);
        rlvHotFundsList.setLayoutManager(new LinearLayoutManager(mContext));
        rgpRate = (ttlRadioGroup) findViewById(R.id.rgpRate);
        rlvTopRankingList = (ttlRecyclerView) findViewById(R.id.rlvTopRankingList);
        rlvTopRankingList.setLayoutManager(new LinearLayoutManager(mContext));
        txtMore = (ttlTextView) findViewById(R.id.txtMore);
        // applyThemeColors reads txtFundSearch, txtFundRanking, txtFundHouse and txtMore, so it
        // must stay after all four lookups. It also assigns the two label fields that
        // onRefreshSettings uses later.
        applyThemeColors();
        initSwipeRefreshLayout();

        // Each navigation entry is hidden unless its function code is enabled, and onClickEvent
        // launches that same code, so the visible entries match the screens they open.
        txtFundSearch.setVisibility(mvAppInstance.isFunctionEnable("400048") ? View.VISIBLE : View.GONE);
        txtFundRanking.setVisibility(mvAppInstance.isFunctionEnable("400047") ? View.VISIBLE : View.GONE);
        txtFundHouse.setVisibility(mvAppInstance.isFunctionEnable("400049") ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds section backgrounds, font colours and icons to named skin resource keys rather than
     * fixed values. txtFundQualityLabel and txtHotFundsLabel are assigned only here.
     */
    private void applyThemeColors() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");

        ttlLinearLayout layoutFundsNav = (ttlLinearLayout) findViewById(R.id.layoutFundsNav);
        layoutFundsNav.setBackgroundColorRscID("sys_section_bg_color");
        txtFundSearch.setTextColorRscID("sys_font_color");
        txtFundSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("market_icon_fund_search"), null, null);
        txtFundRanking.setTextColorRscID("sys_font_color");
        txtFundRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("market_icon_fund_ranking"), null, null);
        txtFundHouse.setTextColorRscID("sys_font_color");
        txtFundHouse.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("market_icon_fund_house"), null, null);

        ttlLinearLayout layoutFundQuality = (ttlLinearLayout) findViewById(R.id.layoutFundQuality);
        layoutFundQuality.setBackgroundColorRscID("sys_section_bg_color");
        txtFundQualityLabel = (ttlTextView) findViewById(R.id.txtFundQualityLabel);
        txtFundQualityLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("hightlightfund"), null, null, null);
        txtFundQualityLabel.setTextColorRscID("sys_font_color");

        ttlLinearLayout layoutHotFunds = (ttlLinearLayout) findViewById(R.id.layoutHotFunds);
        layoutHotFunds.setBackgroundColorRscID("sys_section_bg_color");
        txtHotFundsLabel = (ttlTextView) findViewById(R.id.txtHotFundsLabel);
        txtHotFundsLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("topandhot"), null, null, null);
        txtHotFundsLabel.setTextColorRscID("sys_font_color");

        ttlLinearLayout layoutTopRanking = (ttlLinearLayout) findViewById(R.id.layoutTopRanking);
        layoutTopRanking.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtTopRankingLabel = (ttlTextView) findViewById(R.id.txtTopRankingLabel);
        txtTopRankingLabel.setTextColorRscID("sys_font_color");

        // One ColorStateList, built from the sub and thin font colours, is shared by the three
        // period radio buttons, so all three follow the same state colours.
        ColorStateList colorStateList = BtnClickStateChange.setRadioButtonColorsStateLists(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"));
        ((ttlRadioButton) findViewById(R.id.rbnM1)).setTextColor(colorStateList);
        ((ttlRadioButton) findViewById(R.id.rbnM3)).setTextColor(colorStateList);
        ((ttlRadioButton) findViewById(R.id.rbnM6)).setTextColor(colorStateList);
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        txtMore.setTextColorRscID("sys_font_sub_color");

        // Language and theme are applied to the root layout last, after the resource keys above
        // have been set on its children.
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        // Status views are turned on for all three adapters, because the fragment switches them
        // between loading, error and empty states rather than leaving a blank list.
        marketFundsQualityAdapter = new MarketFundsQualityAdapter(mActivity);
        marketFundsQualityAdapter.setShowStatusView(true);
        rlvFundQualityList.setAdapter(marketFundsQualityAdapter);
        marketFundsHotAdapter = new MarketFundsHotAdapter(mActivity);
        marketFundsHotAdapter.setShowStatusView(true);
        rlvHotFundsList.setAdapter(marketFundsHotAdapter);
        marketFundsTop3Adapter = new MarketFundsTop3Adapter(mActivity);
        marketFundsTop3Adapter.setShowStatusView(true);
        rlvTopRankingList.setAdapter(marketFundsTop3Adapter);
        // The top-ranking list starts in its empty state, because requestFundLists asks only for
        // the highlighted and hot lists.
        marketFundsTop3Adapter.setEmptyView();
    }

    @Override
    public void putUploadData() {
        // This hook and lazyData both call requestFundLists, so the two lists are fetched the same
        // way whichever path starts loading.
        super.putUploadData();
        requestFundLists();
    }

    @Override
    protected void lazyData() {
        requestFundLists();
    }

    private void requestFundLists() {
        // The spinner starts once for two requests. afterSubmit stops it on the first response it
        // handles, so it may end before the second list arrives.
        startSwipeRefresh();
        marketFundController.getFundHighlightedList();
        marketFundController.getFundHotList();
    }

    @Override
    public void setListener() {
        super.setListener();
        txtFundSearch.setOnClickListener(this);
        txtFundRanking.setOnClickListener(this);
        txtFundHouse.setOnClickListener(this);
        txtMore.setOnClickListener(this);

        rgpRate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup checkedGroup, final int checkedId) {
            }
        });
        marketFundsQualityAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Reload shows the loading view before requesting, so the error view set by
                // afterSubmit is replaced while the highlighted list is fetched again.
                marketFundsQualityAdapter.setLoadingView();
                marketFundController.getFundHighlightedList();
            }
        });
        marketFundsQualityAdapter.setItemClickCallback(new ItemClickCallback<QueryFundsConditionalInfo>() {
            @Override
            public void onItemClick(int pos, QueryFundsConditionalInfo result, View view) {
                openDetail(pos, result, view);
            }

            private void openDetail(int pos, QueryFundsConditionalInfo result, View view) {
                // A null item is ignored; otherwise the quote detail page opens under
                // MarketID.FUND with the fund's ID. The cast requires the host activity to be a
                // BaseNewActivity, or it throws ClassCastException.
                if (result != null) {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(),
                            MarketID.FUND, result.getID());
                }
            }
        });
        marketFundsHotAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Same reload order as the highlighted list: loading view first, then the hot list
                // request.
                marketFundsHotAdapter.setLoadingView();
                marketFundController.getFundHotList();
            }
        });
        marketFundsHotAdapter.setItemClickCallback(new ItemClickCallback<QueryFundsConditionalInfo>() {
            @Override
            public void onItemClick(int pos, QueryFundsConditionalInfo result, View view) {
                openDetail(pos, result, view);
            }

            private void openDetail(int pos, QueryFundsConditionalInfo result, View view) {
                // Hot funds open their detail page exactly as highlighted funds do.
                if (result != null) {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(),
                            MarketID.FUND, result.getID());
                }
            }
        });
        marketFundsTop3Adapter.setItemClickCallback(new ItemClickCallback<InstrumentMasterInfoResp>() {
            @Override
            public void onItemClick(int pos, InstrumentMasterInfoResp result, View view) {
                openDetail(pos, result, view);
            }

            private void openDetail(int pos, InstrumentMasterInfoResp result, View view) {
                // Top-ranking items carry their own market, so the detail page opens with the
                // instrument's market and instrument ID rather than MarketID.FUND.
                if (result != null) {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(),
                            result.getMarketID(), result.getInstrumentID());
                }
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        // The base handler runs first for every click. The ranking entry and the More link lead to
        // the same screen code.
        super.onClickEvent(view);
        if (view.getId() == R.id.txtFundSearch) {
            startActivity("400048", new ActivityLaunchArgument());
        } else if (view.getId() == R.id.txtFundRanking || view.getId() == R.id.txtMore) {
            startActivity("400047", new ActivityLaunchArgument());
        } else if (view.getId() == R.id.txtFundHouse) {
            startActivity("400049", new ActivityLaunchArgument());
        }
    }

    @Override
    public void setFundHighlightedList(List<QueryFundsConditionalInfo> fundsList) {
        marketFundsQualityAdapter.updateData(fundsList);
        // The count is read after updateData. An empty list gives a count of 0, which is below 1,
        // so the empty view replaces the rows.
        if (marketFundsQualityAdapter.getDataCount() < 1) {
            marketFundsQualityAdapter.setEmptyView();
        }
    }

    @Override
    public void setFundHotList(List<QueryFundsConditionalInfo> fundsList) {
        marketFundsHotAdapter.updateData(fundsList);
        // Same empty handling as the highlighted list, applied to the hot funds adapter.
        if (marketFundsHotAdapter.getDataCount() < 1) {
            marketFundsHotAdapter.setEmptyView();
        }
    }

    @Override
    public void setFundsHouse(List<QueryFundHoseInfo> list) {

    }

    @Override
    public void setMasterInstruments(List<InstrumentMasterInfoResp> list) {

    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        // Only language and theme changes are handled, and only while the fragment is attached.
        // Each adapter and view is null-checked because the message can arrive before initData or
        // findViewById have run.
        if (isAdded() && type != null && (type == MessageType.CHANGE_LANGUAGE || type == MessageType.CHANGE_THEME)) {
            changeTheme();
            if (this.marketFundsQualityAdapter != null) {
                this.marketFundsQualityAdapter.refreshStateTheme();
            }
            if (this.marketFundsHotAdapter != null) {
                this.marketFundsHotAdapter.refreshStateTheme();
            }
            if (this.marketFundsTop3Adapter != null) {
                this.marketFundsTop3Adapter.refreshStateTheme();
            }
            // Icons are Drawables fetched from the skin rather than resource keys, so they are
            // reloaded only when the theme itself changes. A language change leaves them as they
            // are.
            if (type == MessageType.CHANGE_THEME) {
                if (this.txtFundSearch != null) {
                    this.txtFundSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("market_icon_fund_search"), null, null);
                }
                if (this.txtFundRanking != null) {
                    this.txtFundRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("market_icon_fund_ranking"), null, null);
                }
                if (this.txtFundHouse != null) {
                    this.txtFundHouse.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("market_icon_fund_house"), null, null);
                }
                if (this.txtFundQualityLabel != null) {
                    this.txtFundQualityLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("hightlightfund"), null, null, null);
                }
                if (this.txtHotFundsLabel != null) {
                    this.txtHotFundsLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("topandhot"), null, null, null);
                }
            }
        }
    }
}
