/*
 * Shows the outcome of a simulated order, using the EnterOrderResp passed in as the screen
 * argument. findViewById binds the value views and then calls setupViews, which sets label texts,
 * colour resource IDs and the Done button style. initData fills the values and splits the held
 * amount into a fee total and a net amount. It then asks RuntimeData to refresh the day's orders
 * on the CMS channel. Pressing Done finishes the activity.
 */
package ttl.android.winvest.ui.simulation;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.RuntimeData;

public class SimulationTradingConfirmActivity extends SimulationBaseActivity {

    /**
     * Value views and the Done button are assigned in findViewById, and setupViews and initData
     * read them, so both depend on that binding having run first.
     */
    private ttlTextView clientNameView;
    private ttlTextView referenceIdView;
    private ttlTextView marketView;
    private ttlTextView stockNameView;
    private ttlTextView netAmountView;
    private ttlTextView feeView;
    private ttlTextView totalAmountView;
    private ttlTextView dateView;
    private ttlButton completeButton;
    /**
     * Set only when the screen argument is an EnterOrderResp; otherwise it stays null.
     */
    private EnterOrderResp orderResp;

    public SimulationTradingConfirmActivity() {
        super(true);
    }

    /**
     * Gives the static labels their localized text and colour keys, and gives the value views
     * their colour keys. It dereferences completeButton and every value field, so it must run
     * after those fields are bound.
     */
    private void setupViews() {

        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.llyt_root);
        ttlLinearLayout sectionLayout = (ttlLinearLayout) findViewById(R.id.llyt_confirm_detail);
        ttlImageView successIcon = (ttlImageView) findViewById(R.id.iv_success);

        ttlLinearLayout layoutUser = (ttlLinearLayout) findViewById(R.id.llyt_user);
        ttlTextView labelSimulationAcc = (ttlTextView) findViewById(R.id.tv_simulation_account);
        ttlTextView labelReferenceID = (ttlTextView) findViewById(R.id.tv_order_referenceID);
        ttlTextView acceptedTask = (ttlTextView) findViewById(R.id.tv_accepted_task);
        ttlTextView confirmPoint1 = (ttlTextView) findViewById(R.id.tv_trading_confirmPoint);
        ttlTextView labelMarket = (ttlTextView) findViewById(R.id.tv_market_title);
        ttlTextView labelStockIDName = (ttlTextView) findViewById(R.id.tv_stockID_Name);
        ttlTextView labelTransactionAmount = (ttlTextView) findViewById(R.id.tv_trade_amount);
        ttlTextView labelTradeFeeAndTax = (ttlTextView) findViewById(R.id.tv_tradeFeeAndTax);
        ttlTextView labelTotalAmtFee = (ttlTextView) findViewById(R.id.tv_order_total_amount);
        ttlTextView labelDateTime = (ttlTextView) findViewById(R.id.tv_inputDatetime);
        ttlTextView confirmPoint3 = (ttlTextView) findViewById(R.id.tv_confrimPoint);

        labelSimulationAcc.setText(getLabelString("label_simulate_account"));
        labelReferenceID.setText(getLabelString("label_referenceID"));
        acceptedTask.setText(getLabelString("label_accepted_task"));
        confirmPoint1.setText(getLabelString("label_trading_confirmPoint1"));
        labelMarket.setText(getLabelString("label_market"));
        labelStockIDName.setText(getLabelString("label_stockID_Name"));
        labelTransactionAmount.setText(getLabelString("label_transaction_amount"));
        labelTradeFeeAndTax.setText(getLabelString("label_tradeFeeAndTax"));
        labelTotalAmtFee.setText(getLabelString("label_total_amt_fee"));
        labelDateTime.setText(getLabelString("label_order_time"));
        confirmPoint3.setText(getLabelString("label_trading_confirmPoint3"));

        labelSimulationAcc.setTextColorRscID("simulation_user_text_color");
        labelReferenceID.setTextColorRscID("sys_simulation_label_text_font_color");
        acceptedTask.setTextColorRscID("sys_simulation_font_color");
        confirmPoint1.setTextColorRscID("sys_font_simulation_sub_color");
        labelMarket.setTextColorRscID("sys_simulation_label_text_font_color");
        labelStockIDName.setTextColorRscID("sys_simulation_label_text_font_color");
        labelTransactionAmount.setTextColorRscID("sys_simulation_label_text_font_color");
        labelTradeFeeAndTax.setTextColorRscID("sys_simulation_label_text_font_color");
        labelTotalAmtFee.setTextColorRscID("sys_simulation_label_text_font_color");
        labelDateTime.setTextColorRscID("sys_simulation_label_text_font_color");
        confirmPoint3.setTextColorRscID("sys_font_simulation_sub_color");

        completeButton.setText(getLabelString("label_done"));
        completeButton.setTextColorRscID("sys_comment_btn_font_color");

        clientNameView.setTextColorRscID("simulation_user_text_color");
        referenceIdView.setTextColorRscID("sys_simulation_value_text_font_color");
        marketView.setTextColorRscID("sys_simulation_value_text_font_color");
        stockNameView.setTextColorRscID("sys_simulation_value_text_font_color");
        netAmountView.setTextColorRscID("sys_simulation_value_text_font_color");
        feeView.setTextColorRscID("sys_simulation_value_text_font_color");
        totalAmountView.setTextColorRscID("sys_simulation_value_text_font_color");
        dateView.setTextColorRscID("sys_simulation_value_text_font_color");

        layoutRoot.setBackgroundColorRscID("sys_simulation_bg_color");
        sectionLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");
        successIcon.setDrawableRscID("pic_succeed");
        layoutUser.setBackgroundColorRscID("simulation_user_bg_color");

        // A GradientDrawable with only a colour set gives the button a plain fill in the
        // status-bar colour, replacing the layout's background for it.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
        completeButton.setBackground(shape);


        // Called only after every text and resource ID above has been assigned to the child views.
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void findViewById() {
        // The superclass runs first, and the header is styled only if mvHeaderControl is non-null
        // after that call.
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_simulation_confirm_trading"));
            mvHeaderControl.getHeaderView()
                    .setBackgroundColorRscID("simulation_states_bar_color");
        }
        clientNameView = (ttlTextView) findViewById(R.id.tv_invest_account);
        referenceIdView = (ttlTextView) findViewById(R.id.tv_referenceID);
        marketView = (ttlTextView) findViewById(R.id.tv_stock_market);
        stockNameView = (ttlTextView) findViewById(R.id.tv_stock_id_name);
        netAmountView = (ttlTextView) findViewById(R.id.tv_stock_price);
        feeView = (ttlTextView) findViewById(R.id.tv_extra_fee_and_tex);
        totalAmountView = (ttlTextView) findViewById(R.id.tv_total_amount);
        dateView = (ttlTextView) findViewById(R.id.tv_date);
        completeButton = (ttlButton) findViewById(R.id.btn_complete);

        // Must stay after the bindings above, because setupViews uses completeButton and the value
        // views.
        setupViews();
    }

    @Override
    public void setListener() {
        // The activity itself is the listener, so clicks reach onClickEvent below.
        completeButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();

        // The client name is filled in even when no order argument was passed.
        clientNameView.setText(LoginCMSManager.getInstance().getClientName());

        // With a missing argument or one of another type, the order views keep their layout
        // defaults and orderResp stays null.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof EnterOrderResp) {
            orderResp = (EnterOrderResp) mvArgumentValue.getArgumentValue();
            referenceIdView.setText(orderResp.getOrderGroupID());
            dateView.setText(orderResp.getInputTimeString());
            stockNameView.setText(String.format("%s %s", orderResp.getSymbolCode(), orderResp.getSymbolName()));
            marketView.setText(MarketIDExchange.getMarketExchangeBy(orderResp.getMarketID()));
            // The total shown is the hold amount as returned, prefixed by the currency ID.
            totalAmountView.setText(orderResp.getCurrencyID() + " " + FormatManager.PriceQtyFormatter.formatPrice(orderResp.getHoldAmount(), mvAmountFormat));
            // Sums every fee amount. For example, a hold amount of 10000 with fees of 20 and 5
            // gives a fee of 25 and a net amount of 9975. A null fee list leaves the fee at zero,
            // so the net amount equals the hold amount.
            BigDecimal feeTotal = BigDecimal.ZERO;
            if (orderResp.getFees() != null) {
                for (FeeInfoResp fee : orderResp.getFees()) {
                    feeTotal = feeTotal.add(fee.getAmount());
                }
            }
            feeView.setText(orderResp.getCurrencyID() + " " + FormatManager.PriceQtyFormatter.formatPrice(feeTotal, mvAmountFormat));
            // The net amount is derived as the hold amount minus the fee sum, so total = net +
            // fees holds on screen.
            netAmountView.setText(orderResp.getCurrencyID() + " " + FormatManager.PriceQtyFormatter.formatPrice(orderResp.getHoldAmount().subtract(feeTotal), mvAmountFormat));
        }

        // Runs whether or not an order argument was present.
        RuntimeData.getInstance()
                .manualRefreshOrders(ServerChannel.CMS, CommSelectType.DayAll);
    }

    @Override
    public int layout() {
        // The status-bar colour is set as a side effect before the layout ID is returned.
        setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
        return R.layout.wv_activity_sim_trading_confirm;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // Only the Done button is handled here; other IDs get just the superclass handling.
        switch (v.getId()) {
            case R.id.btn_complete:
                finish();
                break;
        }

    }


}
