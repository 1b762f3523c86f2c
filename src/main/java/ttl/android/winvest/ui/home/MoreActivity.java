package ttl.android.winvest.ui.home;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.view.admin.OTPView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.home.FunctionModel;
import ttl.android.winvest.model.ui.home.MoreFunctionControl;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseAdapter.ItemDragHelperCallBack;
import ttl.android.winvest.ui.baseui.imp.OnItemDragListener;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.OtpInputSecurityCodeDialog;
import ttl.android.winvest.ui.event.MainRedirectFunctionEvent;
import ttl.android.winvest.ui.home.adapter.HomeFunItemAdapter;
import ttl.android.winvest.ui.home.adapter.MoreCommentFunItemAdapter;
import ttl.android.winvest.ui.home.adapter.MoreTypeItemAdapter;

public class MoreActivity extends BaseNewActivity implements OTPView {

    private ttlImageView editImage;
    private ttlTextView resetButton;

    private ttlLinearLayout normalLayout;
    private ttlLinearLayout editLayout;
    private ttlRecyclerView homeFunRecycler;
    private GridLayoutManager allTypeLayoutManager;
    private ttlRecyclerView allTypeRecycler;
    private ttlRecyclerView homeEditRecycler;
    private GridLayoutManager homeEditLayoutManager;
    private ttlRecyclerView editTypeRecycler;
    private GridLayoutManager editTypeLayoutManager;

    /**
     * Working lists filled by refreshData from moreFunctionControl: selected functions, unselected
     * function groups and all function groups.
     */
    private List selectedFunList = new ArrayList<>();
    private List unselectedTypeList = new ArrayList<>();
    private List allFunTypeList = new ArrayList<>();
    private MoreCommentFunItemAdapter commentFunAdapter = null;
    private MoreTypeItemAdapter allTypeAdapter = null;
    private HomeFunItemAdapter homeFunAdapter;
    private MoreTypeItemAdapter editTypeAdapter = null;
    private MoreFunctionControl moreFunctionControl;

    /**
     * True while the edit layout is shown. It decides whether back closes the screen, whether the
     * minimum count is checked, and whether clicks on the edit grids do anything.
     */
    private boolean editing = false;
    private OtpInputSecurityCodeDialog otpDialog;
    private OTPController otpController = new OTPController(this);
    /**
     * Function code that waits for OTP verification between openFunction and
     * setOtpTicketVerSuccess. It is emptied after each verification result.
     */
    private String pendingFunctionCode = "";

    public MoreActivity()
    {
        super(true);
    }

    /**
     * Returns to normal mode. It puts back the header's edit label and hides the reset button, but
     * saves nothing; callers either save first or reload with refreshData.
     */
    private void resetEditMode() {
        mvHeaderControl.setRightTV(getLabelString("label_all_edit"));
        normalLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        editing = false;
    }

    /**
     * Returns true when saving must be blocked, that is, when the edit grid holds fewer functions
     * than the configured minimum, and shows a toast in that case. A minimum of zero or less turns
     * the check off. With a minimum of 4 and 3 selected, the template is formatted with 4 and true
     * is returned.
     */
    private boolean checkMinFunNum() {
        boolean result = false;
        int nowSeletedNum = homeFunAdapter.getDataCount();
        int minFunNum = moreFunctionControl.getMinSelectedFunNum();

        if (minFunNum > 0 && nowSeletedNum < minFunNum) {
            String errorMsg = getLabelString("template_min_home_functions");
            errorMsg = String.format(errorMsg, minFunNum);
            ToastUtils.showToast(errorMsg);
            result = true;
        }

        return result;
    }

    /**
     * Applies theme colors and drawables by resource name, then has the root layout refresh theme
     * and language for its children. editImage and resetButton must already be assigned, which is
     * why findViewById calls this last.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootMoreLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView homeFunLabel = (ttlTextView) findViewById(R.id.txtHomeFunLabel);
        homeFunLabel.setTextColorRscID("sys_font_color");
        ttlTextView homeEditFunLabel = (ttlTextView) findViewById(R.id.txtHomeEditFunLabel);
        homeEditFunLabel.setTextColorRscID("sys_font_color");
        editImage.setDrawableRscID("all_icon_more");
        resetButton.setTextColorRscID("sys_font_reset_light_color");
        resetButton.setBackgroundDrawableResID("bg_btn_default_theme");
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * @param functionInfo :
     * @Title: openFunction
     * @Description: 点击跳转指定Function
     * @return: void
     */
    private void openFunction(FunctionInfo functionInfo) {
        // A null function does nothing. When login is required and the user is not logged in, the
        // code goes to the login page and skips the OTP check.
        if (functionInfo != null) {
            String functionCode = functionInfo.getFunctionCode();
            // 如果需要登录
            if (functionInfo.getIsLoginrequire() && !isLogin()) {
                redirectToLoginPage(functionCode);
                return;
            }

            // The company property key is the joined string "MoreFunctionsNeedOTPFunctions". The
            // match uses String.contains, so the function code only has to appear somewhere in the
            // property text.
            String needOTPCode = (String) mvAppInstance.getCompanyProperty("MoreFunctions" + "NeedOTPFunctions");
            if (!Utils.isNullOrEmpty(needOTPCode) && needOTPCode.contains(functionCode)) {
                this.pendingFunctionCode = functionCode;
                // The redirect is deferred: the code is kept, and the flow continues in
                // setOtpTicket once the controller returns a ticket.
                otpController.createOtpTicket(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), true);
            } else {
                // Functions that need no OTP are opened at once through the redirect event.
                new MainRedirectFunctionEvent(this, functionInfo).onSubmitEvent(null);
            }
        }

    }

    /**
     * Reloads every adapter from moreFunctionControl and drops any unsaved edit-mode changes. It
     * is used on start, after a reset, and when the user confirms leaving edit mode.
     */
    private void refreshData() {
        selectedFunList.clear();
        // Null results from the control leave the lists empty instead of failing.
        List<MoreFunctionInfo> selectedFun = moreFunctionControl.deepCloneSelectFunList();
        if (selectedFun != null) {
            selectedFunList.addAll(selectedFun);
        }

        unselectedTypeList.clear();
        List<FunctionModel> unselectedFun = moreFunctionControl.deepCloneUnSelectFunTypeList();
        if (unselectedFun != null) {
            unselectedTypeList.addAll(unselectedFun);
        }

        // Replaced by the control's list rather than filled, unlike the two lists above.
        allFunTypeList = moreFunctionControl.getAllFunTypeList();

        // The normal strip and the edit grid both start from the same selected list.
        commentFunAdapter.updateData(selectedFunList);
        homeFunAdapter.updateData(selectedFunList);


        // Each group becomes a DataTree with the group as parent and its functions as children,
        // which is what MoreTypeItemAdapter renders.
        List<DataTree<FunctionModel, MoreFunctionInfo>> dataTreeList = new ArrayList<>();
        for (int i = 0; i < allFunTypeList.size(); i++) {
            DataTree dataTree = new DataTree<FunctionModel, MoreFunctionInfo>((FunctionModel) allFunTypeList.get(i), ((FunctionModel) allFunTypeList.get(i)).getMoreFunctions());
            dataTreeList.add(dataTree);
        }
        allTypeAdapter.updateData(dataTreeList);

        List<DataTree<FunctionModel, MoreFunctionInfo>> einDataTreeList = new ArrayList<>();
        for (int i = 0; i < unselectedTypeList.size(); i++) {
            DataTree dataTree = new DataTree<FunctionModel, MoreFunctionInfo>((FunctionModel) unselectedTypeList.get(i), ((FunctionModel) unselectedTypeList.get(i)).getMoreFunctions());
            einDataTreeList.add(dataTree);
        }
        // The unselected grid shows add or remove markers on its items; the all-groups grid does
        // not set this.
        editTypeAdapter.setShowAddOrRemove(true);
        editTypeAdapter.updateData(einDataTreeList);
    }

    /**
     * Together with beforeSubmit, shows a loading dialog around each OTP controller request and
     * hides it when the result arrives.
     */
    @Override
    public void afterSubmit(UIModelBase data) {
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        this.showLoadingDialog();
    }

    /**
     * Empty bodies: of the OTPView callbacks, only setOtpTicket and setOtpTicketVerSuccess do work
     * here, besides the submit hooks.
     */
    @Override
    public void doLimitedLogin(LoginInfoResp loginInfo) {

    }

    @Override
    public void setLoginSuccess(boolean success) {

    }

    @Override
    public void doOTPValid(LoginInfoResp resp) {

    }

    @Override
    public void setLoginSuccess(boolean success, boolean isTwoStepLogin) {

    }

    @Override
    public void setPreLoginInfo(PreLoginInfoResp model) {

    }

    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo RSAPublicKeyInfo) {

    }

    /**
     * Sets up the header title and the right action, then looks up views and attaches layout
     * managers. initData depends on these being assigned.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("more_all_title"));
            mvHeaderControl.getTitleTv().setTypefaceStyle("Medium");
            mvHeaderControl.setRightTV(getLabelString("label_all_edit"));
            mvHeaderControl.getRightTextTV().setContentDescription(getLabelString("label_all_edit") + getLabelString("talkback_button"));
            mvHeaderControl.getRightTextTV().setTypefaceStyle("Medium");
            mvHeaderControl.getRightTextTV().getPaint().setFakeBoldText(true);

            // The header's right text works as a three-way toggle. When editing and below the
            // minimum, it stays in edit mode. From normal mode, it enters edit mode. From edit
            // mode, it saves the edit grid's order and selection and returns to normal mode.
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    // The minimum check runs only in edit mode, so entering edit mode is never
                    // blocked.
                    if (editing && checkMinFunNum()) {
                        return;
                    } else if (normalLayout.getVisibility() == View.VISIBLE) {
                        mvHeaderControl.setRightTV(getLabelString("label_done"));
                        normalLayout.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                        resetButton.setVisibility(View.VISIBLE);
                        editing = true;
                    } else {
                        // The edit grid's list is the saved result. It updates the normal strip
                        // and is written back to moreFunctionControl before leaving edit mode.
                        List tempList = homeFunAdapter.getData();
                        commentFunAdapter.updateData(tempList);
                        moreFunctionControl.update(tempList);
                        resetEditMode();
                    }
                }
            });
        }

        normalLayout = (ttlLinearLayout) findViewById(R.id.layoutNormalFun);
        editLayout = (ttlLinearLayout) findViewById(R.id.layoutEditFun);

        editImage = (ttlImageView) findViewById(R.id.imgMoreEdit);
        homeFunRecycler = (ttlRecyclerView) findViewById(R.id.rlvHomeFun);
        // The selected strip scrolls horizontally, while the other three lists are 4-column grids
        // whose group rows are widened in initData.
        LinearLayoutManager homefunLayoutManage = new LinearLayoutManager(context);
        homefunLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeFunRecycler.setLayoutManager(homefunLayoutManage);
        allTypeRecycler = (ttlRecyclerView) findViewById(R.id.rlvFunAllType);
        allTypeLayoutManager = new GridLayoutManager(context, 4);
        allTypeRecycler.setLayoutManager(allTypeLayoutManager);

        homeEditRecycler = (ttlRecyclerView) findViewById(R.id.rlvHomeFunEdit);
        editTypeRecycler = (ttlRecyclerView) findViewById(R.id.rlvEditFunType);
        homeEditLayoutManager = new GridLayoutManager(context, 4);
        editTypeLayoutManager = new GridLayoutManager(context, 4);
        homeEditRecycler.setLayoutManager(homeEditLayoutManager);
        editTypeRecycler.setLayoutManager(editTypeLayoutManager);

        resetButton = (ttlTextView) findViewById(R.id.btnReset);
        // Must run after resetButton and editImage are assigned, because applyTheme uses both.
        applyTheme();
    }

    /**
     * Back while editing never closes the screen; it only leaves edit mode, with a prompt when
     * checkIfModify returns false for the edit grid's list. Only when not editing does the
     * activity finish.
     */
    @Override
    public void finishActivity() {
        if (editing) {
            List<MoreFunctionInfo> list = homeFunAdapter.getData();
            // When checkIfModify returns false, a confirm dialog is shown. Cancel keeps edit mode
            // and its changes, while confirm reloads the saved data and leaves edit mode, which
            // throws away the edits.
            if (!moreFunctionControl.checkIfModify(list)) {
                CustomDialog.confirm(activity, getLabelString("label_watchlist_save_tips"),
                        getLabelString("label_confirm"), getLabelString("label_cancel"), new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                                refreshData();
                                resetEditMode();
                            }
                        }, new OnCancelsListener() {
                            @Override
                            public void onCancelListener() {

                            }
                        });
                return;
            } else {
                // When checkIfModify returns true, edit mode is left without a prompt and without
                // reloading, so the adapters keep whatever they show.
                resetEditMode();
                return;
            }
        }

        this.finish();
    }

    /**
     * Builds the four adapters and loads the data. homeFunRecycler and the other recyclers must
     * already be set by findViewById.
     */
    @Override
    public void initData() {
        super.initData();
        moreFunctionControl = MoreFunctionControl.getInstance();

        commentFunAdapter = new MoreCommentFunItemAdapter(activity);
        homeFunRecycler.setAdapter(commentFunAdapter);
        allTypeAdapter = new MoreTypeItemAdapter(activity);
        allTypeRecycler.setAdapter(allTypeAdapter);
        // Rows for which the adapter reports full span fill all 4 columns, and every other item
        // takes one column. With a span count of 4, one full-span row is followed by up to four
        // items per row.
        allTypeLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return allTypeAdapter.setFullSpan(position) ? allTypeLayoutManager.getSpanCount() : 1;
            }
        });

        homeFunAdapter = new HomeFunItemAdapter(activity);
        homeEditRecycler.setAdapter(homeFunAdapter);
        // Dragging is enabled only on the edit grid. The same callback is given to the adapter, so
        // the adapter can start drags from its items.
        dragCallback.setAllowDrag(true);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(homeEditRecycler);
        homeFunAdapter.setItemTouchHelper(dragCallback);

        editTypeAdapter = new MoreTypeItemAdapter(activity);
        editTypeRecycler.setAdapter(editTypeAdapter);
        editTypeLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return editTypeAdapter.setFullSpan(position) ? editTypeLayoutManager.getSpanCount() : 1;
            }
        });
        editTypeAdapter.setShowAddOrRemove(true);
        // Loads the adapters only after all four exist, because refreshData writes to each of
        // them.
        refreshData();
    }

    /**
     * Built when the activity object is constructed, before initData creates homeFunAdapter, which
     * is why both handlers check it for null. Moves are honored only when checkEditEnable accepts
     * both the dragged item and the item at the target, so fixed items keep their places.
     */
    private ItemDragHelperCallBack dragCallback = new ItemDragHelperCallBack(new OnItemDragListener() {

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            if (homeFunAdapter != null) {
                MoreFunctionInfo fromFun = homeFunAdapter.getData(fromPosition);
                MoreFunctionInfo toFun = homeFunAdapter.getData(toPosition);

                // During the drag only the view is animated; the backing list is not reordered
                // until onMoveChangedEnd.
                if (MoreFunctionControl.getInstance().checkEditEnable(fromFun)
                        && MoreFunctionControl.getInstance().checkEditEnable(toFun)) {
                    homeFunAdapter.notifyItemMoved(fromPosition, toPosition);
                }
            }
        }

        @Override
        public void onMoveChangedEnd(int fromPosition, int toPosition) {
            if (homeFunAdapter != null) {
                MoreFunctionInfo fromFun = homeFunAdapter.getData(fromPosition);
                MoreFunctionInfo toFun = homeFunAdapter.getData(toPosition);

                // Checks the same two positions again at drop time, so the list is reordered only
                // if both ends can still be edited.
                if (MoreFunctionControl.getInstance().checkEditEnable(fromFun)
                        && MoreFunctionControl.getInstance().checkEditEnable(toFun)) {
                    List resultList = homeFunAdapter.getData();
                    // Moves the dragged item to the end position of the drag. Dragging from 0 to 3
                    // puts item 0 at 3, and items 1 to 3 shift up by one. notifyDataSetChanged
                    // then redraws every row from the list.
                    resultList.add(toPosition, resultList.remove(fromPosition));
                    homeFunAdapter.notifyDataSetChanged();

                }
            }
        }
    });

    @Override
    public void initITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp response) {

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_more;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
    }

    /**
     * The reset button restores the control's default selection and reloads every adapter, but
     * stays in edit mode; the reset is applied to moreFunctionControl at once, not only when done
     * is pressed.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // Enters edit mode like the header button does, including showing the reset button.
        if (v.getId() == R.id.imgMoreEdit) {
            if (normalLayout.getVisibility() == View.VISIBLE) {
                mvHeaderControl.setRightTV(getLabelString("label_done"));
                normalLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                resetButton.setVisibility(View.VISIBLE);
                editing = true;
            }
        } else if (v.getId() == R.id.btnReset) {
            moreFunctionControl.reset();
            refreshData();
        }
    }

    @Override
    public void setBanner(AdvertDisplayType advertType, List<AdvertisementInfo> bannerList) {
    }

    @Override
    public void setCaptcha(VerificationCodeResp verificationCodeResp) {

    }

    @Override
    public void setContactEmail(String contactEmail) {

    }

    @Override
    public void setExternalPasswordChange(boolean isSuccess) {

    }

    /**
     * Wires clicks on the edit image, the reset button and each adapter. All adapters must exist,
     * so this has to run after initData.
     */
    @Override
    public void setListener() {
        super.setListener();
        editImage.setOnClickListener(this);

        resetButton.setOnClickListener(this);

        // In the normal strip a click opens the function. Items of type "3" are quote shortcuts,
        // whose name carries a market and a symbol instead of going through openFunction.
        commentFunAdapter.setItemClickCallback(new ItemClickCallback<MoreFunctionInfo>() {
            @Override
            public void onItemClick(int position, MoreFunctionInfo dataModel, View item) {
                handleClick(position, dataModel, item);
            }

            public void handleClick(int position, MoreFunctionInfo dataModel, View item) {
                FunctionInfo fun = mvAppInstance.getActiveFunctionInfo(dataModel.getCode());

                // Type "3" names are split on hyphens with limit -1, so empty parts are kept.
                // Element 0 is looked up as a market name and element 1 is the symbol; "A-B-C"
                // gives market name "A" and symbol "B". A name without a hyphen does nothing, and
                // an unknown market or an empty symbol, as in "A-", returns early.
                if("3".equals(dataModel.getType())) {

                    String funNameTemp = dataModel.getFunName();
                    if (funNameTemp.contains("-")) {
                        String[] tempString = funNameTemp.split("-", -1);
                        MarketID bankX = MarketID.getMarketIDbyName(tempString[0]);
                        String symbol = tempString[1];
                        if ((Utils.isNullOrEmpty(bankX)) || (Utils.isNullOrEmpty(symbol))) {
                            return;
                        }

                        // Quote shortcuts start the activity directly with market and symbol
                        // arguments, without openFunction's login and OTP checks.
                        MoreActivity.this.startActivity(fun, new ActivityLaunchArgument(bankX, symbol));

                    }
                }else{
                    // For other types the function must be active in the app; otherwise the click
                    // is ignored.
                    if (fun != null) {
                        openFunction(fun);
                    }
                }

            }
        });

        // Clicks on the edit grid only act in edit mode. An editable, followed function is
        // unfollowed and moved back into the unselected grid, and nothing is saved until done.
        homeFunAdapter.setItemClickCallback(new ItemClickCallback<MoreFunctionInfo>() {
            @Override
            public void onItemClick(int position, MoreFunctionInfo dataModel, View item) {
                handleClick(position, dataModel, item);
            }

            public void handleClick(int position, MoreFunctionInfo dataModel, View item) {
                if (editing) {
                    if (MoreFunctionControl.getInstance().checkEditEnable(dataModel) && dataModel.isFollow()) {
                        dataModel.setIsFollow(false);
                        homeFunAdapter.removeData(dataModel);
                        editTypeAdapter.addData(dataModel);
                    }
                }
            }
        });

        // Clicks on the all-groups grid open functions with the same rules as the normal strip.
        allTypeAdapter.setOnItemEventClickListener(new MoreTypeItemAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, int groupPosition, int position, MoreFunctionInfo dataModel) {
                FunctionInfo fun = mvAppInstance.getActiveFunctionInfo(dataModel.getCode());
                if("3".equals(dataModel.getType())) {

                    String funNameTemp = dataModel.getFunName();
                    if (funNameTemp.contains("-")) {
                        String[] tempString = funNameTemp.split("-", -1);
                        MarketID bankX = MarketID.getMarketIDbyName(tempString[0]);
                        String symbol = tempString[1];
                        if ((Utils.isNullOrEmpty(bankX)) || (Utils.isNullOrEmpty(symbol))) {
                            return;
                        }

                        MoreActivity.this.startActivity(fun, new ActivityLaunchArgument(bankX, symbol));

                    }
                }else{
                    if (fun != null) {
                        openFunction(fun);
                    }
                }
            }
        });

        // Clicks on the unselected grid only act in edit mode. A click on the delete icon removes
        // a quote shortcut; a click elsewhere adds an unfollowed function to the edit grid.
        editTypeAdapter.setOnItemEventClickListener(new MoreTypeItemAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, int groupPosition, int position, MoreFunctionInfo dataModel) {
                if (editing) {
                    if (view.getId() == R.id.iv_delete) {

                        // Only type "3" items with a valid market and symbol can be deleted. The
                        // shortcut is removed from moreFunctionControl at once and from both group
                        // grids.
                        if ("3".equals(dataModel.getType())) {
                            String funNameTemp = dataModel.getFunName();
                            if (funNameTemp.contains("-")) {
                                String[] tempString = funNameTemp.split("-", -1);
                                MarketID bankX = MarketID.getMarketIDbyName(tempString[0]);
                                String symbol = tempString[1];
                                if ((Utils.isNullOrEmpty(bankX)) || (Utils.isNullOrEmpty(symbol))) {
                                    return;
                                }

                                moreFunctionControl.removeQuoteShortCut(bankX, symbol, false);
                                editTypeAdapter.removeData(dataModel);
                                allTypeAdapter.removeData(dataModel);
                            }
                        }
                    } else if (!dataModel.isFollow()) {
                        // Adding respects the maximum count. With a maximum of 8 and 8 already
                        // selected, a toast formatted with 8 is shown and nothing moves.
                        int nowSelectdNum = homeFunAdapter.getDataCount();
                        int maxFunNum = moreFunctionControl.getMaxShowFunNum();
                        if (nowSelectdNum < maxFunNum) {
                            dataModel.setIsFollow(true);
                            homeFunAdapter.appendData(dataModel);
                            editTypeAdapter.removeData(dataModel);
                        } else {
                            String message = getLabelString("template_max_home_functions");
                            message = String.format(message, maxFunNum);
                            ToastUtils.showToast(message);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setMobileNo(String mobileNo) {

    }

    @Override
    public void setOTPRegStatus(ResponseStatus responseStatus, String otpTicket, String resendTO) {

    }

    @Override
    public void setOtpRegSuccess(boolean isSuccess, OTPRegResp response) {

    }

    /**
     * Called with the ticket from createOtpTicket. An empty ticket shows no dialog, and
     * pendingFunctionCode stays set until the next verification result.
     */
    @Override
    public void setOtpTicket(String otpTicketId) {
        if (!Utils.isNullOrEmpty(otpTicketId)) {
            otpDialog = new OtpInputSecurityCodeDialog(this, LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), otpTicketId);

            // The dialog cannot be dismissed by back or by an outside tap, so it closes only
            // through its own buttons or setOtpTicketVerSuccess.
            otpDialog.setCancelable(false);
            otpDialog.setCanceledOnTouchOutside(false);

            otpDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object obj) {
                    // Submits only when the dialog reports an OTP input dismissal with a non-empty
                    // string result. The passcode itself is read from the dialog input and
                    // trimmed, and an empty passcode sends nothing.
                    if (DialogType.OTP_INPUT_DIALOG == dialogType && obj instanceof String) {
                        if (!Utils.isNullOrEmpty((String) obj)) {
                            String otpPasscode = otpDialog.getInputText();
                            otpPasscode = Utils.trim(otpPasscode);

                            if (!Utils.isNullOrEmpty(otpPasscode)) {
                                // The confirm button is disabled while verification runs, so the
                                // same code is not sent twice.
                                otpDialog.setConfirmButtonEnable(false);
                                otpController.otpTicketValid(
                                        LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
                                        otpTicketId, otpPasscode);
                            }
                        }
                    }
                }
            });

            otpDialog.show();
        }
    }

    @Override
    public void setOtpTicketVerError(String message) {

    }

    /**
     * Closes the OTP dialog on any result. On success it opens the pending function if it is still
     * active in the app.
     */
    @Override
    public void setOtpTicketVerSuccess(boolean isSuccess, String requestId) {
        if (otpDialog != null) {
            otpDialog.dismiss();
        }

        if (isSuccess) {
            if (!Utils.isNullOrEmpty(pendingFunctionCode)) {
                FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(pendingFunctionCode);
                if (functionInfo != null) {
                    new MainRedirectFunctionEvent(this, functionInfo).onSubmitEvent(null);
                }
            }
        }
        // Cleared after success and after failure alike, so a later verification cannot open an
        // earlier function.
        pendingFunctionCode = "";
    }

    @Override
    public void setOtpVerSuccess(boolean isSuccess, OTPRegVerResp response) {

    }

    @Override
    public void setPinLoginInfo(PinLoginInfoResp pinLoginInfo) {

    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean isSuccess) {

    }

}
