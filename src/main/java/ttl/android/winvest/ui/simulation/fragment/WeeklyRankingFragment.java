/*
 * Shows a paged ranking list for one competition, requesting the "last_month" period for the
 * logged-in user. The refresh view's listeners send page requests through the enquiry controller.
 * Rows come back in setTopRankingViewList and failures in afterSubmit, and these callbacks share
 * page, firstRowId and the adapter. findViewById must run before initData, and initData before
 * setListener, because each uses the view or adapter set up by the one before.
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
public class WeeklyRankingFragment extends BaseLazyInitFragment implements TopRankingViewList {

    /**
     * Resolved in findViewById and null before then, which is why lazyData checks it.
     */
    private CustomRefreshView refreshView;

    /**
     * 1-based page of the last request. Load-more raises it before sending, a failed load-more
     * lowers it, and it is set to 1 when refresh rows arrive.
     */
    private int page = 1;

    /**
     * Set only when the launch argument is a CompetitionRelatedResp; while it is null, no request
     * is sent.
     */
    private CompetitionRelatedResp competition;

    private TopRankingAdapter adapter;
    private TopRankingListEnquiryController enquiryController = new TopRankingListEnquiryController(this);

    /**
     * ID of the first row of the last non-empty refresh, used to flag the user's own rows; it is
     * null before that, so nothing is flagged.
     */
    private String firstRowId;

    /**
     * Sets the header and divider colours by resource name, then asks the root layout to reapply
     * theme and language once the views are resolved.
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
     * ignoring case.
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
        // raised page; e.g. a failed page 3 request drops page back to 2.
        boolean wasRefreshing = refreshView.isRefreshing();
        refreshView.complete();

        if (!WinvestServicesValidatorManager.isSuccessStatus(dataModel)) {
            if (!wasRefreshing) {
                page -= 1; // handle correct page in case of load more error
            }
            // With no rows loaded, the error view takes the list's place; otherwise onError keeps
            // the loaded rows on screen.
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
        refreshView = (CustomRefreshView) findViewById(R.id.rv_weeklyRanking);
        // Load-more starts enabled; a short page turns it off and onRefresh turns it on again.
        refreshView.setLoadMoreEnable(true);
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
     * True when str holds only ASCII digits; an empty string also returns true because * allows
     * zero digits. A null str throws from Pattern.matcher.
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
        return R.layout.wv_fragment_week_ranking;
    }

    @Override
    protected void lazyData() {
        // The only call in this class that puts the view into its refreshing state; it is skipped
        // until findViewById has resolved the view.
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
                openRowDetail(position, (TopRankingRows) data, v);
            }

            public void openRowDetail(int position, TopRankingRows data, View v) {
                ActivityLaunchArgument mvActivityLaunch = new ActivityLaunchArgument();
                mvActivityLaunch.setArgumentValue(data);

                // Opens the screen with code "130009" and passes the clicked row as its launch
                // argument.
                WeeklyRankingFragment.this.startActivity("130009", mvActivityLaunch);
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (competition != null) {
                    // Raising page first makes the request ask for the next page; afterSubmit
                    // lowers it again on failure.
                    page++;
                    enquiryController.getTopRankingListEnquiry(LoginCMSManager.getInstance().getUserID(), "last_month", page, competition.getContestId());
                }
            }

            @Override
            public void onRefresh() {
                if (competition != null) {
                    // Re-enables load-more that an earlier short page turned off. It asks for page
                    // 1 and leaves page alone until the rows arrive.
                    refreshView.setLoadMoreEnable(true);
                    enquiryController.getTopRankingListEnquiry(LoginCMSManager.getInstance().getUserID(), "last_month", 1, competition.getContestId());
                }
            }
        });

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
                // 1 to size-1 go to the adapter, e.g. a 20-row refresh shows 19.
                firstRowId = list.get(0).getId();

                int size = list.size();
                if(size>=1){
                    List<TopRankingRows> listItem = list.subList(1, size);
                    markSelfRank(firstRowId, listItem);
                    adapter.updateData(listItem);
                }
            }
        }
        else {

            if (!Utils.isNullOrEmpty(list)) {
                // Load-more pages are shown whole and flagged against the ID kept from the last
                // refresh.
                markSelfRank(firstRowId, list);
                adapter.appendData(list);
            }

        }
        // Paging ends when this page is empty or under 20 rows, e.g. a
        // third page of 12 rows.
        if (Utils.isNullOrEmpty(list) || list.size() < 20) {
            // The count includes the row a refresh hides, so a 20-row refresh shows 19 rows and
            // still leaves load-more on.
            refreshView.setLoadMoreEnable(false);
            refreshView.onNoMore();
        }
    }


}
