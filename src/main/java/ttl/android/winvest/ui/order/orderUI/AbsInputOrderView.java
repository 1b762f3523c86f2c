/*
 * Abstract base for an order-entry view. Construction reads company display and prefill flags from
 * WinvestConfig, then inflates the layout the subclass names and hands it to the subclass's
 * findViewById and setListener. Subclasses supply the layout ID, view lookup, click handling,
 * reset and order creation, while this class holds the order state the host pushes in through
 * setters: symbol, price, quantity, lot sizes, formats and rounding. Lists of order types,
 * validity types and time-in-force types are built from configuration, with fixed fallbacks.
 * setMarketID and setAccountCategory should come before genValidityAdapter and
 * setOrderTypeByMarket, because those read the current market and category.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.TimeInForceTypeInfo;
import ttl.android.winvest.model.ui.config.ValidityTypeFling;
import ttl.android.winvest.model.ui.config.ValidityTypeInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

public abstract class AbsInputOrderView extends ttlFrameLayout implements View.OnClickListener, IDialogDismissListener, ttlSpanControlBase.OnSpanValueChangedListener {

	protected Context mContext;
	protected Activity mActivity;
	/**
	 * Shared config singleton, used both for company properties and for per-market and
	 * per-order-type lookups.
	 */
	protected WinvestConfig mvAppInstance = WinvestConfig.getInstance();
	protected MarketFling mvMarketFling;
	protected ArrayList<OrderTypeFling> mvOrderTypeList;
	protected OrderTypeFling mvCurrentOrderFling;
	/**
	 * Starts as LIMIT_ORDER and feeds the input-order-type filter in genValidityTypeArrByLocal, so
	 * validity choices depend on it.
	 */
	protected OrderType mvOrderType = OrderType.LIMIT_ORDER;
	protected AccountCategory  mvCurrentAccCategory = AccountCategory.Securities;
	protected MarketID mvCurrentMarketID;
	protected String mvSymbolCode = "";
	protected String mvCurrencyCode = "";
	protected String mvSpreadTableCode = "";
	protected String mvPriceDenominator="";
	/**
	 * Default of two price decimals; setPriceDecimal changes the price format only for
	 * SecuritiesOptions accounts.
	 */
	protected int mvPriceDecimal=2;
	protected int mvQtyDecimal=0;
	protected BigDecimal mvLotSize = BigDecimal.ZERO;
	protected String mvSymbolName = "";
	protected BigDecimal mvQty = BigDecimal.ZERO;
	protected BigDecimal mvPrice = BigDecimal.ZERO;
	/**
	 * Defaults to ONE so that a multiplier applied before setMultiplier is called leaves values
	 * unchanged.
	 */
	protected BigDecimal mvMultiplier = BigDecimal.ONE;
	protected BigDecimal mvFloatingPL = BigDecimal.ZERO;
	protected BigDecimal mvNet = BigDecimal.ZERO;
	protected ValidityTypeFling mvCurrentValidityFling;
	protected ArrayList<ValidityTypeFling> mvValidityFlingList;
	protected BigDecimal mvMaxQty = BigDecimal.ZERO;
	protected BigDecimal mvNetAmt = BigDecimal.ZERO;
	protected BigDecimal mvFeeAmt = BigDecimal.ZERO;
	protected BigDecimal mvStrikePrice;
	protected BigDecimal mvFundMinAmt;
	protected BigDecimal mvMinDenomination;
	protected boolean mvBoldFontEnable;
	protected boolean mvPreFillPrice;
	protected boolean mvPreFillQty;
	protected BigDecimal mvLastPrice = BigDecimal.ZERO;
	protected DividendEnumType mvCurrentDividendType=DividendEnumType.Empty;
	/**
	 * These three flags start false and are overwritten from company properties in initLayout.
	 */
	protected boolean mvOddLotOrderTypeDisplayEnable = false;
	protected boolean mvSupportAccSecuritiesToTimeInForceEnable = false;
	protected boolean mvQuoteStockCodeResetOrderTypeEnable = false;
	/**
	 * Replaced by the currency's rounding mode whenever setCurrencyCode runs.
	 */
	protected RoundingMode mvRoundingMode = RoundingMode.HALF_UP;
	protected String mvInstrumentIssuerName;
	/**
	 * The four formats start from company properties, then setAccountCategory replaces all of
	 * them; setPriceDenominator and setPriceDecimal can then replace the price format again.
	 */
	protected String mvPriceFormat;
	protected String mvAvgPriceFormat;
	protected String mvAmountFormat;
	protected String mvQtyFormat;
	//bond
	protected String mvBondMaturityDate;
	protected String mvBondCouponFrequency;
	protected boolean mvOSQuantityEnable = false;
	protected Date mvExpiryDate;
	protected BigDecimal mvBondCouponRate;
	protected BigDecimal mvUnderlyingLotSize = BigDecimal.ZERO;
	/**
	 * Stays null until setOrderInputChangedListener is called; while null, doOrderInputChanged
	 * drops change notifications.
	 */
	protected IOrderInputTypeListener mvOrderInputListener = null;
	protected boolean mvCheckTradeCurrency = false;
	/**
	 * Defaults to BUY until setSide is called.
	 */
	protected Side mvSide=Side.BUY;


	/**
	 * Overload taking the inflated root, called once from initLayout before setListener so
	 * subclasses can bind their child views first.
	 */
	protected abstract void findViewById(View view);	
	protected abstract void onClickEvent(View view);
	public abstract void reset(boolean isCloseOrderInput);
	public abstract OrderInfoResp newOrder(Side side);
	/**
	 * Layout resource inflated by initLayout; it is called from the constructor, so subclass
	 * fields are not yet initialised when it runs.
	 */
	protected abstract int getRootLayoutID();
	
	
	public AbsInputOrderView(Context context) {
		super(context);
		initLayout(context);
	}
	
	/**
	 * Delegates with a defStyle of 0, so both attribute-based constructors end in initLayout.
	 */
	public AbsInputOrderView(Context context, AttributeSet attrs){
    	this(context, attrs, 0);
    }

	public AbsInputOrderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}
	
	/**
	 * The casts unbox the company properties, so each key must be present with a Boolean or String
	 * value of the matching type.
	 */
	private void initLayout(Context context){
		this.mContext = context;
		mvOSQuantityEnable = (boolean)mvAppInstance.getCompanyProperty("ModifyOrderOSQuantityEnable");
		mvCheckTradeCurrency = (boolean)WinvestConfig.getInstance().getCompanyProperty("TradeCurrencyEnable");
		mvPriceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
		mvAvgPriceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
		mvAmountFormat = (String)WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
		mvQtyFormat = (String)WinvestConfig.getInstance().getCompanyProperty("QtyFormat");
		mvBoldFontEnable = (boolean)WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
		mvPreFillQty = mvAppInstance.getOrderRequestInfoEnable("MobileQtyPrefillEnable");
		mvPreFillPrice = mvAppInstance.getOrderRequestInfoEnable("MobilePricePrefillEnable");
		mvOddLotOrderTypeDisplayEnable = (boolean)WinvestConfig.getInstance().getCompanyProperty("OrderOddLotDisplayEnable");
		mvSupportAccSecuritiesToTimeInForceEnable=mvAppInstance.isSupportAccSecuritiesToTimeInForce();
		mvQuoteStockCodeResetOrderTypeEnable = (boolean)mvAppInstance.getCompanyProperty("QuoteStockCodeResetOrderTypeEnable");
		// In the layout editor the flags are still read, but inflation and subclass binding are
		// skipped.
		if (isInEditMode()) return;

		// Inflated with attachToRoot false and then added explicitly, so the root keeps its own
		// layout params inside this frame.
		View v = LayoutInflater.from(context).inflate(getRootLayoutID(), this, false);
		addView(v);
		findViewById(v);
		setListener();
	}
	
	/**
	 * Empty hook; subclasses attach their listeners here after findViewById has run.
	 */
	protected void setListener(){
		
	}
	
	 public void changeLayoutFontDeminSize(boolean isMarginPercentValue) {	
	    	//dummy function
	}

	@Override
	public void onClick(View v) {
		
        // onClickEvent runs only when FastClickUtil.isFastClick returns true; otherwise the click
        // is ignored.
        if (FastClickUtil.isFastClick()) {
        		onClickEvent(v);
        }
	}

	protected void setTextBold(ttlTextView textview){
		textview.setTypefaceStyle("Medium");
		
	}
	
	public void setActivity(Activity activity){
		this.mActivity =activity;
	}
	
	public void setTokenInfo(String token, String account, String instSeqNo) {    
	    	//dummy function
	}
	    
	public void setFloatingPLAndNet(BigDecimal floatingPL, BigDecimal net){
		this.mvFloatingPL = floatingPL;
		this.mvNet = net;
	}
	
	public void setMarketFling(MarketFling fling){
		this.mvMarketFling = fling;
	}
	
	/**
	 * A null or empty denominator stores the value but keeps the current price format. Otherwise
	 * the tick decimal places are looked up under the current account category, so that category
	 * should be set first.
	 */
	public void setPriceDenominator(String priceDenominator){
		this.mvPriceDenominator = priceDenominator;
		if(!Utils.isNullOrEmpty(mvPriceDenominator)){
			int iTickDecPlace = RuntimeData.getInstance().getTickDecimalPlace(mvCurrentAccCategory, mvPriceDenominator);
			mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(iTickDecPlace);
		}
	}
	
	public void setPriceDecimal(int priceDecimal){
		this.mvPriceDecimal = priceDecimal;
		// Only SecuritiesOptions accounts take their price format from the decimal count, for
		// example 3 gives getPriceFormat(3); other categories keep their format.
		if(mvCurrentAccCategory == AccountCategory.SecuritiesOptions)
			mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(priceDecimal);
	}
	
	public void setQtyDecimal(int qtyDecimal){
		this.mvQtyDecimal = qtyDecimal;
	}
	
	public void setInitialMarginAndAvailFunds(String initMotgin, String availFunds, String tradeLimit) {//dummy method
	}
	
	public void setAvailableQty(BigDecimal availableQty){
		//dummy method
	}
	
	public void setInstrumentIssuerName(String issuerName){
		this.mvInstrumentIssuerName = issuerName;
	}
	
	public void setQuoteInfo(MdsQuoteResp resp){
		// A null response or quote leaves the previous last price in place.
		if(resp==null || resp.getQuote()==null)return;
		this.mvLastPrice = resp.getQuote().getLastPrice();
	}
	
	public void setCurrencyCode(String currencyCode){
		this.mvCurrencyCode = currencyCode;
		// Rounding follows the currency, so prices computed after a currency change use that
		// currency's rounding mode.
		this.mvRoundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyCode);
	}
	
	public void setOrderType(OrderType orderType){
		this.mvOrderType = orderType;
	}

	public OrderType getOrderType(){
		return mvOrderType;
	}

	public BigDecimal getPrice(){
		return mvPrice;
	}

	public BigDecimal getQty(){
		return mvQty;
	}

	public void setSide(Side side){
		this.mvSide = side;
	}

	/**
	 * Default refuses the order; subclasses that accept orders must override this.
	 */
	public boolean vldEnterOrder(Side side){
		return false;
	}

	public String getTradeAmountLableStrByOrderType(OrderType orderType){
		// Market and auction orders have no fixed price, so their amount is labelled as an
		// estimate; any other type, for example LIMIT_ORDER, gets the plain trade-amount label.
		if(OrderType.MARKET_ORDER == orderType || OrderType.AUCTION_ORDER == orderType){
			return getLabelString("label_trade_amount_estimated");//Estimated
		}
		return getLabelString("label_trade_amount");
	}
	

	/**
	 * All four formats are looked up by market and category, so setMarketID should run first. This
	 * call overwrites any price format set earlier by setPriceDenominator or setPriceDecimal.
	 */
	protected void setAccountCategory(AccountCategory accountCategory) {
		this.mvCurrentAccCategory = accountCategory;
		mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(mvCurrentMarketID, mvCurrentAccCategory);
		mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(mvCurrentMarketID, mvCurrentAccCategory);
		mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(mvCurrentMarketID, mvCurrentAccCategory);
		mvQtyFormat = WinvestConfig.getInstance().getQtyFormat(mvCurrentMarketID, mvCurrentAccCategory);
	}

    public void setMarketID(MarketID mar) {
        this.mvCurrentMarketID = mar;
    }
    
    /**
     * Used as the stream filter in genValidityAdapter so null entries never become flings.
     */
    private static boolean isValidType(ValidityType type) {
    	return type!=null;
    }
    
    /**
     * Each fling takes its label ID and code from the validity type itself and is appended to
     * mvValidityFlingList, which must already exist.
     */
    private void addValidityFling(ValidityType type) {
    	ValidityTypeFling aValidityTypeFling = new ValidityTypeFling();
    	aValidityTypeFling.setOrderType(type);
    	aValidityTypeFling.setFlingLabelID(type.getLabelID());
    	aValidityTypeFling.setFlingCode(type.getCode());
		mvValidityFlingList.add(aValidityTypeFling);
    }
	//Build ValidityType flings from the local configuration; the first one becomes current
	 public void genValidityAdapter() {
		 // The list is rebuilt on every call, so flings from a previous market or category are
		 // dropped.
		 mvValidityFlingList = new ArrayList<ValidityTypeFling>();
			Arrays.stream(genValidityTypeArrByLocal()).filter(type -> (isValidType(type))).forEach(type -> addValidityFling(type));
			// The first generated type becomes current; genValidityTypeArrByLocal never returns an
			// empty array.
			mvCurrentValidityFling = mvValidityFlingList.get(0);
	}
	 /**
	  * Notifications go only to the single registered listener and are silently skipped when none
	  * is set.
	  */
	 protected void doOrderInputChanged(OrderInputType type, Object value){
			if(mvOrderInputListener != null){
				mvOrderInputListener.onOrderInputChanged(type, value);
			}
		}
	 public BigDecimal getUnderlyingLotSize(){
			return mvUnderlyingLotSize;
		}
	 public BigDecimal getLastPrice() {
			return mvLastPrice;
	 }
	 /** set Buying Power
		@param label label text
		@param amount buying power amount
		@param bp buying power value
		@param dividendType dividend Type
	 */	 
	 public void setBuyingPower(String label, BigDecimal amount, BigDecimal bp, DividendEnumType dividendType) {
			//dummy method
	 }
	 /** set FeeAmt
		@param label label text
		@param feeAmt fee amount
	 */	
	 public void setFeeAmt(String label, BigDecimal feeAmt) {
			this.mvFeeAmt = feeAmt;
	 }
	 /** set OrderInfoResp
		@param orderInfoResp order info response
	 */
	 public void setOrderInfoResp(OrderInfoResp orderInfoResp) {
		//dummy method
	 }
	 /** set NAV
		@param nav net asset value
	 */
	 public void setNAV(BigDecimal nav) {
		//dummy method
	 }
	 protected String getLabelString(String key) {
        return WinCenterConsoleManager.getInstance().getLabelString(key);
     } 
     protected String getLabelString(String key, MarketID pMarketID) {
         return WinCenterConsoleManager.getInstance().getLabelString(key, pMarketID);
     }
     
     public void setMultiplier(BigDecimal multiplier){
    		this.mvMultiplier = multiplier;
    	}
     
     public void setFundMinSubscriptionAmt(BigDecimal fundMinAmt) {
    		this.mvFundMinAmt = fundMinAmt;
     }
     public void setMinDenomination(BigDecimal mMinDenomination) {
   		this.mvMinDenomination  = mMinDenomination;
     }
     
     public void setExpiryDate(Date expiryDate){
	    	this.mvExpiryDate = expiryDate;
	 }
     public void setMaxQty(BigDecimal maxQty){
    		this.mvMaxQty = maxQty;
     }
     public void setUnderlyingLotSize(BigDecimal lotSize){
 		this.mvUnderlyingLotSize = lotSize;
 	 }
     public void setLotSize(BigDecimal lotSize){
		 this.mvLotSize = lotSize;
	 }
     public void setSymbolCode(String symbolCode) {
    		this.mvSymbolCode = symbolCode;
     }
     public void setSymbolName(String symbolName) {
    		this.mvSymbolName = symbolName;
     }
     public void setPrice(BigDecimal price) {
 		this.mvPrice = price;
	 }
     public void setQty(BigDecimal qty){
 		this.mvQty = qty;
	 }
     public void setNetAmt(BigDecimal balApplied) {
    		this.mvNetAmt = balApplied;
     }
     public void setSpreadTableCode(String spreadTableCode) {
    		this.mvSpreadTableCode = spreadTableCode;
     }
     public void setStrikePrice(BigDecimal strikePrice){
 		this.mvStrikePrice =strikePrice;
	 }
     public void setValidityGTDValue(String gtdTime) {
    	 	//dummy method
     }
     public void setBondCouponRate(BigDecimal couponRate){
  		this.mvBondCouponRate = couponRate;
 	 }
     public void setBondMaturityDate(String maturityDate){
    	 	this.mvBondMaturityDate = maturityDate;
     }
    public void setBondCouponFrequency(String couponFreq){
    		this.mvBondCouponFrequency = couponFreq;
	 }
    public void setDividendType(DividendEnumType dividendType){
    		this.mvCurrentDividendType = dividendType;
    }
    public void setOrderInputChangedListener(IOrderInputTypeListener listener){
		this.mvOrderInputListener = listener;
	}
    	
	@Override
	public void onValueChanged(ttlSpanControlBase widget, int curPosition, BigDecimal price) {
		
	}
	@Override
	public void onValueChanged(ttlSpanControlBase widget, BigDecimal price) {
		
	}

	public void addClearIcon(ttlSpanControlBase...spanControls) {
		//overridden by subclasses
	}

	/**
	 * fling must be non-null because its market ID is read first. A DATE entry is kept only when
	 * the market fling allows GTD and the order type's tab info reports GTD for that market. With
	 * the feature off, or when nothing survives filtering, the result is just GTC.
	 */
	public TimeInForceType[] genTimeInForceTypeArrByLocal(MarketFling fling, OrderTypeFling orderFling) {
		MarketID mar = fling.getMarketID();
		if((boolean)WinvestConfig.getInstance().getCompanyProperty("TimeInForceTypeInfo_Enable")){
			boolean isGTD = false;
			OrderType orderType = OrderType.UNKNOW;
			// With no order fling the lookup below uses OrderType.UNKNOW and isGTD stays false, so
			// DATE is always dropped.
			if(orderFling!=null){
				orderType = orderFling.getOrderType();
				// A null order type is looked up by an empty name rather than by the enum name.
				OrderTypeTabInfo info = WinvestConfig.getInstance().getOrderTypeTabInfo(orderType == null ? "" : orderType.name());
				if(info!=null && fling.getGTD()){
					isGTD = info.isGTD(mar);
				}
			}
			String mktID = mar.getCode();
			
			List<TimeInForceTypeInfo> infoList = WinvestConfig.getInstance().getTimeInForceTypeInfoList(mvCurrentAccCategory, mktID, orderType);
			List<TimeInForceType> list = new LinkedList<TimeInForceType>();
			for(TimeInForceTypeInfo info : infoList){
				TimeInForceType type = TimeInForceType.getTimeInForceTypeByCode(info.getTypeCode());

				// Codes that map to no TimeInForceType are skipped instead of failing.
				if(type == null) continue;
				if(TimeInForceType.DATE == type){
					if(isGTD){
						list.add(type);
					}
				}else{
					list.add(type);
				}
			}
			TimeInForceType[] typeArr = list.toArray(new TimeInForceType[list.size()]);
			// For example, a config list holding only a DATE code with GTD off leaves the list
			// empty, so the GTC fallback is returned.
			if(typeArr.length <= 0){
				return new TimeInForceType[]{TimeInForceType.GTC};
			}
			return typeArr;
		}
		return new TimeInForceType[]{TimeInForceType.GTC};
	}
	
	/**
     * Builds the validity types from the local configuration, falling back to defaults.
     */
	public ValidityType[] genValidityTypeArrByLocal() {
		// When this property is on, validity types come from the ValidityTypeInfo property list,
		// filtered by account, market and input order type.
		if((boolean)WinvestConfig.getInstance().getCompanyProperty("ValidityTypeInfo_Enable")){
			// Unchecked cast: the property must hold a list of ValidityTypeInfo.
			List<ValidityTypeInfo> infoList = (List<ValidityTypeInfo>) WinvestConfig.getInstance().getCompanyProperty("ValidityTypeInfo");
			List<ValidityType> list = new LinkedList<ValidityType>();
			// Without both a category and a market nothing is added, so the DAY fallback is
			// returned.
			if(mvCurrentAccCategory != null && mvCurrentMarketID != null){
				for(ValidityTypeInfo info : infoList){
					// An entry is kept only if it supports all three of the current account code,
					// market code and order type; failing any one skips it.
					if(!info.isSupportAccCode(mvCurrentAccCategory.getCode()) || !info.isSupportMarketID(mvCurrentMarketID.getCode()) || !info.isSupportInputOrderType(mvOrderType)){
						continue;
					}
					ValidityType type = ValidityType.getValidityByCode(info.getTypeCode());
					// Codes with no matching ValidityType (UNKNOW) are skipped.
					if(type == ValidityType.UNKNOW) continue;
					// DATE is offered only when a market fling is set and allows GTD.
					if(type == ValidityType.DATE){
						if(mvMarketFling!=null && mvMarketFling.getGTD()){
							list.add(type);
						}
					}else{
						list.add(type);
					}
				}
			}
			ValidityType[] typeArr = list.toArray(new ValidityType[list.size()]);
			// An empty filtered list falls back to DAY alone.
			if(typeArr.length <= 0)
				return new ValidityType[]{ValidityType.DAY};
			
			return typeArr;
		}
		
		// With configuration off, DAY, FAK and FOK are always offered, and DATE is appended when
		// the market allows GTD, except for SecuritiesOptions accounts.
		if(mvMarketFling!=null && mvMarketFling.getGTD() && mvCurrentAccCategory!=AccountCategory.SecuritiesOptions){
			return new ValidityType[]{ValidityType.DAY,ValidityType.FAK,ValidityType.FOK,ValidityType.DATE};
		}
		return new ValidityType[]{ValidityType.DAY,ValidityType.FAK,ValidityType.FOK};
	}
	
	/**
	 * Rebuilds mvOrderTypeList for the market, from the market's supported-order-type codes when
	 * MarketConfigEnable is on and from the account's order-type tab list otherwise. The chosen
	 * default is stored as mvCurrentOrderFling and returned.
	 */
	public OrderTypeFling setOrderTypeByMarket(MarketID mar) {
		mvOrderTypeList = new ArrayList<OrderTypeFling>();
		OrderTypeFling defaultOrderTypeFling = null;
		if((Boolean)mvAppInstance.getCompanyProperty("MarketConfigEnable")){
			// This local shadows the field, so the lookup here does not change mvMarketFling.
			MarketFling mvMarketFling = mvAppInstance.getMarketFling(mar.getCode());
			String[] orderTypes = mvMarketFling.getSupportedOrderTypes();
			if(orderTypes!=null){
				for(String orderType : orderTypes){
					OrderType type = OrderType.getOrderTypeBy(orderType);
					// Codes with no OrderType, or with no tab info, are skipped without adding a
					// fling.
					if(type == null)continue;
					OrderTypeFling f = new OrderTypeFling();		
					OrderTypeTabInfo info = mvAppInstance.getOrderTypeTabInfo(type.name());
					if(info == null)continue;
					// When checkIncludeGTDBy agrees, the tab info returned by config is marked
					// GTD; nothing here clears the flag.
					if(mvAppInstance.checkIncludeGTDBy(mvCurrentAccCategory, mar.getCode(), type)) {
						info.setGTD(true);
					}
					f.setFlingLabelID(info.getLabelID(mar));
					f.setOrderType(type);
					f.setAlert(info.isAlert());
					f.setAlertLabelID(info.getAlertLabelID());
					f.setFlingDescLabelID(info.getOrderTypeDesc());
					mvOrderTypeList.add(f);
					// The default is matched by its code string; if a code repeats, the last
					// matching fling wins.
					if(mvMarketFling.getDefaultOrderType().equals(orderType)){
						defaultOrderTypeFling = f;
					}
				}
			}
		}else{
			List<OrderTypeTabInfo> mOrderTypeTabInfoList = mvAppInstance.getSupportOrderType(this.mvCurrentAccCategory);
			for(OrderTypeTabInfo typeInfo : mOrderTypeTabInfoList) {
				// Disabled tab entries and entries that do not support this market are skipped
				// before any fling is made.
				if(!(typeInfo.isEnable())) {
					continue;
				}
				//Check supporting market first
			    if(!typeInfo.isSupportMarket(mar)){
			    	continue;
			    }
				OrderTypeFling f = new OrderTypeFling();		
				f.setAlert(typeInfo.isAlert());
				f.setAlertLabelID(typeInfo.getAlertLabelID());
				f.setFlingLabelID(typeInfo.getLabelID(mar));
				// valueOf throws IllegalArgumentException when the configured enum value names no
				// OrderType constant.
				f.setOrderType(OrderType.valueOf(typeInfo.getEnumValue()));
				f.setFlingDescLabelID(typeInfo.getOrderTypeDesc());
				mvOrderTypeList.add(f);
				// If several entries are flagged as default, the last one wins.
				if(typeInfo.isDefault()){
					defaultOrderTypeFling = f;
				}
			}
		}
		// Sorting happens only on the tab-info path with InputOrderTypeTab_sortable on, and uses
		// OrderTypeFling's natural order. The default fling is already chosen by object reference,
		// so sorting does not change it.
		if(!Utils.isNullOrEmpty(mvOrderTypeList)&&!((Boolean)mvAppInstance.getCompanyProperty("MarketConfigEnable"))&&(boolean)mvAppInstance.getCompanyProperty("InputOrderTypeTab_sortable")){
			Collections.sort(mvOrderTypeList);
		}
		
		// Without a configured default the first fling is used; at least one order type must
		// survive filtering, since get(0) on an empty list throws.
		if(defaultOrderTypeFling == null){
			defaultOrderTypeFling = mvOrderTypeList.get(0);
		}
		this.mvCurrentOrderFling =defaultOrderTypeFling;
		return defaultOrderTypeFling;
	}

}
