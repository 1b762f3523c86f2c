package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.InstrumentIDCType;
import ttl.android.winvest.api.wvs.model.req.admin.InstrumentMasterEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.InstrumentMasterEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.InstrumentMasterInfoCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.req.admin.InstrumentMasterEnquiryReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;

public class HksMobileInstrumentMasterEnquiryServlet
        extends WSService<InstrumentMasterEnquiryRespCType, InstrumentMasterEnquiryReqCType> {

    private InstrumentMasterEnquiryReqCType request = new InstrumentMasterEnquiryReqCType();
    private String searchWord = "";

    @Override
    public InstrumentMasterEnquiryResp executeImpl() {
        return (InstrumentMasterEnquiryResp) doSynSend(new InstrumentMasterEnquiryRespCType(), request);
    }

    @Override
    public UIModelBase extract(InstrumentMasterEnquiryRespCType response) {
        InstrumentMasterEnquiryResp result = new InstrumentMasterEnquiryResp();
        result.setSearchWord(searchWord);

        List<InstrumentMasterInfoResp> list = new ArrayList<InstrumentMasterInfoResp>();
        result.setTotalPages(response.getTotalPages());
        if (Utils.isNullOrEmpty(response.getInstrumentList())) {
            result.setInstrumentList(list);
            return result;
        }

        for (InstrumentMasterInfoCType item : response.getInstrumentList()) {
            if (item.getInstrumentID() == null) continue;
            InstrumentMasterInfoResp e = new InstrumentMasterInfoResp();
            e.setBoardID(item.getBoardID());
            e.setBondBasis(item.getBondBasis());
            e.setBondConvertible(item.getBondConvertible());
            e.setBondCouponFrequency(item.getBondCouponFrequency());
            e.setBondCouponRate(Utils.parseBigDecimal(item.getBondCouponRate()));
            e.setBondCouponRateType(item.getBondCouponRateType());
            e.setBondCreditRating1(item.getBondCreditRating1());
            e.setBondCreditRating2(item.getBondCreditRating2());
            e.setBondCreditRating3(item.getBondCreditRating3());
            e.setBondCreditRatingAgency1(item.getBondCreditRatingAgency1());
            e.setBondCreditRatingAgency2(item.getBondCreditRatingAgency2());
            e.setBondCreditRatingAgency3(item.getBondCreditRatingAgency3());
            e.setBondInternalCreditRating(item.getBondInternalCreditRating());
            e.setBondInvestmentGrade(item.getBondInvestmentGrade());
            e.setBondIssueDate(item.getBondIssueDate());
            e.setBondIssuerID(item.getBondIssuerID());
            e.setBondIssuerName(item.getBondIssuerName());
            e.setBondLossAbsorption(item.getBondLossAbsorption());
            e.setBondMaturityDate(item.getBondMaturityDate());
            e.setBondMinDenomination(Utils.parseBigDecimal(item.getBondMinDenomination()));
            e.setBondMinTradableSize(item.getBondMinTradableSize());
            e.setBondSpread(item.getBondSpread());
            e.setBondType(item.getBondType());
            e.setBondUnderlyingInstrumentID(item.getBondUnderlyingInstrumentID());
            e.setCreationDate(item.getCreationDate());
            e.setEligibleCollateral(item.getEligibleCollateral());
            e.setESOPExpiryDate(item.getESOPExpiryDate());
            e.setESOPOptionsExercisePrice(item.getESOPOptionsExercisePrice());
            e.setESOPUnderlyingInstrumentId(item.getESOPUnderlyingInstrumentId());
            e.setESOPUnderlyingMarketId(item.getESOPUnderlyingMarketId());
            e.setFundAssetType(item.getFundAssetType());
            e.setFundCategory(item.getFundCategory());
            e.setFundCreditRating(item.getFundCreditRating());
            e.setFundFaceValue(item.getFundFaceValue());
            e.setFundGeoFocus(item.getFundGeoFocus());
            e.setFundHouseName(item.getFundHouseName());
            e.setFundSector(item.getFundSector());
            e.setInstrumentID(item.getInstrumentID());
            e.setInstrumentName(item.getInstrumentName());
            e.setInstrumentSubType(item.getInstrumentSubType());
            e.setInstrumentType(item.getInstrumentType());
            e.setIsin(item.getIsin());
            e.setLastModifiedDate(item.getLastModifiedDate());
            e.setListingStatus(item.getListingStatus());
            e.setLotSize(Utils.parseBigDecimal(item.getLotSize()));
            e.setMarginPercentage(item.getMarginPercentage());
            e.setMarketCode(item.getMarketID());
            e.setNameInOtherLang(item.getNameInOtherLang());
            e.setSettleCurrency(item.getSettleCurrency());
            e.setShortName(item.getShortName());
            e.setShortNameInOtherLang(item.getShortNameInOtherLang());
            e.setTradingCurrency(item.getTradingCurrency());
            e.setCurrencyID(item.getCurrencyID());

            e.setRiskObjective(item.getRiskObjective());
            e.setRiskLevel(item.getRiskLevel());
            e.setPrevRiskLevel(item.getPrevRiskLevel());
            e.setRiskLevelEffectiveDate(item.getRiskLevelEffectiveDate());
            e.setRiskUpdEngReason(item.getRiskUpdEngReason());
            e.setRiskUpdChiReason(item.getRiskUpdChiReason());
            e.setRiskDerivativeProductFlag(item.getRiskDerivativeProductFlag());
            e.setRiskHighYieldProductFlag(item.getRiskHighYieldProductFlag());
            e.setCIESTradable(item.getCIESTradable());
            e.setRiskPIProductFlag(item.getRiskPIProductFlag());
            e.setRiskComplexProductFlag(item.getRiskComplexProductFlag());
            e.setWmc(item.getWmc());
            e.setRiskSFCProductFlag(item.getRiskSFCProductFlag());
            e.setRiskSFCGreenProductFlag(item.getRiskSFCGreenProductFlag());
            e.setRiskAllowCRM(item.getRiskAllowCRM());
            e.setRiskSpecialAccFlag(item.getRiskSpecialAccFlag());
            e.setRiskBuyRestrictFlag(item.getRiskBuyRestrictFlag());
            e.setRiskSaleRestrictFlag(item.getRiskSaleRestrictFlag());
            e.setRiskTxnLimit(item.getRiskTxnLimit());
            e.setRiskMinSellAmount(item.getRiskMinSellAmount());
            e.setRiskMinRetainAmount(item.getRiskMinRetainAmount());

            e.setClosingPrice(Utils.parseBigDecimal(item.getClosingPrice()));
            
            e.setFundMinSubscriptionAmt(Utils.parseBigDecimal(item.getFundMinSubscriptionAmt()));
            e.setFundSubscriptionFeeRate(Utils.parseBigDecimal(item.getFundSubscriptionFeeRate()));
            e.setFundManager(item.getFundManager());
            e.setFundManageFee(Utils.parseBigDecimal(item.getFundManagerFee()));
            e.setFundInceptionDate(item.getFundInceptionDate());
            e.setDividendType(item.getDividendType());
            e.setFundMinRedemptionUnit(Utils.parseBigDecimal(item.getFundMinRedemptionUnit()));
            e.setFundRedemptionFeeRate(Utils.parseBigDecimal(item.getFundRedemptionFeeRate()));
            e.setFundMaxSubscriptionAmt(item.getFundMaxSubscriptionAmt());
            e.setFundSubOrderCutOffTime(item.getFundSubOrderCutOffTime());
            e.setFundRedOrderCutOffTime(item.getFundRedOrderCutOffTime());
            e.setFundDealingDayBuy(item.getFundDealingDayBuy());
            e.setInstrumentSettleDaysBuy(item.getInstrumentSettleDaysBuy());
            e.setFundDealingDaySell(item.getFundDealingDaySell());
            e.setCashSettleDaysSell(item.getCashSettleDaysSell());

            MarketID marketId = e.getMarketID();
            int priceDecimal = getDefaultPriceDecimal(marketId, e.getClosingPrice());
            if (!Utils.isNullOrEmpty(item.getPriceDecimal())) {
                priceDecimal = Utils.parseInt(item.getPriceDecimal());
            }
            e.setPriceDecimal(Utils.trim(priceDecimal));
            int qtyDecimal = getDefaultQtyDecimal(marketId, Utils.parseBigDecimal(e.getFundMinRedemptionUnit()));
            if (!Utils.isNullOrEmpty(item.getQtyDecimal())) {
                qtyDecimal = Utils.parseInt(item.getQtyDecimal());
            }
            e.setQtyDecimal(Utils.trim(qtyDecimal));

            list.add(e);

            //update instrument cache
            InstrumentInfoResp instrument = toInstrumentInfoResp(e);
            InstrumentCacheManager.getInstance().addInstrumentCache(instrument);
        }

        result.setInstrumentList(list);
        return result;
    }

    public HksMobileInstrumentMasterEnquiryServlet(InstrumentMasterEnquiryReq request) {
        super(request);
        mvCheckSession = false;

        this.mvRespHeader = "InstrumentMasterEnqResp_CType";
        mvAction = "instrumentMasterEnquiry";
        mvParameter = "instrumentMasterEnquiry";
        searchWord = request.getMarketCode();
        this.request.setMarketID(searchWord);
        this.request.setMarketIDList(request.getMarketIDList());
        this.request.setChannelID(mvChannelID);
        this.request.setLanguage(request.getLanguage().getValue());

        //instrument code list
        List<String> codeList = request.getInstrumentIDList();
        if (!Utils.isNullOrEmpty(codeList)) {
            List<InstrumentIDCType> idList = new ArrayList<InstrumentIDCType>();
            for (String id : codeList) {
                InstrumentIDCType c = new InstrumentIDCType();
                c.setInstrumentID(id);
                idList.add(c);
            }
            this.request.setInstrumentIDList(idList);
        }

        //optional instrument code
        String code = request.getInstrumentID();
        if (!Utils.isNullOrEmpty(code)) {
            this.request.setInstrumentID(code);
        }

        this.request.setSortField(request.getSortField());
        this.request.setSortOrder(request.getSortOrder());
        this.request.setPage(request.getPage());
        this.request.setFetchCountLimit(request.getCountLimit());

        this.request.setEligibleCollateral(request.getEligibleCollateral());
        this.request.setFromCreationDate(request.getFromCreationDate());
        this.request.setToCreationDate(request.getToCreationDate());
        this.request.setFromLastModifiedDate(request.getFromLastModifiedDate());
        this.request.setToLastModifiedDate(request.getToLastModifiedDate());
    }

    private InstrumentInfoResp toInstrumentInfoResp(InstrumentMasterInfoResp response) {
        InstrumentInfoResp result = new InstrumentInfoResp();
        result.setQtyDecimal(response.getQtyDecimal());
        result.setPriceDecimal(response.getPriceDecimal());
        result.setMarketID(response.getMarketID().getCode());
        result.setInstrumentCode(response.getInstrumentID());
        result.setInstrumentISIN(Utils.trim(response.getIsin()));
        result.setTradeType(SeriesType.HKS);
        return result;
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new InstrumentMasterEnquiryRespCType(), request, callback);
    }
}
