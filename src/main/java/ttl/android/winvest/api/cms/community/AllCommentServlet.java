/*
 * Fetches a page of comments for one item and copies them into AllCommentInfo objects. The
 * constructor picks the path from the message type. Trading instruction messages use
 * "message/<nid>/comments" and also send the type code. Every other type uses
 * "content/<nid>/comments". Paging values and the shared client fields are then put into reqBody
 * and appended as the query string. Both send methods reuse that reqBody, and extract builds the
 * UI response.
 */
package ttl.android.winvest.api.cms.community;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.AllCommentReqCType;
import ttl.android.winvest.api.cms.model.resp.community.AllCommentInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.AllCommentRespCType;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.req.cms.community.AllCommentReq;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.model.ui.cms.community.AllCommentResp;

public class AllCommentServlet extends
        CmsService<AllCommentRespCType, AllCommentReqCType> {
    private AllCommentReqCType reqBody;

    public AllCommentServlet(AllCommentReq cmsReq) {
        super(cmsReq);
        this.reqBody = new AllCommentReqCType();
        mvCheckSession = false;
        this.ReqMode = HttpReqMode.Get;
        this.mvAction = "AllCommentInfo";
        // The enum constant is compared by identity, so a null message type takes the content
        // branch instead of throwing.
        if (CmsReqOrRespArgType.TRADING_BS_INSTRUCTIONS == cmsReq
                .getMessageType()) {
            this.mvParameter = String.format("message/%s/comments",
                    cmsReq.getNid());
            reqBody.setMessageType(cmsReq.getMessageType().getCode()); // 转换type

        } else {
            this.mvParameter = String.format("content/%s/comments",
                    cmsReq.getNid());
        }
        reqBody.setCommentPage(cmsReq.getCommentPage());
        reqBody.setCommentSize(cmsReq.getCommentSize());
        reqBody.setLanguage(mvLang);
        reqBody.setVersion(this.mvVersionCode);
        reqBody.setDeviceID(this.mvDevicesID);
        reqBody.setConsumerID(ConsumerID);
        reqBody.setConsumerSecret(ConsumerSecret);
        reqBody.setTimezone(Timezone);
        reqBody.setSessionID(this.mvSessionID);
        // This runs last so the query reflects every field set above, including the message type
        // when there is one. With nid 7 and a non-trading type it gives "content/7/comments?" plus
        // the query. The action name set earlier is not part of this path.
        this.mvParameter = this.mvParameter
                .concat("?").concat(reqBody.toUrlString());
    }

    @Override
    public AllCommentResp executeImpl() {
        return (AllCommentResp) this.doSynSend(new AllCommentRespCType(),
                reqBody);
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        this.doAsynSend(new AllCommentRespCType(), reqBody, requestCallback);
    }

    @Override
    public UIModelBase extract(AllCommentRespCType respCType) {
        // No response status is checked here: the count and any listed comments are copied
        // whatever the reply's status.
        AllCommentResp allCommentResp = new AllCommentResp();

        allCommentResp.setCount(respCType.getCount());
        List<AllCommentInfo> commentInfoList = new ArrayList<>();

        // A null comment list still leaves the response with an empty, non-null list.
        if (respCType.getCommentList() != null) {

            for (AllCommentInfoCType infoCType : respCType.getCommentList()) {

                AllCommentInfo commentInfo = new AllCommentInfo();
                commentInfo.setCID(infoCType.getCID());
                commentInfo.setAccountAvatar(infoCType.getAccountAvatar());
                commentInfo.setAccountID(infoCType.getAccountID());
                commentInfo.setAccountNick(infoCType.getAccountNick());
                commentInfo.setContent(infoCType.getContent());
                commentInfo.setCreateTime(infoCType.getCreateTime());
                commentInfo.setDlikeCounts(infoCType.getDlikeCounts());
                // Only an exact "Y" gives true; "N", lowercase "y" or null all give false. Calling
                // equals on the literal keeps a null from throwing.
                commentInfo.setDLike(
                        "Y".equals(infoCType.getIsDLike()));
                commentInfo
                        .setFavoriteCounts(infoCType.getFavoriteCounts());
                commentInfo.setIsFavorite(
                        "Y".equals(infoCType.getFavorite()));
                commentInfoList.add(commentInfo);
            }
        }

        allCommentResp.setCommentInfoList(commentInfoList);

        return allCommentResp;
    }

}
