/*
 * Queries the instrument master list for a market and turns each returned instrument into an
 * InstrumentMasterInfoResp. The constructor copies filters, paging, sorting and optional
 * instrument IDs from the caller's request into the request body. extract copies every field of
 * each returned item and works out its price and quantity decimal places, using server values when
 * present and market-based defaults otherwise. Each kept instrument is also written, in reduced
 * form, into the shared InstrumentCacheManager, so extract both builds the result and updates that
 * global cache.
 */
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

    /**
     * Request body filled by the constructor and reused by both send paths.
     */
    private InstrumentMasterEnquiryReqCType request = new InstrumentMasterEnquiryReqCType();
    /**
     * Holds the market code from the caller's request so extract can echo it back on the result.
     */
    private String searchWord = "";

    @Override
    public InstrumentMasterEnquiryResp executeImpl() {
        return (InstrumentMasterEnquiryResp) doSynSend(new InstrumentMasterEnquiryRespCType(), request);
    }

    @Override
    public UIModelBase extract(InstrumentMasterEnquiryRespCType response) {
        InstrumentMasterEnquiryResp result = new InstrumentMasterEnquiryResp();
        // Echoes the market code sent, not a search term from the reply.
        result.setSearchWord(searchWord);

        List<InstrumentMasterInfoResp> list = new ArrayList<InstrumentMasterInfoResp>();
        // Set before the empty check, so an empty reply still carries the server's page count.
        result.setTotalPages(response.getTotalPages());
        // A null or empty instrument list gives an empty list on the result, never a null one.
        if (Utils.isNullOrEmpty(response.getInstrumentList())) {
            result.setInstrumentList(list);
            return result;
        }

        for (InstrumentMasterInfoCType item : response.getInstrumentList()) {
            // Items without an instrument ID are skipped entirely; they appear neither in the list
            // nor in the cache.
            if (item.getInstrumentID() == null) continue;
            InstrumentMasterInfoResp instrumentMasterInfo = new InstrumentMasterInfoResp();
            instrumentMasterInfo.setBoardID(item.getBoardID());
            instrumentMasterInfo.setBondBasis(item.getBondBasis());
            instrumentMasterInfo.setBondConvertible(item.getBondConvertible());
            instrumentMasterInfo.setBondCouponFrequency(item.getBondCouponFrequency());
            // Numeric text fields such as the coupon rate, lot size and fees are converted to
            // BigDecimal here; the others pass through unchanged.
            instrumentMasterInfo.setBondCouponRate(Utils.parseBigDecimal(item.getBondCouponRate()));
            instrumentMasterInfo.setBondCouponRateType(item.getBondCouponRateType());
            instrumentMasterInfo.setBondCreditRating1(item.getBondCreditRating1());
            instrumentMasterInfo.setBondCreditRating2(item.getBondCreditRating2());
            instrumentMasterInfo.setBondCreditRating3(item.getBondCreditRating3());
            instrumentMasterInfo.setBondCreditRatingAgency1(item.getBondCreditRatingAgency1());
            instrumentMasterInfo.setBondCreditRatingAgency2(item.getBondCreditRatingAgency2());
            instrumentMasterInfo.setBondCreditRatingAgency3(item.getBondCreditRatingAgency3());
            instrumentMasterInfo.setBondInternalCreditRating(item.getBondInternalCreditRating());
            instrumentMasterInfo.setBondInvestmentGrade(item.getBondInvestmentGrade());
            instrumentMasterInfo.setBondIssueDate(item.getBondIssueDate());
            instrumentMasterInfo.setBondIssuerID(item.getBondIssuerID());
            instrumentMasterInfo.setBondIssuerName(item.getBondIssuerName());
            instrumentMasterInfo.setBondLossAbsorption(item.getBondLossAbsorption());
            instrumentMasterInfo.setBondMaturityDate(item.getBondMaturityDate());
            instrumentMasterInfo.setBondMinDenomination(Utils.parseBigDecimal(item.getBondMinDenomination()));
            instrumentMasterInfo.setBondMinTradableSize(item.getBondMinTradableSize());
            instrumentMasterInfo.setBondSpread(item.getBondSpread());
            instrumentMasterInfo.setBondType(item.getBondType());
            instrumentMasterInfo.setBondUnderlyingInstrumentID(item.getBondUnderlyingInstrumentID());
            instrumentMasterInfo.setCreationDate(item.getCreationDate());
            instrumentMasterInfo.setEligibleCollateral(item.getEligibleCollateral());
            instrumentMasterInfo.setESOPExpiryDate(item.getESOPExpiryDate());
            instrumentMasterInfo.setESOPOptionsExercisePrice(item.getESOPOptionsExercisePrice());
            instrumentMasterInfo.setESOPUnderlyingInstrumentId(item.getESOPUnderlyingInstrumentId());
            instrumentMasterInfo.setESOPUnderlyingMarketId(item.getESOPUnderlyingMarketId());
            instrumentMasterInfo.setFundAssetType(item.getFundAssetType());
            instrumentMasterInfo.setFundCategory(item.getFundCategory());
            instrumentMasterInfo.setFundCreditRating(item.getFundCreditRating());
            instrumentMasterInfo.setFundFaceValue(item.getFundFaceValue());
            instrumentMasterInfo.setFundGeoFocus(item.getFundGeoFocus());
            instrumentMasterInfo.setFundHouseName(item.getFundHouseName());
            instrumentMasterInfo.setFundSector(item.getFundSector());
            instrumentMasterInfo.setInstrumentID(item.getInstrumentID());
            instrumentMasterInfo.setInstrumentName(item.getInstrumentName());
            instrumentMasterInfo.setInstrumentSubType(item.getInstrumentSubType());
            instrumentMasterInfo.setInstrumentType(item.getInstrumentType());
            instrumentMasterInfo.setIsin(item.getIsin());
            instrumentMasterInfo.setLastModifiedDate(item.getLastModifiedDate());
            instrumentMasterInfo.setListingStatus(item.getListingStatus());
            instrumentMasterInfo.setLotSize(Utils.parseBigDecimal(item.getLotSize()));
            instrumentMasterInfo.setMarginPercentage(item.getMarginPercentage());
            // The item's market ID is stored as the market code; the MarketID read later at
            // marketId comes back from this same object.
            instrumentMasterInfo.setMarketCode(item.getMarketID());
            instrumentMasterInfo.setNameInOtherLang(item.getNameInOtherLang());
            instrumentMasterInfo.setSettleCurrency(item.getSettleCurrency());
            instrumentMasterInfo.setShortName(item.getShortName());
            instrumentMasterInfo.setShortNameInOtherLang(item.getShortNameInOtherLang());
            instrumentMasterInfo.setTradingCurrency(item.getTradingCurrency());
            instrumentMasterInfo.setCurrencyID(item.getCurrencyID());

            instrumentMasterInfo.setRiskObjective(item.getRiskObjective());
            instrumentMasterInfo.setRiskLevel(item.getRiskLevel());
            instrumentMasterInfo.setPrevRiskLevel(item.getPrevRiskLevel());
            instrumentMasterInfo.setRiskLevelEffectiveDate(item.getRiskLevelEffectiveDate());
            instrumentMasterInfo.setRiskUpdEngReason(item.getRiskUpdEngReason());
            instrumentMasterInfo.setRiskUpdChiReason(item.getRiskUpdChiReason());
            instrumentMasterInfo.setRiskDerivativeProductFlag(item.getRiskDerivativeProductFlag());
            instrumentMasterInfo.setRiskHighYieldProductFlag(item.getRiskHighYieldProductFlag());
            instrumentMasterInfo.setCIESTradable(item.getCIESTradable());
            instrumentMasterInfo.setRiskPIProductFlag(item.getRiskPIProductFlag());
            instrumentMasterInfo.setRiskComplexProductFlag(item.getRiskComplexProductFlag());
            instrumentMasterInfo.setWmc(item.getWmc());
            instrumentMasterInfo.setRiskSFCProductFlag(item.getRiskSFCProductFlag());
            instrumentMasterInfo.setRiskSFCGreenProductFlag(item.getRiskSFCGreenProductFlag());
            instrumentMasterInfo.setRiskAllowCRM(item.getRiskAllowCRM());
            instrumentMasterInfo.setRiskSpecialAccFlag(item.getRiskSpecialAccFlag());
            instrumentMasterInfo.setRiskBuyRestrictFlag(item.getRiskBuyRestrictFlag());
            instrumentMasterInfo.setRiskSaleRestrictFlag(item.getRiskSaleRestrictFlag());
            instrumentMasterInfo.setRiskTxnLimit(item.getRiskTxnLimit());
            instrumentMasterInfo.setRiskMinSellAmount(item.getRiskMinSellAmount());
            instrumentMasterInfo.setRiskMinRetainAmount(item.getRiskMinRetainAmount());

            // The closing price is converted here because the default price-decimal rule below
            // reads it back.
            instrumentMasterInfo.setClosingPrice(Utils.parseBigDecimal(item.getClosingPrice()));
            
            instrumentMasterInfo.setFundMinSubscriptionAmt(Utils.parseBigDecimal(item.getFundMinSubscriptionAmt()));
            instrumentMasterInfo.setFundSubscriptionFeeRate(Utils.parseBigDecimal(item.getFundSubscriptionFeeRate()));
            instrumentMasterInfo.setFundManager(item.getFundManager());
            instrumentMasterInfo.setFundManageFee(Utils.parseBigDecimal(item.getFundManagerFee()));
            instrumentMasterInfo.setFundInceptionDate(item.getFundInceptionDate());
            instrumentMasterInfo.setDividendType(item.getDividendType());
            instrumentMasterInfo.setFundMinRedemptionUnit(Utils.parseBigDecimal(item.getFundMinRedemptionUnit()));
            instrumentMasterInfo.setFundRedemptionFeeRate(Utils.parseBigDecimal(item.getFundRedemptionFeeRate()));
            instrumentMasterInfo.setFundMaxSubscriptionAmt(item.getFundMaxSubscriptionAmt());
            instrumentMasterInfo.setFundSubOrderCutOffTime(item.getFundSubOrderCutOffTime());
            instrumentMasterInfo.setFundRedOrderCutOffTime(item.getFundRedOrderCutOffTime());
            instrumentMasterInfo.setFundDealingDayBuy(item.getFundDealingDayBuy());
            instrumentMasterInfo.setInstrumentSettleDaysBuy(item.getInstrumentSettleDaysBuy());
            instrumentMasterInfo.setFundDealingDaySell(item.getFundDealingDaySell());
            instrumentMasterInfo.setCashSettleDaysSell(item.getCashSettleDaysSell());

            // The market and two already-converted values decide the default decimal places below.
            MarketID marketId = instrumentMasterInfo.getMarketID();
            // The market default applies only when the server sends no price decimal; for example,
            // a server value of "3" gives 3 whatever the default would be.
            int priceDecimal = getDefaultPriceDecimal(marketId, instrumentMasterInfo.getClosingPrice());
            if (!Utils.isNullOrEmpty(item.getPriceDecimal())) {
                priceDecimal = Utils.parseInt(item.getPriceDecimal());
            }
            instrumentMasterInfo.setPriceDecimal(Utils.trim(priceDecimal));
            // The quantity default depends on the market and the minimum redemption unit set
            // earlier, and is likewise overridden by a non-empty server qtyDecimal.
            int qtyDecimal = getDefaultQtyDecimal(marketId, Utils.parseBigDecimal(instrumentMasterInfo.getFundMinRedemptionUnit()));
            if (!Utils.isNullOrEmpty(item.getQtyDecimal())) {
                qtyDecimal = Utils.parseInt(item.getQtyDecimal());
            }
            instrumentMasterInfo.setQtyDecimal(Utils.trim(qtyDecimal));

            // Added to the list before caching, so the returned list and the cache both hold each
            // kept item.
            list.add(instrumentMasterInfo);

            //update instrument cache
            InstrumentInfoResp instrument = toInstrumentInfoResp(instrumentMasterInfo);
            // Every call to extract writes into this process-wide singleton cache, so repeated
            // enquiries keep refreshing cached instruments.
            InstrumentCacheManager.getInstance().addInstrumentCache(instrument);
        }

        result.setInstrumentList(list);
        return result;
    }

    public HksMobileInstrumentMasterEnquiryServlet(InstrumentMasterEnquiryReq request) {
        super(request);
        // No session check is requested for this enquiry.
        mvCheckSession = false;

        this.mvRespHeader = "InstrumentMasterEnqResp_CType";
        mvAction = "instrumentMasterEnquiry";
        mvParameter = "instrumentMasterEnquiry";
        // The market code serves both as the echoed search word and as the request's market ID.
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
                InstrumentIDCType instrumentIDCType = new InstrumentIDCType();
                instrumentIDCType.setInstrumentID(id);
                idList.add(instrumentIDCType);
            }
            this.request.setInstrumentIDList(idList);
        }

        //optional instrument code
        String code = request.getInstrumentID();
        // A single instrument ID is sent only when non-empty; otherwise the field keeps its
        // default.
        if (!Utils.isNullOrEmpty(code)) {
            this.request.setInstrumentID(code);
        }

        this.request.setSortField(request.getSortField());
        this.request.setSortOrder(request.getSortOrder());
        this.request.setPage(request.getPage());
        // The caller's count limit becomes the request's fetch count limit.
        this.request.setFetchCountLimit(request.getCountLimit());

        this.request.setEligibleCollateral(request.getEligibleCollateral());
        this.request.setFromCreationDate(request.getFromCreationDate());
        this.request.setToCreationDate(request.getToCreationDate());
        this.request.setFromLastModifiedDate(request.getFromLastModifiedDate());
        this.request.setToLastModifiedDate(request.getToLastModifiedDate());
    }

    /**
     * Reduces a full master record to the fields the instrument cache keeps; getMarketID() must
     * not be null, or getCode() throws and extract stops for that item and the rest of the list.
     */
    private InstrumentInfoResp toInstrumentInfoResp(InstrumentMasterInfoResp response) {
        InstrumentInfoResp result = new InstrumentInfoResp();
        result.setQtyDecimal(response.getQtyDecimal());
        result.setPriceDecimal(response.getPriceDecimal());
        result.setMarketID(response.getMarketID().getCode());
        result.setInstrumentCode(response.getInstrumentID());
        // The ISIN is trimmed before caching.
        result.setInstrumentISIN(Utils.trim(response.getIsin()));
        // Every cached entry built here is tagged HKS, whatever the instrument type.
        result.setTradeType(SeriesType.HKS);
        return result;
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Uses the same request object as executeImpl, so both paths send the same filters.
        doAsynSend(new InstrumentMasterEnquiryRespCType(), request, callback);
    }
}
