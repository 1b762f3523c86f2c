/*
 * Shows a bottom-anchored dialog for sending a quote request on one instrument. The caller first
 * calls setMarketIDAndCode, which stores the market and symbol and, when both are present, asks
 * the OrderConfirmController for symbol info; the overridden setters then fill the header text and
 * the quantity step. The user picks a side in a radio group, whose button tag is copied into
 * sideChar, and types a quantity. Confirm hides the error line, shows a loading dialog and sends
 * market, symbol, quantity and side to the controller. afterSubmit hides the loading dialog and
 * shows the error for a failed QuoteRequestResp, and setQuoteRequest(true) closes the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderConfirmController;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.order.QuoteRequestResp;

public class QuoteRequestDialog extends OrderDialog {
    private String                  symbolCode;
    private ttlTextView             errorText;
    private ttlTextView             stockInfoText;
    private MarketID                marketId;
    private ttlQtySpanControl       qtyControl;
    /**
     * Defaults to the buy side, so a request sent before the user touches the radio group is a buy
     * request; the buy-and-sell button sets it to the empty string instead.
     */
    private String                  sideChar           = Side.BUY.getSideChar();
    private OrderConfirmController  orderConfirmController;

    public QuoteRequestDialog(Context context, AccountCategory mvAccountCategory) {
        // Height is 60% of the screen height, truncated by the int cast; for example, a
        // 2000-pixel-tall screen gives a 1200-pixel dialog anchored to the bottom.
        super(context, R.style.MainDialog, -1, (int) (Utils.getScreenHeight(context) * 0.6), Gravity.BOTTOM);
        this.mvAccountCategory = mvAccountCategory;
        // The controller is created before initViews, because the confirm button wired there calls
        // it.
        orderConfirmController = new OrderConfirmController(this);

        setCanceledOnTouchOutside(true);
        // Views are looked up only in initViews, so every view field stays null until this call.
        initViews(context);
    }

    private void initViews(Context context) {
        errorText = (ttlTextView) findViewById(R.id.tv_error);
        stockInfoText = (ttlTextView) findViewById(R.id.txtStockInfo);
        stockInfoText.setTextColorRscID("sys_font_color");
        qtyControl = (ttlQtySpanControl) findViewById(R.id.spQtyControl);
        qtyControl.setTextHint(getLabelString("label_quantity"));

        // One color state list is shared by all three radio buttons, so their text colors follow
        // the same two theme colors.
        ColorStateList colorStateList = BtnClickStateChange.setRadioButtonColorsStateLists(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlRadioGroup radioGroup = (ttlRadioGroup) findViewById(R.id.rgpDirection);
        ttlRadioButton radioBuy = (ttlRadioButton) findViewById(R.id.rbnBuy);
        ttlRadioButton radioSell = (ttlRadioButton) findViewById(R.id.rbnSell);
        ttlRadioButton radioBuySell = (ttlRadioButton) findViewById(R.id.rbnBuySell);

        // Each button gets its own StateListDrawable, because a drawable's current state belongs
        // to a single view; sharing one instance would let one button's checked look show on the
        // others.
        Drawable selectorReg = createButtonBackground();
        radioBuy.setBackground(selectorReg);
        radioBuy.setTextColor(colorStateList);
        radioBuy.setAllCaps(false);
        radioBuy.setTag(Side.BUY.getSideChar());

        radioSell.setBackground(createButtonBackground());
        radioSell.setTextColor(colorStateList);
        radioSell.setAllCaps(false);
        radioSell.setTag(Side.SELL.getSideChar());

        radioBuySell.setBackground(createButtonBackground());
        radioBuySell.setTextColor(colorStateList);
        radioBuySell.setAllCaps(false);
        // The empty tag is what the listener below copies into sideChar when buy-and-sell is
        // chosen.
        radioBuySell.setTag("");

        initTheme();
        addClearIcon(qtyControl);

        ttlImageView closeImage = (ttlImageView) findViewById(R.id.imgClose);
        closeImage.setDrawableRscID("icon_close");
        ttlTextView btnConfirm = (ttlTextView) findViewById(R.id.btnConfirm);
        btnConfirm.setTextColorRscID("sys_comment_btn_font_color");
        btnConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");
        btnConfirm.onThemeChanged();

        closeImage.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                View view = radioGroup.findViewById(checkedId);
                // sideChar changes only when the found view is a checked ttlRadioButton with a
                // String tag. If the group is cleared, the checkedId is -1 and findViewById
                // returns null, so the previous side is kept.
                if (view != null && view instanceof ttlRadioButton && ((ttlRadioButton)view).isChecked() && view.getTag() != null && view.getTag() instanceof String) {
                    sideChar = (String) view.getTag();
                }
            }
        });

        // A config flag decides whether the quantity control validates its input.
        boolean requestValidate = WinvestConfig.getInstance().getOrderRequestInfoEnable("PressQtyValidate");
        qtyControl.setQtyValid(requestValidate);
        // The error line starts hidden; only afterSubmit makes it visible.
        errorText.setVisibility(View.GONE);
    }

    /**
     * Both states share the same fill colors, a 4dp corner radius and a 0.5dp stroke; they differ
     * only in stroke color, which is sys_stroke_btn_bg_color when checked and
     * btn_back_stroke_color when not.
     */
    private Drawable createButtonBackground() {
        Drawable selectedDrawable = BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                Utils.dip2px(getContext(), 4), Utils.dip2px(getContext(), 0.5f), SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_bg_color"));

        Drawable disableDrawable = BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                Utils.dip2px(getContext(), 4), Utils.dip2px(getContext(), 0.5f), SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color"));

        StateListDrawable d = new StateListDrawable();
        // The two state sets are mutually exclusive (not checked versus checked), so the order in
        // which they are added does not change which drawable is picked.
        d.addState(new int[] { -android.R.attr.state_checked }, disableDrawable);
        d.addState(new int[] { android.R.attr.state_checked }, selectedDrawable);
        return d;
    }

    private void initTheme() {
        errorText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));

        ttlLinearLayout parent = (ttlLinearLayout) findViewById(R.id.rootLayout);
        parent.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtQtyLabel = (ttlTextView) findViewById(R.id.txtQtyLabel);
        txtQtyLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtDirectionLabel = (ttlTextView) findViewById(R.id.txtDirectionLabel);
        txtDirectionLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtQuoteRequest = (ttlTextView) findViewById(R.id.txtQuoteRequest);
        txtQuoteRequest.setTextColorRscID("sys_font_color");
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider4 = (ttlTextView) findViewById(R.id.divider4);
        divider4.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtTip = (ttlTextView) findViewById(R.id.txtTip);
        txtTip.setTextColorRscID("sys_font_sub_color");

        // Resource ids are assigned to the child views first and the root is refreshed last, so
        // the refresh covers every id set above.
        parent.onThemeChanged();
        parent.changeLanguage();
    }


    @Override
    public void afterSubmit(UIModelBase resp) {
        super.afterSubmit(resp);
        hideLoadingDialog();
        // The error is shown only when the status is not a success and the response is a
        // QuoteRequestResp, so a failed symbol-info reply leaves it hidden. A successful reply
        // does not close the dialog here; setQuoteRequest does that.
        if (!WinvestServicesValidatorManager.isSuccessStatus(resp) && resp instanceof QuoteRequestResp) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(resp.getErrorMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_quote_request;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.imgClose) {
            dismiss();
        } else if (v.getId() == R.id.btnConfirm) {
            errorText.setVisibility(View.GONE);
            showLoadingDialog();
            // The quantity is parsed from the control's text at click time. Market and symbol are
            // whatever setMarketIDAndCode or setInstrumentCode stored last.
            orderConfirmController.doQuoteRequest(mvAccountCategory, marketId, symbolCode,
                    Utils.parseBigDecimal(qtyControl.getText()),
                    sideChar);
        }
    }

    @Override
    public void setInstrumentCode(String symbolCode, String s1, String s2) {
        super.setInstrumentCode(symbolCode, s1, s2);
        // Overwrites the symbol stored by setMarketIDAndCode with the one the base class received.
        this.symbolCode = symbolCode;
    }

    @Override
    public void setInstrumentShortName(String instrumentShortName) {
        super.setInstrumentShortName(instrumentShortName);
        String symbolDisplayCode = AppUtils.formatSymbolCode(marketId, symbolCode, false);
        SymbolType symbolType = AppUtils.getSymbolType(marketId, symbolCode);
        String format = "%s %s";
        // Single options put the short name on its own line, for example "code\nname" instead of
        // "code name".
        if (symbolType != null && symbolType == SymbolType.SOption) {
            format = "%s\n%s";
        }
        stockInfoText.setText(String.format(format, symbolDisplayCode, instrumentShortName));
    }

    @Override
    public void setPrimaryCurrencyID(String priCurrencyID) {

    }

    @Override
    public void setLotSize(BigDecimal lotSize) {
        super.setLotSize(lotSize);
        // The lot size is passed to the quantity control as its spread.
        qtyControl.setSpread(lotSize);
    }

    public void setMarketIDAndCode(AccountCategory accountCategory, MarketID marketID, String symbolCode) {
        // Both values are stored even when invalid; only the symbol-info request is skipped in
        // that case.
        this.marketId = marketID;
        this.symbolCode = symbolCode;
        if (marketID != null && !Utils.isNullOrEmpty(symbolCode)) {
            // Uses the accountCategory argument, not the mvAccountCategory field set in the
            // constructor.
            orderConfirmController.getSymbolInfo(accountCategory, marketId, symbolCode);
        } else {
            ToastUtils.showToast("marketId or symbolCode can not empty!!");
        }
    }

    public void addClearIcon(ttlSpanControlBase... spanControls) {
    }

    @Override
    public void setQuoteRequest(boolean show) {
        // Only true closes the dialog; false leaves it open.
        if (show) {
            dismiss();
        }
    }
}
