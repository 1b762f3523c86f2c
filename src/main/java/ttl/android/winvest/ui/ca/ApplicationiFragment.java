/*
 * Presents the user's corporate actions as a sorted pull-to-refresh list using MyActioniAdapter
 * and its own layout, with each row able to open a detail screen or a PDF screen. The constructor
 * binds a CorporateActionController with this fragment as its view. findViewById sets up the
 * header and optional bottom tip, initData attaches the adapter, and setListener wires clicks and
 * refresh. A refresh calls controller.getCorporateListEnquiry. setCorporateActionEnquiry filters
 * and sorts a received list into rows, and afterSubmit handles failures.
 */
package ttl.android.winvest.ui.ca;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.ca.CorporateActionEnquiryResp;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.ca.adapter.MyActioniAdapter;

@SuppressLint("ValidFragment")
public class ApplicationiFragment extends BaseLazyInitFragment implements CorporateActionView {
    private CustomRefreshView refreshView;
    private MyActioniAdapter adapter;
    private CorporateActionController controller = null;
    private List corporateActions;

    public ApplicationiFragment() {
        super();
        controller = new CorporateActionController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_ifragment_application;
    }

    @Override
    public void findViewById() {
        refreshView = (CustomRefreshView) findViewById(R.id.applicationRecyclerView);
        // Load-more is disabled, so only pull-to-refresh reloads the rows.
        refreshView.setLoadMoreEnable(false);
        setupViews();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is made here; setListener and afterSubmit use it, so this must run before
        // them.
        adapter = new MyActioniAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    protected void lazyData() {
        // refreshView is set only by findViewById, so this call is skipped if that has not run
        // yet. It starts the refreshing state only; the enquiry is issued in onRefresh.
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }
    }

    private void setupViews() {
        ttlTextView tv_nameID = (ttlTextView) findViewById(R.id.tv_nameID);
        ttlTextView tv_eventDate = (ttlTextView) findViewById(R.id.tv_eventDate);
        ttlTextView tv_date = (ttlTextView) findViewById(R.id.tv_date);
        ttlLinearLayout layout1 = (ttlLinearLayout) findViewById(R.id.layout1);
        ttlLinearLayout layout2 = (ttlLinearLayout) findViewById(R.id.layout2);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);

        // Colours are given as resource names: one shared name for the header labels, and separate
        // names for the section background and dividers.
        tv_nameID.setTextColorRscID("sys_list_header_font_color");
        tv_eventDate.setTextColorRscID("sys_list_header_font_color");
        tv_date.setTextColorRscID("sys_list_header_font_color");
        layout1.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView tips = (ttlTextView) findViewById(R.id.txtTips);
        tips.setTextColorRscID("sys_stroke_btn_font_color");
        // The tip is filled with its message before the company setting decides whether it stays
        // visible.
        getBottomMessage(tips, MessageNo.Msg724);
        
        // The property is cast and unboxed, so it must be present and a Boolean, or this line
        // throws. A false value hides the tip with GONE, which also frees its space in the layout.
        if (!(Boolean)WinvestConfig.getInstance().getCompanyProperty("CorpActionPageBottomTipsEnable")) {
        	tips.setVisibility(View.GONE);
		}

        // Once colours are set, layout1 is told to apply the current theme and language.
        layout1.onThemeChanged();
        layout1.changeLanguage();
    }

    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp resp) {
        // 沒有處理
    }

    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp resp) {
        // 沒有處理
    }

    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp resp) {
        // 沒有處理
    }

    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> cooLoop) {
        // A null list shows the empty view at once. A list whose entries all fail the "C" check,
        // such as commands X and Y, also ends in the empty view. Commands C, X and C give two
        // rows.
        if (cooLoop != null) {
            // A new list per response means rows from a previous refresh never remain.
            corporateActions = new ArrayList<>();
            getCorporateActionList(cooLoop);
            if (corporateActions.size() > 0) {
                refreshView.showListView();
                adapter.updateData(corporateActions);
            } else {
                refreshView.setEmptyView();
            }
        } else {
            refreshView.setEmptyView();
        }
    }

    /**
     * Appends to corporateActions, which must already exist, and returns that same list. Entries
     * are kept only when their command, as trimmed text, equals "C".
     */
    public List<CorporateActionLoop> getCorporateActionList(List<CorporateActionLoop> cooLoop) {
        for (int i = 0; i < cooLoop.size(); i++) {
            if (Utils.trim(String.valueOf(cooLoop.get(i).getCommand())).equals("C")) {
                // The down-sort flag is cleared on each kept entry before the sort, so every entry
                // reaches the comparison with the flag false.
                cooLoop.get(i).setDownSort(false);
                corporateActions.add(cooLoop.get(i));
            }
        }

        if (!Utils.isNullOrEmpty(corporateActions)) {
            // The list is ordered by the natural ordering of CorporateActionLoop, replacing the
            // response order.
            Collections.sort(corporateActions);
        }
        return corporateActions;
    }

    @Override
    public void setListener() {
        super.setListener();
        // The tag passed to the callback is cast to CorporateActionLoop, so each tag it receives
        // must be the row's entry.
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object tag, View view) {
                onItemViewClick(position, (CorporateActionLoop) tag, view);
            }

            public void onItemViewClick(int position, CorporateActionLoop cal, View view) {
                // The detail view and the PDF view launch different screens, each given the
                // clicked entry. Any other view in the row does nothing.
                if (view.getId() == R.id.detail) {
                    ActivityLaunchArgument arg = new ActivityLaunchArgument();
                    arg.setArgumentValue(cal);
                    startActivity("700021", arg);
                } else if (view.getId() == R.id.txtPDF) {

                    ActivityLaunchArgument arg = new ActivityLaunchArgument();
                    arg.setArgumentValue(cal);
                    startActivity("700023", arg);
                }

            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

            @Override
            public void onRefresh() {
                controller.getCorporateListEnquiry();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // The refresh indicator is always completed. The error view is shown only when the enquiry
        // fails and the adapter is empty, so existing rows survive a failed refresh.
        refreshView.complete();
        if (!WinvestServicesValidatorManager.isSuccessStatus(model)) {
            if (model instanceof CorporateActionEnquiryResp && adapter.getDataCount() < 1) {
                refreshView.setErrorView(model);
            }
        }
    }
}
