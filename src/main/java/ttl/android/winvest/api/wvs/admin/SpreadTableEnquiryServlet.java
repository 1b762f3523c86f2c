/*
 * Builds a spread-table enquiry from a SpreadTableEnquiryReq and turns the reply into a
 * SpreadTabletResp for the UI. The constructor picks a product ID and an optional table code and
 * stores them in spreadTableReq. executeImpl sends that request synchronously, and enqueueImpl
 * sends it with a callback. extract copies the spread price rows and the fractional price groups
 * into UI models. It also echoes back the account category kept by the constructor, which stays
 * "ST" when the request gives none.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.SpreadTabletReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.FractionalPriceCType;
import ttl.android.winvest.api.wvs.model.resp.admin.FractionalPriceListCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SpreadTabletRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SpreadePriceCType;
import ttl.android.winvest.model.req.admin.SpreadTableEnquiryReq;
import ttl.android.winvest.model.ui.admin.FractionalPriceItemResp;
import ttl.android.winvest.model.ui.admin.FractionalPriceResp;
import ttl.android.winvest.model.ui.admin.SpreadTabletResp;
import ttl.android.winvest.model.ui.admin.SpreadePriceResp;

/**
 * 
 * @see {@link WSService}
 */
public class SpreadTableEnquiryServlet extends WSService< SpreadTabletRespCType, SpreadTabletReqCType>{

    /** @see {@link SpreadTabletReqCType} */
    private SpreadTabletReqCType spreadTableReq;
    
    /** переменная содержит future, stock of option or Stock of value added services */
    private String accountCategoryCode="ST"; 

    @Override
    public SpreadTabletResp executeImpl() {
        // The cast assumes the synchronous send yields the SpreadTabletResp that extract builds.
        return (SpreadTabletResp) doSynSend(new SpreadTabletRespCType(), spreadTableReq);
    }

    /**
     * Both result lists are always set, never null. A missing list in the reply becomes an empty
     * list, and row order follows the reply.
     */
    @Override
    public UIModelBase extract(SpreadTabletRespCType resp) {
        SpreadTabletResp spreadTableResp = new SpreadTabletResp();
        //set AccountCategoryCode
        spreadTableResp.setAccountCategoryCode(accountCategoryCode);
        
        List<SpreadePriceResp> modelList = new ArrayList<SpreadePriceResp>();
        if(resp.getSpreadPriceList() != null)
        {
            SpreadePriceResp model;
            // Each spread row keeps its price band (from, to), its spread and its table code. The
            // reply's getSpread becomes the model's spread price.
            for (SpreadePriceCType modelCType : resp.getSpreadPriceList()) {
                model = new SpreadePriceResp();
                model.setFromPrice(modelCType.getFromPrice());
                model.setSpreadPrice(modelCType.getSpread());
                model.setToPrice(modelCType.getToPrice());
                model.setSpreadTableCode(modelCType.getTableCode());
                modelList.add(model);
            }
        }
        spreadTableResp.setSpreadPriceList(modelList);
        
        // Each fractional group carries two denominators and an optional list of price items. A
        // group whose price list is null is still added, but its price list is left unset.
        List<FractionalPriceResp> fModelList = new ArrayList<FractionalPriceResp>();
        if(resp.getFractionalPriceList() != null)
        {
            for (FractionalPriceListCType modelCType : resp.getFractionalPriceList()) {
                FractionalPriceResp model = new FractionalPriceResp();
                model.setPriceDenominator(modelCType.getPriceDenominator());
                model.setPriceDenominator2(modelCType.getPriceDenominator2());
                if (modelCType.getPriceList() != null) {
                    FractionalPriceItemResp itemModel;
                    List<FractionalPriceItemResp> list = new ArrayList<FractionalPriceItemResp>();
                    for (FractionalPriceCType cType : modelCType.getPriceList()) {
                        itemModel = new FractionalPriceItemResp();
                        BigDecimal tick = cType.getTick();
                        BigDecimal tickDecimalPlace = cType.getTickDecimalPlace();
                        // The decimal price defaults to zero when the tick or its decimal place is
                        // missing.
                        BigDecimal tickDecimalPrice = BigDecimal.ZERO;
                        if (tick != null && tickDecimalPlace != null) {
                            // Dividing by ten to the decimal place turns the integer tick into a
                            // decimal value. For tick 5 and decimal place 2 the factor is 100,
                            // giving 0.05. The division is done in double, so the result can carry
                            // binary rounding before BigDecimal.valueOf wraps it.
                            double scaleFactor = Math.pow(10, tickDecimalPlace.doubleValue());
                            tickDecimalPrice = BigDecimal.valueOf(tick.doubleValue() / scaleFactor);
                        }
                        itemModel.setTickDecimalPrice(tickDecimalPrice);
                        itemModel.setDecimalPrice(cType.getDecimalPrice());
                        itemModel.setTick(tick);
                        itemModel.setTickDecimalPlace(tickDecimalPlace);
                        list.add(itemModel);
                    }
                    model.setPriceList(list);
                }
                fModelList.add(model);
            }
        }
        spreadTableResp.setFractionalPriceList(fModelList);
        
        return spreadTableResp;
    }

    public SpreadTableEnquiryServlet(SpreadTableEnquiryReq req) {
        super(req);
        mvAction = "getSpreadTable";
        mvParameter = "getSpreadTable";
        // The enquiry is sent without a session check.
        mvCheckSession = false;
        mvRespHeader = "SpreadTableResp_CType";
        spreadTableReq = new SpreadTabletReqCType();
        
        // the category code is only taken over when the request supplies one
        String productID = "";
        if (!Utils.isNullOrEmpty(req.getAccountCategoryCode())) {
            accountCategoryCode = req.getAccountCategoryCode();
            // The category maps to a product ID: FUT gives FNO, ST_OOP gives SO, ST_VA gives VA,
            // and any other non-empty code gives EQT. For example, "ST" gives EQT.
            productID = "FUT".equals(accountCategoryCode) ? "FNO" : 
                ("ST_OOP".equals(accountCategoryCode) ? "SO" :("ST_VA".equals(accountCategoryCode)?"VA":"EQT"));
        }
        
        spreadTableReq.setProductID(productID);
        // The table code is set only when non-empty, so without one the request's own default is
        // kept.
        if (!Utils.isNullOrEmpty(req.getSpreadTableCode())) {
            spreadTableReq.setSpreadTabletCode(req.getSpreadTableCode());
        }
    }

    @Override
    public void enqueueImpl(final RequestCallback callback) {
        doAsynSend(new SpreadTabletRespCType(), spreadTableReq, callback);

    }
}
