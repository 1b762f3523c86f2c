/*
 * Shows the margin-financing risk status of the logged-in trading account for one market. It draws
 * a gauge and risk text from the HKD loan-to-margin ratio and fills two tabbed lists: financing
 * figures and buying-power figures. findViewById wires the views and theme, setListener hooks up
 * the market selector and the tabs, and initData builds the adapters and asks
 * MarginCategoryController for data. The controller reports back through the MarginCategoryView
 * callbacks: setMarkets supplies the market list, while beforeSubmit and afterSubmit wrap each
 * request, and afterSubmit redraws everything through updateMarginView. Choosing a market in the
 * popup arrives in onAfterDismiss, which switches currentMarket and redraws.
 */
package ttl.android.winvest.ui.portfolios.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.MarginCategoryController;
import ttl.android.winvest.controller.view.portfolio.MarginCategoryView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.RiskStatusView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.portfolios.BankBalanceListResp;
import ttl.android.winvest.model.ui.portfolios.CategoryInfoResp;
import ttl.android.winvest.model.ui.portfolios.MarginCategoryInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CurrencyPopup;
import ttl.android.winvest.ui.dialog.CusProgressDialog;
import ttl.android.winvest.ui.portfolios.adapter.FinanctingBuyPowerParamsItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.FinanctingParamsItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.MarginCategoryListItem;

/**
 * 保证金融资
 */
public class RiskStatusActivity extends BaseNewActivity implements MarginCategoryView
{
	/**
	 * Gauge whose changeAngle call returns the risk-state text and its colour for the angle it is
	 * given.
	 */
	private RiskStatusView riskStatusView;
	private ttlTextView tvRiskState, tvRiskPosition, txMarket;
	private ttlImageView imageMarket;
	private ttlSimpleTabLayout tabLayoutParams;
	private ttlLinearLayout layoutFinancing, layoutMarket;
	private ttlRecyclerView rvFinancing, rvBuy;

	/**
	 * Defaults to HKEX until setMarkets supplies a list. It picks which market's responses
	 * updateMarginView reads, and onAfterDismiss compares against it by market code.
	 */
	private MarketID currentMarket = MarketID.HKEX;
	private FinanctingParamsItemAdapter financingAdapter = null;
	private FinanctingBuyPowerParamsItemAdapter buyPowerAdapter = null;
	private MarginCategoryController marginCategoryController;

	private HashMap cacheMap = new HashMap();
	private HashMap secondaryCacheMap = new HashMap();

	/**
	 * setMarkets replaces the whole list, keeping the reference it is given. onAfterDismiss walks
	 * this list to map a chosen label back to a market.
	 */
	private List<MarketID> markets = new ArrayList<MarketID>();// 多市场
	/**
	 * Entries offered in the market popup. buildMarketLabels deduplicates them through a HashSet,
	 * so their order need not follow markets.
	 */
	private List<String> marketLabels = new ArrayList<String>(); // 市场对应的显示文字

	/**
	 * Created lazily by showProgress and reused for every later request.
	 */
	private CusProgressDialog progressDialog = null;

	public RiskStatusActivity()
	{
		super(true);
		// The controller takes this activity as its view, so its callbacks land here. It is built
		// in the constructor so it exists before initData starts a request.
		marginCategoryController = new MarginCategoryController(this);
	}

	@Override
	public int layout()
	{
		return R.layout.wv_activity_risk_status;
	}

	@Override
	public void findViewById()
	{
		super.findViewById();
		// The header control may be absent from the layout, so every header setup is guarded.
		if (mvHeaderControl != null)
		{
			mvHeaderControl.setTitle(getLabelString("marginFinancing_title"));
			mvHeaderControl.setRightTV(getLabelString("label_trading_rule"));
			// The size is given in raw pixels, converted from 8dp, so the rule label scales with
			// screen density rather than the user's font scale.
			mvHeaderControl.getRightTextTV().setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(context, 8.0F));
			// In relative order the slots are start, top, end, bottom, so the rules icon sits
			// above the label text.
			mvHeaderControl.getRightTextTV().setCompoundDrawablesRelativeWithIntrinsicBounds(null,
			    SkinEngineManager.getInstance().getDrawable("icon_rules"), null, null);
			mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp()
			{

				@Override
				public void showRight()
				{
					// Both lookups use the "TechCenterUrl" key. isExternalEnable decides between
					// the system browser via an ACTION_VIEW intent and the in-app web view, which
					// receives the certificate bypass and pinning flags stored under the same key.
					UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("TechCenterUrl");
					String tmp_strUrl = mvAppInstance.getDisclaimerInfoUrl("TechCenterUrl");

					// 根据是否外部链接来判断使用内部浏览器还是外部浏览器
					if (urlInfo.isExternalEnable())
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tmp_strUrl));
						startActivity(intent);
					} else
					{
						WebViewDataBean wvBean = new WebViewDataBean();
						wvBean.setTitle(mvLanguageManager.getLabel("teachCenter_title"));
						wvBean.setUrl(tmp_strUrl);
						wvBean.setCertBypass(mvAppInstance.getDisclaimerBypass("TechCenterUrl"));
						wvBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning("TechCenterUrl"));
						openWebView(wvBean);
					}

				}
			});
		}

		layoutMarket = (ttlLinearLayout) findViewById(R.id.layoutMarket);
		mvTxtAccount = (ttlTextView) findViewById(R.id.tv_account_value);

		txMarket = (ttlTextView) findViewById(R.id.txMarket);
		imageMarket = (ttlImageView) findViewById(R.id.imageMarket);

		riskStatusView = (RiskStatusView) findViewById(R.id.rsv_view);

		tvRiskState = (ttlTextView) findViewById(R.id.tv_risk_state);
		tvRiskPosition = (ttlTextView) findViewById(R.id.label_position_value);

		tabLayoutParams = (ttlSimpleTabLayout) findViewById(R.id.layoutTabParams);

		layoutFinancing = (ttlLinearLayout) findViewById(R.id.llyt_financing);
		rvFinancing = (ttlRecyclerView) findViewById(R.id.rlv_financing);
		// Adapter updates do not resize the list, and nested scrolling is off so both lists scroll
		// with the surrounding page instead of on their own.
		rvFinancing.setHasFixedSize(true);
		rvFinancing.setNestedScrollingEnabled(false);
		rvFinancing.setLayoutManager(new CustomLinearLayoutManager(context));

		rvBuy = (ttlRecyclerView) findViewById(R.id.rlv_buy);
		rvBuy.setHasFixedSize(true);
		rvBuy.setNestedScrollingEnabled(false);
		rvBuy.setLayoutManager(new CustomLinearLayoutManager(context));

		// Pull-to-refresh ends in putUploadData, and afterSubmit stops the spinner again through
		// finishSwipeRefresh.
		initSwipeRefreshLayout();
		applyTheme();
	}

	@Override
	public void setListener()
	{
		super.setListener();
		// Clicks on the market label reach onClickEvent through this activity acting as the
		// listener.
		txMarket.setOnClickListener(this);
		tabLayoutParams.addTabListener(new ttlSimpleTabLayout.PageSelectedListener()
		{
			@Override
			public void onPageSelected(TabLayout.Tab tab)
			{
				// Tabs are told apart only by the string tag on their custom view, which must
				// match the keys given in initData's TabLayoutInfo array. Any other tag leaves
				// visibility as it was.
				if (tab != null && tab.getCustomView() != null && tab.getCustomView().getTag() != null)
				{
					String tag = (String) tab.getCustomView().getTag();
					if ("label_financing_params".equals(tag))
					{
						// The financing list is shown through its container layout, while the
						// buying-power list is toggled directly.
						layoutFinancing.setVisibility(View.VISIBLE);
						rvBuy.setVisibility(View.GONE);
					}
					else if ("label_buy_power_params".equals(tag))
					{
						layoutFinancing.setVisibility(View.GONE);
						rvBuy.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Colours and drawables are looked up by resource name through SkinEngineManager. It must run
	 * after the view fields are assigned, and it ends by telling the root layout to reapply theme
	 * and language to its children.
	 */
	private void applyTheme()
	{
		tabLayoutParams.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
		    SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));

		tabLayoutParams.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

		tabLayoutParams.setTabSelectedIndicatorStyle(true);

		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_bg_color");
		mvTxtAccount.setTextColorRscID("sys_font_color");
		txMarket.setTextColorRscID("sys_font_color");

		ttlLinearLayout layout_marginState = (ttlLinearLayout) findViewById(R.id.layout_marginState);
		layout_marginState.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView tv_label_risk_state = (ttlTextView) findViewById(R.id.tv_label_risk_state);
		((ttlTextView) findViewById(R.id.label_position)).setTextColorRscID("sys_font_color");
		tv_label_risk_state.setTextColorRscID("sys_font_color");
		tvRiskState.setTextColorRscID("portfolios_riskstate_text_font_color");
		tvRiskPosition.setTextColorRscID("sys_font_sub_color");

		ttlLinearLayout layout_params = (ttlLinearLayout) findViewById(R.id.layout_params);
		layout_params.setBackgroundColorRscID("sys_section_bg_color");

		((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView tv_risk_tip = (ttlTextView) findViewById(R.id.tv_risk_tip);
		tv_risk_tip.setTextColorRscID("sys_font_sub_color");
		// Fills the footer tip below the parameter lists with message Msg637.
		getBottomMessage(tv_risk_tip, MessageNo.Msg637);

		txMarket.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	@Override
	public void initData()
	{
		super.initData();

		// The financing list starts visible, matching the first tab added below.
		layoutFinancing.setVisibility(View.VISIBLE);
		rvBuy.setVisibility(View.GONE);

		mvTxtAccount.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTradingAccDisplay());
		// Starts the asynchronous load. Its results come back through beforeSubmit, afterSubmit
		// and setMarkets.
		marginCategoryController.getMarginCategory();

		// Shows the default market until setMarkets replaces it.
		imageMarket.setImageDrawable(MarketIDExchange.getMarketDrawable(currentMarket));
		txMarket.setText(MarketIDExchange.getMarketExchangeBy(currentMarket));

		financingAdapter = new FinanctingParamsItemAdapter(this);
		rvFinancing.setAdapter(financingAdapter);

		buyPowerAdapter = new FinanctingBuyPowerParamsItemAdapter(this);
		rvBuy.setAdapter(buyPowerAdapter);

		// 标签数据的设置
		TabLayoutInfo[] tabs =
		    {
		        new TabLayoutInfo("label_financing_params", "label_financing_params"),
		        new TabLayoutInfo("label_buy_power_params", "label_buy_power_params") };
		// setTabLayouts must come before addTabs, which builds the tabs from these entries. The
		// tag keys must equal the strings tested in setListener.
		tabLayoutParams.setTabLayouts(tabs);

		tabLayoutParams.addTabs();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClickEvent(View v)
	{
		super.onClickEvent(v);
		// Other views are left to the base class handler.
		if (v.getId() == R.id.txMarket)
		{
			CurrencyPopup popup = new CurrencyPopup(RiskStatusActivity.this);
			popup.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Registering this activity means the chosen label comes back through onAfterDismiss.
			popup.setDismissListener(this);
			// The current label is passed in so the popup can mark it as the selected entry.
			popup.setItems(marketLabels, txMarket.getText().toString());
			// A negative x offset of the popup width plus 20dp shifts the drop-down to the left of
			// the market label.
			popup.showAsDropDown(txMarket, -(popup.getWidth() + Utils.dip2px(this, 20.0F)), 0, Gravity.START | Gravity.END);
		}
	}

	/**
	 * 提交上传数据
	 */
	@Override
	protected void putUploadData()
	{
		super.putUploadData();
		// A pull refresh sends the same request again. beforeSubmit then skips the dialog because
		// isUpLoad is true.
		marginCategoryController.getMarginCategory();
	}

	/**
	 * 提交前回调，非上传刷新时显示进度框
	 */
	@Override
	public void beforeSubmit()
	{
		if (!isUpLoad())
		{
			showProgress(true);
		}
	}

	/**
	 * 响应控制类的提交
	 *
	 * @param rq
	 */
	@Override
	public void afterSubmit(UIModelBase rq)
	{
		// Runs for every completed request without looking at rq. Views are redrawn first, then
		// the dialog and the refresh spinner are both stopped.
		updateMarginView();
		showProgress(false);
		finishSwipeRefresh();
	}

	@Override
	public void setInstrumentsInfo(InstrumentMasterInfoResp arg0)
	{
	}

	private void showProgress(boolean show)
	{
		if (progressDialog == null)
			progressDialog = new CusProgressDialog(this);
		if (show)
		{
			// Dismissing before showing keeps repeated requests from stacking the dialog.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			progressDialog.show();
		}
		else
		{
			// Dismiss is called even if the dialog was never shown.
			progressDialog.dismiss();
		}
	}

	/**
	 * 更新风险状态及融资、购买力参数列表
	 */
	private void updateMarginView()
	{
		// Both currency responses for the selected market are fetched. HKD alone drives the gauge,
		// while the lists need both currencies.
		MarginCategoryInfoResp HKDRespInfo = marginCategoryController.getMarginCategory(currentMarket, "HKD");
		MarginCategoryInfoResp CNYRespInfo = marginCategoryController.getMarginCategory(currentMarket, "CNY");
		// The gauge and risk text are redrawn on every update that has an HKD response, so
		// refreshes and market switches keep them in step with the lists.
		if (HKDRespInfo != null)
		{
			// 转角度
			float loanToMarginValue = HKDRespInfo.getLoanToMarginValue().floatValue();
			// result[0] is the state text and result[1] a colour string turned into an int by
			// Utils.parseInt. For example, a ratio of 0.95 becomes 95, which gives angle 20.
			String[] result = riskStatusView.changeAngle(toAngle(loanToMarginValue));
			tvRiskState.setText(result[0]);
			tvRiskState.setTextColor(Utils.parseInt(result[1]));

			String ritkStr = getRiskStateLabel(loanToMarginValue);
			// The ratio, formatted as a percentage with two decimals, fills the first placeholder
			// of the band's label template.
			String perStr = FormatManager.PriceQtyFormatter.toPercentageString(Float.valueOf(loanToMarginValue), 2);
			tvRiskPosition.setText(Utils.resolveMsg(ritkStr, new String[]
				{ perStr }));
		}

		// When either currency is missing, the lists keep their previous rows instead of being
		// cleared.
		if (HKDRespInfo != null && CNYRespInfo != null)
		{
			updateFinancingItems(HKDRespInfo, CNYRespInfo);
			updateBuyPowerItems(HKDRespInfo, CNYRespInfo);
		}
	}

	/**
	 * Builds one row per HKD category, in HKD order. Category "Z" gets the non-financing title,
	 * and every other ID is inserted into the financing title template. The CNY figure comes from
	 * the first CNY category with the same ID and stays unset if none matches. CNY-only categories
	 * produce no row.
	 */
	private void updateBuyPowerItems(MarginCategoryInfoResp HKDRespInfo, MarginCategoryInfoResp CNYRespInfo)
	{
		List<MarginCategoryListItem> items = new ArrayList<MarginCategoryListItem>();

		List<CategoryInfoResp> HKDCategoryList = null;
		List<CategoryInfoResp> CNYCategoryList = null;

		if (HKDRespInfo != null)
		{
			HKDCategoryList = HKDRespInfo.getCategoryList();
		}

		if (CNYRespInfo != null)
		{
			CNYCategoryList = CNYRespInfo.getCategoryList();
		}

		if (HKDCategoryList != null)
		{
			for (CategoryInfoResp info : HKDCategoryList)
			{

				MarginCategoryListItem item = new MarginCategoryListItem();
				String catogery = info.getCategoryID();
				if ("Z".equals(catogery))
				{
					item.setCategoryTitle(getLabelString("label_buy_non_financing_shares"));
				}
				else
				{
					item.setCategoryTitle(Utils.resolveMsg(getLabelString("label_buy_financing_shares_type"), new String[]
						{ catogery }));
				}

				{
					item.setTradeableBF1(Utils.parseBigDecimal(info.getTradableBalF()));
				}

				if (CNYCategoryList != null)
				{
					for (CategoryInfoResp cny : CNYCategoryList)
					{
						// A linear search through the CNY list for each HKD category.
						if (catogery.equals(cny.getCategoryID()))
						{
							item.setTradeableBF2(Utils.parseBigDecimal(cny.getTradableBalF()));
							break;
						}
					}
				}

				items.add(item);
			}
		}

		buyPowerAdapter.updateData(items);
	}

	/**
	 * With an HKD response this builds eight rows in fixed order: max available financing, total
	 * market value, marginable value, used loan in HKD, used loan in CNY, total loan, debt ratio
	 * and closing ratio. The CNY-derived row item2 is shown only when the HKD response is null.
	 */
	private void updateFinancingItems(MarginCategoryInfoResp HKDRespInfo, MarginCategoryInfoResp CNYRespInfo)
	{
		List<MarginCategoryListItem> items = new ArrayList<MarginCategoryListItem>();

		MarginCategoryListItem item2 = null;
		if (CNYRespInfo != null)
		{
			item2 = new MarginCategoryListItem();
			item2.setCategoryTitle(Utils.resolveMsg(getLabelString("label_used_margin_loan"), new String[]
				{ CNYRespInfo.getCurrencyID() }));
			item2.setTradeableBF1(CNYRespInfo.getLoanOutStandingCNY());
		}

		if (HKDRespInfo != null)
		{
			MarginCategoryListItem item1 = new MarginCategoryListItem();
			item1.setCategoryTitle(Utils.resolveMsg(getLabelString("label_max_available_financing"), new String[]
				{ HKDRespInfo.getCurrencyID() }));

			if (HKDRespInfo.getBankBalanceList() != null)
			{
				for (BankBalanceListResp bankinfo : HKDRespInfo.getBankBalanceList())
				{
					// Takes the limit from the first bank balance whose currency matches the
					// response currency, ignoring case. If none matches, the row gets a title but
					// no value.
					if (HKDRespInfo.getCurrencyID().equalsIgnoreCase(bankinfo.getCurrencyID()))
					{
						item1.setTradeableBF1(bankinfo.getMaxLimitAmt());
						item1.setValue(FormatManager.PriceQtyFormatter.formatPrice(bankinfo.getMaxLimitAmt(), mvAmountFormat));
						break;
					}
				}
			}
			items.add(item1);

			MarginCategoryListItem item3 = new MarginCategoryListItem();
			item3.setCategoryTitle(Utils.resolveMsg(getLabelString("label_total_market_value"), new String[]
				{ HKDRespInfo.getCurrencyID() }));
			item3.setTradeableBF1(HKDRespInfo.getMarketValue());
			item3.setValue(FormatManager.PriceQtyFormatter.formatPrice(HKDRespInfo.getMarketValue(), mvAmountFormat));
			items.add(item3);

			MarginCategoryListItem item4 = new MarginCategoryListItem();
			item4.setCategoryTitle(Utils.resolveMsg(getLabelString("label_total_value_stock"), new String[]
				{ HKDRespInfo.getCurrencyID() }));
			item4.setTradeableBF1(HKDRespInfo.getMarginableValue());
			item4.setValue(FormatManager.PriceQtyFormatter.formatPrice(HKDRespInfo.getMarginableValue(), mvAmountFormat));
			// Bold text plus a divider marks this row as a subtotal. item7 is styled the same way.
			item4.setIsBold(true);
			item4.setDivider(true);
			items.add(item4);

			BigDecimal used_margin_loan_HKD = HKDRespInfo.getLoanOutStandingHKD();
			MarginCategoryListItem item5 = new MarginCategoryListItem();
			item5.setCategoryTitle(Utils.resolveMsg(getLabelString("label_used_margin_loan"), new String[]
				{ HKDRespInfo.getCurrencyID() }));
			item5.setTradeableBF1(used_margin_loan_HKD);
			item5.setValue(FormatManager.PriceQtyFormatter.formatPrice(used_margin_loan_HKD, mvAmountFormat));
			items.add(item5);

			MarginCategoryListItem item6 = new MarginCategoryListItem();
			item6.setCategoryTitle(Utils.resolveMsg(getLabelString("label_used_margin_loan"), new String[]
				{ "CNY" }));
			item6.setTradeableBF1(HKDRespInfo.getLoanOutStandingCNY());
			item6.setValue(FormatManager.PriceQtyFormatter.formatPrice(HKDRespInfo.getLoanOutStandingCNY(), mvAmountFormat));
			items.add(item6);

			MarginCategoryListItem item7 = new MarginCategoryListItem();
			item7.setCategoryTitle(Utils.resolveMsg(getLabelString("label_total_stock_financing_loan"), new String[]
				{ HKDRespInfo.getCurrencyID() }));
			item7.setTradeableBF1(HKDRespInfo.getLoanOutstanding());
			item7.setValue(FormatManager.PriceQtyFormatter.formatPrice(HKDRespInfo.getLoanOutstanding(), mvAmountFormat));
			item7.setIsBold(true);
			item7.setDivider(true);
			items.add(item7);

			MarginCategoryListItem item8 = new MarginCategoryListItem();
			item8.setCategoryTitle(getLabelString("label_debt_ratio"));
			item8.setTradeableBF1(HKDRespInfo.getLoanToMarginValue());
			// Shown as a percentage with two decimals, unlike the closing ratio below, which goes
			// through formatPrice.
			item8.setValue(FormatManager.PriceQtyFormatter.toPercentageString(HKDRespInfo.getLoanToMarginValue(), 2));
			item8.setIsBold(true);
			items.add(item8);

			MarginCategoryListItem item9 = new MarginCategoryListItem();
			item9.setCategoryTitle(getLabelString("label_closing_ratio"));
			item9.setTradeableBF1(HKDRespInfo.getMarginCall());
			item9.setValue(FormatManager.PriceQtyFormatter.formatPrice(HKDRespInfo.getMarginCall(), mvAmountFormat));
			item9.setIsBold(true);
			items.add(item9);
		}
		else
		{
			if (item2 != null)
			{
				items.add(item2);
			}
		}

		financingAdapter.updateData(items);
	}

	/**
	 * Switches currentMarket to the first entry and updates the header. It does not redraw the
	 * margin figures itself.
	 */
	@Override
	public void setMarkets(List<MarketID> markets)
	{
		this.markets = markets;
		if (markets != null && markets.size() > 0)
		{
			currentMarket = markets.get(0);
			imageMarket.setImageDrawable(MarketIDExchange.getMarketDrawable(currentMarket));
			txMarket.setText(MarketIDExchange.getMarketExchangeBy(currentMarket));
		}
		// Runs even for a null or empty list, in which case only the HKEX label is added.
		buildMarketLabels();
	}

	/**
	 * 构建市场对应的Label
	 */
	private void buildMarketLabels()
	{
		// Labels are appended to the existing list, and the HashSet step below removes repeats.
		// For example, two markets sharing one label collapse into a single popup entry.
		if (markets != null && markets.size() > 0)
		{
			for (int i = 0; i < markets.size(); i++)
			{
				MarketID market = markets.get(i);
				marketLabels.add(getLabelString(MarketIDExchange.getMarketExchangeBy(market)));
			}
		}
		else
		{
			MarketID market = MarketID.HKEX;
			marketLabels.add(getLabelString(MarketIDExchange.getMarketExchangeBy(market)));
		}
		HashSet<String> set = new HashSet<String>(marketLabels);// 去重
		marketLabels.clear();
		marketLabels.addAll(set);
	}

	/**
	 * 响应popup
	 */
	@Override
	public void onAfterDismiss(DialogType type, Object params)
	{
		super.onAfterDismiss(type, params);

		// The chosen label is shown at once, even when it matches no market.
		txMarket.setText(params.toString());

		for (int i = 0; i < markets.size(); i++)
		{
			// Maps the label back to a market by comparing it against each market's label. The
			// market is rebuilt from its code through getMarketIDbyName.
			if (params.toString().equals(getLabelString(MarketIDExchange.getMarketExchangeBy(markets.get(i)))))
			{
				MarketID marketType = MarketID.getMarketIDbyName(markets.get(i).getCode());
				// Reselecting the current market does nothing, so no redraw occurs.
				if (!marketType.getCode().equals(currentMarket.getCode()))
				{
					currentMarket = marketType;
					imageMarket.setImageDrawable(MarketIDExchange.getMarketDrawable(currentMarket));
					updateMarginView();
				}
			}
		}
	}

	/**
	 * Multiplies the ratio by 100 and buckets it into five bands: below 100, 100 to 110, 110 to
	 * 125, 125 to 140, and 140 or more. These map to gauge angles 20, 56, 92, 128 and 164, spaced
	 * 36 apart. For example, 1.15 gives 115 and angle 92. A NaN ratio fails every comparison and
	 * lands in the last band.
	 */
	private Float toAngle(final float value)
	{
		float val = value * 100;
		
		if (val < 100)
		{
			return (float) 20.0;
		}
		else if (val >= 100 && val < 110)
		{
			return (float) 56.0;
		}
		else if (val >= 110 && val < 125)
		{
			return (float) 92.0;
		}
		else if (val >= 125 && val < 140)
		{
			return (float) 128.0;
		}
		else
		{
			return (float) 164.0;
		}
	}

	/**
	 * Uses the same bands as toAngle, so the two must be changed together. For example, 1.3 gives
	 * 130, which is the need-cover label.
	 */
	private String getRiskStateLabel(final float value)
	{
		float val = value * 100;
		
		if (val < 100)
		{
			return getLabelString("label_risk_state_security");
		}
		else if (val >= 100 && val < 110)
		{
			return getLabelString("label_risk_state_relatively_security");
		}
		else if (val >= 110 && val < 125)
		{
			return getLabelString("label_risk_state_near_cover");
		}
		else if (val >= 125 && val < 140)
		{
			return getLabelString("label_risk_state_need_cover");
		}
		else
		{
			return getLabelString("label_risk_state_close_out");
		}
	}

	/**
	 * Required by MarginCategoryView and left empty, so client risk details are ignored here, as
	 * are instrument details in setInstrumentsInfo.
	 */
	@Override
	public void setClientRiskInfo(QueryClientDetailResp obj)
	{
	}

}
