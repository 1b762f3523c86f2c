/*
 * Client search screen. The user fills in up to six text criteria, chooses AND or OR to combine
 * them, and can tick an exact-match box. The trimmed values go to an OrderBookController that
 * holds this activity as its view. Results come back through the OrderBookView callback
 * setSearchClientResult, which fills a recycler list. Tapping a row opens another screen with that
 * client's ID and trading account sequence. The adapter created in initData must exist before
 * setListener runs, because setListener registers the row click callback on it.
 */
package ttl.android.winvest.ui.home;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderBookController;
import ttl.android.winvest.controller.view.order.OrderBookView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.home.adapter.SearchClientItemAdapter;

/**
 * 选择账号搜索页
 * */

public class SearchClientActivity extends BaseNewActivity implements OrderBookView {

    private ttlEditText clientNameEdit;
    private ttlEditText idNumberEdit;
    private ttlEditText subAccountEdit;
    private ttlEditText phoneOrEmailEdit;
    private ttlEditText branchIdEdit;
    private ttlEditText groupEdit;
    private ttlRadioGroup directionGroup;
    private ttlCheckBox exactMatchBox;
    private ttlTextView cleanButton;
    private ttlTextView searchButton;
    private ttlRecyclerView recyclerView;

    private SearchClientItemAdapter adapter;
    /**
     * Default combine operator sent with every search. It is replaced only by the String tag of
     * the checked radio button, which applyTheme sets to "AND" or "OR".
     */
    private String searchOperator = "AND"; // AND / OR
    /**
     * Built at field initialisation with this activity as its OrderBookView, so search results are
     * delivered back to setSearchClientResult here.
     */
    private OrderBookController orderBookController = new OrderBookController(this);

    public SearchClientActivity() {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString(getLabelString("client_search_title")));
        }

        clientNameEdit = findViewById(R.id.etClientName);
        idNumberEdit = findViewById(R.id.etIDNumber);
        subAccountEdit = findViewById(R.id.etSubAccID);
        phoneOrEmailEdit = findViewById(R.id.etPhoneOrEmail);
        branchIdEdit = findViewById(R.id.etBranchID);
        groupEdit = findViewById(R.id.etGroup);
        directionGroup = findViewById(R.id.rgpDirection);
        exactMatchBox = findViewById(R.id.cbExactNatch);

        cleanButton = findViewById(R.id.txtClean);
        searchButton = findViewById(R.id.txtSearch);

        // The list shows one search result per row, with separators in the theme's separator
        // colour.
        recyclerView = findViewById(R.id.rlvSearchClient);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(SkinEngineManager.getInstance()
                .getColorByRscId("sys_separate_bg_color"));

        // Runs after all fields are assigned, because it styles them. It also tags the radio
        // buttons that the direction listener reads.
        applyTheme();

        // All criteria start empty, so searching is blocked until updateSearchButtonState finds at
        // least one non-empty field.
        searchButton.setEnabled(false);

    }

    @Override
    public void initData() {
        // Status view support is switched on so an empty placeholder can be shown before any
        // search and whenever a search returns no rows.
        adapter = new SearchClientItemAdapter(this);
        adapter.setShowStatusView(true);
        recyclerView.setAdapter(adapter);

        adapter.setEmptyView();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_search_clientl;
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        // The loading dialog shown before a request is closed again in afterSubmit.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase modelBase) {
        super.afterSubmit(modelBase);
        hideDialog();
    }

    @Override
    public void onClickEvent(View paramView) {
        super.onClickEvent(paramView);
        // Clears the result list, then blanks every field. Each setText("") fires that field's
        // SearchTextWatcher, so once all six are empty the search button is disabled again. The
        // AND/OR choice and the exact-match box are left as they are.
        if (paramView.getId() == R.id.txtClean) {
            // 清空数据
            adapter.clearData();
            adapter.setEmptyView();

            clientNameEdit.setText("");
            idNumberEdit.setText("");
            subAccountEdit.setText("");
            phoneOrEmailEdit.setText("");
            branchIdEdit.setText("");
            groupEdit.setText("");
            return;
        }

        if (paramView.getId() == R.id.txtSearch) {
            // 开始搜索
            String clientName = Utils.trim(clientNameEdit.getText());
            String idNum = Utils.trim(idNumberEdit.getText());
            String subAccId = Utils.trim(subAccountEdit.getText());
            String phone = Utils.trim(phoneOrEmailEdit.getText());
            String branchId = Utils.trim(branchIdEdit.getText());
            String group = Utils.trim(groupEdit.getText());
            // The exact-match checkbox state is passed as the final flag of the search request.
            boolean loginFlag = exactMatchBox.isChecked();
            orderBookController.searchClient(clientName, idNum, subAccId, phone, branchId, group, searchOperator, loginFlag);

        }

    }

    @Override
    public void setListener() {
        super.setListener();

        cleanButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Each field gets its own watcher, but every watcher re-checks all six fields. Which field
        // changed does not matter.
        clientNameEdit.addTextChangedListener(new SearchTextWatcher());
        idNumberEdit.addTextChangedListener(new SearchTextWatcher());
        subAccountEdit.addTextChangedListener(new SearchTextWatcher());
        phoneOrEmailEdit.addTextChangedListener(new SearchTextWatcher());
        branchIdEdit.addTextChangedListener(new SearchTextWatcher());
        groupEdit.addTextChangedListener(new SearchTextWatcher());

        directionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The View lookup returns null when checkedId is View.NO_ID (-1), as after a
                // cleared selection. That case leaves searchOperator unchanged.
                View button = group.findViewById(checkedId);
                if (button != null && button instanceof ttlRadioButton && ((ttlRadioButton) button).isChecked()) {
                    Object tag = button.getTag();
                    // Only a String tag is used. A button without a tag keeps the previous
                    // operator, so for example the operator stays "AND" until the tagged OR button
                    // is checked.
                    if (tag != null && tag instanceof String) {
                        searchOperator = (String) tag;
                    }
                }
            }
        });

        // Needs the adapter created in initData; if setListener ran first, this call would hit a
        // null adapter.
        adapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int postion, Object data, View view) {
                // Row data is cast to SearchResultMapResp, so the adapter's items must be of that
                // type.
                openClient(postion, (SearchResultMapResp) data, view);
            }

            /**
             * 打开所选客户
             */
            public void openClient(int itemId, SearchResultMapResp data, View view) {
                // A null row does nothing. Otherwise the launch argument carries the current
                // account category code, the client ID and the trading account sequence to the
                // screen started with code "190008".
                if (data != null) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentType(mvCurrentAccCategory.getCode());
                    argument.setArgumentValue(data.getClientID());
                    argument.setArgumentValue2(data.getTradingAccSeq());
                    startActivity("190008", argument);
                }
            }

        });

    }

    /**
     * This screen only uses client search results, so the other OrderBookView callbacks do
     * nothing.
     */
    @Override
    public void getTaskStatusResult(boolean needLogout) {

    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orderInfoResps) {

    }

    @Override
    public void setApproveOrdersResult(List<OrderListResp> orderListResp) {

    }

    /**
     * 订单审批
     *
     * @param orderInfoRespList
     */
    @Override
    public void setApproveOrders(List<OrderInfoResp> orderInfoRespList, int newCount, int needcurrentApprover) {

    }

    /**
     * 搜索到的客户列表
     *
     * @param clientInfos
     */
    @Override
    public void setSearchClientResult(List<SearchResultMapResp> clientInfos) {
        // Guarded in case results arrive before initData has created the adapter. When the new
        // data leaves zero rows, for example after an empty result list, the placeholder view is
        // shown instead of a blank list.
        if (adapter != null) {
            adapter.updateData(clientInfos);
            if (adapter.getDataCount() < 1) {
                adapter.setEmptyView();
            }
        }
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> clientInfos) {

    }

    /**
     * The search button is enabled when any one trimmed criterion is non-empty. For example, all
     * fields empty except branch ID "001" gives an enabled button, and six empty fields give a
     * disabled one.
     */
    private void updateSearchButtonState() {
        String clientName = Utils.trim(clientNameEdit.getText());
        String idNum = Utils.trim(idNumberEdit.getText());
        String subAccId = Utils.trim(subAccountEdit.getText());
        String phone = Utils.trim(phoneOrEmailEdit.getText());
        String branchId = Utils.trim(branchIdEdit.getText());
        String group = Utils.trim(groupEdit.getText());
        searchButton.setEnabled(!Utils.isNullOrEmpty(clientName) || !Utils.isNullOrEmpty(idNum)
                || !Utils.isNullOrEmpty(subAccId) || !Utils.isNullOrEmpty(phone)
                || !Utils.isNullOrEmpty(branchId) || !Utils.isNullOrEmpty(group));
    }

    /**
     * An inner (non-static) class, so it can call the activity's updateSearchButtonState directly.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Called on every edit, including programmatic setText, so the button state always
            // follows the current field contents.
            updateSearchButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /***
     * 界面编辑框的背景
     *
     * @return
     */
    private Drawable createInputBackground() {
        // Builds a fresh rounded, bordered background from the section colour, 5dp and 1dp sizes
        // converted to pixels, and the separator colour. applyTheme calls this once per field, so
        // every edit box gets its own drawable instance.
        Drawable drawable = BtnClickStateChange.setStrokeRadiusBg(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                Utils.dip2px(this, 5.0F),
                Utils.dip2px(this, 1.0F),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")
        );
        return drawable;
    }

    private void applyTheme() {
        // The root layout gets the section background and is refreshed immediately. The edit
        // layout is refreshed only at the end, after all of its children are styled.
        final ttlLinearLayout rootLayout = findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();

        final ttlLinearLayout editLayout = findViewById(R.id.layoutEdit);

        ttlTextView textView = findViewById(R.id.txtClientName);
        textView.setTextColorRscID("sys_font_sub_color");
        clientNameEdit.setBackground(createInputBackground());
        clientNameEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        clientNameEdit.setTextColorRscID("sys_font_color");
        clientNameEdit.setHint(getLabelString("label_fill_in"));

        textView = findViewById(R.id.txtIDNumber);
        textView.setTextColorRscID("sys_font_sub_color");
        idNumberEdit.setBackground(createInputBackground());
        idNumberEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        idNumberEdit.setTextColorRscID("sys_font_color");
        idNumberEdit.setHint(getLabelString("label_fill_in"));

        textView = findViewById(R.id.txtSubAccID);
        textView.setTextColorRscID("sys_font_sub_color");
        subAccountEdit.setBackground(createInputBackground());
        subAccountEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        subAccountEdit.setTextColorRscID("sys_font_color");
        subAccountEdit.setHint(getLabelString("label_fill_in"));

        textView = findViewById(R.id.txtPhoneOrEmail);
        textView.setTextColorRscID("sys_font_sub_color");
        phoneOrEmailEdit.setBackground(createInputBackground());
        phoneOrEmailEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        phoneOrEmailEdit.setTextColorRscID("sys_font_color");
        phoneOrEmailEdit.setHint(getLabelString("label_fill_in"));

        textView = findViewById(R.id.txtBranchID);
        textView.setTextColorRscID("sys_font_sub_color");
        branchIdEdit.setBackground(createInputBackground());
        branchIdEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        branchIdEdit.setTextColorRscID("sys_font_color");
        branchIdEdit.setHint(getLabelString("label_fill_in"));
        // Branch ID and group show a down-arrow at the end edge of the field. Only these two
        // fields get the arrow.
        branchIdEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        textView = findViewById(R.id.txtGroup);
        textView.setTextColorRscID("sys_font_sub_color");
        groupEdit.setBackground(createInputBackground());
        groupEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        groupEdit.setTextColorRscID("sys_font_color");
        groupEdit.setHint(getLabelString("label_fill_in"));
        groupEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        cleanButton.setTextColorRscID("sys_font_sub_color");
        cleanButton.setBackgroundDrawableResID("bg_btn_back_theme");

        searchButton.setTextColorRscID("sys_comment_btn_font_color");
        searchButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        ttlRadioButton radioButton = findViewById(R.id.rbAnd);
        radioButton.setDrawableRscID("bg_search_icon_radio");
        radioButton.setTextColorRscID("sys_font_color");
        // These tags are the exact operator strings that the direction listener copies into
        // searchOperator.
        radioButton.setTag("AND");

        radioButton = findViewById(R.id.rbOr);
        radioButton.setDrawableRscID("bg_search_icon_radio");
        radioButton.setTextColorRscID("sys_font_color");
        radioButton.setTag("OR");

        exactMatchBox.setTextColorRscID("sys_font_color");
        exactMatchBox.setDrawableRscID("bg_search_icon_checkbox");;

        ttlTextView view = findViewById(R.id.divider);
        view.setBackgroundColorRscID("sys_separate_bg_color");

        // Applies language and theme to the whole edit section once all of its child colours and
        // resources are set.
        editLayout.changeLanguage();
        editLayout.onThemeChanged();

        ttlTextView txtTitle = findViewById(R.id.txtSearchResult);
        txtTitle.setTextColorRscID("sys_font_sub_color");

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        // The results title is refreshed separately because it sits outside the edit layout.
        txtTitle.changeLanguage();
        txtTitle.onThemeChanged();
    }


    /***
     * 单机屏幕隐藏键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch-down outside the focused text field's on-screen rectangle, focus is cleared
        // and the soft keyboard is hidden. Touches inside the field keep the keyboard open.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event);
    }


}
