/*
 * Loads the details of one competition from "v1/activity/<id>" and converts them into a
 * CompetitionInfoResp. The constructor fills only the shared client fields, so the competition id
 * travels in the path rather than in the query. extract runs only on a success status. It copies
 * titles and time values as received, maps participation through CompetitionParticipate, parses
 * the initial fund into a BigDecimal, lists the exchanges of the tradable products and copies
 * privacy lists when present. The currency code comes from the fund currency, with a market-based
 * fallback.
 */
package ttl.android.winvest.api.cms.community;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.CompetitionInfoReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.TradeProductsModel;
import ttl.android.winvest.api.cms.model.resp.community.CompetitionInfoRespCType;
import ttl.android.winvest.model.enums.CompetitionParticipate;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.cms.community.CompetitionInfoCmsReq;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfoResp;

public class CompetitionInfoServlet extends
        CmsService<CompetitionInfoRespCType, CompetitionInfoReqCType> {
    private CompetitionInfoReqCType reqBody;

    public CompetitionInfoServlet(CompetitionInfoCmsReq competitionInfoCmsReq) {
        super(competitionInfoCmsReq);
        this.reqBody = new CompetitionInfoReqCType();
        this.ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        this.mvRespHeader = "CompetitionInfoRespCType";
        this.mvAction = "CompetitionInfo";
        reqBody.setLanguage(mvLang);
        reqBody.setVersion(this.mvVersionCode);
        reqBody.setDeviceID(this.mvDevicesID);
        reqBody.setConsumerID(ConsumerID);
        reqBody.setConsumerSecret(ConsumerSecret);
        reqBody.setTimezone(Timezone);
        reqBody.setSessionID(this.mvSessionID);
        // With a content argument of "15" the path is "v1/activity/15?" followed by the query
        // built from the fields set just above.
        this.mvParameter = "v1/activity/"
                + competitionInfoCmsReq.getActualContentArg()
                + "?" + reqBody.toUrlString();
    }

    @Override
    public CompetitionInfoResp executeImpl() {
        return (CompetitionInfoResp) doSynSend(new CompetitionInfoRespCType(),
                reqBody);
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        doAsynSend(new CompetitionInfoRespCType(), reqBody, requestCallback);
    }

    @Override
    public UIModelBase extract(CompetitionInfoRespCType respCType) {
        CompetitionInfoResp competitionInfoResp = new CompetitionInfoResp();

        // Any other status returns a CompetitionInfoResp with none of these fields set.
        if (ResponseStatus.Success == respCType.getResponseStatus()) {

            competitionInfoResp.setCompetitionID(respCType.getCompetitionID());
            competitionInfoResp.setTitle(respCType.getTitle());
            competitionInfoResp.setPoster(respCType.getPoster());
            competitionInfoResp.setDescription(respCType.getDescription());
            // Start and end times are passed through unchanged; no parsing or time-zone conversion
            // happens here.
            competitionInfoResp
                    .setActivityStartTime(respCType.getActivityStartTime());
            competitionInfoResp
                    .setActivityEndTime(respCType.getActivityEndTime());
            competitionInfoResp
                    .setTransctionStartTime(respCType.getTransctionStartTime());
            competitionInfoResp
                    .setTransctionEndTime(respCType.getTransctionEndTime());
            competitionInfoResp.setRegistrationStartTime(
                    respCType.getRegistrationStartTime());
            competitionInfoResp
                    .setRegistrationEndTime(respCType.getRegistrationEndTime());
            competitionInfoResp.setParticipated(
                    CompetitionParticipate.getCompetitionParticipate(respCType.getParticipated()));
            competitionInfoResp.setInitialFund(Utils.parseBigDecimal(respCType.getInitialFund()));
            // The currency is set first from the fund currency, so the block below overrides it
            // only when that value is empty.
            competitionInfoResp.setCurrencyCode(respCType.getInitialFundCurrency());

            competitionInfoResp.setSupportRegister(respCType.getSupportRegiser());

            if(respCType.getTradeProducts() != null && respCType.getTradeProducts().size()>0 ) {
                List<String> tradeProductList = new ArrayList<>();
                for(TradeProductsModel tradeProducts: respCType.getTradeProducts()){
                    tradeProductList.add(tradeProducts.getExchange());
                }
                competitionInfoResp.setProductExchanges(tradeProductList);
                // without a fund currency, fall back to the first product's market currency
                if(Utils.isNullOrEmpty(respCType.getInitialFundCurrency())){
                    competitionInfoResp.setCurrencyCode(
                            MarketID.getMarketIDbyName(respCType.getTradeProducts().get(0).getExchange()).getCurrencyCode());
                }
            }

            // Privacy status, blacklist and whitelist are copied together, and only when the
            // privacy object exists.
            if(respCType.getPrivacy() != null){
                competitionInfoResp.setPrivacyStatus(respCType.getPrivacy().getStatus());
                competitionInfoResp.setPrivacyBlacklist(respCType.getPrivacy().getBlacklist());
                competitionInfoResp.setPrivacyWhitelist(respCType.getPrivacy().getWhitelist());
            }
        }

        return competitionInfoResp;

    }
}
