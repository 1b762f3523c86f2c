/*
 * Base for the order screens. It holds the typed view, reads the OrderErrorMessageAppend setting
 * once at construction, builds order-entry requests and loads instrument details. Subclasses use
 * mvOrderView in their own callbacks and getEnterOrderReq to create the request they enqueue.
 * getInstrumentInfo fills the view with the instrument's code, name, lot size, currency and spread
 * table through the base mvView.
 */
package ttl.android.winvest.controller.cms.order;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.cms.order.OrderView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.req.order.OrderInputReq;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * Base controller for order screens.
 */
public class OrderController<O extends OrderView> extends ViewController<OrderView> {
	
	/**
	 * This is the same object as the base mvView, kept with its subtype so subclasses can call
	 * order-specific setters.
	 */
	protected O mvOrderView;
    /**
     * When true, the error dialogs in subclasses list every returned reason instead of only the
     * first; the value is read from config in the constructor.
     */
    protected boolean mvErrorMessageAppend = false;
    private List spreadPrices = null;

	public OrderController(O pvView) {
		super(pvView);
		mvOrderView = pvView;
		mvErrorMessageAppend = WinvestConfig.getInstance().getOrderRequestInfoEnable(
                "OrderErrorMessageAppend");
	}
	
   
    /**
     * create OrderInputReq instance
     */
    protected OrderInputReq getEnterOrderReq(
            String pvResubmit,
            MarketID pvMarketID,
            Side pvSide,
            String pvSymbol,
            BigDecimal pvPrice,
            BigDecimal pvOrderQty,
            OrderType pvOrderType,
            TriggerSide pvStopType,
            BigDecimal pvStopPrice,
            BigDecimal pvStopTolerance,
            String pvGTD,
            boolean pvAllOrNothing,
            Language pvLanguage) {
        // Each null argument becomes empty text rather than a null field; for example, a null stop
        // price is sent as empty text. Prices use BigDecimal.toString, which can give exponent
        // form such as 1E+3, unlike the toPlainString used in the preview.
        OrderInputReq req = new OrderInputReq();

        String mvMarketCode = "";

        if (pvMarketID != null) {
            mvMarketCode = pvMarketID.getCode();
        }

        if (pvSymbol == null) {
            pvSymbol = "";
        }

        String mvPrice = "";
        if (pvPrice != null) {
            mvPrice = pvPrice.toString();
        }

        String mvOrderQty = "";
        if (pvOrderQty != null) {
            mvOrderQty = pvOrderQty.toString();
        }

        String mvStopPriceStr = "";
        if (pvStopPrice != null) {
            mvStopPriceStr = pvStopPrice.toString();
        }

        // All-or-nothing travels as the text Y or N.
        String mvAllOrNothing= "N";
        if (pvAllOrNothing) {
            mvAllOrNothing= "Y";
        }

        req.setSide(pvSide);
        req.setMarketCode(mvMarketCode);
        req.setSymbol(pvSymbol);
        req.setPrice(Utils.replaceNumComma(mvPrice));
        req.setQuantity(Utils.replaceNumComma(mvOrderQty));
        req.setOrderType(pvOrderType);
        req.setStopPrice(Utils.replaceNumComma(mvStopPriceStr));
        req.setStopType(pvStopType);
        req.setGtd(pvGTD);
        req.setAllorNothing(mvAllOrNothing);
        req.setLanguage(pvLanguage);
        // Remark and contact phone are always empty, routing is fixed to BIX1 and odd-lot to N, so
        // callers cannot set these through this method.
        req.setRemark("");
        req.setContactPhone("");
        req.setRouting("BIX1");
        req.setIsOddlot("N");
        req.setReSubmit(pvResubmit);

        return req;
    }

    /**
     * get instrument information and load its spread table
     */
    public void getInstrumentInfo(MarketID pvID, String pvSymbol) {

        // beforeSubmit is paired with the afterSubmit in the callback, which runs whatever the
        // status.
        mvView.beforeSubmit();

        InstrumentCacheManager.getInstance().getInstrumentInfo(ServerChannel.Stock, pvID, pvSymbol,
                new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase pvUIData) {
                        onResponseHandle(pvUIData);

                        // Fields are copied only on success, and the short name is picked by the
                        // preferred language.
                        if (WinvestServicesValidatorManager.isSuccessStatus(pvUIData)) {
                            InstrumentInfoResp mvInstrmentInfo = (InstrumentInfoResp) pvUIData;
                            mvView.setInstrumentCode(mvInstrmentInfo.getInstrumentCode());
                            mvView.setInstrumentShortName(mvInstrmentInfo.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
                            mvView.setLotSize(mvInstrmentInfo.getLotSize());
                            mvView.setCurrencyCode(mvInstrmentInfo.getCurrencyID());
                            String spreadTableCode = mvInstrmentInfo.getSpreadTableCode();
                            mvView.setSpreadTableCode(spreadTableCode);
                            // The spread prices for the instrument's spread table are looked up
                            // under the Securities category and kept in the controller.
                            spreadPrices = RuntimeData.getInstance().getSpreadPrice(AccountCategory.Securities, spreadTableCode);
                        }
                        mvView.afterSubmit(pvUIData);
                    }
                });
    }
}
