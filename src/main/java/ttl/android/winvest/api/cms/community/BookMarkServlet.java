/*
 * Loads the current user's bookmarks from the "v1/flag" endpoint and converts them to BookMarkInfo
 * objects. The constructor stores the favorite name from the request's content argument alongside
 * the shared client fields, then writes them all into the query string. Unlike the other community
 * services here, it sets the session-check flag to true. extract fills the result only when the
 * reply reports success. It maps each bookmark's flags, counts, author fields and provider.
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
import ttl.android.winvest.api.cms.model.req.community.BookMarkReqCType;
import ttl.android.winvest.api.cms.model.resp.community.BookMarkInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.BookMarkRespCType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.req.cms.community.BookMarkCmsReq;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.cms.community.BookMarkResp;

public class BookMarkServlet extends
        CmsService<BookMarkRespCType, BookMarkReqCType> {

    private BookMarkReqCType reqBody;

    public BookMarkServlet(BookMarkCmsReq cmsReq) {
        super(cmsReq);
        this.reqBody = new BookMarkReqCType();
        this.ReqMode = HttpReqMode.Get;
        this.mvCheckSession = true;
        this.mvRespHeader = "BookMarkRespCType";
        this.mvAction = "BookMarks";
        reqBody.setLanguage(mvLang);
        reqBody.setVersion(this.mvVersionCode);
        reqBody.setDeviceID(this.mvDevicesID);
        reqBody.setConsumerID(ConsumerID);
        reqBody.setConsumerSecret(ConsumerSecret);
        reqBody.setTimezone(Timezone);
        reqBody.setSessionID(this.mvSessionID);
        // The favorite name must be set before toUrlString runs in the next statement, or it would
        // be missing from the URL.
        reqBody.setFavoriteName(cmsReq.getActualContentArg());
        this.mvParameter = "v1/flag?"
                + reqBody.toUrlString();
    }


    @Override
    public BookMarkResp executeImpl() {
        return (BookMarkResp) this.doSynSend(new BookMarkRespCType(), reqBody);
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        this.doAsynSend(new BookMarkRespCType(), reqBody, requestCallback);
    }

    @Override
    public UIModelBase extract(BookMarkRespCType respCType) {

        BookMarkResp bookMarkResp = new BookMarkResp();

        // Any status other than Success returns a BookMarkResp whose bookmark list was never set.
        if (ResponseStatus.Success == respCType.getResponseStatus()) {
            List<BookMarkInfoCType> bookmarkList = respCType.getBookMarkList();
            List<BookMarkInfo> workList = new ArrayList<>();

            if(bookmarkList != null && bookmarkList.size()>0) {
                for (BookMarkInfoCType bookMarkInfoCType : bookmarkList) {
                    BookMarkInfo bookMarkInfo = new BookMarkInfo();
                    bookMarkInfo.setCreateDateTime(bookMarkInfoCType.getCreateDateTime());
                    bookMarkInfo.setBookMarkType(bookMarkInfoCType.getBookMarkType());
                    bookMarkInfo.setCommentId(bookMarkInfoCType.getCommentId());
                    // The comment-enable, like-enable and like flags arrive as strings and go
                    // through Utils.parseBoolean; counts, ids and text fields are copied
                    // unchanged.
                    bookMarkInfo.setCommentEnable(Utils.parseBoolean(bookMarkInfoCType.getCommentEnable()));
                    bookMarkInfo.setCommentsCount(bookMarkInfoCType.getCommentsCount());
                    bookMarkInfo.setLikeEnable(Utils.parseBoolean(bookMarkInfoCType.getLikeEnable()));
                    bookMarkInfo.setLike(Utils.parseBoolean(bookMarkInfoCType.getLike()));
                    bookMarkInfo.setDlikeCounts(bookMarkInfoCType.getDlikeCounts());
                    bookMarkInfo.setCustomerId(bookMarkInfoCType.getCustomerId());
                    bookMarkInfo.setNick(bookMarkInfoCType.getNick());
                    bookMarkInfo.setAvatar(bookMarkInfoCType.getAvatar());
                    bookMarkInfo.setMsg(bookMarkInfoCType.getMsg());
                    bookMarkInfo.setSummary(bookMarkInfoCType.getSummary());
                    bookMarkInfo.setTitle(bookMarkInfoCType.getTitle());
                    bookMarkInfo.setAttaches(bookMarkInfoCType.getAttaches());
                    bookMarkInfo.setBookMarkTime(bookMarkInfoCType.getBookMarkTime());
                    // The provider is stored as the MarketDataCategory looked up from the CMS
                    // value, not as the raw value.
                    bookMarkInfo.setProviderID(MarketDataCategory.getMarketCategoryByCms(bookMarkInfoCType.getProviderId()));
                    workList.add(bookMarkInfo);
                }
            }

            bookMarkResp.setBookMarkInfos(workList);
        }

        return bookMarkResp;
    }

}
