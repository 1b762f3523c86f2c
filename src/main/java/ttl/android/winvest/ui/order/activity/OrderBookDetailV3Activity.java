/*
 * Shows one order passed in at launch, with its header, status badge, amount rows and fees, and
 * lets the user modify it, cancel it or switch its inactive state. initData reads the launch
 * argument, picks the account row label from the account category, and hands the order to
 * loadOrderInfo. loadOrderInfo builds the preview rows and then calls fillOrderViews to fill the
 * header, status, amounts and button states. When fee data is missing, or the account is options
 * or futures, fillOrderViews asks the OrderDetailController for a preview. The controller reports
 * back through the OrderDetailView methods overridden here. Cancel and switch results return
 * through onAfterDismiss and setResult, and both can close the screen.
 */
package ttl.android.winvest.ui.order.activity;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.chartview.Util;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.ListIterator;

import ttl.android.utility.TextStyleUtils;
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderDetailController;
import ttl.android.winvest.controller.view.order.OrderDetailView;
import ttl.android.winvest.custom_control.scrollItem.ItemViewType;
import ttl.android.winvest.custom_control.scrollItem.trade.TradeOrderPreview;
import ttl.android.winvest.custom_control.scrollItem.trade.TradeViewDataManager;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EndUserNewStatus;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.order.ActiveOrderResp;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TradeDetailInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.dialog.OrderDialog;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.order.OrderDialogFactory;
import ttl.android.winvest.ui.order.OrderUnitUtil;

public class OrderBookDetailV3Activity extends AbsOrderActivity implements OrderDetailView {

    private OrderDetailController orderDetailController;
    private ttlTextView cancelButton;
    private ttlTextView modifyText;
    private TradeOrderPreview orderPreview;
    private OrderInfoResp orderInfo;
    private ttlTextView amountTitle;
    private ttlTextView amountText;
    private ttlTextView symbolCodeText;
    private ttlTextView symbolNameText;
    private ttlTextView tradeDateText;
    private ttlTextView statusText;
    private ttlLinearLayout amountLayout;
    private ttlTextView bsText;
    private ttlTextView orderCodeText;
    private ttlTextView orderCodeTitle;
    private ttlLinearLayout orderCodeLayout;
    private ttlTextView divider;
    private ttlTextView amountTipText;


    /**
     * Starts at HALF_UP and is replaced by the currency's mode in fillOrderViews. setFeesAmount
     * reuses it later, so a callback that arrives before any order is filled would format with
     * HALF_UP.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;
    /**
     * Tag of the account row that loadOrderInfo inserts at the top of the preview. initData may
     * replace it by account category, but only before it calls loadOrderInfo, because the row is
     * created with whatever key is current at that moment.
     */
    private String accountLabelKey = "label_invest_account";
    /**
     * Read while the activity is constructed and unboxed into a primitive, so the property must
     * hold a non-null Boolean or construction fails. It decides whether the total-amount block can
     * show for filled orders.
     */
    private boolean orderExecutedDetailEnabled = (Boolean) mvAppInstance.getCompanyProperty("OrderExecutedDetailDisplayEnabel");


    public OrderBookDetailV3Activity() {
        super(true);
        // The controller gets this activity as its view, so its results come back through the
        // OrderDetailView overrides below.
        orderDetailController = new OrderDetailController(this);
    }

    private void loadOrderInfo(OrderInfoResp value) {
        // The DETAIL layout must exist before the extra account row goes in at index 0, which
        // keeps that row above the generated ones.
        TradeViewDataManager.getInstance().generateView(TradeCommand.DETAIL, orderPreview, value);
        //sub account
        orderPreview.generateInsertItem(ItemViewType.NormalItem().setLabelTagName(accountLabelKey),0);
        // Shows the order's own sub account, masked, when it has one; otherwise falls back to the
        // logged-in user's current sub trading account, also masked. The row is filled by its tag,
        // so the insert above must come first.
        orderPreview.fetchItemData(accountLabelKey,!Utils.isNullOrEmpty(value.getSubAccountID())?LoginManager.Instance(mvAppInstance.getDefaultChannel()).doMaskAccountID(true,value.getSubAccountID()):
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true));
        fillOrderViews(value);
    }

    /**
     * Runs at the end of findViewById and dereferences every view field bound there, so it cannot
     * move earlier. Both action buttons start disabled; fillOrderViews later enables them from the
     * order's own flags.
     */
    private void applyViewStyles() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlConstraintLayout subLayoutRoot = (ttlConstraintLayout) findViewById(R.id.subLayoutRoot);
        subLayoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        // The quantity and price text views and the button bar in this layout are always hidden on
        // this screen.
        findViewById(R.id.txtOrderQty).setVisibility(View.GONE);
        findViewById(R.id.txtOrderPrice).setVisibility(View.GONE);

        findViewById(R.id.layoutButton).setVisibility(View.GONE);
        statusText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        tradeDateText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        symbolNameText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        symbolCodeText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // Both blocks get 15dp side margins and a 10dp top margin, converted to pixels for the
        // current display.
        int margin10 = Utils.dip2px(this,10f);
        int margin15 = Utils.dip2px(this,15f);
        LinearLayout.LayoutParams amountLayoutParams = (LinearLayout.LayoutParams) amountLayout.getLayoutParams();
        amountLayoutParams.setMargins(margin15,margin10,margin15,0);
        amountTitle.setLabelID("label_total_amount");
        amountTitle.setTextColorRscID("sys_label_text_font_color");
        amountText.setTextColorRscID("sys_value_text_font_color");
        amountTipText.setTextColorRscID("sys_link_font_light_color");
        amountTipText.setLabelID("label_include_exe_fees");

        divider.setBackgroundColorRscID("sys_bg_color");
        LinearLayout.LayoutParams codeLayoutParams = (LinearLayout.LayoutParams) orderCodeLayout.getLayoutParams();
        codeLayoutParams.setMargins(margin15,margin10,margin15,0);
        orderCodeTitle.setTextColorRscID("sys_label_text_font_color");
        orderCodeTitle.setLabelID("label_orderID");
        orderCodeText.setTextColorRscID("sys_value_text_font_color");

        cancelButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_button_text_font_color"));
        // Three-state background with 12-unit corners: pressed, normal with a matching stroke, and
        // disabled with reduced alpha. The modify button below gets the same set.
        cancelButton.setBackground(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_label_text_font_color").setRadius(12).setAlpha(10),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_value_button_bg_color").setStrokeColor("sys_value_button_bg_color").setRadius(12),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_value_text_font_color").setRadius(12).setAlpha(10)
        ));

        modifyText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_button_text_font_color"));
        modifyText.setBackground(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_label_text_font_color").setRadius(12).setAlpha(10),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_value_button_bg_color").setStrokeColor("sys_value_button_bg_color").setRadius(12),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_value_text_font_color").setRadius(12).setAlpha(10)
        ));



        // Disabled until an order is loaded, so a tap before data arrives cannot act on a null
        // order.
        cancelButton.setEnabled(false);
        modifyText.setEnabled(false);

        // Re-applies theme and language to both root layouts after the resource ids above are
        // assigned, so the new colours and labels take effect.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
        subLayoutRoot.onThemeChanged();
        subLayoutRoot.changeLanguage();

        TextStyleUtils.setTextViewTypefaceStyle(cancelButton,"Medium");
        TextStyleUtils.setTextViewTypefaceStyle(modifyText,"Medium");
        TextStyleUtils.setTextViewTypefaceStyle(amountText,"Bold");


    }

    /**
     * Returns at once for a null order. It sets the shared rounding mode and mvAmountFormat from
     * the order's currency before any amount is formatted; setFeesAmount and setFeesList depend on
     * these values too.
     */
    private void fillOrderViews(OrderInfoResp orderItem) {
        if(null == orderItem) return;
        MarketID marketID = orderItem.getMarketID();
        String currencyID = orderItem.getCurrencyID();
        this.roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);
        String amtFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvCurrentAccCategory);
        mvAmountFormat = RuntimeData.getInstance().getAmountFormat(currencyID, amtFormat);

        // The market icon sits to the left of the symbol code with 5dp padding.
        symbolCodeText.setCompoundDrawablesWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
        symbolCodeText.setCompoundDrawablePadding((int) Util.dp2px(5));


        // Only bond orders request instrument master data. The reply lands in
        // setInstrumentMasterInfoResp, which copies issuer, denomination and maturity into the
        // order and redraws the preview.
        if (marketID == MarketID.BOND) {
            orderDetailController.getInstrumentMaster(marketID, orderItem.getSymbolCode());
        }
        // Despite its name, this colour follows the order's side, buy or sell. The badge
        // background defaults to the general background colour and changes only for the statuses
        // checked below.
        int default_sell_font_color = SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(orderItem.getSide()));
        int cl_bg_color = SkinEngineManager.getInstance().getColorByRscId("sys_bg_color");
        bsText.setTextColor(default_sell_font_color);
        bsText.setText(OrderUnitUtil.getDirectSideStr(orderItem.getSide(), marketID));
        String instrumentLangRemark = orderItem.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
        symbolNameText.setText(instrumentLangRemark);
        symbolCodeText.setText(orderItem.getSymbolCode());
        symbolCodeText.setContentDescription(String.format("%s %s",MarketIDExchange.getContentDescriptionBy(marketID),orderItem.getSymbolCode()));
        tradeDateText.setText(FormatManager.DateFormatter.DateToStringFormat(orderItem.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));

        // Shown only when the company flag is on and filled quantity is strictly positive. A null
        // or zero fill hides the block, for example 0 filled out of 100 ordered.
        if (orderExecutedDetailEnabled && orderItem.getFilledQty() != null && orderItem.getFilledQty().compareTo(BigDecimal.ZERO) > 0) {
            amountLayout.setVisibility(View.VISIBLE);
        } else {
            amountLayout.setVisibility(View.GONE);
        }

        InternalStatus internalStatus = orderItem.getInternalStatus();
        if (internalStatus != null) {
            EndUserNewStatus endUserNewStatus = internalStatus.getEndUserNewStatus();
            // Rejected and Cancelled orders hide both action buttons; every other known status
            // shows them. Showing them does not enable them, because the order's own flags decide
            // that at the end of this method.
            if (endUserNewStatus == EndUserNewStatus.Rejected || endUserNewStatus == EndUserNewStatus.Cancelled) {
                modifyText.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            } else {
                modifyText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
            }
            // Open, PartiallyFilled and FullyFilled take the side colour for the text and the
            // side's light background. Any other status keeps the sub colour from applyViewStyles
            // on the plain background.
            if (endUserNewStatus == EndUserNewStatus.Open || endUserNewStatus == EndUserNewStatus.PartiallyFilled || endUserNewStatus == EndUserNewStatus.FullyFilled) {
                statusText.setTextColor(default_sell_font_color);
                cl_bg_color = WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(orderItem.getSide());
            }
            statusText.setText(getLabelString(endUserNewStatus.getLabel()));
        } else {
            // With no internal status the raw status string is shown, and the badge keeps its
            // default colours.
            statusText.setText(orderItem.getStatusInternalStr());
        }
        // Status badge: a 3dp rounded rectangle in whichever background colour was chosen above.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(Util.dp2px(3));
        gradientDrawable.setColor(cl_bg_color);
        statusText.setBackground(gradientDrawable);

        // Fills the generated DETAIL rows from the order. The fee, total and trade amount rows
        // written below overwrite whatever this step placed in them.
        TradeViewDataManager.getInstance().fetchItemData(TradeCommand.DETAIL, orderPreview, orderItem);


        // Gross amount arrives as a value that must be parsed, while the others are already
        // BigDecimal.
        BigDecimal mvGrossAmt = Utils.parseBigDecimal(orderItem.getGrossAmt());
        BigDecimal mvAvgPrice = orderItem.getAvgPrice();
        BigDecimal mvNetAmt = orderItem.getNetAmt();
        BigDecimal mvCumQty = orderItem.getFilledQty();
        BigDecimal mvOrderPrice = orderItem.getPrice();
        BigDecimal mvOrderQty = orderItem.getQty();

        // once filled, preview with the average price and the filled quantity
        if (mvCumQty != null && mvCumQty.compareTo(BigDecimal.ZERO) != 0) {
            mvOrderPrice = mvAvgPrice;
            mvOrderQty = mvCumQty;
        }



        // Options and futures accounts always get their amounts from the controller's preview and
        // skip the local fee arithmetic and amountText below.
        if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions || mvCurrentAccCategory == AccountCategory.IndexFutures) {
            orderDetailController.orderPreview(mvCurrentAccCategory, orderItem.getChannelID(), orderItem.getCurrencyID(), marketID, orderItem.getSide(), orderItem.getOrderType(), orderItem.getSymbolCode(), mvOrderPrice, mvOrderQty);
        } else {
            // Fee is taken as the gap between net and gross, oriented by side. Buy: net 1010 minus
            // gross 1000 gives 10. Sell: gross 1000 minus net 990 gives 10. With no net amount the
            // fee stays null.
            BigDecimal mvFees4Cal = null;
            if (mvNetAmt != null) {
                mvFees4Cal = mvNetAmt.subtract(mvGrossAmt);
                if (orderItem.getSide() == Side.SELL) {
                    mvFees4Cal = mvGrossAmt.subtract(mvNetAmt);
                }
            }
            orderPreview.fetchItemData("label_tradeFeeAndTax", String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatDecimal(mvFees4Cal, mvAmountFormat, roundingMode)));
            orderPreview.fetchItemData("label_total", String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatDecimal(mvNetAmt, mvAmountFormat, roundingMode)));
            orderPreview.fetchItemData("label_tram_amt", String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatDecimal(mvGrossAmt, mvAmountFormat, roundingMode)));

            // The breakdown path is taken when the company flag asks for it or when there is no
            // net amount. A non-empty fee list is expanded locally; an empty one triggers a
            // controller preview with the price and quantity chosen above, and amountText is left
            // unset here.
            if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("FeeBreakdownDispalyEnable") || mvNetAmt == null) {
                if (!Utils.isNullOrEmpty(orderItem.getFees())) {
                    setFeesList(orderItem.getCurrencyID(), orderItem.getFees());
                    amountText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(orderItem.getCurrencyID()), FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(mvNetAmt), mvAmountFormat, roundingMode)));

                } else {
                    orderDetailController.orderPreview(mvCurrentAccCategory, orderItem.getChannelID(), orderItem.getCurrencyID(), marketID, orderItem.getSide(), orderItem.getOrderType(), orderItem.getSymbolCode(), mvOrderPrice, mvOrderQty);
                }
            } else {
                // Without a breakdown, the headline amount is simply the net amount in the order's
                // currency.
                amountText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(orderItem.getCurrencyID()), FormatManager.PriceQtyFormatter.formatDecimal(mvNetAmt, mvAmountFormat, roundingMode)));
            }
        }


        // Both flags are unboxed, so the order must carry non-null values for them.
        boolean isCancelable = orderItem.getIsCancelable();
        boolean isModifiable = orderItem.getIsModifiable();


        modifyText.setEnabled(isModifiable);
        cancelButton.setEnabled(isCancelable);

        // A disabled button also gets the state font colour, because applyViewStyles gave it the
        // normal button colour.
        if (!isModifiable) {
            modifyText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("state_font_color"));
        }
        if (!isCancelable) {
            cancelButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("state_font_color"));
        }

        // The order code row shows the order group id, not the order id.
        orderCodeText.setText(orderItem.getOrderGroupID());

    }

    /**
     * Marks the shared order as a cancel and opens the order dialog with this activity as its
     * listener. A successful result comes back through onAfterDismiss. orderInfo must already be
     * loaded.
     */
    private void cancelOrder() {
        orderInfo.setCommand(TradeCommand.CancelOrder);
        OrderDialogFactory.showOrderDialog(activity, mvCurrentAccCategory, orderInfo, this);
    }

    /**
     * Marks the order for an inactive switch and opens the dialog with its own callback.
     * Dismissing with cancel does nothing.
     */
    private void switchInactiveOrder() {
        orderInfo.setCommand(TradeCommand.SwitchInactive);
        OrderDialogFactory.showOrderDialog(this, mvCurrentAccCategory, orderInfo, new AbsOrderPreviewDialog.ViewPart(false, true), this, new OrderDialog.OnActionCallBack() {
            @Override
            public void onComfirmResult(Object result) {
                handleResult((ActiveOrderResp) result);
            }

            @Override
            public void onCancel() {
            }

            public void handleResult(ActiveOrderResp actionDialog) {
                if (actionDialog.isSuccess()) {
                    // Passes modify as true when the order's inactive status is 0 and false
                    // otherwise; that choice selects the toast text in setResult. setResult closes
                    // the screen on success, then afterSubmit hides the dialog. A failed response
                    // skips both calls.
                    OrderBookDetailV3Activity.this.setResult(orderInfo.getInactiveOrderStatus() == 0, WinvestServicesValidatorManager.isSuccessStatus(actionDialog));
                    OrderBookDetailV3Activity.this.afterSubmit(actionDialog);
                }
            }
        });
    }

    /**
     * Premium values are ignored on this screen.
     */
    @Override
    public void setPremiun(BigDecimal premium) {

    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Hides the loading dialog that beforeSubmit showed, after the base handling has run.
        super.afterSubmit(uiModelBase);
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    /**
     * Clears the header title, binds every view field the rest of the class uses, and then styles
     * them. Any new field must be bound before the applyViewStyles call.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle("");
        }

        amountLayout = (ttlLinearLayout) findViewById(R.id.layoutAmt);
        amountTitle = (ttlTextView) findViewById(R.id.txtAmtTitle);
        amountText = (ttlTextView) findViewById(R.id.txtAmt);
        amountTipText = (ttlTextView) findViewById(R.id.txtAmtTip);
        divider = (ttlTextView) findViewById(R.id.divider);

        orderCodeLayout = (ttlLinearLayout) findViewById(R.id.layoutOrderCode);
        orderCodeTitle = (ttlTextView) findViewById(R.id.txtOrderCodeTitle);
        orderCodeText = (ttlTextView) findViewById(R.id.txtOrderCode);

        bsText = (ttlTextView) findViewById(R.id.txtBS);
        tradeDateText = (ttlTextView) findViewById(R.id.txtTradeDate);
        statusText = (ttlTextView) findViewById(R.id.tvOrderState);
        symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
        symbolCodeText = (ttlTextView) findViewById(R.id.txtSymbolCode);

        orderPreview = (TradeOrderPreview) findViewById(R.id.orderPreview);

        modifyText = (ttlTextView) findViewById(R.id.tv_modify);
        cancelButton = (ttlTextView) findViewById(R.id.tv_cancel);

        applyViewStyles();

    }

    /**
     * Maps inactive status 0 and 1 to label keys and returns an empty string for any other value,
     * for example 2.
     */
    public String getInactiveOrderStatusStr(final OrderInfoResp order) {
        int status = order.getInactiveOrderStatus();
        if (status == 0) {
            return "label_fno_active_order_switch";
        }
        if (status == 1) {
            return "label_fno_inactive_order_switch";
        }

        return "";
    }

    @Override
    public void initData() {
        // The argument type, when present, overrides the account category. Only Securities,
        // SecuritiesOptions and IndexFutures change the account label; any other category keeps
        // the default key.
        super.initData();
        if (mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
            }
            if (null != mvCurrentAccCategory) {
                if (mvCurrentAccCategory == AccountCategory.Securities) {
                    accountLabelKey = "label_type_securities";
                } else if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                    accountLabelKey = "label_type_cash_option";
                } else if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
                    accountLabelKey = "label_type_cash_fut";
                }
            }

            // Nothing is loaded unless the launch value is an OrderInfoResp. In that case the
            // screen stays with its buttons disabled from applyViewStyles.
            if (mvArgumentValue.getArgumentValue() instanceof OrderInfoResp) {
                orderInfo = (OrderInfoResp) mvArgumentValue.getArgumentValue();
                if (null != orderInfo) {
                    loadOrderInfo(orderInfo);
                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_order_book_detail_v3;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {
        super.onAfterDismiss(dialogType, result);
        // Acts only on an order confirm dialog that returns a successful CancelOrderResp. It then
        // opens screen "200005" with that result and the account category code and closes this
        // one, so mvCurrentAccCategory must be set.
        if (DialogType.ORDER_CONFIRM_DIALOG == dialogType && result instanceof CancelOrderResp) {
            OrderConfirmResp orderResult = (CancelOrderResp) result;
            if (orderResult.getIsSuccess()) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument(orderResult);
                arg.setArgumentType(mvCurrentAccCategory.getCode());
                startActivity("200005", arg);
                finish();
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        final int id = v.getId();
        // Every click is gated on login first; a logged-out user gets the alert and nothing else
        // runs.
        if (!isLogin()) {
            showLoginAlert(getLabelString("SYSTEM0114"));
            return;
        }
        if (id == R.id.tv_modify) {
            if (orderInfo != null) {
                // The block check runs only when an order is loaded. A successful check stops the
                // click here.
                if (checkDaBlocked(orderInfo.getMarketID())) {
                    return;
                }
            }
            // Opens screen "200002" with this order and the category code, then closes this
            // screen, so the two never stay on the stack together.
            ActivityLaunchArgument tempArg = new ActivityLaunchArgument();
            tempArg.setArgumentType(mvCurrentAccCategory.getCode());
            tempArg.setArgumentValue(orderInfo);
            startActivity("200002", tempArg);
            finish();
        } else if (id == R.id.tv_cancel) {
            if (orderInfo != null) {
                if (checkDaBlocked(orderInfo.getMarketID())) {
                    return;
                }
            }
            cancelOrder();
        } else if (id == R.id.tv_complete) {
            finish();
        } else if (id == R.id.btnActiveOrder) {
            if (orderInfo != null) {
                // The same controller call serves both buttons; true here and false in the next
                // branch choose the direction.
                orderDetailController.doActiveOrder(mvCurrentAccCategory, true, orderInfo.getMarketID(), orderInfo.getSymbolCode(), orderInfo.getOrderID(), orderInfo.getOrderGroupID(), orderInfo.getSide(), orderInfo.getOrderType());
            }
        } else if (id == R.id.btnInActiveOrder) {
            if (orderInfo != null) {
                orderDetailController.doActiveOrder(mvCurrentAccCategory, false, orderInfo.getMarketID(), orderInfo.getSymbolCode(), orderInfo.getOrderID(), orderInfo.getOrderGroupID(), orderInfo.getSide(), orderInfo.getOrderType());
            }
        } else if (id == R.id.btnTradeDetail) {
            if (orderInfo != null)
                orderDetailController.getTradeDetails(mvCurrentAccCategory, orderInfo.getOrderGroupID());
        } else if (id == R.id.ivSwitchInactiveOrder) {
            switchInactiveOrder();
        }
    }

    @Override
    public void setFeesAmount(String currency, BigDecimal tradeAmt, BigDecimal fees) {
        // Falls back to zero when either input is null. Otherwise the trade amount row shows
        // tradeAmt minus fees for buys and plus fees for sells: 1000 and 10 give 990 for a buy and
        // 1010 for a sell. orderInfo must be loaded because its side is read.
        BigDecimal mvFees4Cal = BigDecimal.ZERO;
        if (tradeAmt != null && fees != null) {
            mvFees4Cal = tradeAmt.subtract(fees);
            if (orderInfo.getSide() == Side.SELL) {
                mvFees4Cal = tradeAmt.add(fees);
            }
        }
        orderPreview.fetchItemData("label_tradeFeeAndTax", String.format("%s %s", MarketIDExchange.getCurrencyBy(currency), FormatManager.PriceQtyFormatter.formatDecimal(fees, mvAmountFormat, roundingMode)));
        // The headline amount shows tradeAmt itself, not the adjusted value.
        amountText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currency), FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(tradeAmt), mvAmountFormat, roundingMode)));
        orderPreview.fetchItemData("label_tram_amt", String.format("%s %s", MarketIDExchange.getCurrencyBy(currency), FormatManager.PriceQtyFormatter.formatDecimal(mvFees4Cal, mvAmountFormat, roundingMode)));
    }

    @Override
    public void setFeesList(String currency, final List<FeeInfoResp> feesList) {
        // Walks the list from last to first, adding each fee as a sub-row bound to the fee-and-tax
        // row. A null or empty list adds nothing.
        if (!Utils.isNullOrEmpty(feesList)) {
            ListIterator<FeeInfoResp> iterator = feesList.listIterator(feesList.size());
            while (iterator.hasPrevious()) {
                FeeInfoResp fees = iterator.previous();
                // Each row's marker is a 10-unit stroked circle in the progress bar colour, drawn
                // at the start of the label.
                ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                shapeDrawable.getPaint().setColor(SkinEngineManager.getInstance().getColorByRscId("horizontal_bar_progress_color"));
                shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
                shapeDrawable.getPaint().setStrokeWidth(2);
                shapeDrawable.getPaint().setAntiAlias(true);
                shapeDrawable.setIntrinsicWidth(10);
                shapeDrawable.setIntrinsicHeight(10);
                // The fee's name in the current language is both the row label and the tag that
                // fetchItemData uses to fill it. Rows are padded 20dp at the start and 15dp at the
                // end.
                ItemViewType itemViewType = ItemViewType.SubItem().setBindingGroupItem("label_tradeFeeAndTax").setLabelTagName(fees.getFeeNameByLang(WinvestPreferenceManager.getInstance().getLanguage())).
                        setLabelColorTagName("sys_label_text_font_color").
                        setLabelDrawable(shapeDrawable).setLabelDrawableGravity(Gravity.START).
                        setPadding(new Rect(Utils.dip2px(this, 20), 0, Utils.dip2px(this, 15), 0));

                orderPreview.generateInsertItem(itemViewType, "label_tradeFeeAndTax", true, false);
                // Fee amounts use the price formatter with the shared amount format and pass no
                // rounding mode.
                orderPreview.fetchItemData(itemViewType.getLabelTagName(), String.format("%s %s",
                        MarketIDExchange.getCurrencyBy(currency), FormatManager.PriceQtyFormatter.formatPrice(fees.getAmount(), mvAmountFormat, true)));
            }
        }
    }

    @Override
    public void setInstrumentMasterInfoResp(InstrumentMasterInfoResp response) {
        // A null response or a missing order leaves the preview unchanged.
        if (response != null) {
            if (orderInfo != null) {
                orderInfo.setIssuerName(response.getBondIssuerName());
                orderInfo.setDenomination(response.getBondMinDenomination());
                orderInfo.setMaturityDate(response.getBondMaturityDate());
                TradeViewDataManager.getInstance().setOrderInfo(orderPreview, orderInfo);
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Only the two action buttons are registered here.
        modifyText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void setTradeDetails(List<TradeDetailInfo> response) {}

    @Override
    public void setResult(boolean modify, boolean success) {
        // On success, manually refreshes the day's orders for the server channel of the current
        // account category, shows the toast chosen by modify, and closes the screen. On failure it
        // does nothing.
        if (success) {
            ServerChannel channelID = WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory);
            RuntimeData.getInstance().manualRefreshOrders(channelID, CommSelectType.DayAll);
            ToastUtils.showToast(getLabelString(modify ? "INPUTORDER025" : "INPUTORDER026"));
            finish();
        }
    }
}
