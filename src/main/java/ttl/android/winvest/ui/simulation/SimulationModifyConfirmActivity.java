/*
 * Read-only confirmation shown after a simulated order has been modified. initData hands the
 * ModifyOrderResp argument to populateOrderData, which formats the order details, the original and
 * new price and quantity, and a trade amount of new price × new quantity. It then asks RuntimeData
 * to refresh the day's orders on the CMS channel. findViewById binds and themes the views before
 * initData fills them, and the single complete button just closes the screen.
 */
package ttl.android.winvest.ui.simulation;

import android.text.TextUtils;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.RuntimeData;

public class SimulationModifyConfirmActivity extends SimulationBaseActivity {

	// 订单编号
	private ttlTextView orderCodeText;
	//完成操作
	private ttlTextView taskText;
	// 账户
	private ttlTextView investAccountText;
	// 市场
	private ttlTextView marketText;
	// 代码 名字
	private ttlTextView stockNameText;
	// 订单类型
	private ttlTextView orderTypeText;
	// 生效期限
	private ttlTextView gtdText;
	// 价格
	private ttlTextView priceText;
	// 数量
	private ttlTextView qtyText;
	// 价格
	private ttlTextView modifyPriceText;
	// 数量
	private ttlTextView modifyQtyText;
	//交易金额
	private ttlTextView tradeAmountText;
	//完成button
	private ttlTextView completeButton;
	/**
	 * Filled from the activity argument in populateOrderData; nothing else on this screen reads
	 * it.
	 */
	private ModifyOrderResp modifyOrder;

	public SimulationModifyConfirmActivity() {
		super(true);
	}

	/**
	 * Label texts and value texts use separate colour resources, and the new price, new quantity
	 * and amount use a different colour resource from the original values.
	 */
	private void applyThemeColors(){
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);// 最外层节点
		rootLayout.setBackgroundColorRscID("sys_simulation_bg_color");
		ttlLinearLayout contentLayout = (ttlLinearLayout) findViewById(R.id.layout_content);
		contentLayout.setBackgroundColorRscID("sys_simulation_section_bg_color");

		ttlTextView orderCodeTitleText = (ttlTextView) findViewById(R.id.tv_label_orderCode);
		orderCodeTitleText.setTextColorRscID("sys_simulation_label_text_font_color");
		orderCodeText.setTextColorRscID("sys_simulation_value_text_font_color");
		ttlImageView iconImage = (ttlImageView) findViewById(R.id.iv_state);
		// The success icon is set unconditionally; nothing on this screen checks the response
		// status.
		iconImage.setDrawableRscID("pic_succeed");
		taskText.setTextColorRscID("sys_simulation_font_color");
		ttlTextView point1Text = (ttlTextView) findViewById(R.id.tv_confirmPoint1);
		point1Text.setTextColorRscID("sys_font_simulation_sub_color");
		ttlTextView investAccountTitleText = (ttlTextView) findViewById(R.id.tv_label_invest_account);
		investAccountTitleText.setTextColorRscID("sys_simulation_label_text_font_color");
		investAccountText.setTextColorRscID("sys_simulation_value_text_font_color");
		ttlTextView marketTitleText = (ttlTextView) findViewById(R.id.tv_label_market);
		marketTitleText.setTextColorRscID("sys_simulation_label_text_font_color");
		marketText.setTextColorRscID("sys_simulation_value_text_font_color");
		ttlTextView stockIDNameTitleText = (ttlTextView) findViewById(R.id.tv_label_stockID_Name);
		stockIDNameTitleText.setTextColorRscID("sys_simulation_label_text_font_color");
		stockNameText.setTextColorRscID("sys_simulation_value_text_font_color");
		ttlTextView orderTypeTitleText = (ttlTextView) findViewById(R.id.tv_label_order_type);
		orderTypeTitleText.setTextColorRscID("sys_simulation_label_text_font_color");
		orderTypeText.setTextColorRscID("sys_simulation_value_text_font_color");
		ttlTextView gtdTitleText = (ttlTextView) findViewById(R.id.tv_label_gtd);
		gtdTitleText.setTextColorRscID("sys_simulation_label_text_font_color");
		gtdText.setTextColorRscID("sys_simulation_value_text_font_color");
		ttlTextView priceTitleText = (ttlTextView) findViewById(R.id.tv_label_price);
		priceTitleText.setTextColorRscID("sys_simulation_label_text_font_color");
		priceText.setTextColorRscID("sys_simulation_value_text_font_color");
		ttlTextView qtyTitleText = (ttlTextView) findViewById(R.id.tv_label_qty);
		qtyTitleText.setTextColorRscID("sys_simulation_label_text_font_color");
		qtyText.setTextColorRscID("sys_simulation_value_text_font_color");
		ttlTextView modifyPriceTitleText = (ttlTextView) findViewById(R.id.tv_order_modify_price);
		modifyPriceTitleText.setTextColorRscID("sys_simulation_font_color");
		modifyPriceText.setTextColorRscID("sys_simulation_stroke_btn_font_color");
		ttlTextView modifyQtyTitleText = (ttlTextView) findViewById(R.id.tv_order_modify_qty);
		modifyQtyTitleText.setTextColorRscID("sys_simulation_font_color");
		modifyQtyText.setTextColorRscID("sys_simulation_stroke_btn_font_color");
		ttlTextView tradeAmountTitleText = (ttlTextView) findViewById(R.id.tv_order_trade_amount);
		tradeAmountTitleText.setTextColorRscID("sys_simulation_font_color");
		tradeAmountText.setTextColorRscID("sys_simulation_stroke_btn_font_color");

		ttlTextView point3Text = (ttlTextView) findViewById(R.id.tv_confrimPoint3);
		point3Text.setTextColorRscID("sys_font_simulation_sub_color");
		completeButton.setBackgroundDrawableResID("bg_btn_simulation_radius_theme2");
		completeButton.setTextColorRscID("sys_comment_btn_font_color");
		ttlTextView divider1Text = (ttlTextView) findViewById(R.id.divider1);
		divider1Text.setBackgroundColorRscID("sys_simulation_separate_bg_color");
		ttlTextView divider2Text = (ttlTextView) findViewById(R.id.divider2);
		divider2Text.setBackgroundColorRscID("sys_simulation_separate_bg_color");
		// Applied last, after every resource ID has been assigned, so the whole tree is refreshed
		// at once.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	/**
	 * 初始化订单信息
	 */
	private void populateOrderData(){

		// Precondition: the argument must be present and be a ModifyOrderResp, otherwise the cast
		// or the getter call throws and the screen fails to fill.
		modifyOrder = (ModifyOrderResp) mvArgumentValue.getArgumentValue();
		String mvCurrency = modifyOrder.getCurrencyID();
        String orderCode = modifyOrder.getOrderID(); //订单号
        // The raw market ID is turned into its exchange string for display.
        String mvMarketID = MarketIDExchange.getMarketExchangeBy(modifyOrder.getMarketID());
        // The instrument name is chosen in the app's saved language.
        String mvStockName = modifyOrder.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
		String mvStockID = modifyOrder.getSymbolCode();
		OrderTypeInfo orderInfo = WinvestConfig.getInstance().getOrderTypeInfo(modifyOrder.getOrderType().identifier());
        // Uses the configured label for the order type when one exists, otherwise the trimmed raw
        // identifier.
        String orderType = orderInfo != null ? getLabelString(orderInfo.getLabelID()) : Utils.trim(modifyOrder.getOrderType().identifier());
        String mvGTD = modifyOrder.getGoodTillDateString();
        // An empty good-till-date is shown as a day order.
        String gtd = (TextUtils.isEmpty(mvGTD)) ? getLabelString("label_day_order") : mvGTD;

		BigDecimal price = modifyOrder.getPrice(); //原价格
		BigDecimal qty = modifyOrder.getQty(); //数量
        // The new price arrives as a string and is parsed, so it may be null, which the amount
        // calculation guards against.
        BigDecimal mvModifyPrice = Utils.parseBigDecimal(modifyOrder.getNewPrice()); //修改后价格
        String mvModifyQty = modifyOrder.getNewQty();
		// The amount stays zero unless the new price parses. For example, a new price of 10.5 and
		// a new quantity of "2000" give 21000.
		BigDecimal mvModifyTradAmount = BigDecimal.ZERO;
		if(mvModifyPrice != null) {
			mvModifyTradAmount = mvModifyPrice.multiply(Utils.parseBigDecimal(mvModifyQty)); //交易金额
		}

		// 订单号 投资账户 市场 股票号码 名称
		orderCodeText.setText(orderCode);
		// Shows the logged-in client's name rather than a field of the order.
		investAccountText.setText(LoginCMSManager.getInstance().getClientName());
		marketText.setText(mvMarketID);
		// Shows the symbol code and name separated by a space.
		stockNameText.setText(String.format("%s %s", mvStockID, mvStockName));
		// 订单类型 有效期
		orderTypeText.setText(orderType);
		gtdText.setText(gtd);

		//原价
		priceText.setText(String.format("%s %s", mvCurrency, FormatManager.PriceQtyFormatter.formatPrice(price,mvPriceFormat)));
		qtyText.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(qty),getLabelString("label_stock_unit")));
		modifyPriceText.setText(String.format("%s %s", mvCurrency,FormatManager.PriceQtyFormatter.formatPrice(mvModifyPrice,mvPriceFormat)));
		modifyQtyText.setText(String.format("%s %s",FormatManager.PriceQtyFormatter.formatQty(mvModifyQty),getLabelString("label_stock_unit")) );
		tradeAmountText.setText(String.format("%s %s", mvCurrency, FormatManager.PriceQtyFormatter.formatPrice(mvModifyTradAmount,mvAmountFormat)));
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if(mvHeaderControl!=null){
			// The title joins the modify-confirm label and the simulation-trade label without a
			// separator.
			mvHeaderControl.setTitle(getLabelString("modify_trade_confirm_title")+getLabelString("label_simulation_trade"));
			mvHeaderControl.getHeaderView().setBackgroundColorRscID("simulation_states_bar_color");
		}
		orderCodeText = (ttlTextView) findViewById(R.id.tv_orderCode);
		taskText = (ttlTextView) findViewById(R.id.tv_task);

		investAccountText = (ttlTextView) findViewById(R.id.tv_invest_account);
		marketText = (ttlTextView) findViewById(R.id.tv_market);
		stockNameText= (ttlTextView) findViewById(R.id.tv_stockID_name);
		orderTypeText = (ttlTextView) findViewById(R.id.tv_order_type);
		gtdText= (ttlTextView) findViewById(R.id.tv_gtd);

		priceText= (ttlTextView) findViewById(R.id.tv_price);
		qtyText= (ttlTextView) findViewById(R.id.tv_qty);

		modifyPriceText= (ttlTextView) findViewById(R.id.tv_modify_price);
		modifyQtyText = (ttlTextView) findViewById(R.id.tv_modify_qty);
		tradeAmountText= (ttlTextView) findViewById(R.id.tv_trade_amount);
		// A text view that works as the complete button; setListener attaches the click handling.
		completeButton = (ttlTextView) findViewById(R.id.btn_complete);
		applyThemeColors();
	}

	@Override
	public void initData() {
		super.initData();
		populateOrderData();
		// Called after the screen is filled; it requests a manual refresh of the day's orders on
		// the CMS channel.
		RuntimeData.getInstance().manualRefreshOrders(ServerChannel.CMS, CommSelectType.DayAll);
	}

	@Override
	public int layout() {
		// Sets the status bar colour as a side effect before returning the layout resource.
		int redColor = SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color");
		setStatusBarColor(redColor);
		return R.layout.wv_activity_sim_modify_confirm;
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_complete:
			finish();
			break;
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		completeButton.setOnClickListener(this);
	}

}
