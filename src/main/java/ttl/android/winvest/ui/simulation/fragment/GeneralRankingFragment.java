/*
 * Shows a paged ranking list for one competition, requesting the "all" period for the logged-in
 * user. The refresh view's listeners send page requests through the enquiry controller. Rows come
 * back in setTopRankingViewList and failures are handled in afterSubmit, and these callbacks share
 * page, firstRowId and the adapter. findViewById must run before initData, and initData before
 * setListener, because each one uses the view or adapter that the previous one sets up.
 */
package ttl.android.winvest.ui.simulation.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.TopRankingListEnquiryController;
import ttl.android.winvest.controller.view.cms.community.TopRankingViewList;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.cms.community.TopRankingRows;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.simulation.adapter.TopRankingAdapter;

@SuppressLint("ValidFragment")
public class GeneralRankingFragment extends BaseLazyInitFragment implements TopRankingViewList {

    /**
     * 1-based page of the last request. Load-more raises it before sending, and a failed load-more
     * lowers it again. A refresh resets it to 1 only once its page arrives.
     */
    private int page = 1;

    /**
     * Set only when the launch argument is a CompetitionRelatedResp; while it is null, refresh and
     * load-more send no request.
     */
    private CompetitionRelatedResp competition;

    private TopRankingAdapter adapter;
    private TopRankingListEnquiryController enquiryController = new TopRankingListEnquiryController(this);

    /**
     * ID of the first row of the last non-empty refresh; rows whose ID matches it, ignoring case,
     * are flagged as the user's own. It stays null until such a refresh, and
     * equalsIgnoreCase(null) is false, so no row is flagged before then.
     */
    private String firstRowId;

    private CustomRefreshView refreshView;

    /**
     * Sets the header and divider colours by resource name, then asks the root layout to reapply
     * theme and language. It needs the views resolved, so it runs at the end of findViewById.
     */
    private void applyTheme() {

        ttlLinearLayout llyt_root = (ttlLinearLayout) findViewById(R.id.llyt_root);
        ttlLinearLayout llyt_list_header = (ttlLinearLayout) findViewById(R.id.llyt_list_header);

        ttlTextView tv_simulation_ranking = (ttlTextView) findViewById(R.id.tv_simulation_ranking);
        ttlTextView tv_simulation_HKD = (ttlTextView) findViewById(R.id.tv_simulation_HKD);
        ttlTextView tv_simulation_profit_loss = (ttlTextView) findViewById(R.id.tv_simulation_profit_loss);
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);

        tv_simulation_ranking.setTextColorRscID("sys_list_simulation_header_font_color");
        tv_simulation_HKD.setTextColorRscID("sys_list_simulation_header_font_color");
        tv_simulation_profit_loss.setTextColorRscID("sys_list_simulation_header_font_color");

        llyt_root.setBackgroundColorRscID("sys_simulation_section_bg_color");
        llyt_list_header.setBackgroundColorRscID("sys_simulation_section_bg_color");
        divider.setBackgroundColorRscID("sys_simulation_separate_bg_color");

        llyt_root.onThemeChanged();
        llyt_root.changeLanguage();
    }

    /**
     * Sets the self-rank flag on every non-null row, true only where the row's ID equals selfId
     * ignoring case; e.g. selfId "ab" flags a row whose ID is "AB" and clears it on all others.
     */
    private void markSelfRank(String selfId, List<TopRankingRows> listRanks) {
        for (TopRankingRows rankingRow : listRanks) {
            if (rankingRow != null) {
                rankingRow.setSelfRank(rankingRow.getId().equalsIgnoreCase(selfId));
            }
        }
    }


    @Override
    public void afterSubmit(UIModelBase dataModel) {

        // Read before complete() so that only a failed load-more is undone, since a refresh never
        // raised page; e.g. a failed request for page 2 drops page back to 1.
        boolean wasRefreshing = refreshView.isRefreshing();
        refreshView.complete();

        if (!WinvestServicesValidatorManager.isSuccessStatus(dataModel)) {
            if (!wasRefreshing) {
                page -= 1; // handle correct page in case of load more error
            }
            // With no rows loaded, the error view takes the list's place; otherwise onError is
            // used and the rows already in the adapter are kept.
            if (adapter.getDataCount() < 1) {
                refreshView.setErrorView(dataModel);
            }
            else {
                refreshView.onError(dataModel);
            }
        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        refreshView = (CustomRefreshView) findViewById(R.id.rv_generalRanking);
        applyTheme();

    }

    @Override
    public void initData() {
        super.initData();

        // Any other argument leaves competition null, which makes both load listeners do nothing.
        if(mvArgumentValue.getArgumentValue() instanceof CompetitionRelatedResp){
            competition = (CompetitionRelatedResp)mvArgumentValue.getArgumentValue();
        }

        // The adapter must exist before setListener attaches the click callback to it.
        adapter = new TopRankingAdapter(mActivity);
        refreshView.setAdapter(adapter);

    }

    /**
     * True when str holds only ASCII digits; because * allows zero digits, an empty string also
     * returns true. A null str throws from Pattern.matcher.
     */
    public boolean isNumeric(String str) {

        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_general_ranking;
    }

    @Override
    protected void lazyData() {
        // refreshView is null until findViewById has run, so an early lazy load is skipped rather
        // than failing.
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object data, View v) {
                // Opens the screen with code "130009" and passes the clicked row as its launch
                // argument.
                openRowDetail(position, (TopRankingRows) data, v);
            }

            public void openRowDetail(int position, TopRankingRows data, View v) {
                ActivityLaunchArgument mvActivityLaunch = new ActivityLaunchArgument();
                mvActivityLaunch.setArgumentValue(data);

                GeneralRankingFragment.this.startActivity("130009", mvActivityLaunch);
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // page is raised before sending so the request asks for the next page, e.g. 1
                // becomes 2; afterSubmit lowers it again if the request fails.
                if (competition != null) {
                    page++;
                    enquiryController.getTopRankingListEnquiry(LoginCMSManager.getInstance().getUserID(), "all", page,
                            competition.getContestId());
                }
            }

            @Override
            public void onRefresh() {
                if (competition != null) {
                    // A refresh turns load-more back on after a short page disabled it. It always
                    // asks for page 1 and leaves page alone until the rows arrive.
                    refreshView.setLoadMoreEnable(true);
                    enquiryController.getTopRankingListEnquiry(LoginCMSManager.getInstance().getUserID(), "all", 1,
                            competition.getContestId());
                }
            }
        });
        // Puts the view into its refreshing state as soon as its listeners exist, as lazyData also
        // does.
        refreshView.setRefreshing(true);
    }

    @Override
    public void setTopRankingViewList(int pageIndex, List<TopRankingRows> list) {
        // A refresh result is told apart from a load-more result by the view's refreshing flag.
        if (refreshView.isRefreshing()) {
            page = 1;
            if (Utils.isNullOrEmpty(list)) {
                adapter.clearData();
                refreshView.setEmptyView();
            }
            else {
                // The first row of a refresh is not shown: its ID becomes firstRowId and only rows
                // 1 to size-1 go to the adapter, so a 20-row refresh shows 19 rows.
                firstRowId = list.get(0).getId();
                int size = list.size();
                if(size>=1){
                    List<TopRankingRows> listItem = list.subList(1, size);
                    markSelfRank(firstRowId,listItem);
                    adapter.updateData(listItem);
                }
            }
        }
        else {

            if (!Utils.isNullOrEmpty(list)) {
                // Load-more pages are shown whole and flagged against the ID kept from the last
                // refresh.
                markSelfRank(firstRowId,list);
                adapter.appendData(list);
            }
        }
        // Paging stops when this page is empty or under 20 rows, e.g. a second page of 7 rows.
        // onRefresh turns load-more back on.
        if (Utils.isNullOrEmpty(list) || list.size() < 20) {
            // The count includes the first row that a refresh hides, so a 20-row refresh shows 19
            // rows and still leaves load-more on.
            refreshView.setLoadMoreEnable(false);
            refreshView.onNoMore();
        }
    }
}
